/*
 * Holds a method name with its parameter types and arguments, and invokeOn calls that method on an
 * object by reflection. Lookup and invocation failures are logged rather than thrown.
 */
package app.reflection;

import android.text.TextUtils;

import app.util.ResourceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveCall {
    public final String methodName;
    public final Class[] parameterTypes;
    public final Object[] arguments;

    public ReflectiveCall(String str, Class[] parameterTypes, Object[] arguments) {
        this.methodName = str;
        this.parameterTypes = parameterTypes;
        this.arguments = arguments;
    }

    /**
     * obj must be non-null, since getClass runs before any try.
     */
    public final void invokeOn(Object obj) {
        Class cls = obj.getClass();
        Method method2 = null;
        if (!TextUtils.isEmpty(this.methodName)) {
            try {
                try {
                    method2 = cls.getMethod(this.methodName, this.parameterTypes);
                } catch (NoSuchMethodException unused) {
                    // getMethod finds only public methods, inherited ones included. This fallback
                    // searches all methods declared on the object's own class, not its
                    // superclasses.
                    method2 = cls.getDeclaredMethod(this.methodName, this.parameterTypes);
                    method2.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                ResourceUtils.logWarning("b", cls.getName() + " - No method. " + e);
                method2 = null;
            }
        }
        Method method3 = method2;
        try {
            // A null or empty name or a failed lookup leaves the method null, so invoke throws the
            // NullPointerException caught below. Exceptions from the target arrive wrapped in
            // InvocationTargetException and are logged too.
            method3.invoke(obj, this.arguments);
        } catch (IllegalAccessException | InvocationTargetException | NullPointerException e2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Cannot invoke method : ");
            sb2.append(this.methodName);
            sb2.append(", ");
            sb2.append(e2);
            ResourceUtils.logWarning("b", sb2.toString());
        }
    }
}
