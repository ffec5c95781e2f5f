package app.clock.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import aod.common.AodCommonUtils;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WeatherBroadcastReceiver;
import com.samsung.android.clockpack.plugins.clock.IWeatherManager;
import com.samsung.android.clockpack.plugins.clock.WeatherInfo;

import java.util.ArrayList;
import java.util.Arrays;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The clocks' weather manager: reads the weather app's setting and current-weather rows
 * (WeatherRefreshJob), keeps the temperature, sun times and icon, and hands a WeatherInfo to the
 * registered listeners (WeatherDataUpdateJob). The weather app's date-sync broadcast refreshes it.
 */
public final class SubScreenSetting implements IWeatherManager {
    public static final String WEATHER_PACKAGE = "com.sec.android.daemonapp";
    public static final String SYNC_ACTION = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC";
    public static final Uri settingUri = Uri.parse("content://com.sec.android.daemonapp.ap.accuweather.provider/settings");
    public static final Uri weatherUri = Uri.parse("content://com.sec.android.daemonapp.ap.accuweather.provider/weatherinfo");
    /** One icon per converted icon number (0 to 29). */
    public static final int[] weatherIconIds = new int[30];

    static {
        Arrays.fill(weatherIconIds, R.drawable.clock_weather_icon);
    }

    public final Context context;
    public final WeatherBroadcastReceiver weatherProvider;
    public final SettingsHelper settingsHelper;
    public final ArrayList<IWeatherManager.Listener> callbacks = new ArrayList<>();
    /** The same listeners, as the data-update job reads them. */
    public final ArrayList<IWeatherManager.Listener> dataListeners = callbacks;
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    public String favoriteLocationKey;
    public int tempScale;
    public boolean weatherSettingLoaded;
    public Boolean hasFavoriteLocation = Boolean.FALSE;
    public float temperature;
    public int timezoneOffset;
    public long sunriseTime;
    public long sunsetTime;
    public int iconNum;
    public int convertedIconNum;
    public Drawable iconDrawable;

    public SubScreenSetting(Context context, WeatherBroadcastReceiver weatherProvider, SettingsHelper settingsHelper) {
        this.context = context;
        this.weatherProvider = weatherProvider;
        this.settingsHelper = settingsHelper;
        weatherProvider.refreshInfoRunnable = this::refreshWeatherInfo;
        context.registerReceiver(weatherProvider, new IntentFilter(SYNC_ACTION), Context.RECEIVER_EXPORTED);
    }

    /** Forgets the last reading: no temperature, no icon. */
    public static void resetWeatherInfo(SubScreenSetting setting) {
        setting.temperature = 0.0f;
        setting.iconNum = 0;
        setting.convertedIconNum = 0;
        setting.iconDrawable = null;
        setting.sunriseTime = 0L;
        setting.sunsetTime = 0L;
    }

    @Override
    public boolean isWeatherAppEnabled() {
        return AodCommonUtils.isEnabledPackage(context, WEATHER_PACKAGE);
    }

    @Override
    public boolean isLocationExist() {
        return Boolean.TRUE.equals(hasFavoriteLocation);
    }

    @Override
    public void refreshWeatherInfo() {
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new WeatherRefreshJob(this, null));
    }

    /** The temperature is shown rounded, in the weather app's scale, e.g. "21°". */
    @Override
    public WeatherInfo getWeatherInfo() {
        String text = isLocationExist() ? Math.round(temperature) + "\u00b0" : "";
        return new WeatherInfo(isLocationExist(), iconDrawable, text);
    }

    /** Day and night icons differ, so the icon is read again. */
    @Override
    public void onDarkModeChanged() {
        refreshWeatherInfo();
    }

    @Override
    public void registerListener(IWeatherManager.Listener listener) {
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }

    @Override
    public void unregisterListener(IWeatherManager.Listener listener) {
        callbacks.remove(listener);
    }

    /** The weather app may have been installed, updated or turned off. */
    @Override
    public void onPackageChanged() {
        refreshWeatherInfo();
    }
}
