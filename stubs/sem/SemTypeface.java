// Stand-in for the vendor members of android.graphics.Typeface that stock Android lacks: a stock phone has no
// user-chosen system font, so the font style is always the default one.
package sem;

public final class SemTypeface {
    private SemTypeface() {
    }

    public static boolean semIsDefaultFontStyle() {
        return true;
    }
}
