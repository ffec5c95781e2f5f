/*
 * Lazily created singleton reflection helper bound to the input manager service; loadFields stores
 * the integer field SEM_INPUT_FEATURE_AOT in aotFlag.
 */
package app.hardware;

import app.reflection.ReflectionHelper;

public final class InputFeature extends ReflectionHelper {
    
    public static InputFeature instance;

    public int aotFlag;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized InputFeature getInstance() {
        if (instance == null) {
            instance = new InputFeature();
        }
        return instance;
    }

    @Override
    public final String getServiceName() { return "android.hardware.input.InputManager"; }

    @Override
    public final void loadFields() {
        getIntField("SEM_INPUT_FEATURE_MASK");
        aotFlag = getIntField("SEM_INPUT_FEATURE_AOT");
    }
}
