/*
 * Builds and sends one analytics record per call: a property snapshot when type is 0, otherwise a
 * settings status log. The property path formats every entry of the "SAProperties" file, hashes
 * the text with sha256Hex, lets isSendRedundant skip a repeat, then delivers it. The settings path
 * renders allow-listed preference entries into text chunks and sends each chunk as its own record.
 * Both paths choose provider insert or SenderUtils.getSender from
 * LockWidgetRepository.senderVersion. The "SamsungAnalyticsPrefs" file holds the shared state:
 * property_data, property_sent_date and status_sent_date.
 */
package analytics.log;

import app.common.util.CommonUtils;
import util.StringUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.util.ResourceUtils;

import com.bumptech.glide.c_2;
import com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsConfig;
import analytics.core.LockWidgetRepository;
import analytics.prefs.PrefsHolder;
import app.device.ClockFaceUtils;
import app.analytics.DepthMode;

/**
 * Sends one analytics log per call, chosen by type. Both paths stop without agreement unless c_2.isDmaVersionAtLeast
 * holds for the context.
 */
public final class PropertySender
{
    public final int type;
    public final Context context;
    /**
     * Supplies userAgreement and trackingId, and is passed on to SenderUtils.getSender and
     * c_2.putAnalyticsValues.
     */
    public final AnalyticsConfig config;
    
    public PropertySender(final int type, final Context context, final AnalyticsConfig config) {
        this.type = type;
        this.context = context;
        this.config = config;
    }
    
