/*
 * Routes cover events to one of four targets chosen by the final kind field, and each override
 * switches on kind and casts target to the type that kind expects. Kind 0 debounces font-scale
 * changes and handles emergency reasons 2 and 4 through its handler. Kind 1 reloads or refreshes
 * the container's pages on settings, emergency and roaming changes. Kind 2 forwards cover state
 * and handles the delayed-timeout sleep. Kind 3 starts an animator when the cover is covered or
 * its switch state is set. A mismatched target fails with ClassCastException only when a callback
 * that handles its kind fires.
 */
package app.cover;

import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.samsung.android.app.cover.CoverEx;
import com.samsung.android.cover.CoverState;

import animation.CoverAnimator;

import aod.common.AodCommonUtils;

import settings.ClockSettings;
import settings.SystemSettings;

import app.common.util.CommonUtils;

import cover.CoverCallback;
import cover2.CoverStateListener;

import cover.faceview.CoverViewBase;
import cover.faceview.WelvaVikContainerBase;

import app.settings.SecureSettings;

import util.StringUtils;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

/**
 * Cover callback whose behaviour is chosen by {@code kind}; {@code target} is the object it acts on.
 */
public final class CoverEventListener extends CoverCallback {
    /**
     * Kind 0 expects a CoverEx target, 1 a WelvaVikContainerBase, 2 a CoverViewBase and 3 a
     * CoverAnimator; each callback ignores the kinds it does not handle.
     */
    public final int kind;
    public final Object target;

