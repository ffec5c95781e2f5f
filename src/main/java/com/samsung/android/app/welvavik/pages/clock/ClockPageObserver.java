/*
 * Lifecycle observer that refreshes the clock page: kind 0 re-attaches the clock view when a clock
 * position item arrives, and any other kind re-applies the scale mode when the music panel state
 * changes.
 */
package com.samsung.android.app.welvavik.pages.clock;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.samsung.android.app.welvavik.KeyguardClockPositionItem;
import com.samsung.android.app.welvavik.pages.music.MusicPanelState;

public final class ClockPageObserver implements Observer {
    public final int kind;
    public final WelvaVikClockPage page;

    public ClockPageObserver(WelvaVikClockPage welvaVikClockPage, int kind) {
        this.kind = kind;
        this.page = welvaVikClockPage;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        WelvaVikClockPage welvaVikClockPage = this.page;
        switch (i) {
            case 0:
                KeyguardClockPositionItem keyguardClockPositionItem = (KeyguardClockPositionItem) obj;
                // The position item itself is unused; only its arrival matters, and a value of
                // another type fails the cast above.
                welvaVikClockPage.onContentsViewAttached(welvaVikClockPage.clockView);
                return;
            default:
                Log.d(welvaVikClockPage.getTag(), "mMusicPageShowingObserver onChanged() : " + ((MusicPanelState) obj));
                welvaVikClockPage.updateScaleMode(welvaVikClockPage.clockView, welvaVikClockPage.pageState);
                return;
        }
    }
}
