package com.samsung.android.clockpack.plugins.clock.extension;

/**
 * Two setters giving a clock a city name and time-zone string.
 */
public interface CityClockExtension {

    void setCityName(String cityName);

    void setTimeZone(String timeZone);

}
