/*
 * Names the platform KeyEvent class as the target for the inherited reflection helpers.
 */
package app.reflect;

import app.reflection.ReflectionHelper;

public final class KeyEventClass extends ReflectionHelper {
    public static KeyEventClass instance;

    @Override
    public final String getClassName() {
        return "android.view.KeyEvent";
    }
}
