/*
 * Looks up, once when it is built, a no-argument invalidate method on an engine object by
 * reflection and keeps it in invalidateMethod.
 */
package app.engine.invalidate;

import app.util.ResourceUtils;

import java.lang.reflect.Method;

public final class EngineInvalidator {
    public final Object engine;

    public Method invalidateMethod = null;

    public EngineInvalidator(Object engine) {
        this.engine = engine;

        try {
            // getMethod finds only public methods, but it searches inherited ones too.
            this.invalidateMethod = this.engine.getClass().getMethod("invalidate");
        } catch (NoSuchMethodException ignored) {
            try {
                // The fallback finds any access level, but only in the engine's own class and not
                // in its superclasses. setAccessible then allows a later call to a non-public
                // method.
                this.invalidateMethod = this.engine.getClass().getDeclaredMethod("invalidate");
                this.invalidateMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // When neither lookup succeeds, the error is logged and invalidateMethod stays
                // null.
                ResourceUtils.logNexusError("a", "There's no invalidate() method in you Engine. You should implement it.");
            }
        }
    }

}
