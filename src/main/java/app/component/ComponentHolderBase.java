/*
 * Stores a built component and runs view binders against it only once it exists, logging a warning
 * otherwise.
 */
package app.component;

import app.util.ClockLog;

import cover.faceview.ViewBinder;

import kotlin.Unit;

public abstract class ComponentHolderBase {

    public Object component;

    public final void invokeIfBuilt(ViewBinder binderMethod) {
        Object component = this.component;
        Unit unit;
        // unit stays null only when no component was set, which is the only case that logs.
        // register and execute both take this same path.
        if (component != null) {
            binderMethod.invoke(component);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            ClockLog.logWarn(getClass().getSimpleName(), "Did not build component");
        }
    }

    /**
     * The names under which views hand over their binders.
     */
    public final void register(ViewBinder binderMethod) {
        invokeIfBuilt(binderMethod);
    }

    public final void execute(ViewBinder binderMethod) {
        invokeIfBuilt(binderMethod);
    }
}
