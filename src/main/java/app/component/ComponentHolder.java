/*
 * Keeps one AppComponent per process behind a static holder and builds it lazily on the first
 * getComponent call.
 */
package app.component;

import android.content.Context;

import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

public final class ComponentHolder extends ComponentHolderBase {

    public static final ComponentHolder instance = new ComponentHolder();

    public final AppComponent getComponent(Context sysUiContext) {
        ResourceUtils.checkParameterNotNull("sysUiContext", sysUiContext);
        AppComponent appComponent = (AppComponent) component;
        // Only the first call builds the component, and the context it passes is the one kept.
        // Later calls get the same component whatever context they pass.
        if (appComponent == null) {
            this.component = new AppComponent(sysUiContext);
            String simpleName = ComponentHolder.class.getSimpleName();
            ClockLog.logWithLevel(simpleName, "build component", LogLevel.IMPORTANT);
            Object obj = this.component;
            ResourceUtils.checkNotNullNoMessage(obj);
            appComponent = (AppComponent) obj;
        }
        return appComponent;
    }
}
