/*
 * Passes color-picker changes and preview tab selections to a ClockStyleSettingsChangerLayout,
 * updating its color fields and its clock state.
 */
package app.clock.settings;

import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import com.samsung.android.clockpack.plugins.Category;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

public final class ClockStyleColorListener implements OnItemSelectedListener, androidx.picker3.widget.k_2 {
    public final ClockStyleSettingsChangerLayout layout;

    /**
     * AOD colors are brightness-clamped and kept as the last selected color; other categories keep
     * the raw color in the lock picker field.
     */
    public final void a(int color) {
        ClockLog.log("ClockStyleSettingsChangerLayout", String.format("onColorChanged: %s", ClockStyleSettingsChangerLayout.toHexColor(color)), LogLevel.IMPORTANT);
        if (this.layout.mCategory == Category.AOD) {
            int clampColorBrightness = ClockPackUtils.clampColorBrightness(color);
            ClockLog.log("ClockStyleSettingsChangerLayout", String.format("onColorChanged: tone downed > %s",
                    ClockStyleSettingsChangerLayout.toHexColor(clampColorBrightness)), LogLevel.IMPORTANT);
            this.layout.mLastSelectedColor = clampColorBrightness;
            return;
        }
        this.layout.mLockPickerColor = color;
    }

    @Override // app.clock.settings.OnItemSelectedListener
    public final void onItemSelected(PreviewTab tab, int i2) {
        boolean z = true;
        ClockStyleSettingsChangerLayout layout = this.layout;
        // Branches on the enum ordinal, so cases 0 and 1 depend on CUSTOM_INDEX and
        // BACKGROUND_INDEX keeping their order in PreviewTab.
        switch (tab.ordinal()) {
            case 0:
                // Reselecting the current index skips both the update and the notification, while
                // -1 is always applied: with backgroundIndex 3, choosing 3 does nothing and
                // choosing 2 stores 2 and refreshes.
                if (i2 != -1 && layout.mClockState.customIndex == i2) {
                    z = false;
                    break;
                }
                layout.mClockState.adjustCustomIndex(i2, layout.mCategory);
                break;
            case 1:
                if (i2 != -1 && layout.mClockState.backgroundIndex == i2) {
                    z = false;
                    break;
                }
                layout.mClockState.backgroundIndex = i2;
                break;
            default:
                z = false;
                break;
        }
        // Listeners are notified before the palette adapters refresh.
        if (z) {
            layout.mClockState.notifyListeners();
            layout.updatePaletteAdapters();
        }
    }

    public ClockStyleColorListener(ClockStyleSettingsChangerLayout clockStyleSettingsChangerLayout) {
        this.layout = clockStyleSettingsChangerLayout;
    }
}
