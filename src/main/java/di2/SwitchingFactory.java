/*
 * Injects the dependencies of one settings target, chosen by an id that the constructor overloads
 * set: the Object overload gives 1, the Marker overload 2 and the component-only form 0. Each
 * inject call reads the settings helper from the component's AppComponent and the shared setting
 * data from the SettingsComponent's providers.
 */
package di2;

import com.samsung.android.app.aod.setting.SubScreenClockStyleSettingActivity;
import com.samsung.android.app.clockpack.provider.LockContentProvider;

import injector.Factory;

import marker.Marker;

import velmeria.SubHomeSettingData;

public final class SwitchingFactory implements Factory {
    public int id;
    public final SettingsComponent component;

    public SwitchingFactory(SettingsComponent component) {
        this(component, 0);
    }

    public SwitchingFactory(SettingsComponent component, int id) {
        this.id = id;
        this.component = component;
    }

    public SwitchingFactory(SettingsComponent component, Marker marker) {
        this(component, 2);
    }

    public SwitchingFactory(SettingsComponent component, Object marker) {
        this(component, 1);
    }

    /**
     * Id 1 fills the settings provider, ids 2 and 0 the sub screen and camera cover editors (the
     * latter extends the former), each from the settings component.
     */
    @Override
    public final void inject(Object instance) {
        if (id == 1) {
            ((LockContentProvider) instance).settingsHelper = component.module.getSettingsHelper();
            return;
        }
        // Any id other than 1 casts to the sub screen activity, so an object of another type
        // throws ClassCastException here; the wallpaper defaults are a new object on each
        // injection.
        SubScreenClockStyleSettingActivity activity = (SubScreenClockStyleSettingActivity) instance;
        activity.settingsHelper = component.module.getSettingsHelper();
        activity.subUiSettings = (SubHomeSettingData) component.controllerProvider.get();
        activity.coverSettings = (SubHomeSettingData) component.layoutControllerProvider.get();
        activity.wallpaperDefaults = component.createNavigator();
    }
}
