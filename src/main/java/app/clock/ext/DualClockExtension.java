/*
 * Fills the two dual-clock label views and resolves the home time zone that can decide the right
 * label. getAutoHomeTimezone reads the system setting homecity_timezone and falls back when it is
 * unset. Its result can feed the autoHomeTimezone argument of updateDualClockLabels, which picks
 * each label string from feature flags.
 */
package app.clock.ext;

import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.Calendar;

import app.util.ClockLog;
import app.util.LogLevel;
import util.StringUtils;

public interface DualClockExtension {
    static void updateDualClockLabels(final Context context, TextView insetLeftTextView, TextView insetRightTextView, final String autoHomeTimezone) {
        if (insetLeftTextView != null) {
            // The left label depends only on the roaming flag. A null view is skipped, so callers
            // may pass just one of the two labels.
            final int resId = FeatureFlags.useSktRoamingLabel ? R.string.common_dualclock_locale_view_roaming_skt : R.string.common_clock_roaming;
            String text = context.getString(resId);
            insetLeftTextView.setText(text);
        }

        if (insetRightTextView != null) {
            final int resId;
            // The alternate home label needs both the flag and an exact match of Asia/Seoul. A
            // null or any other zone, such as Europe/London, gets the common home string.
            if (FeatureFlags.useSktHomeLabel && "Asia/Seoul".equals(autoHomeTimezone)) {
                resId = R.string.common_dualclock_locale_view_home_skt;
            } else {
                resId = R.string.common_clock_home;
            }
            String text = context.getString(resId);
            insetRightTextView.setText(text);
        }
    }

    static String getAutoHomeTimezone(final Context context) {
        String autoHomeTimeZoneId = Settings.System.getString(context.getContentResolver(), "homecity_timezone");

        // Null and empty both count as unset. The fallback is Asia/Seoul when that flag is on;
        // otherwise it is the zone ID of the device's default Calendar, e.g. America/New_York.
        // Only this fallback path logs at the important level.
        if (autoHomeTimeZoneId == null || autoHomeTimeZoneId.isEmpty()) {
            if (FeatureFlags.useSeoulAsDefaultHome) {
                autoHomeTimeZoneId = "Asia/Seoul";
            } else {
                autoHomeTimeZoneId = Calendar.getInstance().getTimeZone().getID();
            }
            ClockLog.logWithLevel("DualClockExtension", StringUtils.concat("getAutoHomeTimezone : autoHomeTimeZoneId is empty - Use ", autoHomeTimeZoneId), LogLevel.IMPORTANT);
        }
        ClockLog.logInfo("DualClockExtension", "getAutoHomeTimezone: autoHomeTimeZoneId: " + autoHomeTimeZoneId);
        return autoHomeTimeZoneId;
    }
}
