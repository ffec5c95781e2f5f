package com.samsung.android.clockpack.plugins.clock.util.city;

/**
 * Supplies the home city, a CityArray for a data string, and lookup by unique id.
 */
public interface IWorldClockManager {
    City getHomeCity();
    CityArray getCityArray(String cityData);
    City getCityByUniqueId(int uniqueId);
}
