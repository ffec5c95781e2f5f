/*
 * Shows a world clock face made of up to four per-city clock views, with an optional battery view
 * and divider images. setCities rebuilds the city views from a city list, and createCityClockView
 * seeds each new view with the parent's current category, burn-in, suspend and text-size state.
 * Nearly every setter and callback calls the base class and then repeats the same call on each
 * entry of cityClockViews, so that list is the state that keeps the children in step.
 * onFinishInflate has to run before setCities, because setCities uses cityRootContainer without a
 * null check, and scale requests made before attachment are held until onAttachedToWindow.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import battery.ui.BatteryLevelView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockPositionInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.clockpack.plugins.clock.extension.PreviewExtension;
import com.samsung.android.clockpack.plugins.clock.extension.WorldClockExtension;
import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;

import aod.common.AodCommonUtils;

import app.clock.ext.ScaleModeExtension;
import datetime.DateTimeInfo;
import app.clock.widget.ClockInfoManager;

import java.util.ArrayList;

import viewpager.ScaleParam;

public class WorldClockView extends AbsClockView implements WorldClockExtension, PreviewExtension, ScaleModeExtension {
    /**
     * Every city clock created by setCities, in slot order, so index 0 is the roaming clock. The
     * camera-cover divider view is never added here, so none of the broadcasts below reach it.
     * Only setCities clears this list.
     */
    public final ArrayList<CityClockView> cityClockViews = new ArrayList<>();
    public BatteryLevelView batteryContainer;

    public LinearLayout cityRootContainer;
    public LinearLayout marginContainer;
    public ImageView topDivider;
    public ImageView middleDivider;
    public ImageView bottomDivider;
    public LinearLayout timeDateContainer;
    public LinearLayout worldClockContainer;
    /**
     * True only when setCities receives exactly four cities. createCityClockView reads it, so it
     * has to be set before the first child of a rebuild is created.
     */
    public boolean textSizeSmall;

    /**
     * A scale request saved by applyScaleMode while the view is detached. A later request
     * overwrites an earlier one, so only the last is applied on attach.
     */
    public boolean scaleModePending = false;
    public ScaleParam pendingScaleMode;
    public int pendingScaleValue;

    public WorldClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0, 0);
    }

    /**
     * Picks the child layout by category: SUB_UI, CAMERA_COVER and SUB_LAUNCHER each have their
     * own layout, and every other category falls back to the default city layout.
     */
    private int getCityClockLayoutId() {
        if (getCategory() == Category.SUB_UI) {
            return R.layout.common_layout_city_clock_sub;

        } else if (getCategory() == Category.CAMERA_COVER) {
            return R.layout.common_layout_city_clock_cover_ui;

        } else if (getCategory() == Category.SUB_LAUNCHER) {
            return R.layout.common_layout_city_clock_sub_large;

        }

        return R.layout.common_layout_city_clock;
    }

    /**
     * Builds and tracks the clock for slots after the first. Doze amount and dozing are set here
     * because createCityClockView does not copy them. Adding the view to cityClockViews is what
     * lets later broadcasts reach it.
     */
    public final void addCityView(ViewGroup root, City city) {
        root.setVisibility(VISIBLE);
        CityClockView child = createCityClockView();
        child.setCityName(city.getName());
        child.setTimeZone(city.getTimeZoneID());
        child.setDozeAmount(dozeAmount);
        child.setDozing(dozing);
        root.addView(child);
        cityClockViews.add(child);
    }

    /**
     * Returns early when the value matches the base field. The comparison happens before super
     * updates that field, so children are only touched on a real change.
     */
    @Override
    public void setAntiScreenBurnIn(boolean antiBurnIn) {
        if (antiBurnIn == antiScreenBurnIn) {
            return;
        }
        super.setAntiScreenBurnIn(antiBurnIn);
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setAntiScreenBurnIn(antiBurnIn);
        }

    }

    @Override
    public void setCMFPalette(boolean cmfPalette) {
        super.setCMFPalette(cmfPalette);
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setCMFPalette(cmfPalette);
        }
    }

    @Override
    public void setCategory(Category category) {
        super.setCategory(category);

        if (batteryContainer != null) {
            batteryContainer.setCategory(category);
        }
    }

    /**
     * Rebuilds every city view from scratch. Because inflate is given cityRootContainer as its
     * root, it attaches the container layout and returns cityRootContainer itself, so the children
     * are added there. A null or empty array leaves only the freshly inflated container. Slot 0
     * takes neither the city's name nor its time zone: it shows the roaming label and no time zone
     * is set. Slots 1 to 3 use each city's own name and zone, and items past the fourth are
     * ignored.
     */
    @Override
    public void setCities(CityArray cities) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        cityRootContainer.removeAllViews();
        cityClockViews.clear();
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.common_world_clock_container, cityRootContainer);

        if (cities != null) {
            if (cities.size() > 0) {
                ClockLog.logInfo(tag, ("setCityArray itemList size = " + cities.size()));

                textSizeSmall = false;
                // For example, four cities set small text for all four clocks; three or five
                // cities keep the normal size, and five still produce only four clocks.
                if (cities.size() == 4) {
                    textSizeSmall = true;
                }

                int count = 0;
                for (City city : cities) {
                    // The first slot always shows the roaming (local) clock
                    if (count == 0) {
                        viewGroup.setVisibility(VISIBLE);
                        CityClockView child = createCityClockView();
                        child.setCityName(getResources().getString(R.string.common_clock_roaming));
                        child.setDozeAmount(dozeAmount);
                        child.setDozing(dozing);
                        viewGroup.addView(child);

                        // On the camera cover, a divider view is placed right after the roaming
                        // clock. It gets category, burn-in and suspend state but no text size,
                        // doze or palette, and it is not tracked in cityClockViews.
                        if(getCategory() == Category.CAMERA_COVER) {
                            CityClockView child2 = (CityClockView) View.inflate(getContext(), R.layout.common_layout_city_clock_divider_cover_ui, null);
                            child2.setCategory(getCategory());
                            child2.setAntiScreenBurnIn(antiScreenBurnIn);
                            child2.suspend(suspended);
                            viewGroup.addView(child2);
                        }

                        cityClockViews.add(child);

                    } else if (count == 1 || count == 2 || count == 3) {
                        addCityView(viewGroup, city);
                    }

                    count++;
                }
            }
        }
    }

    @Override
    public final void setColorThemeAdaptiveColor(int color, boolean animation) {
        super.setColorThemeAdaptiveColor(color, animation);
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setColorThemeAdaptiveColor(color, animation);
        }
    }

    @Override
    public void setCustomColor(int color) {
        super.setCustomColor(color);
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setCustomColor(color);
        }
    }

    /**
     * Like setTimeVisibility and setFontType, this reaches only the city children and never calls
     * the base class.
     */
    @Override
    public void setDateVisibility(int visibility) {
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setDateVisibility(visibility);
        }
    }

    @Override
    public void setDozeAmount(float dozeAmount) {
        super.setDozeAmount(dozeAmount);

        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setDozeAmount(dozeAmount);
        }
    }

    @Override
    public void setDozing(boolean dozing) {
        super.setDozing(dozing);
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setDozing(dozing);
        }
    }

    @Override
    public final void setFontType(int fontType, String fontStyle) {
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setFontType(fontType, fontStyle);
        }
    }

    @Override
    public void setPaddingStart(boolean paddingStart) {

    }

    @Override
    public void setPaletteIndex(int index) {
        ClockLog.logInfo(tag, "setPaletteIndex : index = " + index);
        super.setPaletteIndex(index);
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setPaletteIndex(index);
        }
    }

    @Override
    public void setTimeVisibility(int visibility) {
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setTimeVisibility(visibility);
        }
    }

    /**
     * Inflates without a parent and copies the category, burn-in, suspend and text-size state into
     * the child. Color, palette, doze and dozing are not copied here. A view created after a
     * palette change keeps its layout's colors until the next broadcast call.
     */
    public final CityClockView createCityClockView() {
        CityClockView child = (CityClockView) View.inflate(getContext(), getCityClockLayoutId(), null);
        child.setCategory(getCategory());
        child.setAntiScreenBurnIn(antiScreenBurnIn);
        child.suspend(suspended);
        child.setTextViewSizeSmall(textSizeSmall);
        return child;
    }

    /**
     * Children receive this.suspended, the field as the base class left it after handling the
     * change, rather than the raw argument.
     */
    @Override
    public final void onSuspendStateChanged(boolean suspended) {
        super.onSuspendStateChanged(suspended);
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.suspend(this.suspended);
        }
    }

    @Override
    public final void onWhiteWallpaperChanged() {
        super.onWhiteWallpaperChanged();
        if (batteryContainer != null) {
            batteryContainer.setWhiteWallpaper(whiteWallpaper);
        }
    }

    /**
     * Unlike the other refresh variants, this one neither calls the base class nor touches the
     * battery view.
     */
    @Override
    public final void refresh() {
        ClockLog.logInfo(tag, "refresh");
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.refresh();
        }
    }

    /**
     * Besides refreshing each city clock, this asks the shared battery view to update its
     * registration, when that view exists.
     */
    @Override
    public final void forceRefresh() {
        ClockLog.logInfo(tag, "forceRefresh");
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.forceRefresh();
        }
        if (batteryContainer != null) {
            batteryContainer.updateRegistration();
        }
    }

    @Override
    public final void forceRefresh(long timeMillis) {
        super.forceRefresh(timeMillis);

        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.forceRefresh(timeMillis);
        }

    }

    @Override
    public final void forceRefreshAndFixTime(long time) {
        super.forceRefreshAndFixTime(time);
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.forceRefreshAndFixTime(time);
        }
    }

    @Override
    public final void refreshPaletteOnAnimation(boolean isEnableColorAnimation) {
        super.refreshPaletteOnAnimation(isEnableColorAnimation);
        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.refreshPaletteOnAnimation(isEnableColorAnimation);
        }
    }

    /**
     * Returns null when the sub-launcher category check fails. Otherwise it returns a list with
     * one entry for timeDateContainer, or an empty list if that view is missing. Position comes
     * from getPositionInClockView and size from the view's current width and height, so both are
     * zero before the first layout pass. The entry is editable only for a normal clock type.
     */
    @Override
    public ArrayList<ClockPositionInfo> getClockPositionInfo() {
        if (!com.bumptech.glide.e_2.isSubLauncher(getCategory())) {
            return null;
        }
        ArrayList<ClockPositionInfo> clockPositionInfoList = new ArrayList<>();

        if (timeDateContainer != null) {
            ClockPositionInfo positionInfo = new ClockPositionInfo();
            Point positionInClockView = getPositionInClockView(timeDateContainer, new Point());
            positionInfo.setX(positionInClockView.x);
            positionInfo.setY(positionInClockView.y);
            positionInfo.setWidth(timeDateContainer.getWidth());
            positionInfo.setHeight(timeDateContainer.getHeight());
            positionInfo.setType(2);
            positionInfo.setTargetView(timeDateContainer);
            positionInfo.setEditable(isNormalClockType());

            clockPositionInfoList.add(positionInfo);
            ClockLog.logWithLevel(tag, "getClockPositionInfo : " + positionInfo, LogLevel.IMPORTANT);
        }

        return clockPositionInfoList;
    }

    /**
     * Returns the palette item of the first city clock, or null if there is none.
     */
    @Override
    public PaletteItem getPaletteItem() {
        if (cityClockViews.size() > 0) {
            return cityClockViews.get(0).getPaletteItem();
        }
        return null;
    }

    /**
     * The container that scale mode resizes; it is null if the inflated layout lacks that id.
     */
    @Override
    public View getScalableContentView() {
        return worldClockContainer;
    }

    /**
     * Binds child views by id. Any of them may be null when the layout lacks that id, which is why
     * the battery view, timeDateContainer and the dividers are handled defensively elsewhere. The
     * battery view starts with the dozing and white-wallpaper state the base class already holds.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        cityRootContainer = findViewById(R.id.city_clock_root_container);
        middleDivider = findViewById(R.id.common_dual_clock_middle_divider);
        timeDateContainer = findViewById(R.id.common_time_date_container);
        batteryContainer = findViewById(R.id.common_battery_container);
        marginContainer = findViewById(R.id.common_sub_launcher_margin_container);
        topDivider = findViewById(R.id.common_dual_clock_top_divider);
        bottomDivider = findViewById(R.id.common_dual_clock_bottom_divider);
        worldClockContainer = findViewById(R.id.common_world_clock_container);

        if (batteryContainer != null) {
            batteryContainer.setBoltChargerColor(dozing);
            batteryContainer.setWhiteWallpaper(whiteWallpaper);
        }
    }


    /**
     * Tints only the middle divider with the item's last color, while applyColor tints all three
     * dividers. The battery views get the same last color.
     */
    @Override
    public final void onPaletteItemSelected(PaletteItem paletteItem) {
        ClockPackUtils.setImageTint(paletteItem.getLastColor(), middleDivider);
        for (CityClockView cityClockView : cityClockViews) {
            cityClockView.onPaletteItemSelected(paletteItem);
        }
        applyBatteryColor(paletteItem.getLastColor());
    }

    /**
     * Mirrors onPaletteItemSelected but uses the interpolated updatedItem, so dividers and battery
     * follow the animation frame by frame.
     */
    @Override
    public final void onTransitionUpdate(PaletteItem oldItem,
                                   PaletteItem newItem,
                                   PaletteItem updatedItem,
                                   float process) {
        ClockPackUtils.setImageTint(updatedItem.getLastColor(), middleDivider);
        for (CityClockView cityClockView : cityClockViews) {
            cityClockView.onTransitionUpdate(oldItem, newItem, updatedItem, process);
        }
        applyBatteryColor(updatedItem.getLastColor());
    }

    /**
     * The battery bolt color follows dozing here and also once during onFinishInflate.
     */
    @Override
    public final void onDozingChanged() {
        super.onDozingChanged();

        if (batteryContainer != null) {
            batteryContainer.setBoltChargerColor(dozing);
        }
    }

    /**
     * The base class is called even for a null item, and only the child loop is skipped.
     * updatePaletteOnAnimation below returns before calling the base class.
     */
    @Override
    public final void updatePaletteAndPrimaryColor(PaletteItem paletteItem) {
        super.updatePaletteAndPrimaryColor(paletteItem);
        if (paletteItem == null) {
            return;
        }

        for (CityClockView cityClockView : cityClockViews) {
            cityClockView.updatePaletteAndPrimaryColor(paletteItem);
        }
    }

    @Override
    public final void updatePaletteOnAnimation(PaletteItem paletteItem, boolean isEnableColorAnimation) {
        if (paletteItem == null) {
            return;
        }
        super.updatePaletteOnAnimation(paletteItem, isEnableColorAnimation);
        ClockLog.logInfo(tag, "updatePaletteOnAnimation : paletteItem = " +
            paletteItem + ", animation = " + isEnableColorAnimation);
        for (CityClockView cityClockView : cityClockViews) {
            cityClockView.updatePaletteOnAnimation(paletteItem, isEnableColorAnimation);
        }
    }

    /**
     * Recomputes the scale pivot of timeDateContainer on every time change. It starts from the
     * pivot stored for this clock type and category. A fixed value replaces it when clockGravity
     * is START, END or CENTER_HORIZONTAL, and any other gravity keeps the stored pivot.
     */
    @Override
    public final void onTimeChanged(DateTimeInfo timeInfo) {
        super.onTimeChanged(timeInfo);
        if (timeDateContainer != null) {
            int scalePivot = ClockInfoManager.getInstance(getContext()).getClockInfoOrDefault(clockType, category).getScalePivot();
            // The pivot follows the horizontal gravity set through setClockMargin
            if (clockGravity == Gravity.START) {
                scalePivot = 4097;
            } else if (clockGravity == Gravity.END) {
                scalePivot = 4352;
            } else if (clockGravity == Gravity.CENTER_HORIZONTAL) {
                scalePivot = 4112;
            }
            AodCommonUtils.setScalePivot(scalePivot,
                    timeDateContainer);
        }
    }

    @Override
    public final void onTransitionFinished() {
        for (CityClockView cityClockView : cityClockViews) {
            cityClockView.onTransitionFinished();
        }
    }

    /**
     * Outside sub-launcher categories, judged by the same check as getClockPositionInfo, nothing
     * is logged, stored or applied. The log labels sx as the top margin and sy as the horizontal
     * margin. Both go unchanged to the group margin call, along with marginContainer and
     * timeDateContainer.
     */
    @Override
    public final void setClockMargin(int gravity, int sx, int sy) {
        if (!com.bumptech.glide.e_2.isSubLauncher(category)) {
            return;
        }
        ClockLog.logInfo(tag, "setClockMargin gravity : " + gravity +
            " topMargin : " + sx + " horizontalMargin : " + sy);
        // Stored for onTimeChanged to pick the scale pivot. If the category check fails, the
        // gravity is not stored.
        clockGravity = gravity;
        com.bumptech.glide.e_2.applyGroupMargins(gravity, sx, sy, marginContainer, timeDateContainer, clockType);
    }

    /**
     * Scales only timeDateContainer, uniformly in both axes about its current pivot, which
     * onTimeChanged sets. The alignment argument is ignored.
     */
    @Override
    public final void setScaleClock(float size, int alignment) {
        if (timeDateContainer != null) {
            timeDateContainer.setScaleX(size);
            timeDateContainer.setScaleY(size);
        }
    }

    /**
     * Sends the color to the shared battery view and to each city clock's own batteryView,
     * skipping any that are null.
     */
    public final void applyBatteryColor(int color) {
        if (batteryContainer != null) {
            batteryContainer.onLevelChanged(color);
        }

        for (CityClockView cityClockView : cityClockViews) {
            if (cityClockView.batteryView != null) {
                cityClockView.batteryView.onLevelChanged(color);
            }
        }
    }

    /**
     * Palette colors take the same path as applyColor, reaching city clocks, all dividers and
     * battery views.
     */
    @Override
    public final void setPaletteColor(int color) {
        applyColor(color);
    }

    /**
     * Unlike onPaletteItemSelected, this tints the top and bottom dividers as well as the middle
     * one, and it does not call the base class.
     */
    @Override
    public final void applyColor(int color) {
        for (CityClockView cityClockView : cityClockViews) {
            cityClockView.applyColor(color);
        }
        ClockPackUtils.setImageTint(color, middleDivider, topDivider, bottomDivider);

        applyBatteryColor(color);
    }

    @Override
    public final void applyShadowStyle(ShadowStyle style) {
        for (CityClockView cityClockView : cityClockViews) {
            cityClockView.applyShadowStyle(style);
        }
        if (batteryContainer != null) {
            batteryContainer.setShadowStyle(style);
        }
    }

    /**
     * When the view is attached, the scale runs at once; otherwise the request is stored. For
     * example, two detached calls with values 80 and then 100 leave only 100 pending.
     */
    @Override
    public final void applyScaleMode(int scaleValue, ScaleParam scaleMode) {
        if (isAttachedToWindow()) {
            executeScaleLogic(this, scaleValue, scaleMode, tag);
        } else {
            // Not attached yet: remember the request and apply it in onAttachedToWindow
            ClockLog.logWithLevel(tag, "updateScaleMode: need to scale later", LogLevel.IMPORTANT);
            scaleModePending = true;
            pendingScaleMode = scaleMode;
            pendingScaleValue = scaleValue;
        }
    }

    /**
     * The flag is cleared before reapplying. Since the view is attached now, applyScaleMode runs
     * the scale logic rather than deferring again.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scaleModePending) {
            scaleModePending = false;
            applyScaleMode(pendingScaleValue, pendingScaleMode);
        }
    }

    /**
     * Children get the same boxed value the base class received, so a null argument reaches them
     * unchanged.
     */
    @Override
    public final void setFixedWhiteWallpaper(Boolean isFixed) {
        super.setFixedWhiteWallpaper(isFixed);

        for(CityClockView cityClockView : cityClockViews) {
            cityClockView.setFixedWhiteWallpaper(isFixed);
        }
    }
}
