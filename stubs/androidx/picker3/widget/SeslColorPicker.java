// Stand-in for the vendor androidx fork's androidx.picker3.widget.SeslColorPicker (not served by any registry;
// some members keep the fork's shrunk names): a colour picker that reports the picked colour to its listener
// and keeps the recently used colours. Without the fork's palette views no colour is picked here; the
// listener is kept for the caller that reports one.
package androidx.picker3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SeslColorPicker extends LinearLayout {
    private final RecentColorInfo recentColorInfo = new RecentColorInfo();
    private k_2 listener;
    private boolean opacityBarEnabled;
    private int currentColor;

    public SeslColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(k_2 listener) {
        this.listener = listener;
    }

    public void setOpacityBarEnabled(boolean enabled) {
        opacityBarEnabled = enabled;
    }

    public RecentColorInfo getRecentColorInfo() {
        return recentColorInfo;
    }

    /** Applies the recent-colour info: its colour becomes the shown one and heads the recent colours. */
    public void h() {
        Integer color = recentColorInfo.c;
        if (color == null) {
            return;
        }
        currentColor = color;
        recentColorInfo.colors.remove(color);
        recentColorInfo.colors.add(0, color);
    }

    /** The recently used colours and the colour to show next. */
    public static class RecentColorInfo {
        /** The colour to show next. */
        public Integer c;
        final List<Integer> colors = new ArrayList<>();
    }
}
