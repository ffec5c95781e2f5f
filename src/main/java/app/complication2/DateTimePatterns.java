package app.complication2;

import android.icu.text.SimpleDateFormat;
import android.icu.util.GregorianCalendar;
import android.text.format.DateFormat;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.format.LocalePattern;
import app.time.TimeSpan;

public final class DateTimePatterns {

    public final Locale locale;
    public DateTimePatterns(Locale locale) {
        this.locale = locale;
    }

    // Returns the pattern of the first skeleton whose formatted text stays short enough
    // candidates: DateTime skeletons, tried in order
    // fallback: returned unchanged when no candidate fits
    public final String bestPattern(String fallback, String[] candidates) {
        for (String skeleton : candidates) {
            // Hardcoded pattern for the locale's language, if any
            String pattern = null;
            // A hardcoded entry wins over the platform's best pattern only when both the language
            // and the skeleton match exactly.
            for (LocalePattern localePattern : localePatterns) {
                if (this.locale.getLanguage().equals(localePattern.language) && skeleton.equals(localePattern.skeleton)) {
                    pattern = localePattern.pattern;
                    break;
                }
            }
            if (pattern == null) {
                pattern = DateFormat.getBestDateTimePattern(this.locale, skeleton);
            }

            // Step between sampled times: one span for each kind of field the skeleton uses
            long patternTime = 0L;
            // Each span counts once even if several of its letters appear. Letters are
            // case-sensitive: m is minute, M is month. Example: MMMd sums 27 days and 1 day, a
            // 28-day step. A skeleton with none of the letters steps 0, so all samples are the
            // same instant.
            for (TimeSpan timeSpan : timeSpans) {
                for (String unit : timeSpan.units) {
                    if (skeleton.contains(unit)) {
                        patternTime += timeSpan.millis;
                        break;
                    }
                }
            }
            if (fitsWidth(this.locale, pattern, patternTime)) return pattern;
        }

        return fallback;
    }

    // Check if the pattern fits within the given width
    public static boolean fitsWidth(Locale locale, String pattern, long step) {
        // Number of sampled times to format
        final int COMPLICATION_END_HOUR = 13;
        // Check if the pattern fits within this many characters
        final int COMPLICATION_MAX_TEXT_SIZE = 7;

        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
        // Fixed start instant in the default time zone; GregorianCalendar months are zero-based.
        long dateTime = new GregorianCalendar(2021, 1, 1, 1, 1, 1).getTimeInMillis();

        // 13 samples make 12 steps. At 28 days they span 336 days; at 5 hours they span 60 hours,
        // crossing both AM and PM.
        for (int i = 0; i < COMPLICATION_END_HOUR; i++) {
            String formatted = formatter.format(new Date(dateTime));

            // Length is counted in UTF-16 units; exactly 7 still fits.
            if(formatted.length() > COMPLICATION_MAX_TEXT_SIZE) {
                return false;
            }

            dateTime += step;
        }

        return true;
    }

    // Hardcoded patterns for particular languages
    public static final LocalePattern[] localePatterns = {
            new LocalePattern("fi", "d", "d."),
            new LocalePattern("fi", "dd", "dd."),
            new LocalePattern("de", "d", "d."),
            new LocalePattern("de", "dd", "dd."),
            new LocalePattern("de", "MMM", "MMM"),
            new LocalePattern("no", "MMM", "MMM"),
            new LocalePattern("nb", "MMM", "MMM"),
            new LocalePattern("no", "HHmm", "HH.mm"),
            new LocalePattern("no", "hmm", "h.mm a"),
            new LocalePattern("nb", "HHmm", "HH.mm"),
            new LocalePattern("nb", "hmm", "h.mm a"),
            new LocalePattern("ja", "EEE", "EEEE"),
    };

    // List of time units of various patterns
    public static final TimeSpan[] timeSpans = new TimeSpan[]{
            new TimeSpan(TimeUnit.SECONDS.toMillis(47), new String[]{"S", "s"}, 2), // second
            new TimeSpan(TimeUnit.MINUTES.toMillis(47), new String[]{"m"}, 2), // minute
            new TimeSpan(TimeUnit.HOURS.toMillis(5), new String[]{"H", "K", "h", "k", "j", "J"}, 2), // hour
            new TimeSpan(TimeUnit.DAYS.toMillis(1), new String[]{"D", "E", "F", "c", "d", "g"}, 2), // day
            new TimeSpan(TimeUnit.DAYS.toMillis(27), new String[]{"M", "L"}, 2) // month
    };
}
