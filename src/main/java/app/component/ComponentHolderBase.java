package app.component;

import app.util.ClockLog;

import cover.faceview.ViewBinder;

import sd.j_2;

public abstract class ComponentHolderBase {

    public Object component;

    /**
     * Runs the binder only when a component exists. Otherwise it logs a warning and returns
     * without calling it.
     */
    public final void invokeIfBuilt(ViewBinder binderMethod) {
        Object component = this.component;
        j_2 unit;
        if (component != null) {
            binderMethod.invoke(component);
            unit = j_2.a;
        } else {
            unit = null;
        }
        if (unit == null) {
            ClockLog.logWarn(getClass().getSimpleName(), "Did not build component");
        }
    }
}
