/*
 * Static helpers for a clock and lock-screen package, grouped around a few jobs.
 * getAlternateCalendarText picks a calendar with getCalendarType. For Hijri or Persian it asks a
 * content provider for a date string and formats it; for lunar it works out the month and day
 * itself from the tables in a shared HolidayData and looks up localized names. The lock theme
 * methods read and write package names through LockScreenSettingData, and applyThemeFromIntent
 * drives them in a fixed order: clear the trial package, then set or clear the main and
 * restore-pending packages. Other helpers detect image types through Glide header parsers, query
 * platform features by reflection, build a cropped thumbnail, and cache package and trace lookups
 * in static fields.
 */
package clock.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Trace;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;



import com.bumptech.glide.load.ImageHeaderParser;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.app.welvavik.utils.LocalHolidayProvider;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.tss21.calenarlib.CalendarConverter;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.UriConstants;

import app.component.ServiceFactory;

import dates.Date;


import errors.CalendarConversionException;


import calendar.HijriCalendarManager;

import calendar.HolidayData;
import lunar.LunarData;


import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;


import app.talrivio.CommonUtils;

import app.rx.RxActions;


import velmeria.AbstractSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SettingData;

import solar.SolarDate;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;


import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class ClockUtils {
    /**
     * Cached by isTraceEnabled on its reflective path: the value of Trace.TRACE_TAG_APP, read once
     * together with isTagEnabledMethod and used only once that method is set.
     */
    public static long traceTagApp;
    public static Method isTagEnabledMethod;
    /**
     * Taken lazily from LocalHolidayProvider on the first lunar request and kept for later calls;
     * each lunar computation overwrites its day, month and isLeapMonth, so those fields describe
     * only the most recent date converted.
     */
    public static HolidayData lunarCache;
    /**
     * Only lowered here, by decrementDepth, which stops at zero.
     */
    public static int nestingDepth;
    /**
     * Caches for getVersionName and getPackageInfo; once set, they are returned without asking
     * PackageManager again.
     */
    public static String mVersionName;
    public static PackageInfo mPackageInfo;
    public static final ServiceFactory poolContainerFactory = new ServiceFactory(14);
    // The name under which the widget component passes this factory (the music notification manager).
    public static final ServiceFactory cacheFactory = poolContainerFactory;
    public static final RxActions empty_map_serial = new RxActions(21);
    public static final RxActions empty_map_stringkey = new RxActions(22);
    public static final RxActions pool = new RxActions(29);

    /**
     * Converts the Gregorian date of timeMillis, in the default time zone, to the calendar chosen
     * by calendarType and returns it as year/month/day, the slash-separated form
     * getAlternateCalendarText splits. Only type 1 gets the Hijri day adjustment; every other type
     * converts with adjustment 0. Returns null when the converter throws
     * CalendarConversionException.
     */
    public static String getAlternateCalendarDate(Context context, int calendarType, long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int adjustment;
        if (calendarType == 1) {
            HijriCalendarManager from = HijriCalendarManager.getInstance(context);
            ClockLog.logWithLevel("HijriCalendarManager", "getAdjustment: " + from.adjustment, LogLevel.IMPORTANT);
            adjustment = from.adjustment;
        } else {
            adjustment = 0;
        }
        CalendarConverter calendarConverter = new CalendarConverter(calendarType, adjustment);
        Date date;
        try {
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, so
            // 1 is added and March is passed as 3.
            date = calendarConverter.convert(calendar.get(1), calendar.get(2) + 1, calendar.get(5));
        } catch (CalendarConversionException e) {
            ClockLog.logError("AlternateCalendarUtils", "getAlternateCalendar() : " + e);
            return null;
        }
        return date.year + "/" + date.month + "/" + date.day;
    }

    /**
     * Builds the short alternate-calendar label for timeMillis. Types 1 and 2 come from the
     * content provider, type 3 is computed locally, and any other type yields null. A non-empty
     * result is wrapped in parentheses unless displayType is 2 or showAlways is set.
     */
    public static String getAlternateCalendarText(Context context, int displayType, boolean showAlways, long timeMillis) {
        Locale locale = com.bumptech.glide.e_2.getPrimaryLocale(context);
        int calendarType = getCalendarType(context, displayType, showAlways);
        String str;
        if (1 != calendarType && 2 != calendarType) {
            if (3 == calendarType) {
                str = "";
                // The holiday data is fetched once; if the provider or its data is missing, str
                // stays the empty string, which is returned unless the lunar test mode replaces
                // it.
                if (lunarCache == null) {
                    LocalHolidayProvider provider = LocalHolidayProvider.getInstance();
                    lunarCache = provider != null ? provider.getHolidayData() : null;
                }
                if (lunarCache != null) {
                    SolarDate solarDate = new SolarDate();
                    Time time = solarDate.time;
                    time.timezone = solarDate.timezone;
                    time.set(timeMillis);
                    solarDate.normalize();
                    int year = solarDate.year;
                    int month = solarDate.month;
                    int day = solarDate.day;
                    HolidayData lunar = lunarCache;
                    // Reset before the month walk, which sets it again for the month it stops on.
                    lunar.isLeapMonth = false;
                    // Month is zero-based here (0 to 11); a solar year outside 1881 to 2100 throws
                    // instead of returning text.
                    if (year < 1881 || year > 2100 || month < 0 || month > 11 || day < 1 || day > 31) {
                        throw new IllegalArgumentException("The date " + year + "/" + month + "/" + day
                                + " is out of range.");
                    }
                    // Day number of the solar date counted from the start of the lunar table.
                    int previousYear = year - 1;
                    // Counts the days in whole Gregorian years before the given year: 365 per year
                    // plus leap days from the /4 and /100 rules, with the /400 term added on the
                    // next line. For year 2000, previousYear 1999 gives 499 + 729635 - 19 + 4 =
                    // 730119. The month table chosen by leapYear then adds the days before the
                    // month, day adds the day of month, and a fixed constant shifts the count to
                    // the table's origin.
                    int daysBeforeYear = previousYear / 4 + previousYear * 365 - previousYear / 100;
                    // Gregorian leap rule: divisible by 4 and either not by 100 or by 400, so 2000
                    // is leap and 1900 is not.
                    boolean leapYear = year % 4 <= 0 && (year % 100 >= 1 || year % 400 <= 0);
                    int dayNumber = previousYear / 400 + daysBeforeYear
                            + (leapYear ? lunar.leapMonthStartDays : lunar.monthStartDays)[month] + day - 686686 + 1;
                    lunar.day = dayNumber;
                    // The year index found last time is shared across calls and reused when
                    // dayNumber lies after yearStartDays[index - 1] and at most
                    // yearStartDays[index], which skips the search for nearby dates.
                    int yearIndex = HolidayData.cachedYearIndex;
                    LunarData data = lunar.data;
                    int[] yearStartDays;
                    if (yearIndex <= 0 || (yearStartDays = data.yearStartDays)[yearIndex - 1] >= dayNumber
                            || dayNumber > yearStartDays[yearIndex]) {
                        // The search starts at 1 or at 111, depending on which half of the table
                        // the day falls in. It then advances while the day lies past the start
                        // entry, stopping at index 221 at the latest, and the result is stored
                        // back in the shared cache.
                        if (dayNumber <= data.yearStartDays[110]) {
                            yearIndex = 1;
                        } else {
                            yearIndex = 111;
                        }
                        for (; yearIndex < 221 && lunar.day > data.yearStartDays[yearIndex]; yearIndex++) {}
                        HolidayData.cachedYearIndex = yearIndex;
                    }
                    // index is the lunar year whose start lies before the day; subtracting that
                    // start leaves a 1-based day within the lunar year. Each year owns 14 bytes of
                    // monthLengths: up to 13 month lengths followed, at offset 13, by the position
                    // of the leap month.
                    int index = yearIndex - 1;
                    int tableOffset = index * 14;
                    lunar.day -= data.yearStartDays[index];
                    byte leapMonth = data.monthLengths[tableOffset + 13];
                    // A leap-month byte of 127 marks a year with no leap month, so only 12 lengths
                    // are walked; otherwise 13.
                    int monthCount = leapMonth == 127 ? 12 : 13;
                    lunar.month = -1;
                    // Walks the months, subtracting each length until the remaining day fits. The
                    // leap month keeps the month number of the month before it and sets
                    // isLeapMonth; the others advance month from its start of -1, so the first
                    // month is 0. Example: lengths 29 and 30 with day 45 and no leap month: 45
                    // exceeds 29, leaving day 16 in month 1, which fits.
                    for (int monthIndex = 0; monthIndex < monthCount; monthIndex++) {
                        byte monthLength = data.monthLengths[tableOffset + monthIndex];
                        if (leapMonth == monthIndex) {
                            lunar.isLeapMonth = true;
                        } else {
                            lunar.month++;
                            lunar.isLeapMonth = false;
                        }
                        int remaining = lunar.day;
                        if (remaining <= monthLength) {
                            break;
                        }
                        lunar.day = remaining - monthLength;
                    }
                    ClockLog.logWithLevel("AlternateCalendarUtils",
                            "getLunarCalendar() Configuration : " + context.getResources().getConfiguration(),
                            LogLevel.IMPORTANT);
                    String[] monthNames = context.getResources().getStringArray(R.array.common_lunar_month);
                    String[] dayNames = context.getResources().getStringArray(R.array.common_lunar_day);
                    int lunarMonth = lunarCache.month;
                    // The lunar day is 1-based, while the name array is indexed from 0.
                    int lunarDay = lunarCache.day - 1;
                    ClockLog.logInfo("AlternateCalendarUtils", "Lunar month and day : " + lunarMonth + ", " + lunarDay);
                    // Out-of-range indexes log an error and leave str empty.
                    if (lunarMonth >= 0 && lunarMonth < monthNames.length && lunarDay >= 0 && lunarDay < dayNames.length) {
                        String language = locale.getLanguage();
                        String monthText;
                        // The leap-month prefix is added only with the full lunar flag and a
                        // Chinese locale.
                        if (FeatureFlags.supportLunarCalendar && "zh".equals(language) && lunarCache.isLeapMonth) {
                            monthText = context.getResources().getString(R.string.common_date_leap_month)
                                    + monthNames[lunarMonth];
                        } else {
                            monthText = monthNames[lunarMonth];
                        }
                        String dayText = dayNames[lunarDay];
                        // English puts the day before the month after a prefix, Vietnamese puts
                        // the day before the month, and Chinese joins month then day; every other
                        // language gives null.
                        switch (locale.getLanguage()) {
                            case "en":
                                str = "Lunar: " + dayText + " " + monthText;
                                break;
                            case "vi":
                                str = dayText + " " + monthText;
                                break;
                            case "zh":
                                str = monthText + dayText;
                                break;
                            default:
                                str = null;
                                break;
                        }
                    } else {
                        ClockLog.logError("AlternateCalendarUtils", "getLunarCalendar, array out of bound month = "
                                + monthNames.length + ", days = " + dayNames.length);
                    }
                }
                // In the lunar test mode, an empty or null result is replaced with a fixed sample
                // string.
                if (TextUtils.isEmpty(str) && ClockPackUtils.isAodLunarTestMode(context)) {
                    str = "R\u1eb1m Th Gi\u00eang \u00c2L";
                }
            } else {
                str = null;
            }
        } else {
            // For Hijri (1) and Persian (2), the type and time are passed to the provider as the
            // projection array; the first column of the first row is read as year/month/day.
            String[] strArr = {String.valueOf(calendarType), String.valueOf(timeMillis)};
            String[] strArr2 = null;
            Cursor query = context.getContentResolver().query(UriConstants.alternateCalendarUri, strArr, null, null, null);
            if (query != null) {
                // If reading throws, the cursor is closed before rethrowing, and any failure from
                // close is attached as suppressed; on success it is closed below.
                try {
                    if (query.getCount() > 0 && query.moveToFirst()) {
                        String string = query.getString(0);
                        if (string != null) {
                            strArr2 = string.split("/");
                        }
                    }
                } catch (Throwable th) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            if (query != null) {
                query.close();
            }
            // No row, a null column or fewer than three parts gives null. The month part is used
            // directly as the index into the month-name array.
            if (strArr2 != null && strArr2.length >= 3) {
                int parseInt = Integer.parseInt(strArr2[0]);
                int parseInt2 = Integer.parseInt(strArr2[1]);
                int parseInt3 = Integer.parseInt(strArr2[2]);
                ClockLog.logInfo("AlternateCalendarUtils", "getAlternateCalendar : year = " + parseInt + " month = " + parseInt2 + " date = " + parseInt3);
                // Hijri takes long month names for displayType 1 and short ones otherwise; Persian
                // always uses its own array.
                String monthText = context.getResources().getStringArray(calendarType == 1
                        ? displayType == 1 ? R.array.common_hijri_calendar_month_long : R.array.common_hijri_calendar_month_short
                        : R.array.common_persian_calendar_month)[parseInt2];
                String dayText = String.format(Locale.getDefault(), "%d", Integer.valueOf(parseInt3));
                String text;
                // English gives month then day, Persian and Arabic locales give day then month,
                // and other languages give null; Persian text is upper-cased in both layouts,
                // Hijri text is not.
                if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
                    text = monthText + " " + dayText;
                    str = calendarType != 1 ? text.toUpperCase() : text;
                } else if (!"fa".equals(locale.getLanguage()) && !"ar".equals(locale.getLanguage())) {
                    str = null;
                } else {
                    text = dayText + " " + monthText;
                    str = calendarType != 1 ? text.toUpperCase() : text;
                }
            } else {
                str = null;
            }
        }
        // Example: displayType 1 with showAlways false turns Ramadan 5 into (Ramadan 5).
        if (!TextUtils.isEmpty(str) && 2 != displayType && !showAlways) {
            str = "(" + str + ")";
        }
        ClockLog.logWithLevel("AlternateCalendarUtils", "getAlternateCalendarText : " + str, LogLevel.IMPORTANT);
        return str;
    }

    /**
     * Returns 1 for Hijri, 2 for Persian, 3 for lunar and 0 for none. Test mode comes first and
     * checks lunar, Persian and Hijri in that order, returning 0 if none is set. Outside test mode
     * the Persian flag wins, then the Hijri flag, then the lunar flags.
     */
    public static int getCalendarType(Context context, int displayType, boolean showAlways) {
        if (ClockPackUtils.isAodTestModeOnly(context)) {
            if (ClockPackUtils.isAodLunarTestMode(context)) {
                return 3;
            }
            if (ClockPackUtils.isAodPersianTestMode(context)) {
                return 2;
            }
            if (ClockPackUtils.isAodHijriTestMode(context)) {
                return 1;
            }
        } else if (FeatureFlags.supportPersianCalendar) {
            return 2;
        } else {
            if (FeatureFlags.supportHijriCalendar) {
                // The system setting aodlock_support_hijri set to 1 forces Hijri even when
                // showAlways is false; with the setting off and showAlways false the result is 0.
                if (context != null && Settings.System.getInt(context.getContentResolver(), "aodlock_support_hijri", 0) == 1) {
                    showAlways = true;
                }
                if (!showAlways) {
                    return 0;
                }
                return 1;
            } else if ((FeatureFlags.supportLunarCalendar || (FeatureFlags.supportLimitedLunarCalendar && displayType != 2))
                    && ((context != null && Settings.System.getInt(context.getContentResolver(), "aodlock_support_lunar", 1) == 1) || showAlways)) {
                // Reached with the full lunar flag, or with the limited flag for any displayType
                // but 2. The setting (default 1) must be on, or showAlways set. The result is 3
                // only when e_2.isSupportedLocale holds for the context's locale, else 0.
                return com.bumptech.glide.e_2.isSupportedLocale(com.bumptech.glide.e_2.getPrimaryLocale(context)) ? 3 : 0;
            }
        }
        return 0;
    }

    /**
     * Returns the version code of the package named in the call, or 0 after logging when that
     * package is not installed.
     */
    public static int getDmaVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            com.bumptech.glide.f_2.logError("DMA Client is not exist");
            return 0;
        }
    }

    // Evaluates a piecewise quadratic Bezier curve, one segment per control triple, at f in [0, 1].
    public static float interpolateQuadratic(float f, float[][] segments) {
        // The segment is chosen by scaling f by the segment count, and t is the position inside
        // that segment, rescaled to 0..1. At f = 1 the index would pass the end, so it is clamped
        // to the last segment, where t becomes 1.
        float progress = f / 1.0F;
        float count = segments.length;
        int index = (int) Math.floor(count * progress);
        if (index >= segments.length) {
            index = segments.length - 1;
        }
        float t = (progress - 1.0F / count * index) * count;
        float[] points = segments[index];
        float start = points[0];
        // Expands to start + 2t(1 - t)(p1 - start) + t squared (p2 - start), the quadratic Bezier
        // form. Example: segments {0,0,1},{1,1,2} at f = 0.75 give index 1, t = 0.5, middle 0 and
        // result 1 + 0.25 = 1.25.
        float middle = (points[1] - start) * ((1.0F - t) * 2.0F);
        return (((points[2] - start) * t + middle) * t + start) * 1.0F + 0.0F;
    }

    /**
     * If package info is unavailable, the empty string is cached, so later calls return it without
     * retrying.
     */
    public static String getVersionName(Context context) {
        if (mVersionName == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            mVersionName = packageInfo != null ? packageInfo.versionName : "";
        }
        return mVersionName;
    }

    /**
     * Looks up this application's own PackageInfo once and caches it. When the lookup fails or
     * PackageManager is null, the field stays null and the next call tries again.
     */
    public static PackageInfo getPackageInfo(Context context) {
        if (mPackageInfo == null) {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    mPackageInfo = packageManager.getPackageInfo(packageName, 4096);
                } catch (PackageManager.NameNotFoundException e) {
                    com.bumptech.glide.f_2.logError(packageName + " is not found");
                }
            }
        }
        return mPackageInfo;
    }

    /**
     * Asks each parser in list order and returns the first type that is not UNKNOWN; a null
     * stream, an empty list or no match gives UNKNOWN. Streams without mark support are wrapped in
     * a RecyclableBufferedInputStream backed by the array pool so they can be reset.
     */
    public static ImageHeaderParser.ImageType getImageType(ArrayPool byteArrayPool, InputStream inputStream, List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // 5242880 bytes is 5 MiB, the most a parser may read while reset can still return to the
        // mark.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser headerParser = list.get(i);
            try {
                ImageHeaderParser.ImageType parseType = headerParser.getType(inputStream);
                if (parseType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return parseType;
                }
            } finally {
                // Runs after every parser, including one that returns or throws, so the next
                // parser or the caller sees the stream from the marked start.
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Runs the same search over a ByteBuffer; rewind after each parser puts the position back to
     * 0.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser headerParser = list.get(i);
            try {
                ImageHeaderParser.ImageType parseType = headerParser.getType(byteBuffer);
                if (parseType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return parseType;
                }
            } finally {
                byteBuffer.rewind();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Finds isTableMode by reflection and returns its Boolean result, or false when the method is
     * absent or returns something else. The result of getInstance, called with a null receiver, is
     * used as the receiver only when its class name matches exactly; otherwise isTableMode is
     * invoked with a null receiver.
     */
    public static boolean isTableMode() {
        Object stubInstance;
        Method publicMethodByName = CommonUtils.getPublicMethodByName("com.samsung.android.view.SemWindowManager", "isTableMode");
        if (publicMethodByName != null) {
            Method instanceMethod = CommonUtils.getPublicMethodByName("com.samsung.android.view.SemWindowManager", "getInstance");
            Object obj = null;
            if (instanceMethod != null) {
                Object invokeMethod = CommonUtils.invokeMethod(null, instanceMethod);
                if (invokeMethod.getClass().getName().equals("com.samsung.android.view.SemWindowManager")) {
                    obj = invokeMethod;
                }
            }
            stubInstance = CommonUtils.invokeMethod(obj, publicMethodByName);
            if (stubInstance instanceof Boolean) {
                return ((Boolean) stubInstance).booleanValue();
            }
            return false;
        }
        return false;
    }

    public static boolean isTiramisuOrLater() {
        // True on API 33 or later, and on API 32 pre-release builds whose codename compares,
        // ignoring case, at or after TIRAMISU.
        return Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 32 && !"REL".equals(Build.VERSION.CODENAME) && Build.VERSION.CODENAME.toUpperCase(Locale.ROOT).compareTo("Tiramisu".toUpperCase(Locale.ROOT)) >= 0);
    }

    /**
     * Uses Trace.isEnabled while no reflective method is cached; if that class or method is
     * missing at run time, the error is swallowed and the reflective path runs.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoClassDefFoundError | NoSuchMethodError ignored) {
        }
        try {
            if (isTagEnabledMethod == null) {
                // The first reflective call reads TRACE_TAG_APP and the isTagEnabled(long) method
                // and caches both, so later calls skip Trace.isEnabled and go straight to the
                // cached method.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Method method = Trace.class.getMethod("isTagEnabled", Long.TYPE);
                isTagEnabledMethod = method;
                return ((Boolean) method.invoke(null, Long.valueOf(traceTagApp))).booleanValue();
            }
            Method method = isTagEnabledMethod;
            long tag = traceTagApp;
            return ((Boolean) method.invoke(null, Long.valueOf(tag))).booleanValue();
        } catch (Exception e) {
            // An exception thrown inside isTagEnabled is unwrapped: a RuntimeException is rethrown
            // as is, and anything else is wrapped in a RuntimeException. Other reflection failures
            // are logged at verbose level and give false.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (!(cause instanceof RuntimeException)) {
                    throw new RuntimeException(cause);
                }
                throw ((RuntimeException) cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

    /**
     * Because str is the empty string, the condition reduces to returning when the trial package
     * setting is already empty. Otherwise the trial package is set to empty, saved, and the lock
     * content provider notified.
     */
    public static void clearLockThemePackage(Context context) {
        LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(context);
        String str = "";
        if (!(TextUtils.isEmpty(str) ? !TextUtils.isEmpty((CharSequence) lockScreenSettingData.lockThemeClockTrialPackage.getValue()) : !"".equals(lockScreenSettingData.lockThemeClockTrialPackage.getValue()))) {
            return;
        }
        lockScreenSettingData.lockThemeClockTrialPackage.setValue(str).saveData();
        LockContentProvider.notifyLockThemeClockTrialPackageChange(context);
    }

    /**
     * Renders the drawable at its intrinsic size scaled by screen density, then crops by margins
     * read as fractions from three dimen resources. Side margins are fractions of width, the
     * bottom margin a fraction of height, and the top margin 0; the drawing is shifted down by the
     * top-offset fraction of height. Example: width 200 with side 0.1 and height 300 with bottom
     * 0.2 gives a 160 by 240 crop starting at x 20. A null drawable returns null.
     */
    public static BitmapDrawable createThumbnail(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        int width = Math.round(drawable.getIntrinsicWidth() * density);
        int height = Math.round(drawable.getIntrinsicHeight() * density);
        drawable.setBounds(0, 0, width, height);
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(R.dimen.setting_subscreen_ar_custom_clock_preview_thumbnail_margin_side, typedValue, true);
        Rect rect = new Rect();
        rect.left = Math.round(typedValue.getFloat() * width);
        rect.right = Math.round(typedValue.getFloat() * width);
        rect.top = 0;
        context.getResources().getValue(R.dimen.setting_subscreen_ar_custom_clock_preview_thumbnail_margin_bottom, typedValue, true);
        rect.bottom = Math.round(typedValue.getFloat() * height);
        context.getResources().getValue(R.dimen.setting_subscreen_ar_custom_clock_preview_thumbnail_margin_top_offset, typedValue, true);
        int topOffset = Math.round(typedValue.getFloat() * height);
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.translate(0.0f, topOffset);
        drawable.draw(canvas);
        // The crop size is the full size minus both margins on each axis.
        Point point = new Point(width - rect.left, height - rect.top);
        point.x -= rect.right;
        point.y -= rect.bottom;
        return new BitmapDrawable(context.getResources(), Bitmap.createBitmap(createBitmap, rect.left, rect.top, point.x, point.y, null, true));
    }

    public static void decrementDepth() {
        int depth = nestingDepth;
        if (depth > 0) {
            nestingDepth = depth - 1;
        }
    }

    /**
     * Null-safe equality: two nulls or the same reference are equal, and a null first argument
     * equals only null.
     */
    public static boolean objectsEqual(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    /**
     * Clears the main lock theme package, then the trial package; each step saves and notifies
     * only when it changes a value.
     */
    public static void resetAllLockThemes(Context context) {
        setLockThemePackage(context, "");
        clearLockThemePackage(context);
    }

    /**
     * Loads stored values first so the comparison sees the saved package. Storing the current
     * value again, or clearing an already empty one, returns without saving or notifying;
     * otherwise the new value is saved and a change notification is sent.
     */
    public static void setLockThemePackage(Context context, String str) {
        String str2;
        LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(context);
        lockScreenSettingData.loadData();
        if (TextUtils.isEmpty(str)) {
            if (TextUtils.isEmpty((CharSequence) lockScreenSettingData.lockThemeClockPackage.getValue())) {
                return;
            }
            str2 = "";
        } else if (str.equals(lockScreenSettingData.lockThemeClockPackage.getValue())) {
            return;
        } else {
            str2 = str;
        }
        lockScreenSettingData.lockThemeClockPackage.setValue(str2).saveData();
        LockContentProvider.notifyLockThemeClockPackageChange(context);
    }

    /**
     * Applies the theme named by the intent's packageName extra. isTrial, isUserApply,
     * isSpecialEdition and isReapply are only logged, and when changeInUserMode is true nothing
     * changes.
     */
    public static void applyThemeFromIntent(Context context, Intent intent, boolean isReapply) {
        String packageName = intent.getStringExtra("packageName");
        boolean isTrial = intent.getBooleanExtra("isTrial", false);
        boolean isUserApply = intent.getBooleanExtra("isUserApply", false);
        boolean isSpecialEdition = intent.getBooleanExtra("isSpecialEdition", false);
        boolean isUserChanged = intent.getBooleanExtra("changeInUserMode", false);
        String reason = intent.getStringExtra("REASON");
        ClockLog.logWithLevel("LockThemeSettingsHelper", "packageName=" + packageName + ", isTrial=" + isTrial + ", isUserApply=" + isUserApply + ", isReapply=" + isReapply + ", isSpecialEdition = " + isSpecialEdition + ",isUserChanged=" + isUserChanged + ", reason = " + reason, LogLevel.IMPORTANT);
        if (isUserChanged) {
            return;
        }
        // For reason BNR the package is kept only if it equals the stored restore-pending value;
        // otherwise it is dropped and the default theme applies.
        if (TextUtils.equals(reason, "BNR")) {
            SettingData settingData = new LockScreenSettingData(context).lockThemeClockRestorePendingPackage;
            settingData.reload();
            String restorePendingPackage = (String) settingData.getValue();
            ClockLog.logWithLevel("LockThemeSettingsHelper", "Theme apply reason is " + reason + ", restorePendingPackage name is " + restorePendingPackage, LogLevel.IMPORTANT);
            if (!TextUtils.equals(restorePendingPackage, packageName)) {
                packageName = "";
            }
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = "default";
        }
        // The trial package is cleared before the main setting changes, even for the one package
        // name that then returns with nothing else changed.
        clearLockThemePackage(context);
        if (packageName.equals("com.samsung.upsmtheme")) {
            return;
        }
        // The default theme clears both the main and the restore-pending package; any other name
        // is stored in both.
        if (packageName.equals("default")) {
            setLockThemePackage(context, "");
            setRestorePendingPackage(context, "");
            return;
        }
        setLockThemePackage(context, packageName);
        setRestorePendingPackage(context, packageName);
    }

    /**
     * True when the trial package or the main package setting is non-empty. Each is reloaded
     * before reading, and the main one is read only when the trial one is empty.
     */
    public static boolean hasLockThemePackage(Context context) {
        LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(context);
        lockScreenSettingData.lockThemeClockTrialPackage.reload();
        if (TextUtils.isEmpty((CharSequence) lockScreenSettingData.lockThemeClockTrialPackage.getValue())) {
            lockScreenSettingData.lockThemeClockPackage.reload();
            if (TextUtils.isEmpty((CharSequence) lockScreenSettingData.lockThemeClockPackage.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reloads and reads lockThemeClockPackageSettings, the value setRestorePendingPackage writes.
     */
    public static boolean hasRestorePendingPackage(Context context) {
        SettingData settingData = new LockScreenSettingData(context).lockThemeClockPackageSettings;
        settingData.reload();
        return !TextUtils.isEmpty((CharSequence) settingData.getValue());
    }

    /**
     * Returns the trial package value when set, else the main package value, which may itself be
     * empty or null; the log prefix names which one was used.
     */
    public static String getLockThemeClockLabel(Context context) {
        LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(context);
        SettingData trialPackage = lockScreenSettingData.lockThemeClockTrialPackage;
        trialPackage.reload();
        String str = (String) trialPackage.getValue();
        StringBuilder builder;
        if (TextUtils.isEmpty(str)) {
            SettingData clockPackage = lockScreenSettingData.lockThemeClockPackage;
            clockPackage.reload();
            str = (String) clockPackage.getValue();
            builder = new StringBuilder("getLockThemeClockLabel lockThemeClockPackage = ");
        } else {
            builder = new StringBuilder("getLockThemeClockLabel lockThemeClockTrialPackage = ");
        }
        ClockLog.logWithLevel("LockThemeSettingsHelper", builder.append(str).toString(), LogLevel.IMPORTANT);
        return str;
    }

    /**
     * Mirrors setLockThemePackage for the restore-pending value: it loads first, returns when the
     * value is unchanged and otherwise saves, but sends no change notification.
     */
    public static void setRestorePendingPackage(Context context, String str) {
        AbstractSettingData value;
        LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(context);
        lockScreenSettingData.loadData();
        if (TextUtils.isEmpty(str)) {
            if (TextUtils.isEmpty((CharSequence) lockScreenSettingData.lockThemeClockPackageSettings.getValue())) {
                return;
            }
            value = lockScreenSettingData.lockThemeClockPackageSettings.setValue("");
        } else if (str.equals(lockScreenSettingData.lockThemeClockPackageSettings.getValue())) {
            return;
        } else {
            value = lockScreenSettingData.lockThemeClockPackageSettings.setValue(str);
        }
        value.saveData();
    }
}
