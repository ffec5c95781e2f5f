package com.samsung.android.clockpack.plugins.clock.util.city;

import java.util.TimeZone;

/**
 * One world-clock city. The lists keep cities as JSON (gson) of name, country, uniqueID and
 * timeZoneID; the raw offset and the TimeZone object follow the zone id.
 */
public class City {
    public String name;
    public String country;
    public String timeZoneID;
    public int uniqueID = -1;
    /** Position in a city list; -1 when unset. */
    public int index = -1;
    /** Position in a shown list; -1 when unset. */
    public int position = -1;
    /** The zone's standard offset from UTC in milliseconds. */
    public int rawOffset;
    public transient TimeZone timeZone;

    public City() {
    }

    public City(City other) {
        this.name = other.name;
        this.country = other.country;
        this.timeZoneID = other.timeZoneID;
        this.uniqueID = other.uniqueID;
        this.index = other.index;
        this.position = other.position;
        this.rawOffset = other.rawOffset;
        this.timeZone = other.timeZone;
    }

    public City(String name, String country, String timeZoneID, int index, int uniqueID, int position) {
        this.name = name;
        this.country = country;
        this.uniqueID = uniqueID;
        this.index = index;
        this.position = position;
        setTimeZone(timeZoneID == null ? null : TimeZone.getTimeZone(timeZoneID));
        this.timeZoneID = timeZoneID;
    }

    public String getName() {
        return name;
    }

    public String getTimeZoneID() {
        return timeZoneID;
    }

    public int getUniqueID() {
        return uniqueID;
    }

    /** The zone object, made from timeZoneID when none was set (as after reading JSON). */
    public TimeZone getTimeZone() {
        if (timeZone == null && timeZoneID != null) {
            timeZone = TimeZone.getTimeZone(timeZoneID);
        }
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        this.rawOffset = timeZone == null ? 0 : timeZone.getRawOffset();
    }

    public int getLocalRawOffset() {
        return rawOffset;
    }

    @Override
    public String toString() {
        return "City{" + name + ", " + country + ", " + timeZoneID + ", id=" + uniqueID + "}";
    }
}
