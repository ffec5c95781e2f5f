/*
 * Reflection helper whose target is android.app.IActivityManager for type 0 and
 * android.util.Spline for any other type; getInstance caches a type-1 helper, so it targets
 * Spline. createSpline and interpolate build and evaluate a spline through reflection, returning
 * null and 0 when the calls yield null. resumeAppSwitches fetches the activity manager service
 * through the helper cached in ActivityIconReflector.activityManagerInstance, then invokes
 * resumeAppSwitches on that service and discards the result.
 */
package app.reflect2;

import app.reflection.ReflectionHelper;

public final class SplineReflector extends ReflectionHelper {
    public static SplineReflector instance;
    public static SplineReflector firstInstance;

    public final int type;

    public SplineReflector(int type) {
        this.type = type;
    }

    @Override
    public final String getClassName() {
        switch (type) {
            default:
                return "android.util.Spline";
            case 0:
                return "android.app.IActivityManager";
        }
    }

    /**
     * Unlike the other helpers, this getInstance is not synchronized.
     */
    public static SplineReflector getInstance() {
        if (instance == null) {
            instance = new SplineReflector(1);
        }
        return instance;
    }

    /**
     * Calls the static createSpline(float[], float[]) with the X and Y control points.
     */
    public final Object createSpline(float[] floatsX, float[] floatsY) {
        Object createSpline = invokeStaticMethod("createSpline", new Class[]{float[].class, float[].class}, floatsX, floatsY);
        return createSpline == null ? null : createSpline;
    }

    public final float interpolate(Object spline, float input) {
        Object interpolate = invokeMethod(spline, "interpolate", new Class[]{Float.TYPE}, input);
        // Unboxes the Float result, and returns 0 when the call yields null.
        return interpolate == null ? 0.0F : (Float)interpolate;
    }

    public final void resumeAppSwitches() {
        ReflectionHelper instance;
        // The activity manager service is obtained through ActivityManager.getService()
        synchronized (ActivityIconReflector.class) {
            if (ActivityIconReflector.activityManagerInstance == null) {
                ActivityIconReflector.activityManagerInstance = new ActivityIconReflector(0);
            }

            // The cached ActivityManager helper is read while holding the lock, then used outside
            // it.
            instance = ActivityIconReflector.activityManagerInstance;
        }

        Object object = instance.invokeStaticMethod("getService", null);
        if (object == null) {
            object = null;
        }
        // The call goes through this helper with the service as the target; a non-null result is
        // unboxed as Integer and dropped.
        Object resumeAppSwitches = invokeNoArgMethod("resumeAppSwitches", object);
        if (resumeAppSwitches != null) {
            ((Integer)resumeAppSwitches).intValue();
        }
    }
}
