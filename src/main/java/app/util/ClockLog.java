package app.util;

import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Logger that writes NORMAL debug and info logs only on debug builds and
 * keeps HIGH_IMPORTANT logs in an in-memory ring buffer for dumping.
 */
public abstract class ClockLog {
    /**
     * True only on eng and userdebug builds. NORMAL debug and info logs are dropped on other
     * builds.
     */
    public static final boolean isDebuggable = "eng".equals(Build.TYPE)
            || "userdebug".equals(Build.TYPE);

    /**
     * Maximum size of the dump buffer before old entries start being overwritten.
     */
    private static final int FLUSHED_LOG_BUFF_CAP = 800;
    public static final ArrayList recentLogs = new ArrayList();
    public static int logIndex = 0;
    public static boolean logBufferFull = false;

    public static final HashMap tagMap = new HashMap();

    public static final SimpleDateFormat timeFormat =
        new SimpleDateFormat("[MM-dd HH:mm:ss.SSS]", Locale.US);

    /**
     * Add the log into LogBuffer (for dump)
     */
    public static void appendToBuffer(String tag, String message) {
        // The timestamp is taken and formatted under the lock, since the shared formatter is not
        // thread-safe.

        // Entries are appended until the list reaches FLUSHED_LOG_BUFF_CAP. After that,
        // logBufferFull stays true and entries are overwritten in rotation from logIndex, which
        // wraps to 0 at the cap.
        synchronized (ClockLog.class) {
            String log = timeFormat.format(Calendar.getInstance().getTime())
                + " - " + tag + ": " + message;
            if (logBufferFull || recentLogs.size() >= FLUSHED_LOG_BUFF_CAP) {
                logBufferFull = true;
                recentLogs.set(logIndex++, log);
                if (logIndex >= FLUSHED_LOG_BUFF_CAP) {
                    logIndex = 0;
                }
            } else {
                recentLogs.add(log);
            }
        }
    }

    /**
     * Send a debug log message.
     *
     * @param tag   Used to identify the source of a log message.
     *              It usually identifies the class or activity where the log call occurs.
     * @param msg   The message you would like logged.
     */
    public static void logDebug(String tag, String msg) {
        logDebugAt(tag, msg, LogLevel.NORMAL);
    }

    /**
     * Send a debug log message at the given log level.
     *
     * @param tag   Used to identify the source of a log message.
     *              It usually identifies the class or activity where the log call occurs.
     * @param msg   The message you would like logged.
     */
    public static void logDebugAt(String tag, String msg, LogLevel logLevel) {
        // NORMAL is shown only on debuggable builds and IMPORTANT on every build. HIGH_IMPORTANT
        // is always shown and also kept in the dump buffer.
        switch (logLevel) {
            case NORMAL:
                if (isDebuggable) {
                    Log.d(tag, msg);
                }
                break;
            case IMPORTANT:
                Log.d(tag, msg);
                break;
            case HIGH_IMPORTANT:
                Log.d(tag, msg);
                appendToBuffer(tag, msg);
                break;
        }
    }

    /**
     * Send a error log message.
     *
     * @param tag   Used to identify the source of a log message.
     *              It usually identifies the class or activity where the log call occurs.
     * @param msg   The message you would like logged.
     */
    public static void logError(String tag, String msg) {
        // The throwable is null here, so only the message is written.
        logErrorWithExceptionAt(tag, msg, null, LogLevel.NORMAL);
    }

    /**
     * Send a error log message.
     *
     * @param tag       Used to identify the source of a log message.
     *                  It usually identifies the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     * @param logLevel  The {@link LogLevel} of this log message.
     */
    public static void logErrorAt(String tag, String msg, LogLevel logLevel) {
        logErrorWithExceptionAt(tag, msg, null, logLevel);
    }

    /**
     * Send a error log message.
     *
     * @param tag       Used to identify the source of a log message.
     *                  It usually identifies the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     * @param throwable An exception to log.
     */
    public static void logErrorWithException(String tag, String msg, Throwable throwable) {
        logErrorWithExceptionAt(tag, msg, throwable, LogLevel.NORMAL);
    }

    /**
     * Send a error log message.
     *
     * @param tag       Used to identify the source of a log message.
     *                  It usually identifies the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     * @param throwable An exception to log.
     * @param logLevel  The {@link LogLevel} of this log message.
     */
    public static void logErrorWithExceptionAt(String tag, String msg,
                                               Throwable throwable, LogLevel logLevel) {
        // Errors are written on every build, including NORMAL ones. HIGH_IMPORTANT also stores the
        // message, without the stack trace, in the dump buffer.
        switch (logLevel) {
            case NORMAL:
            case IMPORTANT:
                Log.e(tag, msg, throwable);
                break;
            case HIGH_IMPORTANT:
                Log.e(tag, msg, throwable);
                appendToBuffer(tag, msg);
                break;
        }
    }

    /**
     * Send a info log message.
     *
     * @param tag   Used to identify the source of a log message.
     *              It usually identifies the class or activity where the log call occurs.
     * @param msg   The message you would like logged.
     */
    public static void logInfo(String tag, String msg) {
        logInfoAt(tag, msg, LogLevel.NORMAL);
    }

    /**
     * Send a info log message.
     *
     * @param tag       Used to identify the source of a log message.
     *                  It usually identifies the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     * @param logLevel  The {@link LogLevel} of this log message.
     */
    public static void logInfoAt(String tag, String msg, LogLevel logLevel) {
        // The level rules match logDebugAt: NORMAL only on debuggable builds, HIGH_IMPORTANT also
        // buffered.
        switch (logLevel) {
            case NORMAL:
                if (isDebuggable) {
                    Log.i(tag, msg);
                }
                break;
            case IMPORTANT:
                Log.i(tag, msg);
                break;
            case HIGH_IMPORTANT:
                Log.i(tag, msg);
                appendToBuffer(tag, msg);
                break;
        }
    }

    /**
     * Send a warning log message.
     *
     * @param tag   Used to identify the source of a log message.
     *              It usually identifies the class or activity where the log call occurs.
     * @param msg   The message you would like logged.
     */
    public static void logWarn(String tag, String msg) {
        logWarnAt(tag, msg, LogLevel.NORMAL);
    }

    /**
     * Send a warning log message.
     *
     * @param tag       Used to identify the source of a log message.
     *                  It usually identifies the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     * @param logLevel  The {@link LogLevel} of this log message.
     */
    public static void logWarnAt(String tag, String msg, LogLevel logLevel) {
        // Warnings are written on every build whatever the level, and HIGH_IMPORTANT ones are also
        // buffered.
        switch (logLevel) {
            case NORMAL:
            case IMPORTANT:
                Log.w(tag, msg);
                break;
            case HIGH_IMPORTANT:
                Log.w(tag, msg);
                appendToBuffer(tag, msg);
                break;
        }
    }

    // Other names under which callers reach the methods above.
    public static void log(String tag, String msg, LogLevel logLevel) { logDebugAt(tag, msg, logLevel); }
    public static void logWithLevel(String tag, String msg, LogLevel logLevel) { logDebugAt(tag, msg, logLevel); }
    public static void i(String tag, String msg, LogLevel logLevel) { logInfoAt(tag, msg, logLevel); }
}
