/*
 * Members injection for a clock style layout and an application object, plus creation of a
 * navigator.
 */
package di2;

import app.coroutine.SubUIWallpaperUtils;

import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;

/**
 * The settings component's injection entry points.
 */
public interface Injector {
    void inject(ClockStyleSettingsChangerLayout layout);

    void injectSettings(Object application);

    SubUIWallpaperUtils createNavigator();
}
