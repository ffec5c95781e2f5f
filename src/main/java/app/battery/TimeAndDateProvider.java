/*
 * Builds date and time complications in four variants, selected by an index fixed at construction.
 * Variants 0 and 2 delegate to DateTextFormats. Variants 1 and 3 pick locale patterns themselves,
 * putting one pattern in the pair's text and another in its title. Previews return fixed English
 * samples. getIntentActions names the time zone, locale and time-set broadcasts for every variant.
 */
package app.battery;

import android.content.Context;
import android.text.format.DateFormat;

import app.complication2.DateTimePatterns;
import app.complication2.ProviderCallback;
import app.watch.data.ComplicationType;
import app.complication.data.EmptyComplicationData;
import app.complication.data.TextComponent;
import app.complication.data.TextPairBuilder;
import app.complication.data.TextSpan;
import app.complication.ComplicationData;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeAndDateProvider extends ComplicationProvider {
    /**
     * 0 shows day and month, 1 shows the date with a weekday title, and 2 shows the weekday only.
     * 3, or any other value, shows the time with a date title.
     */
    public final int variant;

    /**
     * Constructs a TimeAndDateProvider.
     *
     * @param context Application context
     * @param complicationId The complication
     * @param callback Listener for handling events
     * @param variant index variant
     */
    public TimeAndDateProvider(Context context, int complicationId, ProviderCallback callback, int variant) {
        super(context, complicationId, callback);
        this.variant = variant;
    }

    @Override
    public ComplicationData buildData(ComplicationType type, boolean isPreview) {
        // The default locale is read on each build, so a locale change takes effect the next time
        // data is built.
        final Locale locale = Locale.getDefault();

        switch (variant) {
            case 0:
                return new DateTextFormats(0, locale).format(type, isPreview);
            case 1:
                // Non-SHORT_TEXT previews return null, while the live path below returns
                // EmptyComplicationData.
                if (isPreview) { // return sample data
                    switch (type) {
                        case SHORT_TEXT:
                            return new TextPairBuilder(new TextComponent("Saturday, Feb 16", null), new TextComponent("Saturday, Feb 16", null)).build();

                        default:
                            return null;
                    }
                }

                switch (type) {
                    case SHORT_TEXT:
                        DateTimePatterns patterns = new DateTimePatterns(locale);
                        String weekdayPattern = patterns.bestPattern("EEEEE", new String[]{
                                "EEE", "EEEEEE", "EEEEE"
                        });
                        String datePattern = patterns.bestPattern("d/MM", new String[]{
                                "MMMd", "MMd", "Md"
                        });

                        // The date pattern fills both pair components, and the weekday pattern
                        // becomes the title.
                        TextPairBuilder builder = new TextPairBuilder(new TextComponent(null, new TextSpan(datePattern, 1, null)), new TextComponent(null, new TextSpan(datePattern, 1, null)));
                        builder.title = new TextComponent(null, new TextSpan(weekdayPattern, 1, null));
                        return builder.build();
                    default:
                        return new EmptyComplicationData();
                }

            case 2:
                return new DateTextFormats(1, locale).format(type, isPreview);

            // default sits before case 3, so any variant outside 0 to 2 falls through to the time
            // layout.
            default:
            case 3:
                final boolean is24HourFormat = DateFormat.is24HourFormat(context);
                if (isPreview) { // return sample data
                    switch (type) {
                        case SHORT_TEXT:
                            return new TextPairBuilder(new TextComponent("10:10", null), new TextComponent("10:10", null)).build();

                        default:
                            return null;
                    }
                }

                switch (type) {
                    case SHORT_TEXT:
                        DateTimePatterns patterns = new DateTimePatterns(locale);
                        String datePattern = patterns.bestPattern("d/MM", new String[]{
                                "MMMd", "MMd", "Md"
                        });
                        String timePattern;
                        // In 24-hour mode the pattern is chosen from the single candidate "HHmm".
                        // The 12-hour branch instead tries the locale pattern, then shorter
                        // variants, until one passes fitsWidth.
                        if (is24HourFormat) {
                            timePattern = patterns.bestPattern("HH:mm", new String[]{
                                    "HHmm"
                            });
                        } else {
                            // Sample time of 1:37 used to test the candidate patterns
                            long curMillis = TimeUnit.MINUTES.toMillis(97);
                            // Android's best pattern for the skeleton "hmm" includes the locale's
                            // AM/PM marker, for example "h:mm a" in US English.
                            String bestPattern = DateFormat.getBestDateTimePattern(locale, "hmm");
                            if (DateTimePatterns.fitsWidth(locale, bestPattern, curMillis)) {
                                timePattern = bestPattern;
                            } else {
                                // The first fallback removes only the space before the marker, so
                                // "h:mm a" becomes "h:mma". It is tried only when the replace
                                // actually changed the pattern.
                                String noSpacePtn = bestPattern.replace(" a", "a");
                                if (!bestPattern.equals(noSpacePtn) && DateTimePatterns
                                        .fitsWidth(locale, noSpacePtn, curMillis)) {
                                    timePattern = noSpacePtn;
                                } else {
                                    // The second fallback removes every letter a from the pattern
                                    // and trims the ends, so "h:mm a" becomes "h:mm".
                                    noSpacePtn = bestPattern.replace("a", "").trim();
                                    if (!bestPattern.equals(noSpacePtn) && DateTimePatterns
                                            .fitsWidth(locale, noSpacePtn, curMillis)) {
                                        timePattern = noSpacePtn;
                                    } else {
                                        // When no candidate fits, the plain "h:mm" pattern is
                                        // used, with no AM/PM marker.
                                        timePattern = "h:mm";
                                    }
                                }
                            }
                        }
                        // The time pattern fills both pair components, and the date pattern
                        // becomes the title.
                        TextPairBuilder builder = new TextPairBuilder(new TextComponent(null, new TextSpan(timePattern, 1, null)), new TextComponent(null, new TextSpan(timePattern, 1, null)));
                        builder.title = new TextComponent(null, new TextSpan(datePattern, 1, null));
                        return builder.build();
                        default:
                        return new EmptyComplicationData();
                }

        }
    }

    @Override
    public List<String> getIntentActions() {
        // Every variant returns the same three broadcast actions as a fixed-size list from
        // Arrays.asList. default falls into case 1.
        switch (variant) {
            case 0:
                return Arrays.asList(new String[] {
                        "android.intent.action.TIMEZONE_CHANGED",
                        "android.intent.action.LOCALE_CHANGED",
                        "android.intent.action.TIME_SET"
                });

            default:
            case 1:
                return Arrays.asList(new String[] {
                        "android.intent.action.TIMEZONE_CHANGED",
                        "android.intent.action.LOCALE_CHANGED",
                        "android.intent.action.TIME_SET"
                });

            case 2:
                return Arrays.asList(new String[] {
                        "android.intent.action.TIMEZONE_CHANGED",
                        "android.intent.action.LOCALE_CHANGED",
                        "android.intent.action.TIME_SET"
                });

            case 3:
                return Arrays.asList(new String[] {
                        "android.intent.action.TIMEZONE_CHANGED",
                        "android.intent.action.LOCALE_CHANGED",
                        "android.intent.action.TIME_SET"
                });
        }
    }
}
