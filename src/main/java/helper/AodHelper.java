package helper;

import android.app.Activity;
import android.content.Context;

import app.injection.ClockApplication;

/**
 * The settings screens' helper over the application context; it also injects a screen from the
 * application's injector factories.
 */
public final class AodHelper {
    public final Context context;

    public AodHelper(Context context) {
        this.context = context;
    }

    /** Injects the screen with the factory the application binds to its class. */
    public static void attachApplication(Activity activity, ClockApplication application) {
        application.androidInjector().inject(activity);
    }
}
