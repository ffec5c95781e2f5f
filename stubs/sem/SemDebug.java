// Stand-in for the vendor members of android.os.Debug that stock Android lacks: a development build is the stock
// engineering build.
package sem;

import android.os.Build;

public final class SemDebug {
    private SemDebug() {
    }

    public static boolean semIsProductDev() {
        return Build.IS_ENG;
    }
}
