// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): its debug log
// of one named value.
package logging;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String label, int value, String tag) {
        Log.d(tag, label + value);
    }
}
