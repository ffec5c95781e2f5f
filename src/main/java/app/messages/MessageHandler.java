/*
 * Routes Android messages to one of many unrelated objects, with the kind given at construction
 * choosing which branch of handleMessage runs and how target is cast. Each branch reads msg.what,
 * and sometimes arg1, arg2 or obj, then calls into its target: date picker text and button state,
 * toast show and hide queues, per-tag log buffering, cover events, charging timers, GIF
 * end-of-play handling and self-destroy requests for watch face views. Kind 15 goes to
 * handleCoverMessage, which walks the cover monitor's weakly held callbacks and dispatches again
 * on each listener's own kind. Messages are handled one at a time on the handler's looper thread.
 * The branches that touch shared lists lock them while they work.
 */
package app.messages;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Movie;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.e_2;
import androidx.appcompat.widget.TooltipCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.picker.widget.SeslDatePicker;
import androidx.preference.PreferenceScreen;

import com.bumptech.glide.f_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.clockpack.ClockPack;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.manager.MODManager;
import com.samsung.android.app.cover.CoverEx;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.cover.CoverState;
import com.samsung.android.uniform.widget.CropGifImageView;
import com.samsung.android.uniform.widget.braririo.BrariRioView;
import com.samsung.android.uniform.widget.clock.honeyface.legacy.WatchfaceSurfaceView;
import com.samsung.android.uniform.widget.notification.NotificationAction;

import animation.CoverAnimator;
import app.talrivio.CommonUtils;
import app.clock.ClockPageHost;
import app.clock.widget.AodManagerWrapper;
import app.cover.CoverEventListener;
import app.doze.toast.DozeToast;
import app.doze.toast.ToastRecord;
import app.bridavel.BridaVelController;
import app.palette.BasePaletteView;
import app.update.UpdateChecker;
import app.update.UpdateListener;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.watchface.WatchFaceView;
import aod.common.AodCommonSettingsUtils;
import aod.common.LogRecord;
import aod.settings2.SettingObserver;
import battery.charge.BrariRioCallback;
import battery.charge.BrariRioHolder;
import battery.charge.BrariRioManager;
import cover.CoverCallback;
import cover.CoverUpdateMonitor;
import cover.faceview.CoverViewBase;
import cover.faceview.WelvaVikContainerBase;
import datetime.DateTimeCallback;
import datetime.DateTimeManager;
import app.reflect2.SplineReflector;
import util.SlideAnimationListener;
import util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One class serves many owners: whoever builds it picks kind and target together, and
 * handleMessage casts target without checking, so a mismatched pair fails with ClassCastException
 * on the first message that reaches that branch.
 */
public final class MessageHandler extends Handler {
    /**
     * Selects the branch of handleMessage; 0, 2 and 5 to 21 have their own cases (15 through
     * handleCoverMessage), and every other value, such as 1, 3, 4 or anything above 21, reaches
     * default.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its required type follows from kind, for example a
     * SeslDatePicker for 2, a DozeToast for 8 and a CoverUpdateMonitor for 15.
     */
    public final Object target;

