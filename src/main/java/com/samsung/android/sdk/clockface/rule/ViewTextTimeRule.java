/*
 * Shows one entry from a fixed table of texts, chosen by the current hour (24 entries) or minute
 * (60 entries) in the DateTimeInfo from ViewTimeRule. The constructor checks the texts and joins
 * them into one RuleItem string with a delimiter between entries. getTimeTextList splits that
 * string on first use and caches the list. onApply then indexes the list with the numeric hour or
 * minute.
 */
package com.samsung.android.sdk.clockface.rule;

import util.StringUtils;

import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewTextTimeRule extends ViewTimeRule {

    /**
     * The delimiter is the U+001F unit separator; a text that itself contains this character
     * splits into extra entries and fails the length check when parsed.
     */
    private static final String TIMETEXT_DELIMITER = "\u001F";
    private static final int HOUR_SIZE = 24;
    private static final int MINUTE_SIZE = 60;

    private RuleItem<String> mTimeTexts = new RuleItem<>(String.class, "timeTexts");
    /**
     * Filled by the first getTimeTextList call and reused afterwards. A failed parse returns null,
     * which is not cached, so the next call parses again.
     */
    private ArrayList<String> mTimeTextList;

    @Override
    public boolean onApply(TextView view) {
        final ArrayList<String> timeTexts = getTimeTextList();
        final DateTimeInfo dateTimeInfo = getDateTimeInfo();
        final TimeFormatType timeFormatType = getTimeFormatType();
        if (timeTexts == null || dateTimeInfo == null || timeFormatType == null) {
            return false;
        }

        String text;
        // Both the hour and minute strings are parsed whichever type is used; a non-numeric string
        // throws NumberFormatException. Example: hour "07" gives index 7, the eighth text.
        int hour = Integer.valueOf(dateTimeInfo.hour);
        int min = Integer.valueOf(dateTimeInfo.minute);
        if (TimeFormatType.Hour == timeFormatType) {
            text = timeTexts.get(hour);
        } else if (TimeFormatType.Min == timeFormatType) {
            text = timeTexts.get(min);
        } else {
            return false;
        }
        view.setText(text);
        return true;
    }

    public ViewTextTimeRule() {
        super();
    }

    /**
     * super sets the format type first, then the type, array and count are checked; any failure
     * throws IllegalArgumentException.
     */
    public ViewTextTimeRule(int id, TimeFormatType type, String... timeText) {
        super(id, type);
        if (TimeFormatType.Hour != type && TimeFormatType.Min != type) {
            throw new IllegalArgumentException("Unsupported format type : " + type);
        }

        if (timeText == null) {
            throw new IllegalArgumentException("null time text");
        }

        int length = timeText.length;
        // Example: Hour with 24 texts passes, while Hour with 60 texts or Min with 24 texts
        // throws.
        if (!(TimeFormatType.Hour == type && HOUR_SIZE == length) &&
                !(TimeFormatType.Min == type && MINUTE_SIZE == length)) {
            throw new IllegalArgumentException("length of time text mismatched for " + type);
        }

        // Join the texts into one string separated by the delimiter
        String timeTextString = "";
        for (int i = 0; i < length; i++) {
            // Example: texts "a", "b", "c" join to "a", delimiter, "b", delimiter, "c"; the
            // delimiter goes only between entries, so splitting returns the same count.
            timeTextString = StringUtils.newBuilder(timeTextString).append(timeText[i]).toString();
            if (i + 1 < length) {
                timeTextString = StringUtils.concat(timeTextString, TIMETEXT_DELIMITER);
            }
        }
        mTimeTexts.set(timeTextString);
    }

    private ArrayList<String> parseTimeTexts() {
        String timeText = mTimeTexts.get();
        // With no format type set, type is null and neither length check can match, so a list of
        // any length is returned.
        TimeFormatType type = getTimeFormatType();
        if (timeText == null) {
            Log.w(TAG, "parseTimeTexts: null string");
            return null;
        }

        // A negative limit keeps trailing empty strings, so empty texts at the end still count
        // towards the length.
        String[] timeTexts = timeText.split(TIMETEXT_DELIMITER, -1);
        int length = timeTexts.length;
        if ((TimeFormatType.Hour == type && HOUR_SIZE != length) ||
                (TimeFormatType.Min == type && MINUTE_SIZE != length)) {
            Log.w(TAG, "parseTimeTexts: length of time text mismatched for " + type);
            return null;
        }

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            list.add(timeTexts[i]);
        }
        return list;
    }

    public ArrayList<String> getTimeTextList() {
        if (mTimeTextList == null) {
            mTimeTextList = parseTimeTexts();
        }
        return mTimeTextList;
    }
}
