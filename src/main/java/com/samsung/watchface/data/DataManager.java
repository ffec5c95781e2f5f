/*
 * Routes data-source lookups, listener registration and debug overrides to a provider chosen by
 * the prefix of the source id, and falls back to a built-in default provider when no prefix
 * matches. Lifecycle calls (listen, pause, resume, resumeUpdate, ambient, lock, hide, destroy) and
 * pending-change flushes go to every registered provider first and then to the default one. The
 * class also keeps the current ZonedDateTime that ICU-based values are parsed against. updateTime,
 * debug time overrides and locale or timezone changes replace that time. Outside preview, the
 * constructor subscribes to the locale-name and timezone-id sources, so a change refreshes the ICU
 * data, resets the time to now and reports a time-setting change.
 */
package com.samsung.watchface.data;

import android.content.Context;
import android.util.Log;

import com.samsung.watchface.IPermissionRequesterCallback;
import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataSourceType;
import com.samsung.watchface.data.common.DataSourceUtils;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IDataListener;
import com.samsung.watchface.data.common.IDataModelDelegate;
import com.samsung.watchface.data.common.IcuData;
import com.samsung.watchface.data.models.ExternalModelHealth;
import com.samsung.watchface.data.provider.DataProvider;
import com.samsung.watchface.data.provider.DefaultDataProvider;
import com.samsung.watchface.data.provider.IcuDataProvider;
import com.samsung.watchface.utils.StringUtil;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

public class DataManager {
    private static final String TAG = "DWF:DataManager";
    /**
     * Registered providers keyed by their prefix, which is the source-id text up to and including
     * the first dot; each prefix holds at most one provider, and the default provider is kept
     * apart in its own field rather than in this map.
     */
    private final Map<String, DataProvider> providers =
        new HashMap<String, DataProvider>();
    /**
     * Receives every source whose prefix has no registered provider, plus the calls that only it
     * handles: world clock, dummy mode, external health and time-setting changes.
     */
    private final DefaultDataProvider defaultProvider;
    private final IcuDataProvider icuDataProvider;
    /**
     * Set at construction and replaced only by updateTime, ICU changes or debug time overrides;
     * getIcuValue parses against it, so ICU values stay on the old time until the next update.
     */
    private ZonedDateTime time = ZonedDateTime.now();


    /**
     * defaultProvider must be assigned before the addListener calls below, because with the map
     * still empty getProvider resolves every source to it.
     */
    public DataManager(Context context, boolean isPreview, IDataModelDelegate delegate) {
        // A null delegate is replaced by a no-op one, so the default provider is never built with
        // null.
        if (delegate == null) {
            delegate = getDefaultDelegate();
        }

        defaultProvider = new DefaultDataProvider(context, isPreview, delegate);
        icuDataProvider = new IcuDataProvider();

        // Preview instances skip these subscriptions, so locale or timezone changes do not refresh
        // their ICU data or time through this path.
        if (!isPreview) {
            addListener(DataSourceUtils.convert(DataSourceType.LANGUAGE_LOCALE_NAME),
                (source, value) -> onIcuInformationChanged(source, value));

            addListener(DataSourceUtils.convert(DataSourceType.TIMEZONE_ID),
                (source, value) -> onIcuInformationChanged(source, value));
        }
    }

    /**
     * Static entry point that lets code outside this class, such as DataManagerListener, trigger
     * the private ICU-change handling of a given manager; the source and value are passed along
     * but ignored there.
     */
    public static void forwardIcuChanged(DataManager manager, DataSource source, DataValue value) {
        manager.onIcuInformationChanged(source, value);
    }

    /**
     * A provider whose prefix equals an earlier one replaces it; the prefix is read once here, so
     * a later change in getPrefix is not reflected in the map.
     */
    public void addDataProvider(DataProvider provider) {
        final String prefix = provider.getPrefix();
        providers.remove(prefix);
        providers.put(prefix, provider);
    }

