/*
 * Singleton reflection helper that reads operator property names from the internal telephony
 * properties class when loadConstants runs.
 */
package reflection;

import app.reflection.ReflectionHelper;

public final class TelephonyPropertiesHelper extends ReflectionHelper {
    public static TelephonyPropertiesHelper instance;
    /**
     * Both fields stay null until loadConstants assigns them.
     */
    public String operatorNumeric;
    public String iccOperatorNumeric;

    /**
     * Being synchronized, concurrent first calls share the one instance this creates.
     */
    public static synchronized TelephonyPropertiesHelper getInstance() {
        if (instance == null) {
            instance = new TelephonyPropertiesHelper();
        }
        return instance;
    }

    @Override
    public String getClassName() {
        return "com.android.internal.telephony.TelephonyProperties";
    }

    @Override
    public void loadConstants() {
        readStringConstant("PROPERTY_OPERATOR_ISROAMING");
        iccOperatorNumeric = readStringConstant("PROPERTY_ICC_OPERATOR_NUMERIC");
        operatorNumeric = readStringConstant("PROPERTY_OPERATOR_NUMERIC");
    }
}
