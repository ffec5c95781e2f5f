/*
 * Shows today's calendar events as a dashboard page, with a month image, divider lines chosen by
 * the event count, and tap actions that open the calendar. The constructor takes its dependencies
 * from the registry component. Attaching to the window registers the page's listener with the
 * calendar manager and watches the lock widget settings; detaching undoes both. The content view
 * is inflated only for a fullscreen dashboard state. onContentsViewAttached then looks up the
 * child views, wires their clicks and runs both update methods, and onShow clears those references
 * until the next attach.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginKnoxStateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikEventType;
import com.samsung.android.app.welvavik.manager.WelvaVikSupplier;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.PageState;

import app.component.AppComponent;
import aod.common.AodCommonUtils;
import app.welvavik.injection.WelvaVikComponent;
import locator.ComponentRegistry;
import android.database.ContentObserver;
import theme.ThemeUtils;
import app.reflect2.PackageManagerReflector;
import app.util.ClockPackUtils;
import helpers.WakeupHelper;

import java.util.ArrayList;

public class WelvaVikCalendarEventPage extends WelvaVikPage {
    /**
     * Value given to the guideline's guideBegin when the month image is off, so the guideline sits
     * at 0 px and the image column takes no room.
     */
    public static final int DEFAULT_VALUE = 0;
    public WelvaVikCalendarManager calendarManager;
    public WelvaVikCalendarEventListView eventListView;
    /**
     * The manager keeps listeners only through WeakReferences, so this field is what keeps the
     * callback alive. The same instance is passed to add and remove, so detaching removes exactly
     * what attaching added.
     */
    public final EventListCallback calendarEventListener = new EventListCallback(1, this);
    /**
     * These child view references are set in onContentsViewAttached and cleared in onShow, so
     * every use checks them for null.
     */
    public View eventListContainer;
    public View noEventsView;
    public ImageView monthImageView;
    public Guideline monthGuideline;
    public View twoItemLine;
    public View threeItemLine;
    /** The lock widget settings hold the month image choice, so a change redraws the image. */
    public final ContentObserver lockWidgetObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            updateMonthImage();
        }
    };
    /**
     * Parent for the inflated contents view and the view returned by getHolder; it is looked up
     * again in onFinishInflate and onShow.
     */
    public FrameLayout holderView;

    public WelvaVikCalendarEventPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dependencies come from the face widget component, when it is available
        WelvaVikComponent component = (WelvaVikComponent) ComponentRegistry.INSTANCE.component;
        // With no registered component none of the dependencies below are assigned.
        if (component != null) {
            // Stores the component's callback in statusViewCallback and reads the keyguard status
            // callback from it in one expression; checkNotNull throws NullPointerException when a
            // required dependency is null.
            PluginKeyguardStatusCallback keyguardStatusCallback =
                    (statusViewCallback = component.callback).getKeyguardStatusCallback();
            dagger.internal.Preconditions.checkNotNull(keyguardStatusCallback);
            statusCallback = keyguardStatusCallback;
            AppComponent appComponent = component.appComponent;
            SettingsHelper helper = appComponent.getSettingsHelper();
            dagger.internal.Preconditions.checkNotNull(helper);
            settingsHelper = helper;
            lockStarManager = component.lockStarManagerProvider.get();
            displayLifeCycle = component.getDisplayLifeCycle();
            analytics = component.analyticsProvider.get();
            PluginKeyguardStatusView.Callback pluginCallback = component.callback;
            PluginKeyguardUpdateMonitor updateMonitor = pluginCallback.getKeyguardUpdateMonitor();
            dagger.internal.Preconditions.checkNotNull(updateMonitor);
            keyguardUpdateMonitor = updateMonitor;
            WelvaVikController controller = appComponent.getWelvaVikController();
            dagger.internal.Preconditions.checkNotNull(controller);
            welvaVikController = controller;
            PluginKnoxStateMonitor knoxMonitor = pluginCallback.getKnoxStateMonitor();
            dagger.internal.Preconditions.checkNotNull(knoxMonitor);
            knoxStateMonitor = knoxMonitor;
            sidePadding = component.sidePaddingProvider.get();
            // Unlike the other dependencies, the wakeup helper is created here rather than taken
            // from the component.
            wakeupHelper = new WakeupHelper();
            displayValues = component.displayValuesProvider.get();
            powerManager = component.getPowerManager();
            calendarManager = component.calendarManagerProvider.get();
        }
    }

    /**
     * Moves the guideline that bounds the month image. When enabled it sits at the event-view
     * start dimension; when disabled it sits at DEFAULT_VALUE. Without a guideline nothing
     * changes.
     */
    private void setMonthImageEnable(boolean enable) {
        if (monthGuideline == null) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) monthGuideline.getLayoutParams();
        params.guideBegin = enable ? context.getResources().getDimensionPixelSize(R.dimen.welvavik_today_page_event_view_start)
                : DEFAULT_VALUE;
        monthGuideline.setLayoutParams(params);
    }

    @Override
    public String getTag() {
        // In fullscreen the tag gains a suffix, giving "WelvaVikCalendarEventPage_Full"; otherwise
        // it is the bare class name.
        return "WelvaVikCalendarEventPage" + (isFullscreen() ? "_Full" : "");
    }

    @Override
    public final boolean isTransitionNeeded() {
        return false;
    }

    @Override
    public String getPackageName() {
        return "servicebox_calendar";
    }

    @Override
    public ViewGroup getHolder() {
        return holderView;
    }

    @Override
    public final void onAttachedToWindow() {
        // Takes the layout direction from the current configuration, so a right-to-left locale
        // mirrors the page.
        setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
        // If the manager already holds events, it calls the listener back at once; if not, it
        // starts today's load, and the events arrive later.
        calendarManager.addEventListener(calendarEventListener);
        // notifyForDescendants is false, so only changes to this exact lock_widget URI reach the
        // observer.
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_widget"), false,
                lockWidgetObserver);
        super.onAttachedToWindow();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (eventListView != null) {
            // Passes the manager's current list back to the event list view so it is redrawn under
            // the new configuration before the superclass handles the change.
            eventListView.updateEvents(eventListView.calendarManager.events);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Removes the listener and the observer after the superclass detach, the reverse of the
        // order used in onAttachedToWindow.
        super.onDetachedFromWindow();
        calendarManager.removeEventListener(calendarEventListener);
        context.getContentResolver().unregisterContentObserver(lockWidgetObserver);
    }

    @Override
    public final void onShow() {
        // Drops every contents view reference and keeps the holder; onContentsViewAttached sets them
        // again. Until then, the null checks make the update methods leave the views alone.
        holderView = findViewById(R.id.welvavik_today_page_holder);
        eventListContainer = null;
        noEventsView = null;
        eventListView = null;
        monthImageView = null;
        monthGuideline = null;
        twoItemLine = null;
        threeItemLine = null;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        holderView = findViewById(R.id.welvavik_today_page_holder);
    }

    @Override
    public final void updateContentsView() {
        // Uses the same fullscreen-dashboard condition as createContentsView, which returns null
        // in every other state.
        if (isFullscreen() && isDashboardState()) {
            super.updateContentsView();
        }
    }

    /**
     * Builds the calendar provider's time URI with the current time appended as an id; at 12345 ms
     * it ends in "/time/12345". It is sent as an ACTION_VIEW intent.
     */
    public final void openCalendarAtToday() {
        long millis = System.currentTimeMillis();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
        builder.appendPath("time");
        ContentUris.appendId(builder, millis);
        intent.setData(builder.build());
        startIntentWithWakeup(intent);
    }

    /**
     * Tries the insert-event intent first. If no activity resolves it for the current keyguard
     * user, it falls back to opening the calendar at today.
     */
    public final void insertEvent() {
        Log.d("WelvaVikCalendarEventPage", "onNoEventClick");
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        PackageManagerReflector wrapper;
        // Creates the reflector instance once, under the class lock, so concurrent callers share a
        // single instance.
        synchronized (PackageManagerReflector.class) {
            if (PackageManagerReflector.instance == null) {
                PackageManagerReflector.instance = new PackageManagerReflector();
            }
            wrapper = PackageManagerReflector.instance;
        }
        if (wrapper.resolveActivityAsUser(context.getPackageManager(), intent, 1,
                keyguardUpdateMonitor.getCurrentUser()) == null) {
            Log.d("WelvaVikCalendarEventPage", "there is no resolve info");
            openCalendarAtToday();
        } else {
            startIntentWithWakeup(intent);
        }
    }

    public final void logClick(String detail) {
        // The feature id sent with each click depends on the page state: "304" for the AOD
        // dashboard and "107" for every other state.
        String feature = pageState == PageState.DASHBOARD_AOD ? "304" : "107";
        analytics.logEvent(feature, detail);
    }

    /**
     * The month image is enabled only when the calendar package is installed and d_2.needsLockCalendarImageUpdate("calendar")
     * is false. The guideline is updated even when the image view is missing.
     */
    public final void updateMonthImage() {
        // The check is made again after the request, so the enabled flag reflects the state at
        // that moment.
        if (com.bumptech.glide.d_2.needsLockCalendarImageUpdate("calendar")) {
            com.bumptech.glide.d_2.requestLockCalendarImage(context, "month");
        }
        boolean isInstalled = ClockPackUtils.isPackageInstalled(getContext(), "com.samsung.android.calendar");
        final boolean isCustomized = !com.bumptech.glide.d_2.needsLockCalendarImageUpdate("calendar");
        final boolean enabled = isInstalled && isCustomized;
        Log.d("WelvaVikCalendarEventPage", "updateCalendarMonthImage " + enabled);
        if (monthImageView != null && enabled) {
            String type = "calendar";
            Context context = getContext();
            // The dark bitmap is chosen in night mode and also on the AOD dashboard in any mode.
            boolean isDark = ThemeUtils.isNightMode(context.getResources().getConfiguration().uiMode)
                    || pageState == PageState.DASHBOARD_AOD;
            monthImageView.setImageBitmap(com.bumptech.glide.d_2.getLockCalendarMonthBitmap(type, isDark));
        }
        // Runs even when the month image view is missing, so the guideline always follows the
        // enabled flag.
        setMonthImageEnable(enabled);
    }

    /**
     * Treats a null event list as empty. Worked cases: 0 events hide the list and show the
     * no-events view; 1 hides both divider lines; 2 shows only twoItemLine; 3 or more show only
     * threeItemLine.
     */
    public final void updateEventVisibility() {
        ArrayList events = calendarManager.events;
        if ((events == null ? 0 : events.size()) == 0) {
            if (eventListContainer != null) {
                eventListContainer.setVisibility(View.GONE);
            }
            if (noEventsView != null) {
                noEventsView.setVisibility(View.VISIBLE);
            }
        } else {
            if (noEventsView != null) {
                noEventsView.setVisibility(View.GONE);
            }
            if (eventListContainer != null) {
                eventListContainer.setVisibility(View.VISIBLE);
            }
            ArrayList currentEvents = calendarManager.events;
            switch (currentEvents == null ? 0 : currentEvents.size()) {
                case 0:
                case 1:
                    if (twoItemLine != null) {
                        twoItemLine.setVisibility(View.GONE);
                    }
                    if (threeItemLine != null) {
                        threeItemLine.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (twoItemLine != null) {
                        twoItemLine.setVisibility(View.VISIBLE);
                    }
                    if (threeItemLine != null) {
                        threeItemLine.setVisibility(View.GONE);
                    }
                    break;
                default:
                    if (twoItemLine != null) {
                        twoItemLine.setVisibility(View.GONE);
                    }
                    if (threeItemLine != null) {
                        threeItemLine.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public final View createContentsView(PageState state) {
        View view = null;
        // Returns null outside a fullscreen dashboard. The AOD layout is picked from the state
        // argument, and the view is inflated against holderView without being attached to it.
        if (isDashboardState() && isFullscreen()) {
            int layout;
            if (ClockPackUtils.isAodState(state)) {
                layout = R.layout.welvavik_today_main_aod_dash;
            } else {
                layout = R.layout.welvavik_today_main_dash;
            }
            view = LayoutInflater.from(context).inflate(layout, holderView, false);
        }
        return view;
    }

    @Override
    public final void onContentsViewAttached(View contentsView) {
        // Rounds the outline of the contents view with the dashboard item radius dimension.
        int radius = (int) context.getResources().getDimension(R.dimen.dashboard_item_radius);
        AodCommonUtils.setRoundedOutline(contentsView, radius);
        eventListContainer = contentsView.findViewById(R.id.welvavik_event_list_root);
        eventListView = contentsView.findViewById(R.id.welvavik_event_list);
        View noEventsRow = contentsView.findViewById(R.id.welvavik_no_events_ripple_container);
        monthImageView = contentsView.findViewById(R.id.welvavik_event_month_view);
        monthGuideline = contentsView.findViewById(R.id.welvavik_calendar_month_view_end_guideline);
        twoItemLine = contentsView.findViewById(R.id.welvavik_event_two_item_line);
        threeItemLine = contentsView.findViewById(R.id.welvavik_event_three_item_line);
        if (eventListView != null) {
            // Items in the list launch their intents through startIntentWithWakeup, the same path
            // this page's own actions use.
            eventListView.setAppLaunchConsumer(this::startIntentWithWakeup);
            eventListView.setAODStateSupplier(new WelvaVikSupplier(1, this));
        }
        if (monthImageView != null) {
            monthImageView.setOnClickListener(new CalendarEventPageClickListener(this, 0));
        }
        // Runs after monthImageView and monthGuideline are assigned, so both the bitmap and the
        // guideline can be set.
        updateMonthImage();
        if (noEventsRow != null) {
            noEventsRow.setOnClickListener(new CalendarEventPageClickListener(this, 1));
        }
        // noEventsView must be found before updateEventVisibility so that method can toggle it.
        noEventsView = contentsView.findViewById(R.id.welvavik_no_events);
        updateEventVisibility();
        final View container = contentsView.findViewById(R.id.welvavik_event_container);
        if (container != null) {
            CalendarEventPageClickListener containerListener;
            // The container gets a click listener only when the calendar can be launched;
            // otherwise it is made non-clickable and its listener is set to null.
            if (ClockPackUtils.canLaunchCalendar(context)) {
                containerListener = new CalendarEventPageClickListener(this, 2);
            } else {
                container.setClickable(false);
                containerListener = null;
            }
            container.setOnClickListener(containerListener);
        }
    }

    /**
     * Background change events are ignored by this page.
     */
    @Override
    public final void notifyBackgroundChanged(WelvaVikEventType eventType, Object... values) {
    }
}
