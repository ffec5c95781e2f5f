// Stand-in for the watch-face engine library this app bundles (absent here): the provider of every source without
// its own provider. It computes the time sources from the time it is given, keeps debug values,
// and asks the delegate for the rest. Listeners hear each changed value; while paused, changes wait
// until flushPendingChanges.
package com.samsung.watchface.data.provider;

import android.content.Context;

import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IDataListener;
import com.samsung.watchface.data.common.IDataModelDelegate;
import com.samsung.watchface.data.models.ExternalModelHealth;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultDataProvider implements DataProvider {
    public final Context context;
    public final boolean isPreview;
    public final IDataModelDelegate delegate;
    private final Map<DataSource, List<IDataListener>> listeners = new HashMap<>();
    private final Map<String, DataValue> values = new HashMap<>();
    private final Map<String, DataValue> debugValues = new HashMap<>();
    private final Set<String> pending = new LinkedHashSet<>();
    private final List<String> worldClockTimeZones = new ArrayList<>();
    private ExternalModelHealth health;
    private boolean paused;
    private boolean ambient;
    private boolean locked;
    private boolean hideInformation;
    private boolean dummyEnabled;

    public DefaultDataProvider(Context context, boolean isPreview, IDataModelDelegate delegate) {
        this.context = context;
        this.isPreview = isPreview;
        this.delegate = delegate;
    }

    @Override
    public String getPrefix() {
        return "";
    }

    @Override
    public boolean addListener(DataSource source, IDataListener listener) {
        List<IDataListener> list = listeners.computeIfAbsent(source, s -> new ArrayList<>());
        if (list.contains(listener)) {
            return false;
        }
        list.add(listener);
        if (!values.containsKey(source.getId())) {
            delegate.addDataListener(source, listener);
        }
        return true;
    }

    @Override
    public boolean deleteListener(DataSource source, IDataListener listener) {
        List<IDataListener> list = listeners.get(source);
        return list != null && list.remove(listener);
    }

    @Override
    public DataValue getCurrentValue(DataSource source) {
        DataValue value = debugValues.get(source.getId());
        if (value == null) {
            value = values.get(source.getId());
        }
        return value != null ? value : delegate.getCurrentValue(source);
    }

    public void addWorldClockTimeZone(String timeZone) {
        if (!worldClockTimeZones.contains(timeZone)) {
            worldClockTimeZones.add(timeZone);
        }
    }

    /** The time sources at time. */
    public void updateTime(ZonedDateTime time) {
        put("YEAR", new DataValue(time.getYear()));
        put("MONTH", new DataValue(time.getMonthValue()));
        put("MONTH_0_11", new DataValue(time.getMonthValue() - 1));
        put("DAY", new DataValue(time.getDayOfMonth()));
        put("DAY_0_30", new DataValue(time.getDayOfMonth() - 1));
        put("DAY_OF_YEAR", new DataValue(time.getDayOfYear()));
        put("DAY_OF_WEEK", new DataValue(time.getDayOfWeek().getValue() % 7 + 1));
        put("DAYS_IN_MONTH", new DataValue(time.toLocalDate().lengthOfMonth()));
        put("HOUR_0_23", new DataValue(time.getHour()));
        put("HOUR_1_24", new DataValue(time.getHour() == 0 ? 24 : time.getHour()));
        put("HOUR_0_11", new DataValue(time.getHour() % 12));
        put("HOUR_1_12", new DataValue(time.getHour() % 12 == 0 ? 12 : time.getHour() % 12));
        put("MINUTE", new DataValue(time.getMinute()));
        put("SECOND", new DataValue(time.getSecond()));
        put("MILLISECOND", new DataValue(time.getNano() / 1_000_000));
        put("SECONDS_IN_DAY", new DataValue(time.toLocalTime().toSecondOfDay()));
        put("UTC_TIMESTAMP", new DataValue(time.toInstant().toEpochMilli()));
        put("AMPM_STATE", new DataValue(time.getHour() < 12 ? 0 : 1));
        put("TIMEZONE_ID", new DataValue(time.getZone().getId()));
    }

    private void put(String id, DataValue value) {
        DataValue old = values.put(id, value);
        if (old == null || !old.getString().equals(value.getString())) {
            pending.add(id);
        }
    }

    /** Whether changed values wait to be sent. */
    public boolean shouldFlushPendingChanges() {
        return !paused && !pending.isEmpty();
    }

    @Override
    public void flushPendingChanges() {
        List<String> ids = new ArrayList<>(pending);
        pending.clear();
        for (String id : ids) {
            DataSource source = new DataSource(id);
            List<IDataListener> list = listeners.get(source);
            if (list != null) {
                DataValue value = getCurrentValue(source);
                new ArrayList<>(list).forEach(l -> l.notify(source, value));
            }
        }
    }

    public void onTimeSettingChanged() {
        updateTime(ZonedDateTime.now());
        flushPendingChanges();
    }

    @Override
    public void setDebugData(DataSource source, DataValue value, boolean skipIfExists) {
        if (!skipIfExists || !debugValues.containsKey(source.getId())) {
            debugValues.put(source.getId(), value);
            pending.add(source.getId());
        }
    }

    public void setDummyEnabled(boolean dummyEnabled) {
        this.dummyEnabled = dummyEnabled;
    }

    public void setExternalModelHealth(ExternalModelHealth health) {
        this.health = health;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void resumeUpdate() {
        paused = false;
        flushPendingChanges();
    }

    @Override
    public void setAmbient(boolean ambient) {
        this.ambient = ambient;
    }

    @Override
    public void setDeviceLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void setHideInformation(boolean hide) {
        this.hideInformation = hide;
    }

    @Override
    public void destroy() {
        listeners.clear();
        pending.clear();
    }

    /** The health model changed: its step and heart-rate values go out as changed sources. */
    public static void notifyHealthDataChanged(DefaultDataProvider provider, ExternalModelHealth health, java.util.List changedSourceIds) {
        provider.health = health;
        for (Object id : changedSourceIds) {
            provider.values.put(String.valueOf(id), health.getValue(String.valueOf(id)));
            provider.pending.add(String.valueOf(id));
        }
        provider.flushPendingChanges();
    }
}
