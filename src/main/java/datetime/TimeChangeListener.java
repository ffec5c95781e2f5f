package datetime;

/** Receives each time update of a {@link ClockTicker}. */
public interface TimeChangeListener {
    void onTimeChanged(DateTimeInfo dateTimeInfo);
}
