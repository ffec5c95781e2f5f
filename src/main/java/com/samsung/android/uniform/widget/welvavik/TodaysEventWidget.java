/*
 * Shows today's calendar events in a frame layout for several style variants, choosing the layout,
 * text sizes and a cap on visible rows from a style attribute read in the constructor. Outside
 * preview mode, each refresh copies event times, titles and launch intents from the shared
 * AodWelvaVikCalendarManager singleton under its lock; in preview mode it shows three fixed sample
 * events instead. updateView rebuilds the display: for the default style the first event goes into
 * a lazily inflated header, the rest become AlphaHolder rows up to the cap, and a "more events"
 * line counts the overflow. Attaching registers the widget as a manager listener, and detaching
 * removes it and releases the manager's calendar listener once no widgets remain. applyStyle must
 * run before updateView, because it looks up every child view that updateView touches.
 */
package com.samsung.android.uniform.widget.welvavik;

import android.app.ActivityManager;
import android.content.Context;
import android.database.ContentObserver;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.Scalable;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.extension.PreviewExtension;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.welvavik.AodWelvaVikCalendarManager;

import app.res.AttrIds;

import page.AlphaHolder;

public class TodaysEventWidget extends FrameLayout implements PreviewExtension, Scalable {
    public static final int DEFAULT_STYLE;

    static {
        DEFAULT_STYLE = 0;
    }

    public ViewStub headerViewStub;
    public View headerView;
    /**
     * Rebuilt on every updateView over the lists left after the header entry is taken out.
     */
    public AlphaHolder eventAdapter;
    /**
     * Holds a copy of the manager's event intents; only updateView outside preview mode assigns
     * it.
     */
    public ArrayList launchIntents;
    public LinearLayout eventListView;
    public TextView noEventView;
    public TextView upcomingEventsView;
    public int layoutRes = R.layout.common_layout_todays_event_widget;
    public int headerLayoutRes = R.layout.common_layout_todays_event_header_item;
    public int eventTextSizeRes = R.dimen.common_face_widget_event_item_event_text_size;
    /**
     * Rows shown in the list; the default branch of applyStyle leaves it at 0, so no rows appear.
     */
    public int maxVisibleItems;
    /**
     * When true, sample data replaces manager data and the widget does not register with the
     * manager on attach.
     */
    public boolean previewMode = false;
    public float scale;
    /**
     * Compared against DEFAULT_STYLE in updateView to decide whether the first event moves to the
     * header.
     */
    public int style;
    public int textColor = Color.rgb(204, 204, 204);
    public int timeTextSizeRes = R.dimen.common_face_widget_event_item_time_text_size;
    /**
     * Exists only after setPreviewMode(true); it is unregistered and set to null on detach.
     */
    public ContentObserver timeFormatObserver;
    /**
     * Refreshed by formatTime, applyStyle and onWindowFocusChanged so a change in the 12/24-hour
     * setting can be detected.
     */
    public boolean is24Hour;
    public Handler handler;

