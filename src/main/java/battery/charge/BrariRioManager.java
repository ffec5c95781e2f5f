/*
 * Turns battery updates into a charging-info display state and runs the timers that shape it.
 * updateBrariRio copies fields from a BatteryStatus into the shared chargingState and compares
 * them with a clone taken beforehand to decide whether to start the detail or hide timer. It then
 * derives the display mode from those timers and batteryVisible. getChargingText and
 * getRemainingTimeText build display strings from chargingData, while getBrariRioSize and
 * getOrCreateView size and cache a single position controller. timerFlags decides whether a timer
 * starts at once or is only marked pending, and timerState records the cover-timer bit.
 */
package battery.charge;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import app.component.ComponentHolder;
import app.mellera.MelleRaPositionController;
import app.mellera.MelleRaPositionControllerImpl;
import app.mellera.ViewPositionParams;
import app.mellera.ZigZagPositionController;
import app.messages.MessageHandler;
import app.util.BuildUtils;
import app.util.ClockLog;
import app.util.LogLevel;

import aod.common.CoverSettingsUtils;

import battery.ui.BatteryMonitor;
import battery.ui.BatteryListener;
import battery.ui.BatteryStatus;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.view.SemWindowManager;

import util.StringUtils;

import cover.faceview.ViewBinder;

import timer.CountdownTimer;
import timer.IntervalHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton holding the current BrariRio. It picks a ChargingDisplayMode and
 * pushes it to every registered holder. A queued message 100 marks the detail-text period, and
 * message 101 is the cover timer.
 */
public final class BrariRioManager {
    public static final boolean DEBUG_MODE = BuildUtils.isDebugBuild;
    /**
     * The what value of the cover-timer message; startCoverTimer puts the timer type into arg1.
     */
    private static final int MSG_TICK_TIMER = 101;

    /**
     * Built when the class is first initialized, so the constructor's component lookup runs at
     * that moment.
     */
    public static final BrariRioManager INSTANCE = new BrariRioManager();

    /**
     * Bit mask read by updateBrariRio: the detail timer starts at once if bit 0 or bit 1 is set
     * (mask 3), the hide timer only if bit 0 is set; otherwise the matching pending flag is set
     * instead.
     */
    public int timerFlags = 0;
    /**
     * startCoverTimer sets bit 0 when it queues message 101 and clears it when it removes one that
     * was already queued.
     */
    public int timerState = 0;
    /**
     * One instance mutated in place by every update; each holder's view is handed this same
     * object, not a copy.
     */
    public final BrariRio chargingState = new BrariRio();
    public Context context;
    public BatteryMonitor batteryData;
    public BatteryStatus chargingData;
    public BatteryListener protectionData;
    /**
     * When set, a state that is not shown maps to BATTERY_ONLY instead of NONE, and a fully
     * charged or protected state never maps to HIDE_IN_FULLY_CHARGED.
     */
    public boolean batteryVisible;
    /**
     * Created once by getOrCreateView; later calls only rebind it to a new view.
     */
    public MelleRaPositionController brariRioView;

