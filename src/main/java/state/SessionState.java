package state;

/**
 * The id of this process's lock-screen session, taken once when it is first asked for. Clock
 * areas stored under an override are kept apart per session by it.
 */
public final class SessionState {
    private static SessionState instance;

    public final long sessionId = System.currentTimeMillis();

    public static synchronized SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
