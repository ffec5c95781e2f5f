package app.debug;

import android.os.Build;

/**
 * Abstract, so it cannot be instantiated directly; only its static block runs.
 */
public abstract class BuildTypeCheck {
    public static final int NONE;

    static {
        // Assigned here rather than inline, so NONE is not a compile-time constant and callers
        // read it at run time.
        NONE = 0;
        String str = Build.TYPE;
        // The build type is compared, but the result is not used.
        if (!str.equals("eng") && !str.equals("userdebug")) {
        }
    }
}