    /**
     * A copy-on-write list, so the loop in updateBrariRio walks a snapshot even if holders are
     * added or removed during it.
     */
    public final CopyOnWriteArrayList<BrariRioHolder> listeners = new CopyOnWriteArrayList<>();
    /**
     * Messages 100 and 101 are queued here on the main looper; updateBrariRio reads a queued 100
     * as "detail period still running".
     */
    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 18);
    /**
     * updateBrariRio sets the started flag right after calling startTimer and reads it to avoid a
     * second start and to choose the display mode.
     */
    public final CountdownTimer hideTimer;
    /**
     * Set when a detail timer was due but timerFlags did not allow it; cleared when the detail
     * timer starts.
     */
    public boolean detailPending;
    /**
     * Set when a hide timer was due but bit 0 of timerFlags was clear; cleared when the hide timer
     * starts.
     */
    public boolean hidePending;

    public BrariRioManager() {
        // The battery monitor and context are filled only if the component graph is already built.
        // chargingData stays null until the first battery update, and the text getters return "".
        ComponentHolder.instance.invokeIfBuilt(new ViewBinder(9, this));
        // Must stay after the invokeIfBuilt call, since the timer takes the context field as it
        // stands at this point.
        hideTimer = new CountdownTimer(context, "HIDE_CHARGING_INFO_TIMER", 5, new IntervalHandler() {
            @Override
            public void onFinish() {
                ClockLog.log("BrariRioManager", "onFinish: hide charging info timer stopped", LogLevel.IMPORTANT);
                // Removing before sending leaves a single message 100 in the queue, sent with no
                // delay.
                handler.removeMessages(100);
                handler.sendEmptyMessage(100);
            }
        }, true);
    }

    /**
     * Applies a battery update in four steps: snapshot, copy fields, start or cancel timers on
     * state transitions, then choose the display mode and post a refresh to every holder's view. A
     * null batteryStatus only logs and leaves the state and holders untouched.
     */
    public final void updateBrariRio(BatteryStatus batteryStatus) {
        BrariRio newState = chargingState;
        if (batteryStatus == null || newState == null) {
            ClockLog.logError("BrariRioManager",
                    "updateBrariRio: wrong data " + (batteryStatus == null) + ", " + (newState == null));
            return;
        }

        // The clone is the "before" picture; without it the transition checks below would compare
        // the new state with itself and never start a timer.
        BrariRio oldState = newState.clone();
        // Charging needs both plugged and status 2, so a plugged device reporting any other status
        // is not counted as charging.
        newState.charging = batteryStatus.plugged && batteryStatus.status == 2;
        newState.fullyCharged = batteryStatus.status == 5;
        newState.batteryProtectMode = batteryStatus.batteryProtectMode;
        newState.batteryLevel = batteryStatus.level;
        newState.protectModeType = batteryStatus.protectModeType;
        if (oldState != null) {
            // Runs only on the edge from hidden to shown; an update while already shown does not
            // restart the detail period.
            if (!isBrariRioShown(oldState) && isBrariRioShown(newState)) {
                boolean canStart = (timerFlags & 3) != 0;
                if (canStart) {
                    ClockLog.log("BrariRioManager", "startDetailTimer: detail info timer", LogLevel.IMPORTANT);
                    detailPending = false;
                    // Removing first makes a new start restart the 5-second period instead of
                    // queueing a second message 100.
                    handler.removeMessages(100);
                    handler.sendEmptyMessageDelayed(100, 5000L);
                } else {
                    ClockLog.log("BrariRioManager", "startBrariRioTimer: pending detail timer", LogLevel.IMPORTANT);
                    detailPending = true;
                }
            }
            // Needs the feature flag and the edge into fully charged or protected; staying fully
            // charged across updates does not start the countdown again.
            if (FeatureFlags.isHideTimerEnabled() && !oldState.isFullyChargedOrProtected() && newState.isFullyChargedOrProtected()) {
                boolean normalEnv = (timerFlags & 1) != 0;
                if (normalEnv) {
                    LogLevel level = LogLevel.IMPORTANT;
                    ClockLog.log("BrariRioManager", "startHideTimer: hide charging info timer", level);
                    hidePending = false;
                    // The started check keeps a running countdown from being restarted by a
                    // repeated edge.
                    if (hideTimer.started) {
                        ClockLog.log(hideTimer.getTag(), "start: already started", level);
                    } else {
                        hideTimer.startTimer();
                        hideTimer.started = true;
                    }
                } else {
                    ClockLog.log("BrariRioManager", "startBrariRioTimer: pending hide timer", LogLevel.IMPORTANT);
                    hidePending = true;
                }
            }
        }
        // Leaving the shown state clears message 100 and the hide countdown, but detailPending and
        // hidePending keep their values.
        if (!isBrariRioShown(newState)) cancelAllTimers();

        // First match wins: not shown gives BATTERY_ONLY or NONE; fully charged or protected with
        // no started hide timer and batteryVisible clear gives HIDE_IN_FULLY_CHARGED; a queued
        // message 100 gives DETAIL_TEXT_AND_REMAIN_TIME; otherwise BATTERY_AND_REMAIN_TIME.
        // Example: plugging in with timerFlags 1 queues 100 for 5 s, so this update picks
        // DETAIL_TEXT_AND_REMAIN_TIME, and an update after delivery picks BATTERY_AND_REMAIN_TIME.
        // Because the hide timer is started above before this line, reaching full charge with bit
        // 0 set is not hidden at once.
        newState.state = !isBrariRioShown(newState) ? (batteryVisible ? ChargingDisplayMode.BATTERY_ONLY : ChargingDisplayMode.NONE) : newState.isFullyChargedOrProtected() && !hideTimer.started && !batteryVisible ? ChargingDisplayMode.HIDE_IN_FULLY_CHARGED : handler.hasMessages(100) ? ChargingDisplayMode.DETAIL_TEXT_AND_REMAIN_TIME : ChargingDisplayMode.BATTERY_AND_REMAIN_TIME;
        ClockLog.log("BrariRioManager", "updateBrariRio: newState = " + newState + ", oldState = " + oldState, LogLevel.IMPORTANT);
        // With no holders the state is still updated and later readers see it; only the view push
        // is skipped.
        if (listeners.isEmpty()) return;

        // All holders receive the same BrariRio instance, which the next update mutates in
        // place. An exception from one holder is logged, and the holders after it are skipped for
        // this call.
        try {
            // Hand the new state to every registered view and ask it to refresh
            for (BrariRioHolder stateListener : listeners) {
                stateListener.view.brariRio = newState;
                Handler updateHandler = stateListener.view.messageHandler;
                // Remove-then-send folds several quick updates into one pending refresh per view.
                updateHandler.removeMessages(100);
                updateHandler.sendEmptyMessage(100);
            }
        } catch (Exception ex) {
            ClockLog.log("BrariRioManager", "updateBrariRio exception = " + ex, LogLevel.IMPORTANT);
        }
    }

    /**
     * Leaves message 101 and timerState untouched; only the detail message and hide countdown are
     * cancelled.
     */
    public final void cancelAllTimers() {
        ClockLog.log("BrariRioManager", "removeMessages: ", LogLevel.IMPORTANT);
        handler.removeMessages(100);
        hideTimer.cancel();
    }

    /**
     * Branches are checked in order and the first match wins. Example: a non-tablet in landscape
     * gets 240 by 8 even when hasLargeCover is set, and the debug cover case returns 0 by 0 before
     * any of them.
     */
    public static Point getBrariRioSize(Context context) {
        if (AodDebugProperties.isDebugEnabled && CoverSettingsUtils.isCoverFeatureT(context)) {
            return new Point(0, 0);
        }

        int width, height;
        if (!FeatureFlags.isTablet && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = 240;
            height = 8;
        } else if (FeatureFlags.hasLargeCover) {
            width = 100;
            height = 300;
        } else if (FeatureFlags.isFoldable && !FeatureFlags.isFlipModel && SemWindowManager.getInstance().isFolded()) {
            width = 12;
            height = 12;
        } else {
            // Default portrait size; only the width depends on isNarrowScreen.
            width = FeatureFlags.isNarrowScreen ? 32 : 100;
            height = 80;
        }
        return new Point(width, height);
    }

    public final boolean isBatteryAndRemainTime() {
        if (chargingState == null) return false;

        return chargingState.state == ChargingDisplayMode.BATTERY_AND_REMAIN_TIME;
    }

    /**
     * Replaces any queued cover message rather than adding a second, so calling it again restarts
     * the 6.2-second wait.
     */
    public final void startCoverTimer() {
        // Cancel any pending message
        if (handler.hasMessages(MSG_TICK_TIMER)) {
            handler.removeMessages(MSG_TICK_TIMER);
            ClockLog.log("BrariRioManager", "clearCoverTimer: 1", LogLevel.IMPORTANT);
            timerState &= ~1;
        }

        ClockLog.log("BrariRioManager", "startTimer: type = " + 1, LogLevel.IMPORTANT);
        // obtainMessage ties the message to this handler, so hasMessages and removeMessages above
        // can find it.
        Message msg = handler.obtainMessage(MSG_TICK_TIMER);
        msg.arg1 = 1;
        handler.sendMessageDelayed(msg, 6200L);
        ClockLog.log("BrariRioManager", "addTimer: 1", LogLevel.IMPORTANT);
        timerState |= 1;
    }

    /**
     * Shown while charging or while fully charged or protected; null counts as not shown.
     */
    public static boolean isBrariRioShown(BrariRio brariRio) {
        if (brariRio == null) return false;
        return brariRio.charging || brariRio.isFullyChargedOrProtected();
    }

    /**
     * Returns "" when chargingData is null. With adaptiveResumed set, a resumed line and a newline
     * precede the time, so an empty time leaves the text ending in that newline.
     */
    public final String getRemainingTimeText(Context context) {
        return chargingData == null ? "" : (chargingData.adaptiveResumed ?
            context.getString(R.string.kg_power_charging_adaptive_protection_resumed) + "\n" +
        formatRemainingTime(context, chargingData.chargingTime) :
                formatRemainingTime(context, chargingData.chargingTime));
    }

    /**
     * Returns "" when the feature is off or remainingMillis <= 0. Minutes round half-up only under one hour and
     * from 2 minutes. For example, 2,670,000 ms is 44 min 30 s and shows 45 min, while 3,570,000
     * ms rounds 59 min 30 s up to 1 h. 7,290,000 ms is 2 h 1 min 30 s and shows 2 h 1 min. Under
     * 60 s the minute format is used with 0.
     */
    public static String formatRemainingTime(Context context, long remainingMillis) {
        if (!FeatureFlags.supportsRemainingTime || remainingMillis <= 0L) {
            return "";
        }
        int hours = 0;
        int minutes = 0;
        // Integer division drops the leftover milliseconds, so 59,999 ms counts as 59 s.
        long seconds = remainingMillis / 1000L;

        // Hours and minutes are peeled off in turn, leaving seconds in 0 to 59 for the rounding
        // check.
        if (seconds >= 3600L) {
            hours = (int) (seconds / 3600L);
            seconds -= hours * 3600L;
        }

        if (seconds >= 60L) {
            minutes = (int) (seconds / 60L);
            seconds -= minutes * 60L;
        }

        if (hours == 0) {
            // Example: 150,000 ms is 2 min 30 s and becomes 3 min, while 90,000 ms is 1 min 30 s
            // and stays 1 min because minutes is below 2.
            if (minutes >= 2 && seconds >= 30) {
                ++minutes;
                // The carry sets minutes to 0, so the hour-only format is chosen below.
                if (minutes == 60) {
                    minutes = 0;
                    ++hours;
                }
            }
        }

        String res = "";
        // Example: 3,600,000 ms is 1 h 0 min and uses the hour-only format, not the
        // hour-and-minute one.
        if (hours > 0 && minutes > 0) {
            res = context.getString(R.string.kg_power_time_format_hour_minute, hours, minutes);
        } else {
            if (hours > 0) {
                res = context.getString(R.string.kg_power_time_format_hour, hours);
            } else {
                res = context.getString(R.string.kg_power_time_format_minute, minutes);
            }
        }

        ClockLog.log("BrariRioManager", StringUtils.concat("getDeviceRemainingTime: ", res), LogLevel.IMPORTANT);
        return res;
    }

    /**
     * showTime chooses between texts that include the battery level and texts without it; the
     * remaining time is only logged in either branch. Returns "" when chargingData is null.
     */
    public final String getChargingText(android.content.Context context, boolean showTime) {
        String cursor = "";
        if (chargingData == null) return "";

        if (showTime) {
            int chargeType = chargingData.chargingType;
            int state = chargingData.status;
            int batteryLevel = chargingData.level;
            long remainingTime = chargingData.chargingTime;
            int badge = chargingData.chargeSpeed;
            boolean isProtectedFully = chargingData.batteryProtectMode;
            int protectionType = chargingData.protectModeType;

            ClockLog.log("BrariRioManager", "getDeviceChargingText: " + chargeType
                    + ", " + state + ", " + batteryLevel + ", " + remainingTime + ", isProtectedFully = "
                    + isProtectedFully + ", batteryProtectModeType = " + protectionType, LogLevel.IMPORTANT);

            // At status 5, protection type 0 gives the fully-charged text, types 3 and 4 leave "",
            // and any other type gives maximum protection.
            if (state == 5) {
                if (protectionType == 0) {
                    cursor = context.getResources().getString(R.string.kg_power_fully_charged);
                } else if (protectionType != 3 && protectionType != 4) {
                    cursor = context.getResources().getString(R.string.kg_power_charging_maximum_protection);
                }
            } else if (badge == 1) {
                cursor = context.getString(R.string.common_battery_slow_charging, batteryLevel);
            } else {
                if (isProtectedFully) {
                    // Types 1 and 2 return at once; other protection types fall through to the
                    // charge-type switch unless type 4 returns below.
                    if (protectionType == 1 || protectionType == 2) {
                        return context.getString(R.string.kg_power_charging_maximum_protection);
                    }
                    if (protectionType == 4) {
                        // Reads the level last applied by updateBrariRio, not chargingData. At
                        // 100 the result is "".
                        if (chargingState.batteryLevel == 100) {
                            return cursor;
                        }
                        String adaptiveProtectionMode = chargingData.adaptiveProtectionMode;
                        // A null mode counts as on, since "off".equals(null) is false.
                        boolean isAdaptiveProtectionOn = !"off".equals(adaptiveProtectionMode);
                        if (isAdaptiveProtectionOn) {
                            String protectionTime = chargingData.protectionTime;
                            if (protectionTime != null) {
                                Date date = null;
                                try {
                                    // Parses the stored "HH:mm" time and reformats it with the
                                    // device's time format, so "21:30" may come out in 12-hour
                                    // form. On a parse failure cursor stays "" and the protection
                                    // text is still returned with an empty time.
                                    SimpleDateFormat parser = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                    date = parser.parse(protectionTime);
                                    if (date != null) {
                                        cursor = DateFormat.getTimeFormat(context).format(date.getTime());
                                    }
                                } catch (ParseException ex) {
                                    Log.w("BrariRioManager", "ParseException", ex);
                                }
                                return context.getString(
                                        R.string.kg_power_charging_adaptive_protection, cursor);
                            }
                        }
                    }
                }
                // Reached when not protected, or protected with type 4 whose adaptive mode is
                // "off" or whose protection time is null.
                switch (chargeType) {
                    case 2: {
                        // An Integer[] is already an Object[], so it is passed as the format
                        // arguments themselves and the level fills the first placeholder.
                        cursor = FeatureFlags.isChinaModel ?
                                context.getString(R.string.kg_power_fast_charging_chn,
                                        new Integer[]{Integer.valueOf(batteryLevel)}) : context.getString(R.string.kg_power_fast_charging,
                                new Integer[]{Integer.valueOf(batteryLevel)});
                        break;
                    }
                    case 3: {
                        cursor = context.getString(R.string.kg_power_fast_charging_18w,
                                new Integer[]{Integer.valueOf(batteryLevel)});
                        break;
                    }
                    case 4: {
                        cursor = context.getString(R.string.kg_power_fast_charging_45w,
                                new Integer[]{Integer.valueOf(batteryLevel)});
                        break;
                    }
                    case 5: {
                        cursor = context.getString(R.string.kg_power_charging_wirelessly,
                                new Integer[]{Integer.valueOf(batteryLevel)});
                        break;
                    }
                    case 6: {
                        cursor = FeatureFlags.isChinaModel ?
                                context.getString(R.string.kg_power_fast_charging_wirelessly_chn,
                                        new Integer[]{Integer.valueOf(batteryLevel)}) : context.getString(R.string.kg_power_fast_charging_wirelessly,
                                new Integer[]{Integer.valueOf(batteryLevel)});
                        break;
                    }
                    default: {
                        cursor = context.getString(R.string.kg_power_charging,
                                new Integer[]{Integer.valueOf(batteryLevel)});
                    }
                }
            }
        } else {
            int chargeType = chargingData.chargingType;
            int state = chargingData.status;
            long remainingTime = chargingData.chargingTime;
            int badge = chargingData.chargeSpeed;
            boolean isProtectedFully = chargingData.batteryProtectMode;

            ClockLog.log("BrariRioManager", "getDeviceChargingTextWithoutLevel: " + chargeType
                    + ", " + state + ", " + remainingTime + ", batteryProtectMode = " + isProtectedFully, LogLevel.IMPORTANT);
            // Without the level, status 5 always gives the fully-charged text whatever the
            // protection type.
            if (state == 5) {
                cursor = context.getResources().getString(R.string.kg_power_fully_charged);
            } else if (badge == 1) {
                cursor = context.getString(R.string.common_battery_slow_charging_without_level);
            } else if (isProtectedFully) {
                cursor = context.getResources().getString(R.string.kg_power_charging_paused) +
                        "\n" + context.getResources().getString(R.string.kg_power_charging_limit_85);
            } else {
                switch (chargeType) {
                    case 2: {
                        cursor = FeatureFlags.isChinaModel ? context.getString(R.string.kg_power_fast_charging_chn_without_level) : context.getString(R.string.kg_power_fast_charging_without_level);
                        break;
                    }
                    case 3: {
                        cursor = context.getString(R.string.kg_power_fast_charging_18w_without_level);
                        break;
                    }
                    case 4: {
                        cursor = context.getString(R.string.kg_power_fast_charging_45w_without_level);
                        break;
                    }
                    case 5: {
                        cursor = context.getString(R.string.kg_power_charging_wirelessly_without_level);
                        break;
                    }
                    case 6: {
                        cursor = FeatureFlags.isChinaModel ? context.getString(R.string.kg_power_fast_charging_wirelessly_chn_without_level) : context.getString(R.string.kg_power_fast_charging_wirelessly_without_level);
                        break;
                    }
                    default: {
                        cursor = context.getString(R.string.kg_power_charging_without_level);
                    }
                }
            }
        }
        return cursor;
    }

    /**
     * True for every mode except NONE and HIDE_IN_FULLY_CHARGED.
     */
    public final boolean hasBrariRioState() {
        if (chargingState == null) return false;

        ChargingDisplayMode state = chargingState.state;
        return state != ChargingDisplayMode.NONE && state != ChargingDisplayMode.HIDE_IN_FULLY_CHARGED;
    }

    /**
     * Returns null and leaves the cache unchanged when either argument is null. The size and
     * controller class are fixed on the first call; later calls only swap the view, so a later
     * fold or rotation does not resize it.
     */
    public final MelleRaPositionController getOrCreateView(android.content.Context context, View view) {
        if (context == null || view == null) return null;
        MelleRaPositionController tmpView = brariRioView;
        if (tmpView == null) {
            Point point = getBrariRioSize(context);
            ViewPositionParams params = new ViewPositionParams("CHARGING_INFO", point.x, point.y);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // A positive debug tick interval sets the move duration to 0, otherwise it is 100.
            params.durationMs = AodDebugProperties.tickInterval > 0 ? 0 : 100;
            // A folded foldable that is not a flip model gets MelleRaPositionControllerImpl; every
            // other device gets ZigZagPositionController.
            tmpView = FeatureFlags.isFoldable && !FeatureFlags.isFlipModel && SemWindowManager.getInstance().isFolded() ? new MelleRaPositionControllerImpl(view, params) : new ZigZagPositionController(view, params);
        } else {
            tmpView.setView(view);
        }
        brariRioView = tmpView;
        return tmpView;
    }
}
