/*
 * Checks the Glide loaders registered by the app's module against Robolectric's content resolver
 * and package resources. A content URI whose stream is a PNG is found by two UriLoaders and
 * decoded into an ImageView, while a resource id goes through a CompositeModelLoader. A UriLoader
 * of kind 2 gives load data only for some sizes and frame options. The module class named in the
 * manifest is instantiated by name. Image loads share the load helper, which waits for Glide's
 * asynchronous work by idling the main looper.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.loader.CompositeModelLoader;
import app.loader.UriLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The app's glide loaders, registered by the manifest's GlideModule (SettingsInitializer.Module). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideLoadersTest {
    /**
     * One application serves every test, so Glide.get(app) returns the same registry in each.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMediaImageAndAResourceIdLoadIntoAnImageView() throws Exception {
        // A 40x30 solid red bitmap is encoded as PNG, and its bytes become the URI's stream in the
        // shadow content resolver, so the loader decodes exactly this image.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/media/7");
        Shadows.shadowOf(app.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        List<ModelLoader<Uri, ?>> uriLoaders = Glide.get(app).getRegistry().getModelLoaders(image);
        // Only the first two loaders for the URI are checked; any further ones are not.
        assertTrue(uriLoaders.get(0) instanceof UriLoader && uriLoaders.get(1) instanceof UriLoader);

        Drawable loaded = load(image);
        // Pixel (5, 5) lies inside the 40x30 image, so a correct decode makes it red.
        assertEquals(Color.RED, ((BitmapDrawable) loaded).getBitmap().getPixel(5, 5));

        Integer resource = android.R.drawable.ic_menu_add;
        assertTrue(Glide.get(app).getRegistry().getModelLoaders(resource).get(0) instanceof CompositeModelLoader);
        assertNotNull(load(resource));
    }

    @Test
    public void aVideoThumbnailLargerThanTheLoaderAllowsGivesNone() {
        Uri video = Uri.parse("content://media/external/video/media/3");
        ModelLoader<Uri, ?> videoLoader = null;
        for (ModelLoader<Uri, ?> loader : Glide.get(app).getRegistry().getModelLoaders(video)) {
            // If several UriLoaders have kind 2, the last one found is kept.
            if (loader instanceof UriLoader && ((UriLoader) loader).kind == 2) {
                videoLoader = loader;
            }
        }
        // With frame -1, a 512x384 request gives load data and a 600x400 one gives none. With
        // frame 0, even 512x384 gives none.
        Options options = new Options().set(VideoDecoder.TARGET_FRAME, -1L);
        assertNotNull(videoLoader.buildLoadData(video, 512, 384, options));
        assertNull(videoLoader.buildLoadData(video, 600, 400, options));
        assertNull(videoLoader.buildLoadData(video, 512, 384, new Options().set(VideoDecoder.TARGET_FRAME, 0L)));
    }

    @Test
    public void theManifestsModuleParsesAsAGlideModule() {
        Object module = SettingsInitializer.instantiateGlideModule("ui.SettingsInitializer$Module");
        assertTrue(module instanceof SettingsInitializer.Module);
    }

    private Drawable load(Object model) throws InterruptedException {
        ImageView view = new ImageView(app);
        // The layout gives the view a 100x100 size, so Glide's view target can resolve a size and
        // start the request.
        view.layout(0, 0, 100, 100);
        Glide.with(app).load(model).into(view);
        // Polls up to 500 times with 10 ms sleeps, about five seconds. Each pass idles the main
        // looper so Glide's main-thread callbacks can set the drawable.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(view.getDrawable());
        return view.getDrawable();
    }
}
