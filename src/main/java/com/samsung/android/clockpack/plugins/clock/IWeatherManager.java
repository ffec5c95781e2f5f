/*
 * Contract for a weather source. It covers app and location availability checks, refresh requests,
 * the latest WeatherInfo, and pushing updates through the nested Listener.
 */
package com.samsung.android.clockpack.plugins.clock;

public interface IWeatherManager {
    boolean isWeatherAppEnabled();

    boolean isLocationExist();

    void refreshWeatherInfo();

    WeatherInfo getWeatherInfo();

    void onDarkModeChanged();

    void registerListener(Listener listener);

    void unregisterListener(Listener listener);

    void onPackageChanged();

    public interface Listener {
        void onWeatherInfoUpdated(WeatherInfo weatherInfo);
    }
}