    public TodaysEventWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        Category category = Category.AOD;
        this.style = 0;
        this.maxVisibleItems = 0;
        this.scale = 1.0f;
        this.is24Hour = false;
        // The TypedArray is recycled in finally, so it is returned even when applyStyle throws.
        // applyStyle may already call updateView here, before construction finishes, when the
        // process is the AOD service.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.todaysEventWidget, 0, 0);
        try {
            applyStyle(context, a);
        } finally {
            a.recycle();
        }
    }

    /**
     * Sample titles for preview mode; each entry pairs by index with getPreviewTimeInfoList, so
     * both lists must stay the same length and order.
     */
    private List<String> getPreviewDescInfoList() {
        ArrayList<String> resultList = new ArrayList<String>();

        resultList.add(getContext().getString(R.string.common_todays_event_preview_title_my_birthday));
        resultList.add(getContext()
           .getString(R.string.common_todays_event_preview_title_meeting_with_sue));
        resultList.add(getContext().getString(R.string.common_todays_event_preview_title_car_wash));

        return resultList;
    }

    /**
     * Entry 0 is the all-day label, then 10:00 and 13:00 formatted by formatTime, so the preview
     * follows the current 12/24-hour setting.
     */
    private List<String> getPreviewTimeInfoList() {
        ArrayList<String> resultList = new ArrayList<String>();

        resultList.add(getContext().getString(R.string.common_todays_event_preview_time_all_day));
        resultList.add(formatTime(10));
        resultList.add(formatTime(13));

        return resultList;
    }

    /**
     * Explicit launcher intent for the calendar app's main activity, carrying the current time and
     * a month-popup flag; the flags start it in a fresh task. getLaunchIntent returns it when more
     * than one event intent exists.
     */
    private Intent getScheduleListIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName("com.samsung.android.calendar", "com.samsung.android.app.calendar.activity.MainActivity");
        intent.putExtra("extra_selected_millis", System.currentTimeMillis());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_need_month_popup", true);

        return intent;
    }

    /**
     * Uses today's date at the given hour with minutes, seconds and milliseconds zeroed, and
     * updates is24Hour as a side effect. For hour 13 it gives "13:00" in 24-hour mode, and
     * otherwise a locale-ordered 12-hour form with a day-period marker.
     */
    public final String formatTime(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date date = calendar.getTime();
        is24Hour = DateFormat.is24HourFormat(getContext());
        String pattern = is24Hour ? "HH:mm" :
              DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm aa");
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        String formatted = formatter.format(date);

        return formatted;
    }

    public final void applyStyle(Context context, TypedArray attrArray) {
        // Cover styles replace the default "no item" text with the face widget one
        boolean setNoEventsText = false;
        // Attribute index 0 selects the style; an unknown value falls to the default branch and
        // keeps the field defaults.
        int styleIndex = attrArray.getInt(0, DEFAULT_STYLE);
        style = styleIndex;

        switch (styleIndex) {
        case 0:
            headerLayoutRes = R.layout.common_layout_todays_event_header_item;

            maxVisibleItems = 2;
            break;

        case 1:
            eventTextSizeRes =
                    R.dimen.common_clock_todays_event_widget_item_event_text_size;
            timeTextSizeRes =
                    R.dimen.common_clock_todays_event_widget_item_time_text_size;

            maxVisibleItems = 3;
            break;

        case 2:
            layoutRes = R.layout.s_view_wallet_cover_layout_todays_event_widget;
            eventTextSizeRes = timeTextSizeRes =
                    R.dimen.common_clock_todays_event_date_text_size_aod;

            maxVisibleItems = 2;
            setNoEventsText = true;
            break;

        case 3:
            layoutRes = R.layout.pebble_stripe_cover_layout_todays_event_widget;
            eventTextSizeRes = timeTextSizeRes =
                    R.dimen.common_stripe_cover_music_page_title_text_size;

            maxVisibleItems = 1;
            setNoEventsText = true;
            break;

        case 4:
            layoutRes = R.layout.clear_cover_layout_todays_event_widget;
            eventTextSizeRes = R.dimen.common_clear_cover_todays_event_text_size;
            timeTextSizeRes = R.dimen.common_clear_cover_todays_event_time_text_size;

            maxVisibleItems = 2;
            setNoEventsText = true;
            break;

        // Keeps the default layout and sizes with maxVisibleItems at 0, so any events show only as
        // the "more events" count.
        default:
            break;
        }

        // Inflation happens after the switch so the chosen layoutRes is used; the children are
        // attached directly to this frame.
        LayoutInflater.from(context).inflate(layoutRes, this);

        ImageView eventIcon = findViewById(R.id.welvavik_event_title_icon);
        // Not every layout has the icon. getApplicationIcon throws when the calendar package is
        // missing, which is caught and logged, leaving the icon unset.
        if (eventIcon != null) {
            try {
                eventIcon.setImageDrawable(
                        getContext().getPackageManager().getApplicationIcon(
                                "com.samsung.android.calendar"));
            } catch (Exception e) {
                Log.d("TodaysEventWidget", "Failed to set calendar app icon." + e.getLocalizedMessage());
            }
        }

        noEventView = findViewById(R.id.common_event_no_item);
        // setText runs without a null check, so each layout whose style sets this flag must
        // contain the no-item view.
        if (setNoEventsText) {
            noEventView.setText(R.string.welvavik_event_no_events);
        }

        headerViewStub = findViewById(R.id.common_event_header_item_holder);
        // The stub only receives its layout here; updateView inflates it the first time the
        // default style has events.
        headerViewStub.setLayoutResource(headerLayoutRes);

        eventListView = findViewById(R.id.common_event_list);
        upcomingEventsView = findViewById(R.id.upcoming_events);
        is24Hour = DateFormat.is24HourFormat(getContext());
        // Main-looper handler, used by the time-format observer so its onChange runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());

        // Running inside the AOD service process means the widget is shown as a preview
        int pid = android.os.Process.myPid();
        String packageName = "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List taskList = am.getRunningAppProcesses();
        for (Object raInfo : taskList) {
            if (((ActivityManager.RunningAppProcessInfo) raInfo).pid == pid) {
                packageName = ((ActivityManager.RunningAppProcessInfo) raInfo).processName;
                break;
            }
        }

        if ("com.samsung.android.app.aodservice".equals(packageName)) {
            previewMode = true;
            // A preview needs no manager data, so the view can be filled at once.
            updateView();
        }
    }

    /**
     * Does nothing when the color is unchanged. Style 1 also recolors the no-event text directly;
     * updateView then repaints the header with the new color.
     */
    public final void setTextColor(int color) {
        if (textColor != color) {
            textColor = color;

            if (style == 1) {
                ClockPackUtils.setTextColorAll(color, noEventView);
            }

            updateView();
        }
    }

    public final void updateView() {
        List timeInfoList;
        List descInfoList;

        if (previewMode) {
            timeInfoList = getPreviewTimeInfoList();
            descInfoList = getPreviewDescInfoList();
        } else {
            // Each list is copied while holding the manager's lock, so the later removal of entry
            // 0 never changes the manager's lists; a null list becomes empty.
            AodWelvaVikCalendarManager timeManager = AodWelvaVikCalendarManager.getInstance();
            synchronized (timeManager.lock) {
                if (timeManager.eventTimes == null) {
                    timeInfoList = new ArrayList<>();
                } else {
                    timeInfoList = new ArrayList<>(timeManager.eventTimes);
                }
            }
            AodWelvaVikCalendarManager descManager = AodWelvaVikCalendarManager.getInstance();
            synchronized (descManager.lock) {
                if (descManager.eventTitles == null) {
                    descInfoList = new ArrayList<>();
                } else {
                    descInfoList = new ArrayList<>(descManager.eventTitles);
                }
            }
            AodWelvaVikCalendarManager intentManager = AodWelvaVikCalendarManager.getInstance();
            ArrayList intentList;
            synchronized (intentManager.lock) {
                if (intentManager.eventIntents == null) {
                    intentList = new ArrayList<>();
                } else {
                    intentList = new ArrayList<>(intentManager.eventIntents);
                }
            }
            launchIntents = intentList;
        }
        // Guards against a layout without the list view; it is checked before any visibility
        // change.
        if (eventListView == null) {
            ClockLog.logInfo("TodaysEventWidget", "There's no view");
            return;
        }

        // If either list is empty, the no-event text is shown and the header, list and overflow
        // line are hidden.
        if (timeInfoList == null || timeInfoList.isEmpty() ||
                descInfoList == null || descInfoList.isEmpty()) {
            ClockLog.logInfo("TodaysEventWidget", "There's no event");

            if (headerView != null) {
                headerView.setVisibility(GONE);
            }
            if (upcomingEventsView != null) {
                upcomingEventsView.setVisibility(GONE);
            }

            eventListView.setVisibility(GONE);
            noEventView.setVisibility(VISIBLE);
            return;
        }

        ClockLog.logWithLevel("TodaysEventWidget",
                "createCalendarView: " + timeInfoList.size(), LogLevel.IMPORTANT);

        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        eventListView.setVisibility(VISIBLE);
        noEventView.setVisibility(GONE);

        // Example: 4 events with maxVisibleItems 2 puts event 1 in the header, events 2 and 3 in
        // rows, and "1" in the more-events text.
        if (style == DEFAULT_STYLE) {
            // The first event is shown in the header instead of the list
            String tmpSubDate = (String) timeInfoList.get(0);
            String tmpSubTitle = (String) descInfoList.get(0);

            if (headerViewStub != null) {
                // A ViewStub can be inflated only once; after success headerView is reused, and
                // after a failure it stays null so the next call tries again.
                if (headerView == null) {
                    try {
                        headerView = headerViewStub.inflate();
                    } catch (RuntimeException re) {
                        ClockLog.logError("TodaysEventWidget", "updateHeaderView: RunTimeException");
                    }
                }
                if (headerView != null) {
                    TextView dateTextView = headerView.findViewById(R.id.common_face_widget_today_event_header_time);
                    TextView titleTextView = headerView.findViewById(R.id.common_face_widget_today_event_header_title);
                    ImageView dividerView = headerView.findViewById(R.id.common_face_widget_event_header_item_divider);

                    // Empty strings keep whatever text the header view already shows.
                    if (!TextUtils.isEmpty(tmpSubDate)) {
                        dateTextView.setText(tmpSubDate);
                    }

                    if (!TextUtils.isEmpty(tmpSubTitle)) {
                        titleTextView.setText(tmpSubTitle);
                    }

                    ClockPackUtils.setImageTint(textColor, dividerView);
                    ClockPackUtils.setTextColorAll(textColor, dateTextView, titleTextView);

                    ClockPackUtils.clearShadow(dateTextView, titleTextView);
                }
            }

            // Dropping the header entry from both lists keeps them index-aligned for the rows.
            timeInfoList.remove(0);
            descInfoList.remove(0);
        }

        eventAdapter =
                new AlphaHolder(this, timeInfoList, descInfoList);

        eventListView.removeAllViews();
        // The row count comes from the time list only, limited by maxVisibleItems; each row is
        // created fresh with no convert view or parent.
        for (int i = 0; i < Math.min(timeInfoList.size(), maxVisibleItems); i++) {
            View view = eventAdapter.getView(i, null, null);
            // Each row takes the list view's own layout width and height values.
            eventListView.addView(view, eventListView.getLayoutParams().width,
                    eventListView.getLayoutParams().height);
        }

        if (upcomingEventsView == null) {
            return;
        }

        // Nothing is hidden, so the overflow line is not needed.
        if (timeInfoList.size() <= maxVisibleItems) {
            upcomingEventsView.setVisibility(GONE);
            return;
        }

        // The count is the remaining events minus the shown rows, e.g. 5 remaining with a cap of 3
        // gives 2.
        String text =
                getContext().getString(R.string.common_todays_event_more_events_today, Integer.valueOf(timeInfoList.size() - maxVisibleItems));
        upcomingEventsView.setText(text);

        upcomingEventsView.setVisibility(VISIBLE);
    }


    /**
     * Returns null with no intents, the single event's own intent when there is one, and the
     * schedule-list intent for two or more.
     */
    public Intent getLaunchIntent() {
        if (launchIntents == null || launchIntents.isEmpty()) {
            return null;
        }

        if (launchIntents.size() == 1) {
            return (Intent) launchIntents.get(0);
        }

        return getScheduleListIntent();
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public final void onAttachedToWindow() {
        ClockLog.logInfo("TodaysEventWidget", "onAttachedToWindow");

        super.onAttachedToWindow();

        // Preview widgets never join the manager's listeners, so calendar changes do not refresh
        // them.
        if (!previewMode) {
            AodWelvaVikCalendarManager manager = AodWelvaVikCalendarManager.getInstance();
            manager.context = getContext();
            synchronized (manager.eventListeners) {
                Iterator iterator = manager.eventListeners.iterator();
                // Walks the listeners; meeting this widget ends the loop without adding it again.
                // At the end of the list, the manager's calendar listener is started if no one was
                // registered yet, and this widget is added.
                do {
                    if (!iterator.hasNext()) {
                        if (manager.eventListeners.isEmpty()) {
                            manager.addEventChangedListener();
                        }
                        manager.eventListeners.add(this);
                        break;
                    }
                } while (iterator.next() != this);
            }
        }

        // Refreshes in both modes, so the widget shows current data each time it is attached.
        updateView();
    }

    @Override
    public final void onDetachedFromWindow() {
        ClockLog.logInfo("TodaysEventWidget", "onDetachedFromWindow");

        super.onDetachedFromWindow();

        AodWelvaVikCalendarManager manager = AodWelvaVikCalendarManager.getInstance();
        // Removing an absent widget has no effect; when the last listener leaves, the manager
        // stops its calendar listener and drops the context.
        synchronized (manager.eventListeners) {
            manager.eventListeners.remove(this);
            if (manager.eventListeners.isEmpty()) {
                manager.removeEventChangedListener();
                manager.context = null;
            }
        }

        Context context = getContext();
        // Unregistering and clearing the observer lets a later setPreviewMode(true) register a new
        // one.
        if (timeFormatObserver != null) {
            context.getContentResolver().unregisterContentObserver(timeFormatObserver);
            timeFormatObserver = null;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Only preview text is formatted locally, so only preview mode checks the 12/24-hour
        // setting again when focus returns.
        if (previewMode && hasWindowFocus) {
            Context context = getContext();
            boolean timeFormat = DateFormat.is24HourFormat(context);

            if (is24Hour != timeFormat) {
                is24Hour = timeFormat;

                updateView();
            }
        }
    }

    /**
     * Cover categories get a brighter text color on the no-event view; the header takes it on the
     * next updateView. Other categories leave the color unchanged.
     */
    public void setCategory(Category category) {
        if (category == Category.CLEAR_COVER || category == Category.STRIPE_COVER) {
            textColor = Color.rgb(250, 250, 250);
            ClockPackUtils.setTextColorAll(textColor, noEventView);
        }
    }

    @Override
    public void setPreviewMode(boolean previewMode) {
        // Repeating the current mode returns early, so the observer is not registered twice.
        if (this.previewMode == previewMode) {
            return;
        }

        this.previewMode = previewMode;

        if (previewMode) {
            Context context = getContext();

            if (timeFormatObserver == null && this.previewMode) {
                timeFormatObserver =
                        new ContentObserver(handler) {
                            @Override
                            public void onChange(boolean selfChange) {
                                // The preview times are formatted again in the new 12/24-hour format.
                                updateView();
                            }
                        };
                // Watches the system 12/24-hour setting, without descendants, so preview times
                // follow a change of format.
                context.getContentResolver().registerContentObserver(Settings.System.getUriFor("time_12_24"), false, timeFormatObserver);
            }
        }

        // Redraws with sample data when entering preview and with manager data when leaving it.
        updateView();
    }

    /**
     * Only stores the value that getScale returns; no view is resized here.
     */
    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }
}
