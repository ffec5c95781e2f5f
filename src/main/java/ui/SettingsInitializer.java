package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bumptech.glide.integration.webp.WebpGlideModule;

import app.device.ClockFaceUtils;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.ModelLoaderList;
import app.loader.UriLoader;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Builds Uri loaders; mode selects the savePreferences behavior.
 */
public final class SettingsInitializer implements ModelLoaderFactory {
    public final int mode;
    public final Context context;

    public SettingsInitializer(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Keeps the application context, so holding this does not keep an Activity alive.
     */
    public SettingsInitializer(Context context) {
        this.mode = 1;
        this.context = context.getApplicationContext();
    }

    public static WebpGlideModule instantiateGlideModule(String className) {
        Class<?> clazz;
        Object module;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            // throwModuleError always throws, so the next line is never reached; it only tells the
            // compiler this block does not fall through.
            throwModuleError(clazz, e);
            throw null;
        }
        if (module instanceof WebpGlideModule) {
            return (WebpGlideModule) module;
        }
        // A class that loads but is not a WebpGlideModule is rejected here.
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }

    public static void throwModuleError(Class<?> glideModuleClass, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + glideModuleClass, e);
    }

    @Override
    public final ModelLoader build(ModelLoaderList receiver) {
        // Ignores receiver; every call returns a new UriLoader bound to the stored context.
        return new UriLoader(context, 2);
    }

    public final void savePreferences(Map<String, ?> values) {
        switch (this.mode) {
            case 5: {
                // This also removes "t" from the caller's map. Values must be Strings; a null or
                // empty one removes its key instead.
                values.remove("t");
                SharedPreferences prefs = context.getSharedPreferences("SAProperties", 0);
                for (Map.Entry<String, ?> entry : values.entrySet()) {
                    (TextUtils.isEmpty((CharSequence) entry.getValue()) ? prefs.edit().remove(entry.getKey()) : prefs.edit().putString(entry.getKey(), (String) entry.getValue())).apply();
                }
                return;
            }
            default: {
                SharedPreferences prefs = ClockFaceUtils.getAnalyticsPrefs(context);
                // Keys saved last time are listed under "AppPrefs"; they are all removed before
                // new ones are written, so an empty map leaves only an empty index.
                for (String storedKey : prefs.getStringSet("AppPrefs", new HashSet<>())) {
                    prefs.edit().remove(storedKey).apply();
                }
                prefs.edit().remove("AppPrefs").apply();
                HashSet<String> keys = new HashSet<>();
                for (Map.Entry<String, ?> entry : values.entrySet()) {
                    String key = entry.getKey();
                    keys.add(key);
                    // Values must be Set<String>; the cast is unchecked, so a wrong type fails
                    // only when the set is read.
                    prefs.edit().putStringSet(key, (Set<String>) entry.getValue()).apply();
                }
                // Records the written keys so the next call can remove them.
                prefs.edit().putStringSet("AppPrefs", keys).apply();
                return;
            }
        }
    }
}
