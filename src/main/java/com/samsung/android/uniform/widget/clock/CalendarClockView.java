/*
 * Shows a calendar image in a horizontal digital clock layout, taking bitmaps through the
 * BridaVelExtension interface and ignoring its GIF, gray-level and play calls. Scaling needs the
 * view to be attached. applyScaleMode called before attach stores the mode and parameters, and
 * onAttachedToWindow replays them once. Palette transitions are applied to the date, AM/PM and
 * hour-minute views after the base transition.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension;

import viewpager.ScaleParam;

public class CalendarClockView extends DigitalHorizontalClockView implements BridaVelExtension {
    public ImageView calendarImageView;
    /**
     * Only the latest deferred request is kept; a second call before attach overwrites the first.
     */
    public boolean needsScaleLater;
    public ScaleParam pendingScaleParam;
    public int pendingScaleMode;
    public LinearLayout scalableContainer;

    public CalendarClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is dropped; the base class receives 0 for both style arguments.
        super(context, attrs, 0, 0);
        this.needsScaleLater = false;
    }

    public CalendarClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public int getAlternateCalendarUiType() {
        return 2;
    }

    @Override
    public View getScalableContentView() {
        return this.scalableContainer;
    }

    @Override
    public final void onTransitionUpdate(PaletteItem source, PaletteItem destination, PaletteItem next, float fraction) {
        super.onTransitionUpdate(source, destination, next, fraction);
        // The palette for the next item is applied, so these three views show the next palette.
        applyPaletteToViews(next, this.dateView, this.ampmView, this.hourMinView);
    }

    @Override
    public final void applyScaleMode(int scaleMode, ScaleParam scaleParam) {
        // Before attach the mode and parameters are stored instead of applied, and
        // onAttachedToWindow replays them.
        if (!isAttachedToWindow()) {
            String str = this.tag;
            ClockLog.log(str, "updateScaleMode: need to scale later", LogLevel.IMPORTANT);
            this.needsScaleLater = true;
            this.pendingScaleParam = scaleParam;
            this.pendingScaleMode = scaleMode;
            return;
        }
        // executeScaleLogic receives this view as its target, along with the tag used for logging.
        executeScaleLogic(this, scaleMode, scaleParam, this.tag);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.needsScaleLater) {
            // The flag is cleared before the replay, so the replayed call, now attached, goes
            // straight to executeScaleLogic instead of being deferred again.
            this.needsScaleLater = false;
            applyScaleMode(this.pendingScaleMode, this.pendingScaleParam);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.calendarImageView = findViewById(R.id.common_calendar_main_image);
        this.scalableContainer = findViewById(R.id.common_calendar_clock_container);
    }

    @Override
    public final void play() {
    }

    private void setCalendarImage(Bitmap bitmap) {
        if (bitmap == null) {
            String str = this.tag;
            ClockLog.logInfo(str, "setCalendarImage => bitmap is NULL");
            return;
        }
        ImageView imageView = this.calendarImageView;
        // The image view is null before onFinishInflate or if the layout lacks it; in that case
        // the bitmap is dropped without a log message.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setImageGrayLevel(float grayLevel) {
    }

    @Override
    public final void updateBitmapImage(Bitmap bitmap) {
        // A null bitmap is checked here and again in setCalendarImage, and each check logs its own
        // message.
        if (bitmap == null) {
            String str = this.tag;
            ClockLog.logInfo(str, "updateBitmapImage => bitmap is NULL");
            return;
        }
        setCalendarImage(bitmap);
    }

    @Override
    public final void updateGifFilePath(String absPath) {
    }

    @Override
    public final void updateGifUri(Uri uri) {
    }
}
