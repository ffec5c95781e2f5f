/*
 * Draws a battery icon whose fill height and color follow the stored level, plug state and status.
 * initPaints turns the style flags and chargeColor into a flat threshold/color table and the
 * paints, and draw walks that table to pick the fill color. Each draw composites two icon
 * drawables into an offscreen bitmap and scans its pixel alpha outward from the center to locate
 * the fill area. It then paints a shaded empty part and a colored filled part, plus either a
 * warning mark or a gradient-tinted charging bolt. The color and category setters rebuild paints
 * and invalidate, while the level, status and plug setters only store values.
 */
package com.samsung.android.uniform.widget.battery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;
import app.util.Scalable;

import app.res.AttrIds;

import com.bumptech.glide.f_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

public class BatteryMeterView extends View implements Scalable {
    /**
     * Alpha 0–255 taken from the last color passed to setChargeColor; applied to the fill and
     * outline paints and to drawables in their full-opacity states.
     */
    public int alpha;
    public final boolean alternateStyle;
    public int batteryLevel;
    public int batteryStatus;
    public Paint chargePaint;
    public boolean boltChargerColor;
    public int chargeColor;
    public final Context context;
    public boolean plugged;
    public boolean whiteWallpaper;
    public final boolean normalStyle;
    /**
     * One color per entry of levelThresholds, same length, paired with it in levelColors.
     */
    public int[] gradientColors;
    /**
     * Flat table [threshold0, color0, threshold1, color1, ...]; draw reads it in pairs, and
     * levelColors[0] doubles as the empty-fill cutoff.
     */
    public int[] levelColors;
    public int[] levelThresholds;
    public Paint outlinePaint;
    public Paint fillPaint;
    public Paint shadePaint;
    public Paint textPaint;
    /**
     * Positive font ascent of textPaint, used to place the warning mark vertically.
     */
    public float textAscent;
    public int viewHeight;
    public int viewWidth;
    /**
     * Multiplier on text size, read only in onSizeChanged, so a new scale affects the text at the
     * next size change.
     */
    public float scale;

