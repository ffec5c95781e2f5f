// Stand-in for the vendor members of android.app.ActivityManager that stock Android lacks: the stock (hidden)
// equivalent.
package sem;

import android.app.ActivityManager;

public final class SemActivityManager {
    private SemActivityManager() {
    }

    public static int semGetCurrentUser() {
        return ActivityManager.getCurrentUser();
    }
}
