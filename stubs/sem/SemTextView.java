// Stand-in for the vendor members of android.widget.TextView that stock Android lacks (textView.semX(..)
// becomes SemTextView.semX(textView, ..)). Each does the stock equivalent where there is one: shadows and glows
// are the stock text shadow layer; strokes, gradients and multi-selection have none.
package sem;

import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;

public final class SemTextView {
    private SemTextView() {
    }

    public static void semAddOuterShadowTextEffect(TextView view, float blurRadius, float shadowRadius, float dx,
            int color, float dy) {
        view.setShadowLayer(blurRadius, dx, dy, color);
    }

    /** A glow is a shadow without offset. */
    public static void semAddOuterGlowTextEffect(TextView view, float size, int color, float offset) {
        view.setShadowLayer(size, 0f, 0f, color);
    }

    public static void semAddStrokeTextEffect(TextView view, float size, int color, float offset) {
    }

    public static void semAddLinearGradientTextEffect(TextView view, float angle, float x, int[] colors,
            float[] positions, float[] offsets, float y) {
    }

    /** Clears the shadow layer the effects above set. */
    public static void semClearAllTextEffect(TextView view) {
        view.setShadowLayer(0f, 0f, 0f, 0);
    }

    public static void semSetMultiSelectionEnabled(TextView view, boolean enabled) {
    }

    /** Uses the font file as the view's typeface; a missing file leaves the typeface as it is. */
    public static boolean semSetFontFromFile(TextView view, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        view.setTypeface(Typeface.createFromFile(file));
        return true;
    }
}
