/*
 * Relays a date-time callback to its alarm page: onUpdate does nothing, while onUpdateWithIntent
 * logs the change and makes the page rebuild its display through refreshAlarmStatus.
 */
package aod.welvavik.page;

import android.content.Intent;

import datetime.DateTimeCallback;

import app.util.ClockLog;

public final class AlarmFormatListener implements DateTimeCallback {

   public final AlarmWelvaVikPage page;

   public AlarmFormatListener(AlarmWelvaVikPage page) {
      this.page = page;
   }

   @Override
   public final void onUpdate() {
   }

   @Override
   public final void onUpdateWithIntent(Intent intent) {
      ClockLog.logInfo("AODWelvaVikAlarmPage", "onFormatChanged");
      this.page.refreshAlarmStatus();
   }
}
