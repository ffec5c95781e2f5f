/*
 * An ArrayList of City with name lookups. Both methods compare names exactly and case-sensitively
 * with equals, skip entries whose name is null or empty, and treat a null or empty query as
 * absent.
 */
package com.samsung.android.clockpack.plugins.clock.util.city;

import android.text.TextUtils;

import java.util.ArrayList;

public class CityArray extends ArrayList<City> {
    public int indexOfCity(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return -1;
        }
        for (int i = 0; i < this.size(); ++i) {
            if (TextUtils.isEmpty(this.get(i).getName())
                    || !cityName.equals(this.get(i).getName())) {
                continue;
            }
            // The first match wins, so with duplicate names only the lowest index comes back; for
            // example, ["Paris","Rome","Paris"] gives 0 for "Paris".
            return i;
        }
        return -1;
    }

    public boolean isContainCity(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return false;
        }
        // Same matching rule as indexOfCity, so this is true exactly when indexOfCity would return
        // 0 or more.
        for (City city : this) {
            if (TextUtils.isEmpty(city.getName())
                    || !cityName.equals(city.getName())) {
                continue;
            }
            return true;
        }
        return false;
    }
}
