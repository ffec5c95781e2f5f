/*
 * Views found once by id in the constructor receive one WelvaVikWindowState per onChanged call,
 * and the steps run in a fixed order. The clock page is attached, the remote info view is
 * re-inflated, and visibility and alpha are set. Then the complication margin, the info
 * visibility, the three padding pairs and two gravities are applied, and every page is notified.
 * Last come the clip width, the area callback and the clock-rect refresh. The info paddings and
 * the clip width are cached in fields between calls. Every other check compares against the views'
 * current values.
 */
package com.samsung.android.app.welvavik;

import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;
import android.content.res.Configuration;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageActionConsumer;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.LayoutHolder;
import com.samsung.android.uniform.feature.AodDebugProperties;

import app.util.ClockPackUtils;


/**
 * Applies a WelvaVikWindowState to the keyguard status views. Most steps touch a view only when
 * its value differs, and they record whether the area, padding or position changed so the callback
 * and the page refresh run only when needed.
 */
public final class SecKeyguardStatusViewObserver implements Observer {
    /**
     * Its updateWelvaVikArea is called only when the info view's or the info container's
     * visibility actually changed.
     */
    public final PluginKeyguardStatusView.Callback callback;
    public final KeyguardClockPositionManager clockPositionManager;
    /**
     * Matches WelvaVikWindowState's default of -1, so the first default state does not call
     * setWidth.
     */
    public int lastClipLayoutWidth = -1;
    public final LinearLayout mAdditionalInfoContainer;
    public final WelvaVikAdditionalInfoView mAdditionalInfoView;
    public final LinearLayout mAodUiContainer;
    public final LinearLayout mClipLayout;
    public final FrameLayout mComplicationContainer;

    /**
     * These hold the last padding applied to the info and AOD containers. Because both start at 0,
     * a state whose info paddings are both 0 never calls setPadding, and the containers keep the
     * padding they already had.
     */
    public int cachedInfoStartPadding = 0;
    public int cachedInfoEndPadding = 0;

    public final LinearLayout mClockContainer;
    public final LinearLayout mMusicContainer;
    public final WelvaVikPagesController pagesController;
    public final SecKeyguardStatusView statusView;

    /**
     * Each view is looked up by id under the given root. onChanged null-checks most of them, but
     * it requires the complication container to be present because it reads that container's
     * layout params directly.
     */
    public SecKeyguardStatusViewObserver(View view, WelvaVikPagesController pagesController,
                                  PluginKeyguardStatusView.Callback callback,
                                  KeyguardClockPositionManager keyguardClockPositionManager) {
        this.statusView = (SecKeyguardStatusView) view.findViewById(R.id.keyguard_status_view);
        this.mClockContainer = (LinearLayout) view.findViewById(R.id.keyguard_clock_container);
        this.mMusicContainer = (LinearLayout) view.findViewById(R.id.keyguard_music_container);
        this.mAdditionalInfoView = (WelvaVikAdditionalInfoView) view.findViewById(R.id.keyguard_addtional_info);
        this.mAdditionalInfoContainer = (LinearLayout) view.findViewById(R.id.keyguard_additional_info_container);
        this.mAodUiContainer = (LinearLayout) view.findViewById(R.id.keyguard_aod_ui_container);
        this.mClipLayout = (LinearLayout) view.findViewById(R.id.keyguard_welvavik_clip_layout);
        this.mComplicationContainer = (FrameLayout) view.findViewById(R.id.keyguard_complication_container);
        this.pagesController = pagesController;
        this.callback = callback;
        this.clockPositionManager = keyguardClockPositionManager;
        // Runs only when the transition-test debug property is on. The clock container of the most
        // recently built observer overwrites the holder's layout.
        if (AodDebugProperties.isWelvaVikTransitionTest) {
            // Lazily create the shared holder (double-checked locking)
            LayoutHolder holder = LayoutHolder.instance;
            if (holder == null) {
                synchronized (LayoutHolder.class) {
                    holder = LayoutHolder.instance;
                    // Re-reading under the lock makes a holder created by another thread between
                    // the first check and the lock get reused rather than replaced.
                    if (holder == null) {
                        holder = new LayoutHolder();
                        LayoutHolder.instance = holder;
                    }
                }
            }
            // This throws if the layout has no clock container, so test mode requires one.
            Intrinsics.checkNotNullParameter(this.mClockContainer, "c");
            holder.layout = this.mClockContainer;
        }
    }

