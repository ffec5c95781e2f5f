/*
 * Creates the clock component from the application component held by ComponentHolder and the given
 * plugin context. build checks that the context is not null and that the application component has
 * already been created. It then stores a new ClockComponent in the inherited component field,
 * replacing any earlier one, logs, and returns it.
 */
package app.rx;

import android.content.Context;

import app.component.AppComponent;
import app.component.ComponentHolder;
import app.component.ComponentHolderBase;

import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

public final class ClockComponentHolder extends ComponentHolderBase {
    public static final ClockComponentHolder INSTANCE = new ClockComponentHolder();

    public final ClockComponent build(Context context) {
        ResourceUtils.checkParameterNotNull("pluginContext", context);
        Object appComponent = ComponentHolder.instance.component;
        ResourceUtils.checkNotNullNoMessage(appComponent);
        component = new ClockComponent((AppComponent) appComponent, context);
        ClockLog.i(ClockComponentHolder.class.getSimpleName(), "build component", LogLevel.IMPORTANT);
        Object built = component;
        ResourceUtils.checkNotNullNoMessage(built);
        return (ClockComponent) built;
    }
}
