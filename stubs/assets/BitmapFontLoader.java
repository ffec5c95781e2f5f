// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): reads the image files
// of one watch face from its folder.
package assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapFontLoader {
    public final Context context;
    public final File root;

    public BitmapFontLoader(Context context, File root) {
        this.context = context;
        this.root = root;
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
