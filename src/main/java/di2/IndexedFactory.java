/*
 * Holds a settings component and an id fixed by the chosen constructor: 0 for the component-only
 * form, 1 for the int form, 2 for the Object form.
 */
package di2;

public final class IndexedFactory {
    public int id;

    public final SettingsComponent component;

    public IndexedFactory(SettingsComponent component) {
        this(component, 0, 0);
    }

    public IndexedFactory(SettingsComponent component, int ignored) {
        this(component, 1, 0);
    }

    public IndexedFactory(SettingsComponent component, int id, int ignored) {
        this.id = id;
        this.component = component;
    }

    public IndexedFactory(SettingsComponent component, Object ignored) {
        this(component, 2, 0);
    }
}
