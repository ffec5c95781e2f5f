package com.samsung.android.app.welvavik.pages.music;

/**
 * What MusicPageShownManager publishes for the lock-screen music panel: whether it is shown,
 * whether the page must be attached again, and whether a hide is animated (a swipe away).
 */
public final class MusicPanelState {
    public final boolean shown;
    public final boolean reattach;
    public final boolean smooth;

    public MusicPanelState(boolean shown, boolean reattach, boolean smooth) {
        this.shown = shown;
        this.reattach = reattach;
        this.smooth = smooth;
    }

    @Override
    public String toString() {
        return "MusicPanelState(shown=" + shown + ", reattach=" + reattach + ", smooth=" + smooth + ")";
    }
}
