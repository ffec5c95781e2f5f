/*
 * Styles an informative preset clock face whose look depends on clockType, with one dual-time
 * layout (clockType 110009, where isNotDualTimeMode is false) and the other layouts.
 * onFinishInflate finds the views, initClockContainer sets backgrounds and layout for the type,
 * setModuleView maps module names from JSON onto those views, and onTransitionUpdate recolours
 * them as the palette animates. Outside dual-time, the battery and notification text keep a fixed
 * preset colour (applyPresetTextColor, rerun on data and wallpaper changes) while their container
 * is tinted. In dual-time they follow the palette colour. Doze copies of the views get a clamped
 * colour and a background at 15% of its alpha.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.widget.battery.BatteryMeterView;

import androidx.constraintlayout.widget.ConstraintSet;

import app.clock.display.ClockProviderComponent;

import java.util.HashMap;

import app.clock.transition.ClockLayoutHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ClockLog;
import app.util.ClockPackUtils;

public class InformativePresetClockView extends ClockProviderComponent {
    public ViewGroup batteryNotiContainer;
    public ViewGroup dateContainer;
    public ViewGroup dualTimeContainer;
    public ImageView dualTimeMiddleDivider;
    public ViewGroup rootContainer;
    public ImageView stampView;
    public ViewGroup spareContainer;
    public TextView colonText;

    public InformativePresetClockView(Context mContext, AttributeSet mAttrs) {
        super(mContext, mAttrs);
    }

    /**
     * Sets the fill of each view's background only where that background is a GradientDrawable.
     * Null views and other drawable types are skipped without error, so a layout lacking one of
     * the views still works.
     */
    public static void applyFillColor(int color, View... views) {
        for (View view : views) {
            if (view != null && (view.getBackground() instanceof GradientDrawable)) {
                ((GradientDrawable) view.getBackground()).setColor(color);
            }
        }
    }

    /**
     * Skips the same views as applyFillColor but sets a stroke of the given pixel width instead of
     * the fill. GradientDrawable.setStroke takes width first and colour second, the reverse of
     * this method's parameters.
     */
    public static void applyStrokeColor(int color, int width, View... views) {
        for (View view : views) {
            if (view != null && (view.getBackground() instanceof GradientDrawable)) {
                ((GradientDrawable) view.getBackground()).setStroke(width, color);
            }
        }
    }

    /**
     * After the base class reacts, battery and notification colours are reset to the preset
     * colour. In dual-time, the minute, colon, locale and home-time views and the clock icons and
     * divider also get that fixed preset colour.
     */
    @Override
    public final void onWhiteWallpaperChanged() {
        super.onWhiteWallpaperChanged();
        applyPresetTextColor();
        if (!isNotDualTimeMode()) {
            Resources resources = getResources();
            int color = resources.getColor(R.color.common_clock_informative_preset_text_color, null);
            AbsClockView.setTextColors(color, new TextView[]{this.minuteText, this.colonText, this.roamingLocaleText, this.homeHourMinText, this.homeLocaleText});
            ClockPackUtils.setImageTint(color, this.roamingClockIcon, this.homeClockIcon, this.dualTimeMiddleDivider);
        }
    }

    @Override
    public ViewGroup getClockRootContainer() {
        return this.rootContainer;
    }

    /**
     * Shortcut views are always drawn fully opaque on this face.
     */
    @Override
    public float getShortcutAlpha() {
        return 1.0f;
    }

    /**
     * Runs for each animation step. Every palette-driven view takes progressItem.getLastColor(),
     * so fromItem, toItem and fraction matter here only through the base class.
     */
    @Override
    public final void onTransitionUpdate(final PaletteItem fromItem, final PaletteItem toItem, final PaletteItem progressItem, final float fraction) {
        super.onTransitionUpdate(fromItem, toItem, progressItem, fraction);
        int color = progressItem.getLastColor();
        // The home time text and icon take the palette colour only in a roaming preset outside
        // dual-time. In dual-time, onWhiteWallpaperChanged gives them the preset colour instead.
        if (isRoamingPreset() && isNotDualTimeMode()) {
            AbsClockView.setTextColors(color, this.homeHourMinText);
            ClockPackUtils.setImageTint(color, this.homeClockIcon);
        }
        AbsClockView.setTextColors(color, this.dateTextView);
        ClockPackUtils.setImageTint(color, this.stampView);
        // Outside dual-time, the battery and notification text keeps the preset colour from
        // applyPresetTextColor and only its container is tinted. In dual-time, the text, icon and
        // meter take the palette colour directly.
        if (isNotDualTimeMode()) {
            ViewGroup viewGroup = this.batteryNotiContainer;
            if (viewGroup != null) {
                viewGroup.setBackgroundTintList(ColorStateList.valueOf(color));
            }
        } else {
            AbsClockView.setTextColors(color, new TextView[]{this.batteryText, this.notiText});
            ClockPackUtils.setImageTint(color, this.notiIcon);
            BatteryMeterView batteryMeterView = this.batteryMeter;
            if (batteryMeterView != null) {
                batteryMeterView.setWhiteWallpaper(this.whiteWallpaper);
                this.batteryMeter.setChargeColor(color);
            }
        }
        // Dual-time boxes are filled solid with the colour. Other layouts keep their fill and get
        // an outlined hour-minute box, with the stroke width taken from a dimension resource and
        // the digits coloured to match.
        if (!isNotDualTimeMode()) {
            applyFillColor(color, this.hourMinArea, this.dualTimeContainer);
        } else {
            Resources resources = getResources();
            applyStrokeColor(color, resources.getDimensionPixelOffset(R.dimen.common_clock_informative_background_stroke), this.hourMinArea);
            AbsClockView.setTextColors(color, new TextView[]{this.hourText, this.minuteText, this.colonText});
        }
        int baseGrayLevel = getBaseGrayLevel();
        // Doze text and icons use the palette colour passed through clampColorValue with the base
        // gray level, not the raw colour.
        int dozeColor = ClockPackUtils.clampColorValue(color, baseGrayLevel);
        // Doze backgrounds keep the hue but only 15% of the alpha, truncated. An opaque colour
        // with alpha 255 gives 255 × 0.15 = 38.25, so 38.
        int dozeAlpha = (int) (((float) Color.alpha(color)) * 0.15f);
        int dozeBackgroundColor = Color.argb(dozeAlpha, Color.red(color), Color.green(color), Color.blue(color));
        AbsClockView.setTextColors(dozeColor, new TextView[]{this.dozeHourMinText, this.dozeHourText, this.dozeMinuteText, this.dozeDateText, this.dozeBatteryText, this.dozeNotiText, this.dozeHomeHourMinText, this.dozeRoamingLocaleText, this.dozeHomeLocaleText});
        ClockPackUtils.setImageTint(dozeColor, this.dozeNotiIcon, this.dozeHomeClockIcon, this.dozeRoamingClockIcon, this.dozeDualMiddleDivider);
        BatteryMeterView batteryMeterView2 = this.dozeBatteryMeter;
        if (batteryMeterView2 != null) {
            batteryMeterView2.setWhiteWallpaper(this.whiteWallpaper);
            this.dozeBatteryMeter.setChargeColor(dozeColor);
        }
        // These containers are filled in both modes, but only when their background is a
        // GradientDrawable. Outside dual-time, initClockContainer gives them the preset
        // battery/notification background.
        applyFillColor(dozeBackgroundColor, this.dozeBatteryContainer, this.dozeNotiContainer, this.dozeHomeClockContainer);
        if (!isNotDualTimeMode()) {
            applyFillColor(dozeBackgroundColor, this.dozeHourMinArea, this.dozeDualTimeContainer);
        } else {
            AbsClockView.setTextColors(dozeColor, new TextView[]{this.dozeHourMinText, this.dozeHourText, this.dozeMinuteText, this.dozeDateText, this.dozeBatteryText, this.dozeNotiText, this.dozeHomeHourMinText});
            Resources resources2 = getResources();
            applyStrokeColor(dozeColor, resources2.getDimensionPixelOffset(R.dimen.common_clock_informative_doze_background_stroke), this.dozeHourMinArea);
        }
    }

    /**
     * rootContainer must be found before the ClockLayoutHelper is built, because the helper takes
     * it, together with imageFrame, at construction. battery_container becomes extraContainer and
     * the icon-only notification container becomes spareContainer. setModuleView reads these
     * fields, so if it runs before inflation they are null and every module is skipped.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ClockLog.logInfo(this.tag, "onFinishInflate");
        this.rootContainer = findViewById(R.id.root_container);
        this.hourMinArea = (ViewGroup) findViewById(R.id.common_time_area_hour_min);
        this.dateContainer = findViewById(R.id.common_date_container);
        this.dateTextView = (TextView) findViewById(R.id.common_date);
        this.batteryNotiContainer = findViewById(R.id.battery_noti_container);
        this.extraContainer = (ViewGroup) findViewById(R.id.battery_container);
        this.spareContainer = findViewById(R.id.notification_icononly_container_informative);
        this.colonText = findViewById(R.id.common_colon);
        this.shortcutContainer = (ViewGroup) findViewById(R.id.shortcut_container);
        this.shortcutBackground = (ViewGroup) findViewById(R.id.shortcut_background_container);
        this.stampView = findViewById(R.id.stamp_view);
        this.mTransitionController = new ClockLayoutHelper(this, this.rootContainer, this.imageFrame, false);
        this.dualTimeContainer = findViewById(R.id.common_dual_time_container);
        this.dualTimeMiddleDivider = findViewById(R.id.common_dual_time_middle_divider);
        setDozeDateFormat(this.dateText.toString());
        setDozeDateTimeZone("");
    }

    /**
     * After the base set-up, and only outside dual-time, the three doze containers get the preset
     * battery/notification drawable, which onTransitionUpdate later fills through applyFillColor.
     * Roaming presets then adjust the layout by clockType. Other presets and other types change
     * nothing more.
     */
    @Override
    public final void initClockContainer() {
        super.initClockContainer();
        if (!(this.dozeBatteryContainer == null || !isNotDualTimeMode() || this.dozeBatteryContainer == null)) {
            Resources resources = getResources();
            this.dozeBatteryContainer.setBackground(resources.getDrawable(R.drawable.common_informative_preset_battery_noti_background, null));
        }
        if (!(this.dozeNotiContainer == null || !isNotDualTimeMode() || this.dozeNotiContainer == null)) {
            Resources resources2 = getResources();
            this.dozeNotiContainer.setBackground(resources2.getDrawable(R.drawable.common_informative_preset_battery_noti_background, null));
        }
        if (!(this.dozeHomeClockContainer == null || !isNotDualTimeMode() || this.dozeHomeClockContainer == null)) {
            Resources resources3 = getResources();
            this.dozeHomeClockContainer.setBackground(resources3.getDrawable(R.drawable.common_informative_preset_battery_noti_background, null));
        }
        if (isRoamingPreset()) {
            switch (this.clockType) {
                // Dual-time hides the single hour-minute box (GONE) and shows the dual-time
                // container (VISIBLE).
                case 110009:
                    AbsClockView.setViewVisibility(this.hourMinArea, 8);
                    AbsClockView.setViewVisibility(this.dualTimeContainer, 0);
                    return;
                // This type moves the date to sit after the hour-minute box. It clones the root's
                // current constraints, clears the date's end link, ties its start to the box's end
                // and applies the set back. Nothing happens unless both views exist and the root
                // is a ConstraintLayout.
                case 110008:
                    if (this.dateContainer != null && this.hourMinArea != null) {
                        ViewGroup parent = this.rootContainer;
                        if (parent != null && (parent instanceof ConstraintLayout)) {
                            ConstraintLayout rootContainer2 = (ConstraintLayout) parent;
                            ConstraintSet constraintSet = new ConstraintSet();
                            constraintSet.clone(rootContainer2);
                            constraintSet.clear(this.dateContainer.getId(), ConstraintSet.END);
                            int dateContainerId = this.dateContainer.getId();
                            int hourMinAreaId = this.hourMinArea.getId();
                            int param = getResources().getDimensionPixelOffset(R.dimen.common_clock_informative_i_date_margin_start);
                            // The start follows hourMinArea's end; connect also drops any start-to-start
                            // link, so only that link positions the date.
                            constraintSet.connect(dateContainerId, ConstraintSet.START, hourMinAreaId, ConstraintSet.END, param);
                            constraintSet.applyTo(rootContainer2);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The preset battery/notification colour is reapplied after the base class handles the new
     * module data.
     */
    @Override
    public void setModuleData(String data) {
        super.setModuleData(data);
        applyPresetTextColor();
    }

    /**
     * Expects a JSON array of objects, each with string fields id and name. For example,
     * [{"id":"a","name":"stamp"}] registers stampView under id a in moduleViewMap. Names not
     * listed, or whose view is null, are skipped, and views of dynamic modules are also added to
     * hideModuleList. A JSONException, such as an entry without an id, is printed and ends the
     * loop, so earlier entries stay registered and later ones are dropped.
     */
    @Override
    public void setModuleView(String data) {
        View view;
        try {
            JSONArray views = new JSONArray(data);
            for (int moduleIndex = 0; moduleIndex < views.length(); moduleIndex++) {
                JSONObject jsonObject = views.getJSONObject(moduleIndex);
                String id = jsonObject.getString("id");
                String moduleName = jsonObject.getString("name");
                switch (moduleName) {
                    case "stamp":
                        view = this.stampView;
                        break;
                    case "image_masking":
                        view = this.imageFrame;
                        break;
                    // All five time module names map to the same hour-minute area.
                    case "digital_time_1x2":
                    case "digital_time_g":
                    case "digital_time_h":
                    case "digital_time_i":
                    case "digital_time_j":
                        view = this.hourMinArea;
                        break;
                    case "shortcut_1x1":
                        view = this.shortcutContainer;
                        break;
                    case "noti_1x1":
                        view = this.spareContainer;
                        break;
                    case "date_1x2":
                        view = this.dateTextView;
                        break;
                    case "battery_1x1":
                        view = this.extraContainer;
                        break;
                    default:
                        view = null;
                        break;
                }
                if (view != null) {
                    // Image masking also reshapes the frame and tints shapeBackground with the
                    // module background colour.
                    if ("image_masking".equals(moduleName)) {
                        setImageFrameShape(view);
                        ClockPackUtils.setImageTint(getResources().getColor(R.color.common_module_background_color, null), this.shapeBackground);
                    }
                    this.moduleViewMap.put(id, view);
                    if (ClockProviderComponent.isDynamicModule(moduleName)) {
                        this.hideModuleList.add(view);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every clockType except 110009, which the rest of this class treats as the
     * dual-time layout.
     */
    public final boolean isNotDualTimeMode() {
        return this.clockType != 110009;
    }

    /**
     * Acts only outside dual-time, fixing battery and notification text, icon and meter charge
     * colour to the preset text colour. In dual-time, these follow the palette in
     * onTransitionUpdate instead.
     */
    public final void applyPresetTextColor() {
        if (isNotDualTimeMode()) {
            Resources resources = getResources();
            int color = resources.getColor(R.color.common_clock_informative_preset_text_color, null);
            AbsClockView.setTextColors(color, new TextView[]{this.batteryText, this.notiText});
            ClockPackUtils.setImageTint(color, this.notiIcon);
            BatteryMeterView batteryMeterView = this.batteryMeter;
            if (batteryMeterView != null) {
                batteryMeterView.setWhiteWallpaper(this.whiteWallpaper);
                this.batteryMeter.setChargeColor(color);
            }
        }
    }
}
