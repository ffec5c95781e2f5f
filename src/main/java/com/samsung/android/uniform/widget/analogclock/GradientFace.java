/*
 * Draws a clock face part tinted by a vertical palette gradient, passed to drawRotated with an
 * angle that each subclass computes in getAngle. The fill mode is obmeFen when adaptiveColor is
 * set and defaultMode otherwise; both start at 0, which draws the drawable unfilled.
 * setPaletteItemInternal marks the gradient dirty when the palette changes and may cut the palette
 * to one color. drawComponent rebuilds the cached gradient drawable only while it is dirty or
 * missing.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Size;

import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import app.util.ClockLog;
import com.bumptech.glide.f_2;

public abstract class GradientFace extends BaseClockDecor {

    public int defaultMode = 0;
    public int obmeFen = 0;

    /**
     * setPaletteItemInternal sets this when the palette changes, and drawComponent rebuilds
     * cachedDrawable while it is true or the cache is null.
     */
    public boolean gradientDirty = false;
    public BitmapDrawable cachedDrawable = null;

    public GradientFace(ClockComponentInfo info, ClockLayer parent) {
        super(info, parent);
    }

    @Override
    public final PaletteItem getPaletteItem(ClockComponentType part) {
        if (info.type == part) {
            if (!adaptiveColor) {
                return defaultMode != 0 ? paletteItem : null;
            } else {
                return obmeFen != 0 ? paletteItem : null;
            }
        } else if (parent != null) {
            return parent.getPaletteItem(part);
        }
        return null;
    }

    @Override
    public final void drawComponent(Context context, Canvas canvas, OffsetPoint degrees, Drawable drawable) {
        info.rotation = getAngle(degrees);

        Size size = info.getDisplaySize(context);
        int width = size.getWidth();
        int height = size.getHeight();

        // Only a size with both sides 0 is rejected, and by then the angle is already stored on
        // info.
        if (height == 0 && width == 0) {
            ClockLog.logInfo(componentName, "onDraw, Wrong size drawable");
            return;
        }
        int pivotX = this.availableWidth / 2;
        int pivotY = this.availableHeight / 2;
        float rotation = info.rotation;

        if ((adaptiveColor && obmeFen == 0)
                || (!adaptiveColor && defaultMode == 0)) {
            // NO FILL
            drawRotated(canvas, drawable, width, height, pivotX, pivotY, rotation);
            return;
        }

        BitmapDrawable gradientDrawable = this.cachedDrawable;
        if (gradientDirty || gradientDrawable == null) {
            PaletteItem paletteItem = this.paletteItem;
            Shader shader = null;

            int halfWidth = width / 2;
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The drawable is rendered into a scratch bitmap so that its transparent margins can
            // be measured.
            drawable.draw(new Canvas(bmp));

            // find the first and last non-transparent rows along the vertical center line
            int movedRate = 0;
            // This counts transparent pixels down the center column, stopping at the first opaque
            // one or at half the height. The bottom scan then moves endRate up toward that point.
            // For a height of 100 with 10 clear rows at the top and 5 at the bottom, movedRate is
            // 10 and endRate is 95.
            for (int y = 0; y < height / 2; y++) {
                if (bmp.getPixel(halfWidth, y) != Color.TRANSPARENT) {
                    break;
                }
                movedRate++;
            }

            int endRate = height;
            for (int y = height-1; y > movedRate; y--) {
                if (bmp.getPixel(halfWidth, y) != Color.TRANSPARENT) {
                    break;
                }
                endRate--;
            }

            // The gradient runs vertically across the opaque span only, so the palette stretches
            // over the visible shape rather than over the whole bitmap.
            shader =  new LinearGradient(0f, movedRate, 0f, endRate,
                        paletteItem.getColors(), paletteItem.getPositions(), Shader.TileMode.CLAMP);

            gradientDrawable = f_2.getLinearGradientDrawable(context, drawable,
                    width, height, 0f, (LinearGradient) shader);
            this.cachedDrawable = gradientDrawable;
        }

        drawRotated(canvas, gradientDrawable, width, height, pivotX, pivotY, rotation);
    }

    public abstract float getAngle(OffsetPoint degrees);

    @Override
    public final void setPaletteItemInternal(PaletteItem paletteItem) {
        // The comparison happens before the superclass call replaces this.paletteItem, so an
        // unchanged palette keeps the cached gradient.
        if (this.paletteItem == null || !this.paletteItem.equals(paletteItem)) {
            this.gradientDirty = true;
            this.cachedDrawable = null;
        }
        super.setPaletteItemInternal(paletteItem);

        // Adaptive modes 2 and 3 keep only the first or second color; the other adaptive modes
        // keep the whole palette.
        if (adaptiveColor) {
            switch (obmeFen) {
                case 2:
                    this.paletteItem = (new PaletteItem(this.paletteItem.getColors()[0]));
                    return;
                case 3:
                    this.paletteItem = (new PaletteItem(this.paletteItem.getColors()[1]));
                    return;
            }
            return;
        }
        // Non-adaptive modes 1, 4 and 7 keep the first color, 5 keeps the second and 6 the third;
        // all other modes, 2 and 3 among them, keep every color.
        switch (defaultMode) {

            case 1:
            case 4:
                this.paletteItem = (new PaletteItem(this.paletteItem.getColors()[0]));
                return;
            case 5:
                this.paletteItem = (new PaletteItem(this.paletteItem.getColors()[1]));
                return;
            case 6:
                this.paletteItem = (new PaletteItem(this.paletteItem.getColors()[2]));
                return;
            case 7:
                this.paletteItem = (new PaletteItem(this.paletteItem.getColors()[0]));
        }
    }
}
