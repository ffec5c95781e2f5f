package app.systemapi;

import android.os.Debug;

/**
 * Names the methods that led to the current call, for log lines.
 */
public final class DebugHelper {
    public static DebugHelper instance;

    public static synchronized DebugHelper getInstance() {
        if (instance == null) {
            instance = new DebugHelper();
        }
        return instance;
    }

    /** The given number of calling methods, nearest first, separated by spaces. */
    public String getCallers(int depth) {
        return Debug.getCallers(depth);
    }
}
