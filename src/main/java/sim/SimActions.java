/*
 * Lazily creates one shared holder of the two SIM change broadcast actions; getInstance is
 * synchronized, so concurrent first calls create a single instance.
 */
package sim;

import android.telephony.TelephonyManager;

/**
 * The broadcast actions that report SIM changes on multi-SIM devices.
 */
public final class SimActions {
    private static SimActions instance;

    public final String simStateAction = "android.intent.action.SIM_STATE_CHANGED";
    public final String simCardAction = TelephonyManager.ACTION_SIM_CARD_STATE_CHANGED;

    public static synchronized SimActions getInstance() {
        if (instance == null) {
            instance = new SimActions();
        }
        return instance;
    }
}
