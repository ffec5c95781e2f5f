// Stand-in for the vendor androidx fork's androidx.picker.widget.SeslDatePicker (not served by any registry;
// its members keep the fork's shrunk names): a date picker with a calendar header, previous/next month
// buttons and a month pager.
package androidx.picker.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class SeslDatePicker extends LinearLayout {
    /** The context. */
    public final Context d;
    /** The shown mode: 0 calendar, 1 spinner. */
    public int t;
    /** The header text. */
    public final TextView S;
    /** The calendar view. */
    public final View Q;
    /** The previous and next month buttons. */
    public final ImageButton e0;
    public final ImageButton f0;
    /** The current month page and the number of pages. */
    public int K;
    public int L;
    /** The current and the previously shown date. */
    public final Calendar p = Calendar.getInstance();
    public final Calendar m = Calendar.getInstance();
    private int minYear = 1902;
    private int maxYear = 2100;

    public SeslDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        d = context;
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        e0 = new ImageButton(context);
        S = new TextView(context);
        f0 = new ImageButton(context);
        header.addView(e0);
        header.addView(S);
        header.addView(f0);
        addView(header);
        Q = new View(context);
        addView(Q);
    }

    public int getMinYear() {
        return minYear;
    }

    public int getMaxYear() {
        return maxYear;
    }

    /** Refreshes the month buttons' descriptions after a page change. */
    public void l() {
        e0.setContentDescription(e0.getContentDescription());
        f0.setContentDescription(f0.getContentDescription());
    }

    /** Dims and enables the previous month button. */
    public static void d(SeslDatePicker picker, float alpha, boolean enabled) {
        picker.e0.setAlpha(alpha);
        picker.e0.setEnabled(enabled);
    }

    /** Dims and enables the next month button. */
    public static void a(SeslDatePicker picker, float alpha, boolean enabled) {
        picker.f0.setAlpha(alpha);
        picker.f0.setEnabled(enabled);
    }

    /** The header text of a date. */
    public static String b(SeslDatePicker picker, Calendar calendar) {
        return DateUtils.formatDateTime(picker.d, calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }
}
