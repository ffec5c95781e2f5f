// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): reads the image files
// of one watch face from its folder.
package assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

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

    /** Whether the face's folder holds the named font file. */
    public boolean hasFont(String family) {
        return family != null && new File(root, family).isFile();
    }
}
