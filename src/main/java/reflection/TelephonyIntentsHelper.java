/*
 * Singleton reflection helper that reads three intent action strings from the internal telephony
 * intents class into public fields when loadConstants runs.
 */
package reflection;

import app.reflection.ReflectionHelper;

public final class TelephonyIntentsHelper extends ReflectionHelper {
    public static TelephonyIntentsHelper instance;
    /**
     * These three fields stay null until loadConstants fills them.
     */
    public String actionDefaultDataSubscriptionChanged;
    public String actionDefaultVoiceSubscriptionChanged;
    public String actionServiceStateChanged;

    /**
     * Being synchronized, concurrent first calls share the one instance this creates.
     */
    public static synchronized TelephonyIntentsHelper getInstance() {
        if (instance == null) {
            instance = new TelephonyIntentsHelper();
        }
        return instance;
    }

    @Override
    public String getClassName() {
        return "com.android.internal.telephony.TelephonyIntents";
    }

    @Override
    public void loadConstants() {
        actionServiceStateChanged = readStringConstant("ACTION_SERVICE_STATE_CHANGED");
        actionDefaultVoiceSubscriptionChanged = readStringConstant("ACTION_DEFAULT_VOICE_SUBSCRIPTION_CHANGED");
        actionDefaultDataSubscriptionChanged = readStringConstant("ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED");
    }
}
