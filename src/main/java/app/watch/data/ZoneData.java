package app.watch.data;

import android.icu.util.TimeZone;
import android.util.Log;

import app.talrivio.CommonUtils;

import java.time.zone.ZoneRulesException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ZoneData {

    public final int id;

    public final List<String> values;

    public final String name;

    public TimeZone timeZone;

    public boolean fallback;

    public boolean emptyList;

    /**
     * A null or empty tz, or one that is not recognised or throws ZoneRulesException, sets fallback and uses the
     * default zone. textValues splits on single spaces, so adjacent spaces yield empty entries.
     * Null or empty textValues gives an empty list and sets emptyList.
     */
    public ZoneData(int id, String tz, String textValues, String name) {
        this.id = id;
        if (CommonUtils.isNullOrEmpty(tz)) {
            this.fallback = true;
        } else try {
            timeZone = TimeZone.getTimeZone(tz);
            fallback = TimeZone.UNKNOWN_ZONE_ID.equals(timeZone.getID());
        } catch (ZoneRulesException e) {
            Log.e("Watch:IcuData", "invalid timezone: " + tz);
            fallback = true;
        }
        if (fallback) {
            timeZone = TimeZone.getDefault();
        }
        if (CommonUtils.isNullOrEmpty(textValues)) {
            emptyList = true;
            values = new ArrayList<>();
        } else {
            values = Arrays.asList(textValues.split(" "));
        }
        this.name = name;
    }

    /**
     * Equality and hash use id alone, so entries with the same id match even if their zone or name
     * differ.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ZoneData && ((ZoneData) obj).id == this.id;
    }

    @Override
    public final int hashCode() {
        return id;
    }

}
