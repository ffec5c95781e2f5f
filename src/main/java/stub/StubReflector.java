package stub;

import android.os.IBinder;

import app.reflection.ReflectionHelper;

/**
 * Reflector over a hidden AIDL interface's Stub class (named by getClassName): turns a service
 * binder into the interface proxy.
 */
public abstract class StubReflector extends ReflectionHelper {

    /** The proxy for binder, or null when the Stub class is missing on this device. */
    public final Object asInterface(IBinder binder) {
        return invokeStaticMethod("asInterface", new Class[]{IBinder.class}, binder);
    }
}
