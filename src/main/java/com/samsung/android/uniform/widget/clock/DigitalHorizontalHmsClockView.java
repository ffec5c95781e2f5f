/*
 * Horizontal digital clock variant with seconds, whose behavior depends on a position type that
 * starts as LOCK. Changing that type or the category resets the palette index to 0. Width fitting
 * measures the hour-minute-second view instead of the hour-minute view. On the lock screen,
 * palette transitions are ignored and touches that start inside timeArea are consumed.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.clock.display.ClockDisplayMode;

import com.bumptech.glide.e_2;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import app.util.ClockLog;
import app.util.LogLevel;

import app.device.ClockFaceUtils;

import app.reflect2.SemWallpaperColorsReflector;

import app.common.util.CommonUtils;

public class DigitalHorizontalHmsClockView extends DigitalHorizontalClockView {
    /**
     * Only LOCK lets isWhiteWallpaper consult the wallpaper background color.
     */
    public ClockDisplayMode hmsPositionType;

    public DigitalHorizontalHmsClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalHorizontalHmsClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0, 0);
        this.hmsPositionType = ClockDisplayMode.LOCK;
    }

    @Override
    public void setHMSPositionType(ClockDisplayMode type) {
        String tag = this.tag;
        String msg = "setHMSPositionType: " + type;
        ClockLog.log(tag, msg, LogLevel.IMPORTANT);
        this.hmsPositionType = type;
        this.setPaletteIndex(0);
    }

    @Override
    public void setCategory(Category category) {
        super.setCategory(category);
        this.setPaletteIndex(0);
    }

    @Override
    public final boolean isPresetPaletteDefault() {
        return false;
    }

    @Override
    public final boolean isWhiteWallpaper(Context context) {
        boolean isLightFont;
        // The light-font check runs only in LOCK mode with a non-null context; every other case
        // reports false.
        if(this.hmsPositionType == ClockDisplayMode.LOCK) {
            if(context == null) {
                isLightFont = false;
            } else {
                SemWallpaperColorsReflector semReflector = SemWallpaperColorsReflector.getInstance();
                isLightFont = ClockFaceUtils.isLockScreenFontColorLight(context, semReflector.backgroundColor);
            }
        } else {
            isLightFont = false;
        }

        return isLightFont;
    }

    @Override
    public final void onTimeRefresh() {
        if(!e_2.isAodOrLockOrSubLauncher(this.category)) {
            return;
        }

        if(this.clockMaxWidth == 0) {
            return;
        } else if(this.hourMinSecView == null) {
            return;
        }

        // Same fitting as the parent, but measured on the hour-minute-second text, with the
        // reduced size going to the hour, both colons, minute, second and hour-minute-second
        // views. Example: base 90 px, measured 450 px and maxWidth 360 give 72.
        int textSize = this.scaleValue(this.baseTextSize);
        TextPaint paint = new TextPaint();
        paint.set(this.hourMinSecView.getPaint());
        paint.setTextSize((float)textSize);
        float measureWidth = paint.measureText(this.hourMinSecView.getText().toString());
        String tag = this.tag;
        String msg = "scaleTimeView: measureWidth=" + measureWidth + ", maxWidth=" + this.clockMaxWidth;
        ClockLog.log(tag, msg, LogLevel.IMPORTANT);
        int newTextSize;
        float maxWidth = this.clockMaxWidth;
        if(measureWidth > maxWidth) {
            newTextSize = (int)(maxWidth / measureWidth * (float)textSize);
            msg = CommonUtils.concatIntStringInt("scaleTimeView: textSize=", textSize, "->", newTextSize);
            ClockLog.log(tag, msg, LogLevel.IMPORTANT);
            AbsClockView.setTextSizes(newTextSize, this.hourView, this.colonView, this.minuteView, this.secColonView, this.secondView, this.hourMinSecView);
        }
    }

    @Override
    public final void onTransitionUpdate(PaletteItem basePaletteItem, PaletteItem prePaletteItem, PaletteItem currentPaletteItem, float interpolation) {
        // On the lock screen, palette transitions are not applied to the text or battery views.
        if(this.getCategory() != Category.LOCK_SCREEN) {
            super.onTransitionUpdate(basePaletteItem, prePaletteItem, currentPaletteItem, interpolation);
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // A lock-screen ACTION_DOWN strictly inside timeArea's on-screen bounds is consumed. With
        // timeArea at (100, 200), 300 wide and 80 tall, x must lie between 100 and 400 and y
        // between 200 and 280, edges excluded. All other events go to the parent.
        if(this.getCategory() == Category.LOCK_SCREEN && e.getAction() == MotionEvent.ACTION_DOWN && this.timeArea != null) {
            float x = e.getRawX();
            float y = e.getRawY();
            int[] location = new int[2];
            this.timeArea.getLocationOnScreen(location);
            if(location[0] < x && x < (float)(location[0] + this.timeArea.getWidth()) && location[1] < y && y < (float)(location[1] + this.timeArea.getHeight())) {
                return true;
            }
        }

        return super.onTouchEvent(e);
    }
}
