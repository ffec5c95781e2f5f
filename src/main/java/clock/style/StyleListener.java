package clock.style;

/**
 * One of the two roles ClockStyleBase joins; no caller uses a member of it.
 */
public interface StyleListener {
}
