/*
 * Keeps weatherInfoLiveData holding the latest WeatherInfo from the clock provider's weather
 * manager. The constructor seeds the LiveData with postValue. initialize registers a type 0
 * WelvaVikClockCallbackAdapter with the provider and, when weather is shown, registers this
 * manager as a listener and sets the current value at once. After that, onWeatherInfoUpdated
 * pushes each update, and the adapter's onClockUpdated registers or unregisters the listener as
 * the show-weather setting changes.
 */
package com.samsung.android.app.welvavik.manager;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.clockpack.plugins.clock.IWeatherManager;
import com.samsung.android.clockpack.plugins.clock.WeatherInfo;

import velmeria.LockScreenSettingData;
import app.util.ClockLog;
import app.util.LogLevel;
import kotlin.jvm.internal.Intrinsics;

public final class KeyguardWeatherManager implements IWeatherManager.Listener {
    public final WelvaVikClockProvider clockProvider;
    public final IWeatherManager weatherManager;
    /**
     * setValue, used in initialize and onWeatherInfoUpdated, must run on the main thread, while
     * the constructor's postValue may run on any thread.
     */
    public final MutableLiveData weatherInfoLiveData;
    public final WelvaVikClockCallbackAdapter callback;

    public final void initialize() {
        ClockLog.log("KeyguardWeatherManager", "initialize()", LogLevel.IMPORTANT);
        this.clockProvider.registerWelvaVikClockCallback(this.callback);
        // When weather is hidden, no listener is registered, so the LiveData keeps only the value
        // posted by the constructor until onClockUpdated registers one.
        if (this.clockProvider.isShowWeatherInfo()) {
            this.weatherManager.registerListener(this);
            this.weatherInfoLiveData.setValue(this.weatherManager.getWeatherInfo());
        }
    }

    @Override
    public final void onWeatherInfoUpdated(WeatherInfo weatherInfo) {
        Intrinsics.checkNotNullParameter(weatherInfo, "weatherInfo");
        LogLevel logLevel = LogLevel.IMPORTANT;
        ClockLog.log("KeyguardWeatherManager", "onWeatherInfoUpdated() " + weatherInfo, logLevel);
        this.weatherInfoLiveData.setValue(weatherInfo);
    }

    public KeyguardWeatherManager(WelvaVikClockProvider welvaVikClockProvider, Context context) {
        Intrinsics.checkNotNullParameter(welvaVikClockProvider, "clockProvider");
        Intrinsics.checkNotNullParameter(context, "context");
        this.clockProvider = welvaVikClockProvider;
        IWeatherManager manager = welvaVikClockProvider.getWeatherManager();
        this.weatherManager = manager;
        MutableLiveData mutableLiveData = new MutableLiveData();
        mutableLiveData.postValue(manager.getWeatherInfo());
        this.weatherInfoLiveData = mutableLiveData;
        new LockScreenSettingData(context);
        // Type 0 makes the adapter route clock callbacks to this manager, and only onClockUpdated
        // acts for that type.
        this.callback = new WelvaVikClockCallbackAdapter(0, this);
    }
}
