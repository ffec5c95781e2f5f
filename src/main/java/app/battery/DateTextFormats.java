/*
 * Produces date text complications in two formats: format index 0 shows the day of month with the
 * month as title, and any other index shows the weekday. format returns a fixed sample for
 * previews. Otherwise it builds text spans from locale-specific patterns chosen through
 * DateTimePatterns. Only SHORT_TEXT gets content.
 */
package app.battery;

import app.complication2.DateTimePatterns;
import app.watch.data.ComplicationType;
import app.complication.data.EmptyComplicationData;
import app.complication.data.TextComplicationData;
import app.complication.data.TextComponent;
import app.complication.data.TextPairBuilder;
import app.complication.data.TextSpan;
import app.complication.ComplicationData;

import java.util.Locale;

public final class DateTextFormats {
    /**
     * Only 0 selects a distinct format; every other value selects the weekday format.
     */
    public final int formatIndex;
    public final Locale locale;

    public DateTextFormats(int formatIndex, Locale locale) {
        this.formatIndex = formatIndex;
        this.locale = locale;
    }

    /**
     * The sample text is fixed English and is not localized. Non-SHORT_TEXT types get null here
     * rather than EmptyComplicationData, and format passes that null straight through in preview
     * mode.
     */
    public final TextComplicationData sample(ComplicationType type) {
        switch (formatIndex) {
            case 0:
                switch (type) {
                    case SHORT_TEXT:
                        return new TextPairBuilder(new TextComponent("Feb 16", null), new TextComponent("Feb 16", null)).build();
                    default:
                        return null;
                }

            default:
                switch (type) {
                    case SHORT_TEXT:
                        return new TextPairBuilder(new TextComponent("Saturday", null), new TextComponent("Saturday", null)).build();
                    default:
                        return null;
                }
        }
    }

    public final ComplicationData format(ComplicationType type, boolean isPreview) {
        if (isPreview) {
            return sample(type);
        }

        switch (formatIndex) {
            case 0:
                switch (type) {
                    case SHORT_TEXT:
                        // A pattern chooser is built on each call from the stored locale, and
                        // bestPattern picks from the listed day and month candidates.
                        DateTimePatterns patterns = new DateTimePatterns(locale);
                        String dayPattern = patterns.bestPattern("dd", new String[] {
                                "dd", "d"
                        });
                        String monthPattern = patterns.bestPattern("MM", new String[] {
                                "MMM", "MM", "M"
                        });
                        // The day pattern fills both text components of the pair, and the month
                        // pattern is set as the title before build.
                        TextPairBuilder builder = new TextPairBuilder(new TextComponent(null, new TextSpan(dayPattern, 1, null)), new TextComponent(null, new TextSpan(dayPattern, 1, null)));
                        builder.title = new TextComponent(null, new TextSpan(monthPattern, 1, null));
                        return builder.build();
                    default:
                        return new EmptyComplicationData();
                }

            default:
                switch (type) {
                    case SHORT_TEXT:
                        DateTimePatterns patterns = new DateTimePatterns(locale);
                        // Weekday candidates range from the abbreviated "EEE" to the narrow
                        // "EEEEE"; this format sets no title.
                        String weekdayPattern = patterns.bestPattern("EEEEE", new String[] {
                                "EEE", "EEEEEE", "EEEEE"
                        });
                        return new TextPairBuilder(new TextComponent(null, new TextSpan(weekdayPattern, 1, null)), new TextComponent(null, new TextSpan(weekdayPattern, 1, null))).build();
                    default:
                        return new EmptyComplicationData();
                }
        }
    }
}
