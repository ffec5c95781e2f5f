/*
 * Lazily created, synchronized singleton helper for android.app.PendingIntent that reads a pending
 * intent's ActivityOptions.
 */
package app.reflect2;

import android.app.ActivityOptions;

import app.reflection.ReflectionHelper;

public final class PendingIntentReflector extends ReflectionHelper {
    public static PendingIntentReflector instance;

    public static synchronized PendingIntentReflector getInstance() {
        if (instance == null) {
            instance = new PendingIntentReflector();
        }
        return instance;
    }

    @Override
    public final String getClassName() {
        return "android.app.PendingIntent";
    }

    /**
     * Calls the no-argument getOptions on the given object, expected to be a PendingIntent; a null
     * result stays null through the cast.
     */
    public final ActivityOptions getOptions(Object object) {
        return (ActivityOptions)invokeNoArgMethod("getOptions", object);
    }
}
