/*
 * Long-press handler that consumes every long click by returning true and does nothing else.
 */
package com.samsung.android.app.welvavik.pages.clock;

import android.view.View;

public final class ClockLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}
