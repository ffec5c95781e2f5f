/*
 * Turns battery broadcasts into complication data. onIntentReceived reads level and scale from
 * each battery-changed intent. Only when either one changed does it store them and ask the base
 * class to push an update, which calls buildData. buildData builds one of four complication types
 * from the stored level and scale. It uses text from BatteryIconProvider and icons from its
 * TypedDelegate, each icon as a normal image paired with a burn-protect image.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import app.clock.TypedDelegate;
import app.complication.ComplicationData;
import app.complication.data.ComplicationBuilder;
import app.complication.data.EmptyComplicationData;
import app.complication.data.ImageBuilder;
import app.complication.data.LongTextBuilder;
import app.complication.data.MonochromaticImageData;
import app.complication.data.TextComponent;
import app.complication.data.TextPairBuilder;
import app.complication.icon.ComplicationIcon;
import app.complication2.ProviderCallback;
import app.watch.data.ComplicationType;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class BatteryComplicationProvider extends ComplicationProvider {
    /**
     * Shares this provider through a TypedDelegate. buildData reads the delegate's resources field
     * to create the full-battery icons.
     */
    public final BatteryIconProvider iconProvider = new BatteryIconProvider(new TypedDelegate(this));

    /**
     * Before any intent arrives, level 0 and scale 100 give 0%.
     */
    public int level = 0;
    public int scale = 100;

    public BatteryComplicationProvider(Context context, int complicationId, ProviderCallback dataSource) {
        super(context, complicationId, dataSource);
    }

    @Override
    public final ComplicationData buildData(ComplicationType type, boolean preview) {
        int level = this.level;
        int scale = this.scale;

        BatteryIconProvider iconProvider = this.iconProvider;
        TypedDelegate resources = iconProvider.resources;
        ComplicationData data = null;

        // Preview shows a fixed 100% and ignores the stored level. A type not handled here leaves
        // data null, and null is returned.
        if (preview) {
            String batteryTxt = String.format(Locale.getDefault(), "%.0f%%", 100.0F);

            switch (type) {
                case RANGED_VALUE -> {
                    ComplicationBuilder rangedValueBuilder = new LongTextBuilder(100.0F, new TextComponent(batteryTxt, null));
                    data = new EmptyComplicationData(rangedValueBuilder.build(ComplicationType.RANGED_VALUE));
                    data.icon = rangedValueBuilder.icon;
                }

                case SHORT_TEXT -> {
                    data = new TextPairBuilder(new TextComponent(batteryTxt, null), new TextComponent(batteryTxt, null)).build();
                }

                case LONG_TEXT -> {
                    data = new LongTextBuilder(new TextComponent(batteryTxt, null), new TextComponent(batteryTxt, null)).build();
                }

                case MONOCHROMATIC_IMAGE -> {
                    Icon icon = resources.createBatteryIcon(true);

                    ComplicationBuilder imageBuilder = new ImageBuilder(new ComplicationIcon(icon, icon, 3), new TextComponent(batteryTxt, null));
                    data = new MonochromaticImageData(imageBuilder.build(ComplicationType.MONOCHROMATIC_IMAGE));
                    data.icon = imageBuilder.icon;
                }

                default -> {
                }
            }
        } else if (scale != 0 && level >= 0) {
            // For example, level 45 and scale 100 give percent 0.45, the text "45%" and a ranged
            // value of 45.0. A level of -1, meaning the extra was missing, takes the else branch
            // and returns empty data.
            float percent = (float) level / scale;
            String batteryTxt = String.format(Locale.getDefault(), "%.0f%%", 100.0F * percent);

            switch (type) {
                case RANGED_VALUE -> {
                    // The ranged value is the percentage from 0 to 100, not the 0 to 1 fraction.
                    ComplicationBuilder builder = new LongTextBuilder(100.0F * percent, iconProvider.createBatteryText(batteryTxt));
                    builder.icon = new ComplicationIcon(resources.createBatteryIcon(false), resources.createBatteryIcon(true), 3);
                    // Sets the builder's text to the bare percent string after it was built with
                    // the "Battery …" component.
                    builder.text = new TextComponent(batteryTxt, null);
                    data = new EmptyComplicationData(builder.build(ComplicationType.RANGED_VALUE));
                    data.icon = builder.icon;
                }

                case SHORT_TEXT -> {
                    TextPairBuilder t1b = new TextPairBuilder(new TextComponent(batteryTxt, null), iconProvider.createBatteryText(batteryTxt));
                    t1b.icon = new ComplicationIcon(resources.createBatteryIcon(false), resources.createBatteryIcon(true), 3);
                    data = t1b.build();
                }

                case LONG_TEXT -> {
                    LongTextBuilder t2b = new LongTextBuilder(iconProvider.createBatteryText(batteryTxt), iconProvider.createBatteryText(batteryTxt));
                    t2b.icon = new ComplicationIcon(resources.createBatteryIcon(false), resources.createBatteryIcon(true), 3);
                    data = t2b.build();
                }

                case MONOCHROMATIC_IMAGE -> {
                    // Only the monochromatic image steps its icon by level. The other types always
                    // use the full-battery icon from createBatteryIcon.
                    ComplicationIcon icon = new ComplicationIcon(iconProvider.getBatteryIcon(percent, false), iconProvider.getBatteryIcon(percent, true), 3);
                    ComplicationBuilder builder = new ImageBuilder(icon, iconProvider.createBatteryText(batteryTxt));

                    data = new MonochromaticImageData(builder.build(ComplicationType.MONOCHROMATIC_IMAGE));
                    data.icon = builder.icon;
                }

                // An unsupported type gets empty data here, not null as in preview.
                default -> {
                    data = new EmptyComplicationData();
                }
            }
        } else {
            return new EmptyComplicationData();
        }

        return data;
    }

    @Override
    public final List getIntentActions() {
        // Subscribes to a single broadcast action, the system battery-changed intent.
        return Arrays.asList("android.intent.action.BATTERY_CHANGED");
    }

    @Override
    public final void onIntentReceived(Intent intent) {
        // A missing extra reads as -1. A missing level then makes buildData return empty data.
        int newLevel = intent.getIntExtra("level", -1);
        int newScale = intent.getIntExtra("scale", -1);

        // Repeated broadcasts with the same level and scale are dropped, so the watch face is not
        // rebuilt needlessly.
        if (this.level != newLevel || this.scale != newScale) {
            this.level = newLevel;
            this.scale = newScale;

            super.onIntentReceived(intent);
        }
    }
}
