/*
 * Builds an informative clock face out of grid modules (time, date, battery, notifications,
 * shortcut, image and a weather tile) described by a JSON string, and recolors them for light or
 * dark wallpaper. setModuleView reads each JSON entry, matches it to a ModuleInfo by id, builds
 * the view in createModuleView, places it with computeModuleRect and records it in moduleViewMap.
 * The weather module is a frame whose content comes from a TileFacadeManager; every manager call
 * is keyed by this view's hashCode(). Attaching registers this view for data callbacks and binds
 * the frame, detaching unregisters it and clears the manager's entries under its lock, and
 * onDataChanged retries binding while tileId is -1.
 */
package com.samsung.android.uniform.widget.clock;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ClockPackUtils;
import app.util.FontType;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.manager.WelvaVikSupplier;
import com.samsung.android.clockpack.plugins.clock.ModuleInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.tile.ITileContent;
import com.samsung.android.clockpack.plugins.tile.TilesDataController;
import com.samsung.android.uniform.widget.analogclock.AnalogClockFaceView;
import com.samsung.android.uniform.widget.battery.BatteryMeterView;
import com.samsung.android.uniform.widget.notification.NotificationIconsOnlyContainer;

import app.common.util.CommonUtils;

import app.clock.display.ClockProviderComponent;

import java.util.ArrayList;
import java.util.Iterator;

import app.clock.transition.ClockLayoutHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.rx.ClockComponentHolder;

import cover.faceview.ViewBinder;

import app.clock.widget.ClockInfoManager;
import app.clock.widget.TileFacadeManager;

import aod.common.AodCommonUtils;

import app.util.ClockLog;
import app.util.LogLevel;

public class InformativeCustomClockView extends ClockProviderComponent implements TilesDataController.OnDataChangedCallback {
    public static final int DEFAULT_TILE_ID = 0;
    /**
     * Parent for the module views and the root container this view reports; it is null until
     * onFinishInflate looks it up.
     */
    public ViewGroup moduleContainer;
    /**
     * Placeholder shown inside the weather frame when the weather package is not enabled;
     * createModuleView makes a new one for each weather module it builds.
     */
    public TextView noWeatherText;
    public TileFacadeManager tileFacadeManager;
    /**
     * Tile id obtained from the manager for the weather module; -1 marks a tile that is not bound
     * yet, and onDataChanged then asks for an id again.
     */
    public int tileId;
    /**
     * Id of the weather module set by setModuleView; if the data holds several weather modules,
     * the last one wins.
     */
    public String weatherModuleId;

