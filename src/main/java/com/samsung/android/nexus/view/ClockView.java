/*
 * A custom View that draws a two-line clock by building a ClockRenderer and one TwoLineClockLayer
 * the first time it is measured, then handing drawing and touch handling to that renderer. Until
 * then, the setters only store colour, shadow, size, spacing, time text, listener and a queued
 * animation in fields, and onMeasure copies them into the new layer in one batch. Once the layer
 * exists, each setter also writes straight into it. The renderer is only assigned in onMeasure
 * here, so onDraw and onTouchEvent depend on a measure pass having run first.
 */
package com.samsung.android.nexus.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.util.ClockLog;

import render.ClockRenderer;
import render.LayerParams;

import java.util.Arrays;

import app.clock2.TwoLineClockLayer;

import animation2.AnimationStyle;

import animation.AnimationListener;
import animation.ClockAnimator;

public class ClockView extends View {

    public TwoLineClockLayer layer;
    public ClockRenderer renderer;

    public String hour;
    public String minute;

    public AnimationListener animatorListener;
    public int clockColor = Color.argb(255,250,250,250);
    public int shadowColor = Color.argb(100,0,0,0);
    public float shadowRadius = 0;
    public float shadowDx = 0;
    public float shadowDy = 0;

    /**
     * Null means never set, so the first measure leaves the layer's own spacing alone.
     */
    public Float letterSpacing = null;
    /**
     * offsetX and offsetY reach the layer only when both are non-null, and only during the first
     * measure, since no setter here changes them later.
     */
    public Float offsetX = null;
    public Float offsetY = null;

    public int clockTextSizeUnit = -1; // TypedValue unit (px=0, sp=2); -1 until set
    public float clockTextSize = 50;
    /**
     * An animation queued before the layer exists; the first measure starts it once and then
     * clears it.
     */
    public AnimationStyle pendingState;
    /** The horizontal and vertical drawing scales, copied into the renderer once it exists. */
    public float horizontalRatio = 1.0f;
    public float verticalRatio = 1.0f;

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts value to pixels with the display metrics, e.g. 20 in sp at a font scale of 2 gives
     * 40. The result is stored, so a later first measure uses it, and it is also pushed to the
     * layer if one exists.
     */
    public final void applyClockTextSize(float value, int unit) {
        ClockLog.logDebug("ClockView", "setClockTextSize() : "+unit+" , "+value);
        // With no context, the system resources supply the metrics.
        Resources resources = getContext() == null ? Resources.getSystem() : getContext().getResources();
        clockTextSizeUnit = unit;
        this.clockTextSize = TypedValue.applyDimension(unit, value, resources.getDisplayMetrics());
        if (layer != null) {
            layer.setTextSize(clockTextSize);
        }
    }

    public int getClockTextSizeUnit() {
        return clockTextSizeUnit;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        renderer.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        boolean flag = false;
        // These are the raw layout-param values, not the measure spec, so MATCH_PARENT or
        // WRAP_CONTENT arrive as their negative constants.
        int width = this.getLayoutParams().width;
        int height = this.getLayoutParams().height;
        if (this.layer == null) {
            this.renderer = new ClockRenderer(this.getContext(), this);
            LayerParams params = new LayerParams(width, height);
            this.layer = new TwoLineClockLayer(params);
            this.renderer.setMode(1);
            this.renderer.horizontalRatio = horizontalRatio;
            this.renderer.verticalRatio = verticalRatio;
            this.renderer.addLayer(layer);
            this.renderer.getNexusContext().width = width;
            this.renderer.getNexusContext().height = height;
            // onCreate runs only while created is false, and created is set true after the first
            // size change, so the renderer is set up once.
            if (!this.renderer.created) {
                this.renderer.onCreate();
            }

            this.renderer.onSizeChanged(width, height);
            this.renderer.created = true;
            this.layer.setClockColor(clockColor);
            this.layer.setClockShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
            if (this.offsetX != null && this.offsetY != null) {
                layer.offsetX = this.offsetX;
                layer.offsetY = this.offsetY;
                layer.layoutDirty = true;
            }

            if(this.letterSpacing != null) {
                layer.letterSpacing = letterSpacing;
                layer.layoutDirty = true;
            }

            // Without an earlier size call, the default 50 is passed on unconverted.
            this.layer.setTextSize(clockTextSize);
            // The boolean picks the line: true for the hour text, false for the minute text.
            this.layer.setTime(hour, true);
            this.layer.setTime(minute, false);
            this.layer.listener = animatorListener;
            // Apply the state queued before the layer existed
            if(this.pendingState != null) {
                // These colours replace the clockColor applied a few lines above for as long as
                // the layer keeps them.
                this.layer.setEffectColor(pendingState.transparentColor);
                this.layer.setClockColor(pendingState.backgroundColor);
                ClockAnimator animator = layer.animator;
                animator.setDuration(pendingState.durationMillis);
                animator.setRepeatCount(0);
                layer.animator.valueAnimator.setInterpolator(pendingState.interpolator);
                layer.startAnimation(pendingState.state);
                // Clearing the field makes the queued animation run only on the first creation.
                this.pendingState = null;
            }
            flag = true;
        }

        // On later measures only the layer's width and height follow the layout params; the
        // renderer is not told of the new size here.
        if (!flag) {
            LayerParams param = layer.getLayerParams();
            param.width = this.getLayoutParams().width;
            param.height = this.getLayoutParams().height;
            layer.setLayerParams(param);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Down, cancel and up are passed to the renderer as codes 0, 1 and 2 with integer
        // coordinates; moves and other actions are not forwarded.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.renderer.handleTouch(
                        0, (int) event.getX(),
                        (int) event.getY(), event.getEventTime()
                );
                break;
            case MotionEvent.ACTION_CANCEL:
                this.renderer.handleTouch(
                        1, (int) event.getX(),
                        (int) event.getY(), event.getEventTime()
                );
                break;
            case MotionEvent.ACTION_UP:
                this.renderer.handleTouch(
                        2, (int) event.getX(),
                        (int) event.getY(), event.getEventTime()
                );
                break;
            default:
                break;
        }
        // The return value comes from the base View, so this method never marks the event as
        // consumed by itself.
        return super.onTouchEvent(event);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setAnimatorListener(AnimationListener listener) {
        this.animatorListener = listener;
        if (layer != null) {
            layer.listener = listener;
        }
    }

    public void setClockColor(int color) {
        this.clockColor = color;
        if (layer != null) {
            layer.setClockColor(color);
        }
    }

    public void setClockTextSize(float fontSize) {
        ClockLog.logDebug("ClockView", "setClockTextSize() : "+fontSize);
        applyClockTextSize(fontSize, TypedValue.COMPLEX_UNIT_SP);
    }

    public void setHour(String hour) {
        this.hour = hour;
        if (layer != null) {
            layer.setTime(hour, true);
        }
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        if (layer != null) {
            layer.letterSpacing = letterSpacing;
            layer.layoutDirty = true;
        }
    }

    public void setMinute(String minute) {
        this.minute = minute;
        if (layer != null) {
            layer.setTime(minute, false);
        }
    }

    /**
     * The flag is not kept in a field, so a call before the first measure has no effect. Otherwise
     * it also resets every per-digit change flag to false.
     */
    public void setUpdateChangedTimeOnly(boolean changedTimeOnly) {
        if (layer != null) {
            layer.trackChanges = changedTimeOnly;
            Arrays.fill(layer.digitChanged, false);
        }
    }
}
