/*
 * Horizontal digital clock with a TodaysEventWidget, a divider image and a scalable container,
 * styled through palette, shadow, color and scale callbacks. Color changes reach the hour-minute
 * and AM/PM texts and the divider. The event widget takes the palette's last color on each
 * transition step and again when the transition finishes. Scale requests that arrive before the
 * view is attached are stored and replayed from onAttachedToWindow. Preview mode and anti-burn-in
 * act only when their value actually changes.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.clockpack.plugins.clock.extension.PreviewExtension;
import com.samsung.android.uniform.widget.welvavik.TodaysEventWidget;

import viewpager.ScaleParam;

public class TodaysEventClockView extends DigitalHorizontalClockView implements PreviewExtension {
    public LinearLayout containerView;
    public ImageView dividerView;
    public TodaysEventWidget eventWidget;
    /**
     * Set when applyScaleMode arrives before attachment; the three pending fields hold the latest
     * such request.
     */
    public boolean pendingScale;
    public ScaleParam pendingScaleParam;
    public int pendingScaleMode;
    public boolean previewMode;

    public TodaysEventClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodaysEventClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0, 0);
        this.previewMode = false;
        this.pendingScale = false;
    }

    @Override
    public final void applyShadowStyle(ShadowStyle shadowStyle) {
        super.applyShadowStyle(shadowStyle);
        // A shadow color of 0 clears the text shadows instead of applying a fully transparent one.
        if (shadowStyle.shadowColor == 0) {
            ClockPackUtils.clearShadow(this.hourMinView, this.ampmView);
        } else {
            ClockPackUtils.setTextShadow(shadowStyle, this.hourMinView, this.ampmView);
        }
    }

    @Override
    public final void applyColor(int color) {
        super.applyColor(color);
        setTextColors(color, this.hourMinView, this.ampmView);
        // The divider image is tinted to the same color as the texts.
        ClockPackUtils.setImageTint(color, this.dividerView);
    }

    @Override
    public final void onTransitionFinished() {
        // When the transition finishes, the event widget takes the palette's last color. Nothing
        // happens if the widget or the palette item is missing.
        if (this.eventWidget != null && getPaletteItem() != null) {
            this.eventWidget.setTextColor(getPaletteItem().getLastColor());
        }
    }

    @Override
    public View getScalableContentView() {
        // Null until onFinishInflate has found the container.
        return this.containerView;
    }

    @Override
    public final void onTransitionUpdate(PaletteItem from, PaletteItem to, PaletteItem palette, float factor) {
        applyPaletteToViews(palette, this.hourMinView, this.ampmView);
        // The event widget follows the interpolated palette's last color on every transition step as well.
        if (this.eventWidget != null && palette != null) {
            this.eventWidget.setTextColor(palette.getLastColor());
        }
    }

    @Override
    public final void applyScaleMode(int scaleMode, ScaleParam scaleParams) {
        // Before attachment the request is stored and overwrites any earlier pending one, so only
        // the latest mode and params are applied later.
        if (!isAttachedToWindow()) {
            ClockLog.i(this.tag, "updateScaleMode: need to scale later", LogLevel.IMPORTANT);
            this.pendingScale = true;
            this.pendingScaleParam = scaleParams;
            this.pendingScaleMode = scaleMode;
            return;
        }
        executeScaleLogic(this, scaleMode, scaleParams, this.tag);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.pendingScale) {
            // The flag is cleared before the replay. Because the view is now attached, the replay
            // goes straight to executeScaleLogic instead of being stored again.
            this.pendingScale = false;
            applyScaleMode(this.pendingScaleMode, this.pendingScaleParam);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.eventWidget = findViewById(R.id.common_event_widget);
        this.dividerView = findViewById(R.id.common_event_divider);
        this.containerView = findViewById(R.id.common_todays_event_clock_container);
    }

    @Override
    public void setAntiScreenBurnIn(boolean antiBurnIn) {
        // Repeated calls with the same value do nothing.
        if (antiBurnIn != this.antiScreenBurnIn) {
            super.setAntiScreenBurnIn(antiBurnIn);
            // With high text contrast, both texts get alpha baseGray/255; for example, 204 gives
            // 0.8. Otherwise they stay fully opaque.
            setViewsAlpha(ClockPackUtils.isHighTextContrastEnabled(getContext()) ? ((float) getBaseGrayLevel()) / 255.0f : 1.0f, this.hourMinView, this.ampmView);
        }
    }

    @Override
    public void setPaddingStart(boolean init) {
        // Only a true argument sets the start padding from the preview margin; false leaves the
        // padding as it is.
        if (init) {
            setPaddingRelative(getContext().getResources().getDimensionPixelOffset(R.dimen.common_clock_thumbnail_preview_margin_start), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
    }

    @Override
    public void setPreviewMode(boolean preview) {
        // The widget is updated only when the value changes. If the widget has not been found yet,
        // only the flag is stored.
        if (this.previewMode != preview) {
            this.previewMode = preview;
            if (this.eventWidget != null) {
                this.eventWidget.setPreviewMode(this.previewMode);
            }
        }
    }
}
