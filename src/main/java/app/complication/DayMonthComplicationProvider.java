/*
 * Supplies a short-text complication with the day and month as text and title, the weekday as
 * subtitle, and a tap that opens the calendar app. Interactive text is rebuilt from the default
 * locale on each call. The watched time, date, zone and locale broadcasts trigger refreshes.
 * Ambient mode shows fixed sample text rather than the current date.
 */
package app.complication;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.samsung.watchface.data.common.complication.Complication;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import complicationdata.EmptyData;
import complicationdata.PaymentCard;
import complicationdata.PaymentData;
import complicationdata.PaymentStatus;
import complicationdata.ShortTextPayment;
import app.complication2.DateTimePatterns;
import provider.ProviderContext;

public final class DayMonthComplicationProvider extends ComplicationProvider {

    public DayMonthComplicationProvider(Context context, int providerId, ProviderContext dataSource) {
        super(context, providerId, dataSource);
    }

    @Override
    public final PaymentData createData(Complication.Type type, boolean ambient) {
        PaymentData data;
        Locale locale = Locale.getDefault();
        PendingIntent pendingIntent = createCalendarIntent(context);

        if (ambient) {
            switch (type) {
                case SHORT_TEXT:
                    // Fixed sample text, not derived from the clock.
                    PaymentCard textCard = new PaymentCard( "Saturday, Feb 16", null);
                    PaymentCard titleCard = new PaymentCard( "Saturday, Feb 16", null);
                    data = new ShortTextPayment(textCard, titleCard).build();
                    break;
                default:
                    data = null;
                    break;
            }
        } else {
            switch (type) {
                case SHORT_TEXT:
                    // A new DateTimePatterns on each call lets the current default locale apply.
                    // bestPattern receives a skeleton and candidate patterns for the weekday and
                    // for the day-month pair.
                    DateTimePatterns dateFormatter = new DateTimePatterns(locale);
                    String dayOfWeekFormatted =
                            dateFormatter.bestPattern("EEEEE", new String[]{"EEE", "EEEEEE", "EEEEE"});
                    String dayMonthFormatted =
                            dateFormatter.bestPattern("d/MM", new String[]{"MMMd", "MMd", "Md"});

                    // The day-month string fills both the text and the title card.
                    PaymentStatus dayMonthStatus = new PaymentStatus(
                            dayMonthFormatted.toString(), 1, null);
                    PaymentCard dayMonthCard = new PaymentCard(null, dayMonthStatus);

                    PaymentStatus dayMonthStatus2 = new PaymentStatus(
                            dayMonthFormatted, 1, null);
                    PaymentCard dayMonthCard2 = new PaymentCard(null, dayMonthStatus2);

                    ShortTextPayment payment = new ShortTextPayment(dayMonthCard, dayMonthCard2);
                    PaymentStatus dayOfWeekStatus = new PaymentStatus(
                            dayOfWeekFormatted.toString(), 1, null);
                    PaymentCard dayOfWeekCard = new PaymentCard(null, dayOfWeekStatus);

                    // The weekday goes in the subtitle, the reverse of the date provider's layout,
                    // where the month is the subtitle.
                    payment.subtitle = dayOfWeekCard;
                    // Tapping launches the calendar category activity.
                    payment.pendingIntent = pendingIntent;
                    data = payment.build();
                    break;
                default:
                    // Other types get EmptyData in interactive mode.
                    data = new EmptyData();
                    break;
            }
        }
        return data;
    }

    @Override
    public final List getWatchedActions() {
        // A zone, locale, clock or date change each alters the formatted text, so each one triggers
        // a refresh.
        return Arrays.asList(Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_LOCALE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED);
    }
}
