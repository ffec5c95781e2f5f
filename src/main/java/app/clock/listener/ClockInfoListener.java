package app.clock.listener;

/**
 * Listener slot of ClockInfoManager; nothing in this build calls it yet, so it declares no members.
 */
public interface ClockInfoListener {
}
