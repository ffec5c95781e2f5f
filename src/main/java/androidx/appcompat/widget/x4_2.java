package androidx.appcompat.widget;

import android.view.View;

/**
 * The tooltip helper under the name the date picker calls it by: sets the tooltip text a view shows on long press or
 * hover.
 */
public final class x4_2 {
    private x4_2() {
    }

    public static void a(View view, CharSequence tooltipText) {
        TooltipCompat.setTooltipText(view, tooltipText);
    }
}
