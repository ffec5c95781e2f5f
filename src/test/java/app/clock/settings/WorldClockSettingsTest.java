/*
 * Drives the always-on world-clock settings page. The helper taps the page's last grid slot,
 * starts the picker activity from the intent that tap launched, clicks the list row equal to the
 * city name and drains the main looper. With the device zone set to Asia/Calcutta, the page should
 * start with New Delhi, append the added cities and keep one empty slot. Saving should store only
 * the real cities, as a new ClockController reads them back. The second test checks that a palette
 * puts shaders on both the time and the city name, which needs native graphics for measured text
 * bounds.
 */
package app.clock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import app.reflection.ClockController;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;
import com.samsung.android.uniform.widget.clock.CityClockView;
import com.sec.android.app.clockpackage.worldclock.viewmodel.WorldclockGlobeMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WorldClockSettingsTest {
    /**
     * Captured when the test object is made, so tearDown can undo the zone change the first test
     * makes. Without it, later tests in the same JVM would run in Asia/Calcutta.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    /** A tap on the page's empty slot opens the world-clock app, where the city is tapped. */
    private static void addCity(Activity activity, WorldClockContainer page, String city) {
        // The last entry is the empty slot, shown as "null null" at 766, so the tap lands on the
        // add slot.
        page.mGridView.getViewForIndex(page.mCityArray.size() - 1).performClick();
        // Building the picker from the started intent hands it that intent's extras, as a real
        // launch would.
        Activity picker = Robolectric.buildActivity(WorldclockGlobeMain.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (city.equals(list.getItemAtPosition(i))) {
                // Every row whose item equals the name is clicked. A name missing from the list
                // clicks nothing, and the later assertions fail.
                list.performItemClick(null, i, i);
            }
        }
        // Drains the main looper so the picker's choice is delivered to the page before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> cities(CityArray cities) {
        List<String> names = new ArrayList<>();
        for (City city : cities) {
            // A null name and zone print as "null null", which is how the empty slot shows up in
            // the expected lists.
            names.add(city.name + " " + city.timeZoneID);
        }
        return names;
    }

    @Test
    public void citiesAddedThroughTheWorldClockAppAreStoredAfterTheHomeCityOfTheDeviceZone() {
        // The device zone chooses the home city. The expected entry "New Delhi Asia/Kolkata" shows
        // the stored zone id differs from the one set here.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Calcutta"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The always-on world-clock settings page, as AodWorldClockSettingsContainer sets it up
        WorldClockContainer page = new WorldClockContainer(activity, new ClockState(activity, Category.AOD));
        activity.setContentView(page);
        addCity(activity, page, "Paris");
        addCity(activity, page, "Tokyo");
        // Four entries: home city, Paris, Tokyo and the trailing empty slot.
        assertEquals(List.of("New Delhi Asia/Kolkata", "Paris Europe/Paris", "Tokyo Asia/Tokyo", "null null"), cities(page.mCityArray));
        page.saveCurrentCities();

        // The empty slot is not stored, so only three cities come back.
        assertEquals(List.of("New Delhi Asia/Kolkata", "Paris Europe/Paris", "Tokyo Asia/Tokyo"),
                cities(new ClockController(activity, Category.AOD).getCityArray()));
        WorldClockContainer again = new WorldClockContainer(activity, new ClockState(activity, Category.AOD));
        // A reloaded page rebuilds three cities plus the empty slot, giving four grid children.
        assertEquals(4, again.mGridView.getChildCount());
    }

    /** The palette is laid over each text's measured bounds, which native graphics gives. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChosenPaletteColoursTheCityNameAsWellAsItsTime() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WorldClockContainer page = new WorldClockContainer(activity, new ClockState(activity, Category.AOD));
        activity.setContentView(page);
        addCity(activity, page, "Paris");

        page.updatePaletteItem(new PaletteItem(0xFFFFC107), false);

        // Index 0 is the home city, so index 1 is the first added city. Its view holder is kept as
        // the grid cell's tag.
        CityClockView paris = ((WorldClockViewHolder) page.mGridView.getViewForIndex(1).getTag()).clockView;
        assertEquals("Paris", paris.cityView.getText().toString());
        assertNotNull(paris.hourMinView.getPaint().getShader());
        assertNotNull(paris.cityView.getPaint().getShader());
    }
}
