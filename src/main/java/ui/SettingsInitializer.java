/*
 * Supplies Glide with the app's Uri loaders and persists string or string-set preferences. build
 * always returns a UriLoader for the stored context, and savePreferences writes a map to one of
 * two preference stores depending on mode. The nested Module registers this factory and three
 * others ahead of Glide's defaults. instantiateGlideModule and throwModuleError load a module
 * class by name reflectively and turn each failure into an exception.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

import app.device.ClockFaceUtils;
import app.loader.CompositeModelLoader;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.UriLoader;

import java.io.InputStream;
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
    /**
     * Only 5 selects the SAProperties path in savePreferences. Every other value, including the 1
     * set by the one-argument constructor, takes the string-set path.
     */
    public final int mode;
    public final Context context;

    public SettingsInitializer(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    public SettingsInitializer(Context context) {
        this.mode = 1;
        // Keeps the application context rather than the caller's, so the loader does not hold on
        // to a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
    }

    public static GlideModule instantiateGlideModule(String className) {
        Class<?> clazz;
        Object module;
        try {
            // A missing class surfaces as IllegalArgumentException, while reflective construction
            // failures go through throwModuleError.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        try {
            // Requires an accessible no-argument constructor.
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            throwModuleError(clazz, e);
            // Never reached, because throwModuleError always throws. It only ends the branch, so
            // module is assigned on every path that continues.
            throw null;
        }
        if (module instanceof GlideModule) {
            return (GlideModule) module;
        }
        // A class that loads but is not a GlideModule is rejected here.
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }

    public static void throwModuleError(Class<?> glideModuleClass, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + glideModuleClass, e);
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory receiver) {
        // The receiver is unused, and each call builds a new UriLoader on the stored context.
        return new UriLoader(context, 2);
    }

    public final void savePreferences(Map<String, ?> values) {
        switch (this.mode) {
            case 5: {
                // Mutates the caller's map, which must therefore be modifiable. Key t is never
                // persisted.
                values.remove("t");
                SharedPreferences prefs = context.getSharedPreferences("SAProperties", Context.MODE_PRIVATE);
                // Null or empty values delete their key and others are stored as strings, so
                // values must be CharSequence or String. Each entry is committed by its own
                // asynchronous apply.
                for (Map.Entry<String, ?> entry : values.entrySet()) {
                    (TextUtils.isEmpty((CharSequence) entry.getValue()) ? prefs.edit().remove(entry.getKey()) : prefs.edit().putString(entry.getKey(), (String) entry.getValue())).apply();
                }
                return;
            }
            default: {
                SharedPreferences prefs = ClockFaceUtils.getAnalyticsPrefs(context);
                // Removes every key recorded by the previous call, then the index itself. On the
                // first call the default empty set makes this a no-op.
                for (String storedKey : prefs.getStringSet("AppPrefs", new HashSet<>())) {
                    prefs.edit().remove(storedKey).apply();
                }
                prefs.edit().remove("AppPrefs").apply();
                HashSet<String> keys = new HashSet<>();
                for (Map.Entry<String, ?> entry : values.entrySet()) {
                    String key = entry.getKey();
                    keys.add(key);
                    // Values must be Set<String>, and each key is recorded so the next call can
                    // remove it. Example: a previous index of {x, y} and a new map of {y, z} leave
                    // y and z stored with index {y, z}.
                    prefs.edit().putStringSet(key, (Set<String>) entry.getValue()).apply();
                }
                // Written last, so an entry keyed AppPrefs is overwritten by the index.
                prefs.edit().putStringSet("AppPrefs", keys).apply();
                return;
            }
        }
    }

    /**
     * Registers the app's loaders ahead of glide's own: media-store image thumbnails (within
     * 512x384), media-store streams, video thumbnails (this factory) and resource ids as
     * android.resource Uris. Glide finds it as it finds every module without an annotation-generated
     * one, by the manifest's meta-data of value "GlideModule" (the parsing instantiateGlideModule
     * does).
     */
    public static final class Module implements GlideModule {
        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
        }

        @Override
        public void registerComponents(Context context, Glide glide, Registry registry) {
            // Each prepend goes ahead of those already registered. For Uri, UriLoader(context, 1)
            // is therefore tried first, then UriLoader(context, 0), then this factory's. The
            // Integer loader gets the Uri-to-InputStream loaders through factory.build and wraps
            // them with the app resources in a CompositeModelLoader.
            registry.prepend(Uri.class, InputStream.class, new SettingsInitializer(context))
                    .prepend(Uri.class, InputStream.class, (ModelLoaderFactory) factory -> new UriLoader(context, 0))
                    .prepend(Uri.class, InputStream.class, (ModelLoaderFactory) factory -> new UriLoader(context, 1))
                    .prepend(Integer.class, InputStream.class, (ModelLoaderFactory) factory ->
                            new CompositeModelLoader(context.getResources(), factory.build(Uri.class, InputStream.class)));
        }
    }
}
