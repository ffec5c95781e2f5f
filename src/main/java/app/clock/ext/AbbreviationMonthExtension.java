/*
 * Replaces a DateFormatInfo's date pattern with the string resource
 * common_date_format_abb_week_abb_month on narrow screens. A null context or DateFormatInfo makes
 * the call a no-op, and wider screens leave the pattern unchanged.
 */
package app.clock.ext;

import android.content.Context;

import androidx.appcompat.widget.DateFormatInfo;

import com.samsung.android.app.clockpack.R;

import app.util.ClockLog;
import app.util.LogLevel;

public interface AbbreviationMonthExtension {
    static void updateAbbreviatedMonth(final Context context, final DateFormatInfo uniform) {
        if (context == null || uniform == null) {
            return;
        }

        // The threshold is inclusive. With a threshold resource of 360, a smallest width of 360dp
        // switches the pattern and 361dp does not.
        boolean isAbbreviatedMonth = context.getResources().getConfiguration().smallestScreenWidthDp <= context.getResources().getInteger(R.integer.abb_month_required_dp_threshold);
        if (isAbbreviatedMonth) {
            ClockLog.logWithLevel("AbbreviationMonthModeExtension", "updateAbbreviationMonth: true", LogLevel.IMPORTANT);
            String DATE_FORMAT = context.getResources().getString(R.string.common_date_format_abb_week_abb_month);
            uniform.date = DATE_FORMAT;
        }
    }
}
