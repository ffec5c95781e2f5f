/*
 * Checks that lock screen face 50012 from the provider plug-in draws its minute digits and colon
 * with images from an applied theme package. The test applies the theme, grants the provider
 * permission and builds the view. It adds the view to a window through WindowManager so the view
 * is attached, then idles the main looper. The top-left pixel of each ImageView's bitmap is
 * compared with that of the theme drawable picked by name. Native graphics mode gives bitmaps real
 * pixels.
 */
package com.samsung.android.uniform.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.ClockManager;
import com.samsung.android.clockpack.plugins.clock.ClockProvider;
import com.samsung.android.uniform.plugins.UfClockProvider;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import run.SystemUiTheme;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeImageClockTest {

    @Test
    public void theAppliedThemesDigitImagesShowTheMinute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Applied before the provider is created, so the clock finds the theme when it is built.
        SystemUiTheme.apply(app, "com.example.theme");
        shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        ClockProvider provider = new UfClockProvider();
        provider.onCreate(app, new ClockManager.PluginContextWrapper(app, app.getClassLoader()));

        View view = (View) provider.getClockView(50012, 2);
        FrameLayout window = new FrameLayout(app);
        window.addView(view);
        // Adding the frame to the window manager attaches the view tree, and the looper idle below
        // runs its attach-time work.
        app.getSystemService(android.view.WindowManager.class).addView(window,
                new android.view.WindowManager.LayoutParams(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        shadowOf(Looper.getMainLooper()).idle();

        Resources theme = app.getPackageManager().getResourcesForApplication(SystemUiTheme.PACKAGE);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // The ones digit is minute % 10 and the tens digit is minute / 10: minute 47 expects
        // digit_7 and digit_4, and minute 5 expects digit_5 and digit_0.
        assertEquals(pixel(theme, "keyguard_theme_image_clock_digit_" + minute % 10), pixel(view, R.id.common_min1th));
        assertEquals(pixel(theme, "keyguard_theme_image_clock_digit_" + minute / 10), pixel(view, R.id.common_min10th));
        assertEquals(pixel(theme, "keyguard_theme_image_clock_colon"), pixel(view, R.id.common_colon_image));
        assertEquals(View.VISIBLE, view.findViewById(R.id.common_keyguard_theme_clock_digit_container).getVisibility());
    }

    private static int pixel(Resources theme, String name) {
        // getIdentifier returns 0 for an unknown name, and getDrawable then throws
        // Resources.NotFoundException. The cast assumes a bitmap drawable.
        return ((BitmapDrawable) theme.getDrawable(theme.getIdentifier(name, "drawable", SystemUiTheme.PACKAGE), null))
                .getBitmap().getPixel(0, 0);
    }

    private static int pixel(View clock, int id) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) clock.findViewById(id)).getDrawable()).getBitmap();
        // Matching top-left pixels are taken to mean the view shows the theme's image.
        return bitmap.getPixel(0, 0);
    }
}
