package app.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import app.util.ClockLog;

/**
 * Base of the reflectors that reach hidden or vendor members of a platform class. A subclass
 * names its class through one of the name hooks and reads its constants in one of the load hooks,
 * which run once when it is created. A lookup or call that fails (class, member or value missing
 * on this device) is logged and gives null, or the given default.
 */
public abstract class ReflectionHelper {
    private static final String TAG = "ReflectionHelper";

    /**
     * Classes already looked up, by name.
     */
    public final HashMap classCache = new HashMap();

    private Class<?> targetClass;

    protected ReflectionHelper() {
        init();
        initConstants();
        initialize();
        loadConstants();
        loadFields();
    }

    // Name hooks: a subclass overrides the one it uses; each falls back to the next.
    public String getClassName() { return getServiceName(); }
    public String getServiceName() { return getServiceClassName(); }
    public String getServiceClassName() { return getSettingsClass(); }
    public String getSettingsClass() { return null; }

    // Load hooks, run once by the constructor.
    public void init() {}
    public void initConstants() {}
    public void initialize() {}
    public void loadConstants() {}
    public void loadFields() {}

    /**
     * The class the name hooks name, looked up on first use; null when this device lacks it.
     */
    public final Class<?> getTargetClass() {
        if (targetClass == null) {
            targetClass = findClass(getClassName());
        }
        return targetClass;
    }

    /**
     * The class of that name, or null when it is missing.
     */
    public static Class<?> findClass(String className) {
        try {
            return className == null ? null : Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            ClockLog.logDebug(TAG, "findClass: " + className + " : " + e);
            return null;
        }
    }

    private Class<?> classFor(Object target) {
        Class<?> cls = getTargetClass();
        return cls != null || target == null ? cls : target.getClass();
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // Looked up again in the superclass.
            }
        }
        return cls.getMethod(name, types);
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Looked up again in the superclass.
            }
        }
        return cls.getField(name);
    }

    /**
     * Calls the method of that name and parameter types on target (ignored for a static method)
     * and gives its result, or null when the call fails.
     */
    public final Object invokeMethod(Object target, String name, Class[] types, Object... args) {
        try {
            Class<?> cls = classFor(target);
            return findMethod(cls, name, types == null ? new Class[0] : types).invoke(target, args);
        } catch (Exception | LinkageError e) {
            ClockLog.logDebug(TAG, "invokeMethod: " + getClassName() + "." + name + " : " + e);
            return null;
        }
    }

    /** Calls a method without parameters on target. */
    public final Object invokeMethod(String name, Object target) { return invokeMethod(target, name, null); }
    /** Calls a static method. */
    public final Object invokeMethod(String name, Class[] types, Object... args) { return invokeMethod(null, name, types, args); }
    public final Object invokeStaticMethod(String name, Class[] types, Object... args) { return invokeMethod(null, name, types, args); }
    public final Object invoke(String name, Object target) { return invokeMethod(target, name, null); }
    public final Object invoke(Object target, String name, Class[] types, Object... args) { return invokeMethod(target, name, types, args); }
    public final Object invokeNoArgMethod(String name, Object target) { return invokeMethod(target, name, null); }
    public final Object invokeWithTypes(Object target, String name, Class[] types, Object... args) { return invokeMethod(target, name, types, args); }
    public final Object callMethod(Object target, String name, Class[] types, Object... args) { return invokeMethod(target, name, types, args); }
    public final Object invokeNoArgs(String name, Object target) { return invokeMethod(target, name, null); }
    public final Object actionOfInstance(String name, Object target) { return invokeMethod(target, name, null); }
    public final Object invokeStatic(String name, Class[] types, Object... args) { return invokeMethod(null, name, types, args); }
    public final Object callStatic(String name, Class[] types, Object... args) { return invokeMethod(null, name, types, args); }

    /**
     * A new instance through the constructor with those parameter types, or null when it fails.
     */
    public final Object newInstance(Class[] types, Object... args) {
        try {
            Constructor<?> constructor = getTargetClass().getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception | LinkageError e) {
            ClockLog.logDebug(TAG, "newInstance: " + getClassName() + " : " + e);
            return null;
        }
    }

    /**
     * The value of the field of that name on target (null target for a static field), or null
     * when it cannot be read.
     */
    public final Object getField(String name, Object target) {
        try {
            return findField(classFor(target), name).get(target);
        } catch (Exception | LinkageError e) {
            ClockLog.logDebug(TAG, "getField: " + getClassName() + "." + name + " : " + e);
            return null;
        }
    }

    public final Object getFieldValue(String name, Object target) { return getField(name, target); }

    /**
     * Writes value into the field of that name on target; a failure is only logged.
     */
    public final void setFieldValue(Object target, Object value, String name) {
        try {
            findField(classFor(target), name).set(target, value);
        } catch (Exception | LinkageError e) {
            ClockLog.logDebug(TAG, "setFieldValue: " + getClassName() + "." + name + " : " + e);
        }
    }

    public final void setValue(Object target, Object value, String name) { setFieldValue(target, value, name); }

    // Static constants of the class: the value, or the default (-1 for int, null for String) when missing.
    public final int getConstant(int defaultValue, String name) { Object v = getField(name, null); return v instanceof Integer ? (Integer) v : defaultValue; }
    public final int getConstant(String name) { return getConstant(-1, name); }
    public final int getIntConstant(String name) { return getConstant(-1, name); }
    public final int getStaticInt(String name) { return getConstant(-1, name); }
    public final int getIntField(String name) { return getConstant(-1, name); }
    public final int getStaticIntOrDefault(int defaultValue, String name) { return getConstant(defaultValue, name); }
    public final int readConstant(int defaultValue, String name) { return getConstant(defaultValue, name); }
    public final String lookupKeyOr(String name, String defaultValue) { Object v = getField(name, null); return v instanceof String ? (String) v : defaultValue; }
    public final String lookupKey(String name) { return lookupKeyOr(name, null); }
    public final String readStringConstant(String name) { return lookupKeyOr(name, null); }
    public final String getStringField(String name) { return lookupKeyOr(name, null); }

    // Converters for call results: a null or other-typed result gives 0, false or null.
    public static int toInt(Object value) { return value instanceof Number ? ((Number) value).intValue() : 0; }
    public static int asInt(Object value) { return toInt(value); }
    public static int toInteger(Object value) { return toInt(value); }
    public static boolean toBoolean(Object value) { return value instanceof Boolean && (Boolean) value; }
    public static boolean asBoolean(Object value) { return toBoolean(value); }
    public static boolean unwrapBoolean(Object value) { return toBoolean(value); }
    public static String asString(Object value) { return value instanceof String ? (String) value : null; }
    public static String stringOf(Object value) { return String.valueOf(value); }

    /**
     * The result of a call made only for its effect is dropped.
     */
    public static void checkResult(Object result) {}
}
