/*
 * Keeps today's calendar events for the lock screen and hands them to weakly held listeners. The
 * constructor registers broadcast receivers, a settings callback, a keyguard callback, an events
 * content observer and a clock callback. Changes funnel into handleCalendarUpdated, which does
 * nothing while flags is 0, may block updates when AOD and the lock screen are off, and otherwise
 * queues message 1 on the main-looper handler after one second. loadTodayEvents queries from the
 * current minute to the next midnight, and its results reach onEventsLoaded, which notifies
 * listeners and sets exact alarms for the next start and end. Those alarm broadcasts come back
 * through providerReceiver.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.util.Log;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.SettingsChangeListener;
import com.samsung.android.app.welvavik.manager.WelvaVikClockCallbackAdapter;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.widget.SemLockPatternUtils;

import app.clock.settings.DispatchRunnable;
import app.messages.MessageHandler;
import app.sticker.StickerTypePredicate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;
import sem.SemUserHandle;

public final class WelvaVikCalendarManager {
    /**
     * The four system settings watched by settingsObserver, registered in the constructor.
     */
    public static final Uri[] SETTINGS_URIS = new Uri[]{
            Settings.System.getUriFor("time_12_24"),
            Settings.System.getUriFor("add_info_today_schedule"),
            Settings.System.getUriFor("aod_mode"),
            Settings.System.getUriFor("allow_to_use_calendar_reminder_data")
    };
    /**
     * Held through WeakReference so a registered page can still be collected; addEventListener
     * skips an observer that is already present.
     */
    public final ArrayList<WeakReference<CalendarObserver>> listeners = new ArrayList<>();
    public final Context context;
    public final PluginKeyguardUpdateMonitor updateMonitor;
    public final SettingsHelper settingsHelper;
    public final WelvaVikClockProvider clockProvider;
    public final AlarmManager alarmManager;
    public final PendingIntent nextEventEndedIntent;
    public final PendingIntent nextEventStartedIntent;
    /**
     * Bit set of update reasons. handleCalendarUpdated returns early while it is 0, and
     * refreshClockTypeFlag sets or clears the bit with value 2.
     */
    public int flags = 0;
    public int pendingFlags = 0;
    // Reload attempts made while the calendar provider was not ready (CalendarManagerConsumer).
    public int reloadRetryCount = 0;
    /**
     * Holds the time window of the last started load and the requestTime counter that tags each
     * attempt.
     */
    public final CalendarQueryState loadState = new CalendarQueryState();
    /**
     * Null until the first listener registers; it then holds an empty list while the first load
     * runs, and afterwards the last loaded events.
     */
    public ArrayList events;
    public CalendarEventLoader loadTask;
    public SemLockPatternUtils lockPatternUtils;
    public final androidx.activity.b_2 bootRunnable = new androidx.activity.b_2(27, this);
    public final CalendarResetListener loadFailureHandler = new CalendarResetListener(this);

    public final PluginKeyguardUpdateMonitorCallbackAdapter keyguardCallback = new PluginKeyguardUpdateMonitorCallbackAdapter() {
        @Override
        public void onBootCompleted() {
            WelvaVikCalendarManager manager = WelvaVikCalendarManager.this;
            // The boot work is posted to run 300 ms after boot completes.
            manager.handler.postDelayed(manager.bootRunnable, 300L);
        }

        @Override
        public void onPackageAdded(String packageName) {
            super.onPackageAdded(packageName);
            if ("com.samsung.android.calendar".equals(packageName)
                    && (com.bumptech.glide.d_2.needsLockCalendarImageUpdate("calendar") || com.bumptech.glide.d_2.needsLockCalendarImageUpdate("clock_calendar"))) {
                com.bumptech.glide.d_2.requestAllLockCalendarImages(WelvaVikCalendarManager.this.context);
            }
        }
    };

    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 16);

    public final DispatchRunnable updateRunnable = new DispatchRunnable(4, this);
    public final Consumer<List> loadCallback = this::onEventsLoaded;
    public final CalendarChangeReceiver providerReceiver = new CalendarChangeReceiver(this, 0);
    public final CalendarChangeReceiver shareReceiver = new CalendarChangeReceiver(this, 1);
    public final SettingsChangeListener settingsObserver = new SettingsChangeListener(4, this);
    /**
     * Each change to the calendar events reaches handleCalendarUpdated, so it is still gated by
     * flags and by the one-second coalescing there.
     */
    public final ContentObserver calendarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            handleCalendarUpdated();
        }
    };

    public boolean aodActive;
    public final WelvaVikClockCallbackAdapter clockCallback = new WelvaVikClockCallbackAdapter(2, this);

    public WelvaVikCalendarManager(Context context, PluginKeyguardUpdateMonitor keyguardUpdateMonitor,
                                     SettingsHelper settingsHelper, WelvaVikClockProvider clockProvider) {
        this.context = context;
        updateMonitor = keyguardUpdateMonitor;
        this.settingsHelper = settingsHelper;
        this.clockProvider = clockProvider;

        alarmManager = context.getSystemService(AlarmManager.class);
        // Both PendingIntents use request code 0 but differ in action, so they stay separate.
        // FLAG_CANCEL_CURRENT replaces any earlier one with the same action.
        nextEventEndedIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("com.android.keyguard.welvavik.pages.calendar.NEXT_EVENT_ENDED"),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        nextEventStartedIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("com.android.keyguard.welvavik.pages.calendar.NEXT_EVENT_STARTED"),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Receives provider-changed broadcasts for the com.android.calendar authority, only from
        // senders holding READ_CALENDAR.
        IntentFilter providerFilter = new IntentFilter();
        providerFilter.addAction("android.intent.action.PROVIDER_CHANGED");
        providerFilter.addDataScheme("content");
        providerFilter.addDataAuthority("com.android.calendar", null);
        context.registerReceiver(providerReceiver, providerFilter, "android.permission.READ_CALENDAR", null,
                Context.RECEIVER_EXPORTED);

        // The same receiver also gets this manager's own alarm broadcasts and the time, time zone
        // and date change broadcasts.
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction("com.samsung.android.calendar.ACTION_UPDATE_WIDGET");
        timeFilter.addAction("com.android.keyguard.welvavik.pages.calendar.NEXT_EVENT_ENDED");
        timeFilter.addAction("com.android.keyguard.welvavik.pages.calendar.NEXT_EVENT_STARTED");
        timeFilter.addAction("android.intent.action.TIME_SET");
        timeFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        timeFilter.addAction("android.intent.action.DATE_CHANGED");
        context.registerReceiver(providerReceiver, timeFilter, "android.permission.READ_CALENDAR", null,
                Context.RECEIVER_EXPORTED);

        IntentFilter shareFilter = new IntentFilter();
        shareFilter.addAction("com.sec.android.intent.CHANGE_SHARE");
        context.registerReceiver(shareReceiver, shareFilter, "com.sec.android.app.calendar.permission.READ_CALENDAR_SETTINGS", null,
                Context.RECEIVER_EXPORTED);

        settingsHelper.registerCallback(settingsObserver, SETTINGS_URIS);
        keyguardUpdateMonitor.registerCallback(keyguardCallback);
        // A SecurityException is only logged, so construction continues without the events
        // observer.
        try {
            // -2 registers the observer for the current user
            context.getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI,
                    true, calendarObserver, -2);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        aodActive = this.settingsHelper.isAODEnabled();
        this.clockProvider.registerWelvaVikClockCallback(clockCallback);
    }

    /**
     * Picks the timed event whose end comes first after now. All-day events, end times of -1 or 0,
     * and ends before begin are skipped. Example: at now = 1000, ends of 900, 1500 and 1200 give
     * 1200. On a tie the earlier list entry wins because the comparison is strict.
     */
    public static CalendarEvent findNextEnd(WelvaVikCalendarManager manager, List events) {
        CalendarEvent nextEvent = null;
        if (events == null || events.isEmpty()) {
            return null;
        }
        long now = Calendar.getInstance().getTimeInMillis();
        long earliestEnd = Long.MAX_VALUE;
        for (CalendarEvent event : (List<CalendarEvent>) events) {
            boolean valid = event != null && !event.allDay
                    && event.endTime != -1 && event.endTime != 0
                    && event.endTime >= event.beginTime;
            if (valid && event.endTime < earliestEnd && event.endTime > now) {
                earliestEnd = event.endTime;
                nextEvent = event;
            }
        }
        Log.i("WelvaVikCalendarManager", "Next end = " + (nextEvent != null ? "exist" : "null"));
        return nextEvent;
    }

    /**
     * Picks the earliest begin time after now minus one minute. Example: at now = 100000 the
     * cutoff is 40000; begins of 30000, 50000 and 120000 give 50000, which began 50 s ago. The
     * validity rules match findNextEnd, applied to beginTime.
     */
    public static CalendarEvent findNextStart(WelvaVikCalendarManager manager, List events) {
        CalendarEvent nextEvent = null;
        if (events == null || events.isEmpty()) {
            return null;
        }
        // Events that started within the last minute still count as upcoming
        long lookbackMs = 60000L;
        long cutoff = Calendar.getInstance().getTimeInMillis() - lookbackMs;
        long earliestStart = Long.MAX_VALUE;
        for (CalendarEvent event : (List<CalendarEvent>) events) {
            boolean valid = event != null && !event.allDay
                    && event.beginTime != -1 && event.beginTime != 0
                    && event.endTime >= event.beginTime;
            if (valid && event.beginTime < earliestStart && event.beginTime > cutoff) {
                earliestStart = event.beginTime;
                nextEvent = event;
            }
        }
        Log.i("WelvaVikCalendarManager", "Next start = " + (nextEvent != null ? "exist" : "null"));
        return nextEvent;
    }

    /**
     * Null observers are ignored, and a match among existing entries returns early. The first
     * registration sets events to an empty list and starts a load, so a listener added during that
     * load gets the empty list at once instead of starting a second load. Later listeners are cast
     * to EventListCallback and get the current list immediately.
     */
    public final void addEventListener(CalendarObserver observer) {
        if (observer == null) return;
        long found = listeners.stream()
                .map(WeakReference::get)
                .filter(new StickerTypePredicate(26))
                .filter(new CalendarListenerFilter(observer, 1))
                .count();
        if (found > 0) {
            Log.d("WelvaVikCalendarManager", "addEventChangedListener() return - have same listener");
            return;
        }
        listeners.add(new WeakReference<>(observer));
        Log.d("WelvaVikCalendarManager", "addEventChangedListener() add - " + listeners.size());
        // Runs the removal filter built with a null observer right after adding.
        removeEventListener(null);
        if (events == null) {
            events = new ArrayList();
            loadTodayEvents(loadCallback);
        } else {
            ((EventListCallback) observer).onChanged(events);
        }
    }

    public final void removeEventListener(CalendarObserver observer) {
        listeners.removeIf(new CalendarListenerFilter(observer, 0));
        Log.d("WelvaVikCalendarManager", "removeEventChangedListener() remove - " + listeners.size());
    }

    /**
     * Each observer left after the filter is handed to CalendarManagerConsumer.
     */
    public final void notifyListeners() {
        listeners.stream()
                .map(WeakReference::get)
                .filter(new StickerTypePredicate(27))
                .forEach(new CalendarManagerConsumer(this, 1));
    }

    /**
     * Only the change from 0 to non-zero triggers an update. Example: from 0, addFlags(2) gives 2
     * and calls handleCalendarUpdated; a later addFlags(4) gives 6 without another call.
     */
    public final void addFlags(int flag) {
        Log.d("WelvaVikCalendarManager", "addFlags " + flag);
        int old = flags;
        flags |= flag;
        if (old == 0) {
            handleCalendarUpdated();
        }
    }

    public final void handleCalendarUpdated() {
        if (flags == 0) {
            Log.d("WelvaVikCalendarManager", "handleWelvaVikCalendarUpdated() mFlags is 0");
            return;
        }
        boolean updateAllowed = true;
        if (com.bumptech.glide.d_2.needsLockCalendarImageUpdate("calendar") || com.bumptech.glide.d_2.needsLockCalendarImageUpdate("clock_calendar")) {
            com.bumptech.glide.d_2.requestAllLockCalendarImages(context);
        }
        // Unless the feature flag ignores the lock screen state, having AOD off together with a
        // disabled, non-secure lock screen blocks the update and cancels both event alarms.
        if (!FeatureFlags.IGNORE_LOCK_SCREEN_STATE && !settingsHelper.isAODEnabled()) {
            // Created lazily on the first check and reused afterwards.
            if (lockPatternUtils == null) {
                lockPatternUtils = new SemLockPatternUtils(context);
            }
            int uid = SemUserHandle.semGetMyUserId();
            if (lockPatternUtils.isLockScreenDisabled(uid)
                    && !lockPatternUtils.isSecure(uid)) {
                updateAllowed = false;
            }
            if (!updateAllowed) {
                Log.d("WelvaVikCalendarManager", "handleWelvaVikCalendarUpdated(): blocked because of AOD and LOCK off");
                alarmManager.cancel(nextEventStartedIntent);
                alarmManager.cancel(nextEventEndedIntent);
                return;
            }
        }
        Log.d("WelvaVikCalendarManager", "handleWelvaVikCalendarUpdated()");
        // A burst of changes within a second results in a single queued message 1.
        if (!handler.hasMessages(1)) {
            handler.sendMessageDelayed(handler.obtainMessage(1), 1000L);
        }
    }

    /**
     * The window starts at the current minute. Example: 10:15:42.350 becomes 10:15:00.350 after
     * the seconds are zeroed, then 10:15:00.000 after the % 1000 step. The end is the next
     * midnight; adding 1 to the day rolls over into the next month when needed.
     */
    public final void loadTodayEvents(Consumer<List> callback) {
        boolean isNewRequest;
        CalendarResetListener errorHandler = loadFailureHandler;
        Calendar cal = Calendar.getInstance();
        cal.set(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                0
        );
        TimeZone tz = cal.getTimeZone();

        Calendar nextDay = Calendar.getInstance();
        nextDay.set(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH) + 1,
                0, 0, 0
        );

        long startMs = cal.getTimeInMillis();
        startMs = startMs - startMs % 1000;
        long endMs = nextDay.getTimeInMillis();
        endMs = endMs - endMs % 1000;

        // Both bounds are shifted by the zone's raw offset, and the start also by its DST savings.
        // With 3600000 for each, the start moves by 7200000 ms and the end by 3600000 ms.
        long localStart = startMs + tz.getRawOffset() + tz.getDSTSavings();
        localStart = localStart - localStart % 1000;
        long localEnd = endMs + tz.getRawOffset();
        localEnd = localEnd - localEnd % 1000;

        // When reminder data is not allowed, no load starts and events keeps its current value.
        if (!settingsHelper.isCalendarReminderDataAllowed()) {
            Log.d("WelvaVikCalendarManager", "is NOT allowed to use calendar reminder data");
            return;
        }

        // Because the start has minute resolution, a second call within the same minute with the
        // same window returns here.
        boolean isSameWindow = loadState.loadTime == startMs
                && loadState.queryTime == endMs
                && loadState.eventTime == localStart
                && loadState.lastUpdateTime == localEnd;

        if (isSameWindow) {
            Log.w("WelvaVikCalendarManager", "loadTodayEvents already loading");
            return;
        }

        // A new load starts only when no task exists or the previous subscription is disposed.
        // Each start increments requestTime, and a failed start passes that token to the error
        // handler.
        if (loadTask == null || (loadTask.cancellationSignal != null && loadTask.cancellationSignal.isDisposed())) {
            loadState.cancellationSignal = new CancellationSignal();
            loadState.loadTime = startMs;
            loadState.queryTime = endMs;
            loadState.eventTime = localStart;
            loadState.lastUpdateTime = localEnd;
            loadState.requestTime++;

            try {
                // The loader is built from loadState, is given callback for results and the error
                // handler for failures, and is subscribed right away.
                CalendarQueryState queryState = new CalendarQueryState(loadState);
                loadTask = new CalendarEventLoader(
                        context,
                        queryState,
                        callback,
                        errorHandler,
                        new CalendarManagerConsumer(this, 0)
                );
                loadTask.subscribe();
            } catch (Throwable e) {
                e.printStackTrace();
                // The current requestTime is passed on, so the failure is tied to the attempt that
                // just failed.
                errorHandler.accept(loadState.requestTime);
            }
        } else {
            // A load is still running: stop it and schedule a fresh update
            if (loadTask.cancellationSignal != null) {
                loadTask.cancellationSignal.dispose();
            }
            // The request signal is cancelled only if it exists and is not cancelled already.
            isNewRequest = loadState.cancellationSignal != null
                    && !loadState.cancellationSignal.isCanceled();
            if (isNewRequest) {
                loadState.cancellationSignal.cancel();
            }
            // Because the running load was stopped, a later update pass is queued to load again.
            handleCalendarUpdated();
        }
    }

    /**
     * Takes a finished load: keeps the sorted events, tells the listeners, and sets the alarms for
     * the next event start and end (each cancelled when there is none).
     */
    public final void onEventsLoaded(List loaded) {
        events = new ArrayList(loaded);
        Log.d("WelvaVikCalendarManager", "onEventsLoaded " + events.size());
        notifyListeners();
        CalendarEvent nextStart = findNextStart(this, events);
        if (nextStart != null) {
            // RTC alarms fire at the event's begin time without waking the device. A begin time up
            // to a minute in the past, allowed by findNextStart, makes the alarm fire right away.
            alarmManager.setExact(AlarmManager.RTC, nextStart.beginTime, nextEventStartedIntent);
        } else {
            alarmManager.cancel(nextEventStartedIntent);
        }
        CalendarEvent nextEnd = findNextEnd(this, events);
        if (nextEnd != null) {
            alarmManager.setExact(AlarmManager.RTC, nextEnd.endTime, nextEventEndedIntent);
        } else {
            alarmManager.cancel(nextEventEndedIntent);
        }
    }

    /**
     * Sets the flag bit with value 2 when either the lock or the AOD clock type equals 50014.
     * Setting goes through addFlags and may start an update; clearing with & -3 (all bits but 2)
     * does not, so flags 3 becomes 1.
     */
    public final void refreshClockTypeFlag() {
        boolean clockTypeMatched = false;
        if (clockProvider != null
                && (clockProvider.getLockClockType() == 50014 || clockProvider.getAODClockType() == 50014)) {
            clockTypeMatched = true;
        }
        Log.i("WelvaVikCalendarManager", "refreshClockTypeFlag() " + clockTypeMatched);
        if (clockTypeMatched) {
            addFlags(2);
        } else {
            flags &= -3;
        }
    }
}
