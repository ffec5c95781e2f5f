package app.clock.settings;

/** Reacts to a screen state posted through DispatchRunnable (type 0 posts state 0). */
public interface ScreenStateHandler {
    void handleState(int state);
}
