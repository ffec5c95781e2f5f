// Stand-in for the vendor preference library's summary colour member on androidx Preference
// (seslSetSummaryColor), which the served androidx.preference lacks; stock has no equivalent.
package sem;

import androidx.preference.Preference;

public final class SemPreference {
    private SemPreference() {
    }

    /** Stock preferences keep the theme's summary colour. */
    public static void seslSetSummaryColor(Preference preference, int color) {
    }
}
