package app.time;

/**
 * The step between sampled times for the pattern letters of one kind of field (seconds, minutes,
 * hours, days, months), and how many samples are taken.
 */
public final class TimeSpan {
    public final long millis;
    public final String[] units;
    public final int count;

    public TimeSpan(long millis, String[] units, int count) {
        this.millis = millis;
        this.units = units;
        this.count = count;
    }
}
