package helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.os.PowerManager;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.core.graphics.PathParser;

import app.clock.shape.ShapeClipData;

import app.injection.ClockApplication;

/**
 * The settings screens' helper over the application context; it also injects a screen from the
 * application's injector factories and answers for the screen's power state.
 */
public final class AodHelper {
    public final Context context;

    public AodHelper(Context context) {
        this.context = context;
    }

    /** Injects the screen with the factory the application binds to its class. */
    public static void attachApplication(Activity activity, ClockApplication application) {
        application.androidInjector().inject(activity);
    }

    /** Whether the screen is on; without a power manager it counts as off. */
    public static boolean isScreenOn(PowerManager powerManager) {
        return powerManager != null && powerManager.isInteractive();
    }

    public static boolean isScreenOff(PowerManager powerManager) {
        return !isScreenOn(powerManager);
    }

    /** Counts as user activity now, which keeps the screen on for its timeout. */
    public static void userActivity(PowerManager powerManager) {
        if (powerManager != null) {
            powerManager.userActivity(SystemClock.uptimeMillis(), false);
        }
    }

    /** The file in the app's files folder that holds the image setting named key. */
    public static String getFilePath(Context context, String key) {
        return new File(context.getFilesDir(), key).getAbsolutePath();
    }

    /** Writes the image setting named key as a PNG file; false when it cannot be written. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String key) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(getFilePath(context, key))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The clip shape of the vector resource id: the paths of all its path elements in one Path, in
     * the vector's viewport size. Null when the resource is no vector with a path.
     */
    public static ShapeClipData parseResource(Resources resources, int id) {
        String ns = "http://schemas.android.com/apk/res/android";
        float width = 0.0f;
        float height = 0.0f;
        Path path = null;
        try (XmlResourceParser parser = resources.getXml(id)) {
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    width = parser.getAttributeFloatValue(ns, "viewportWidth", 0.0f);
                    height = parser.getAttributeFloatValue(ns, "viewportHeight", 0.0f);
                } else if ("path".equals(parser.getName())) {
                    String pathData = parser.getAttributeValue(ns, "pathData");
                    if (pathData != null) {
                        if (path == null) {
                            path = new Path();
                        }
                        path.addPath(PathParser.createPathFromPathData(pathData));
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        if (path == null || width <= 0.0f || height <= 0.0f) {
            return null;
        }
        return new ShapeClipData(width, height, path);
    }
}
