/*
 * Theme variant of the dual-clock face, showing a roaming and a home time. Its colours, shadows
 * and fonts come from a ThemeResources palette in the same way as the single theme digital clock.
 * The constructor loads the palette and submits one task to a private single-thread executor, and
 * onDetachedFromWindow shuts that executor down. Palette transitions do not animate:
 * onTransitionUpdate only reapplies the palette colours for the current wallpaper.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.pages.music.MusicTaskRunnable;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;

import util.concurrent.NamedThreadFactory;

import app.device.ClockFaceUtils;

import app.clock.ext.ThemeExtension;
import app.clock.ext.ThemeResources;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import app.util.ClockPackUtils;
import app.util.KeyguardFontEffect;

public class KeyguardThemeDigitalDualClockView extends DigitalDualClockView implements ThemeExtension {
    public static final int DEFAULT_STYLE_FLAG = 0;
    public final ExecutorService executor;
    public ThemeResources colorPalette;
    public final KeyguardFontEffect textScale;

    public KeyguardThemeDigitalDualClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The executor has one worker thread made by NamedThreadFactory around the platform default
     * factory. The palette is loaded after the executor exists and before the task is submitted.
     */
    public KeyguardThemeDigitalDualClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        Object[] formatArgs = {0};
        // Checks the thread name format; the result is not used
        String.format(Locale.ROOT, "KeyguardThemeDigitalDualClockView", formatArgs);
        ThreadFactory backingFactory = Executors.defaultThreadFactory();
        AtomicLong threadCount = new AtomicLong(0L);
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(backingFactory, "KeyguardThemeDigitalDualClockView", threadCount, null, null, null));
        this.colorPalette = new ThemeResources();
        updateResources(context, this.colorPalette);
        // A newly built executor is not shut down, so the task is submitted here.
        if (!this.executor.isShutdown()) {
            this.executor.submit(new MusicTaskRunnable(4, this));
        }
        this.textScale = new KeyguardFontEffect();
    }

    @Override
    public boolean isPresetPaletteDefault() {
        return false;
    }

    /**
     * Once a widget is configured, this returns true only on the lock screen with a dark-default
     * theme clock. Otherwise the base class decides.
     */
    @Override
    public final boolean isWhiteWallpaper(Context context) {
        if (ClockFaceUtils.isWidgetConfigured(context)) {
            return this.category == Category.LOCK_SCREEN && ClockPackUtils.isThemeClockDarkDefault(context);
        }
        return super.isWhiteWallpaper(context);
    }

    /**
     * A shadowColor of 0 clears shadows on all fourteen roaming and home text views. Otherwise the
     * palette flag for the current wallpaper decides, and when it is set the palette colour is
     * written into the passed ShadowStyle before it is applied.
     */
    @Override
    public final void applyShadowStyle(ShadowStyle shadowStyle) {
        super.applyShadowStyle(shadowStyle);
        if (shadowStyle.shadowColor == 0) {
            ClockPackUtils.clearShadow(this.hourText, this.colonText, this.minuteText, this.hourMinText, this.ampmText, this.dateText2, this.roamingLocaleText, this.homeHourText, this.homeColonText, this.homeMinuteText, this.homeHourMinText, this.homeAmpmText, this.homeDateText, this.homeLocaleText);
        } else if (this.colorPalette != null) {
            if (this.whiteWallpaper ? this.colorPalette.useClockShadowBlack : this.colorPalette.useClockShadow) {
                shadowStyle.shadowColor = this.whiteWallpaper ? this.colorPalette.shadowColorBlack : this.colorPalette.shadowColor;
                ClockPackUtils.setTextShadow(shadowStyle, this.hourText, this.colonText, this.minuteText, this.hourMinText, this.ampmText, this.dateText2, this.roamingLocaleText, this.homeHourText, this.homeColonText, this.homeMinuteText, this.homeHourMinText, this.homeAmpmText, this.homeDateText, this.homeLocaleText);
            } else {
                ClockPackUtils.clearShadow(this.hourText, this.colonText, this.minuteText, this.hourMinText, this.ampmText, this.dateText2, this.roamingLocaleText, this.homeHourText, this.homeColonText, this.homeMinuteText, this.homeHourMinText, this.homeAmpmText, this.homeDateText, this.homeLocaleText);
            }
        }
    }

    /**
     * After the base class runs, time digits and AM/PM take the palette clock colour. Date and
     * locale text and the home and roaming-home icons take the palette date colour, and the font
     * is reapplied.
     */
    @Override
    public void applyColor(int color) {
        super.applyColor(color);
        if (this.colorPalette != null) {
            AbsClockView.setTextColors(this.colorPalette.getTextClockColor(this.whiteWallpaper), this.hourText, this.colonText, this.minuteText, this.hourMinText, this.ampmText, this.homeHourText, this.homeColonText, this.homeMinuteText, this.homeHourMinText, this.homeAmpmText);
            AbsClockView.setTextColors(this.colorPalette.getDateColor(this.whiteWallpaper), this.homeDateText, this.dateText2, this.roamingLocaleText, this.homeLocaleText);
            DigitalDualClockView.setIconTint(this.colorPalette.getDateColor(this.whiteWallpaper), this.homeClockIcon, this.roamingHomeIcon);
            applyClockFont(this.tag, getContext(), this.textScale, getScale(), this.hourText, this.colonText, this.minuteText, this.hourMinText, this.ampmText, this.homeHourText, this.homeColonText, this.homeMinuteText, this.homeHourMinText, this.homeAmpmText);
        }
    }

    /**
     * Always sets the minimum page height, since isCoverTheme is false for this class.
     */
    @Override
    public final void onPaletteChanged() {
        Resources resources = getResources();
        setMinimumHeight(resources.getDimensionPixelOffset(R.dimen.common_face_widget_page_height));
    }

    @Override
    public final boolean isCoverTheme() {
        return false;
    }

    @Override
    public int getDateColor() {
        if (this.colorPalette == null) {
            return super.getDateColor();
        }
        return this.colorPalette.getDateColor(this.whiteWallpaper);
    }

    /**
     * Skips the base class and ignores all four arguments, so the texts keep the palette colours
     * for the current wallpaper at every step.
     */
    @Override
    public void onTransitionUpdate(PaletteItem fromItem, PaletteItem toItem, PaletteItem progressItem, float fraction) {
        if (this.colorPalette != null) {
            AbsClockView.setTextColors(this.colorPalette.getTextClockColor(this.whiteWallpaper), this.hourText, this.colonText, this.minuteText, this.hourMinText, this.ampmText, this.homeHourText, this.homeColonText, this.homeMinuteText, this.homeHourMinText, this.homeAmpmText);
            AbsClockView.setTextColors(this.colorPalette.getDateColor(this.whiteWallpaper), this.homeDateText, this.dateText2, this.roamingLocaleText, this.homeLocaleText);
            DigitalDualClockView.setIconTint(this.colorPalette.getDateColor(this.whiteWallpaper), this.homeClockIcon, this.roamingHomeIcon);
        }
    }

    /**
     * shutdown lets an already submitted task finish but refuses new ones. The executor is created
     * only in the constructor.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.executor.shutdown();
    }

    /**
     * The clock font is applied once the base class has found the inflated text views.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        applyClockFont(this.tag, getContext(), this.textScale, getScale(), this.hourText, this.colonText, this.minuteText, this.hourMinText, this.ampmText, this.homeHourText, this.homeColonText, this.homeMinuteText, this.homeHourMinText, this.homeAmpmText);
    }

    /**
     * Font effects follow each new scale after the base class applies it.
     */
    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        applyFontEffects(getContext(), this.textScale, scale, this.hourText, this.colonText, this.minuteText, this.hourMinText, this.ampmText, this.homeHourText, this.homeColonText, this.homeMinuteText, this.homeHourMinText, this.homeAmpmText);
    }
}
