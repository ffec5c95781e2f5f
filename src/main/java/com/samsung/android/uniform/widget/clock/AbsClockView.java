/*
 * Base class for clock faces: it keeps time, date, color, shadow and scale state and hands the
 * results to the abstract hooks applyColor, setPaletteColor, applyShadowStyle and applyScaleMode.
 * Time reaches onTimeChanged from up to three ClockTicker instances (main, sub and doze date).
 * They are created or refreshed on attach and when zones change, stopped on detach, and frozen
 * once fixedTimeMillis is zero or more. Color follows paletteStyle: Preset, Custom or Adaptive
 * each has an internal setter that builds paletteItem from category, dozing and white-wallpaper
 * state, passes it to PaletteItemTransitionController and recomputes the shadow. The controller is
 * only created or fed after the first onTimeChanged sets ready, so colors chosen earlier take
 * effect on the first tick.
 */
package com.samsung.android.uniform.widget.clock;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.DateFormatInfo;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockPositionInfo;
import com.samsung.android.clockpack.plugins.clock.ClockView;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.clockpack.plugins.clock.WeatherInfo;
import com.samsung.android.uniform.widget.ClockNonePaddingTextView;
import com.samsung.android.uniform.widget.ClockTextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.Scalable;

import datetime.ClockTicker;
import datetime.DateFormatHelper;
import datetime.DateTimeInfo;
import datetime.DisplayState;
import datetime.TimeChangeListener;

import windowinsets.EventDispatcher;

import app.device.ClockFaceUtils;

import app.palette2.PaletteControllerImpl;
import app.palette2.PaletteItemTransitionController;
import app.palette2.TransitionListener;

import app.reflection.ReflectionHelper;

import app.reflect2.SemWallpaperColorsItemReflector;
import reflector.WallpaperColorsReflector;
import app.reflect2.WallpaperManagerReflector;

import app.res.AttrIds;

import viewpager.ScaleParam;

import app.clock.widget.ClockInfoManager;
import app.clock.widget.ObserverHolder;
import app.clock.widget.ObserverRegistration;
import app.clock.widget.UriObserverEntry;

import app.clock.display.ClockDisplayMode;
import app.clock.display.ClockStyleMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Implementing TimeChangeListener lets tickers deliver DateTimeInfo through onTimeChanged, and the
 * TransitionListener side is what updatePaletteTransition hands to the
 * PaletteItemTransitionController it creates.
 */
public abstract class AbsClockView extends ClockView implements TimeChangeListener, Scalable, TransitionListener {

    /**
     * Settings URIs for the lunar and hijri options. On attach, a view whose category is not AOD
     * registers timeZoneObserver for them in the shared ObserverHolder, and on detach it removes
     * that registration again.
     */
    public static final Uri[] aodLockUris = {
            Settings.System.getUriFor("aodlock_support_lunar"),
            Settings.System.getUriFor("aodlock_support_hijri"),
    };

    /**
     * Zone for dozeDateTicker; while null and attached, updateDozeDateTime(false) stops that
     * ticker, and only a forced updateDozeDateTime(true) starts one.
     */
    public String dozeDateTimeZone;
    public DateFormatInfo dozeDateFormatInfo;
    /**
     * Passed to every ClockTicker start call; it changes only through suspend, which then restarts
     * each existing ticker with the new value.
     */
    public boolean suspended;

    /***********************************************************
     * palette transition
     ***********************************************************/
    public PaletteItemTransitionController paletteTransition; // color animation for palette item

    /***********************************************************
     * palette system
     ***********************************************************/
    public PaletteItem paletteItem; // current palette item
    /**
     * Item chosen by updatePresetPalette for paletteIndex; setPaletteIndexInternal derives
     * paletteItem from it, and updateBaseTargetPaletteItem clones it as the Preset base color.
     */
    public PaletteItem presetPaletteItem;
    public PaletteItem basePaletteItem; // start color of doze
    public PaletteItem targetPaletteItem; // end color of doze
    public PaletteCode paletteCode;
    /**
     * Default preset index for the current paletteCode, filled in setCategory;
     * isPresetPaletteDefault and updatePresetPalette compare paletteIndex and the previous index
     * against it.
     */
    public int defaultPaletteIndex;
    /**
     * Color for the Custom style; updatePaletteAndPrimaryColor and updatePaletteOnAnimation
     * overwrite it with the last color of the item they receive.
     */
    public int customColor;
    /**
     * Awake adaptive color; AODColorThemeColor holds the variant used while a sub or lock category
     * is dozing.
     */
    public int colorThemeColor;

    /**
     * Resolved by ClockPackUtils.getPositionValue into the area flag used for sub-wallpaper color
     * and shadow lookups; initFromAttributes falls back to "center" when the attribute is empty.
     */
    public String positionValue;
    /**
     * Plain and weather date patterns from attributes; refreshWeatherInfo copies one of them into
     * dateFormatInfo.date depending on isWeatherShown.
     */
    public CharSequence dateText;
    public CharSequence weatherDateText;
    public int dateType;
    /**
     * Null means the white-wallpaper state is detected; TRUE or FALSE replaces detection in
     * updateIsWhiteWallpaper and also makes isPresetPaletteDefault false.
     */
    public Boolean fixedWhiteWallpaper;

    /***********************************************************
     * external palette control
     ***********************************************************/
    public ShadowStyle externalShadowStyle;
    /**
     * Offsets of externalShadowStyle as they were when setShadowStyle received it.
     * updateShadowStyle writes scaled offsets back into that object, so scaling from these copies
     * keeps repeated calls from compounding: dx 2 at scale 1.5 stays 3 instead of becoming 4.5 on
     * the second call.
     */
    private double externalShadowDx;
    private double externalShadowDy;
    public ShadowStyle shadowStyle; // applied shadow style

    public boolean antiScreenBurnIn;
    public int clockType;
    public int fontType;
    public boolean hasBatteryInfo;

    /***********************************************************
     * scale
     ***********************************************************/
    public boolean scalable;
    /**
     * Built only when scalable is true. noneScaleParam always has scale 1.0, while medium and
     * small read their scale attributes with a default of 0, which setScaleMode treats as not
     * configured.
     */
    public ScaleParam noneScaleParam;
    public ScaleParam mediumScaleParam;
    public int clockMaxWidth;
    public ScaleParam smallScaleParam;

    /***********************************************************
     * weather info
     ***********************************************************/
    public boolean showWeatherInfo;

    /**
     * Main ticker; updateDateTicker keeps it only while attached and not at a fixed time, and
     * refreshWeatherInfo replaces it when the date pattern changes.
     */
    public ClockTicker dateTicker;
    public DateFormatInfo dateFormatInfo;
    /**
     * One DisplayState shared by all tickers, carrying format2DigitHour, hasSeconds and
     * tickInterval from initFromAttributes.
     */
    public DisplayState timeFormatter;
    /**
     * Last DateTimeInfo received; null until the first onTimeChanged, so getTTSHourMin returns an
     * empty string before that.
     */
    public DateTimeInfo timeInfo;
    public String timeZone;
    /**
     * Sub-date ticker built from subDateTimeZone and subDateFormatInfo, or dateFormatInfo when no
     * sub format has been set.
     */
    public ClockTicker subDateTicker;
    public String subDateTimeZone;
    public DateFormatInfo subDateFormatInfo;
    public ClockTicker dozeDateTicker;

    /**
     * Log tag; setCategory rebuilds it with the category name, clock type and a hash suffix.
     */
    public String tag = getClass().getSimpleName();
    /**
     * -1 means no fixed time. Any value of zero or more freezes the clock: forceRefresh, refresh,
     * onTimeChanged and the date tickers all stop updating.
     */
    public long fixedTimeMillis = -1L;
    /**
     * Used only to format the requested millis for forceRefresh log lines.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]", Locale.getDefault());
    /**
     * Set before tickers are started in onAttachedToWindow and cleared before they are stopped in
     * onDetachedFromWindow; the ticker update methods decide from it.
     */
    public boolean attached = false;

    /***********************************************************
     * theme
     ***********************************************************/
    public Category category = Category.AOD;
    /**
     * Filled by setCategory from ClockInfoManager; when true, isWhiteWallpaper always answers
     * false.
     */
    public boolean hasWallpaper = false;

    /**
     * Last mode accepted by setScaleMode, starting at 0, which setScaleMode maps to
     * noneScaleParam.
     */
    public int scaleMode = 0;
    public int unusedValue = 0;
    /**
     * Multiplier for scaleValue and shadow offsets; setScale only stores it, and shadow offsets
     * pick it up on the next updateShadowStyle.
     */
    public float scale = 1.0F;

    public ClockStyleMode paletteStyle = ClockStyleMode.Preset;
    /**
     * Set to -1 whenever the Custom or Adaptive path is taken, so a stored index only means
     * something in Preset style.
     */
    public int paletteIndex = 0;
    /**
     * Nesting count kept by setParentTransientState; while it is above 0, onTimeChanged and
     * onLayout do not push paletteItem to the transition controller.
     */
    public int transientStateDepth = 0;
    /**
     * Set by the first onTimeChanged; until then updatePaletteTransition returns at once.
     */
    public boolean ready = false;
    /**
     * Starts at -1; setColorThemeAdaptiveColor recomputes it from the wallpaper seed colors on
     * every call.
     */
    public int AODColorThemeColor = -1;

    /***********************************************************
     * AOD, Doze
     ***********************************************************/
    public boolean dozing = false;
    /**
     * Progress value stored by setDozeAmount; lock-screen paths pass it to ClockPackUtils blending
     * between basePaletteItem and targetPaletteItem.
     */
    public float dozeAmount = 0.0F;

