package app.plugin;

import android.content.Context;

import app.component.AppComponent;
import app.component.ComponentHolderBase;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

public final class ComponentFactory2 extends ComponentHolderBase {
    public static final ComponentFactory2 INSTANCE;

    static {
        ComponentFactory2 factory = new ComponentFactory2();
        INSTANCE = factory;
    }

    /**
     * Both contexts must be non-null. The app component is the process-wide one, built on the
     * first call; each call builds a new plug-in component over it and replaces the held one.
     */
    public final ComponentHolder buildComponent(Context sysUiContext, Context pluginContext) {
        ResourceUtils.checkParameterNotNull("sysUiContext", sysUiContext);
        ResourceUtils.checkParameterNotNull("pluginContext", pluginContext);
        AppComponent appComponent = app.component.ComponentHolder.instance.getComponent(sysUiContext);
        component = new ComponentHolder(appComponent, pluginContext);
        String tag = ComponentFactory2.class.getSimpleName();
        ClockLog.i(tag, "build component", LogLevel.IMPORTANT);
        // Read back from the inherited field and null-checked before the cast.
        Object built = component;
        ResourceUtils.checkNotNullNoMessage(built);
        return (ComponentHolder) built;
    }
}
