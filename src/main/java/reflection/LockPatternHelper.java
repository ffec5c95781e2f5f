/*
 * Wraps the internal lock pattern utility class through reflection. createLockPatternUtils builds
 * an instance from a Context, and the other methods call the biometric and owner-info methods on
 * an instance the caller passes in. loadConstants reads the class's integer constants by name and
 * stores only the fingerprint biometric type.
 */
package reflection;

import android.content.Context;

import app.reflection.ReflectionHelper;

public final class LockPatternHelper extends ReflectionHelper {
    public static LockPatternHelper instance;
    /**
     * Stays 0 until loadConstants assigns it from BIOMETRIC_TYPE_FINGERPRINT.
     */
    public int fingerprintType;

    public static synchronized LockPatternHelper getInstance() {
        if (instance == null) {
            instance = new LockPatternHelper();
        }
        return instance;
    }

    /**
     * Integer.TYPE makes the lookup match a primitive int parameter rather than Integer, and asInt
     * converts the returned object.
     */
    public int getBiometricType(int userId, Object lockPatternUtils) {
        return ReflectionHelper.asInt(this.invokeMethod(lockPatternUtils, "getBiometricType", new Class[]{Integer.TYPE}, userId));
    }

    public String getOwnerInfo(int userId, Object lockPatternUtils) {
        return ReflectionHelper.asString(this.invokeMethod(lockPatternUtils, "getOwnerInfo", new Class[]{Integer.TYPE}, userId));
    }

    /**
     * The Class array fixes the argument order as text then user id, and the target comes last
     * here but first in setOwnerInfoEnabled.
     */
    public void setOwnerInfo(String str, int i, Object obj) {
        invokeMethod(obj, "setOwnerInfo", new Class[]{String.class, Integer.TYPE}, str, Integer.valueOf(i));
    }

    public void setOwnerInfoEnabled(Object obj, boolean z, int i) {
        invokeMethod(obj, "setOwnerInfoEnabled", new Class[]{Boolean.TYPE, Integer.TYPE}, Boolean.valueOf(z), Integer.valueOf(i));
    }

    /**
     * Calls the constructor that takes a Context, and the result serves as the target for the
     * other methods.
     */
    public Object createLockPatternUtils(Context context) {
        return newInstance(new Class[]{Context.class}, context);
    }

    @Override
    public void loadConstants() {
        readConstant(0, "BIOMETRIC_STATE_OFF");
        readConstant(1, "BIOMETRIC_STATE_ON");
        readConstant(0, "BIOMETRIC_TYPE_NONE");
        this.fingerprintType = readConstant(1, "BIOMETRIC_TYPE_FINGERPRINT");
        readConstant(256, "BIOMETRIC_TYPE_FACE");
        readConstant(-1, "CREDENTIAL_TYPE_NONE");
        readConstant(1, "CREDENTIAL_TYPE_PATTERN");
        readConstant(2, "CREDENTIAL_TYPE_PASSWORD_OR_PIN");
        readConstant(3, "CREDENTIAL_TYPE_PIN");
        readConstant(4, "CREDENTIAL_TYPE_PASSWORD");
    }

    @Override
    public String getClassName() {
        return "com.android.internal.widget.LockPatternUtils";
    }
}
