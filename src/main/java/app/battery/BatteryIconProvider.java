/*
 * Makes the battery text and picks a battery icon for a charge fraction from 0 to 1. Icons step at
 * 0.3, 0.5 and 0.9. For example, 0.45 is below 0.5 and gets the 50 icon, and 0.95 falls through to
 * the full icon from the resource delegate.
 */
package app.battery;

import android.graphics.drawable.Icon;

import app.clock.TypedDelegate;
import app.complication.data.PlainTextBuilder;
import app.complication.data.TextComponent;

import com.samsung.android.app.clockpack.R;

public final class BatteryIconProvider {
    public final TypedDelegate resources;

    public BatteryIconProvider(TypedDelegate resources) {
        this.resources = resources;
    }

    public final TextComponent createBatteryText(String percent) {
        // For example, "45%" becomes "Battery 45%".
        return new PlainTextBuilder(0, String.format("Battery %s", percent)).build();
    }

    public final Icon getBatteryIcon(float level, boolean isBurnProtect) {
        if (level < 0.3F) {
            return resources.createIcon(isBurnProtect ? R.drawable.ic_battery_30_burn_protect_vector : R.drawable.ic_battery_30_vector);
        }

        if (level < 0.5F) {
            return resources.createIcon(isBurnProtect ? R.drawable.ic_battery_50_burn_protect_vector : R.drawable.ic_battery_50_vector);
        }

        if (level < 0.9F) {
            return resources.createIcon(isBurnProtect ? R.drawable.ic_battery_90_burn_protect_vector : R.drawable.ic_battery_90_vector);
        }

        return resources.createBatteryIcon(isBurnProtect);
    }
}
