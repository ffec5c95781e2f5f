package app.plugin;

import android.content.Context;

import app.component.AppComponent;
import app.component.ComponentFactory;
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
     * Both contexts must be non-null. Each call builds a new app component and replaces the held
     * component; results returned earlier are not updated.
     */
    public final ComponentHolder buildComponent(Context sysUiContext, Context pluginContext) {
        ResourceUtils.checkParameterNotNull("sysUiContext", sysUiContext);
        ResourceUtils.checkParameterNotNull("pluginContext", pluginContext);
        AppComponent appComponent = ComponentFactory.INSTANCE.buildComponent(sysUiContext);
        component = new ComponentHolder(appComponent, pluginContext);
        String tag = ComponentFactory2.class.getSimpleName();
        ClockLog.i(tag, "build component", LogLevel.IMPORTANT);
        // Read back from the inherited field and null-checked before the cast.
        Object built = component;
        ResourceUtils.checkNotNullNoMessage(built);
        return (ComponentHolder) built;
    }
}
