/*
 * Holds one flag, true when the platform build type is eng or userdebug.
 */
package app.util;

import android.os.Build;

public abstract class BuildUtils {
    public static final boolean isDebugBuild = "eng".equals(Build.TYPE)
            || "userdebug".equals(Build.TYPE);
}
