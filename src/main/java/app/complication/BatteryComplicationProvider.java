/*
 * Turns the latest battery broadcast into complication data for the watch face. onIntentReceived
 * records the level and scale from each ACTION_BATTERY_CHANGED intent. Only when either value
 * changed does it hand off to the base class, which calls createData for each slot whose default
 * system provider is this one. createData picks a layout per complication type from the stored
 * reading and uses the helper for status text and level-bucketed icons. Ambient output instead
 * shows a fixed 100 percent text and never reads the stored values.
 */
package app.complication;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.BatteryManager;

import com.samsung.watchface.data.common.complication.Complication;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.common.util.CommonUtils;
import complicationdata.ComplicationIcon;
import complicationdata.EmptyData;
import complicationdata.LongTextData;
import complicationdata.LongTextPayment;
import complicationdata.MonoImageData;
import complicationdata.MonoImagePayment;
import complicationdata.PaymentBase;
import complicationdata.PaymentCard;
import complicationdata.PaymentData;
import complicationdata.RangedData;
import complicationdata.RangedPayment;
import complicationdata.ShortTextPayment;
import app.util.ClockLog;
import app.util.LogLevel;
import provider.ProviderContext;

public final class BatteryComplicationProvider extends ComplicationProvider {
    /**
     * Raw EXTRA_LEVEL from the last broadcast. It starts at 0 and becomes -1 when the intent lacks
     * the extra, which makes createData return EmptyData.
     */
    public int batteryLevel;
    /**
     * Raw EXTRA_SCALE, starting at 100, so before any broadcast the interactive text reads 0%. A
     * zero scale yields EmptyData, so no infinite or NaN percentage is ever formatted.
     */
    public int batteryScale;
    public final BatteryIconHelper batteryHelper;

    public BatteryComplicationProvider(Context context, int watchFaceId, ProviderContext dataSource) {
        super(context, watchFaceId, dataSource);

        this.batteryLevel = 0;
        this.batteryScale = 100;
        // The helper and this provider share one l_2 loader, and createData reads it back through
        // the helper's iconLoader field.
        this.batteryHelper = new BatteryIconHelper(new com.bumptech.glide.manager.l_2(this));
    }