    public BatteryMeterView(final Context context, final AttributeSet set) {
        super(context, set, 0, 0);
        this.scale = 1.0f;
        this.levelThresholds = new int[] { 4, 100 };
        this.alpha = 255;
        this.boltChargerColor = true;
        this.whiteWallpaper = false;
        ClockLog.logInfo("BatteryMeterView", "BatteryMeterView");
        final TypedArray attributes = context.obtainStyledAttributes(set, AttrIds.batteryMeterView, 0, 0);
        try {
            // Indices are positions in the AttrIds.batteryMeterView array; the finally block
            // recycles the TypedArray even if reading throws.
            this.normalStyle = attributes.getBoolean(0, true);
            this.alternateStyle = attributes.getBoolean(1, false);
        }
        finally {
            attributes.recycle();
        }
        this.context = context;
        // chargeColor must be set before initPaints, because the color tables and paints copy it.
        this.chargeColor = this.getResources().getColor(R.color.common_battery_meter_charge_color, null);
        this.initPaints();
        (this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setColor(this.normalStyle ? this.levelColors[1] : Color.rgb(204, 204, 204));
        final Typeface typeface = FontType.ROBOTO_CONDENSED_BOLD.getTypeface((Context)null);
        this.textPaint.setTypeface(typeface);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * alternateStyle wins over normalStyle when both are set; with neither, the table is {4, 100},
     * both in chargeColor.
     */
    public final void initPaints() {
        this.levelThresholds = new int[] { 4, 100 };
        this.gradientColors = new int[] { this.chargeColor, this.chargeColor };
        final int[] normalThresholds = { 4, 15, 100 };
        final int[] normalColors = { -765666, -765666, this.chargeColor };
        final int[] alternateThresholds = { 4, 10, 20, 100 };
        final int[] alternateColors = { this.chargeColor, this.chargeColor, this.chargeColor, this.chargeColor };
        if (this.alternateStyle) {
            this.levelThresholds = alternateThresholds;
            this.gradientColors = alternateColors;
        }
        else if (this.normalStyle) {
            this.levelThresholds = normalThresholds;
            this.gradientColors = normalColors;
        }
        // Interleaved pairs of (level threshold, color)
        this.levelColors = new int[this.levelThresholds.length * 2];
        // For normal style this yields [4, normalColors[0], 15, normalColors[1], 100,
        // chargeColor].
        for (int i = 0; i < this.levelThresholds.length; ++i) {
            this.levelColors[i * 2] = this.levelThresholds[i];
            this.levelColors[i * 2 + 1] = this.gradientColors[i];
        }
        (this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setDither(true);
        this.fillPaint.setStrokeWidth(0.0f);
        this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.fillPaint.setColor(Color.argb(this.alpha, 204, 204, 204));
        this.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        (this.shadePaint = new Paint()).setAntiAlias(true);
        // Shade uses chargeColor's RGB at a fixed alpha of 102 out of 255, regardless of
        // this.alpha.
        this.shadePaint.setColor(Color.argb(102, Color.red(this.chargeColor), Color.green(this.chargeColor), Color.blue(this.chargeColor)));
        this.shadePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.shadePaint.setStrokeWidth(0.0f);
        this.shadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Rebuilding the outline and charge paints here keeps them in step with a changed
        // chargeColor or alpha.
        this.setupWallpaperPaints(this.whiteWallpaper);
    }

    /**
     * The outline and charge paints supply the lower and upper colors of the charging bolt's
     * gradient in draw.
     */
    public final void setupWallpaperPaints(final boolean white) {
        (this.outlinePaint = new Paint()).setAntiAlias(true);
        (this.chargePaint = new Paint()).setAntiAlias(true);
        this.chargePaint.setColor(this.chargeColor);
        int outlineColor;
        if (white) {
            outlineColor = -328966;
        }
        else {
            outlineColor = -15461356;
        }
        // Keeps the RGB of the chosen constant but replaces its alpha with this.alpha.
        this.outlinePaint.setColor(Color.argb(this.alpha, Color.red(outlineColor), Color.green(outlineColor), Color.blue(outlineColor)));
    }

    @Override
    public final void draw(final Canvas canvas) {
        super.draw(canvas);
        final int batteryLevel = this.batteryLevel;
        int chargeColor;
        // Unplugged and above 4: take the color of the first threshold that the level does not
        // exceed, falling back to the last pair. Example with normal style and level 10: 10 > 4
        // continues, 10 <= 15 stops on normalColors[1].
        if (!this.plugged && batteryLevel > 4) {
            chargeColor = 0;
            for (int i = 0; i < this.levelColors.length; i += 2) {
                final int threshold = this.levelColors[i];
                chargeColor = this.levelColors[i + 1];
                if (batteryLevel <= threshold) {
                    break;
                }
            }
        }
        else {
            chargeColor = this.chargeColor;
        }
        final Context context = this.context;
        // This outer icon is tinted with chargeColor and drops to alpha 102 below 96 percent.
        final Drawable drawable = context.getResources().getDrawable(R.drawable.stat_sys_battery_over_95, null);
        drawable.setColorFilter(this.chargeColor, PorterDuff.Mode.SRC_ATOP);
        drawable.setBounds(0, 0, this.viewWidth, this.viewHeight);
        if (batteryLevel < 96) {
            drawable.setAlpha(102);
        }
        else {
            drawable.setAlpha(this.alpha);
        }
        // This icon is tinted with the level-dependent color and drops to alpha 102 at 4 percent
        // or less.
        final Drawable drawable2 = context.getResources().getDrawable(R.drawable.stat_sys_battery_under_15, null);
        drawable2.setColorFilter(chargeColor, PorterDuff.Mode.SRC_ATOP);
        drawable2.setBounds(0, 0, this.viewWidth, this.viewHeight);
        if (batteryLevel <= 4) {
            drawable2.setAlpha(102);
        }
        else {
            drawable2.setAlpha(this.alpha);
        }
        // Requires onSizeChanged to have set a nonzero size, since Bitmap.createBitmap rejects
        // zero width or height.
        final Bitmap bitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas2 = new Canvas(bitmap);
        drawable.draw(canvas2);
        drawable2.draw(canvas2);
        final Rect rect = new Rect();
        final int centerX = this.viewWidth / 2;
        final int centerY = this.viewHeight / 2;
        int edgeAlpha;
        int bottomAlpha;
        // These alpha limits match the alphas just set on the two drawables, so the scan stops at
        // pixels drawn at the level's full opacity.
        if (batteryLevel >= 96) {
            edgeAlpha = this.alpha;
            bottomAlpha = edgeAlpha;
        }
        else if (batteryLevel < 96 && batteryLevel > 4) {
            edgeAlpha = 102;
            bottomAlpha = this.alpha;
        }
        else {
            bottomAlpha = (edgeAlpha = 102);
        }
        // Scan the rendered icon outward from its center to find the bounds of the fill area
        int top = centerY;
        // top tracks y; on a hit it becomes y + 1, the row just inside the opaque edge. If nothing
        // is hit it ends at 1.
        for (int y = centerY; y > 0; --y) {
            if (Color.alpha(bitmap.getPixel(centerX, y)) >= edgeAlpha) {
                ++top;
                break;
            }
            --top;
        }
        int bottom = centerY;
        // bottom stops on the first row at or above bottomAlpha, which the Rect treats as its
        // exclusive bottom.
        for (int y = centerY; y < this.viewHeight && Color.alpha(bitmap.getPixel(centerX, y)) < bottomAlpha; ++y) {
            ++bottom;
        }
        int left = centerX;
        // left stops on the first opaque column itself; right below ends one past its hit column,
        // as the Rect's exclusive right.
        for (int x = centerX; x > 0 && Color.alpha(bitmap.getPixel(x, centerY)) < edgeAlpha; --x) {
            --left;
        }
        int right = centerX;
        for (int x = centerX; x < this.viewWidth; ++x) {
            ++right;
            if (Color.alpha(bitmap.getPixel(x, centerY)) >= edgeAlpha) {
                break;
            }
        }
        ClockLog.logInfo("BatteryMeterView", "mWidth : " + this.viewWidth + ", mHeight : " + this.viewHeight + ", centerX : " + centerX + ", centerY : " + centerY + ", top : " + top + ", bottom : " + bottom + ", right : " + right + ", left : " + left);
        rect.set(left, top, right, bottom);
        // The bitmap was only for measuring; the visible icon is drawn onto the real canvas.
        drawable.draw(canvas);
        drawable2.draw(canvas);
        float fillRatio;
        // Example: level 55 gives (55 - 15) / 80 = 0.5, level 10 gives a negative value clamped to
        // 0, and 95 gives exactly 1.0.
        if (batteryLevel >= 96) {
            fillRatio = 1.0f;
        }
        else if (batteryLevel <= this.levelColors[0]) {
            fillRatio = 0.0f;
        }
        else {
            final float level = (float)batteryLevel;
            fillRatio = Math.max(0.0f, (level - 15.0f) / 80.0f);
        }
        // The filled part grows upward from rect.bottom; the part above fillTop is painted with
        // shadePaint as empty space.
        final int fillHeight = (int)(rect.height() * fillRatio);
        final Rect rect2 = new Rect();
        final int fillTop = rect.bottom - fillHeight;
        final Rect emptyRect = new Rect();
        emptyRect.set(rect.left, rect.top, rect.right, fillTop);
        canvas.drawRect(emptyRect, this.shadePaint);
        this.fillPaint.setColor(chargeColor);
        rect2.set(rect.left, fillTop, rect.right, rect.bottom);
        canvas.drawRect(rect2, this.fillPaint);
        // The bolt is drawn only when plugged and the status is not 3, 4 or 5. The "!" mark
        // appears only when unplugged at 4 percent or less.
        if (!this.plugged || this.batteryStatus == 5 || this.batteryStatus == 3 || this.batteryStatus == 4) {
            if (!this.plugged && batteryLevel <= 4) {
                canvas.drawText("!", this.viewWidth * 0.5f, (this.viewHeight + this.textAscent) * 0.48f, this.textPaint);
            }
            return;
        }
        // Charging bolt, colored with a gradient split at the current fill level
        final Drawable drawable3 = context.getResources().getDrawable(R.drawable.stat_sys_battery_charging, null);
        // Colors are duplicated at equal positions so the gradient switches sharply rather than
        // blending.
        final int[] colors = { this.outlinePaint.getColor(), this.outlinePaint.getColor(), this.chargePaint.getColor(), this.chargePaint.getColor() };
        // Example: rect height 40 and fillHeight 20 give positions {0, 0.5, 0.5, 1}. Running from
        // rect.bottom upward, the outline color covers the filled half and the charge color covers
        // the rest.
        final float[] positions = { 0.0f, (float)fillHeight / rect.height(), (float)fillHeight / rect.height(), 1.0f };
        final LinearGradient linearGradient = new LinearGradient(0.0f, (float)rect.bottom, 0.0f, (float)rect.top, colors, positions, Shader.TileMode.CLAMP);
        final BitmapDrawable linearGlowDrawable = f_2.getLinearGradientDrawable(this.context, drawable3, this.viewWidth, this.viewHeight, 0.0f, linearGradient);
        // Nothing is drawn for the bolt if no drawable is returned.
        if (linearGlowDrawable != null) {
            linearGlowDrawable.setBounds(0, 0, this.viewWidth, this.viewHeight);
            linearGlowDrawable.draw(canvas);
        }
    }

    @Override
    public float getScale() {
        return this.scale;
    }

    @Override
    public final void onSizeChanged(final int mWidth, final int mHeight, final int oldWidth, final int oldHeight) {
        this.viewHeight = mHeight;
        this.viewWidth = mWidth;
        ClockLog.logInfo("BatteryMeterView", "onSizeChanged => mWidth : " + this.viewWidth + ", mHeight : " + this.viewHeight + ", mScale = " + this.scale);
        // Text size is 75 percent of the view height times scale, and the ascent is re-read from
        // the resized font.
        this.textPaint.setTextSize(mHeight * 0.75f * this.scale);
        this.textAscent = -this.textPaint.getFontMetrics().ascent;
        this.textAscent = -this.textPaint.getFontMetrics().ascent;
    }

    /**
     * The level, status and plug setters do not invalidate; callers must trigger a redraw.
     */
    public void setBatteryLevel(final int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryStatus(final int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setBoltChargerColor(final boolean boltChargerColor) {
        if (this.boltChargerColor != boltChargerColor) {
            this.boltChargerColor = boltChargerColor;
            ClockLog.log("BatteryMeterView", "setBoltChargerColor: " + this.boltChargerColor, LogLevel.IMPORTANT);
        }
    }

    public void setCategory(final Category category) {
        this.chargeColor = ClockPackUtils.getDefaultClockColor(this.getContext(), category);
        this.initPaints();
        this.invalidate();
    }

    /**
     * The parameter carries a full ARGB color; its alpha channel becomes this.alpha. An unchanged
     * color skips the rebuild.
     */
    public void setChargeColor(final int alpha) {
        if (this.chargeColor != alpha) {
            this.chargeColor = alpha;
            this.alpha = Color.alpha(alpha);
            this.initPaints();
            this.invalidate();
        }
    }

    public void setPlugged(final boolean plugged) {
        this.plugged = plugged;
    }

    @Override
    public void setScale(final float scale) {
        this.scale = scale;
    }

    /**
     * Only the outline and charge paints are rebuilt, and no invalidate is issued here.
     */
    public void setWhiteWallpaper(final boolean whiteWallpaper) {
        if (this.whiteWallpaper != whiteWallpaper) {
            this.whiteWallpaper = whiteWallpaper;
            this.setupWallpaperPaints(whiteWallpaper);
            ClockLog.log("BatteryMeterView", "setWhiteWallpaper: " + this.whiteWallpaper, LogLevel.IMPORTANT);
        }
    }
}
