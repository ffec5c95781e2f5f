/*
 * Checks that clock face 100001 from the provider plug-in, once attached to a window, has a Lottie
 * composition on its main animation view, loaded from the wallpaper resources the test installs.
 * Lottie's static executor is swapped for one that runs loads inline. It is restored in the
 * finally block even when the assertion fails, so later tests get the original.
 */
package com.samsung.android.uniform.widget.clock;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.ClockManager;
import com.samsung.android.clockpack.plugins.clock.ClockProvider;
import com.samsung.android.uniform.plugins.UfClockProvider;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import run.WallpaperResources;

@RunWith(RobolectricTestRunner.class)
public class WatchfaceLottieClockTest {

    @Test
    public void theCuteCharacterClockLoadsItsCompositionFromTheWallpaperResources() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperResources.install(app);
        Executor lottieLoads = LottieTask.EXECUTOR;
        // Runnable::run performs each load on the calling thread, so the composition can be ready
        // before the assertion instead of on a background thread.
        LottieTask.EXECUTOR = Runnable::run;
        try {
            shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
            ClockProvider provider = new UfClockProvider();
            provider.onCreate(app, new ClockManager.PluginContextWrapper(app, app.getClassLoader()));

            View view = (View) provider.getClockView(100001, 2);
            FrameLayout window = new FrameLayout(app);
            window.addView(view);
            app.getSystemService(android.view.WindowManager.class).addView(window,
                    new android.view.WindowManager.LayoutParams(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
            // Idling also delivers any results posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();

            LottieAnimationView animation = view.findViewById(R.id.common_watchface_main_animation_view);
            // A non-null composition shows the load found and parsed its file.
            assertNotNull(animation.getComposition());
        } finally {
            LottieTask.EXECUTOR = lottieLoads;
        }
    }
}