    /**
     * Returns whatever the chosen provider reports; listeners added before a provider for their
     * prefix is registered stay with the default provider and are not moved.
     */
    public boolean addListener(DataSource source, IDataListener listener) {
        return getProvider(source).addListener(source, listener);
    }

    public void addWorldClockTimeZone(String timeZone) {
        defaultProvider.addWorldClockTimeZone(timeZone);
    }

    public boolean deleteListener(DataSource source, IDataListener listener) {
        return getProvider(source).deleteListener(source, listener);
    }

    public void destroy() {
        providers.values().forEach((provider) -> provider.destroy());
        defaultProvider.destroy();
    }

    /**
     * Never returns null: a provider's null answer becomes DataValue.NULL, so callers can compare
     * against that constant instead of checking for null.
     */
    public DataValue getCurrentValue(DataSource source) {
        DataValue currentValue = getProvider(source).getCurrentValue(source);
        return currentValue == null ? DataValue.NULL : currentValue;
    }

    /**
     * Parses against the stored time, not the clock, so the result reflects the last updateTime or
     * debug override; only the ICU provider is used, whatever the source prefix.
     */
    public DataValue getIcuValue(DataSource source, IcuData data) {
        return icuDataProvider.parse(time, source, data);
    }

    public ZonedDateTime getZonedDateTime() {
        return time;
    }

    /**
     * Registered providers start first, in HashMap order, then the default; the same order holds
     * for pause, resume, resumeUpdate, setAmbient, setDeviceLocked, setHideInformation and
     * destroy.
     */
    public void listen() {
        providers.values().forEach((provider) -> provider.listen());
        defaultProvider.listen();
    }

    /**
     * Only the default provider is told; registered providers get no time-setting notice from
     * here.
     */
    public void onTimeSettingChanged() {
        defaultProvider.onTimeSettingChanged();
    }

    public void pause() {
        providers.values().forEach((provider) -> provider.pause());
        defaultProvider.pause();
    }

    public void resume() {
        providers.values().forEach((provider) -> provider.resume());
        defaultProvider.resume();
    }

    public void resumeUpdate() {
        providers.values().forEach((provider) -> provider.resumeUpdate());
        defaultProvider.resumeUpdate();
    }

    public void setAmbient(boolean set) {
        providers.values().forEach((provider) -> provider.setAmbient(set));
        defaultProvider.setAmbient(set);
    }

    /**
     * Test hook: the raw string goes to the source's provider at the end, and for the time ids in
     * the switch it first edits the stored time. Integer.parseInt throws NumberFormatException on
     * non-numeric text, and the with* calls throw DateTimeException for out-of-range values, for
     * example DAY 31 while the stored month is February, so MONTH has to be set before DAY.
     */
    public void setDebugData(String oId, String oData, boolean skipIfExists) {
        DataSource source = new DataSource(oId);
        DataProvider provider = getProvider(source);

        // Time-related ids not listed in the switch reach the provider without touching the stored
        // time.
        if (DataSourceUtils.isTimeRelatedSource(source)) {
            switch (oId) {
                case "YEAR":
                    time = time.withYear(Integer.parseInt(oData));
                    break;
                case "MONTH":
                    time = time.withMonth(Integer.parseInt(oData));
                    break;
                case "DAY":
                    time = time.withDayOfMonth(Integer.parseInt(oData));
                    break;
                case "HOUR_0_23":
                    time = time.withHour(Integer.parseInt(oData));
                    // Keeps the AM/PM flag in line with the hour: below 12 gives 0, otherwise 1,
                    // so "13" yields 1 and "0" yields 0; it goes to the hour source's provider
                    // with the same skipIfExists flag.
                    provider.setDebugData(new DataSource("AMPM_STATE"),
                        new DataValue(Integer.parseInt(oData) < 12 ? 0 : 1), skipIfExists);
                    break;
                case "MINUTE":
                    time = time.withMinute(Integer.parseInt(oData));
                    break;
                case "SECOND":
                    time = time.withSecond(Integer.parseInt(oData));
                    break;
                case "MILLISECOND":
                    // milliseconds to nanoseconds
                    time = time.withNano(Integer.parseInt(oData) * 1000000);
                    break;
            }
        }

        // Passes the original text as a string value, so a MONTH of "7" reaches the provider as
        // the string "7", not as an int.
        provider.setDebugData(source, new DataValue(oData), skipIfExists);
    }

