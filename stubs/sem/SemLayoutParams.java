// Stand-in for the vendor members of android.view.WindowManager.LayoutParams that stock Android lacks. Private
// flags are the stock (hidden) privateFlags; the vendor's extension flags and dim duration have no stock
// equivalent.
package sem;

import android.view.WindowManager;

public final class SemLayoutParams {
    private SemLayoutParams() {
    }

    public static void semAddPrivateFlags(WindowManager.LayoutParams params, int flags) {
        params.privateFlags |= flags;
    }

    public static void semAddExtensionFlags(WindowManager.LayoutParams params, int flags) {
    }

    public static void semSetScreenDimDuration(WindowManager.LayoutParams params, long durationMillis) {
    }
}
