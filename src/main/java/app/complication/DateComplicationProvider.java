/*
 * Supplies a short-text date complication with the day of month as text and title, the month as
 * subtitle, and a tap that opens the calendar app. Interactive output is rebuilt from the default
 * locale on each call. The watched broadcasts trigger a refresh whenever the zone, locale, clock
 * or date changes. Ambient mode shows fixed sample text instead of the current date.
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

public final class DateComplicationProvider extends ComplicationProvider {

    public DateComplicationProvider(Context context, int providerId, ProviderContext dataSource) {
        super(context, providerId, dataSource);
    }

    @Override
    public final PaymentData createData(Complication.Type type, boolean ambient) {
        PaymentData data;
        Locale locale = Locale.getDefault();
        // The calendar tap target is built on every call but attached only to interactive
        // short-text output.
        PendingIntent pendingIntent = createCalendarIntent(context);

        if (ambient) {
            switch (type) {
                case SHORT_TEXT:
                    // Fixed sample text, not derived from the clock.
                    PaymentCard textCard = new PaymentCard( "Feb 16", null);
                    PaymentCard titleCard = new PaymentCard( "Feb 16", null);
                    data = new ShortTextPayment(textCard, titleCard).build();
                    break;
                default:
                    data = null;
                    break;
            }
        } else {
            switch (type) {
                case SHORT_TEXT:
                    // A new DateTimePatterns for the current default locale on each call means a
                    // locale change takes effect on the next refresh. bestPattern receives a
                    // skeleton and candidate patterns for the day and for the month.
                    DateTimePatterns dateFormatter = new DateTimePatterns(locale);
                    String dayFormatted =
                            dateFormatter.bestPattern("dd", new String[]{"dd", "d"});
                    String monthFormatted =
                            dateFormatter.bestPattern("MM", new String[]{"MMM", "MM", "M"});

                    // The same day string fills both the text and the title card, and the month
                    // goes in the subtitle below.
                    PaymentStatus dayStatus = new PaymentStatus(
                            dayFormatted.toString(), 1, null);
                    PaymentCard dayCard = new PaymentCard(null, dayStatus);

                    PaymentStatus dayStatus2 = new PaymentStatus(
                            dayFormatted, 1, null);
                    PaymentCard dayCard2 = new PaymentCard(null, dayStatus2);

                    ShortTextPayment payment = new ShortTextPayment(dayCard, dayCard2);
                    PaymentStatus monthStatus = new PaymentStatus(
                            monthFormatted.toString(), 1, null);
                    PaymentCard monthCard = new PaymentCard(null, monthStatus);

                    payment.subtitle = monthCard;
                    // Tapping the complication launches the calendar category activity.
                    payment.pendingIntent = pendingIntent;
                    data = payment.build();
                    break;
                default:
                    // Types other than short text get EmptyData in interactive mode.
                    data = new EmptyData();
                    break;
            }
        }
        return data;
    }

    @Override
    public final List getWatchedActions() {
        // A zone, locale, clock or date change each alters the formatted date, so each one triggers
        // a refresh.
        return Arrays.asList(Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_LOCALE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED);
    }
}
