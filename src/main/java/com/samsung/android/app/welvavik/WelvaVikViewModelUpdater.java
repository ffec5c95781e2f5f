/*
 * Applies updates pushed into the view model as a Consumer, with id choosing the action: 0 stores
 * an additional-info RemoteViews, 1 reapplies lock star layout and may drop stored override areas,
 * 2 marks a music page as shown, and other ids recompute container visibility. All branches except
 * id 2 end with notifyContainerChanged() after their updates, so observers see the new state in
 * one notification.
 */
package com.samsung.android.app.welvavik;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.widget.RemoteViews;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import com.samsung.android.app.welvavik.manager.ClockRectManager;
import com.samsung.android.app.welvavik.manager.WelvaVikClockRectManager;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.feature.FeatureFlags;
import app.common.util.CommonUtils;

import java.util.function.Consumer;

public final class WelvaVikViewModelUpdater implements Consumer {
    public final int id;
    public final WelvaVikViewModel viewModel;

    public WelvaVikViewModelUpdater(WelvaVikViewModel welvaVikViewModel, int id) {
        this.id = id;
        this.viewModel = welvaVikViewModel;
    }

    @Override
    public final void accept(Object obj) {
        boolean visible2;
        switch (this.id) {
            case 0:
                RemoteViews remoteViews = (RemoteViews) obj;
                WelvaVikViewModel welvaVikViewModel = this.viewModel;
                welvaVikViewModel.getClass();
                FaceLog.debug("WelvaVikViewModel", "updateAdditionalInfoView " + (remoteViews != null ? "pkg: " + remoteViews.getPackage() : "no view"));
                // A null RemoteViews is stored as is, clearing the additional info; the log prints
                // "no view" for that case.
                welvaVikViewModel.containerState.additionalInfoRemoteView = remoteViews;
                welvaVikViewModel.refreshInfoParameters("additional info");
                welvaVikViewModel.notifyContainerChanged();
                return;
            case 1:
                WelvaVikViewModel welvaVikViewModel2 = this.viewModel;
                welvaVikViewModel2.getClass();
                FaceLog.debug("WelvaVikViewModel", "updateLockStar");
                // Visibility, scale and gravity are recomputed from current orientation,
                // main-display flag and last clock type before info parameters are refreshed and
                // the container is notified.
                welvaVikViewModel2.updateClipLayoutVisibility(PageState.NONE);
                welvaVikViewModel2.updateLockClockScale(welvaVikViewModel2.isLandscape(), welvaVikViewModel2.mIsMainDisplay);
                welvaVikViewModel2.updateGravity(welvaVikViewModel2.mLastClockType, false);
                welvaVikViewModel2.refreshInfoParameters("lockstar");
                WelvaVikClockRectManager clockRectManager = welvaVikViewModel2.mClockRectManager;
                clockRectManager.getClass();
                // Override areas are removed only while lock star is enabled; otherwise only the
                // layout refresh and notification happen.
                if (welvaVikViewModel2.mLockStarStateManager.lockStarManager.lockStarEnabled) {
                    androidx.activity.result.c_2 taggedHolder = new androidx.activity.result.c_2(clockRectManager.context, 21);
                    int deviceType;
                    // Device type is 1 when the primary flag is set, else 2 for the secondary
                    // type, else 0.
                    if (FeatureFlags.isPrimaryDeviceType) {
                        deviceType = 1;
                    } else if (ClockPackUtils.isSecondaryDeviceType()) {
                        deviceType = 2;
                    } else {
                        deviceType = 0;
                    }
                    int orientation = clockRectManager.context.getResources().getConfiguration().orientation;
                    int orientationType;
                    // Only ORIENTATION_LANDSCAPE maps to 3; portrait, undefined or any other value
                    // maps to 0.
                    if (orientation != Configuration.ORIENTATION_PORTRAIT && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        orientationType = 3;
                    } else {
                        orientationType = 0;
                    }
                    long j = clockRectManager.sessionId;
                    RectF rect = taggedHolder.getRect(deviceType, orientationType, j);
                    // Removal is skipped only when a rect exists and is empty; a null rect or a
                    // non-empty one both lead to remove and store.
                    if (rect != null ? !rect.isEmpty() : true) {
                        ClockLog.i("WelvaVikClockRectManager", CommonUtils.concat("removeOverrideAreas() ", ClockRectManager.getDeviceTypeName(deviceType), ", ", ClockRectManager.getOrientationName(orientationType)), LogLevel.IMPORTANT);
                        // Remove the stored override area for this device and orientation by reflection, then persist it
                        Class[] parameterTypes = new Class[3];
                        // The types must match the remove signature exactly, two ints then a long,
                        // in the order deviceType, orientationType, sessionId are passed.
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        parameterTypes[2] = long.class;
                        taggedHolder.invokeMethod(taggedHolder.primary, "remove", parameterTypes, deviceType, orientationType, j);
                        // store runs after remove, so the persisted data reflects the removal.
                        taggedHolder.invokeMethod(taggedHolder.primary, "store", null);
                    }
                }
                welvaVikViewModel2.notifyContainerChanged();
                return;
            case 2:
                // obj must be a String, or the cast throws ClassCastException; the shown flag is
                // always true here.
                this.viewModel.mMusicPageShownManager.updateMusicPageShown((String) obj, true);
                return;
            default:
                WelvaVikViewModel welvaVikViewModel3 = this.viewModel;
                welvaVikViewModel3.getClass();
                FaceLog.debug("WelvaVikViewModel", "updateLockStarViewMode");
                // Visibility is recomputed from scratch with the reason "view mode" and stored
                // before observers are notified.
                visible2 = welvaVikViewModel3.shouldContainerVisible("view mode");
                welvaVikViewModel3.containerState.containerVisible = visible2;
                welvaVikViewModel3.notifyContainerChanged();
                return;
        }
    }
}
