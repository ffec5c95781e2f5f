package base;

import android.content.ContentProvider;
import android.content.Context;

import app.aod.AodApplication;

/**
 * A ContentProvider that is injected when it is created. Android creates providers before
 * Application.onCreate, so the application is asked to build its component first.
 */
public abstract class AppResourceRef extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context application = getContext().getApplicationContext();
        if (!(application instanceof AodApplication)) {
            throw new RuntimeException(application.getClass().getCanonicalName() + " does not implement AodApplication");
        }
        AodApplication app = (AodApplication) application;
        app.inject();
        injectMembers(app);
        return true;
    }

    /**
     * Fills the provider's fields from the application's component.
     */
    public abstract void injectMembers(AodApplication application);
}
