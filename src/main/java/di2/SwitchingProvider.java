/*
 * Returns a new SwitchingFactory on every get(), its id chosen from this provider's id: 0 gives
 * factory id 1, 1 gives id 2, and any other id gives factory id 0.
 */
package di2;

import javax.inject.Provider;

public final class SwitchingProvider implements Provider {

    public final int id;
    public final SettingsComponent component;

    public SwitchingProvider(SettingsComponent component, int id) {
        this.id = id;
        this.component = component;
    }

    @Override
    public final Object get() {
        int id = this.id;
        SettingsComponent component = this.component;
        switch (id) {
            case 0:
                return new SwitchingFactory(component.self, (Object) null);
            case 1:
                // an untyped null selects the Marker overload
                return new SwitchingFactory(component.self, null);
            default:
                return new SwitchingFactory(component.self);
        }
    }
}
