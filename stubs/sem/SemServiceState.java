// Stand-in for the vendor members of android.telephony.ServiceState that stock Android lacks: registered for
// packet data only means data is in service while voice is not.
package sem;

import android.telephony.ServiceState;

public final class SemServiceState {
    private SemServiceState() {
    }

    public static boolean semIsOnlyPsRegistered(ServiceState serviceState) {
        return serviceState.getVoiceRegState() != ServiceState.STATE_IN_SERVICE
                && serviceState.getDataRegState() == ServiceState.STATE_IN_SERVICE;
    }
}