    /**
     * Ambient mode ignores the stored reading. Interactive mode turns level/scale into a fraction
     * f and a rounded percentage string, then builds one payload per type, with EmptyData for
     * unsupported types.
     */
    @Override
    public final PaymentData createData(Complication.Type type, boolean ambient) {
        PaymentData data;
        int level = this.batteryLevel;
        int scale = this.batteryScale;
        BatteryIconHelper helper = this.batteryHelper;
        com.bumptech.glide.manager.l_2 iconLoader = helper.iconLoader;

        if (ambient) {
            // Formats 100 with no decimals plus a literal percent sign, giving 100% with digits in
            // the default locale.
            String text = String.format( Locale.getDefault(), "%.0f%%", 100f);

            switch (type) {
                case RANGED_VALUE:
                    PaymentCard card1 = new PaymentCard( text, null);
                    PaymentBase payment1 = new RangedPayment(100f, card1);
                    data = new RangedData(payment1.template(Complication.Type.RANGED_VALUE));
                    data.icon = payment1.icon;
                    break;
                case SHORT_TEXT:
                    PaymentCard textCard = new PaymentCard( text, null);
                    PaymentCard title = new PaymentCard( text, null);
                    ShortTextPayment payment2 = new ShortTextPayment(textCard, title);
                    data = payment2.build();
                    break;
                case LONG_TEXT:
                    PaymentCard card2 = new PaymentCard( text, null);
                    PaymentCard ltTitle = new PaymentCard( text, null);
                    PaymentBase payment3 = new LongTextPayment(card2, ltTitle);
                    data = new LongTextData(payment3.template(Complication.Type.LONG_TEXT));
                    data.icon = payment3.icon;
                    break;
                case MONOCHROMATIC_IMAGE:
                    // The loader's ambient battery icon serves as both the normal and the ambient
                    // image.
                    Icon ambientIcon = iconLoader.createBatteryIcon(true);
                    ComplicationIcon icon4 = new ComplicationIcon(ambientIcon, ambientIcon,1);
                    PaymentCard monoText = new PaymentCard( text, null);
                    PaymentBase payment4 = new MonoImagePayment(icon4, monoText);
                    data = new MonoImageData(payment4.template(Complication.Type.MONOCHROMATIC_IMAGE));
                    data.icon = payment4.icon;
                    break;
                default:
                    data = new EmptyData();
                    break;
            }
        } else {
            // No data while the scale is zero or the level is unknown
            if (scale == 0 || level < 0) {
                data = new EmptyData();
            } else {
                // Example: level 3 with scale 5 gives f = 0.6 and the text 60%, and level 57 of
                // 100 gives 0.57 and 57%. %.0f rounds to the nearest whole percent.
                float f = (float) level / scale;
                String formatted = String.format(Locale.getDefault(), "%.0f%%", f * 100f);

                switch (type) {
                    case RANGED_VALUE:
                        PaymentCard statusCard1 = helper.batteryText(formatted);
                        // The ranged value is the percentage, not the fraction. The status card
                        // passed here is replaced below by a plain percentage card before
                        // templating, so only the plain text reaches the data.
                        PaymentBase payment1 = new RangedPayment(f * 100f, statusCard1);
                        Icon icon1 = iconLoader.createBatteryIcon(false);
                        Icon ambientIcon1 = iconLoader.createBatteryIcon(true);
                        payment1.icon = new ComplicationIcon(icon1, ambientIcon1, 1);
                        PaymentCard textBody1 = new PaymentCard( formatted, null);
                        payment1.card = textBody1;
                        data = new RangedData(payment1.template(Complication.Type.RANGED_VALUE));
                        data.icon = payment1.icon;
                        break;
                    case SHORT_TEXT:
                        PaymentCard textCard = new PaymentCard( formatted, null);
                        PaymentCard statusCard2 = helper.batteryText(formatted);
                        // The plain percentage is the main text and the helper's status text is
                        // the title.
                        ShortTextPayment payment2 = new ShortTextPayment(textCard, statusCard2);
                        Icon icon2 = iconLoader.createBatteryIcon(false);
                        Icon ambientIcon2 = iconLoader.createBatteryIcon(true);
                        payment2.icon = new ComplicationIcon(icon2, ambientIcon2, 1);
                        data = payment2.build();
                        break;
                    case LONG_TEXT:
                        PaymentCard statusCard3 = helper.batteryText(formatted);
                        PaymentCard statusCard4 = helper.batteryText(formatted);
                        PaymentBase payment3 = new LongTextPayment(statusCard3, statusCard4);
                        Icon icon3 = iconLoader.createBatteryIcon(false);
                        Icon ambientIcon3 = iconLoader.createBatteryIcon(true);
                        payment3.icon = new ComplicationIcon(icon3, ambientIcon3, 1);
                        data = new LongTextData(payment3.template(Complication.Type.LONG_TEXT));
                        data.icon = payment3.icon;
                        break;
                    case MONOCHROMATIC_IMAGE:
                        // Only this type picks an icon by level bucket through batteryIcon. The
                        // other types use the loader's full battery icon whatever the level.
                        Icon normalIcon = helper.batteryIcon(f, false);
                        Icon ambientIconMono = helper.batteryIcon(f, true);
                        ComplicationIcon icon4 = new ComplicationIcon(normalIcon, ambientIconMono, 1);
                        PaymentCard monoText = helper.batteryText(formatted);
                        PaymentBase payment4 = new MonoImagePayment(icon4, monoText);
                        data = new MonoImageData(payment4.template(Complication.Type.MONOCHROMATIC_IMAGE));
                        data.icon = payment4.icon;
                        break;
                    default:
                        data = new EmptyData();
                        break;
                }
            }
        }
        return data;
    }

    @Override
    public final List getWatchedActions() {
        return Arrays.asList(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    public final void onIntentReceived(Intent intent) {
        // A missing extra reads as -1, and a level of -1 later makes createData return EmptyData.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        ClockLog.log("BatteryProvider", CommonUtils.concatIntStringInt("onActionReceived level=", level, " scale=", scale), LogLevel.IMPORTANT);

        // ACTION_BATTERY_CHANGED also reports charging state, temperature and voltage, so repeats
        // with an unchanged level and scale are dropped without redrawing. The fields are set
        // before the base call because the refresh reads them through createData.
        if (this.batteryLevel != level || this.batteryScale != scale) {
            this.batteryLevel = level;
            this.batteryScale = scale;
            super.onIntentReceived(intent);
        }
    }
}
