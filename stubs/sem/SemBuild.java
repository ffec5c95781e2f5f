// Stand-in for the vendor fields of android.os.Build that stock Android lacks: a stock phone has no vendor
// platform, so its version is 0.
package sem;

public final class SemBuild {
    private SemBuild() {
    }

    /** Build.VERSION. */
    public static final class VERSION {
        private VERSION() {
        }

        public static final int SEM_PLATFORM_INT = 0;
    }
}
