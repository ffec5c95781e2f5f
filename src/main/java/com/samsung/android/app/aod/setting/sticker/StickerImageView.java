/*
 * A RoundImageView that always measures square and takes its corner radius from the scaled
 * sticker_item_radius dimension. It also overrides clipping so drawing is confined to the base
 * class's clip path.
 */
package com.samsung.android.app.aod.setting.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import app.util.ClockPackUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.widget.RoundImageView;

public class StickerImageView extends RoundImageView {
    public StickerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final void updateCornerRadius() {
        // Sets the cornerRadius field inherited from RoundImageView, scaled through
        // ClockPackUtils.
        this.cornerRadius = ClockPackUtils.getScaledDimensionPixel(getContext(), R.dimen.sticker_item_radius);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int measuredWidth = getMeasuredWidth();
        // Height is replaced by the measured width, so a width of 120 px gives 120 by 120 whatever
        // the height spec was.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

    @Override
    public void setClipPathAndColor(Canvas canvas) {
        Path path = this.clipPath;
        // Without a clip path nothing is clipped. With one, the canvas is clipped to it and then
        // filled with fully transparent color.
        if (path != null) {
            canvas.clipPath(path);
            canvas.drawColor(0);
        }
    }
}
