/*
 * Loads the clock provider as a host would: it resolves the service for ClockProvider.ACTION in
 * this package, creates that class by name and calls onCreate, then tests it through the
 * interface. The tests check that the default lock clock, shown in a window, displays the current
 * minute. They check the exceptions and null return for unsupported categories, groups and types,
 * and the SecurityException for a host without the permission. They also check the per-type font
 * and feature flags.
 */
package com.samsung.android.uniform.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.ClockManager;
import com.samsung.android.clockpack.plugins.clock.ClockProvider;
import com.samsung.android.uniform.widget.clock.AbsClockView;
import com.samsung.android.uniform.widget.clock.DigitalHorizontalClockView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UfClockProviderTest {

    /** The loader's steps: the service of the clock action, created and handed the host's and its own context. */
    private static ClockProvider load(Application app, boolean hostHoldsPermission) throws Exception {
        // Takes the first service answering the action in this package; get(0) throws if the
        // manifest declares none.
        ServiceInfo service = app.getPackageManager()
                .queryIntentServices(new Intent(ClockProvider.ACTION).setPackage(app.getPackageName()), 0).get(0).serviceInfo;
        // The manifest must guard the service with this permission.
        assertEquals("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER", service.permission);
        if (hostHoldsPermission) {
            shadowOf(app).grantPermissions(service.permission);
        }
        // Created reflectively from the declared class name, which needs a public no-argument
        // constructor.
        ClockProvider provider = (ClockProvider) Class.forName(service.name).newInstance();
        provider.onCreate(app, new ClockManager.PluginContextWrapper(app, app.getClassLoader()));
        return provider;
    }

    @Test
    public void hostDrawsTheDefaultLockClockWithTheTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClockProvider provider = load(app, true);

        // Category 2 is the lock screen here: the view made for it reports Category.LOCK_SCREEN
        // below.
        int type = provider.getDefaultClockType(2);
        List<Integer> listed = new ArrayList<>();
        for (ClockInfo info : provider.getClockInfoList(Category.LOCK_SCREEN)) {
            listed.add(info.getClockType());
        }
        // The default type has to be one of the listed lock-screen clocks.
        assertTrue(listed.contains(type));

        AbsClockView view = (AbsClockView) provider.getClockView(type, 2);
        assertTrue(view instanceof DigitalHorizontalClockView);
        assertEquals(Category.LOCK_SCREEN, view.getCategory());
        FrameLayout window = new FrameLayout(app);
        window.addView(view);
        // The view is placed in a window and the main looper idled, so the minute text is set and
        // laid out when read.
        app.getSystemService(android.view.WindowManager.class).addView(window,
                new android.view.WindowManager.LayoutParams(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        shadowOf(Looper.getMainLooper()).idle();
        TextView minute = view.findViewById(R.id.common_minute);
        // Compared with the current minute padded to two digits, e.g. minute 7 reads "07".
        assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.MINUTE)), minute.getText().toString());
        assertEquals(View.VISIBLE, minute.getVisibility());
    }

    @Test
    public void guardsRefuseOtherCategoriesUnknownTypesAndHostsWithoutPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClockProvider provider = load(app, true);
        IllegalArgumentException category = assertThrows(IllegalArgumentException.class, () -> provider.getDefaultClockType(1));
        // Category 1 is rejected with a message that names it.
        assertEquals("Not Supported category(1)", category.getMessage());
        // An unsupported category for a group lookup throws, whereas an unknown type with a
        // supported category yields a null view.
        assertThrows(IllegalArgumentException.class, () -> provider.getClockGroup(2, 4));
        assertNull(provider.getClockView(12345, 2));

        ClockProvider refused = load(app, false);
        // Denied explicitly because the first load in this test already granted the permission to
        // the same application.
        shadowOf(app).denyPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        assertThrows(SecurityException.class, () -> refused.getClockView(2, 2));
    }

    @Test
    public void fontsAndFeaturesFollowTheClockType() throws Exception {
        ClockProvider provider = load(RuntimeEnvironment.getApplication(), true);
        // Type 4 allows font changes and type 2 does not.
        assertTrue(provider.isFontChangeableClock(4));
        assertFalse(provider.isFontChangeableClock(2));
        // Features are looked up by name: the frame feature is supported and the tile feature is
        // not.
        assertTrue(provider.isSupportFeature("aod_clock_frame_feature"));
        assertFalse(provider.isSupportFeature("aod_clock_tile_feature"));
    }
}
