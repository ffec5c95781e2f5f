/*
 * Mutable, public-field snapshot of the keyguard window layout, which
 * SecKeyguardStatusViewObserver applies to its views. By default the container is shown, the clip
 * layout is VISIBLE (0), and the clip width is -1. The other ints default to 0, so
 * additionalInfoVisible starts as View.VISIBLE and all paddings start at zero. The configuration
 * is kept in a wrapper that updateConfiguration merges into.
 */
package com.samsung.android.app.welvavik;

import android.content.res.Configuration;
import android.widget.RemoteViews;

public final class WelvaVikWindowState {
    public final CustomConfiguration config;
    public boolean containerVisible;
    public int rotation = 0;
    public RemoteViews additionalInfoRemoteView = null;
    public boolean additionalViewGoingToSleep;
    public int additionalInfoVisible;
    public int additionalInfoGravity;
    public int clipLayoutWidth;
    public int clipLayoutVisibility;
    public int clipLayoutGravity;
    public boolean dashBoardVIRunning;
    public int clockSideStartPadding;
    public int clockSideEndPadding;
    public int musicSideStartPadding;
    public int musicSideEndPadding;
    public int infoSideStartPadding;
    public int infoSideEndPadding;

    public WelvaVikWindowState() {
        containerVisible = true;
        clipLayoutVisibility = 0;
        // The wrapper starts from an empty Configuration until updateConfiguration is first called
        // with a real one.
        config = new CustomConfiguration(new Configuration());
        clipLayoutWidth = -1;
    }

    public final void updateConfiguration(Configuration configuration) {
        if (configuration == null) {
            // A null configuration is ignored, so the previous values stay in place.
            return;
        }
        config.applyConfiguration(configuration);
    }

    @Override
    public final String toString() {
        // The label reads WelvaVikContainerLiveData and mHasCMAS is always printed as false.
        // clipLayoutGravity does not appear in the output.
        return "WelvaVikContainerLiveData{mIsContainerVisible=" +
            containerVisible + ", mClipLayoutVisibility=" + clipLayoutVisibility +
            ", mRotation=" + rotation + ", mIsDashBoardVIRunning=" +
            dashBoardVIRunning + ", mIsAdditionalInfoVisible=" +
            additionalInfoVisible + ", mAdditionalInfoGravity=" +
            additionalInfoGravity + ", mClockSideStartPadding=" +
            clockSideStartPadding + ", mClockSideEndPadding=" +
            clockSideEndPadding + ", mMusicSideStartPadding=" +
            musicSideStartPadding + ", mMusicSideEndPadding=" +
            musicSideEndPadding + ", mInfoSideStartPadding=" +
            infoSideStartPadding + ", mInfoSideEndPadding=" +
            infoSideEndPadding + ", mClipLayoutWidth = " +
            clipLayoutWidth + ", mAdditionalInfoRemoteView=" +
            additionalInfoRemoteView + ", mHasCMAS=false" +
            ", mIsAdditionalViewGoingToSleep=" + additionalViewGoingToSleep +
            ", mConfig=" + config + "}";
    }
}
