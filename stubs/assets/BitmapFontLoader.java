// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): reads the image files
// of one watch face from its folder.
package assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class BitmapFontLoader {
    public final Context context;
    public final File root;

    public BitmapFontLoader(Context context, File root) {
        this.context = context;
        this.root = root;
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
    }

    /** The file at path, relative to the face's folder. */
    public InputStream openStream(String path) throws IOException {
        return new FileInputStream(new File(root, path));
    }

    /** The image at path scaled to width by height; null when it is missing or not an image. */
    public BitmapDrawable loadBitmap(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(new File(root, path).getPath());
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }

    /** Whether the face's folder holds the named font file. */
    public boolean hasFont(String family) {
        return family != null && new File(root, family).isFile();
    }

    /** Fonts the app bundles as resources, by family name; the app bundles none. */
    public static final HashMap<String, Integer> fontResources = new HashMap<>();

    /** The app's resources; a face's overlay package is not used on a stock phone. */
    public Resources resources;
    public String packageName;
    public boolean overlayEnabled;
    public Resources overlayResources;
    public String overlayPackage;

    /** The typeface in the named font file of the face's folder. */
    public Typeface getTypeface(String family) {
        return Typeface.createFromFile(new File(root, family));
    }

    public Drawable loadDrawable(String path, int width, int height) {
        return loadBitmap(path, width, height);
    }

    /** The drawable's bounds, or its intrinsic size at the origin while it has none. */
    public static Rect boundsOf(Drawable drawable) {
        Rect bounds = drawable.getBounds();
        if (bounds.isEmpty()) {
            return new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return new Rect(bounds);
    }

    /**
     * The Lottie animation (JSON) at path as a drawable with bounds width by height, at progress 0;
     * null when it is missing or does not parse.
     */
    public LottieDrawable loadLottie(int width, int height, String path) {
        LottieComposition composition;
        try (InputStream in = openStream(path)) {
            composition = LottieCompositionFactory.fromJsonInputStreamSync(in, path).getValue();
        } catch (IOException e) {
            return null;
        }
        if (composition == null) {
            return null;
        }
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