    public void setDeviceLocked(boolean locked) {
        providers.values().forEach((provider) -> provider.setDeviceLocked(locked));
        defaultProvider.setDeviceLocked(locked);
    }

    public void setDummyEnabled(boolean needsDummy) {
        defaultProvider.setDummyEnabled(needsDummy);
    }

    public void setExternalHealthProvider(ExternalModelHealth health) {
        defaultProvider.setExternalModelHealth(health);
    }

    public void setHideInformation(boolean set) {
        providers.values().forEach((provider) -> provider.setHideInformation(set));
        defaultProvider.setHideInformation(set);
    }

    /**
     * Pushes the new time to the default provider only, then flushes every provider when the
     * default one reports pending changes; that single check decides the flush for all providers.
     */
    public void updateTime(ZonedDateTime zonedTime) {
        time = zonedTime;
        defaultProvider.updateTime(time);

        if (defaultProvider.shouldFlushPendingChanges()) {
            Log.i(TAG, "flush pending changes");
            providers.values().forEach((provider) -> provider.flushPendingChanges());
            defaultProvider.flushPendingChanges();
        }
    }

    /**
     * Fallback used when no delegate is supplied: it reports no permissions, returns
     * DataValue.NULL and null metadata, and ignores listener registrations and permission
     * requests.
     */
    private IDataModelDelegate getDefaultDelegate() {
        return new IDataModelDelegate() {
            @Override
            public void addDataListener(DataSource source, IDataListener listener) { /* EMPTY */ }

            @Override
            public DataValue getCurrentValue(DataSource source) {
                return DataValue.NULL;
            }

            @Override
            public Object getMetadata(String metadataKey) {
                return null;
            }

            @Override
            public boolean hasPermissions(String[] permissions) {
                return false;
            }

            @Override
            public void requestPermissions(String[] permissions,
                    IPermissionRequesterCallback callback) { /* EMPTY */ }
        };
    }

    /**
     * Returns the id up to and including its first dot, so
     * "COMPLICATION.internal_step_complication.TEXT" gives "COMPLICATION."; a null or empty id, or
     * one without a dot, gives the empty string.
     */
    private String getPrefixFromSource(DataSource source) {
        String sourceId = source.getId();
        if (StringUtil.isNullOrEmpty(sourceId)) {
            return "";
        }

        // Adding one keeps the dot in the prefix, in the same form as COMPLICATION_PREFIX.
        final int offset = 1;
        int index = sourceId.indexOf(".");
        if (index == -1) {
            return "";
        }

        return sourceId.substring(0, index + offset);
    }

    /**
     * Falls back to the default provider when no registered prefix matches; ids without a dot use
     * the empty key, so they reach the default unless a provider was registered with an empty
     * prefix.
     */
    private DataProvider getProvider(DataSource source) {
        String prefix = getPrefixFromSource(source);
        DataProvider provider = providers.get(prefix);
        if (provider == null) {
            provider = defaultProvider;
        }

        return provider;
    }

    /**
     * Ignores which source changed and its value; only when updateIcuData reports a change does it
     * reset the stored time to now, and updateTime runs first so the default provider already
     * holds the new time when the time-setting change reaches it.
     */
    private void onIcuInformationChanged(DataSource source, DataValue value) {
        if (icuDataProvider.updateIcuData()) {
            updateTime(ZonedDateTime.now());
            onTimeSettingChanged();
        }
    }
}
