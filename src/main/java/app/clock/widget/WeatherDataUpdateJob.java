package app.clock.widget;

import android.provider.Settings;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import app.util.ClockLog;
import app.util.LogLevel;

import collect.Dispatcher;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.utils.FilterPredicate;

import java.util.ArrayList;

/**
 * Copies the current weather state into Settings.System and the settings cache, then notifies the
 * data listeners.
 */
public final class WeatherDataUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SubScreenSetting subScreenSetting;

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        SubScreenSetting setting = this.subScreenSetting;
        SettingsHelper settingsHelper = setting.settingsHelper;
        ArrayList listeners = setting.dataListeners;
        ClockLog.log("WeatherManager", "notifyDataUpdated() " + listeners.size(), LogLevel.IMPORTANT);

        try {
            String temperature = setting.getWeatherInfo().getTemperature();
            Settings.System.putString(settingsHelper.context.getContentResolver(), "clock_weather_temperature", temperature);
            // The cache entry is set to the value just written, so cached reads match the system
            // setting without a new query.
            settingsHelper.cache.getEntry("clock_weather_temperature").stringValue = temperature;
            int locationExists;
            if (setting.getWeatherInfo().isEnabled()) {
                locationExists = 1;
            } else {
                locationExists = 0;
            }

            // Stored as 1 when weather info is enabled and 0 otherwise.
            Settings.System.putInt(settingsHelper.context.getContentResolver(), "clock_weather_location_exist", locationExists);
            settingsHelper.updateIntValue(locationExists, "clock_weather_location_exist");
        } catch (IllegalArgumentException e) {
            ClockLog.logError("WeatherManager", "Failed to setting system DB: " + e.getMessage());
        }

        // Runs after the writes whether or not they succeeded.
        listeners.stream().filter(new FilterPredicate(1)).forEach(new Dispatcher(10, setting));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new WeatherDataUpdateJob(this.subScreenSetting, completion);
    }

    /**
     * Runs the job body directly on a fresh instance and returns Unit without suspending.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        WeatherDataUpdateJob job = (WeatherDataUpdateJob) this.create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    public WeatherDataUpdateJob(SubScreenSetting subScreenSetting, Continuation completion) {
        super(2, completion);
        this.subScreenSetting = subScreenSetting;
    }
}
