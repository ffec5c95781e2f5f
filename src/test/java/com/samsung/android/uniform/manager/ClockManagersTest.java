/*
 * Checks the UfClockProvider plug-in through the ClockProvider interface. provider() first grants
 * the access permission and then calls onCreate with the host application and a plug-in context
 * wrapper. One test reads default clocks, groups, a palette colour, frame order and world clock
 * data. The other checks desktop-mode detection through the plug-in context.
 */
package com.samsung.android.uniform.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockManager;
import com.samsung.android.clockpack.plugins.clock.ClockProvider;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.frame.FrameInfo;
import com.samsung.android.clockpack.plugins.clock.frame.FrameType;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;
import com.samsung.android.uniform.plugins.UfClockProvider;

import aod.common.AodCommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockManagersTest {

    private static ClockProvider provider(Application app) {
        // Granted before onCreate so later calls pass the provider's permission check.
        shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        UfClockProvider provider = new UfClockProvider();
        provider.onCreate(app, new ClockManager.PluginContextWrapper(app, app.getClassLoader()));
        return provider;
    }

    @Test
    public void thePlugInServesItsCatalogueAndManagers() {
        Application app = RuntimeEnvironment.getApplication();
        ClockProvider provider = provider(app);
        // an unknown type answers for the category's default clock, a digital one
        assertEquals(2, provider.getDefaultClockType(2));
        // The unknown type 12345 still maps to group 1.
        assertEquals(1, provider.getClockGroup(12345, 2));
        // Palette item 1 of the lock palette is opaque amber, ARGB 0xFFFFC107.
        assertEquals(0xFFFFC107, provider.getPaletteController().getPaletteItem(PaletteCode.PALETTE_LOCK, 1).getColor());

        List<Integer> frames = new ArrayList<>();
        for (FrameInfo frame : provider.getFrameManager().getFrameInfoList(Category.SUB_LAUNCHER, FrameType.GRAPHICAL)) {
            frames.add(frame.getId());
        }
        // The graphical sub-launcher frame list starts with id -1, then 1000.
        assertEquals(-1, (int) frames.get(0));
        assertEquals(1000, (int) frames.get(1));

        // setDefault is process-wide, so the device zone is saved here and restored in finally,
        // keeping this test's zone out of later tests.
        TimeZone device = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Calcutta"));
            // The legacy zone id Asia/Calcutta is reported under its current name Asia/Kolkata.
            assertEquals("Asia/Kolkata", provider.getWorldClockManager().getHomeCity().timeZoneID);
            // Two ';'-separated JSON entries yield three cities; the one at index 2 is in
            // Europe/London.
            CityArray cities = provider.getWorldClockManager().getCityArray("{\"uniqueID\":1};{\"uniqueID\":16}");
            assertEquals(3, cities.size());
            assertEquals("Europe/London", cities.get(2).timeZoneID);
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void thePlugInContextAnswersNullForAServiceTheDeviceLacks() {
        Application app = RuntimeEnvironment.getApplication();
        // a stock phone has no desktop-mode service: plug-in code probing for it sees no desktop mode
        assertFalse(AodCommonUtils.isDexMode(new ClockManager.PluginContextWrapper(app, app.getClassLoader())));
    }
}
