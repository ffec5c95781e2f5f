/*
 * Loads raw resources by name from the package named in packageName, through a lazily created
 * Resources object, and hands them out as an input stream, a decoded bitmap, a drawable or a file
 * copied into a lazily resolved cache directory. getInputStream is the shared lookup: getBitmap
 * decodes its stream and getCacheFile copies it to disk, while getDrawable repeats the same
 * name-to-identifier lookup on its own. Every method catches Exception, logs it and returns null,
 * so callers must treat null as "missing or failed" for any reason.
 */
package app.welvavik.keyguard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import app.common.util.CommonUtils;
import kotlin.io.CloseableKt;
import app.util.ClockLog;
import app.util.LogLevel;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ResourceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

import lazy.LazyValue;

import util.StringUtils;

public final class WallpaperResourceReader {
    /**
     * Resolved on first use and cast to File in getCacheFile, so the supplied factory must produce
     * the cache directory.
     */
    public final LazyValue cacheDir;
    public final String packageName = "com.samsung.android.wallpaper.res";
    /**
     * Resolved on first use; when it yields null, every lookup returns null without logging.
     */
    public final LazyValue resources;

    public WallpaperResourceReader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LazyValue lazyValue = new LazyValue(new ResourceFactory(context, 3));
        this.cacheDir = lazyValue;
        this.resources = new LazyValue(new ResourceLoader(context, 0, this));
    }

    /**
     * Returns the cached copy of the named resource, writing it on the first request so that later
     * calls only check the file on disk.
     */
    public final File getCacheFile(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        File cacheDir2 = new File((File) this.cacheDir.getValue(), name);
        // An existing file is returned as it stands, with no comparison to the current resource
        // content.
        if (cacheDir2.exists()) {
            ClockLog.log("ExternalFileReader", CommonUtils.concat("getResourceAsCacheFile: exists (", name, ")"), LogLevel.IMPORTANT);
            return cacheDir2;
        }
        try {
            InputStream inputStream = getInputStream(name);
            // If the resource cannot be found, no file is created and null is returned.
            if (inputStream == null) {
                return null;
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(cacheDir2);
                try {
                    FileOutputStream fileOutputStream2 = fileOutputStream;
                    byte[] bArr = new byte[8192];
                    while (true) {
                        int read = inputStream.read(bArr);
                        // InputStream.read returns -1 at end of stream; each positive count is
                        // written out as is, so a resource of 20000 bytes is copied in chunks of
                        // 8192, 8192 and 3616.
                        if (read < 0) {
                            break;
                        }
                        fileOutputStream2.write(bArr, 0, read);
                    }
                    ClockLog.log("ExternalFileReader", "getResourceAsCacheFile: copy to cache file (" + name + ")", LogLevel.IMPORTANT);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th2;
                    }
                }
                // The output is closed before the input because the streams are nested, mirroring
                // Kotlin's use blocks.
                CloseableKt.closeFinally(fileOutputStream, null);
            } catch (Throwable th4) {
                try {
                    throw th4;
                } catch (Throwable th5) {
                    CloseableKt.closeFinally(inputStream, th4);
                    throw th5;
                }
            }
            CloseableKt.closeFinally(inputStream, null);
            return cacheDir2;
        } catch (Exception e) {
            ClockLog.log("ExternalFileReader", StringUtils.concat("error : ", e), LogLevel.IMPORTANT);
            return null;
        }
    }

    /**
     * Decodes the whole resource stream; the stream is closed whether decoding succeeds or throws,
     * and BitmapFactory may still return null for data it cannot decode.
     */
    public final Bitmap getBitmap(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        try {
            InputStream inputStream = getInputStream(name);
            if (inputStream != null) {
                Bitmap decodeStream;
                try {
                    decodeStream = BitmapFactory.decodeStream(inputStream);
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } catch (Throwable th3) {
                        CloseableKt.closeFinally(inputStream, th2);
                        throw th3;
                    }
                }
                CloseableKt.closeFinally(inputStream, null);
                return decodeStream;
            }
            return null;
        } catch (Exception e) {
            ClockLog.log("ExternalFileReader", StringUtils.concat("error : ", e), LogLevel.IMPORTANT);
            return null;
        }
    }

    public final Drawable getDrawable(String name) {

        Intrinsics.checkNotNullParameter(name, "name");
        try {
            Resources resource = (Resources) this.resources.getValue();
            if (resource == null) {
                return null;
            }
            // Resource entry names are lowercase, and Locale.ROOT keeps the conversion independent
            // of the device language, so "Clock_BG" always becomes "clock_bg".
            String concat = name.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(concat, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            // Looks only in the "raw" type of the other package; getIdentifier returns 0 when no
            // such entry exists.
            int identifier = resource.getIdentifier(concat, "raw", this.packageName);
            if (identifier == 0) {
                ClockLog.log("ExternalFileReader", "getResourceDrawable: invalid ID (" + name + ")", LogLevel.IMPORTANT);
                return null;
            }

            // A null theme means the drawable is inflated without theme attributes.
            return resource.getDrawable(identifier, null);
        } catch (Exception e) {
            ClockLog.log("ExternalFileReader", StringUtils.concat("error : ", e), LogLevel.IMPORTANT);
            return null;
        }
    }

    /**
     * Returns an open stream that the caller owns and must close, as getCacheFile and getBitmap do
     * through closeFinally.
     */
    public final InputStream getInputStream(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        try {
            Resources resource = (Resources) this.resources.getValue();
            if (resource == null) {
                return null;
            }
            String concat = name.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(concat, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            int identifier = resource.getIdentifier(concat, "raw", this.packageName);
            if (identifier == 0) {
                ClockLog.log("ExternalFileReader", "getResourceInputStream: invalid ID (" + name + ")", LogLevel.IMPORTANT);
                return null;
            }
            return resource.openRawResource(identifier);
        } catch (Exception e) {
            ClockLog.log("ExternalFileReader", StringUtils.concat("error : ", e), LogLevel.IMPORTANT);
            return null;
        }
    }
}
