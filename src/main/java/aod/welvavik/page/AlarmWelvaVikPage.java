/*
 * Shows the next alarm clock on a page. refreshAlarmStatus reads the next alarm from AlarmProvider
 * and decides what is shown. If the alarm is due within seven days, it fills the day, time, am/pm
 * and full-text views and keeps the alarm's show intent for getLaunchPendingIntent. Otherwise it
 * shows the missing-alarm view. The refresh runs on attach and whenever formatListener fires.
 * While the page is attached, formatListener is registered on alarmObserver and alarmReceiver
 * listens for NEXT_ALARM_CLOCK_CHANGED; both are removed on detach.
 */
package aod.welvavik.page;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.solution.tsp.TouchAction;

import alarm.AlarmProvider;
import cover.faceview.ViewBinder;
import app.component.ComponentHolder;
import datetime.DateTimeManager;
import app.callbacks.DispatchReceiver;
import app.timeformat.TimeFormatHelper;
import app.util.ClockLog;
import app.util.ClockPackUtils;

import java.util.Locale;
import sem.SemActivityManager;

public abstract class AlarmWelvaVikPage extends WelvaVikPage {

   public final PackageManager packageManager;
   public final AlarmFormatListener formatListener = new AlarmFormatListener(this);
   /**
    * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow; the two calls must
    * stay paired, because unregisterReceiver throws IllegalArgumentException for a receiver that
    * is not registered.
    */
   public final DispatchReceiver alarmReceiver = new DispatchReceiver(15, this);
   public final AlarmProvider alarmProvider;
   public final String format12Hour;
   public final String format24Hour;
   public LinearLayout alarmContentContainer;
   public FrameLayout noAlarmContainer;
   /**
    * Non-null only after refreshAlarmStatus has found an alarm within a week; both of its other
    * branches reset it, so a stale alarm is never launched.
    */
   public PendingIntent showIntent = null;
   public TextView ampmKrView;
   public TextView ampmView;
   public View timeContainer;
   public TextView dayView;
   public TextView fullTimeView;
   public TextView missingAlarmView;
   public TextView timeDescriptionView;
   public TextView timeView;
   public TextView titleView;
   /**
    * Dereferenced without a null check in onAttachedToWindow and onDetachedFromWindow, so it must
    * be set before the page is attached.
    */
   public DateTimeManager alarmObserver;


   public AlarmWelvaVikPage(Context context, AttributeSet attrs) {
      super(context, attrs);
      ComponentHolder.instance.invokeIfBuilt(new ViewBinder(21, this));
      this.alarmProvider = new AlarmProvider(context);
      PackageManager manager = this.context.getPackageManager();
      this.packageManager = manager;
      // Both format strings are skeletons for DateFormat.getBestDateTimePattern, which reorders
      // them for the current locale when the alarm is formatted.
      this.format12Hour = this.context.getString(R.string.common_face_widget_alarm_clock_12hr_format);
      this.format24Hour = this.context.getString(R.string.common_face_widget_alarm_clock_24hr_format);
   }

   /**
    * Any view looked up in onFinishInflate may be null when the inflated layout lacks it, so
    * visibility changes go through this null-tolerant helper.
    */
   public static void setViewVisibility(View view, int visibility) {
      if (view != null) {
         view.setVisibility(visibility);
      }
   }

   /**
    * Returns the alarm's own show intent while refreshAlarmStatus has one stored. Otherwise, each
    * call builds a new intent that launches the clock package, or returns null when that package
    * has no launch activity.
    */
   public PendingIntent getLaunchPendingIntent() {
      if (this.showIntent == null) {
         Intent launchIntent = this.packageManager.getLaunchIntentForPackage("com.sec.android.app.clockpackage");
         if (launchIntent != null) {
            ClockLog.logInfo("AODWelvaVikAlarmPage", "launch package intent : " + launchIntent);
            // A new PendingIntent is built on each call here, because this fallback result is not
            // stored in showIntent.
            return PendingIntent.getActivity(this.context, 0, launchIntent, 201326592);
         }

         ClockLog.logError("AODWelvaVikAlarmPage", "there is no launch intent");
      }

      return this.showIntent;
   }

   @Override
   public Rect getTouchableRect() {
      return null;
   }

   @Override
   public TouchAction getTspEventAction() {
      return TouchAction.ACTION_CHANGE_SINGLE_TOUCH_MODE;
   }

   @Override
   public final void applyColorScheme(int color) {
      ClockPackUtils.setTextColorAll(color, this.titleView, this.dayView, this.timeView, this.ampmKrView, this.ampmView, this.missingAlarmView);
   }

   @Override
   public final void onPageHidden() {
   }

