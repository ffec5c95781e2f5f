/*
 * Reflection helper whose target class depends on type: 0 selects android.app.ActivityManager, and
 * any other value selects android.util.IconDrawableFactory. The two static fields cache one helper
 * per target; SplineReflector fills activityManagerInstance while holding a lock on this class.
 * createInstance and loadBadgedIcon pass their calls through invokeMethod and return null when it
 * yields null.
 */
package app.reflect2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import app.reflection.ReflectionHelper;

public final class ActivityIconReflector extends ReflectionHelper {
    public static ActivityIconReflector activityManagerInstance;
    public static ActivityIconReflector iconFactoryInstance;

    public final int type;

    public ActivityIconReflector(int type) {
        this.type = type;
    }

    @Override
    public final String getClassName() {
        switch (type) {
            default:
                return "android.util.IconDrawableFactory";
            case 0:
                return "android.app.ActivityManager";
        }
    }

    /**
     * Asks invokeMethod to call newInstance(Context) on the given helper, with the host activity
     * as the Context argument.
     */
    public final Object createInstance(FragmentActivity host, ActivityIconReflector activityIconReflector) {
        Object createInstance = invokeMethod(activityIconReflector, "newInstance", new Class[]{Context.class}, host);
        return createInstance == null ? null : createInstance;
    }

    /**
     * Calls getBadgedIcon(ApplicationInfo) on the given factory object and casts the result to
     * Drawable.
     */
    public final Drawable loadBadgedIcon(Object iconDrawableFactory, ApplicationInfo applicationInfo) {
        Object loadBadgedIcon = invokeMethod(iconDrawableFactory, "getBadgedIcon", new Class[]{ApplicationInfo.class}, applicationInfo);
        return loadBadgedIcon == null ? null : (Drawable) loadBadgedIcon;
    }
}
