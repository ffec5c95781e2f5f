package ambient;

/**
 * A tick of the watch-face timer (DispatchRunnable's default type): handler is its AmbientHandler,
 * delay the tick period in ms and value the delay to the next tick after a restart.
 */
public final class TimerTask {
    public final Object handler;
    public final long delay;
    public final long value;

    public TimerTask(Object handler, long delay, long value) {
        this.handler = handler;
        this.delay = delay;
        this.value = value;
    }
}
