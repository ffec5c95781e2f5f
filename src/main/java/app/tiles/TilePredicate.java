package app.tiles;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

import java.util.function.Predicate;

/**
 * Kind 2 passes a page key whose page is enabled in the settings.
 */
public final class TilePredicate implements Predicate {
    public final int kind;
    public final SettingsHelper settingsHelper;

    public TilePredicate(int kind, SettingsHelper settingsHelper) {
        this.kind = kind;
        this.settingsHelper = settingsHelper;
    }

    @Override
    public boolean test(Object obj) {
        return this.settingsHelper.isPageEnabled((String) obj);
    }
}
