package timer;

/**
 * Told when a CountdownTimer has run its whole count.
 */
public interface IntervalHandler {
    void onFinish();
}
