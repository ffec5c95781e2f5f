package com.samsung.android.uniform.manager;

import static org.junit.Assert.assertEquals;

import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WorldClockCitiesTest {
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    private static List<String> cities(CityArray cities) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            names.add(((City) cities.get(i)).name + " " + ((City) cities.get(i)).timeZoneID);
        }
        return names;
    }

    @Test
    public void theStoredCitiesFollowTheHomeCityOfTheDeviceZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Calcutta"));
        WorldClockManager manager = new WorldClockManager(RuntimeEnvironment.getApplication());
        assertEquals("Asia/Kolkata", manager.getHomeCity().timeZoneID);
        assertEquals(List.of("New Delhi Asia/Kolkata", "Tokyo Asia/Tokyo", "Paris Europe/Paris"),
                cities(manager.getCityArray("{\"name\":\"an old name\",\"uniqueID\":1};{\"uniqueID\":15}")));
    }
}
