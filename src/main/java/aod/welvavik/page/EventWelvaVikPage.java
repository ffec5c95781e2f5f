/*
 * Hosts a TodaysEventWidget that is found on inflate and receives the category and text color from
 * the page. getLaunchPendingIntent prefers the widget's own intent, falls back to the calendar
 * package's launch activity, and returns null when neither exists. Attach and detach only log and
 * then defer to WelvaVikPage, which handles presenter registration.
 */
package aod.welvavik.page;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.solution.tsp.TouchAction;
import com.samsung.android.uniform.widget.welvavik.TodaysEventWidget;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import fendedex.PluginEntry;

public abstract class EventWelvaVikPage extends WelvaVikPage {

   /**
    * Field initializers run after the super constructor returns, so WelvaVikPage has already set
    * this.context here.
    */
   public final PackageManager packageManager = this.context.getPackageManager();
   public TodaysEventWidget eventWidget;


   public EventWelvaVikPage(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void applyPageParams(PluginEntry pluginEntry) {
      // The super call sets the category, which triggers applyColorScheme, and the gravity before
      // the widget gets the entry's category; the null checks cover calls made before
      // onFinishInflate has found the widget.
      super.applyPageParams(pluginEntry);
      if (pluginEntry != null) {
         TodaysEventWidget widget = this.eventWidget;
         if (widget != null) {
            widget.setCategory(pluginEntry.category);
         }

      }
   }

   public PendingIntent getLaunchPendingIntent() {
      // eventWidget is used without a null check, so this method must only run after
      // onFinishInflate has found the widget.
      Intent launchIntent = this.eventWidget.getLaunchIntent();
      if (launchIntent == null) {
         launchIntent = this.packageManager.getLaunchIntentForPackage("com.samsung.android.calendar");
         if (launchIntent == null) {
            ClockLog.logErrorWithExceptionAt("AODWelvaVikEventPage", "there is no launch intent", null, LogLevel.IMPORTANT);
            return null;
         }
      }

      ClockLog.logDebugAt("AODWelvaVikEventPage", "launch package intent : " + launchIntent, LogLevel.IMPORTANT);
      return PendingIntent.getActivity(this.context, 0, launchIntent, 201326592);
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
      TodaysEventWidget widget = this.eventWidget;
      if (widget != null) {
         widget.setTextColor(color);
      }

   }

   @Override
   public final void onPageHidden() {
   }

   @Override
   public final void onAttachedToWindow() {
      ClockLog.logInfo("AODWelvaVikEventPage", "onAttachedToWindow");
      super.onAttachedToWindow();
   }

   @Override
   public final void onDetachedFromWindow() {
      ClockLog.logInfo("AODWelvaVikEventPage", "onDetachedFromWindow");
      super.onDetachedFromWindow();
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      this.eventWidget = (TodaysEventWidget) this.findViewById(R.id.common_event_widget);
   }

   @Override
   public void setContentGravity(boolean centered) {
      this.getContext();
      TodaysEventWidget widget = this.eventWidget;
      // Only the widget group is aligned; the page has no other content views to adjust.
      ClockPackUtils.setGroupGravity(widget, centered);
   }
}
