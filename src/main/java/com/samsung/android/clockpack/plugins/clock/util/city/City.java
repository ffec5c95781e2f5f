package com.samsung.android.clockpack.plugins.clock.util.city;

import java.util.TimeZone;

/**
 * One world-clock city: its name, country, time zone id and the unique id that the stored
 * selection keeps. An empty City (no name) stands for the "add city" slot of the editor.
 * A raw offset of -1 means "take it from the time zone".
 */
public class City {
    public String name;
    public String country;
    public String timeZoneID;
    public int rawOffset = -1;
    public int uniqueID = -1;
    public int dstOffset = -1;
    private transient TimeZone timeZone;

    public City() {
    }

    public City(String name, String country, String timeZoneID, int rawOffset, int uniqueID, int dstOffset) {
        this.name = name;
        this.country = country;
        this.timeZoneID = timeZoneID;
        this.rawOffset = rawOffset;
        this.uniqueID = uniqueID;
        this.dstOffset = dstOffset;
    }

    public City(City other) {
        this(other.name, other.country, other.timeZoneID, other.rawOffset, other.uniqueID, other.dstOffset);
        this.timeZone = other.timeZone;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public int getUniqueID() {
        return uniqueID;
    }

    public String getTimeZoneID() {
        return timeZoneID;
    }

    public TimeZone getTimeZone() {
        if (timeZone == null && timeZoneID != null) {
            timeZone = TimeZone.getTimeZone(timeZoneID);
        }
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        if (timeZone != null) {
            this.timeZoneID = timeZone.getID();
        }
    }

    public int getLocalRawOffset() {
        if (rawOffset != -1) {
            return rawOffset;
        }
        TimeZone zone = getTimeZone();
        return zone == null ? 0 : zone.getRawOffset();
    }
}
