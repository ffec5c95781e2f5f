/*
 * Supplies a short-text complication showing the weekday as both text and title, with a tap that
 * opens the calendar app. Interactive text is rebuilt from the default locale on each call. The
 * watched broadcasts refresh it when the zone, locale, clock or date changes. Ambient mode shows
 * fixed sample text.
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

public final class WeekdayComplicationProvider extends ComplicationProvider {

    public WeekdayComplicationProvider(Context context, int providerId, ProviderContext dataSource) {
        super(context, providerId, dataSource);
    }

    @Override
    public final PaymentData createData(Complication.Type type, boolean ambient) {
        PaymentData data;
        Locale locale = Locale.getDefault();
        PendingIntent pendingIntent = createCalendarIntent(context);

        if (ambient) {
            if (type == Complication.Type.SHORT_TEXT) {
                // Fixed sample text, not taken from the clock.
                PaymentCard textCard = new PaymentCard( "Saturday", null);
                PaymentCard titleCard = new PaymentCard( "Saturday", null);
                data = new ShortTextPayment(textCard, titleCard).build();
            } else {
                data = null;
            }
        } else {
            if (type == Complication.Type.SHORT_TEXT) {
                // A new DateTimePatterns on each call means a locale change applies on the next
                // refresh. The weekday uses the same skeleton and candidates as the day-month
                // provider.
                DateTimePatterns dateFormatter = new DateTimePatterns(locale);
                String dayOfWeekFormatted =
                        dateFormatter.bestPattern("EEEEE", new String[]{"EEE", "EEEEEE", "EEEEE"});

                PaymentStatus dayOfWeekStatus = new PaymentStatus(
                        dayOfWeekFormatted.toString(), 1, null);
                PaymentCard cardBody = new PaymentCard(null, dayOfWeekStatus);

                // Unlike the other date providers, no subtitle is set, so the weekday appears only
                // as text and title.
                PaymentStatus dayOfWeekStatus2 = new PaymentStatus(
                        dayOfWeekFormatted, 1, null);
                PaymentCard cardBody2 = new PaymentCard(null, dayOfWeekStatus2);

                ShortTextPayment payment = new ShortTextPayment(cardBody, cardBody2);
                // The tap opens the calendar category activity.
                payment.pendingIntent = pendingIntent;
                data = payment.build();
            } else {
                // Non-short-text types get EmptyData when interactive.
                data = new EmptyData();
            }
        }
        return data;
    }

    @Override
    public final List getWatchedActions() {
        // A zone, locale, clock or date change can each alter the weekday, so each one triggers a
        // refresh.
        return Arrays.asList(Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_LOCALE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED);
    }
}
