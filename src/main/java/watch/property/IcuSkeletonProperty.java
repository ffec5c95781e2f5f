/*
 * Date and time text built from an ICU pattern. setLocale adapts the pattern to the locale, checks
 * it, subscribes once to the data fields it needs and builds a SimpleDateFormat; formatDate then
 * writes formatted text into the part. refresh and onLocaleChanged rebuild through setLocale from
 * the options and the fallback locale. onNotify either reacts to a time zone change the same way
 * or reformats the provider's current time. The valid flag gates formatDate, because format exists
 * only after a valid setLocale.
 */
package watch.property;

import android.icu.text.DateTimePatternGenerator;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;
import android.util.Log;

import app.util.ResourceUtils;
import app.watch.data.DataField;
import app.watch.data.DataFieldRegistry;
import com.samsung.watchface.data.common.DataSource;
import app.watch.data.DataValue2;

import watchface.ElementBase;

import runtime.RunMode;
import runtime.SceneContext;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

public final class IcuSkeletonProperty extends TextPartBase {
    /**
     * skeletonKey is either "AUTO", meaning the fields are derived from the pattern, or the id of
     * a single data source to listen to.
     */
    public final String fallbackLocale, skeletonKey;
    public final androidx.emoji2.text.WatchDataProvider dataProvider;
    public final List options;
    public final SceneContext context;
    public String pattern;
    public final boolean useBestPattern, arabicDigits;

    /**
     * Null until the first setLocale; formatDate reads it for the Arabic check.
     */
    public ULocale locale;
    /**
     * Starts as the default zone, and onNotify updates it when the default zone changes.
     */
    public TimeZone timeZone;

    /**
     * Null until setLocale gets a valid pattern.
     */
    public SimpleDateFormat format;
    /**
     * Set on the first valid setLocale, so listeners are added only once despite later rebuilds.
     */
    public boolean registered;
    public boolean valid;

    public IcuSkeletonProperty(ElementBase element, String skeletonKey, String options, String fallbackLocale, boolean useBestPattern, boolean arabicDigits, String pattern, SceneContext context) {
        super(element, EnumSet.of(ChangeType.LANGUAGE_CHANGED));
        this.timeZone = TimeZone.getDefault();
        this.registered = false;
        this.valid = false;
        this.skeletonKey = skeletonKey;
        // Options are split on single spaces, so "a b" gives ["a", "b"]; null or empty gives an
        // empty list.
        this.options =  options != null && !options.isEmpty() ?  Arrays.asList(options.split(" ")): new ArrayList();
        this.fallbackLocale = fallbackLocale;
        this.useBestPattern = useBestPattern;
        this.arabicDigits = arabicDigits;
        this.pattern = pattern;
        this.context = context;
        // The context's provider must be a WatchDataProvider, or this cast throws.
        this.dataProvider = (androidx.emoji2.text.WatchDataProvider) context.dataProvider;
    }

    @Override  // watch.property.TextPartBase
    public final void applyTo(MeasuredPaint paint) {
        if(super.enabled) {
            if(this.locale != null) {
                // Only a locale already set by setLocale is applied; before that, the paint keeps
                // its own locale.
                paint.setTextLocale(this.locale.toLocale());
            }
        }
    }