    // Type 0 sends the property log, any other type the settings status log
    public final void send() {
        switch (this.type) {
            case 0:
            {
                // Kept as an int because the same value both gates the early return and is written
                // as 1 or 0 into the "agree" column below.
                final int agree = this.config.userAgreement.isAgreed() ? 1 : 0;
                if (!c_2.isDmaVersionAtLeast(this.context) && agree == 0) {
                    ResourceUtils.debug("user do not agree Property");
                    return;
                }
                // Every entry of the file is taken. A null or empty map ends the call before
                // hashing, so property_data and property_sent_date stay unchanged.
                final Map<String, ?> all = this.context.getSharedPreferences("SAProperties", Context.MODE_PRIVATE).getAll();
                if (all == null || all.isEmpty()) {
                    ResourceUtils.debugWithTag("PropertyLogBuildClient", "No Property log");
                    return;
                }
                // Only the hash is compared later, so a change to any key or value gives a new
                // hash and passes isSendRedundant. That method records the hash whenever it
                // returns false, so it is called once per attempt.
                final String property = c_2.joinMapEntries(LockWidgetRepository.preparePropertyData(all), DepthMode.TWO_DEPTH);
                final String propertyHash = app.talrivio.CommonUtils.sha256Hex(property);
                if (this.isSendRedundant(propertyHash)) {
                    return;
                }
                Log.i("SamsungAnalytics605066", "Send Property Log");
                // The "t" value tells this record ("pp") apart from the settings record ("st")
                // built below. "cp" carries the two-depth property text.
                final HashMap<String, String> map = new HashMap<>();
                // One timestamp string is used for both the body's "ts" and the timeStamp column,
                // so the two always match.
                final String timeStamp = String.valueOf(System.currentTimeMillis());
                map.put("ts", timeStamp);
                map.put("t", "pp");
                map.put("cp", property);
                final int senderType = LockWidgetRepository.senderVersion;
                int result;
                // Version 3 and above write to the log provider; lower versions go through SenderUtils.getSender.
                if (senderType >= 3) {
                    map.put("v", "6.05.066");
                    // The raw offset of the default zone, without daylight saving, in whole
                    // minutes truncated toward zero. For example, 19800000 ms gives "330" and
                    // -18000000 ms gives "-300".
                    map.put("tz", String.valueOf(TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getRawOffset())));
                    final ContentValues values = new ContentValues();
                    values.put("tcType", 0);
                    values.put("tid", this.config.trackingId);
                    values.put("logType", com.samsung.context.sdk.samsunganalytics.internal.sender.LogCategory.UIX.getAbbrev());
                    values.put("timeStamp", timeStamp);
                    values.put("agree", agree);
                    // The whole map, including v and tz, is flattened one-depth. The nested
                    // property data already sits inside the single "cp" value.
                    values.put("body", c_2.joinMapEntries(map, DepthMode.ONE_DEPTH));
                    if (!c_2.isDmaVersionBelow(this.context)) {
                        c_2.putAnalyticsValues(this.context, values, this.config);
                    }
                    // networkType -1 is put after c_2.putAnalyticsValues, so it replaces any networkType entry that
                    // call added.
                    if (!c_2.isDmaVersionBelow(this.context)) {
                        values.put("networkType", -1);
                    }
                    Uri uri = null;
                    try {
                        // Only IllegalArgumentException is caught, and it leaves uri null. A null
                        // uri ends the call with no result log, even though isSendRedundant has
                        // already stored the hash.
                        uri = this.context.getContentResolver().insert(Uri.parse("content://com.sec.android.log.diagmonagent.sa/log"), values);
                    }
                    catch (IllegalArgumentException e) {
                        ResourceUtils.warn("failed to send properties" + e.getMessage());
                    }
                    if (uri == null) {
                        ResourceUtils.debug("Property send fail");
                        return;
                    }
                    // The provider's result code is the last path segment of the returned URI. A
                    // non-numeric segment makes parseInt throw NumberFormatException.
                    result = Integer.parseInt(uri.getLastPathSegment());
                }
                else {
                    // This map has no "v" or "tz" entries. The int returned by w is only logged
                    // below and never checked.
                    result = SenderUtils.getSender(senderType, this.context, this.config).w(map);
                }
                Log.i("SamsungAnalytics605066", "Send Property Log Result = " + result);
                return;
            }
            default:
            {
                // Agreement is read here as a boolean for the gate. It is read again when the
                // agree column is filled.
                final boolean agreed = this.config.userAgreement.isAgreed();
                String s;
                if (!c_2.isDmaVersionAtLeast(this.context) && !agreed) {
                    s = "user do not agree setting";
                }
                else {
                    // PrefsHolder supplies preferenceNames and the three delimiters used below:
                    // keyValueDelimiter, valueDelimiter and entryDelimiter.
                    final PrefsHolder holder = new PrefsHolder(this.context, 6);
                    final Set<String> preferenceNames = holder.preferenceNames;
                    ArrayList<String> list;
                    // With no names, list stays null, and the check after the loop treats that the
                    // same as an empty list.
                    if (preferenceNames.isEmpty()) {
                        list = null;
                    }
                    else {
                        // Collected entries are split into chunks of at most 512 characters
                        list = new ArrayList<>();
                        String chunk = "";
                        for (final String preferenceName : preferenceNames) {
                            final SharedPreferences sharedPreferences = holder.context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                            // The allow-list for each file is a string set stored under that
                            // file's name. A missing set gives an empty HashSet, so nothing from
                            // that file is sent.
                            final Set<String> keys = ClockFaceUtils.getAnalyticsPrefs(holder.context).getStringSet(preferenceName, new HashSet<>());
                            for (final Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                                if (keys.contains(entry.getKey())) {
                                    // Any value that is not one of the five scalar types is cast
                                    // to Set<String>, the one other kind of value
                                    // SharedPreferences stores.
                                    final Class<?> valueClass = entry.getValue().getClass();
                                    StringBuilder builder;
                                    if (!valueClass.equals(Integer.class) && !valueClass.equals(Float.class)
                                            && !valueClass.equals(Long.class) && !valueClass.equals(String.class)
                                            && !valueClass.equals(Boolean.class)) {
                                        final Set<String> value = (Set<String>) entry.getValue();
                                        final String prefix = entry.getKey() + holder.keyValueDelimiter;
                                        String joined = null;
                                        // Items are joined with valueDelimiter. The isEmpty check
                                        // skips the delimiter before the first item, so items a
                                        // and b give "a" + valueDelimiter + "b".
                                        for (final String item : value) {
                                            if (!TextUtils.isEmpty(joined)) {
                                                joined = StringUtils.newBuilder(joined).append(holder.valueDelimiter).toString();
                                            }
                                            joined = StringUtils.concat(joined, item);
                                        }
                                        builder = CommonUtils.newBuilder(prefix, joined);
                                    }
                                    else {
                                        builder = new StringBuilder("");
                                        builder.append(entry.getKey());
                                        builder.append(holder.keyValueDelimiter);
                                        builder.append(entry.getValue());
                                    }
                                    final String entryText = builder.toString();
                                    final int length = chunk.length();
                                    // Packing works like this: if the chunk plus the new entry
                                    // exceeds 512, the chunk is flushed and the entry starts a new
                                    // one; otherwise entryDelimiter is added first when the chunk
                                    // is non-empty. With a 500-character chunk and a 20-character
                                    // entry, 520 > 512, so the 500 is flushed and the new chunk
                                    // holds the 20.
                                    if (entryText.length() + length > 512) {
                                        list.add(chunk);
                                        chunk = "";
                                    }
                                    else if (!TextUtils.isEmpty(chunk)) {
                                        chunk = StringUtils.newBuilder(chunk).append(holder.entryDelimiter).toString();
                                    }
                                    chunk = StringUtils.concat(chunk, entryText);
                                }
                            }
                        }
                        // The last partly filled chunk is added only when it is non-empty.
                        if (chunk.length() != 0) {
                            list.add(chunk);
                        }
                    }
                    if (list == null || list.isEmpty()) {
                        ResourceUtils.debugWithTag("Setting Sender", "No status log");
                        return;
                    }
                    // A failed send stores 0 as the date, so the next call is gated on c_2.isExpired(1, 0)
                    // rather than on the failure time.
                    if (!c_2.isExpired(1, this.context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).getLong("status_sent_date", 0L))) {
                        s = "do not send setting < 1day";
                    }
                    else {
                        ResourceUtils.debug("Send Setting Log");
                        final int senderType = LockWidgetRepository.senderVersion;
                        boolean sent = false;
                        // Here only version 3 uses the provider, and versions 2 and 0 use SenderUtils.getSender. Any
                        // other value is logged and recorded as not sent.
                        if (senderType == 3) {
                            final String timeStamp = String.valueOf(System.currentTimeMillis());
                            final ContentValues values = new ContentValues();
                            values.put("tcType", 0);
                            values.put("tid", this.config.trackingId);
                            values.put("logType", com.samsung.context.sdk.samsunganalytics.internal.sender.LogCategory.UIX.getAbbrev());
                            values.put("timeStamp", timeStamp);
                            values.put("agree", this.config.userAgreement.isAgreed() ? 1 : 0);
                            if (!c_2.isDmaVersionBelow(this.context)) {
                                c_2.putAnalyticsValues(this.context, values, this.config);
                            }
                            if (!c_2.isDmaVersionBelow(this.context)) {
                                values.put("networkType", -1);
                            }
                            // The map and ContentValues are built once and reused. Each pass
                            // replaces only "sti" and "body", so every chunk's record carries the
                            // same ts, t, v and tz.
                            final HashMap<String, String> map = new HashMap<>();
                            map.put("ts", timeStamp);
                            map.put("t", "st");
                            map.put("v", "6.05.066");
                            map.put("tz", String.valueOf(TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getRawOffset())));
                            final Uri logUri = Uri.parse("content://com.sec.android.log.diagmonagent.sa/log");
                            // sent starts true and is cleared at the first chunk whose insert
                            // throws IllegalArgumentException, returns null or gives a disallowed
                            // code. The loop then stops, and the remaining chunks are not sent.
                            sent = true;
                            for (final String statusItem : list) {
                                map.put("sti", statusItem);
                                values.put("body", c_2.joinMapEntries(map, DepthMode.ONE_DEPTH));
                                Uri insertedUri;
                                try {
                                    insertedUri = this.context.getContentResolver().insert(logUri, values);
                                }
                                catch (IllegalArgumentException e) {
                                    ResourceUtils.error("failed to send setting log" + e.getMessage());
                                    insertedUri = null;
                                }
                                if (insertedUri == null) {
                                    sent = false;
                                    break;
                                }
                                final int result = Integer.parseInt(insertedUri.getLastPathSegment());
                                // Only codes 0 and 2 count as success. A URI ending in "2"
                                // continues the loop; one ending in "1" stops it.
                                if (result != 0 && result != 2) {
                                    sent = false;
                                    break;
                                }
                            }
                        }
                        else if (senderType == 2 || senderType == 0) {
                            final String timeStamp = String.valueOf(System.currentTimeMillis());
                            final HashMap<String, String> map = new HashMap<>();
                            map.put("ts", timeStamp);
                            map.put("t", "st");
                            sent = true;
                            for (final String statusItem : list) {
                                map.put("sti", statusItem);
                                // A sender is fetched again for each chunk from the current
                                // senderVersion field. A non-zero return from w counts as failure.
                                if (SenderUtils.getSender(LockWidgetRepository.senderVersion, this.context, this.config).w(map) != 0) {
                                    sent = false;
                                    break;
                                }
                            }
                        }
                        else {
                            // sent stays false here, so status_sent_date is reset to 0 below.
                            ResourceUtils.error("Sender type is invalid : " + senderType);
                        }
                        // On success the current time is stored, so the next settings log is held
                        // back until c_2.isExpired(1, that time) is true.
                        this.context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).edit().putLong("status_sent_date", sent ? System.currentTimeMillis() : 0L).apply();
                        s = "Send Setting Log Result = " + sent;
                    }
                }
                ResourceUtils.debug(s);
                return;
            }
        }
    }
    
    /**
     * The argument is the property hash. Both stored values default to "" and 0 when absent. Each
     * false return overwrites both keys with two separate apply() edits.
     */
    private boolean isSendRedundant(final String s) {
        final String string = this.context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).getString("property_data", "");
        final long long1 = this.context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).getLong("property_sent_date", 0L);
        // Redundant only when the hash matches the stored one and c_2.isExpired(1, stored date) is false.
        if (string.equals(s) && !c_2.isExpired(1, long1)) {
            ResourceUtils.debug("do not send property < 1day");
            return true;
        }
        // Hash and time are stored before the send. A send that fails afterwards still suppresses
        // an identical property until c_2.isExpired allows it.
        this.context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).edit().putString("property_data", s).apply();
        this.context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).edit().putLong("property_sent_date", System.currentTimeMillis()).apply();
        Log.i("SamsungAnalytics605066", "update property, send it");
        return false;
    }
}
