package app.clock.util;

import app.util.ClockLog;

/** The clock log under the name the analogue-clock and face-widget views import. */
public abstract class Logger2 extends ClockLog {
}