    public final void setLocale(ULocale locale) {
        this.locale = locale;
        String skeleton = this.pattern;
        // For Japanese locales every unquoted 'h' (hour 1-12) becomes 'K' (hour 0-11), so "h:mm"
        // becomes "K:mm" and half past midnight reads 0:30. Quoted literal text is left alone.
        if(this.locale.toString().startsWith("ja")) {
            char[] chars = this.pattern.toCharArray();
            boolean quoted = false;
            int index = 0;
            for(; index < chars.length; ++index) {
                char c = chars[index];
                if(quoted) {
                    if(c != '\'') {
                        continue;
                    }

                    quoted = false;
                    continue;
                }

                if(c == '\'') {
                    quoted = true;
                    continue;
                }

                if(c != 'h') {
                    continue;
                }

                chars[index] = 'K';
            }

            skeleton = new String(chars);
        }

        boolean isValid = true;
        try {
            // Validity is checked against the default locale's generator, which throws
            // IllegalArgumentException for a malformed skeleton; the actual locale is used only
            // below.
            DateTimePatternGenerator.getInstance(ULocale.getDefault()).getBestPattern(skeleton);
        }
        catch(IllegalArgumentException e) {
            Log.w("Watch:IcuSkeletonProperty", skeleton + " is invalid pattern");
            isValid = false;
        }

        this.valid = isValid;
        if(this.valid) {
            ULocale current = this.locale;
            String bestPattern = skeleton;
            // With useBestPattern the text is treated as a skeleton and expanded for the locale,
            // so "hm" becomes "h:mm a" in US English; otherwise it is used as a literal pattern.
            if(this.useBestPattern) {
                bestPattern = DateTimePatternGenerator.getInstance(current).getBestPattern(bestPattern);
            }

            // Fields come from the pattern at the first valid call; a later locale whose pattern
            // uses other letters does not add listeners.
            if(!this.registered) {
                this.registered = true;
                // AUTO scans the expanded pattern and skips quoted literals, so "HH:mm 'Uhr'"
                // registers only HOUR_0_23 and MINUTE. The set keeps repeated letters such as "HH"
                // from registering twice.
                if(this.skeletonKey.equals("AUTO")) {
                    boolean inQuote = false;
                    HashSet<DataField> fields = new HashSet<>();
                    char[] chars = bestPattern.toCharArray();
                    for(char c : chars) {
                        if(inQuote) {
                            if(c == '\'') {
                                inQuote = false;
                            }
                            continue;
                        }

                        DataField field;
                        switch(c) {
                            case '\'': {
                                inQuote = true;
                                continue;
                            }
                            case 'A':
                            case 'X':
                            case 'x': {
                                fields.add(DataField.HOUR_0_23);
                                fields.add(DataField.MINUTE);
                            }
                            // falls through: these symbols also depend on seconds
                            case 's': {
                                field = DataField.SECOND;
                                break;
                            }
                            case 'D':
                            case 'E':
                            case 'W':
                            case 'Y':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'g':
                            case 'w': {
                                field = DataField.YEAR_MONTH_DAY;
                                break;
                            }
                            case 'G':
                            case 'U':
                            case 'r':
                            case 'u':
                            case 'y': {
                                field = DataField.YEAR;
                                break;
                            }
                            case 'H':
                            case 'a':
                            case 'k': {
                                field = DataField.HOUR_0_23;
                                break;
                            }
                            case 'K':
                            case 'h': {
                                field = DataField.HOUR_0_11;
                                break;
                            }
                            case 'L':
                            case 'M':
                            case 'Q':
                            case 'q': {
                                field = DataField.MONTH;
                                break;
                            }
                            case 'm': {
                                field = DataField.MINUTE;
                                break;
                            }
                            default: {
                                continue;
                            }
                        }
                        fields.add(field);
                    }
                    for(DataField field : fields) {
                        this.dataProvider.addListener(DataFieldRegistry.createField(field), this);
                    }
                }
                else {
                    this.dataProvider.addListener(new DataSource(this.skeletonKey), this);
                }
                // Outside editor mode a time zone listener is added too, which lets onNotify
                // rebuild when the default zone changes.
                if(this.context.runMode != RunMode.EDITOR) {
                    this.dataProvider.addListener(DataFieldRegistry.createField(DataField.TIMEZONE_ID), this);
                }
            }
            // The format is rebuilt on every valid call and immediately shows the current time in
            // the stored zone.
            this.format = new SimpleDateFormat(bestPattern, this.locale);
            this.formatDate(new Date(), this.timeZone);
        }
    }

    public final void formatDate(Date date, TimeZone zone) {
        // When invalid, format is unset or still from an earlier pattern, so nothing is formatted
        // and the text stays as it was.
        if(!this.valid) {
            return;
        }

        this.format.setTimeZone(zone);
        /** Arabic Digit Case **/
        String text = this.format.format(date);
        // For Arabic locales with arabicDigits, every non-ASCII decimal digit becomes its ASCII
        // value, so "١٢:٣٠" becomes "12:30"; other characters pass through.
        if(this.arabicDigits && this.locale.toString().startsWith("ar")) {
            StringBuilder builder = new StringBuilder();
            char[] chars = text.toCharArray();
            for(char c : chars) {
                if(Character.isDigit(c) && (c <  '0' || c >  '9')) {
                    // getNumericValue returns an int, so the digit is appended as its decimal
                    // value.
                    builder.append(Character.getNumericValue(c));
                }
                else {
                    builder.append(c);
                }
            }

            text = builder.toString();
        }

        super.setText(text);
    }

    @Override  // watch.property.TextPartBase
    public final String describe() {
        return this.pattern;
    }

    @Override  // watch.property.TextPartBase
    public final void refresh()
    {
        this.setLocale(ResourceUtils.getULocale(this.options, this.fallbackLocale));
    }

    @Override  // watch.property.TextPartBase
    public final void onNotify(DataSource source, DataValue2 value) {
        String field = source.getId();
        Log.d("Watch:IcuSkeletonProperty", (new StringBuilder("icu, notify by ")).append(field).append(" with ").append(value.getValue()).toString());
        // A time zone notice rebuilds only when the default zone actually differs from the stored
        // one. Any other field reformats the provider's time in that time's own zone.
        if (field.equals(DataField.TIMEZONE_ID.getKey())) {
            if (!this.timeZone.equals(TimeZone.getDefault())) {
                this.timeZone = TimeZone.getDefault();
                this.setLocale(ResourceUtils.getULocale(this.options, this.fallbackLocale));
            }
        } else {
            /** Format Date. **/
            ZonedDateTime zonedDateTime = (ZonedDateTime) dataProvider.time;
            this.formatDate(new Date(zonedDateTime.toInstant().toEpochMilli()), TimeZone.getTimeZone(zonedDateTime.getZone().getId()));
        }
    }

    @Override  // watch.property.TextPartBase
    public final void onLocaleChanged()
    {
        ULocale locale = ResourceUtils.getULocale(this.options, this.fallbackLocale);
        // A locale change that resolves to the current locale skips the rebuild, whereas refresh
        // always rebuilds.
        if (!locale.equals(this.locale)) {
            this.setLocale(locale);
        }
    }
}
