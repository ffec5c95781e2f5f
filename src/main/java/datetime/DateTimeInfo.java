package datetime;

/** One time update: the texts a clock shows and speaks, for one time zone. */
public final class DateTimeInfo {
    public String timeZone;
    public long timeMillis;
    public int millis;
    public String hour = "";
    public String minute = "";
    /** Empty when the clock shows no seconds. */
    public String second = "";
    /** Empty in 24-hour mode. */
    public String amPm = "";
    public boolean amPmLeading;
    public boolean is24HourFormat;
    public String colon = ":";
    public String hourMin = "";
    public String hourMinSec = "";
    public String date = "";
    /** The date formatted from the decorated pattern (with its spans), when the format has a decorator. */
    public CharSequence styledDate;
    public String dateDescription = "";
    public String ttsText = "";
    public String description = "";

    public String getDescription() {
        return description;
    }

    public String getTtsText() {
        return ttsText;
    }

    @Override
    public String toString() {
        return "DateTimeInfo{" + hourMinSec + " " + amPm + ", " + date + ", zone=" + timeZone + "}";
    }

    /** The date in the alternate calendar (lunar, hijri, persian), when one applies. */
    public String alternateCalendarDate;

    public String getAlternateDate() {
        return alternateCalendarDate != null ? alternateCalendarDate : date;
    }
}
