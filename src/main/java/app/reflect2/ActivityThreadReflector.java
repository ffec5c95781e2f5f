/*
 * Lazily created singleton helper for android.app.ActivityThread that fetches the current
 * Application through its static currentApplication method. getInstance is synchronized, so
 * concurrent first calls share one instance.
 */
package app.reflect2;

import android.app.Application;

import app.reflection.ReflectionHelper;

public final class ActivityThreadReflector extends ReflectionHelper {
    public static ActivityThreadReflector instance;

    @Override
    public final String getClassName() {
        return "android.app.ActivityThread";
    }

    public static synchronized ActivityThreadReflector getInstance() {
        if (instance == null) {
            instance = new ActivityThreadReflector();
        }
        return instance;
    }

    /**
     * Same result as getCurrentApplication, which returns null when the static call yields
     * nothing.
     */
    public final Application currentApplication() {
        return getCurrentApplication();
    }

    public final Application getCurrentApplication() {
        Object currentApplication = invokeStaticMethod("currentApplication", null);
        return currentApplication != null ? (Application)currentApplication : null;
    }
}
