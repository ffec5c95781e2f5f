/*
 * Adds to Action a setter that hands implementations a DateTimeInfo, an immutable bundle of
 * preformatted time and date strings. The constructor also splits the date into up to three parts
 * that back the SplitDate enum values.
 */
package com.samsung.android.sdk.clockface.rule.action;

public interface TimeAction<T> extends Action<T> {
    public enum TimeFormatType {
        Hour,
        Min,
        HourMin,
        AmPm,
        FullDate,
        SplitDate1,
        SplitDate2,
        SplitDate3,
        Second,
        Colon
    }

    /**
     * Every field is final and assigned only in the constructor, so an instance cannot change
     * after it is built.
     */
    public static final class DateTimeInfo {

        public final String date;
        public final String hourMin;
        public final String hour;
        public final String minute;
        public final String amPm;
        public final String second;
        public final String colon;
        public final String timeZone;
        public final boolean isLeftOfAmPm;
        public final int millis;
        public final String ttsDate;
        public final String splitDate1;
        public final String splitDate2;
        public final String splitDate3;

        /**
         * Used as a regex by split; a semicolon has no special meaning there, so it matches
         * literally.
         */
        private String DATE_DELIMITER = String.valueOf(';');

        public DateTimeInfo(String date, String ttsDate, String hourMin, String hour, String minute, String amPm, String colon, String second, int millis, String timeZone, boolean isLeftOfAmPm) {
            this.date = date;
            this.ttsDate = ttsDate;
            this.hourMin = hourMin;
            this.hour = hour;
            this.minute = minute;
            this.amPm = amPm;
            this.colon = colon;
            this.second = second;
            this.millis = millis;
            this.timeZone = timeZone;
            this.isLeftOfAmPm = isLeftOfAmPm;

            // The split parts go into locals first because each final field must be assigned
            // exactly once, after every branch is decided.
            String splitDate1 = null;
            String splitDate2 = null;
            String splitDate3 = null;
            // A null date leaves all three split fields null.
            if (date != null) {
                // String.split drops trailing empty strings, so "a;b;" gives two parts. A date
                // with one part or four or more parts leaves all three split fields null.
                String[] splits = date.split(DATE_DELIMITER);
                if (splits.length == 2) {
                    // Each part is trimmed, so "Mon; 12; Jan" gives "Mon", "12" and "Jan".
                    splitDate1 = splits[0].trim();
                    splitDate2 = splits[1].trim();
                } else if (splits.length == 3) {
                    splitDate1 = splits[0].trim();
                    splitDate2 = splits[1].trim();
                    splitDate3 = splits[2].trim();
                }
            }

            this.splitDate1 = splitDate1;
            this.splitDate2 = splitDate2;
            this.splitDate3 = splitDate3;
        }

        @Override
        public String toString() {
            return String.format("[DateTimeInfo : date = %s, hourMin = %s, hour = %s, minute = %s, amPm  = %s, colon = %s, second = %s, timezone = %s, isLeftOfAmPm = %s, ttsDate = %s, splitDate1 = %s, splitDate2 = %s, splitDate3 = %s]",
                    date,
                    hourMin,
                    hour,
                    minute,
                    amPm,
                    colon,
                    second,
                    timeZone,
                    isLeftOfAmPm,
                    ttsDate,
                    splitDate1,
                    splitDate2,
                    splitDate3);
        }
    }

    public void setDateTimeInfo(DateTimeInfo dateTimeInfo);
}
