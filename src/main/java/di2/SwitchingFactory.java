package di2;

import injector.Factory;

import marker.Marker;

/**
 * The overload chosen, not the argument's value, sets id. No argument gives 0, Object gives 1 and
 * Marker gives 2. The marker is never stored.
 */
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
}
