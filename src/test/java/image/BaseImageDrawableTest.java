/*
 * Checks that a FrameListDrawable with a thumbnail draws that thumbnail while none of its frames
 * can be drawn. The test writes a solid blue 20×20 PNG into a new temporary directory. The
 * directory holds no frame.png. The sequence is drawn onto a blank bitmap of the same size, and
 * the test samples its centre.
 */
package image;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import assets.BitmapFontLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import scene.SceneContext;

/** The frame drawables of a watch face's animated images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseImageDrawableTest {
    @Test
    public void aSequenceShowsItsThumbnailBeforeItsFramesLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // BitmapFontLoader is given this directory, and thumb.png is written into it. setThumbnail
        // later names that file.
        File root = Files.createTempDirectory("face").toFile();
        Bitmap blue = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(root, "thumb.png"))) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrameListDrawable sequence = new FrameListDrawable("frame.png", 20, 20,
                new SceneContext(app, new BitmapFontLoader(app, root)));
        sequence.setThumbnail("thumb.png");

        Bitmap shown = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        sequence.draw(new Canvas(shown));
        // Pixel (10, 10) is the centre of the 20×20 bitmap, so blue there means the thumbnail, not
        // an empty frame, filled the canvas.
        assertEquals(Color.BLUE, shown.getPixel(10, 10));
    }
}
