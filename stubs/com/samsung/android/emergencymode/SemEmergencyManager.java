// Stand-in for the vendor platform's com.samsung.android.emergencymode.SemEmergencyManager, which stock Android
// lacks: a stock phone has no emergency (ultra power saving) mode, so it is never on.
package com.samsung.android.emergencymode;

import android.content.Context;

public class SemEmergencyManager {
    private SemEmergencyManager() {
    }

    public static boolean isEmergencyMode(Context context) {
        return false;
    }
}
