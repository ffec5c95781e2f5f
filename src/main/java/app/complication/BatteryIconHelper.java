/*
 * Turns battery values into status text cards and level-bucketed icons for the battery provider,
 * leaving resource loading to the shared l_2 loader.
 */
package app.complication;

import android.graphics.drawable.Icon;

import com.samsung.android.app.clockpack.R;

import complicationdata.PaymentCard;
import complicationdata.PaymentCardBuilder;

public final class BatteryIconHelper {
    public final com.bumptech.glide.manager.l_2 iconLoader;

    public BatteryIconHelper(com.bumptech.glide.manager.l_2 iconLoader) {
        this.iconLoader = iconLoader;
    }

    /**
     * Prefixes the already formatted percentage, so 57% becomes Battery 57%.
     */
    public final PaymentCard batteryText(String value) {
        String text;
        iconLoader.getClass();
        text = String.format( "Battery %s", value);
        return new PaymentCardBuilder(0, text).build();
    }

    /**
     * value is a fraction of the full scale. Below 0.3 gives the 30 drawable, below 0.5 the 50,
     * below 0.9 the 90, and 0.9 or more the loader's full battery icon, so 0.57 lands on the 90
     * drawable. ambient selects the burn-protect variants.
     */
    public final Icon batteryIcon(float value, boolean ambient) {
        Icon icon;
        com.bumptech.glide.manager.l_2 loader = this.iconLoader;

        int ambientDrawableId = ambient 
                ? R.drawable.ic_battery_30_burn_protect_vector 
                : R.drawable.ic_battery_30_vector;

        if (value < 0.3f) {
            loader.getClass();
            icon = loader.createIconWithResource(
                    ambientDrawableId);
        } else if (value < 0.5f) {
            loader.getClass();
            icon = loader.createIconWithResource(
                    ambient ? R.drawable.ic_battery_50_burn_protect_vector : R.drawable.ic_battery_50_vector);
        } else if (value < 0.9f) {
            loader.getClass();
            icon = loader.createIconWithResource(
                    ambient ? R.drawable.ic_battery_90_burn_protect_vector : R.drawable.ic_battery_90_vector);
        } else {
            icon = loader.createBatteryIcon(ambient);
        }

        return icon;
    }
}
