package app.time;

/** A step of time and the pattern letters of the field it advances. */
public final class TimeSpan {
    public final long millis;
    public final String[] units;
    public final int kind;

    public TimeSpan(long millis, String[] units, int kind) {
        this.millis = millis;
        this.units = units;
        this.kind = kind;
    }
}
