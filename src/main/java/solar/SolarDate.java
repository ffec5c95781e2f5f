package solar;

import android.text.format.Time;

/**
 * A Gregorian date taken from a Time set in the given zone; normalize() copies its year, zero-based
 * month and day of month.
 */
public class SolarDate {
    public final Time time = new Time();
    public String timezone = Time.getCurrentTimezone();
    public int year;
    public int month;
    public int day;

    public void normalize() {
        time.normalize(true);
        year = time.year;
        month = time.month;
        day = time.monthDay;
    }
}