    public boolean whiteWallpaper = false;
    /**
     * Set by setAnimationAllowed and reported by isAnimationAllowed.
     */
    public boolean animationAllowed = true;

    /***********************************************************
     * parent
     ***********************************************************/
    public int parentType = 1;
    public int clockGravity;

    public String fontPath = "";
    /**
     * Set by forceRefresh, refresh and onSuspendStateChanged; the next onTimeChanged logs at
     * IMPORTANT level and clears it.
     */
    public boolean timeRefreshPending = false;
    /**
     * Set by refresh when a sub-date ticker exists; onTimeChanged clears it only in its IMPORTANT
     * branch and only for an update whose zone equals timeZone.
     */
    public boolean subDateRefreshPending = false;
    /**
     * Only setCMFPalette changes it, and only for SUB_UI and CAMERA_COVER; getPaletteCode passes
     * it on only for those categories too.
     */
    public boolean cmfPalette = false;
    /**
     * Display density sampled once while the view is constructed.
     */
    public final float density = getResources().getDisplayMetrics().density;
    /**
     * Initial weather value; refreshWeatherInfo replaces the reference and compares by reference,
     * not content.
     */
    public WeatherInfo weatherInfo = new WeatherInfo(false, null, "");
    /**
     * Per-view dispatcher registered against aodLockUris; detach finds this view's entry through
     * findEntry(timeZoneObserver).
     */
    public final EventDispatcher timeZoneObserver = new EventDispatcher(20, this);
    /**
     * True only when the operating package name equals the one string checked in the constructor;
     * isRoamingPreset reads it.
     */
    public final boolean dressRoom;
    /**
     * Roaming state sampled once in the constructor and never refreshed by the shown code.
     */
    public final boolean roaming;

    @Override
    public void forceRefresh() {
        // Uses the current wall-clock time; with a fixed time set the call only logs.
        forceRefresh(System.currentTimeMillis());
    }

    @Override
    public void setColorThemeAdaptiveColor(int colorInt) {
        // Same as the two-argument form with animation allowed, since the flag passed as
        // noAnimation is false.
        setColorThemeAdaptiveColor(colorInt, false);
    }

    @Override
    @Deprecated
    public void setFontType(int newFontType) {
        // Changes fontType but never fontPath, and hands onFontChanged an empty path. A call with
        // the current type normally does nothing, except when the current type is 700:
        // setFontType(700) twice runs onFontChanged and refresh both times.
        int i7 = fontType;
        if (i7 != newFontType || i7 == 700) {
            ClockLog.log(tag, "setFontType: fontType = " + fontType + " -> " + newFontType, LogLevel.IMPORTANT);
            fontType = newFontType;
            // fontType is already stored when category is null, so after this early return a
            // repeated call with the same value stops at the first check.
            if (category == null) {
                ClockLog.logWarn(tag, "updateTypeface: category is null");
                return;
            }
            onFontChanged(newFontType, "");
            refresh();
        }
    }

    @Override
    public void forceRefresh(long millis) {
        // The Date is built only so the log line can show the requested time.
        Date date = new Date();
        date.setTime(millis);
        if (isFixedTime()) {
            ClockLog.log(tag, "forceRefresh returned by fixed " + dateFormat.format(date), LogLevel.IMPORTANT);
            return;
        }
        ClockLog.log(tag, "forceRefresh : " + (dateTicker != null) + " millis : " + dateFormat.format(date), LogLevel.IMPORTANT);
        // A throwaway ticker that is never started: it only turns millis into a DateTimeInfo for
        // timeZone, or for no zone when timeZone is null, and running tickers are left untouched.
        ClockTicker clockTicker = timeZone != null ? new ClockTicker(getContext(), dateFormatInfo, timeFormatter, timeZone) : new ClockTicker(getContext(), dateFormatInfo, timeFormatter, null);
        // Setting the flag makes onTimeChanged log this update at IMPORTANT level and then clear
        // it.
        timeRefreshPending = true;
        // The zone is applied before the calendar is set so computeTime and buildTimeInfo work in
        // that zone.
        clockTicker.updateTimeZone(clockTicker.timeZone);
        clockTicker.calendar.setTimeInMillis(clockTicker.computeTime(millis));
        // The update is delivered synchronously, so it also sets ready and pushes paletteItem to
        // the transition controller like a real tick.
        onTimeChanged(clockTicker.timeFormatter.buildTimeInfo(clockTicker.calendar));
    }

    @Override
    public void setColorThemeAdaptiveColor(int colorInt, boolean noAnimation) {
        // Both colors are refreshed before the internal setter reads them; the AOD color comes
        // from the wallpaper seed colors, not from colorInt.
        colorThemeColor = colorInt;
        AODColorThemeColor = getAODColorThemeColor();
        setColorThemeAdaptiveColorInternal(noAnimation);
    }

    @Override
    public void setFontType(int fontType, String fontPath) {
        // Either a different type or a different path counts as a change; the comparison calls
        // equals on the stored path.
        if (this.fontType != fontType || !this.fontPath.equals(fontPath)) {
            ClockLog.log(tag, "setFontType: fontType = " + this.fontType + " -> " + fontType + " fontPath = " + this.fontPath + " -> " + fontPath, LogLevel.IMPORTANT);
            this.fontType = fontType;
            this.fontPath = fontPath;
            if (category == null) {
                ClockLog.logWarn(tag, "updateTypeface: category is null");
                return;
            }
            onFontChanged(fontType, fontPath);
            refresh();
        }
    }