    @Override
    public void onChanged(Object o) {
        WelvaVikWindowState welvaVikWindowState = (WelvaVikWindowState) o;
        FaceLog.debug("SecKeyguardStatusViewObserver", "onChanged() " + welvaVikWindowState);
        LinearLayout clockContainer = this.mClockContainer;
        if (this.pagesController != null && clockContainer != null) {
            // The clock page is added only while the container is empty, so repeated states do not
            // stack copies of it.
            if (clockContainer.getChildCount() == 0) {
                clockContainer.addView(this.pagesController.getPage(PageLocation.LOCKSCREEN, "servicebox_clock"));
            }
        }
        WelvaVikAdditionalInfoView welvaVikAdditionalInfoView = this.mAdditionalInfoView;
        if (welvaVikAdditionalInfoView != null) {
            View infoView = welvaVikAdditionalInfoView.mAdditionalInfoView;
            // When remote views exist, the info view is rebuilt from them on every state. The old
            // child is removed first so only one copy stays attached. This runs before
            // setAdditionalInfoView below, which may supply different remote views.
            if (infoView != null && welvaVikAdditionalInfoView.mRemoteViews != null) {
                welvaVikAdditionalInfoView.removeView(infoView);
                welvaVikAdditionalInfoView.mAdditionalInfoView = welvaVikAdditionalInfoView.mRemoteViews.apply(welvaVikAdditionalInfoView.getContext(), null);
                welvaVikAdditionalInfoView.addView(welvaVikAdditionalInfoView.mAdditionalInfoView);
            }
        }
        // 8 is View.GONE. The info view stays hidden unless the orientation check below sets this
        // to 0 (View.VISIBLE).
        int additionalInfoViewVisibility = 8;
        boolean areaChanged = false;
        boolean paddingChanged = false;
        // This starts true and is overwritten with paddingChanged only when the clip width is
        // unchanged, so a width change by itself forces the refresh at the end.
        boolean positionChanged = true;
        SecKeyguardStatusView secKeyguardStatusView = this.statusView;
        if (secKeyguardStatusView != null) {
            secKeyguardStatusView.setVisibility(welvaVikWindowState.containerVisible ? View.VISIBLE : View.GONE);
        }
        if (clockContainer != null) {
            // Alpha hides the clock while the dashboard VI runs without changing layout, unlike
            // visibility.
            clockContainer.setAlpha(welvaVikWindowState.dashBoardVIRunning ? 0.0f : 1.0f);
        }
        int clipLayoutVisibility = welvaVikWindowState.clipLayoutVisibility;
        View complicationContainer = this.mComplicationContainer;
        // The layout params may be null, in which case the margin check below is skipped.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) complicationContainer.getLayoutParams();
        if (clockContainer != null) {
            int visibility = clockContainer.getVisibility();
            boolean marginOutdated = false;
            boolean visibilityChanged = visibility != clipLayoutVisibility;
            // The clock container takes the clip layout's visibility. While that is GONE, the
            // complication container's top margin must equal the clock size. The margin is checked
            // even when the visibility is unchanged, so a clock size change is still applied: with
            // both GONE, a margin of 0 and a clock size of 120, marginOutdated is true and the
            // margin becomes 120.
            if (clipLayoutVisibility == View.GONE) {
                marginOutdated = marginLayoutParams != null && marginLayoutParams.topMargin != this.clockPositionManager.getClockSize();
            }
            if (visibilityChanged || marginOutdated) {
                clockContainer.setVisibility(clipLayoutVisibility);
                if (clipLayoutVisibility == View.GONE) {
                    ClockPackUtils.setTopMargin(complicationContainer, this.clockPositionManager.getClockSize());
                } else {
                    ClockPackUtils.setTopMargin(complicationContainer, 0);
                }
            }
        }
        if (welvaVikAdditionalInfoView != null) {
            // Shown only outside landscape and when an info view exists
            if (welvaVikAdditionalInfoView.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && welvaVikAdditionalInfoView.mAdditionalInfoView != null) {
                additionalInfoViewVisibility = 0;
            }
            // Only a real visibility change marks the area as changed.
            if (welvaVikAdditionalInfoView.getVisibility() != additionalInfoViewVisibility) {
                welvaVikAdditionalInfoView.setVisibility(additionalInfoViewVisibility);
                areaChanged = true;
            }
        }
        int additionalInfoVisible = welvaVikWindowState.additionalInfoVisible;
        LinearLayout additionalInfoContainer = this.mAdditionalInfoContainer;
        // additionalInfoVisible holds a View visibility value, not a boolean, and it is compared
        // directly with getVisibility().
        if (additionalInfoContainer != null && additionalInfoContainer.getVisibility() != additionalInfoVisible) {
            additionalInfoContainer.setVisibility(additionalInfoVisible);
            areaChanged = true;
        }
        int infoStartPadding = welvaVikWindowState.infoSideStartPadding;
        int infoEndPadding = welvaVikWindowState.infoSideEndPadding;
        // This compares against the cached values, not the views, so padding changed elsewhere is
        // not restored until the state's values change. Both containers get the same pair, applied
        // as left and right rather than start and end.
        if (this.cachedInfoStartPadding != infoStartPadding || this.cachedInfoEndPadding != infoEndPadding) {
            if (additionalInfoContainer != null) {
                additionalInfoContainer.setPadding(infoStartPadding, additionalInfoContainer.getPaddingTop(), infoEndPadding, additionalInfoContainer.getPaddingBottom());
            }
            LinearLayout aodUiContainer = this.mAodUiContainer;
            if (aodUiContainer != null) {
                aodUiContainer.setPadding(infoStartPadding, aodUiContainer.getPaddingTop(), infoEndPadding, aodUiContainer.getPaddingBottom());
            }
            this.cachedInfoStartPadding = infoStartPadding;
            this.cachedInfoEndPadding = infoEndPadding;
            paddingChanged = true;
        }
        int musicStartPadding = welvaVikWindowState.musicSideStartPadding;
        int musicEndPadding = welvaVikWindowState.musicSideEndPadding;
        LinearLayout musicContainer = this.mMusicContainer;
        // Music and clock padding are compared with each view's current relative padding, so they
        // need no cache, and start and end follow layout direction.
        if (musicContainer != null && (musicContainer.getPaddingStart() != musicStartPadding || musicContainer.getPaddingEnd() != musicEndPadding)) {
            musicContainer.setPaddingRelative(musicStartPadding, musicContainer.getPaddingTop(), musicEndPadding, musicContainer.getPaddingBottom());
            paddingChanged = true;
        }
        int clockStartPadding = welvaVikWindowState.clockSideStartPadding;
        int clockEndPadding = welvaVikWindowState.clockSideEndPadding;
        if (clockContainer != null && (clockContainer.getPaddingStart() != clockStartPadding || clockContainer.getPaddingEnd() != clockEndPadding)) {
            clockContainer.setPaddingRelative(clockStartPadding, clockContainer.getPaddingTop(), clockEndPadding, clockContainer.getPaddingBottom());
            paddingChanged = true;
        }
        LinearLayout clipLayout = this.mClipLayout;
        if (clipLayout != null) {
            int clipGravity = ClockPackUtils.getLinearGravity(clipLayout);
            int clipLayoutGravity = welvaVikWindowState.clipLayoutGravity;
            // Gravity is set only on a difference, and a gravity change sets no flag, so by itself
            // it triggers neither the callback nor the refresh.
            if (clipGravity != clipLayoutGravity) {
                ClockPackUtils.setViewGravity(clipLayout, clipLayoutGravity);
            }
        }
        if (welvaVikAdditionalInfoView != null) {
            // This is called on every state with the state's remote view, whether or not it
            // changed.
            welvaVikAdditionalInfoView.setAdditionalInfoView(welvaVikWindowState.additionalInfoRemoteView);
            if (welvaVikWindowState.additionalViewGoingToSleep) {
                // This clears the flag on the state object itself, so anything holding the same
                // instance sees it as consumed.
                welvaVikWindowState.additionalViewGoingToSleep = false;
            }
            int infoGravity = ClockPackUtils.getLinearGravity(welvaVikAdditionalInfoView);
            int additionalInfoGravity = welvaVikWindowState.additionalInfoGravity;
            if (infoGravity != additionalInfoGravity) {
                ClockPackUtils.setViewGravity(welvaVikAdditionalInfoView, additionalInfoGravity);
            }
        }
        WelvaVikPagesController welvaVikPagesController = this.pagesController;
        if (welvaVikPagesController != null) {
            Trace.beginSection("WelvaVikPagesController.#onGravityChanged");
            welvaVikPagesController.addLog("onGravityChanged()");
            // Every page gets the gravity notification on every state, not only when a gravity
            // differed.
            welvaVikPagesController.forEachPage(new PageActionConsumer(9));
            Trace.endSection();
        }
        int clipLayoutWidth = welvaVikWindowState.clipLayoutWidth;
        // Example: the field starts at -1, so a first state with width 600 calls setWidth and
        // keeps positionChanged true. A later state with 600 leaves positionChanged equal to
        // paddingChanged.
        if (this.lastClipLayoutWidth != clipLayoutWidth) {
            this.lastClipLayoutWidth = clipLayoutWidth;
            ClockPackUtils.setWidth(clipLayout, clipLayoutWidth);
        } else {
            positionChanged = paddingChanged;
        }
        // Padding or width changes alone never reach the callback; only visibility changes do.
        if (areaChanged) {
            this.callback.updateWelvaVikArea();
        }
        if (positionChanged) {
            // Unlike the earlier steps, this one uses the pages controller without a null check,
            // so one must exist whenever the position changes. The pages refresh their clock rect
            // first, then the shared WelvaVik manager is told the lock position changed.
            welvaVikPagesController.refreshViews(WelvaVikEventType.REFRESH_CLOCK_RECT, false);
            ResourceUtils.getWelvaVikManager().onLockPositionChanged();
        }
    }
}
