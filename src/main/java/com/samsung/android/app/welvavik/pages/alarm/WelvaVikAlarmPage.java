/*
 * Shows the next alarm, or a no-alarm message, as a page that only produces content in fullscreen
 * dashboard state. onFinishInflate finds the holder, createContentsView inflates an AOD or regular
 * dashboard layout for it, and onContentsViewAttached binds the text views, containers and click
 * listeners. refreshAlarmStatus then fills those views through AlarmStatusHelper and switches
 * which container is visible; it runs on window attach and on background changes. Page state
 * updates pass through only while the alarm page is enabled in settings, and onShow clears the
 * bound views until new contents are attached.
 */
package com.samsung.android.app.welvavik.pages.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ClockPackUtils;

import com.samsung.android.app.clockpack.R;
import alarm.ui.AlarmClickListener;
import aod.common.AodCommonUtils;
import com.samsung.android.app.welvavik.WelvaVikEventType;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.PageState;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import alarm.AlarmStatusHelper;

public class WelvaVikAlarmPage extends WelvaVikPage {
    public static final int DEFAULT_FLAGS = 0;
    public FrameLayout holderView;
    public final AlarmStatusHelper alarmHelper;
    public ViewGroup nextAlarmContainer;
    public ViewGroup noAlarmContainer;
    /**
     * Starts true and follows the last result of refreshAlarmStatus; dump reports it.
     */
    public boolean isNoAlarm = true;
    public TextView timeDescriptionView;
    public TextView timeView;
    public TextView amPmLeftView;
    public TextView amPmRightView;
    public TextView dateView;

