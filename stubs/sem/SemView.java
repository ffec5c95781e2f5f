// Stand-in for the vendor members of android.view.View that stock Android lacks (view.semX(..) becomes
// SemView.semX(view, ..)). Each does the stock equivalent where there is one.
package sem;

import android.view.SemBlurInfo;
import android.view.View;

public final class SemView {
    private SemView() {
    }

    /** Vendor-drawn rounded corners; stock views draw none. */
    public static void semSetRoundedCorners(View view, int corners) {
    }

    /** The colour of the vendor-drawn rounded corners; stock views draw none. */
    public static void semSetRoundedCornerColor(View view, int corners, int color) {
    }

    /** Hover popup type 0 shows none; any other shows the view's description as the stock tooltip. */
    public static void semSetHoverPopupType(View view, int type) {
        view.setTooltipText(type == 0 ? null : view.getContentDescription());
    }

    /** A blur of what lies behind the view; stock views cannot blur their background. */
    public static void semSetBlurInfo(View view, SemBlurInfo blurInfo) {
    }
}
