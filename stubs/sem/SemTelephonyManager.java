// Stand-in for the vendor members of android.telephony.TelephonyManager that stock Android lacks: the stock
// (hidden) per-phone property lookup.
package sem;

import android.telephony.TelephonyManager;

public final class SemTelephonyManager {
    private SemTelephonyManager() {
    }

    public static String semGetTelephonyProperty(int phoneId, String property, String defaultValue) {
        return TelephonyManager.getTelephonyProperty(phoneId, property, defaultValue);
    }
}