    /**
     * Attributes are read directly into fields, and category is assigned without setCategory, so
     * tag, hasWallpaper, paletteCode and defaultPaletteIndex keep their initial values until
     * setCategory runs.
     */
    public AbsClockView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                attributeSet, AttrIds.ABS_CLOCK_VIEW, defStyleAttr, defStyleRes);
        try {
            initFromAttributes(obtainStyledAttributes);
        } finally {
            // Recycled in finally so the TypedArray is released even if initFromAttributes throws.
            obtainStyledAttributes.recycle();
        }
        dressRoom = "com.samsung.android.app.dressroom".equals(context.getOpPackageName());
        roaming = ClockPackUtils.isRoamingState(getContext());
        ClockLog.log(tag, "AbsClockView mIsDressRoom : " + dressRoom + ", mIsRoamingState : " + roaming, LogLevel.IMPORTANT);
    }

    /**
     * Each non-null view gets a square size in pixels written straight into its layout params;
     * requestLayout is needed because changing the params object alone does not trigger a new
     * layout.
     */
    public static void setImageSize(int size, ImageView... imageViewArr) {
        for (ImageView imageView : imageViewArr) {
            if (imageView != null) {
                imageView.getLayoutParams().width = size;
                imageView.getLayoutParams().height = size;
                imageView.requestLayout();
            }
        }
    }

    public static void setTextSizes(int size, TextView... textViewArr) {
        for (TextView textView : textViewArr) {
            if (textView != null) {
                int textSize = size;
                if ((textView instanceof ClockNonePaddingTextView)) {
                    // ClockNonePaddingTextView sizes are divided by the view's scale ratio before
                    // the int cast, e.g. size 60 with ratio 1.2 gives 50, and ratio 1.18 gives
                    // 50.8 truncated to 50.
                    textSize = (int) (size / ((ClockNonePaddingTextView) textView).getScaleRatio());
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    /**
     * Only ClockTextView and ClockNonePaddingTextView take a fixed typeface; any other TextView
     * and every null entry are skipped.
     */
    public static void fixTypeface(Typeface typeface, TextView... textViewArr) {
        for (TextView textView : textViewArr) {
            if (textView != null) {
                if ((textView instanceof ClockTextView)) {
                    ClockTextView clockTextView = (ClockTextView) textView;
                    ClockLog.log("ClockTextView", "fixTypeface: " + typeface, LogLevel.IMPORTANT);
                    clockTextView.mFixedTypeface = typeface;
                    clockTextView.updateTypeface();
                } else if ((textView instanceof ClockNonePaddingTextView)) {
                    ClockNonePaddingTextView nonePaddingTextView = (ClockNonePaddingTextView) textView;
                    ClockLog.log("ClockNonePaddingTextView", "fixTypeface: " + typeface, LogLevel.IMPORTANT);
                    nonePaddingTextView.mFixedTypeface = typeface;
                    nonePaddingTextView.updateTypeface();
                }
            }
        }
    }

    public static void setTextColors(int color, TextView... textViewArr) {
        for (TextView textView : textViewArr) {
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    /**
     * For ClockNonePaddingTextView the fixed typeface is cleared before the font type is stored,
     * so a typeface from fixTypeface does not stay in place after this call.
     */
    public static void fixFontType(int fontType, TextView... textViewArr) {
        for (TextView textView : textViewArr) {
            if (textView != null) {
                if ((textView instanceof ClockTextView)) {
                    ((ClockTextView) textView).fixFontType(fontType);
                } else if ((textView instanceof ClockNonePaddingTextView)) {
                    ClockNonePaddingTextView nonePaddingTextView = (ClockNonePaddingTextView) textView;
                    ClockLog.log("ClockNonePaddingTextView", "fixFontType: " + fontType, LogLevel.IMPORTANT);
                    nonePaddingTextView.mFixedTypeface = null;
                    nonePaddingTextView.mFixedFontType = fontType;
                    nonePaddingTextView.updateTypeface();
                }
            }
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Integer.toHexString prints the unsigned value without padding: 0xFF00FF00 gives "#ff00ff00",
     * -1 gives "#ffffffff" and 0x0000FF gives "#ff", so short strings are possible; the result is
     * used only in logs.
     */
    public static String toHexColorString(int color) {
        return "#" + Integer.toHexString(color);
    }

    public static void setViewsAlpha(float alpha, TextView... textViewArr) {
        for (TextView textView : textViewArr) {
            if (textView != null) {
                textView.setAlpha(alpha);
            }
        }
    }

    /**
     * Reads the wallpaper colors for the category's wallpaper flags through reflection and takes
     * the first seed color, or -1 when getSeedColors returns null, then clamps it with
     * setTextColorsInternal against getBaseGrayLevel.
     */
    private int getAODColorThemeColor() {
        Context context = getContext();
        int wallpaperFlags = ClockPackUtils.getWallpaperFlags(category);
        WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService("wallpaper");
        Object wallpaperColors = WallpaperManagerReflector.getInstance().getWallpaperColors(wallpaperFlags, wallpaperManager);
        Object seedColors = WallpaperColorsReflector.getInstance().invokeMethod("getSeedColors", wallpaperColors);
        int[] colors;
        if (seedColors == null) {
            colors = null;
        } else {
            colors = (int[]) seedColors;
        }
        return setTextColorsInternal(colors == null ? -1 : colors[0]);
    }

    private int getDefaultColor() {
        return ClockPackUtils.getDefaultColor(getContext(), category);
    }

    /**
     * Builds the preset item used while the preset is the default: with no paletteItem yet it
     * falls back to the controller default for the current palette code, otherwise it may swap in
     * a wallpaper-derived font color.
     */
    private PaletteItem getPaletteItemOfAdaptiveShadow() {
        if (paletteItem == null) {
            return PaletteControllerImpl.getInstance(getContext()).getDefaultPaletteItem(getPaletteCode());
        }
        // Lock screen and e_2.isSubUiOrCover categories replace the color with the font color computed from the
        // wallpaper area. All other categories keep paletteItem as it is.
        if (category == Category.LOCK_SCREEN) {
            Context context = getContext();
            int fontColorRgb = ClockPackUtils.getClockFontColorRgb(context,
                    ClockPackUtils.getWallpaperFlags(Category.LOCK_SCREEN), ClockFaceUtils.getWelvaVikAreaSize(context),
                    paletteItem.getColor());
            return new PaletteItem(fontColorRgb);
        }
        if (e_2.isSubUiOrCover(category)) {
            int fontColorRgb = ClockPackUtils.getClockFontColorRgb(getContext(),
                    ClockPackUtils.getWallpaperFlags(category), getSubWallpaperAreaFlag(),
                    paletteItem.getColor());
            return new PaletteItem(fontColorRgb);
        }
        return paletteItem;
    }

    /**
     * Switches to Adaptive style and clears paletteIndex before choosing a color, so a later
     * refreshColor returns here. Categories passing e_2.isLockScreen blend the last colors of base
     * and target by dozeAmount; other sub or lock categories use AODColorThemeColor while dozing;
     * all others use colorThemeColor. The color then goes to applyColor, the transition controller
     * and the shadow.
     */
    private void setColorThemeAdaptiveColorInternal(boolean z) {
        updateIsWhiteWallpaper(getContext());
        int i6;
        paletteIndex = -1;
        paletteStyle = ClockStyleMode.Adaptive;
        if (e_2.isLockScreen(category)) {
            updateBaseTargetPaletteItem();
            i6 = ClockPackUtils.blendColors(basePaletteItem.getLastColor(), targetPaletteItem.getLastColor(), dozeAmount);
        } else {
            if (e_2.isSubOrLockScreen(category) && dozing) {
                i6 = AODColorThemeColor;
            } else {
                i6 = colorThemeColor;
            }
        }
        ClockLog.log(tag, "setColorThemeAdaptiveColorInternal : colorThemeColor = " + toHexColorString(colorThemeColor) + ", AODColorThemeColor = " + toHexColorString(AODColorThemeColor) + ", animation = " + z + ", dozing = " + dozing + ", dozeAmount = " + dozeAmount + ", mIsWhiteWallpaper = " + whiteWallpaper, LogLevel.IMPORTANT);
        paletteItem = new PaletteItem(i6);
        applyColor(i6);
        updatePaletteTransition(paletteItem, z);
        updateShadowStyle();
    }

    /**
     * Same shape as the adaptive setter, but for Custom style: while a sub or lock category is
     * dozing the clamped customColor is used, and the result goes to setPaletteColor instead of
     * applyColor.
     */
    private void setCustomColorInternal(boolean z) {
        updateIsWhiteWallpaper(getContext());
        int i6;
        paletteIndex = -1;
        paletteStyle = ClockStyleMode.Custom;
        if (e_2.isLockScreen(category)) {
            updateBaseTargetPaletteItem();
            i6 = ClockPackUtils.blendColors(basePaletteItem.getLastColor(), targetPaletteItem.getLastColor(), dozeAmount);
        } else {
            if (e_2.isSubOrLockScreen(category) && dozing) {
                i6 = setTextColorsInternal(customColor);
            } else {
                i6 = customColor;
            }
        }
        ClockLog.log(tag, "setCustomColorInternal : color = " + toHexColorString(customColor) + " > " + toHexColorString(i6) + ", mIsWhiteWallpaper = " + whiteWallpaper, LogLevel.IMPORTANT);
        PaletteItem paletteItem = new PaletteItem(i6);
        this.paletteItem = paletteItem;
        setPaletteColor(paletteItem.getLastColor());
        updatePaletteTransition(this.paletteItem, z);
        updateShadowStyle();
    }

    /**
     * All conditions must hold: a LOCK_SCREEN, SUB_UI, CAMERA_COVER or e_2.isSubLauncher category,
     * Preset style at the default index, not dozing in a sub or lock category, no fixed
     * white-wallpaper override and no CMF palette.
     */
    public boolean isPresetPaletteDefault() {
        boolean dozingInAod = e_2.isSubOrLockScreen(category) ? dozing : false;
        Category category = this.category;
        return (category == Category.LOCK_SCREEN || category == Category.SUB_UI || category == Category.CAMERA_COVER
                || e_2.isSubLauncher(category)) && paletteStyle == ClockStyleMode.Preset && paletteIndex == defaultPaletteIndex
                && !dozingInAod && fixedWhiteWallpaper == null && !cmfPalette;
    }

    /**
     * Hook for subclasses; onTimeChanged calls onDateRefresh only when this returns true, and
     * onTimeRefresh likewise with isTimeRefreshNeeded.
     */
    public boolean isDateRefreshNeeded() {
        return false;
    }

    public boolean isTimeRefreshNeeded() {
        return false;
    }

    /**
     * The default -1 means live time; zero already counts as fixed.
     */
    public final boolean isFixedTime() {
        return fixedTimeMillis >= 0L;
    }

    public boolean isWeatherShown() {
        return showWeatherInfo && weatherInfo.isEnabled();
    }

    /**
     * Computes the state without storing it; updateIsWhiteWallpaper stores the result and reports
     * changes.
     */
    public boolean isWhiteWallpaper(Context context) {
        boolean z = false;
        if (hasWallpaper) {
            return false;
        }
        if (e_2.isSubUiOrCover(category)) {
            if (!dozing) {
                int subWallpaperAreaFlag = getSubWallpaperAreaFlag();
                Object wallpaperObject = ClockPackUtils.getClockWallpaperObject(context,
                        ClockPackUtils.getWallpaperFlags(category), subWallpaperAreaFlag);
                // Only a getFontColor value of 1 from the sub-wallpaper colors object counts as
                // white; while dozing this branch always answers false.
                if (ReflectionHelper.toInt(SemWallpaperColorsItemReflector.getInstance().invokeMethod(
                        "getFontColor", wallpaperObject)) == 1) {
                    z = true;
                }
            }
            return z;
        }
        // LOCK_SCREEN asks ClockFaceUtils.isLockScreenTextLight while awake; every other category
        // answers false here.
        return getCategory() == Category.LOCK_SCREEN && !dozing && ClockFaceUtils.isLockScreenTextLight(context);
    }

    // set palette color in [applyPaint]
    public abstract void setPaletteColor(int color);

    public void onDozingChanged() {
        // Only e_2.isSubOrLockScreen categories react to dozing. Others keep their colors as they are.
        if (!e_2.isSubOrLockScreen(category)) return;

        ClockLog.log(tag, "onDozingChanged: ", LogLevel.IMPORTANT);

        // Lock-screen categories only rebuild state here: white wallpaper, shadow, the preset item
        // when in Preset style, then base and target. The visible color changes later through
        // setDozeAmount, which calls refreshColor at 0 and 1. Other sub or lock categories reapply
        // their color immediately through refreshColor.
        if (e_2.isLockScreen(category)) {
            updateIsWhiteWallpaper(getContext());
            updateShadowStyle();
            if (paletteStyle == ClockStyleMode.Preset)
                updatePresetPalette(paletteIndex);
            updateBaseTargetPaletteItem();
        } else refreshColor();
    }

    /**
     * Restarts each ticker that exists with the new suspend value, passing true where
     * updateDateTicker passes attached; the pending flag makes the next time update log at
     * IMPORTANT level. No ticker is created here.
     */
    public void onSuspendStateChanged(boolean suspend) {
        ClockLog.log(tag, "onSuspendStateChanged: to " + suspend, LogLevel.IMPORTANT);
        timeRefreshPending = true;
        if (dateTicker != null) {
            dateTicker.start(this, suspend, true);
        }
        if (subDateTicker != null) {
            subDateTicker.start(this, suspend, true);
        }
        if (dozeDateTicker != null) {
            dozeDateTicker.start(this, suspend, true);
        }
    }

    public void onLocaleChanged() {
    }

    public abstract void applyShadowStyle(ShadowStyle shadowStyle);

    public abstract void applyColor(int color);

    public void onFontChanged(int fontType, String fontPath) {
    }

    public void onDateFormatChanged() {
    }

    public void onWeatherInfoChanged() {
    }

    public void onWhiteWallpaperChanged() {
        ClockLog.log(tag, "onWhiteWallpaperChanged: ", LogLevel.IMPORTANT);
    }

    /**
     * Reapplies the color without changing the style or inputs, so callers change a field first
     * (dozing, fixed white wallpaper, dozeAmount) and then call this.
     */
    public final void refreshColor() {
        ClockLog.log(tag, "refreshColor: " + paletteStyle, LogLevel.IMPORTANT);
        // The current color is re-applied through the path of its style. Animation is used only
        // for e_2.isSubLauncher categories.
        ClockStyleMode style = paletteStyle;
        if (style == ClockStyleMode.Custom) {
            setCustomColorInternal(e_2.isSubLauncher(category));
        } else if (style == ClockStyleMode.Adaptive) {
            setColorThemeAdaptiveColorInternal(e_2.isSubLauncher(category));
        } else {
            setPaletteIndexInternal(paletteIndex, e_2.isSubLauncher(category));
        }
    }

    /**
     * Resends the current item without recomputing it; nothing happens before a color has been
     * chosen.
     */
    public void refreshPaletteOnAnimation(boolean animation) {
        if (paletteItem == null) {
            return;
        }
        ClockLog.logDebug(tag, "refreshPaletteOnAnimation : paletteItem = " + paletteItem + ", animation = " + animation);
        updatePaletteTransition(paletteItem, animation);
    }

    /**
     * Two flags are derived: dateFormatChanged when the show flag flips or the enabled state of
     * the new weather info differs, and weatherChanged when the weatherInfo reference differs or
     * dateFormatChanged is set. Hooks run for weatherChanged; the date pattern and ticker are
     * rebuilt only for dateFormatChanged.
     */
    public final void refreshWeatherInfo(boolean showWeatherInformation, WeatherInfo weatherInfo) {
        ClockLog.logDebug(tag, "refreshWeatherInfo()");
        boolean weatherChanged = true;
        boolean dateFormatChanged;
        if (showWeatherInfo != showWeatherInformation) {
            showWeatherInfo = showWeatherInformation;
            dateFormatChanged = true;
        } else {
            dateFormatChanged = false;
        }
        // Reference comparison: a new WeatherInfo with the same content still fires both hooks,
        // but keeps the ticker when its enabled state matches the old one.
        if (this.weatherInfo != weatherInfo) {
            if (this.weatherInfo.isEnabled() != weatherInfo.isEnabled()) {
                dateFormatChanged = true;
            }
            this.weatherInfo = weatherInfo;
        } else {
            weatherChanged = dateFormatChanged;
        }
        if (weatherChanged) {
            onDateFormatChanged();
            onWeatherInfoChanged();
        }
        if (dateFormatChanged) {
            CharSequence dateText;
            if (isWeatherShown()) {
                dateText = this.weatherDateText;
            } else {
                dateText = this.dateText;
            }
            // Falls back to the resource pattern when the chosen text is null, for example when no
            // weather date attribute was given.
            if (dateText == null) {
                dateText = getResources().getString(com.samsung.android.app.clockpack.R.string.common_date_format_abb_week_month);
            }
            ClockLog.log(tag, "updateDateFormat(), formatDate = " + dateText.toString(), LogLevel.IMPORTANT);
            dateFormatInfo.date = dateText.toString();
            // The old ticker is dropped so updateDateTicker builds a new one; when detached or at
            // a fixed time none is created.
            if (dateTicker != null) {
                dateTicker.stop();
                dateTicker = null;
            }
            updateDateTicker();
        }
    }

    public void onDateRefresh() {
    }

    public void onTimeRefresh() {
    }

    /**
     * The offset is 0 in Adaptive style and -30 otherwise; both go with the item and views to
     * f_2.setLinearGradientTextColors.
     */
    public final void applyPaletteToViews(PaletteItem item, TextView... views) {
        Context context;
        float offset;
        if (paletteStyle == ClockStyleMode.Adaptive) {
            context = getContext();
            offset = 0.0F;
        } else {
            context = getContext();
            offset = -30.0F;
        }
        f_2.setLinearGradientTextColors(context, offset, item, views);
    }

    public void onShadowChanged() {
    }

    /**
     * updatePresetPalette runs first and sets the index, Preset style and presetPaletteItem.
     * Categories passing e_2.isLockScreen then blend by dozeAmount: solid items blend base and
     * target last colors, gradients blend the preset colors with the target colors and keep the
     * preset positions. Sub-launcher and flagged lock categories use the clamped AOD item while
     * dozing; all others use a clone of the preset.
     */
    public final void setPaletteIndexInternal(int i6, boolean z) {
        updatePresetPalette(i6);
        if (e_2.isLockScreen(category)) {
            updateBaseTargetPaletteItem();
            if (presetPaletteItem.isSolidColor()) {
                PaletteItem paletteItem = new PaletteItem(
                        ClockPackUtils.blendColors(basePaletteItem.getLastColor(), targetPaletteItem.getLastColor(), dozeAmount),
                        presetPaletteItem.getDescription(), presetPaletteItem.getColorCode());
                this.paletteItem = paletteItem;
            } else {
                PaletteItem paletteItem = new PaletteItem(
                        ClockPackUtils.blendColorArrays(presetPaletteItem.getColors(), targetPaletteItem.getColors(), dozeAmount),
                        presetPaletteItem.getPositions(), presetPaletteItem.getDescription(), presetPaletteItem.getColorCode());
                this.paletteItem = paletteItem;
            }
        } else if (e_2.isSubLauncher(category) || e_2.isLockScreenWithFlag(category)) {
            if (dozing) {
                this.paletteItem = getAdjustedAODColorItem(presetPaletteItem);
            } else {
                this.paletteItem = presetPaletteItem.clone();
            }
        } else {
            this.paletteItem = presetPaletteItem.clone();
        }
        ClockLog.log(tag, "setPaletteIndex : index = " + i6 + ", mIsWhiteWallpaper = " + whiteWallpaper + ", PaletteItem = " + paletteItem, LogLevel.IMPORTANT);
        setPaletteColor(paletteItem.getLastColor());
        updatePaletteTransition(paletteItem, z);
        updateShadowStyle();
    }

    /**
     * Base is rebuilt only when missing or awake, target only when missing or dozing. So while
     * dozing the base keeps its last awake colors and while awake the target keeps its last AOD
     * colors, giving setDozeAmount fixed ends to blend between.
     */
    public final void updateBaseTargetPaletteItem() {
        if (basePaletteItem == null || !dozing) {
            switch (paletteStyle) {
                case Custom:
                    basePaletteItem = new PaletteItem(customColor);
                    break;
                case Adaptive:
                    basePaletteItem = new PaletteItem(colorThemeColor);
                    break;
                default:
                    // presetPaletteItem can still be null here if no preset index was applied yet,
                    // so it is loaded on demand for the current paletteIndex.
                    if (presetPaletteItem == null) {
                        updatePresetPalette(paletteIndex);
                    }
                    basePaletteItem = presetPaletteItem.clone();
                    break;
            }
        }
        if (targetPaletteItem == null || dozing) {
            switch (paletteStyle) {
                case Custom:
                    targetPaletteItem = new PaletteItem(setTextColorsInternal(customColor));
                    break;
                case Adaptive:
                    targetPaletteItem = new PaletteItem(AODColorThemeColor);
                    break;
                default:
                    if (presetPaletteItem == null) {
                        updatePresetPalette(paletteIndex);
                    }
                    targetPaletteItem = getAdjustedAODColorItem(presetPaletteItem);
                    break;
            }
        }
        ClockLog.log(tag, "updateBaseTargetPaletteItem: base=" + basePaletteItem + ", target=" + targetPaletteItem, LogLevel.IMPORTANT);
    }

    @Override
    public void forceRefreshAndFixTime(long time) {
        ClockLog.log(tag, "forceRefreshAndFixTime: ", LogLevel.IMPORTANT);
        forceRefresh(time);
        // The order matters: forceRefresh and onTimeChanged both return early once a fixed time
        // is set, so fixing the time first would skip this last refresh. A negative time refreshes
        // but never fixes, because isFixedTime needs a value of zero or more.
        fixedTimeMillis = time;
    }

    /**
     * Three cases: attached and live time creates and starts a ticker when none exists; with one
     * already there, a started ticker takes the current timeZone and refreshes while an unstarted
     * one is left alone; detached or fixed time stops and drops it.
     */
    public final void updateDateTicker() {
        if (attached && !isFixedTime()) {
            if (dateTicker == null) {
                dateTicker = timeZone != null ? new ClockTicker(getContext(), dateFormatInfo, timeFormatter, timeZone) : new ClockTicker(getContext(), dateFormatInfo, timeFormatter, null);
                dateTicker.start(this, suspended, attached);
            } else {
                String str = timeZone;
                if (dateTicker.started) {
                    dateTicker.timeZone = str;
                    dateTicker.updateTimeZone(str);
                    dateTicker.refresh();
                }
            }
        } else {
            if (dateTicker != null) {
                dateTicker.stop();
                dateTicker = null;
            }
        }
    }

    /**
     * Returns 153 only for e_2.isSubLauncher categories with fontType 507, otherwise 204;
     * setTextColorsInternal passes it to ClockPackUtils.clampColorValue.
     */
    public int getBaseGrayLevel() {
        return e_2.isSubLauncher(category) && fontType == 507 ? 153 : 204;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public ArrayList<ClockPositionInfo> getClockPositionInfo() {
        return new ArrayList<>();
    }

    @Override
    public ShadowStyle getClockShadowStyle() {
        return shadowStyle;
    }

    /**
     * Precedence: an external style from setShadowStyle wins, then a default-preset style per
     * category using the lock-screen area size or the sub-wallpaper area flag, and otherwise the
     * generic style for the white-wallpaper state.
     */
    public ShadowStyle getClockShadowStyleInternal() {
        if (externalShadowStyle != null) {
            ClockLog.log(tag, "getClockShadowStyle: use ShadowStyle from external", LogLevel.IMPORTANT);
            return externalShadowStyle;
        }
        if (isPresetPaletteDefault()) {
            switch (category) {
                case LOCK_SCREEN: {
                    Context context = getContext();
                    Category category = this.category;
                    boolean isWhiteWallpaper = whiteWallpaper;
                    return ClockPackUtils.getShadowStyleWithOpacity(ClockFaceUtils.getWelvaVikAreaSize(context), context, category, isWhiteWallpaper);
                }
                case SUB_UI:
                case CAMERA_COVER:
                case SUB_LAUNCHER: {
                    Context context = getContext();
                    Category category = this.category;
                    boolean isWhiteWallpaper = whiteWallpaper;
                    int subWallpaperAreaFlag = getSubWallpaperAreaFlag();
                    return ClockPackUtils.getShadowStyleWithOpacity(subWallpaperAreaFlag, context, category, isWhiteWallpaper);
                }
                default:
                    break;
            }
        }
        return ClockPackUtils.getShadowStyle(getContext(), whiteWallpaper);
    }

    @Override
    public int getClockType() {
        return clockType;
    }

    public boolean getCurrentWhiteWallpaperState() {
        return whiteWallpaper;
    }

    @Override
    public int getDateColor() {
        // Before any color is set it answers the default PALETTE_LOCK item's last color, whatever
        // the category.
        if (paletteItem == null) {
            ClockLog.log(tag, "getDateColor: not initialized", LogLevel.IMPORTANT);
            return PaletteControllerImpl.getInstance(getContext()).getDefaultPaletteItem(PaletteCode.PALETTE_LOCK).getLastColor();
        }
        return paletteItem.getLastColor();
    }

    @Override
    public Bundle getExtraData(Bundle bundle) {
        return bundle;
    }

    public int getHourDigitSize() {
        return 0;
    }

    /**
     * The CMF flag reaches ClockPackUtils.resolvePaletteCode only for SUB_UI and CAMERA_COVER; the
     * result also depends on whiteWallpaper and dozing, so it changes when either does.
     */
    public PaletteCode getPaletteCode() {
        Category category = this.category;
        return ClockPackUtils.resolvePaletteCode(category, whiteWallpaper, dozing,
                (category == Category.SUB_UI || category == Category.CAMERA_COVER) && cmfPalette);
    }

    public PaletteItem getPaletteItem() {
        return paletteItem;
    }

    public ClockStyleMode getPaletteStyle() {
        return paletteStyle;
    }

    public int getParentType() {
        return parentType;
    }

    @Override
    public float getScale() {
        return scale;
    }

    public int getSubWallpaperAreaFlag() {
        return ClockPackUtils.getPositionValue(positionValue);
    }

    public String getTTSHourMin() {
        if (timeInfo == null) {
            return "";
        }
        return timeInfo.getTtsText();
    }

    /**
     * A true argument stops any doze ticker and builds a new one even when detached or without a
     * zone. With false, a ticker is kept or created only while attached with a doze zone; an
     * existing started ticker takes the zone and refreshes, and otherwise it is stopped and
     * dropped.
     */
    public final void updateDozeDateTime(boolean z) {
        if (z && dozeDateTicker != null) {
            dozeDateTicker.stop();
            dozeDateTicker = null;
        }
        ClockLog.log(tag, "updateDozeDateTime: notnull? " + (dozeDateTimeZone != null), LogLevel.IMPORTANT);
        if (z || (attached && dozeDateTimeZone != null)) {
            if (dozeDateTicker == null) {
                // The doze format falls back to the main dateFormatInfo when setDozeDateFormat was
                // never given a non-empty pattern.
                ClockTicker clockTicker = new ClockTicker(getContext(), dozeDateFormatInfo == null ? dateFormatInfo : dozeDateFormatInfo, timeFormatter, dozeDateTimeZone);
                dozeDateTicker = clockTicker;
                clockTicker.start(this, suspended, attached);
                return;
            }
            String str = dozeDateTimeZone;
            if (dozeDateTicker.started) {
                dozeDateTicker.timeZone = str;
                dozeDateTicker.updateTimeZone(str);
                dozeDateTicker.refresh();
                return;
            }
            return;
        }
        if (dozeDateTicker != null) {
            dozeDateTicker.stop();
            dozeDateTicker = null;
        }
    }

    /**
     * A fixed override skips detection; onWhiteWallpaperChanged runs only when the stored value
     * actually flips.
     */
    public final void updateIsWhiteWallpaper(Context context) {
        boolean isWhiteWallpaper;

        if (fixedWhiteWallpaper != null) isWhiteWallpaper = fixedWhiteWallpaper;
        else {
            isWhiteWallpaper = isWhiteWallpaper(context);
        }

        if (whiteWallpaper != isWhiteWallpaper) {
            ClockLog.log(tag, "updateIsWhiteWallpaper: changed to " + isWhiteWallpaper, LogLevel.IMPORTANT);
            whiteWallpaper = isWhiteWallpaper;
            onWhiteWallpaperChanged();
        }
    }

    @Override
    public final boolean isAnimationAllowed() {
        return animationAllowed;
    }

    @Override
    public boolean isScalable() {
        return scalable;
    }

    @Override
    public final boolean isShowWeatherInformation() {
        return showWeatherInfo;
    }

    /**
     * Switches to Custom style. paletteItem keeps the full item, while the transition controller
     * gets a solid item of its first color and applyColor gets its last: for a gradient of red
     * then blue, the transition sees red while applyColor and customColor get blue.
     */
    public void updatePaletteAndPrimaryColor(PaletteItem paletteItem) {
        if (paletteItem == null) {
            return;
        }
        ClockLog.log(tag, "updatePaletteAndPrimaryColor : paletteItem = " + paletteItem, LogLevel.IMPORTANT);
        paletteIndex = -1;
        paletteStyle = ClockStyleMode.Custom;
        this.paletteItem = paletteItem;
        customColor = paletteItem.getLastColor();
        int[] colors = paletteItem.getColors();
        updatePaletteTransition(new PaletteItem(colors[0]), false);
        applyColor(this.paletteItem.getLastColor());
        updateShadowStyle();
    }

    /**
     * Gated by ready: the first call after the first tick creates the controller with this view as
     * listener and no animation flag, and later calls pass the item and flag to setPaletteItem.
     */
    public final void updatePaletteTransition(PaletteItem paletteItem, boolean z) {
        if (paletteItem == null) {
            return;
        }
        if (!ready) {
            ClockLog.logDebug(tag, "updatePaletteItemTransition : is not yet ready");
            return;
        }
        ClockLog.log(tag, "updatePaletteItemTransition : paletteItem = " + paletteItem + ", animation = " + z + ", dozeAmount = " + dozeAmount, LogLevel.IMPORTANT);
        PaletteItemTransitionController paletteItemTransitionController = paletteTransition;
        if (paletteItemTransitionController == null) {
            paletteTransition = new PaletteItemTransitionController(paletteItem, this);
        } else {
            paletteItemTransitionController.setPaletteItem(paletteItem, z);
        }
    }

    /**
     * Like updatePaletteAndPrimaryColor, but the whole item goes to the transition controller and
     * the last color goes to setPaletteColor rather than applyColor.
     */
    public void updatePaletteOnAnimation(PaletteItem paletteItem, boolean z) {
        if (paletteItem == null) {
            return;
        }
        ClockLog.log(tag, "updatePaletteOnAnimation : paletteItem = " + paletteItem + ", animation = " + z, LogLevel.IMPORTANT);
        paletteIndex = -1;
        paletteStyle = ClockStyleMode.Custom;
        this.paletteItem = paletteItem;
        customColor = paletteItem.getLastColor();
        setPaletteColor(this.paletteItem.getLastColor());
        updatePaletteTransition(this.paletteItem, z);
        updateShadowStyle();
    }

    /**
     * The previous white state, index and palette code are saved before being refreshed. When a
     * preset item already exists and the preset is default, paletteItem is reset to the new code's
     * default only if one of them changed, and the preset becomes the adaptive-shadow item.
     * Otherwise, including the first call, the controller item for the index and code is loaded.
     */
    public final void updatePresetPalette(int i6) {
        boolean z = whiteWallpaper;
        updateIsWhiteWallpaper(getContext());
        int i7 = paletteIndex;
        paletteIndex = i6;
        paletteStyle = ClockStyleMode.Preset;
        PaletteCode paletteCode = this.paletteCode;
        this.paletteCode = getPaletteCode();
        if (presetPaletteItem != null && isPresetPaletteDefault()) {
            if (i7 != defaultPaletteIndex || z != whiteWallpaper || paletteCode != this.paletteCode) {
                paletteItem = PaletteControllerImpl.getInstance(getContext()).getDefaultPaletteItem(this.paletteCode);
            }
            presetPaletteItem = getPaletteItemOfAdaptiveShadow();
            return;
        }
        presetPaletteItem = PaletteControllerImpl.getInstance(getContext()).getPaletteItem(getPaletteCode(), i6);
    }

    /**
     * A fixed time ignores every ticker update, including those from forceRefresh.
     */
    @Override
    public void onTimeChanged(DateTimeInfo dateTimeInfo) {
        if (isFixedTime()) {
            ClockLog.log(tag, "onTimeChanged: skip in fixed time ", LogLevel.IMPORTANT);
            return;
        }
        String timeZoneId;
        // The quiet debug path is taken when no time refresh is pending, any pending sub refresh
        // sees no zone or the main zone in the update, and the view is not a suspended AOD clock;
        // anything else is logged at IMPORTANT level and clears timeRefreshPending.
        if (!timeRefreshPending && ((!subDateRefreshPending || (timeZoneId = dateTimeInfo.timeZone) == null || timeZoneId.equals(timeZone))
                && (Category.AOD != getCategory() || !suspended))) {
            ClockLog.logDebug(tag, "onTimeChanged : " + dateTimeInfo);
        } else {
            ClockLog.log(tag, "onTimeChanged : " + dateTimeInfo, LogLevel.IMPORTANT);
            timeRefreshPending = false;
            if (subDateRefreshPending) {
                String zoneId = dateTimeInfo.timeZone;
                if (zoneId != null && zoneId.equals(timeZone)) {
                    subDateRefreshPending = false;
                }
            }
        }
        // ready is set on every tick, and the unanimated transition update below flushes any color
        // chosen before the first tick.
        timeInfo = dateTimeInfo;
        ready = true;
        if (transientStateDepth == 0) {
            updatePaletteTransition(paletteItem, false);
        }
        if (isDateRefreshNeeded()) {
            onDateRefresh();
        }
        if (isTimeRefreshNeeded()) {
            onTimeRefresh();
        }
    }

    // setScaleMode
    public abstract void applyScaleMode(int scaleMode, ScaleParam scaleParam);

    public final void updateShadowStyle() {
        if (category == null) {
            ClockLog.logWarn(tag, "updateShadowStyle: category is null");
            return;
        }
        boolean updateNeeded = false;
        // Shadow styles are computed only for LOCK_SCREEN, SUB_UI, CAMERA_COVER and categories
        // passing e_2.isSubLauncher. Other categories keep whatever shadowStyle they had.
        if (category == Category.LOCK_SCREEN) {
            updateNeeded = true;
        }
        if (category == Category.SUB_UI) {
            updateNeeded = true;
        }
        if (category == Category.CAMERA_COVER) {
            updateNeeded = true;
        }
        if (!updateNeeded && e_2.isSubLauncher(category)) {
            updateNeeded = true;
        }

        if (!updateNeeded) return;

        ShadowStyle shadowStyle = getClockShadowStyleInternal();
        // Shadow offsets follow the clock scale, e.g. shadowDx 2 at scale 1.5 becomes 3. The
        // returned style is changed in place, and when it is externalShadowStyle that same object
        // is modified, starting from the offsets it had when it was set.
        if (shadowStyle == externalShadowStyle) {
            shadowStyle.shadowDx = (float) (getScale() * externalShadowDx);
            shadowStyle.shadowDy = (float) (getScale() * externalShadowDy);
        } else {
            shadowStyle.shadowDx = getScale() * shadowStyle.shadowDx;
            shadowStyle.shadowDy = getScale() * shadowStyle.shadowDy;
        }
        this.shadowStyle = shadowStyle;
        applyShadowStyle(shadowStyle);
        ClockLog.log(tag, "updateShadowStyle: shadow : " + shadowStyle, LogLevel.IMPORTANT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ClockLog.log(tag, "onAttachedToWindow : mDateFormatter = " + dateFormatInfo + ", mTimeFormatter = " + timeFormatter + ", mTimeZone = " + timeZone + ", mSubDateTimeZone = " + subDateTimeZone + ", mSuspend = " + suspended, LogLevel.IMPORTANT);
        // Set before the tickers are updated below, because their update methods only create
        // tickers while attached.
        attached = true;
        if (Category.AOD != getCategory()) {
            ObserverHolder holder = ObserverHolder.instance;
            ContentResolver contentResolver = getContext().getContentResolver();
            if (aodLockUris != null) {
                // All changes to the shared registrations happen under the holder's list lock,
                // with each registration's entries locked in turn.
                synchronized (holder.observers) {
                    ArrayList<Uri> newUris = new ArrayList<>();
                    // The first view to attach creates one registration covering both URIs with
                    // its own dispatcher.
                    if (holder.observers.isEmpty()) {
                        newUris.addAll(Arrays.asList(aodLockUris));
                        holder.observers.add(new ObserverRegistration(holder, contentResolver, newUris, timeZoneObserver));
                    } else {
                        for (Uri uri : aodLockUris) {
                            for (ObserverRegistration registration : (ArrayList<ObserverRegistration>) holder.observers) {
                                // When a registration already lists the URI, this view's
                                // dispatcher joins it: its existing entry gains the URI, or a new
                                // entry is added.
                                if (registration.uriList.contains(uri)) {
                                    // the uri is already observed: attach this callback to it
                                    synchronized (registration.entries) {
                                        UriObserverEntry entry = registration.findEntry(timeZoneObserver);
                                        if (entry != null) {
                                            if (!entry.uris.contains(uri)) {
                                                entry.uris.add(uri);
                                            }
                                        } else {
                                            registration.entries.add(new UriObserverEntry(uri, timeZoneObserver));
                                        }
                                        continue;
                                    }
                                }
                                // Each registration that does not list the URI adds it to newUris,
                                // and a new registration is created below when the list is
                                // non-empty.
                                newUris.add(uri);
                            }
                        }
                        if (newUris.size() > 0) {
                            holder.observers.add(new ObserverRegistration(holder, contentResolver, newUris, timeZoneObserver));
                        }
                    }
                }
            }
        }
        // With a fixed time no ticker is started, so the frozen time shown by
        // forceRefreshAndFixTime stays.
        if (isFixedTime()) {
            ClockLog.log(tag, "onAttachedToWindow: don't refresh time", LogLevel.IMPORTANT);
        } else {
            updateDateTicker();
            updateSubDateTime(false);
            updateDozeDateTime(false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ClockLog.log(tag, "onDetachedFromWindow", LogLevel.IMPORTANT);
        if (Category.AOD != getCategory()) {
            ObserverHolder holder = ObserverHolder.instance;
            ContentResolver contentResolver = getContext().getContentResolver();
            synchronized (holder.observers) {
                if (!holder.observers.isEmpty()) {
                    ArrayList<ObserverRegistration> emptyRegistrations = new ArrayList<>();
                    for (ObserverRegistration registration : (ArrayList<ObserverRegistration>) holder.observers) {
                        synchronized (registration.entries) {
                            // This view's entry is removed, and the content observer is
                            // unregistered once the registration has no entries left.
                            UriObserverEntry entry = registration.findEntry(timeZoneObserver);
                            if (entry != null) {
                                registration.entries.remove(entry);
                                if (registration.entries.isEmpty()) {
                                    contentResolver.unregisterContentObserver(registration.observer);
                                }
                            }
                        }
                        boolean empty;
                        synchronized (registration.entries) {
                            empty = registration.entries.isEmpty();
                        }
                        if (empty) {
                            emptyRegistrations.add(registration);
                        }
                    }
                    if (!emptyRegistrations.isEmpty()) {
                        // Empty registrations are dropped so that a later attach to an empty
                        // holder builds a fresh registration.
                        holder.observers.removeAll(emptyRegistrations);
                    }
                }
            }
        }
        // Cleared before the ticker updates, so each of the three calls stops and drops its
        // ticker.
        attached = false;
        updateDateTicker();
        updateSubDateTime(false);
        updateDozeDateTime(false);
    }

    @Override
    public final void onLayout(boolean z, int i6, int i7, int i8, int i9) {
        super.onLayout(z, i6, i7, i8, i9);
        // Only a layout that changed outside a transient state resends the item, and only for
        // GRADIENT items, without animation.
        if (z && transientStateDepth == 0) {
            PaletteItem paletteItem = this.paletteItem;
            if (paletteItem != null && paletteItem.getType() == PaletteItem.TYPE.GRADIENT) {
                updatePaletteTransition(this.paletteItem, false);
            }
        }
    }

    public final void updateSubDateTime(boolean reset) {
        if (reset && subDateTicker != null) {
            subDateTicker.stop();
            subDateTicker = null;
        }
        ClockLog.log(tag, "updateSubDateTime: notnull? " + (subDateTimeZone != null), LogLevel.IMPORTANT);
        if (reset || (attached && subDateTimeZone != null)) {
            if (subDateTicker == null) {
                // The sub format falls back to the main dateFormatInfo when no sub pattern was
                // set.
                ClockTicker clockTicker = new ClockTicker(getContext(), subDateFormatInfo == null ? dateFormatInfo : subDateFormatInfo, timeFormatter, subDateTimeZone);
                subDateTicker = clockTicker;
                clockTicker.start(this, suspended, attached);
                return;
            }
            String str = subDateTimeZone;
            if (subDateTicker.started) {
                subDateTicker.timeZone = str;
                subDateTicker.updateTimeZone(str);
                subDateTicker.refresh();
                return;
            }
            return;
        }
        if (subDateTicker != null) {
            subDateTicker.stop();
            subDateTicker = null;
        }
    }

    /**
     * Updates the stored white state but does not recolor; setFontColorType follows it with
     * refreshColor.
     */
    public void setFixedWhiteWallpaper(Boolean isWhiteWallpaper) {
        if (fixedWhiteWallpaper != isWhiteWallpaper) {
            ClockLog.log(tag, "fixWhiteWallpaper: " + isWhiteWallpaper, LogLevel.IMPORTANT);
            fixedWhiteWallpaper = isWhiteWallpaper;
            updateIsWhiteWallpaper(getContext());
        }
    }

    @Override
    public void refresh() {
        // No ticker is refreshed at a fixed time, which is what keeps a fixed clock frozen.
        if (isFixedTime()) {
            ClockLog.log(tag, "refresh : return in fixed time", LogLevel.IMPORTANT);
            return;
        }
        ClockLog.log(tag, "refresh : " + (dateTicker != null), LogLevel.IMPORTANT);
        if (dateTicker != null) {
            // The pending flag is set whenever the ticker exists, even when it is not started and
            // so no update follows.
            timeRefreshPending = true;
            if (dateTicker.started) {
                dateTicker.updateTimeZone(dateTicker.timeZone);
                dateTicker.refresh();
            }
        }
        if (subDateTicker != null) {
            // This marks that the sub-date ticker's next time update should clear the pending
            // flags in onTimeChanged.
            subDateRefreshPending = true;
            if (subDateTicker.started) {
                subDateTicker.updateTimeZone(subDateTicker.timeZone);
                subDateTicker.refresh();
            }
        }
        // The doze ticker is refreshed without setting either pending flag, so its updates keep
        // the quiet log path.
        if (dozeDateTicker != null && dozeDateTicker.started) {
            dozeDateTicker.updateTimeZone(dozeDateTicker.timeZone);
            dozeDateTicker.refresh();
        }
    }

    /**
     * Returns a clamped color and changes no view; the limit comes from getBaseGrayLevel.
     */
    public final int setTextColorsInternal(int i6) {
        return ClockPackUtils.clampColorValue(i6, getBaseGrayLevel());
    }

    @Override
    public final void setAdaptiveColors(int color, int i7, int i8, int i9) {
        // Only the first color is used; the other three arguments are ignored.
        setColorThemeAdaptiveColor(color, false);
    }

    @Override
    public void setAnimationAllowed(boolean allowed) {
        animationAllowed = allowed;
    }

    public void setAntiScreenBurnIn(boolean enabled) {
        antiScreenBurnIn = enabled;
    }

    /**
     * Has no effect outside SUB_UI and CAMERA_COVER. In Preset style the palette is rebuilt from
     * the current index with paletteItem cleared first; in other styles only the flag changes.
     */
    public void setCMFPalette(boolean enabled) {
        Category category = this.category;
        if (category != Category.SUB_UI && category != Category.CAMERA_COVER) {
            return;
        }
        if (cmfPalette != enabled) {
            ClockLog.log(tag, "setCMFPalette: " + enabled, LogLevel.IMPORTANT);
            cmfPalette = enabled;
            if (paletteStyle != ClockStyleMode.Preset) {
                ClockLog.log(tag, "onCMFPaletteChanged: refresh color only in PaletteStyle.Preset", LogLevel.IMPORTANT);
            } else {
                ClockLog.log(tag, "onCMFPaletteChanged", LogLevel.IMPORTANT);
                paletteItem = null;
                setPaletteIndexInternal(paletteIndex, false);
            }
        }
    }

    public void setCategory(Category category) {
        this.category = category;
        // Tag example: category LOCK_SCREEN, clockType 3, hashCode 123456 gives
        // "Name_LOCK_SCREEN_3@456"; a negative hash such as -1234 gives "@-234", since % keeps the
        // sign.
        tag = getClass().getSimpleName() + "_" + category.name() + "_" + clockType + "@" + hashCode() % 1000;
        // Order matters: hasWallpaper must be set before updateIsWhiteWallpaper reads it, and the
        // white state before getPaletteCode, because both the palette code and the default index
        // depend on it.
        hasWallpaper = ClockInfoManager.getInstance(getContext()).getClockInfo(getClockType(), this.category).hasWallpaper();
        updateIsWhiteWallpaper(getContext());
        paletteCode = getPaletteCode();
        defaultPaletteIndex = PaletteControllerImpl.getInstance(getContext()).getDefaultPaletteIndex(paletteCode);
        ClockLog.log(tag, "setCategory: mIsWhiteWallpaper = " + whiteWallpaper, LogLevel.IMPORTANT);
        updateShadowStyle();
        // The category default color is applied directly, without changing paletteStyle or
        // paletteItem.
        applyColor(getDefaultColor());
    }

    @Override
    public void setClockGravity(int gravity) {
    }

    /** Called when a lunar or hijri calendar setting changes; clocks showing it update. */
    public void onLayoutExtra() {
    }

    public boolean isDozeSupported() {
        return true;
    }

    public void onPaletteChanged() {
    }

    @Override
    public void setClockMargin(int startMargin, int topMargin, int endMargin) {
    }

    @Override
    public void setClockMaxWidth(int width) {
        clockMaxWidth = width;
    }

    @Override
    public void setCustomColor(int color) {
        ClockLog.log(tag, "setCustomColor : color = " + color, LogLevel.IMPORTANT);
        customColor = color;
        setCustomColorInternal(false);
    }

    public void setDozeAmount(float amount) {
        this.dozeAmount = amount;
        if (e_2.isLockScreen(category)) {
            // At the end points the full style path runs through refreshColor, so the final color
            // also reflects dozing; only values strictly between 0 and 1 blend here.
            if (amount == 0 || amount == 1.f) {
                refreshColor();
                return;
            }
            // Nothing is blended until updateBaseTargetPaletteItem has built both ends, for
            // example through onDozingChanged.
            if (this.basePaletteItem == null || targetPaletteItem == null) return;
            int color;
            if (basePaletteItem.isSolidColor()) {
                color = ClockPackUtils.blendColors(basePaletteItem.getLastColor(), targetPaletteItem.getLastColor(), amount);
                paletteItem = new PaletteItem(color);
            } else {
                int[] colors = ClockPackUtils.blendColorArrays(basePaletteItem.getColors(), targetPaletteItem.getColors(), amount);
                paletteItem = new PaletteItem(colors, basePaletteItem.getPositions());
                // For gradients the base positions are kept and the last blended color is what
                // applyColor receives.
                color = colors[colors.length - 1];
            }
            applyColor(color);
            updatePaletteTransition(paletteItem, false);
        }
    }

    public void setDozeDateFormat(String pattern) {
        // Null or empty patterns are ignored. The new info is read only when updateDozeDateTime
        // creates a ticker, so an existing doze ticker keeps the old pattern until rebuilt.
        if (TextUtils.isEmpty(pattern)) {
            return;
        }
        DateFormatInfo formatInfo = new DateFormatInfo();
        dozeDateFormatInfo = formatInfo;
        formatInfo.date = pattern;
        formatInfo.tts = pattern;
        formatInfo.ttsPattern = DateFormatHelper.getInstance().convertPattern((String) formatInfo.tts, Locale.getDefault()).trim();
    }

    public void setDozeDateTimeZone(String zone) {
        ClockLog.log(tag, "setDozeDateTimeZone : dozeDateTimeZone = " + zone, LogLevel.IMPORTANT);
        dozeDateTimeZone = zone;
        // With false, a ticker already present is only refreshed with the new zone and is not
        // rebuilt.
        updateDozeDateTime(false);
    }

    public void setDozing(boolean isDozing) {
        if (dozing != isDozing) {
            ClockLog.log(tag, "setDozing: " + isDozing, LogLevel.IMPORTANT);
            dozing = isDozing;
            // The callback runs only on a real change, so repeated calls with the same value do
            // nothing.
            onDozingChanged();
        }
    }

    @Override
    public void setExtraData(Bundle bundle) {
    }

    @Override
    public void setFontColorType(int fontColorType) {
        // 0 forces a non-white state, 1 forces white, and any other value clears the override so
        // detection is used again.
        Boolean iswhite = null;
        if (fontColorType == 0) {
            iswhite = false;
        } else if (fontColorType == 1) {
            iswhite = true;
        }
        ClockLog.log(tag, "setFontColorType: " + fontColorType, LogLevel.IMPORTANT);
        setFixedWhiteWallpaper(iswhite);
        refreshColor();
    }

    public void setHMSPositionType(ClockDisplayMode clockDisplayMode) {
    }

    @Override
    public void setPaletteIndex(int index) {
        setPaletteIndexInternal(index, false);
    }

    public void setParentTransientState(boolean z) {
        int i6;
        // Calls are counted in pairs; an extra false is clamped to 0 and logged instead of letting
        // the count go negative.
        if (z) {
            i6 = transientStateDepth + 1;
        } else {
            i6 = transientStateDepth - 1;
        }
        transientStateDepth = i6;
        if (i6 < 0) {
            transientStateDepth = 0;
            ClockLog.logWarn(tag, "setParentTransientState decremented below 0: unmatched pair of setParentTransientState calls");
        }
    }

    @Override
    public void setParentType(int type) {
        parentType = type;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setScaleClock(float scale, int alpha) {
    }

    @Override
    public void setScaleMode(int mode) {
        // Non-scalable clocks have no ScaleParams, so they return before any lookup.
        if (!scalable) {
            return;
        }
        if (scaleMode == mode) {
            return;
        }
        scaleMode = mode;
        // Mode 0 maps to noneScaleParam, 1 to mediumScaleParam, 2 to smallScaleParam and anything
        // else to noneScaleParam.
        ScaleParam scaleParam = mode != 0 ? mode != 1 ? mode != 2 ? noneScaleParam : smallScaleParam : mediumScaleParam : noneScaleParam;
        // A scale of 0, the attribute default, falls back to noneScaleParam.
        if (scaleParam.scale == 0.0f) {
            scaleParam = noneScaleParam;
        }
        // scaleMode is already stored at this point, so for example mode 1 with an unset medium
        // scale records 1 but applies nothing, and a second call with 1 then returns early.
        if (scaleParam == noneScaleParam && mode != 0) {
            return;
        }
        applyScaleMode(mode, scaleParam);
    }

    @Override
    public void setShadowStyle(ShadowStyle shadowStyle) {
        ClockLog.log(tag, "setShadowStyle: " + shadowStyle, LogLevel.IMPORTANT);
        // Null clears the external style but keeps the old offsets; they are only read while an
        // external style is set.
        externalShadowStyle = shadowStyle;
        if (shadowStyle != null) {
            externalShadowDx = shadowStyle.shadowDx;
            externalShadowDy = shadowStyle.shadowDy;
        }
        // Recomputes and applies at once, scaling the offsets by the current scale.
        updateShadowStyle();
    }

    @Override
    public void setShowWeatherInformation(boolean showWeatherInformation) {
        ClockLog.log(tag, "setShowWeatherInformation: isShowWeatherInformation = " + showWeatherInformation, LogLevel.IMPORTANT);
        // Keeps the current weatherInfo reference, so only a flip of the flag rebuilds the date
        // pattern.
        refreshWeatherInfo(showWeatherInformation, weatherInfo);
    }

    public void setSubDateFormat(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return;
        }
        // Null or empty patterns return early; the new info is read only when updateSubDateTime
        // creates a ticker.
        DateFormatInfo formatInfo = new DateFormatInfo();
        subDateFormatInfo = formatInfo;
        formatInfo.date = pattern;
        formatInfo.tts = pattern;
        formatInfo.ttsPattern = DateFormatHelper.getInstance().convertPattern((String) formatInfo.tts, Locale.getDefault()).trim();
    }

    public void setSubDateTimeZone(String zone) {
        ClockLog.log(tag, "setSubDateTimeZone : subDateTimeZone = " + zone, LogLevel.IMPORTANT);
        subDateTimeZone = zone;
        // With false, a sub ticker is created only while attached with a non-null zone.
        updateSubDateTime(false);
    }

    @Override
    public final void suspend(boolean enable) {
        ClockLog.log(tag, "suspend : mSuspend = " + suspended + ", enable = " + enable, LogLevel.IMPORTANT);
        // Nothing happens for an unchanged value; otherwise every existing ticker is restarted
        // through onSuspendStateChanged.
        if (suspended != enable) {
            suspended = enable;
            onSuspendStateChanged(enable);
        }
    }

    /**
     * Clamps each color with setTextColorsInternal. A solid item is cloned with its color
     * replaced; a gradient becomes a new item keeping positions, description and color code, so
     * the input item is never changed.
     */
    public final PaletteItem getAdjustedAODColorItem(PaletteItem paletteItem) {
        PaletteItem paletteItem2;
        if (paletteItem.isSolidColor()) {
            int color = setTextColorsInternal(paletteItem.getColor());
            paletteItem2 = paletteItem.clone();
            paletteItem2.setColor(color);
        } else {
            int[] iArr = new int[paletteItem.length()];
            for (int i6 = 0; i6 < paletteItem.length(); i6++) {
                iArr[i6] = setTextColorsInternal(paletteItem.getColors()[i6]);
                ClockLog.logDebug(tag, "getAdjustedAODColorItem: from " + toHexColorString(paletteItem.getColors()[i6]) + " -> " + toHexColorString(iArr[i6]));
            }
            paletteItem2 = new PaletteItem(iArr, paletteItem.getPositions(), paletteItem.getDescription(), paletteItem.getColorCode());
        }
        ClockLog.log(tag, "getAdjustedAODColorItem: palette " + paletteItem + " -> " + paletteItem2, LogLevel.IMPORTANT);
        return paletteItem2;
    }

    @Override
    public final String toString() {
        return new StringBuilder(super.toString()).append(", clockType=" + clockType).append(", isWhiteWallpaper=" + whiteWallpaper)
                .append(", isFixedWhiteWallpaper=" + fixedWhiteWallpaper).append(", paletteItem=" + paletteItem)
                .append(", paletteIndex=" + paletteIndex).append(", customColor=" + customColor).toString();
    }

    // walks up the parents until the ClockView, summing the offsets
    public final Point getPositionInClockView(View view, Point point) {
        // Adds each view's x and y to the point and recurses into its parent, stopping at a
        // ClockView or a view without a parent, whose own offset is not added. Example: a view at
        // (10,20) inside a group at (5,5) inside the ClockView, starting from (0,0), gives
        // (15,25).
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && !(view instanceof ClockView)) {
            ClockLog.log(tag, "getPositionInClockView: parent = " + parent + ", prevPosition = " + point, LogLevel.IMPORTANT);
            Point currentPosition = new Point((int) view.getX(), (int) view.getY());
            ClockLog.log(tag, "getPositionInClockView: target = " + view + ", currentPosition = " + currentPosition, LogLevel.IMPORTANT);
            Point nextPosition = new Point(point);
            nextPosition.offset((int) view.getX(), (int) view.getY());
            return getPositionInClockView(parent, nextPosition);
        }
        ClockLog.log(tag, "getPositionInClockView: finished position = " + point, LogLevel.IMPORTANT);
        return point;
    }

    @Override
    public final void updateWeatherInfo(WeatherInfo info) {
        Log.i(tag, "updateWeatherInfo -> " + info);
        // Keeps the current show flag and passes the new info on.
        refreshWeatherInfo(showWeatherInfo, info);
    }

    public final int scaleValue(int value) {
        // Rounds rather than truncates: scale 1.5 and value 7 give 10.5, which becomes 11.
        return Math.round(getScale() * value);
    }

    public boolean hasWeatherInfoCustomLayout() {
        return false;
    }

    public final void initFromAttributes(TypedArray attributes) {
        // Indices point into AttrIds.ABS_CLOCK_VIEW; category defaults to AOD when the attribute
        // is missing.
        clockType = attributes.getInt(21, getResources().getInteger(com.samsung.android.app.clockpack.R.integer.DIGITAL_VERTICAL));
        category = Category.getCategory(attributes.getInt(2, Category.AOD.ordinal()));
        dateText = attributes.getText(7);
        weatherDateText = attributes.getText(8);
        dateType = attributes.getInt(3, 1);
        CharSequence timeZoneId = attributes.getText(20);
        boolean z = attributes.getBoolean(10, false);
        // 50 for clockType 10001, otherwise 1000; only values between 1 and 999 are stored below,
        // so 1000 leaves the formatter's interval unchanged.
        int tickInterval = clockType != 10001 ? 1000 : 50;
        boolean z2 = attributes.getBoolean(6, false);
        suspended = attributes.getBoolean(18, false);
        hasBatteryInfo = attributes.getBoolean(9, false);
        positionValue = (String) attributes.getText(1);
        if (TextUtils.isEmpty(positionValue)) {
            positionValue = "center";
        }

        scalable = attributes.getBoolean(11, false);
        if (scalable) {
            int dimensionPixelSize = attributes.getDimensionPixelSize(4, 0);
            int dimensionPixelSize2 = attributes.getDimensionPixelSize(5, 0);
            noneScaleParam = new ScaleParam(dimensionPixelSize, 1.0f, dimensionPixelSize2);
            float f = attributes.getFloat(12, 0.0f);
            int dimensionPixelSize3 = attributes.getDimensionPixelSize(14, 0);
            int dimensionPixelSize4 = attributes.getDimensionPixelSize(16, 0);
            mediumScaleParam = new ScaleParam(dimensionPixelSize3, f, dimensionPixelSize4);
            float f2 = attributes.getFloat(13, 0.0f);
            int dimensionPixelSize5 = attributes.getDimensionPixelSize(15, 0);
            int dimensionPixelSize6 = attributes.getDimensionPixelSize(17, 0);
            smallScaleParam = new ScaleParam(dimensionPixelSize5, f2, dimensionPixelSize6);
        }
        ClockLog.log(tag, "initAbsClock : mClockType = " + clockType + ", formatDate = " + dateText + ", dateType = " + dateType + ", timezone = " + timeZoneId + ", hasSeconds = " + z + ", tickInterval = " + tickInterval + ", format2DigitHour = " + z2 + ", suspend = " + suspended + ", mHasBatteryInfo = " + hasBatteryInfo + ", mScalable = " + scalable + ", mNoneScaleParam = " + noneScaleParam + ", mMediumScaleParam = " + mediumScaleParam + ", mSmallScaleParam = " + smallScaleParam, LogLevel.IMPORTANT);
        // timeZone stays null when the attribute is missing, and tickers then get a null zone.
        if (timeZoneId != null) {
            timeZone = timeZoneId.toString();
        }
        if (dateText == null) {
            // Fallback resource pattern when no date attribute is given, the same one
            // refreshWeatherInfo uses.
            dateText = getResources().getString(com.samsung.android.app.clockpack.R.string.common_date_format_abb_week_month);
        }
        String string = getResources().getString(com.samsung.android.app.clockpack.R.string.common_date_format_for_tts);
        dateFormatInfo = new DateFormatInfo();
        dateFormatInfo.date = dateText.toString();
        dateFormatInfo.tts = string;
        dateFormatInfo.ttsPattern = DateFormatHelper.getInstance().convertPattern((String) dateFormatInfo.tts, Locale.getDefault()).trim();
        dateFormatInfo.type = dateType;
        // The formatter is created only if missing and then shared by every ticker this view
        // builds.
        if (timeFormatter == null) {
            timeFormatter = new DisplayState();
        }
        timeFormatter.format2DigitHour = z2;
        if (z) {
            timeFormatter.hasSeconds = true;
            // Seconds are enabled whenever the attribute is set, but the tick interval is only
            // replaced by the 50 chosen for clockType 10001.
            if (tickInterval > 0 && tickInterval < 1000) {
                timeFormatter.tickInterval = tickInterval;
            }
        }
    }

    public final boolean isRoamingPreset() {
        // True only for e_2.isSubLauncher categories while roaming was detected in the constructor
        // and dressRoom is false.
        return roaming && e_2.isSubLauncher(category) && !dressRoom;
    }

    public final boolean isNormalClockType() {
        // Integer division: clockType 10001 gives 1 and counts as normal, while 100000 gives 10
        // and does not.
        return (getClockType() / 10000) < 10;
    }
}
