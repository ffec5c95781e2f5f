/*
 * Immutable settings for one clock style, copied from the constructor arguments into public final
 * fields. The items list is never null after construction, and accepts() decides from the visible
 * and restricted flags whether the style may be offered for a given pair of versions.
 */
package clock.style;

import android.content.Context;

import app.data.StyleProvider;
import app.provider.DefaultStyleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class ClockStyleConfig {
    public final Context context;
    public final StyleProvider provider;
    public final PaletteMapper palette;
    public final String name;
    public final List items;
    public final List extras;
    public final boolean locked;
    public final boolean restricted;
    public final boolean visible;
    public final boolean retained;
    public final SettingsClickListener settings;
    public final Executor executor;

    /**
     * The secondary executor parameter is accepted here but is not stored in any field.
     */
    public ClockStyleConfig(
            Context context,
            String name,
            DefaultStyleProvider provider,
            PaletteMapper palette,
            boolean isRetained,
            SettingsClickListener settings,
            Executor executor,
            Executor secondaryExecutor,
            boolean isVisible,
            boolean isRestricted,
            ArrayList items) {
        this.provider = provider;
        this.context = context;
        this.name = name;
        this.palette = palette;
        this.retained = isRetained;
        this.settings = settings;
        this.executor = executor;
        // Always false here; no constructor argument sets it.
        this.locked = false;
        this.visible = isVisible;
        this.restricted = isRestricted;

        List effectiveItems;
        // A null list becomes an immutable empty list, so readers can iterate items without a null
        // check.
        if (items == null) {
            effectiveItems = Collections.emptyList();
        } else {
            effectiveItems = items;
        }
        this.items = effectiveItems;
        // Always an immutable empty list after construction.
        this.extras = Collections.emptyList();
    }

    /**
     * A style is rejected only when it is both restricted and needs a newer version than the
     * current one; otherwise visibility decides. For example, accepts(5, 3) on a restricted style
     * returns false, while accepts(3, 5) on the same style returns visible.
     */
    public final boolean accepts(int requiredVersion, int currentVersion) {
        boolean outdated = requiredVersion > currentVersion;
        if (outdated && this.restricted) {
            return false;
        } else {
            return this.visible;
        }
    }
}