   /**
    * Does nothing while detached, so a hidden page's views are not touched. The three outcomes
    * are: no alarm, an alarm beyond seven days, or an alarm within seven days, which is formatted
    * in full.
    */
   public final void refreshAlarmStatus() {
      if (!this.isAttachedToWindow()) {
         return;
      }
      AlarmProvider provider = this.alarmProvider;
      if (provider != null) {
         AlarmManager.AlarmClockInfo alarmInfo = provider.getNextAlarm();
         if (alarmInfo == null) {
            setViewVisibility(this.timeContainer, View.GONE);
            setViewVisibility(this.titleView, View.GONE);
            setViewVisibility(this.missingAlarmView, View.VISIBLE);
            this.showIntent = null;
            ClockLog.logInfo("AODWelvaVikAlarmPage", "refreshAlarmStatus() alarm is null");
         } else {
            long triggerTime = alarmInfo.getTriggerTime();
            // remainingTime and the one-week window each read the clock separately, so the two
            // "now" values can differ by a few milliseconds.
            long remainingTime = triggerTime - System.currentTimeMillis();
            long currentTime = System.currentTimeMillis();
            boolean beforeOneWeek;
            // 604800000 ms is 7 × 24 × 3600 × 1000, one week. An alarm at now plus six days
            // passes, and one at now plus eight days takes the no-alarm-in-7-days branch. The
            // bound is inclusive.
            if (triggerTime <= 604800000L + currentTime) {
               beforeOneWeek = true;
            } else {
               beforeOneWeek = false;
            }

            ClockLog.logInfo("AODWelvaVikAlarmPage", "refreshAlarmStatus() beforeOneWeek = " + beforeOneWeek
                  + ", alarmTime = " + triggerTime + ", currentTime = " + currentTime);
            String message;
            if (beforeOneWeek) {
               boolean is24Hour = TimeFormatHelper.getInstance().is24HourFormat(this.context, SemActivityManager.semGetCurrentUser());
               String dayText = DateFormat.format(this.getResources().getString(R.string.welvavik_alarm_page_dow_pattern), triggerTime).toString();
               String bestPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), is24Hour ? this.format24Hour : this.format12Hour);
               String ampmText = "";
               // Removes the marker from the localized pattern so the time is shown without it;
               // for example, a best pattern of "h:mm a" becomes "h:mm" after the replace and
               // trim. The marker is formatted separately below.
               String timeText = DateFormat.format(bestPattern.replace("a", "").trim(), triggerTime).toString();
               if (!is24Hour) {
                  ampmText = DateFormat.format("a", triggerTime).toString();
               }

               // true when the locale puts the am/pm marker before the time
               boolean ampmFirst;
               // Formats a reference "hma" pattern and checks whether its output starts with the
               // marker. For example, "AM 7:30" with ampmText "AM" gives true, and "7:30 AM" gives
               // false. The !is24Hour guard matters, because every string starts with the empty
               // ampmText used in 24-hour mode.
               if (!is24Hour && DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "hma"), triggerTime).toString().startsWith(ampmText)) {
                  ampmFirst = true;
               } else {
                  ampmFirst = false;
               }

               StringBuilder fullBuilder = new StringBuilder();
               StringBuilder timeBuilder = new StringBuilder();
               // The marker is joined to the time without a space, in the order the locale uses.
               if (ampmFirst) {
                  timeBuilder.append(ampmText);
                  timeBuilder.append(timeText);
               } else {
                  timeBuilder.append(timeText);
                  timeBuilder.append(ampmText);
               }