    /**
     * The target's type is not checked here, so pairing kind and target correctly is the caller's
     * job.
     */
    public CoverEventListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSettingsChanged(Uri uri) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The old message is removed before the new one is posted, so a burst collapses
                // into one message 1002. For example, three changes 40 ms apart leave a single
                // message due 100 ms after the last one.
                if (uri.toString().contains("font_scale")) {
                    CoverEx coverEx = (CoverEx) obj;
                    coverEx.mHandler.removeMessages(1002);
                    Handler handler = coverEx.mHandler;
                    handler.sendMessageDelayed(handler.obtainMessage(1002), 100);
                    return;
                }
                return;
            case 1:
                // The checks are substring tests taken in order, and the first match wins. A URI
                // containing both aod_mode and time_12_24 therefore reloads with true.
                String uri2 = uri.toString();
                ClockLog.logDebugAt("CoverWelvaVikContainer", StringUtils.concat("onContentChanged: ", uri), LogLevel.IMPORTANT);
                // z is never changed, so the time_12_24 branch is the only one that reloads with
                // false. Every other reload passes true.
                boolean z = false;
                if (uri2.contains("dualclock_menu_settings")) {
                    // System settings are refreshed and clock settings loaded before the reload,
                    // so the pages are rebuilt from current values. Only this branch reloads
                    // ClockSettings.
                    SystemSettings.refresh();
                    ClockSettings.load();
                    WelvaVikContainerBase welvaVikContainerBase = (WelvaVikContainerBase) obj;
                    welvaVikContainerBase.reloadPages(true);
                    return;
                } else if (uri2.contains("aod_content_to_show")) {
                    SystemSettings.refresh();
                    ((WelvaVikContainerBase) obj).reloadPages(true);
                    return;
                } else if (uri2.contains("aod_mode")) {
                    SystemSettings.refresh();
                    ((WelvaVikContainerBase) obj).reloadPages(true);
                    return;
                } else if (uri2.contains("time_12_24")) {
                    ((WelvaVikContainerBase) obj).reloadPages(z);
                    return;
                } else if (uri2.contains(SecureSettings.getInstance().displayDensity)) {
                    ((WelvaVikContainerBase) obj).reloadPages(true);
                    return;
                } else if (uri2.contains("cover_text_direction")) {
                    ((WelvaVikContainerBase) obj).reloadPages(true);
                    return;
                } else {
                    // Other changes, face widget covers included, need no reload here
                    uri2.contains("face_widgets_cover");
                    return;
                }
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCoverAppCovered(boolean covered) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 1:
                ClockLog.logDebugAt("CoverWelvaVikContainer", StringUtils.concat("onCoverAppCovered: ", covered), LogLevel.IMPORTANT);
                // Page views are refreshed only when covered is false, but
                // onDisplayChanged(false) runs either way.
                if (!covered) {
                    ((WelvaVikContainerBase) obj).updatePageViews();
                }
                ((WelvaVikContainerBase) obj).onDisplayChanged(false);
                return;
            case 3:
                // Kind 3 starts the animator only on covered true. An uncovered event is ignored.
                if (covered) {
                    ((CoverAnimator) obj).start();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCoverDelayedTimeout() {
        // Only kind 2 handles the timeout. Other kinds return before the target is cast or the
        // flag is touched.
        if (this.kind != 2) {
            return;
        }
        CoverViewBase coverViewBase = (CoverViewBase) this.target;
        boolean z = coverViewBase.delayedTimeoutSent;
        LogLevel logLevel = LogLevel.IMPORTANT;
        ClockLog.logDebugAt("ViewCoverView", "onCoverDelayedTimeout() mIsDelayedTimeoutAlarmSent = " + z, logLevel);
        // Sleep requires all four of these: the alarm flag is set, the cover UI is visible, no
        // mirror display exists, and the lock task state is not blocked.
        if (coverViewBase.delayedTimeoutSent && coverViewBase.coverUiVisible && !AodCommonUtils.isMirrorDisplayExist(coverViewBase.getContext()) && !AodCommonUtils.isStateBlocked(coverViewBase.getContext().getSystemService(android.app.ActivityManager.class).getLockTaskModeState())) {
            // With window focus the view sleeps at once. Without focus it sleeps only if a
            // container exists and reports the cover closed.
            if (!coverViewBase.hasWindowFocus()) {
                CoverStateListener welvaVikContainer = coverViewBase.getWelvaVikContainer();
                if (welvaVikContainer != null && welvaVikContainer.isCoverClosed()) {
                    ClockPackUtils.goToSleep(coverViewBase.powerManager);
                }
            } else {
                ClockPackUtils.goToSleep(coverViewBase.powerManager);
            }
        }
        // The flag is cleared even when no sleep happened, so a later onCoverDelayedTimeout does
        // nothing until the flag is set again.
        coverViewBase.delayedTimeoutSent = false;
    }

    @Override
    public final void onCoverStateChanged(CoverState coverState) {
        int i = this.kind;
        Object obj = this.target;
        // Kind 2 forwards every state, null included, to the view. Kind 3 checks for null before
        // reading switchState.
        if (i == 2) {
            ((CoverViewBase) obj).onCoverEvent(coverState);
        } else if (i == 3 && coverState != null && coverState.switchState) {
            ((CoverAnimator) obj).start();
        }
    }

    @Override
    public final void onEmergencyStateChanged(final int reason) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                String str = "CoverEx";
                ClockLog.logDebugAt(str, CommonUtils.concatInt("onEmergencyStateChanged() ", reason), LogLevel.IMPORTANT);
                // Only reasons 4 and 2 act. The root view is hidden if it exists, then any pending
                // message 1003 is replaced by one due 30000 ms later, so repeated events push that
                // deadline back.
                if (reason == 4 || reason == 2) {
                    CoverEx coverEx = (CoverEx) obj;
                    if (coverEx.mCoverRootView != null) {
                        ClockLog.logDebugAt(str, "onEmergencyModeChanging() ", LogLevel.IMPORTANT);
                        coverEx.mCoverRootView.setVisibility(View.GONE);
                    }
                    Handler handler = coverEx.mHandler;
                    handler.removeMessages(1003);
                    handler.sendMessageDelayed(handler.obtainMessage(1003), 30000);
                    return;
                }
                return;
            case 1:
                // Unlike kind 0, kind 1 reloads its pages for every reason value.
                ClockLog.logDebugAt("CoverWelvaVikContainer", "onEmergencyStateChanged() ", LogLevel.IMPORTANT);
                WelvaVikContainerBase welvaVikContainerBase = (WelvaVikContainerBase) obj;
                welvaVikContainerBase.reloadPages(true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRoamingStateChanged() {
        Object obj = this.target;
        switch (this.kind) {
            case 1:
                // For kind 1, a roaming change reloads with true, just like an emergency change.
                // Kind 2 and the rest do nothing.
                ClockLog.logDebugAt("CoverWelvaVikContainer", "onRoamingStateChanged() ", LogLevel.IMPORTANT);
                WelvaVikContainerBase welvaVikContainerBase = (WelvaVikContainerBase) obj;
                welvaVikContainerBase.reloadPages(true);
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
