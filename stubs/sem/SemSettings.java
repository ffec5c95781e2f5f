// Stand-in for the vendor members of android.provider.Settings.System that stock Android lacks
// (Settings.System.semX(..) becomes SemSettings.System.semX(..)): each is the stock (hidden) equivalent.
package sem;

import android.content.ContentResolver;
import android.provider.Settings;

public final class SemSettings {
    private SemSettings() {
    }

    /** Settings.System. */
    public static final class System {
        private System() {
        }

        public static int semGetIntForUser(ContentResolver resolver, String name, int defaultValue, int userId) {
            return Settings.System.getIntForUser(resolver, name, defaultValue, userId);
        }

        public static boolean semPutIntForUser(ContentResolver resolver, String name, int value, int userId) {
            return Settings.System.putIntForUser(resolver, name, value, userId);
        }
    }
}
