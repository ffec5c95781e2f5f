/*
 * Builds an argument Bundle for one named logging method and passes it, with the method name, to a
 * content provider call when run executes. The method string decides which of the stored screen
 * id, event, detail and value go into the bundle. An unknown name or a failure while building
 * means nothing is sent.
 */
package aod.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;

import com.google.gson.Gson;

import java.util.Map;

public final class LoggingTask implements Runnable {
    public final String method;
    public final String screenId;
    public final String event;
    public final String detail;
    /**
     * Only the two methods ending in _value send this number.
     */
    public final long value;
    /**
     * The only constructor always stores null here; only insertEventLog_cd reads it, serialized
     * through Gson.
     */
    public final Map customDimen;
    public final Context context;

    /**
     * The long value comes first; the four strings map in order to method, screen id, event and
     * detail.
     */
    public LoggingTask(long j, Context context, String str, String str2, String str3, String str4) {
        this.method = str;
        this.screenId = str2;
        this.event = str3;
        this.detail = str4;
        this.value = j;
        this.customDimen = null;
        this.context = context;
    }

    @Override
    public final void run() {
        Bundle bundle;
        String str = this.method;
        Map map = this.customDimen;
        try {
            bundle = new Bundle();
            if (TextUtils.equals("insertScreenLog", str)) {
                bundle.putString("screenid", this.screenId);
            } else if (TextUtils.equals("insertEventLog", str)) {
                bundle.putString("screenid", this.screenId);
                bundle.putString("event", this.event);
            } else if (TextUtils.equals("insertEventLog_value", str)) {
                bundle.putString("screenid", this.screenId);
                bundle.putString("event", this.event);
                bundle.putLong("value", this.value);
            } else if (TextUtils.equals("insertEventLog_detail", str)) {
                bundle.putString("screenid", this.screenId);
                bundle.putString("event", this.event);
                bundle.putString("detail", this.detail);
            } else if (TextUtils.equals("insertEventLog_detail_value", str)) {
                bundle.putString("screenid", this.screenId);
                bundle.putString("event", this.event);
                bundle.putString("detail", this.detail);
                bundle.putLong("value", this.value);
            } else if (TextUtils.equals("insertStatusLog", str)) {
                // insertStatusLog is the one method that sends no screen id.
                bundle.putString("event", this.event);
                bundle.putString("detail", this.detail);
            } else if (TextUtils.equals("insertEventLog_cd", str)) {
                bundle.putString("screenid", this.screenId);
                bundle.putString("event", this.event);
                bundle.putString("customDimen", new Gson().toJson(map));
            } else {
                ClockLog.logInfo("SALogging", "The method name is not defined");
                // A null bundle tells the send step below to skip the call.
                bundle = null;
            }
            if (bundle != null) {
                ClockLog.logInfo("SALogging", "getBundleForLogging screenID = " + this.screenId + " event = " + this.event + " detail = " + this.detail + " value = " + this.value);
            }
        } catch (Exception e) {
            ClockLog.logErrorWithExceptionAt("SALogging", CommonUtils.concatException("getBundleForLogging exception = ", e), null, LogLevel.IMPORTANT);
            e.printStackTrace();
            bundle = null;
        }
        if (bundle != null) {
            try {
                this.context.getContentResolver().call(Uri.parse("content://com.samsung.android.app.aodservice.provider.salogging/salogging"), this.method, (String) null, bundle);
            } catch (IllegalArgumentException e2) {
                ClockLog.logError("SALogging", "requestLogging : " + e2.getMessage());
            }
        }
    }
}
