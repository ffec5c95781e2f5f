/*
 * Writes log lines locally and forwards them as LogRecord messages to a MessageHandler, but skips
 * the forward when a keyed value repeats. logIfChanged remembers the last message for each tag and
 * key, and it calls postLogMessage only on a change.
 */
package com.samsung.android.app.aodservice.common.utils;

import android.text.TextUtils;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import util.StringUtils;

import aod.common.LogRecord;
import aod.common.TimedMessage;

import app.messages.MessageHandler;

import java.util.HashMap;

public final class LogStore {
    public static final int maxLogLength = ClockPackUtils.isProductDev() ? 500 : 150;
    public final HashMap<String, String> lastValues = new HashMap();
    public final HashMap<String, String> valueCache;
    public final MessageHandler handler;

    public LogStore() {
        this.valueCache = new HashMap();
        this.handler = new MessageHandler(11, this);
    }

    public final void postLogMessage(String tag, String message) {
        ClockLog.logWithLevel(tag, message, LogLevel.IMPORTANT);
        TimedMessage ts = new TimedMessage(message);
        LogRecord lr = new LogRecord(tag, ts);

        handler.obtainMessage(5000, lr).sendToTarget();
    }

    // An unchanged value is only logged locally, prefixed with "*".
    public final void logIfChanged(String tag, String key, String message) {
        // Tag and key are joined without a separator, so tag "A" with key "BC" shares an entry
        // with tag "AB" and key "C".
        String t = tag+key;
        // A null message arriving before any value is stored matches the absent entry and counts
        // as unchanged.
        if (TextUtils.equals(lastValues.get(t), message)) {
            ClockLog.logWithLevel(tag, StringUtils.concat("*",message), LogLevel.NORMAL);
            return;
        }

        lastValues.put(t, message);

        postLogMessage(tag, message);
    }
}
