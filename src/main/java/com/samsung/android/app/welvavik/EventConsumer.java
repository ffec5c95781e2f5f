/*
 * Applies one of four view model updates when accept receives a value, chosen by the type fixed at
 * construction. Types 0, 1 and 3 change the view model's container state and end with
 * notifyContainerChanged, so that observers see the finished state. Type 2 marks the music page as
 * shown, using the received string. Type 1 also removes a stored clock area override while the
 * lock star feature is enabled.
 */
package com.samsung.android.app.welvavik;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.RemoteViews;

import app.util.LogLevel;
import app.util.ClockLog;

import com.samsung.android.app.welvavik.common.CommonUtils;
import com.samsung.android.app.welvavik.manager.WelvaVikClockRectManager;
import com.samsung.android.app.welvavik.manager.MusicPageShownManager;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.function.Consumer;

public final class EventConsumer implements Consumer {
    public final int type;
    public final WelvaVikViewModel viewModel;

    public EventConsumer(WelvaVikViewModel welvaVikViewModel, int type) {
        this.type = type;
        this.viewModel = welvaVikViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;

        WelvaVikViewModel welvaVikViewModel = this.viewModel;
        switch (i) {
            case 0:
                RemoteViews remoteViews = (RemoteViews) obj;
                Uri[] uriArr = WelvaVikViewModel.powerSavingUris;
                // With null remote views the log reads "updateAdditionalInfoView no view";
                // otherwise it includes the package name.
                StringBuilder sb = new StringBuilder("updateAdditionalInfoView ");
                String concat = remoteViews != null ? "pkg: " + remoteViews.getPackage() : "no view";
                FaceLog.debug("WelvaVikViewModel", sb.append(concat).toString());
                WelvaVikWindowState configState = welvaVikViewModel.containerState;
                // The view is stored before the refresh and notify calls so that both act on the
                // new value, and a null value clears it.
                configState.additionalInfoRemoteView = remoteViews;
                welvaVikViewModel.refreshInfoParameters("additional info");
                welvaVikViewModel.notifyContainerChanged();
                return;
            case 1:
                Void ignored = (Void) obj;
                Uri[] uriArr2 = WelvaVikViewModel.powerSavingUris;
                FaceLog.debug("WelvaVikViewModel", "updateLockStar");
                // Resets clip layout visibility to NONE, then recomputes scale from the current
                // landscape and main display flags and gravity for the current clock type, before
                // refreshing the info parameters.
                welvaVikViewModel.updateClipLayoutVisibility(PageState.NONE);
                welvaVikViewModel.updateLockClockScale(welvaVikViewModel.isLandscape(),
                        welvaVikViewModel.mIsMainDisplay);
                welvaVikViewModel.updateGravity(welvaVikViewModel.mCurrentClockType, false);
                welvaVikViewModel.refreshInfoParameters("lockstar");
                WelvaVikClockRectManager clockRectManager = welvaVikViewModel.mClockRectManager;
                // The override cleanup runs only while lock star is enabled; otherwise this case
                // only notifies.
                if (welvaVikViewModel.mLockStarStateManager.lockStarManager.lockStarEnabled) {
                    androidx.activity.result.c_2 areaStore = new androidx.activity.result.c_2(clockRectManager.context, 21);
                    int areaType;
                    // Area type is 1 when the clock area feature flag is on, else 2 when
                    // CommonUtils reports the alternate clock area, else 0. The flag wins when
                    // both conditions hold.
                    if (FeatureFlags.SUPPORT_CLOCK_AREA) {
                        areaType = 1;
                    } else if (CommonUtils.isAlternateClockArea()) {
                        areaType = 2;
                    } else {
                        areaType = 0;
                    }
                    int orientation = clockRectManager.context.getResources().getConfiguration().orientation;
                    int orientationType;
                    // Only landscape yields orientation type 3; portrait, square or undefined
                    // orientation all yield 0.
                    if (orientation != Configuration.ORIENTATION_PORTRAIT && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        orientationType = 3;
                    } else {
                        orientationType = 0;
                    }
                    // The rect manager's session id selects which override entry is looked up and
                    // then removed.
                    long overrideAreaId = clockRectManager.sessionId;
                    RectF area = areaStore.getRect(areaType, orientationType, overrideAreaId);
                    // Removal runs when no rectangle comes back or the returned one is non-empty,
                    // so only an existing empty rectangle skips it. For example, a null area leads
                    // to remove and then store.
                    if (area != null ? !area.isEmpty() : true) {
                        ClockLog.log("WelvaVikClockRectManager",
                                "removeOverrideAreas() " + WelvaVikClockRectManager.areaTypeName(areaType)
                                + ", " + WelvaVikClockRectManager.orientationName(orientationType), LogLevel.IMPORTANT);
                        // The Class array lists int, int, long, matching the order and types of
                        // areaType, orientationType and overrideAreaId passed with the "remove"
                        // name below.
                        Class[] parameterTypes = new Class[3];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        parameterTypes[2] = long.class;
                        areaStore.invokeMethod(areaStore.tertiary, "remove", parameterTypes, areaType, orientationType, overrideAreaId);
                        areaStore.invokeMethod(areaStore.tertiary, "store", null);
                    }
                }
                welvaVikViewModel.notifyContainerChanged();
                return;
            case 2:
                MusicPageShownManager musicPageShownManager = welvaVikViewModel.mMusicPageShownManager;
                // The received string goes through as the first argument, as ViewModelTask does
                // with "configuration", and true is always passed with it.
                musicPageShownManager.updateMusicPageShown((String) obj, true);
                return;
            default:
                Void ignored2 = (Void) obj;
                Uri[] uriArr3 = WelvaVikViewModel.powerSavingUris;
                FaceLog.debug("WelvaVikViewModel", "updateLockStarViewMode");
                // Recomputes container visibility with the reason "view mode" and stores the
                // result before notifying.
                boolean shouldContainerVisible = welvaVikViewModel.shouldContainerVisible("view mode");
                WelvaVikWindowState configState2 = welvaVikViewModel.containerState;
                configState2.containerVisible = shouldContainerVisible;
                welvaVikViewModel.notifyContainerChanged();
        }
    }
}