    public InformativeCustomClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InformativeCustomClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        try {
            // Any exception from the binding call is logged instead of thrown, so building the
            // view still finishes.
            ClockComponentHolder.INSTANCE.execute(new ViewBinder(16, this));
        } catch (Exception e) {
            ClockLog.logError(this.tag, "ClockProviderComponent: error " + e.getMessage());
        }
    }

    @Override
    public final void initClockContainer() {
        super.initClockContainer();
        // All doze-mode text, icons, the battery charge indicator and the doze analog face share
        // this one color, whatever the wallpaper.
        int timeColor = getContext().getColor(R.color.common_default_aod_clock_color);
        AbsClockView.setTextColors(timeColor, this.dozeHourMinText, this.dozeDateText, this.dozeBatteryText, this.dozeNotiText, this.dozeHomeHourMinText, this.dozeHomeLocaleText, this.dozeRoamingLocaleText);
        ClockPackUtils.setImageTint(timeColor, this.dozeNotiIcon, this.dozeHomeClockIcon, this.dozeRoamingClockIcon, this.dozeDualMiddleDivider);
        if (this.dozeBatteryMeter != null) {
            this.dozeBatteryMeter.setChargeColor(timeColor);
        }
        if (this.dozeAnalogClock != null) {
            // The doze analog clock gets a supplier for the dozing state, the clock category and a
            // palette built from the same default color.
            this.dozeAnalogClock.setIsDozingSupplier(new WelvaVikSupplier(4, this));
            this.dozeAnalogClock.setClockCategory(this.category);
            this.dozeAnalogClock.setPaletteItem(new PaletteItem(timeColor));
        }
    }

    @Override
    public ViewGroup getClockRootContainer() {
        // Returns null if called before onFinishInflate has looked up the container.
        return this.moduleContainer;
    }

    @Override
    public final void onWhiteWallpaperChanged() {
        super.onWhiteWallpaperChanged();
        // Runs after the base class so the recoloring reads the updated whiteWallpaper flag.
        updateModuleColor();
    }

    /**
     * Picks a background color and a text color from the light or dark resource pair, then applies
     * them to every module element. dateColor is kept in a field and reused for text, icon tints,
     * the analog face and notification icons. The tile manager is told separately, keyed by this
     * view's hashCode().
     */
    public final void updateModuleColor() {
        ClockLog.logInfoAt(this.tag, "updateModuleColor: " + this.whiteWallpaper, LogLevel.IMPORTANT);
        int moduleBgColor = getResources().getColor(this.whiteWallpaper ? R.color.common_module_background_color_light : R.color.common_module_background_color, null);
        this.dateColor = getResources().getColor(this.whiteWallpaper ? R.color.common_clock_informative_module_text_color_light : R.color.common_clock_informative_module_text_color, null);
        setModuleBgColor(moduleBgColor);
        ClockPackUtils.setImageTint(moduleBgColor, this.shapeBackground);
        AbsClockView.setTextColors(this.dateColor, this.hourMinText, this.dateTextView, this.batteryText, this.notiText, this.noWeatherText, this.roamingLocaleText, this.homeLocaleText, this.homeHourMinText);
        ClockPackUtils.setImageTint(this.dateColor, this.notiIcon, this.roamingClockIcon, this.homeClockIcon, this.dualDivider);
        setAnalogComponentColor(this.dateColor);
        setNotificationIconsOnlyColor(this.dateColor);
        if (this.batteryMeter != null) {
            this.batteryMeter.setWhiteWallpaper(this.whiteWallpaper);
            this.batteryMeter.setChargeColor(this.dateColor);
        }
        if (this.tileFacadeManager != null) {
            this.tileFacadeManager.updateModuleColor(hashCode(), this.whiteWallpaper);
        }
    }

    @Override
    public float getShortcutAlpha() {
        // Fixed alpha for shortcuts on this face, whatever the wallpaper.
        return 0.2f;
    }

    /**
     * Stores the color on the transition helper, then paints the background of each built module.
     * Only GradientDrawable backgrounds are recolored, so any other background keeps its own
     * color.
     */
    private void setModuleBgColor(int color) {
        if (this.mTransitionController != null) {
            this.mTransitionController.moduleBgColor = color;
        }
        if (this.moduleInfoList != null) {
            // Modules from moduleInfoList with no view in moduleViewMap are skipped.
            Iterator it = this.moduleInfoList.iterator();
            while (it.hasNext()) {
                ModuleInfo moduleInfo = (ModuleInfo) it.next();
                View moduleView = (View) this.moduleViewMap.get(moduleInfo.getId());
                if (moduleView != null) {
                    // Modules of type 1 count as having no background here, so the instanceof
                    // check fails and they are left unchanged.
                    Drawable background = moduleInfo.getType() == 1 ? null : moduleView.getBackground();
                    if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setColor(color);
                    }
                }
            }
        }
    }

    private void setAnalogComponentColor(int color) {
        if (this.analogClockFaceView != null) {
            this.analogClockFaceView.setPaletteItem(new PaletteItem(color));
        }
    }

    private void setNotificationIconsOnlyColor(int color) {
        if (this.notiIconsContainer != null) {
            this.notiIconsContainer.updateIconColor(color);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing is bound unless a weather module was built and a manager was set before
        // attaching.
        View tileContainer = (View) this.moduleViewMap.get(this.weatherModuleId);
        if (tileContainer != null && this.tileFacadeManager != null) {
            ClockLog.logInfoAt(this.tag, "onAttachedToWindow : " + this.tileFacadeManager + " , " + this.tileId, LogLevel.IMPORTANT);
            this.tileFacadeManager.tileFacade.registerDataChangedCallback(this);
            // In the preview the container is not bound here; onVisibilityChanged re-enables the
            // previewed tile instead.
            if (!this.dressRoom) {
                this.tileFacadeManager.setContainer(hashCode(), this.tileId, (ViewGroup) tileContainer);
                this.tileFacadeManager.updateModuleColor(hashCode(), this.whiteWallpaper);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes onAttachedToWindow: the callback is removed first so no data change arrives while
        // the manager entries are being cleared.
        if (this.tileFacadeManager != null) {
            this.tileFacadeManager.tileFacade.unregisterDataChangedCallback(this);
            TileFacadeManager manager = this.tileFacadeManager;
            int hashCode = hashCode();
            ClockLog.logInfoAt("TileFacadeManager", "clear: " + hashCode, LogLevel.IMPORTANT);
            // Reading and removing both maps under the manager's lock keeps them consistent with
            // other threads using the same manager.
            synchronized (manager.lock) {
                Integer tileId = (Integer) manager.tileIdByWidgetId.get(hashCode);
                if (tileId != null) {
                    // A tile is cleared only if an id was recorded for this view; the map entries
                    // are removed either way.
                    manager.tileFacade.clearTile(tileId);
                }
                manager.tileIdByWidgetId.remove(Integer.valueOf(hashCode));
                manager.tileContentById.remove(Integer.valueOf(hashCode));
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ClockLog.logDebug(this.tag, "onFinishInflate");
        // Must run before setModuleView, which adds module views to this container.
        this.moduleContainer = findViewById(R.id.module_container);
        // The transition helper works on the module container and the image frame together.
        this.mTransitionController = new ClockLayoutHelper(this, this.moduleContainer, this.imageFrame, true);
        setDozeDateFormat(getResources().getString(R.string.common_date_format_abb_week_day));
        setDozeDateTimeZone("");
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // In the preview, re-enable the weather tile once the view becomes visible again
        if (isAnimationAllowed() && this.dressRoom && visibility == 0) {
            ViewGroup tileContainer = (ViewGroup) this.moduleViewMap.get(this.weatherModuleId);
            if (tileContainer != null && this.tileFacadeManager != null) {
                TileFacadeManager manager = this.tileFacadeManager;
                int hashCode = hashCode();
                // Needs content the manager has already stored for this view; without it the tile
                // is not re-enabled. Only the tile enabling itself runs under the lock.
                ITileContent content = (ITileContent) manager.tileContentById.get(hashCode);
                if (content != null) {
                    synchronized (manager.lock) {
                        ClockLog.logInfoAt("TileFacadeManager", "enable: " + hashCode, LogLevel.IMPORTANT);
                        Integer tileId = (Integer) manager.tileIdByWidgetId.get(hashCode);
                        if (tileId != null) {
                            manager.tileFacade.enableTile(tileId);
                        }
                    }
                    ClockLog.logInfoAt("TileFacadeManager",
                            CommonUtils.concat("onVisibilityChanged: enable tile id : ", content.getId(), ", widget id : ",
                            content.getWidgetId()), LogLevel.IMPORTANT);
                    // Old children are removed before the content attaches, so the frame ends up
                    // holding only the re-enabled tile.
                    tileContainer.removeAllViews();
                    content.setContainer(0, tileContainer);
                }
            }
        }
    }

    @Override
    public void setModuleData(String moduleData) {
        super.setModuleData(moduleData);
        // Recolors after the base class has handled the data, so modules built from it pick up the
        // current wallpaper colors.
        updateModuleColor();
    }

    @Override
    public void setModuleView(String moduleData) {
        try {
            JSONArray moduleArr = new JSONArray(moduleData);
            int i = 0;
            while (i < moduleArr.length()) {
                JSONObject moduleObj = moduleArr.getJSONObject(i);
                String id = moduleObj.getString("id");
                String type = moduleObj.getString("name");
                ModuleInfo moduleInfo = null;
                // The module list is fetched again for every entry, and the entry's id is matched
                // against it; an id with no match is logged and skipped.
                ArrayList<ModuleInfo> moduleInfoList = ClockInfoManager.getInstance(getContext()).getClockInfo(this.clockType, this.category).getModuleInfo();
                if (moduleInfoList != null) {
                    Iterator it = moduleInfoList.iterator();
                    while (it.hasNext()) {
                        ModuleInfo value = (ModuleInfo) it.next();
                        if (value.getId().equals(id)) {
                            moduleInfo = value;
                            break;
                        }
                    }
                }
                if (moduleInfo == null) {
                    ClockLog.logError(this.tag, "ModuleInfo is null");
                } else {
                    View view = createModuleView(type, moduleInfo);
                    Rect rect = computeModuleRect(moduleInfo);
                    if (view != null) {
                        // Image modules reuse the shared image frame: image_2x2 is only
                        // positioned, image_masking only shaped, and neither is added to the
                        // container here.
                        if ("image_2x2".equals(type)) {
                            view.setX((float) rect.left);
                            view.setY((float) rect.top);
                            this.moduleViewMap.put(id, view);
                        } else if ("image_masking".equals(type)) {
                            setImageFrameShape(view);
                            this.moduleViewMap.put(id, view);
                        } else if ("weather_1x2".equals(type) || "weather_2x2".equals(type)) {
                            view.setX((float) rect.left);
                            view.setY((float) rect.top);
                            this.moduleContainer.addView(view);
                            // The map stores the weather frame itself, which the tile callbacks
                            // later treat as a ViewGroup.
                            this.weatherModuleId = id;
                            this.moduleViewMap.put(id, view);
                        } else {
                            View root = view.findViewById(R.id.common_root_module);
                            view.setX((float) rect.left);
                            view.setY((float) rect.top);
                            this.moduleContainer.addView(view);
                            if ("date_1x1".equals(type)) {
                                String format = getResources().getString(R.string.common_date_format_abb_week_day);
                                // The date module uses the abbreviated weekday date format.
                                this.dateFormatInfo.date = format.toString();
                            }
                            if ("noti_1x2".equals(type)) {
                                this.notiIconsContainer = (NotificationIconsOnlyContainer) root.findViewById(R.id.notification_icononly_container);
                            }
                            // For ordinary modules the map stores the inner common_root_module
                            // view, not the inflated view, so background recoloring acts on that
                            // inner view.
                            this.moduleViewMap.put(id, root);
                        }
                        if (ClockProviderComponent.isDynamicModule(type)) {
                            // Dynamic modules are also collected in hideModuleList.
                            this.hideModuleList.add(view);
                        }
                    }
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTileFacadeManager(TileFacadeManager tileFacadeManager) {
        this.tileFacadeManager = tileFacadeManager;
    }

    /**
     * Turns a module's grid cell into pixels: the cell box is inset by margin on every side. With
     * size 100, margin 8, column 1, row 0, width 2 and height 1: left = 100+8 = 108, top = 8,
     * right = 300+8-16 = 292, bottom = 100+8-16 = 92, giving a 184 by 84 rectangle.
     */
    public final Rect computeModuleRect(ModuleInfo moduleInfo) {
        Rect rect = new Rect();
        int moduleSize = getResources().getDimensionPixelOffset(R.dimen.common_clock_informative_module_size);
        int margin = getResources().getDimensionPixelOffset(R.dimen.common_clock_informative_module_layout_margin);
        rect.set((moduleInfo.getColumn() * moduleSize) + margin, (moduleInfo.getRow() * moduleSize) + margin, ((moduleInfo.getColumn() + moduleInfo.getWidth()) * moduleSize) + margin - (margin * 2), ((moduleInfo.getRow() + moduleInfo.getHeight()) * moduleSize) + margin - (margin * 2));
        return rect;
    }

    /**
     * Maps a module name to a new view. A roaming preset swaps the analog and digital time modules
     * for dual-time layouts, both image types return the shared image frame, and an unknown name
     * returns null, which setModuleView skips.
     */
    public final View createModuleView(String type, ModuleInfo moduleInfo) {
        switch (type) {
            case "analog_time_2x2":
                if (isRoamingPreset()) {
                    return View.inflate(getContext(), R.layout.common_layout_clock_informative_module_dual_time_2x2, null);
                }
                return View.inflate(getContext(), R.layout.common_layout_clock_informative_module_analog_time_2x2, null);
            case "digital_time_1x2":
                if (isRoamingPreset()) {
                    return View.inflate(getContext(), R.layout.common_layout_clock_informative_module_dual_time_1x2, null);
                }
                return View.inflate(getContext(), R.layout.common_layout_clock_informative_module_digital_time_1x2, null);
            case "weather_1x2":
            case "weather_2x2":
                // The weather frame gets its size from the module rectangle, because it is built
                // in code rather than inflated.
                Rect rect = computeModuleRect(moduleInfo);
                FrameLayout tileFrameLayout = new FrameLayout(getContext());
                tileFrameLayout.setBackgroundResource(R.drawable.common_informative_custom_module_background);
                tileFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(rect.width(), rect.height()));
                // Children fade out when removed from the frame.
                tileFrameLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                LayoutTransition layoutTransition = new LayoutTransition();
                layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
                tileFrameLayout.setLayoutTransition(layoutTransition);
                if (this.tileFacadeManager != null) {
                    // The tile id is requested for the module's grid width and height under this
                    // view's hashCode(); in the preview the frame is also registered as the
                    // preview layout.
                    this.tileId = this.tileFacadeManager.getTileId(moduleInfo.getWidth(), moduleInfo.getHeight(), hashCode());
                    if (this.dressRoom) {
                        this.tileFacadeManager.addPreviewLayout(hashCode(), tileFrameLayout);
                    }
                }
                this.noWeatherText = new TextView(getContext());
                int padding = getResources().getDimensionPixelOffset(R.dimen.common_clock_informative_module_empty_widget_text_padding);
                this.noWeatherText.setPadding(padding, 0, padding, 0);
                this.noWeatherText.setText(getResources().getText(R.string.no_weather_info));
                this.noWeatherText.setTypeface(FontType.ROBOTO_MEDIUM.getTypeface(null));
                // Pixels, matching the pixel dimension that was read.
                this.noWeatherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelOffset(R.dimen.common_clock_informative_module_empty_widget_text_size));
                this.noWeatherText.setGravity(Gravity.CENTER);
                // Without the weather app, the tile only shows a placeholder text
                if (!AodCommonUtils.isEnabledPackage(getContext(), "com.sec.android.daemonapp")) {
                    if (this.noWeatherText.getParent() != null) {
                        ((ViewGroup) this.noWeatherText.getParent()).removeView(this.noWeatherText);
                    }
                    tileFrameLayout.addView(this.noWeatherText);
                    // Marks the tile as unbound, so a later data change asks the manager for an id
                    // once the package is enabled.
                    this.tileId = -1;
                }
                return tileFrameLayout;
            case "battery_1x1":
                return View.inflate(getContext(), R.layout.common_layout_clock_informative_module_battery_1x1, null);
            case "date_1x1":
                return View.inflate(getContext(), R.layout.common_layout_clock_informative_module_date_1x1, null);
            case "date_1x2":
                return View.inflate(getContext(), R.layout.common_layout_clock_informative_module_date_1x2, null);
            case "noti_1x1":
                return View.inflate(getContext(), R.layout.common_layout_clock_informative_module_noti_1x1, null);
            case "noti_1x2":
                return View.inflate(getContext(), R.layout.common_layout_clock_informative_module_noti_1x2, null);
            case "shortcut_1x1":
                return View.inflate(getContext(), R.layout.common_layout_clock_informative_module_shortcut_1x1, null);
            case "image_2x2":
            case "image_masking":
                return this.imageFrame;
            default:
                return null;
        }
    }

    @Override
    public final void onDataChanged() {
        // Does nothing until a weather view, module list and manager all exist.
        View tileView = (View) this.moduleViewMap.get(this.weatherModuleId);
        if (!(this.moduleInfoList == null || tileView == null || this.tileFacadeManager == null)) {
            // Binding is retried only while no tile id is held: the weather module's ModuleInfo
            // supplies the size for a new id, then the frame is bound as a preview layout or as
            // the live container with current colors.
            if (this.tileId == -1) {
                Iterator it = this.moduleInfoList.iterator();
                while (it.hasNext()) {
                    ModuleInfo moduleInfo = (ModuleInfo) it.next();
                    if (moduleInfo.getId().equals(this.weatherModuleId)) {
                        this.tileId = this.tileFacadeManager.getTileId(moduleInfo.getWidth(), moduleInfo.getHeight(), hashCode());
                        break;
                    }
                }
                ClockLog.logDebug(this.tag, "onDataChanged: mTileId=" + this.tileId);
                if (this.dressRoom) {
                    this.tileFacadeManager.addPreviewLayout(hashCode(), (ViewGroup) tileView);
                } else {
                    this.tileFacadeManager.setContainer(hashCode(), this.tileId, (ViewGroup) tileView);
                    this.tileFacadeManager.updateModuleColor(hashCode(), this.whiteWallpaper);
                }
            }
            // Checked on every data change: while the package stays disabled the placeholder is
            // moved back into the frame and the id reset to -1, so the next callback tries to bind
            // again.
            if (!AodCommonUtils.isEnabledPackage(getContext(), "com.sec.android.daemonapp")) {
                ClockLog.logInfoAt(this.tag, "onDataChanged: Weather package is disabled.", LogLevel.IMPORTANT);
                if (this.noWeatherText.getParent() != null) {
                    ((ViewGroup) this.noWeatherText.getParent()).removeView(this.noWeatherText);
                }
                ((ViewGroup) tileView).addView(this.noWeatherText);
                this.tileId = -1;
            }
        }
    }
}
