package com.samsung.android.app.welvavik.pages.alarm;

import android.view.View;

/**
 * Click handler of the alarm page's dashboard card. Kind 4 is the card's dismiss text: it acts as
 * the click on the view it was given (the no-alarm row, which opens the clock app's alarm list,
 * where the alarm is dismissed); without that view the click does nothing.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final WelvaVikAlarmPage page;
    public final int kind;
    public final View target;

    public ItemClickListener(WelvaVikAlarmPage page, int kind, View target) {
        this.page = page;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 4 && target != null) {
            target.performClick();
        }
    }
}
