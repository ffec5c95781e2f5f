/*
 * Base drawing style that wraps one anti-aliased Paint, which subclasses configure and callers
 * draw with. It keeps the color's own alpha separately, so an inherited opacity can be multiplied
 * in repeatedly without compounding. An optional Gradient is linked through an inner listener: the
 * gradient pushes new shaders into the paint and asks for redraws, which are forwarded to the
 * owner's update listener.
 */
package com.samsung.watchface.view.draw.style;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;

import com.samsung.watchface.view.draw.gradient.Gradient;
import com.samsung.watchface.view.draw.gradient.IGradientUpdateListener;
import com.samsung.watchface.view.draw.shape.IUpdateListener;

public class Style {
    private final IGradientUpdateListener gradientUpdateListener;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Alpha of the last color set, from 0 to 255; it is 255 until setColor runs.
     */
    private int alpha;
    private Gradient gradient = null;
    protected IUpdateListener updateListener;

    public Style(IUpdateListener updateListener) {
        this.gradientUpdateListener = new IGradientUpdateListener() {
            @Override
            public void applyGradient(Shader shader) {
                Style.this.paint.setShader(shader);
            }

            @Override
            public void requestUpdate() {
                Style.this.updateListener.onUpdate();
            }
        };
        this.alpha = 255;
        this.updateListener = updateListener;
    }

    public void applyAccumulatedAlpha(float accumulatedAlpha) {
        // Example: a color alpha of 200 with an accumulated alpha of 0.5 gives round(100.0) = 100
        // on the paint.
        paint.setAlpha(Math.round((float) this.alpha * accumulatedAlpha));
    }

    public void applyAccumulatedResizeRatio(PointF accumulatedResizeRatio) {
        Gradient gradient = this.gradient;
        if (gradient != null) {
            gradient.setResizeRatio(accumulatedResizeRatio);
        }
    }

    public void applyColorMatrix(ColorMatrix worldColorMatrix) {
        // Replaces any earlier color filter on the paint.
        paint.setColorFilter(new ColorMatrixColorFilter(worldColorMatrix));
    }

    public void destroy() {
        Gradient gradient = this.gradient;
        if (gradient != null) {
            gradient.destroy();
        }
    }

    public Paint getPaint() {
        return this.paint;
    }

    public void setColor(Color color) {
        paint.setColor(color.toArgb());
        // The color's alpha is recorded so that later accumulated-alpha calls scale from it, not
        // from an already scaled paint alpha.
        this.alpha = paint.getAlpha();
        if (this.updateListener != null) {
            this.updateListener.onUpdate();
        }
    }

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
        // The shader is set once here; after that, the gradient replaces it through applyGradient.
        gradient.setGradientUpdateListener(this.gradientUpdateListener);
        paint.setShader(gradient.getShader());
    }
}
