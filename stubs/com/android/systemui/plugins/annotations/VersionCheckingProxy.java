// Stand-in for the system UI's com.android.systemui.plugins.annotations.VersionCheckingProxy: wraps a host
// callback so that a method the host does not implement (an older host) answers its type's default value
// instead of failing.
package com.android.systemui.plugins.annotations;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Supplier;

public class VersionCheckingProxy<T> {
    private final Class<T> type;
    private final T target;
    private final Supplier<?> hostVersion;

    public VersionCheckingProxy(Class<T> type, T target, Supplier<?> hostVersion) {
        this.type = type;
        this.target = target;
        this.hostVersion = hostVersion;
    }

    public T get() {
        if (target == null) {
            return null;
        }
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> invoke(method, args));
        return type.cast(proxy);
    }

    private Object invoke(Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(target, args);
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof AbstractMethodError) {
                return defaultValue(method.getReturnType());
            }
            throw e.getCause();
        }
    }

    private static Object defaultValue(Class<?> c) {
        if (!c.isPrimitive() || c == void.class) return null;
        if (c == boolean.class) return false;
        if (c == char.class) return '\0';
        if (c == long.class) return 0L;
        if (c == float.class) return 0f;
        if (c == double.class) return 0d;
        if (c == byte.class) return (byte) 0;
        if (c == short.class) return (short) 0;
        return 0;
    }
}