    /**
     * Uses the no-argument Handler constructor, which binds to the calling thread's Looper, so it
     * must be called on a thread that has one.
     */
    public MessageHandler(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Binds to the given looper, so every message for target is handled on that looper's thread
     * whichever thread posts it.
     */
    public MessageHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Toast handler: kind is fixed at 8, and the null second argument means no Handler.Callback
     * sees messages before handleMessage does.
     */
    public MessageHandler(DozeToast toast, Looper mainLooper) {
        super(mainLooper, null);
        this.kind = 8;
        this.target = toast;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only kind is switched on here; msg.what is read separately inside each branch, so the
        // same what value, such as 1, means different things for different kinds.
        switch (this.kind) {
            case 0: {
                Object item = this.target;
                if (msg.what == 1) {
                    StringUtils.requireNonNull(item);
                    throw null;
                } else if (msg.what == 2) {
                    StringUtils.requireNonNull(item);
                    throw null;
                } else if (msg.what == 3) {
                    StringUtils.requireNonNull(item);
                    throw null;
                } else {
                    // Any what other than 1, 2 or 3 raises a RuntimeException whose text includes
                    // the message's own description.
                    throw new RuntimeException("Unknown message " + msg);
                }
            }
            // Handler's own handleMessage runs first; the picker branch then acts only on what
            // 1000 and 1001 and passes every other value through untouched.
            case 2: {
                super.handleMessage(msg);
                SeslDatePicker picker = (SeslDatePicker) this.target;
                switch (msg.what) {
                    case 1001: {
                        // When t equals 1, both d and a get 0 and false and S sends an
                        // accessibility event of type 8, skipping the tooltip and K/L logic below.
                        if (picker.t == 1) {
                            SeslDatePicker.d(picker, 0, false);
                            SeslDatePicker.a(picker, 0, false);
                            picker.S.sendAccessibilityEvent(8);
                            break;
                        }

                        // A result of -1 from getHoverPopupTypeNone leaves the hover popup type of
                        // e0 and f0 as it was.
                        int type = f_2.getHoverPopupTypeNone();
                        if (type != -1) {
                            CommonUtils.setHoverPopupType(picker.e0, type);
                            CommonUtils.setHoverPopupType(picker.f0, type);
                        }

                        TooltipCompat.setTooltipText(picker.e0, picker.getResources().getString(R.string.sesl_date_picker_decrement_month));
                        TooltipCompat.setTooltipText(picker.f0, picker.getResources().getString(R.string.sesl_date_picker_increment_month));
                        // The K and L comparisons pick the values passed to d and a. With L = 5, K
                        // = 2 takes the first branch (both 1f, true) and breaks before l(); K = 0
                        // gives d 0.4f/false and a 1f/true; K = 4 gives the reverse; and L = 1
                        // gives both 0.4f/false. Only these three edge branches reach l(), and any
                        // other combination breaks with no call to d or a.
                        if (picker.K > 0 && picker.K < picker.L - 1) {
                            SeslDatePicker.d(picker, 1f, true);
                            SeslDatePicker.a(picker, 1f, true);
                            break;
                        } else if (picker.L == 1) {
                            SeslDatePicker.d(picker, 0.4f, false);
                            SeslDatePicker.a(picker, 0.4f, false);
                        } else if (picker.K == 0) {
                            SeslDatePicker.d(picker, 0.4f, false);
                            SeslDatePicker.a(picker, 1f, true);
                        } else if (picker.K == picker.L - 1) {
                            SeslDatePicker.d(picker, 1f, true);
                            SeslDatePicker.a(picker, 0.4f, false);
                        } else {
                            break;
                        }

                        picker.l();
                        break;
                    }
                    case 1000: {
                        // The text is refreshed only while p's YEAR lies between getMinYear and
                        // getMaxYear inclusive; outside that range the message does nothing.
                        if (picker.p.get(Calendar.YEAR) <= picker.getMaxYear() && picker.p.get(Calendar.YEAR) >= picker.getMinYear()) {
                            String datetime = SeslDatePicker.b(picker, picker.p);
                            picker.S.setText(datetime);

                            // S's new text is announced only when p and m format to different
                            // strings through b, so a repeat of the same value stays silent.
                            if (!SeslDatePicker.b(picker, picker.p).equals(SeslDatePicker.b(picker, picker.m))) {
                                picker.Q.announceForAccessibility(picker.S.getText());
                            }

                            String describe;
                            // Whether t is 0 selects which switch-view string follows the date and
                            // a comma in S's content description.
                            if (picker.t == 0) {
                                describe = picker.d.getString(R.string.sesl_date_picker_switch_to_month_day_year_view_description);
                            } else {
                                describe = picker.d.getString(R.string.sesl_date_picker_switch_to_calendar_description);
                            }

                            picker.S.setContentDescription(datetime + ", " + describe);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case 5:
                // On what 100, pageView's y is animated to a value equal to its own height over
                // 400 ms along a cubic curve with control points (0.33, 0) and (0.1, 1); a null
                // pageView skips the animation.
                if (msg.what == 100) {
                    ClockPageHost host = (ClockPageHost) this.target;
                    if (host.pageView != null) {
                        PathInterpolator interp = new PathInterpolator(0.33f, 0f, 0.1f, 1f);
                        View view = host.pageView;
                        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "y", new float[]{view.getHeight()});
                        anim.setDuration(400L);
                        anim.setInterpolator(interp);
                        anim.start();
                        anim.addListener(new SlideAnimationListener(host, 1, interp));
                    }
                }
                break;
            case 6: {
                // msg.obj must be a non-null Boolean: the cast or the unboxing throws for anything
                // else before onTargetStateChanged is reached.
                boolean flag = (Boolean) msg.obj;
                ((SettingObserver) this.target).host.onTargetStateChanged(flag);
                break;
            }
            case 7:
                if (msg.what == 1) {
                    ((BasePaletteView) this.target).refresh();
                }
                break;
            case 8: {
                DozeToast toast = (DozeToast) this.target;
                switch (msg.what) {
                    // What 1 and 2 both hide the current toast and clear nextView, 0 shows it, and
                    // other values do nothing.
                    case 1:
                    case 2:
                        toast.handleHide();
                        toast.nextView = null;
                        break;
                    case 0:
                        DozeToast.handleShow(toast);
                        break;
                }
                break;
            }
            case 9:
                // Only what 1 is handled, and msg.obj must be the ToastRecord whose window token
                // names the toast to drop.
                if (msg.what == 1) {
                    BridaVelController controller = (BridaVelController) this.target;
                    ToastRecord record = (ToastRecord) msg.obj;
                    // The list itself is the lock, so search, hide, removal and showNextToast run
                    // as one step with respect to other code that locks primary.
                    synchronized ((ArrayList) controller.primary) {
                        IBinder token = record.windowToken;
                        ArrayList list = (ArrayList) controller.primary;
                        int found = -1;
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            // Matching uses reference identity of windowToken, not equals; the
                            // first match wins, and found stays -1 when none match, leaving the
                            // queue untouched. Example: tokens [A, B, C] with record token B give
                            // found = 1, so B's toast is hidden and removed, and with two records
                            // left showNextToast runs.
                            if (((ToastRecord) list.get(i)).windowToken == token) {
                                found = i;
                                break;
                            }
                        }

                        if (found >= 0) {
                            ((DozeToast) ((ToastRecord) ((ArrayList) controller.primary).get(found)).toast).hide();
                            ((ArrayList) controller.primary).remove(found);
                            if (((ArrayList) controller.primary).size() > 0) {
                                controller.showNextToast();
                            }
                        }
                    }
                }
                break;
            case 10:
                if (msg.what == 1) {
                    UpdateChecker checker = (UpdateChecker) this.target;
                    // arg1 carries the check result and goes straight to the listener; the log
                    // records whether one is registered, and with none the result is dropped.
                    int result = msg.arg1;
                    boolean hasListener = checker.listener != null;
                    ClockLog.log("CheckForUpdate", "handleCheckFinished : " + hasListener, LogLevel.IMPORTANT);
                    UpdateListener listener = checker.listener;
                    if (listener != null) {
                        listener.onUpdateResult(result);
                    }
                }
                break;
            case 11:
                if (msg.what == 5000) {
                    LogStore store = (LogStore) this.target;
                    // Locks the store so the per-tag lists in valueCache do not change under other
                    // code that locks it mid-update.
                    synchronized (store) {
                        LogRecord entry = (LogRecord) msg.obj;
                        List list1 = (List) ((HashMap) store.valueCache).get(entry.tag);
                        // The first entry for a tag creates its list; later entries append and,
                        // once the list exceeds maxLogLength, drop the oldest. With maxLogLength
                        // 3, the fourth entry makes the size 4, so index 0 is removed and the
                        // newest three remain.
                        if (list1 == null) {
                            list1 = new ArrayList();
                            list1.add(entry.entry);
                            ((HashMap) store.valueCache).put(entry.tag, list1);
                        } else {
                            list1.add(entry.entry);
                            if (list1.size() > LogStore.maxLogLength) {
                                list1.remove(0);
                            }
                        }
                    }
                }
                break;
            case 12:
                if (msg.what == 9999) {
                    ClockPack clockPack = (ClockPack) this.target;
                    // settingsHelper is created on the first 9999 message and reused for every
                    // later one.
                    if (clockPack.settingsHelper == null) {
                        clockPack.settingsHelper = AodManagerWrapper.getInstance(clockPack.context);
                    }

                    AodCommonSettingsUtils.executeTask(clockPack.settingsHelper);
                }
                break;
            case 13:
                if (msg.what == 1) {
                    ClockLog.log("MODManager", "MSG_HIDE_CHARGING :  ", LogLevel.IMPORTANT);
                    MODManager mm = (MODManager) this.target;
                    mm.hideBrariRio();
                }
                break;
            case 14: {
                CoverEx cover = (CoverEx) this.target;
                switch (msg.what) {
                    case 1004: {
                        // 1004 shows the cover only when isCoverShowable(false) passes, and only
                        // then clears mPendingIntent and its activity flag, so a refused show
                        // leaves them set.
                        if (cover.isCoverShowable(false)) {
                            cover.show();
                            cover.mPendingIntent = null;
                            cover.mPendingIntentIsActivity = false;
                        }
                        break;
                    }
                    case 1003:
                    case 1002: {
                        // 1002 and 1003 act only while mCoverState is non-null and attached. 1002
                        // always reaches onDisplayChanged, while 1003 reaches it only when
                        // mCoverRootView exists and is GONE, otherwise it breaks out without
                        // rebuilding.
                        if (cover.mCoverState != null && cover.mCoverState.getAttachState()) {
                            if (msg.what == 1002) {
                                ClockLog.log("CoverEx", "Font scale changed, recreate view", LogLevel.IMPORTANT);
                            } else {
                                ClockLog.log("CoverEx", "EmergencyMode has changed, recreate view if it is needed", LogLevel.IMPORTANT);
                                if (cover.mCoverRootView != null && cover.mCoverRootView.getVisibility() == View.GONE) {
                                    ClockLog.log("CoverEx", "onEmergencyModeChangeCompleted() recreate", LogLevel.IMPORTANT);
                                }
                                else break;
                            }

                            cover.onDisplayChanged();
                        }
                        break;
                    }
                }
                break;
            }
            case 15:
                this.handleCoverMessage(msg);
                break;
            case 16:
                if (msg.what == 1) {
                    WelvaVikCalendarManager mgr = (WelvaVikCalendarManager) this.target;
                    // Queued what 1 messages on the manager's handler are removed before
                    // updateRunnable runs, so requests already waiting there do not run it again.
                    mgr.handler.removeMessages(1);
                    mgr.updateRunnable.run();
                }
                break;
            case 17:
                if (msg.what == 1001) {
                    CropGifImageView gif = (CropGifImageView) this.target;
                    // Once gifPending is set, the message is ignored entirely, including the
                    // invalidate at the end.
                    if (!gif.gifPending) {
                        boolean done = false;
                        Movie movie = gif.movie;
                        if (movie != null) {
                            long time = gif.currentMovieTime;
                            // The end is reached when currentMovieTime reaches maxDuration or the
                            // movie's duration, whichever comes first, and frameIndex is
                            // incremented each time.
                            if (time >= gif.maxDuration || time >= movie.duration()) {
                                int count = ++gif.frameIndex;
                                // At the end there are three outcomes: a shortGif reaching the end
                                // with frameIndex becoming 1 only resets startTime; a playing GIF
                                // resets frameIndex, startTime and both flags to loop; otherwise
                                // the frame freezes and done marks the GIF pending. Example: a
                                // shortGif that is not playing restarts on its first end, then on
                                // its second end frameIndex becomes 2 and it freezes.
                                if (gif.shortGif && count == 1) {
                                    gif.startTime = 0L;
                                } else if (gif.gifPlaying && !gif.gifPending) {
                                    ClockLog.log("CropGifImageView", "play gif repeatedly", LogLevel.IMPORTANT);
                                    gif.frameIndex = 0;
                                    gif.startTime = 0L;
                                    gif.gifPending = false;
                                    gif.freezeFrame = false;
                                    gif.invalidate();
                                } else {
                                    gif.freezeFrame = true;
                                    done = true;
                                }
                            }
                        }

                        if (done) {
                            gif.startTime = 0L;
                            gif.gifPending = true;
                        }

                        // invalidate runs on every message that gets past the pending check, so
                        // the view redraws even when the end was not reached.
                        gif.invalidate();
                    }
                }
                break;
            case 18:
                switch (msg.what) {
                    case 101: {
                        int timerMask = msg.arg1;
                        ClockLog.log("BrariRioManager", "handleMessage: EXPIRE COVER TIMER", LogLevel.IMPORTANT);
                        BrariRioManager manager = (BrariRioManager) this.target;
                        ClockLog.log("BrariRioManager", "clearCoverTimer: " + timerMask, LogLevel.IMPORTANT);
                        // Clears only the bits set in arg1: a timerState of 0b0110 with a mask of
                        // 0b0010 becomes 0b0100.
                        manager.timerState = ~timerMask & manager.timerState;
                        CopyOnWriteArrayList listeners = manager.listeners;
                        if (!listeners.isEmpty()) {
                            // A single exception from a callback is logged and ends the loop, so
                            // holders after the failing one are not refreshed for this message.
                            try {
                                // The CopyOnWriteArrayList iterator works on a snapshot, so
                                // holders added or removed during onRefresh do not affect this
                                // pass.
                                for (BrariRioHolder entry : (CopyOnWriteArrayList<BrariRioHolder>) listeners) {
                                    BrariRioCallback listener = entry.view.callback;
                                    if (listener != null) {
                                        listener.onRefresh();
                                    }
                                }
                            } catch (Exception ex) {
                                ClockLog.log("BrariRioManager", StringUtils.concat("endCoverTimer exception = ", ex), LogLevel.IMPORTANT);
                            }
                        }
                        break;
                    }
                    case 100: {
                        ClockLog.log("BrariRioManager", "handleMessage: EXPIRED " + msg.what, LogLevel.IMPORTANT);
                        BrariRioManager manager = (BrariRioManager) this.target;
                        // What 100 reapplies the stored chargingData through updateBrariRio.
                        manager.updateBrariRio(manager.chargingData);
                        break;
                    }
                }
                break;
            case 19:
                // 200 calls showHolder and 100 calls updateContents with the view's current
                // brariRio, each after a log line; other what values are ignored.
                switch (msg.what) {
                    case 200:
                        ClockLog.log("BrariRioView", "handleMessage: MSG_FINISH_HIDE_CHARGING_INFO", LogLevel.IMPORTANT);
                        ((BrariRioView)this.target).showHolder();
                        break;
                    case 100:
                        ClockLog.log("BrariRioView", "handleMessage: MSG_SHOW_CHARGING_INFO", LogLevel.IMPORTANT);
                        BrariRioView infoView = (BrariRioView) this.target;
                        infoView.updateContents(infoView.brariRio);
                        break;
                }
                break;
            case 20:
                // What 2 calls onUpdate on every registered callback, while what 1 passes the
                // Intent from msg.obj to onUpdateWithIntent instead.
                switch (msg.what) {
                    case 2: {
                        DateTimeManager manager = (DateTimeManager) this.target;
                        if (msg.obj != null) {
                            Uri uri = (Uri) msg.obj;
                        }
                        for (DateTimeCallback cb : manager.callbacks) {
                            cb.onUpdate();
                        }
                        break;
                    }
                    case 1: {
                        DateTimeManager manager = (DateTimeManager) this.target;
                        Intent intent = (Intent) msg.obj;
                        for (DateTimeCallback cb : manager.callbacks) {
                            cb.onUpdateWithIntent(intent);
                        }
                        break;
                    }
                }
                break;
            case 21:
                if (msg.what == 1) {
                    // Logs at HIGH_IMPORTANT with a null throwable, tagging the line with this
                    // handler's hashCode rather than the view's, then destroys the view.
                    ClockLog.logErrorWithExceptionAt("DWF:WatchFaceViewImpl", "MSG_SELF_DESTROY / " + this.hashCode(), (Throwable)null, LogLevel.HIGH_IMPORTANT);
                    ((WatchFaceView)this.target).destroy();
                }
                break;
            // Default serves kind 1, 3 and 4 and any value below 0 or above 21, all of which treat
            // target as a WatchfaceSurfaceView.
            default:
                if (msg.what == 1) {
                    ClockLog.logErrorWithExceptionAt("WatchfaceSurfaceView", "MSG_SELF_DESTROY / " + this.hashCode(), (Throwable)null, LogLevel.HIGH_IMPORTANT);
                    ((WatchfaceSurfaceView)this.target).destroy();
                }
        }
    }

    /**
     * Callback broadcasts (300, 301, 320, 321) walk monitor.callbacks under its lock and dispatch
     * on each listener's own kind. The rest (323, 325, 350, 360, 361, 362, 371, 372) unpack msg
     * fields and hand them to one monitor method, and unlisted what values are ignored.
     */
    private void handleCoverMessage(Message msg) {
        switch (msg.what) {
            case 300: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                // Holding the lock for the whole walk keeps the list size stable; entries whose
                // referent was collected return null and are skipped, not removed. Each live
                // callback must be a CoverEventListener because it is cast unchecked, and kinds
                // other than those listed are ignored; the same rules hold for 301, 320 and 321.
                synchronized (monitor.callbacks) {
                    int i = 0;
                    for (; i < monitor.callbacks.size(); i++) {
                        CoverCallback callback = (CoverCallback) ((WeakReference) monitor.callbacks.get(i)).get();
                        if (callback != null) {
                            CoverEventListener listener = (CoverEventListener) callback;
                            switch (listener.kind) {
                                case 1: {
                                    WelvaVikContainerBase container = (WelvaVikContainerBase) listener.target;
                                    // animateToCurrentPage is set before the cover-open check, so
                                    // it becomes true even when the page calls are skipped because
                                    // the cover is open.
                                    container.animateToCurrentPage = true;
                                    if (!ClockPackUtils.isCoverOpen(container.coverState)) {
                                        container.showCurrentPage();
                                        container.updatePageViews();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 301: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                synchronized (monitor.callbacks) {
                    int i = 0;
                    for (; i < monitor.callbacks.size(); i++) {
                        CoverCallback callback = (CoverCallback) ((WeakReference) monitor.callbacks.get(i)).get();
                        if (callback != null) {
                            CoverEventListener listener = (CoverEventListener) callback;
                            switch (listener.kind) {
                                case 1: {
                                    WelvaVikContainerBase container = (WelvaVikContainerBase) listener.target;
                                    // The page is shown only with the cover closed, but
                                    // animateToCurrentPage is cleared in both cases, reversing
                                    // what 300 set.
                                    if (!ClockPackUtils.isCoverOpen(container.coverState)) {
                                        container.showCurrentPage();
                                    }
                                    container.animateToCurrentPage = false;
                                    break;
                                }
                                case 2: {
                                    CoverViewBase container = (CoverViewBase) listener.target;
                                    // Kind 2 refreshes face widgets only while the cover is
                                    // closed, and kind 3 updates the animator unconditionally.
                                    if (!ClockPackUtils.isCoverOpen(container.coverState)) {
                                        container.refreshFaceWidgets();
                                    }
                                    break;
                                }
                                case 3: {
                                    CoverAnimator animator = (CoverAnimator) listener.target;
                                    animator.update();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 325: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                CoverUpdateMonitor.handleServiceStateChanged(monitor);
                break;
            }
            case 323: {
                // msg.obj must be an Integer for 323, and for 360 below it must be a CoverState,
                // or the cast fails.
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                CoverUpdateMonitor.handleEmergencyStateChanged(monitor, (Integer) msg.obj);
                break;
            }
            case 321: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                synchronized (monitor.callbacks) {
                    int i = 0;
                    for (; i < monitor.callbacks.size(); i++) {
                        CoverCallback callback = (CoverCallback) ((WeakReference) monitor.callbacks.get(i)).get();
                        if (callback != null) {
                            CoverEventListener listener = (CoverEventListener) callback;
                            switch (listener.kind) {
                                case 1: {
                                    // Only kind 1 listeners react to 321, reloading their pages
                                    // with true after a log line.
                                    ClockLog.log("CoverWelvaVikContainer", "onPowerSavingModeChanged() ", LogLevel.IMPORTANT);
                                    WelvaVikContainerBase container = (WelvaVikContainerBase) listener.target;
                                    container.reloadPages(true);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 320: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                synchronized (monitor.callbacks) {
                    int i = 0;
                    for (; i < monitor.callbacks.size(); i++) {
                        CoverCallback callback = (CoverCallback) ((WeakReference) monitor.callbacks.get(i)).get();
                        if (callback != null) {
                            CoverEventListener listener = (CoverEventListener) callback;
                            switch (listener.kind) {
                                case 1: {
                                    WelvaVikContainerBase container = (WelvaVikContainerBase) listener.target;
                                    // Kind 1 reloads pages with true and then updates page views,
                                    // and kind 2 calls onContainerReady; neither checks whether
                                    // the cover is open.
                                    container.reloadPages(true);
                                    container.updatePageViews();
                                    break;
                                }
                                case 2: {
                                    CoverViewBase container = (CoverViewBase) listener.target;
                                    container.onContainerReady();
                                    break;
                                }

                            }
                        }
                    }
                }
                break;
            }
            case 362: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                CoverUpdateMonitor.handleDelayedTimeout(monitor, msg.arg1);
                break;
            }
            case 361: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                // 361 turns arg1 into a boolean in which only 1 means true, while 362 passes arg1
                // unchanged.
                CoverUpdateMonitor.handleCoverAppCovered(monitor, msg.arg1 == 1);
                break;
            }
            case 360: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                CoverUpdateMonitor.handleCoverStateChanged(monitor, (CoverState) msg.obj);
                break;
            }
            case 372: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                PendingIntent intent = (PendingIntent) msg.obj;
                boolean flag = msg.arg1 == 1;
                boolean flag1 = msg.arg2 == 1;
                ClockLog.log("CoverUpdateMonitor", "handleSendAppOpen: ", LogLevel.IMPORTANT);
                SplineReflector helper;
                // The SplineReflector is created on first use under the class lock, so concurrent
                // callers share one firstInstance, and resumeAppSwitches runs before the intent is
                // handed on.
                synchronized (SplineReflector.class) {
                    if (SplineReflector.firstInstance == null) {
                        SplineReflector.firstInstance = new SplineReflector(0);
                    }
                    helper = SplineReflector.firstInstance;
                }
                helper.resumeAppSwitches();
                // The fill-in Intent always sets ignoreKeyguardState true; arg1 == 1 sets
                // ignoreUnlock and arg2 == 1 sets afterKeyguardGone, so arg1 1 with arg2 0 gives
                // true and false. The PendingIntent from msg.obj and this Intent both go to
                // setPendingIntentAfterUnlock.
                Intent app = new Intent();
                app.putExtra("ignoreKeyguardState", true);
                app.putExtra("ignoreUnlock", flag);
                app.putExtra("afterKeyguardGone", flag1);
                monitor.setPendingIntentAfterUnlock(intent, app);
                break;
            }
            case 371: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                NotificationAction action = (NotificationAction) msg.obj;
                // A null action or a null action.intent ends the message with no log, no lookup
                // and no send.
                if (action == null) {
                    break;
                } else {
                    PendingIntent intent = action.intent;
                    if (intent == null) {
                        break;
                    }

                    String name = action.label;
                    ClockLog.log("CoverUpdateMonitor", "handleSendNotiOpen = " + name, LogLevel.IMPORTANT);
                    SplineReflector helper;
                    synchronized (SplineReflector.class) {
                        if (SplineReflector.firstInstance == null) {
                            SplineReflector.firstInstance = new SplineReflector(0);
                        }
                        helper = SplineReflector.firstInstance;
                    }
                    // Uses the same shared instance and resumeAppSwitches call as 372; the fill-in
                    // Intent carries the action's label as notificationKey along with
                    // ignoreKeyguardState true.
                    helper.resumeAppSwitches();
                    Intent app = new Intent();
                    app.putExtra("notificationKey", name);
                    app.putExtra("ignoreKeyguardState", true);
                    monitor.setPendingIntentAfterUnlock(intent, app);
                    break;
                }
            }
            case 350: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) this.target;
                // msg.obj must be a Uri or null, since any other type fails the cast.
                CoverUpdateMonitor.handleUriChanged(monitor, (Uri) msg.obj);
                break;
            }
        }
    }
}
