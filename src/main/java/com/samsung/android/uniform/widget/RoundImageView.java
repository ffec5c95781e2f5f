/*
 * Draws the image inside a rounded rectangle that fills the view, with black behind it. onLayout
 * rebuilds the clip path from the view size and the cornerRadius field. onDraw clips the canvas to
 * that path and fills it black before the image draws. Until the first changed layout, the path is
 * null and drawing is unclipped.
 */
package com.samsung.android.uniform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.ClockPackUtils;

import com.samsung.android.app.clockpack.R;

public class RoundImageView extends ImageView {

    public Path clipPath = null;
    public int cornerRadius = 0;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateCornerRadius();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0, 0);
        updateCornerRadius();
    }

    public void updateCornerRadius() {
        cornerRadius = ClockPackUtils.getScaledDimensionPixel(getContext(), R.dimen.settings_gif_grid_item_outline_radius);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        setClipPathAndColor(canvas);
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            clipPath = new Path();
            // Built only on a changed layout, so a later cornerRadius update shows only after the
            // next size or position change.
            clipPath.addRoundRect(new RectF(0.0f, 0.0f, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    public void setClipPathAndColor(Canvas canvas) {
        if (clipPath != null) {
            canvas.clipPath(clipPath);
            canvas.drawColor(Color.BLACK);
        }
    }
}
