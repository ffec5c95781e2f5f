/*
 * Builds an in-memory catalogue of world-clock cities from parallel resource arrays and serves
 * lookups from it. The constructor combines city names, a city-to-country index table, country
 * names and time zone ids into City objects. It stores each one in a list, in a sparse index keyed
 * by its position (the uniqueID) and in a map keyed by name and country. getCityByUniqueId reads
 * the position index. getCityArray decodes a semicolon-separated list of JSON cities and refreshes
 * each one from the catalogue and resources, after first adding the result of getHomeCity.
 * getHomeCity maps the default time zone to a city, first by zone id and then by raw offset.
 */
package com.samsung.android.uniform.manager;

import app.common.util.CommonUtils;

import android.content.Context;
import android.util.SparseArray;

import app.util.LogLevel;
import app.util.ClockLog;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;
import com.samsung.android.clockpack.plugins.clock.util.city.IWorldClockManager;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TimeZone;

public final class WorldClockManager implements IWorldClockManager {
    public final Context context;
    /**
     * Keeps resource order, which getHomeCity relies on when it returns the first match.
     */
    public final ArrayList<City> cities;
    /**
     * Keyed by uniqueID, which equals the city's row in R.array.Cities.
     */
    public final SparseArray<City> citiesById;
    public final HashMap<String, City> citiesByKey;

    public WorldClockManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.cities = new ArrayList<>();
        this.citiesById = new SparseArray<>();
        this.citiesByKey = new HashMap<>();
        // The arrays are parallel: row i of Cities, time_zone_list and city_country_mapping_table
        // describes the same city. The mapping value at row i is an index into Countries, not a
        // row.
        String[] cityNames = context.getResources().getStringArray(R.array.Cities);
        Intrinsics.checkNotNullExpressionValue(cityNames, "context.resources.getStringArray(R.array.Cities)");
        String[] countries = context.getResources().getStringArray(R.array.Countries);
        Intrinsics.checkNotNullExpressionValue(countries, "context.resources.getStr\u2026gArray(R.array.Countries)");
        String[] timeZoneIds = context.getResources().getStringArray(R.array.time_zone_list);
        Intrinsics.checkNotNullExpressionValue(timeZoneIds, "context.resources.getStr\u2026y(R.array.time_zone_list)");
        int[] countryMapping = context.getResources().getIntArray(R.array.city_country_mapping_table);
        Intrinsics.checkNotNullExpressionValue(countryMapping, "context.resources.getInt\u2026ty_country_mapping_table)");
        try {
            int length = cityNames.length;
            int index = 0;
            // index and uniqueId advance together, so a city's uniqueID is always its row in the
            // resource arrays.
            int uniqueId = 0;
            while (index < length) {
                String cityName = cityNames[index];
                int countryIndex = countryMapping[uniqueId];
                City city = new City(cityName, countries[countryIndex], timeZoneIds[uniqueId], -1, uniqueId, -1);
                // If a later city has the same name and country, it replaces the earlier one in
                // citiesByKey, while cities and citiesById keep both.
                this.citiesByKey.put(cityKey(city), city);
                this.cities.add(city);
                this.citiesById.put(uniqueId, city);
                index++;
                uniqueId++;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // If a table is shorter than Cities, or a mapping value is out of range, building
            // stops at that row. The cities added so far remain, and the error is only logged.
            ClockLog.logErrorWithExceptionAt("WorldClockManager", String.valueOf(e.getMessage()), null, LogLevel.HIGH_IMPORTANT);
        }
    }

    /**
     * The key is the city name followed by the result of CommonUtils.concat on the separator and
     * country. A null country makes the check throw.
     */
    public static String cityKey(City city) {
        String name = city.name;
        Intrinsics.checkNotNullExpressionValue(city.country, "country");
        return name + CommonUtils.concat(", ", city.country);
    }

    @Override
    public final CityArray getCityArray(String array) {
        Intrinsics.checkNotNullParameter(array, "list");
        CityArray cityArray = new CityArray();
        Gson gson = new Gson();
        // The home city's result is always added first, before any listed city, even when the
        // input string is empty.
        cityArray.add(this.getHomeCity());
        boolean notEmpty;
        if (array.length() > 0) {
            notEmpty = true;
        } else {
            notEmpty = false;
        }

        if (notEmpty) {
            // Splits on ";" with no limit, and each segment is parsed as one JSON City. For
            // example, two JSON objects joined by ";" give two entries after the home city.
            Iterator iterator = StringsKt.split(array, new String[]{";"}, false, 0).iterator();

            while (iterator.hasNext()) {
                City city = gson.fromJson((String) iterator.next(), City.class);
                // Only the uniqueID from the JSON decides identity. Name, time zone and zone id
                // are replaced from the catalogue and from resources read at call time, and an
                // unknown id makes getCityByUniqueId throw.
                City cityByUniqueId = getCityByUniqueId(city.uniqueID);
                int arrayId = city.uniqueID;
                String cityName = context.getResources().getStringArray(R.array.Cities)[arrayId];
                Intrinsics.checkNotNullExpressionValue(cityName, "context.resources.getStr\u2026Array(R.array.Cities)[id]");
                city.name = cityName;
                city.setTimeZone(cityByUniqueId.getTimeZone());
                city.timeZoneID = cityByUniqueId.timeZoneID;
                cityArray.add(city);
            }
        }

        ClockLog.logInfo("WorldClockManager", "getCityArray: " + cityArray);
        return cityArray;
    }

