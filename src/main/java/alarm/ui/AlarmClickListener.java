/*
 * Handles a tap on the alarm page, with the type given at construction choosing what to launch.
 * Type 0 starts the page's stored pending intent, and any other type starts an explicit alarm-list
 * intent. Both paths then log one analytics event through the page. The page's alarmHelper,
 * isNoAlarm, pageState and analytics fields are read on each click, not at construction. Both
 * branches end with the same code pair: the first is 304 when pageState is DASHBOARD_AOD and 107
 * otherwise, and the second is 1075 when an alarm exists and 1076 when isNoAlarm is true.
 */
package alarm.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.pages.alarm.WelvaVikAlarmPage;

public final class AlarmClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick: 0 replays the next alarm's pending intent, and every other
     * value opens the alarm list.
     */
    public final int type;
    public final WelvaVikAlarmPage page;

    public AlarmClickListener(WelvaVikAlarmPage welvaVikAlarmPage, int i) {
        this.type = i;
        this.page = welvaVikAlarmPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // These are the default event codes. Each branch below overrides exactly one of str, str3
        // or str4 before logEvent.
        String str = "107";
        boolean z = false;
        int type = this.type;
        WelvaVikAlarmPage welvaVikAlarmPage = this.page;
        String str2 = "WelvaVikAlarmPage";
        String str3 = "304";
        String str4 = "1076";
        switch (type) {
            case 0:
                PendingIntent pendingIntent = welvaVikAlarmPage.alarmHelper.pendingIntent;
                // A null pending intent only logs a debug line, and the analytics event below is
                // still sent.
                if (pendingIntent == null) {
                    Log.d(str2, "next alarm's pending intent is null");
                } else {
                    welvaVikAlarmPage.startActivityWithWakeup(pendingIntent);
                }
                if (!welvaVikAlarmPage.isNoAlarm) {
                    str4 = "1075";
                }
                PageState pageState = welvaVikAlarmPage.pageState;
                PageState pageState2 = PageState.DASHBOARD_AOD;
                if (pageState == pageState2) {
                    z = true;
                }
                // This branch starts the first code at 304 and switches to 107 off the AOD
                // dashboard, while the default branch starts at 107 and switches the other way, so
                // both log the same first code.
                if (!z) {
                    str3 = "107";
                }
                welvaVikAlarmPage.analytics.logEvent(str3, str4);
                return;
            default:
                int i = WelvaVikAlarmPage.DEFAULT_FLAGS;
                // Opens the alarm list of the clock app
                Intent intent = new Intent();
                intent.setPackage("com.sec.android.app.clockpackage");
                intent.setAction("com.samsung.sec.android.clockpackage.alarm.ALARM_VIEWALARM");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                welvaVikAlarmPage.startIntentWithWakeup(intent);
                if (!welvaVikAlarmPage.isNoAlarm) {
                    str4 = "1075";
                }
                PageState pageState3 = welvaVikAlarmPage.pageState;
                PageState pageState4 = PageState.DASHBOARD_AOD;
                if (pageState3 == pageState4) {
                    z = true;
                }
                if (z) {
                    str = "304";
                }
                welvaVikAlarmPage.analytics.logEvent(str, str4);
                return;
        }
    }
}
