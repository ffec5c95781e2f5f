package com.samsung.android.clockpack.plugins.clock.extension;

import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;

/**
 * Supplies a whole CityArray to a clock in one call.
 */
public interface WorldClockExtension {

    void setCities(CityArray cities);

}
