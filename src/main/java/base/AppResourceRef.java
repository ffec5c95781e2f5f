package base;

import android.content.ContentProvider;

import app.aod.AodApplication;

/**
 * A ContentProvider that is injected when it is created. Android creates providers before
 * Application.onCreate, so the application is asked to build its component first.
 */
public abstract class AppResourceRef extends ContentProvider {

    @Override
    public boolean onCreate() {
        AodApplication app = (AodApplication) getContext().getApplicationContext();
        // The fields are filled even when the component fails to build, so a subclass that
        // catches the failure can go on; the failure itself still reaches the caller.
        try {
            app.inject();
        } finally {
            injectMembers(app);
        }
        return true;
    }

    /**
     * Fills the provider's fields from the application's component.
     */
    public abstract void injectMembers(AodApplication application);
}