    public WelvaVikAlarmPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        alarmHelper = new AlarmStatusHelper(context);
    }

    @Override
    public ViewGroup getHolder() {
        return holderView;
    }

    @Override
    public String getPackageName() {
        return "servicebox_alarm";
    }

    @Override
    public String getTag() {
        // Fullscreen instances log under a separate tag, so the two copies of the page can be told
        // apart in logs.
        return "WelvaVikAlarmPage" + (isFullscreen() ? "_Full" : "");
    }

    @Override
    public final void notifyBackgroundChanged(WelvaVikEventType target, Object... extras) {
        // A white background change causes no refresh; other events refresh the alarm views, but
        // only while the page is attached to a window.
        if (target == WelvaVikEventType.WHITE_BG_CHANGED) {
            return;
        }
        if (!isAttachedToWindow()) {
            return;
        }
        refreshAlarmStatus();
    }

    @Override
    public final boolean isTransitionNeeded() {
        return false;
    }

    @Override
    public final synchronized void updatePageState(PageState state, boolean clearOnly) {
        // While the alarm page is disabled in settings, state changes are dropped entirely and the
        // base class never sees them.
        if (settingsHelper.isPageEnabled("servicebox_alarm")) {
            super.updatePageState(state, clearOnly);
        }
    }

    @Override
    public final void onShow() {
        // Drops every contents view reference, so refreshAlarmStatus logs "no view" until
        // onContentsViewAttached binds them again. The holder is looked up again, so the next
        // contents view has a place.
        holderView = findViewById(R.id.welvavik_alarm_page_holder);
        nextAlarmContainer = null;
        noAlarmContainer = null;
        timeDescriptionView = null;
        timeView = null;
        amPmLeftView = null;
        amPmRightView = null;
        dateView = null;
    }

    @Override
    public final void updateContentsView() {
        // Matches createContentsView, which returns null outside fullscreen dashboard state, so
        // other states never rebuild contents.
        if (isFullscreen() && isDashboardState()) {
            super.updateContentsView();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // The direction comes from the current configuration before the base attach runs; the
        // refresh afterwards shows the current alarm as soon as the page is attached.
        setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
        super.onAttachedToWindow();
        refreshAlarmStatus();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        holderView = findViewById(R.id.welvavik_alarm_page_holder);
    }

    public final boolean refreshAlarmStatus() {
        // All five text views must be bound. If any is missing, nothing changes and false is
        // returned, which is what happens between onShow and the next onContentsViewAttached.
        if (timeView != null && dateView != null && amPmLeftView != null && amPmRightView != null && timeDescriptionView != null) {
            boolean afterLabel = alarmHelper.bindNextAlarm(timeView, dateView, amPmLeftView, amPmRightView, timeDescriptionView);
            // If the helper returns false, the next-alarm container is hidden, the no-alarm
            // container is shown, isNoAlarm becomes true and false is returned; true does the
            // reverse. Each container is touched only if the layout had it.
            boolean showNoAlarmContainer = !afterLabel;
            if (isNoAlarm != showNoAlarmContainer) {
                isNoAlarm = showNoAlarmContainer;
            }
            if (nextAlarmContainer != null) {
                nextAlarmContainer.setVisibility(showNoAlarmContainer ? View.GONE : View.VISIBLE);
            }
            if (noAlarmContainer != null) {
                noAlarmContainer.setVisibility(!showNoAlarmContainer ? View.GONE : View.VISIBLE);
            }
            return afterLabel;
        }
        Log.d("WelvaVikAlarmPage", "refreshAlarmStatus there is no view");
        return false;
    }

    @Override
    public final void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(fd, writer, args);
        writer.println("        mIsNoAlarm = " + isNoAlarm);
        if (nextAlarmContainer != null) {
            // Visibility prints as the raw View constant, 0 for VISIBLE and 8 for GONE.
            writer.println("        next alarm container's visibility = " + nextAlarmContainer.getVisibility());
        }
        if (noAlarmContainer != null) {
            writer.println("        no alarm container's visibility = " + noAlarmContainer.getVisibility());
        }
    }

    @Override
    public final View createContentsView(PageState state) {
        if (!isDashboardState() || !isFullscreen()) {
            return null;
        }
        // The layout depends on whether the given state is dashboard AOD. Inflating with the
        // holder as parent but without attaching gives the view the holder's layout params and
        // leaves adding it to the caller.
        int layoutId = ClockPackUtils.isDashboardAod(state) ? R.layout.welvavik_alarm_page_aod_dash_with_dismiss : R.layout.welvavik_alarm_page_dash_with_dismiss;
        return LayoutInflater.from(context).inflate(layoutId, holderView, false);
    }

    @Override
    public final void onContentsViewAttached(View view) {
        // The dimension is truncated to whole pixels for the corner radius.
        AodCommonUtils.setRoundedOutline(view, (int) context.getResources().getDimension(R.dimen.dashboard_item_radius));
        nextAlarmContainer = view.findViewById(R.id.welvavik_alarm_next_alarm_container);
        noAlarmContainer = view.findViewById(R.id.welvavik_alarm_no_alarm_container);
        View nextAlarmRipple = view.findViewById(R.id.welvavik_alarm_next_alarm_ripple_container);
        View noAlarmRipple = view.findViewById(R.id.welvavik_alarm_no_alarm_ripple_container);
        // Ripple containers and the dismiss button may be absent from a layout, so each listener
        // is set only when its view exists; the two alarm listeners differ only by the number
        // passed with them.
        if (nextAlarmRipple != null) {
            nextAlarmRipple.setOnClickListener(new AlarmClickListener(this, 0));
        }
        if (noAlarmRipple != null) {
            noAlarmRipple.setOnClickListener(new AlarmClickListener(this, 1));
        }
        TextView dismiss = view.findViewById(R.id.welvavik_alarm_dismiss);
        if (dismiss != null) {
            dismiss.setOnClickListener(new ItemClickListener(this, 4, noAlarmRipple));
        }
        // These are the views refreshAlarmStatus checks for null; a layout missing any of them
        // leaves the helper with nothing to fill.
        timeView = view.findViewById(R.id.welvavik_alarm_time);
        amPmLeftView = view.findViewById(R.id.welvavik_alarm_time_am_pm_left);
        amPmRightView = view.findViewById(R.id.welvavik_alarm_time_am_pm_right);
        dateView = view.findViewById(R.id.welvavik_alarm_date);
        timeDescriptionView = view.findViewById(R.id.welvavik_alarm_page_time_description);
        setDefaultBackground();
    }
}
