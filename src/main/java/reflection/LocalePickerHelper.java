package reflection;

import app.reflection.ReflectionHelper;

public final class LocalePickerHelper extends ReflectionHelper {
    public static LocalePickerHelper instance;

    /**
     * Lazy singleton, synchronized so concurrent first calls create only one instance.
     */
    public static synchronized LocalePickerHelper getInstance() {
        if (instance == null) {
            instance = new LocalePickerHelper();
        }
        return instance;
    }

    @Override
    public String getClassName() {
        return "com.android.internal.app.LocalePicker";
    }

    /**
     * The object updateLocale is called on. LocalePicker.updateLocale is static, so the given
     * target, which may be null, is passed through.
     */
    public final Object getLocaleSource(Object target) {
        return target;
    }
}
