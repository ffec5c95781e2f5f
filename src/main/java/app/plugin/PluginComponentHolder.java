package app.plugin;

import android.content.Context;

import app.component.AppComponent;
import app.component.ComponentHolderBase;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

public final class PluginComponentHolder extends ComponentHolderBase {
    public static final PluginComponentHolder INSTANCE = new PluginComponentHolder();

    /**
     * Both contexts must be non-null. The app component is the process-wide one, built on the
     * first call; each call builds a new plug-in component over it and replaces the held one.
     */
    public final PluginComponent buildComponent(Context sysUiContext, Context pluginContext) {
        ResourceUtils.checkParameterNotNull("sysUiContext", sysUiContext);
        ResourceUtils.checkParameterNotNull("pluginContext", pluginContext);
        AppComponent appComponent = app.component.ComponentHolder.instance.getComponent(sysUiContext);
        component = new PluginComponent(appComponent, pluginContext);
        ClockLog.i(PluginComponentHolder.class.getSimpleName(), "build component", LogLevel.IMPORTANT);
        // Read back from the inherited field and null-checked before the cast.
        Object built = component;
        ResourceUtils.checkNotNullNoMessage(built);
        return (PluginComponent) built;
    }
}
