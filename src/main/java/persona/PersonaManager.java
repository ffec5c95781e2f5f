/*
 * Lazily creates one PersonaManager under a class lock and offers two boolean queries by user id.
 * Each query calls a method by name on the passed service object through ReflectionHelper and
 * converts the result with toBoolean.
 */
package persona;

import app.reflection.ReflectionHelper;

public final class PersonaManager extends ReflectionHelper {
    public static PersonaManager instance;

    public static synchronized PersonaManager getInstance() {
        if (instance == null) {
            instance = new PersonaManager();
        }
        return instance;
    }

    @Override
    public final String getServiceClassName() {
        return "com.samsung.android.knox.SemPersonaManager";
    }

    /**
     * Calls the named method on the service with id as its single int parameter, declared through
     * Integer.TYPE.
     */
    public final boolean isKnoxId(final int id, final Object service) {
        return toBoolean(callMethod(service, "isKnoxId", new Class[]{Integer.TYPE}, id));
    }

    public final boolean isSecureFolderId(final int id, final Object service) {
        return toBoolean(callMethod(service, "isSecureFolderId", new Class[]{Integer.TYPE}, id));
    }
}