    @Override // com.samsung.android.clockpack.plugins.clock.util.city.IWorldClockManager
    public final City getCityByUniqueId(int uniqueId) {
        // Returns the city at that resource row. An id missing from the index fails the null check
        // below and throws instead of returning null.
        ClockLog.logInfo("WorldClockManager", "getCityByUniqueId: uniqueId=" + uniqueId);
        City city = this.citiesById.get(uniqueId);
        ClockLog.logInfo("WorldClockManager", "getCityByUniqueId: city=" + city);
        Intrinsics.checkNotNullExpressionValue(city, "cityList[uniqueId].also \u2026yByUniqueId: city=$it\") }");
        return city;
    }

    @Override // com.samsung.android.clockpack.plugins.clock.util.city.IWorldClockManager
    public final City getHomeCity() {
        // Calendar.getInstance uses the default time zone, so the result follows the device
        // setting at the moment of the call.
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        ClockLog.logInfo("WorldClockManager", "getSupportTimeZone: timeZoneId=" + (timeZone != null ? timeZone.getID() : null));
        if (timeZone == null) {
            throw new IllegalArgumentException("null timezone");
        }
        // Map time zones without an own city entry to a supported one
        String id = timeZone.getID();
        String supportedId;
        if (id != null) {
            switch (id) {
                case "Pacific/Majuro":
                    supportedId = "Pacific/Tarawa";
                    break;
                case "Asia/Oral":
                    supportedId = "Asia/Yekaterinburg";
                    break;
                case "Asia/Calcutta":
                    supportedId = "Asia/Kolkata";
                    break;
                case "Asia/Vientiane":
                    supportedId = "Asia/Bangkok";
                    break;
                case "Atlantic/Cape_Verde":
                    supportedId = "Atlantic/Azores";
                    break;
                case "Asia/Saigon":
                    supportedId = "Asia/Ho_Chi_Minh";
                    break;
                case "America/Chihuahua":
                    supportedId = "America/Mazatlan";
                    break;
                case "Africa/Brazzaville":
                    supportedId = "Africa/Kinshasa";
                    break;
                case "Europe/Sarajevo":
                    supportedId = "Europe/Belgrade";
                    break;
                case "Africa/Windhoek":
                    supportedId = "Africa/Luanda";
                    break;
                case "America/Manaus":
                    supportedId = "America/Sao_Paulo";
                    break;
                case "Australia/Lord_Howe":
                    supportedId = "Australia/Sydney";
                    break;
                default:
                    supportedId = timeZone.getID();
                    break;
            }
        } else {
            supportedId = timeZone.getID();
        }
        // setID changes only the id and no other data, so getRawOffset below still reports the
        // device zone's offset. For example, a device in Asia/Calcutta is matched by zone id as
        // Asia/Kolkata.
        timeZone.setID(supportedId);
        ClockLog.logInfo("WorldClockManager", "getCityByTimeZone: timeZone=" + timeZone);
        ArrayList<City> matches = new ArrayList<>();
        for (City city : this.cities) {
            if (Intrinsics.areEqual(city.timeZoneID, timeZone.getID())) {
                matches.add(city);
            }
        }
        if (matches.isEmpty()) {
            // No city with the same zone id: fall back to the first city with the same raw offset
            for (City city : this.cities) {
                // Compares the city's stored rawOffset as-is with TimeZone.getRawOffset, which
                // ignores daylight saving, and the first city in resource order wins.
                if (city.rawOffset == timeZone.getRawOffset()) {
                    return city;
                }
            }
            // Returns null when no city matches by either zone id or offset.
            return null;
        }
        for (City city : matches) {
            // For Europe/Kiev the first matching city is skipped
            if (Intrinsics.areEqual(timeZone.getID(), "Europe/Kiev")) {
                if (matches.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (Intrinsics.areEqual(matches.get(0), city)) {
                    continue;
                }
            }
            // For any zone other than Europe/Kiev, the first matching city in resource order is
            // returned.
            return city;
        }
        // Reached when the zone is Europe/Kiev and only one city matches it: that city is skipped,
        // so null is returned.
        return null;
    }
}
