/*
 * Holds one plugin's fixed identity (kind, label, category, availability) together with its
 * mutable presenter, size and current PluginState.
 */
package fendedex;

import com.samsung.android.clockpack.plugins.Category;

import clock.style.BaseModel;

import presenter.PluginPresenter;

/**
 * Central model object for all state about a particular plugin.
 */
public final class PluginEntry extends BaseModel {

    public PluginPresenter presenter;

    public PluginSize size;

    public PluginState changes;

    public final int kind;
    public final String label;
    public final Category category;
    public final boolean available;
    public boolean attached = false;

    public PluginEntry(int kind, String label, Category category, boolean available) {
        this.kind = kind;
        this.label = label;
        this.category = category;
        this.available = available;
    }

    public final void setState(PluginState newState) {
        // Compares references, so any new state object calls notifyChange(1), even when it is
        // equal to the old one.
        if (changes!=newState) notifyChange(1);
        changes = newState;
    }

}