               // fullText is the combined time text, then a space, then the weekday, month and day
               // formatted for the locale from the "EEEEMMMd" skeleton.
               String fullText = fullBuilder.append(timeBuilder.toString()).append(" ")
                     .append(DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMd"), triggerTime).toString()).toString();
               TextView ampmTarget;
               int ampmVisibility;
               // In 24-hour mode both marker views are hidden. In 12-hour mode the marker shows in
               // one place only: ampmKrView when it leads the time, ampmView when it trails.
               if (is24Hour) {
                  setViewVisibility(this.ampmKrView, View.GONE);
                  ampmTarget = this.ampmView;
                  ampmVisibility = 8;
               } else {
                  ampmText = DateFormat.format("a", triggerTime).toString();
                  setViewVisibility(this.ampmKrView, ampmFirst ? View.VISIBLE : View.GONE);
                  ampmTarget = this.ampmView;
                  if (!ampmFirst) {
                     ampmVisibility = 0;
                  } else {
                     ampmVisibility = 8;
                  }
               }

               setViewVisibility(ampmTarget, ampmVisibility);
               if (this.dayView != null) {
                  this.dayView.setText(dayText);
               }

               if (this.timeView != null) {
                  this.timeView.setText(timeText);
               }

               if (this.ampmKrView != null) {
                  this.ampmKrView.setText(ampmText);
               }

               if (this.ampmView != null) {
                  this.ampmView.setText(ampmText);
               }

               if (this.fullTimeView != null) {
                  this.fullTimeView.setText(fullText);
               }

               com.bumptech.glide.f_2.setAlarmRemainingText(this.context, this.timeDescriptionView, triggerTime, remainingTime);
               setViewVisibility(this.timeContainer, View.VISIBLE);
               setViewVisibility(this.titleView, View.VISIBLE);
               setViewVisibility(this.missingAlarmView, View.GONE);
               // Keeping the alarm's own show intent makes getLaunchPendingIntent return it
               // instead of the clock package's launch intent.
               this.showIntent = alarmInfo.getShowIntent();
               message = "refreshAlarmStatus() alarm = [" + dayText + ", " + timeText + ", " + ampmText + "], is24Hour = " + is24Hour;
            } else {
               // Unlike the null-alarm branch, this branch leaves titleView's visibility
               // unchanged.
               setViewVisibility(this.timeContainer, View.GONE);
               setViewVisibility(this.missingAlarmView, View.VISIBLE);
               this.showIntent = null;
               message = "refreshAlarmStatus() there is no alarm in next 7 days";
            }

            Log.d("AODWelvaVikAlarmPage", message);
         }
      }
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The listener is registered before the first refresh, and the refresh runs right away so
      // the views are current as soon as the page appears.
      this.alarmObserver.registerCallback(this.formatListener);
      this.refreshAlarmStatus();
      IntentFilter filter = new IntentFilter("android.app.action.NEXT_ALARM_CLOCK_CHANGED");
      this.context.registerReceiver(this.alarmReceiver, filter, null, null);
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Mirrors onAttachedToWindow; skipping either call would leave the page receiving updates
      // after it is detached.
      this.alarmObserver.unregisterCallback(this.formatListener);
      this.context.unregisterReceiver(this.alarmReceiver);
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      this.alarmContentContainer = ((LinearLayout) this.findViewById(R.id.common_face_widget_alarm_content_container));
      this.noAlarmContainer = ((FrameLayout) this.findViewById(R.id.common_face_widget_no_alarm_content_container));
      this.titleView = ((TextView) this.findViewById(R.id.common_face_widget_alarm_title));
      this.missingAlarmView = ((TextView) this.findViewById(R.id.common_face_widget_alarm_missing_alarm));
      this.timeContainer = this.findViewById(R.id.common_face_widget_alarm_time_container);
      this.timeView = ((TextView) this.findViewById(R.id.common_face_widget_alarm_time));
      this.ampmView = ((TextView) this.findViewById(R.id.common_face_widget_alarm_time_ampm));
      this.ampmKrView = ((TextView) this.findViewById(R.id.common_face_widget_alarm_time_ampm_kr));
      this.dayView = ((TextView) this.findViewById(R.id.common_face_widget_alarm_time_day));
      this.fullTimeView = ((TextView) this.findViewById(R.id.common_welvavik_alarm_time));
      this.timeDescriptionView = ((TextView) this.findViewById(R.id.common_welvavik_alarm_page_time_description));
      // The icon comes from the installed clock package. If getApplicationIcon throws, for example
      // NameNotFoundException when the package is absent, the failure is only logged and the
      // layout's own drawable stays in place.
      ImageView iconView = (ImageView) this.findViewById(R.id.welvavik_alarm_icon);
      if (iconView != null) {
         try {
            iconView.setImageDrawable(this.getContext().getPackageManager().getApplicationIcon("com.sec.android.app.clockpackage"));
         } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("Failed to set clock app icon.");
            builder.append(e.getLocalizedMessage());
            Log.d("AODWelvaVikAlarmPage", builder.toString());
         }
      }

   }

   @Override
   public void setContentGravity(boolean centered) {
      this.getContext();
      LinearLayout contentContainer = this.alarmContentContainer;
      // Gravity 17 is used for centered content, and 8388627 replaces it when centered is false;
      // the two container groups get setGroupGravity with the same flag.
      int gravity = 17;
      ClockPackUtils.setGroupGravity(contentContainer, centered);
      this.getContext();
      ClockPackUtils.setGroupGravity(this.noAlarmContainer, centered);
      if (!centered) {
         gravity = 8388627;
      }

      ClockPackUtils.setViewGravity(this.timeContainer, gravity);
      ClockPackUtils.setViewGravity(this.titleView, gravity);
      ClockPackUtils.setViewGravity(this.missingAlarmView, gravity);
   }
}
