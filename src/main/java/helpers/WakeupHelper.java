package helpers;

/**
 * Per-page wake-up helper; each dashboard page creates its own. The pages call nothing on it yet.
 */
public final class WakeupHelper {
}
