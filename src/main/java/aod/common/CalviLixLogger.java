package aod.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;

import java.util.HashMap;
import java.util.Locale;

/**
 * The app's usage log: screen and event logs, and the status values (keyed by their status id)
 * that StatusUpdateTask turns into report strings and keeps in shared preferences. Everything is
 * dropped while logging is off; AodApplication turns it on once the analytics service is
 * registered.
 */
public final class CalviLixLogger {
    public static final CalviLixLogger INSTANCE = new CalviLixLogger();

    public static Context appContext;
    public static boolean loggingEnabled;
    /** Set once the status keys can be registered with the analytics service. */
    public static boolean statusReady;
    /** The analytics service's agreement to receive status logs; none until it grants it. */
    public static String permission;
    /** The cover widget status keys and their last reported values. */
    public static final HashMap<String, String> coverWidgetMap = new HashMap<>();

    private CalviLixLogger() {
    }

    /** Reports the status value under key; a null value is read from the device by the task. */
    public final void updateStatusData(String key, String value) {
        if (appContext != null) {
            new StatusUpdateTask(this, appContext, value, key).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    public static boolean isLoggingEnabled(Context context) {
        return loggingEnabled && context != null;
    }

    /** Status keys can be registered while logging is on. */
    public static void updateCalviLix(Context context) {
        statusReady = isLoggingEnabled(context);
    }

    public static String getSharedPreference(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setSharedPreference(Context context, String name, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Hands one log to the analytics service: value -1 means none, a null screen a status log.
     * While logging is off the log is dropped.
     */
    public static void postLog(long value, Context context, String method, String screenId, String eventId, String detail) {
        if (!isLoggingEnabled(context)) {
            return;
        }
        ClockLog.i("SALogging", method + " screen=" + screenId + ", event=" + eventId + ", detail=" + detail
                + (value == -1L ? "" : ", value=" + value), LogLevel.IMPORTANT);
    }

    public static void logScreen(Context context, String screenId) {
        postLog(-1L, context, "insertScreenLog", screenId, null, null);
    }

    public static void logEvent(Context context, String screenId, String eventId) {
        postLog(-1L, context, "insertEventLog", screenId, eventId, null);
    }

    public static void logEventDetail(Context context, String screenId, String eventId, String detail) {
        postLog(-1L, context, "insertEventLog", screenId, eventId, detail);
    }

    public static void insertEventLogValue(Context context, String screenId, String eventId, long value) {
        postLog(value, context, "insertEventLog", screenId, eventId, null);
    }

    /** A palette as reported: its set and its position in it, e.g. "PALETTE_LOCK_3". */
    public static String getPaletteName(int index, Context context, PaletteCode paletteCode) {
        return paletteCode + "_" + index;
    }

    public static String getPaletteEventDetail(int position, Context context, PaletteCode paletteCode) {
        return getPaletteName(position, context, paletteCode);
    }

    /** A clock as reported: its name, with the event it was chosen in. */
    public static String getClockStyleDetail(Context context, ClockInfo clockInfo, String eventId) {
        return clockInfo == null ? null : clockInfo.getName();
    }

    public static String getPreloadGifDetail(Context context, ClockInfo clockInfo) {
        return clockInfo == null ? null : clockInfo.getName();
    }

    /**
     * The status key that reports a clock's font; none of the clocks of this build has one, so the
     * font is not reported.
     */
    public static String getFontCode(int clockType) {
        return "";
    }

    /** A clock's character as reported: its type with the custom style chosen, e.g. "30001_2". */
    public static String getClockCharacter(ClockInfo clockInfo, int customIndex) {
        return clockInfo.getClockType() + "_" + customIndex;
    }

    /** The service box pages in their order, separated by ";". */
    public static String getServiceBoxCodes(Context context) {
        String order = android.provider.Settings.System.getString(context.getContentResolver(), "face_widget_order");
        return TextUtils.isEmpty(order) ? "" : order;
    }

    public static String getSubLauncherNotiType(String value) {
        return value;
    }

    public static String getSubLauncherClockName(Context context, String value) {
        return value;
    }

    public static String getLockFontChar(Context context, String value) {
        return value;
    }

    public static String getFrameTypeName(Context context, String value) {
        return value;
    }

    /** A cover clock type, zero-padded to two digits like the other numeric status values. */
    public static String getCoverClockType(int type) {
        return String.format(Locale.ENGLISH, "%02d", type);
    }

    /** The enabled cover widgets as reported: their list with "," for ";". */
    public static String getCoverWidgetCodes(String value) {
        return value == null ? null : value.replace(';', ',');
    }
}
