/*
 * Renders an analog clock face by passing drawing to a chain of ClockLayer objects that the
 * constructor builds from styled attributes. The constructor reads settings for each visible
 * component into ClockComponentInfo entries, then wraps layers around each other: the last one
 * built becomes the outermost layer, stored in the layer field, and this view sits at the
 * innermost end. The time setters turn hour, minute and second into angles kept in handDegrees,
 * and onDraw hands these to the chain. Palette, scale, category and size calls also enter at the
 * outermost layer. This view's own ClockLayer callbacks do nothing, so a call that reaches it from
 * the chain goes no further.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.Scalable;
import app.res.AttrIds;
import app.palette2.PaletteControllerImpl;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class AnalogClockFaceView extends View implements ClockLayer, Scalable {
    /**
     * Last item accepted by setPaletteItem; an equal item passed again is ignored except for the
     * dozing update.
     */
    public PaletteItem paletteItem;
    /**
     * Only 12 hours fit the dial because setTime divides by 12: an hour of 15 gives 450 degrees,
     * the same hand position as 3.
     */
    public int drawnHour;
    public int drawnMin;
    public int drawnSec = 0;

    public final OffsetPoint handDegrees = new OffsetPoint(); // xOffset : second, yOffset : minute, sum : hour
    /**
     * Queried only when setPaletteItem accepts an item that differs from the stored one.
     */
    public Supplier<Boolean> whiteWallpaperSupplier;

    /**
     * Queried on every setPaletteItem call, even when the item is unchanged.
     */
    public Supplier<Boolean> isDozingSupplier;
    /**
     * Outermost layer of the chain, assigned once at the end of the constructor; it stays null
     * until then.
     */
    public ClockLayer layer;
    public float scale = 1;
    /**
     * Width and height come from onMeasure; drawableSize is the style dimension scaled by screen
     * density in the constructor and sizes the centred background square in onDraw.
     */
    public int availableHeight, availableWidth, drawableSize;
    /**
     * Counts onDraw calls since the last setTime or setTimeWithMillis, which reset it; it is only
     * used in the draw log.
     */
    public int drawCount = 0;

    /**
     * As the innermost link this draws nothing; onDraw starts drawing at the outermost layer
     * instead.
     */
    @Override
    public final void drawLayers(Context context, Canvas canvas, OffsetPoint handDegreeMap) {
        // do nothing.
    }

    @Override
    public final void applyScale(Context context, float scale) {
        // don't propagate scale to sub-components.
    }

    @Override
    public final void setAvailableSize(int availableWidth, int availableHeight) {
        // don't propagate width & height to sub-components, this view has bound of width & height.
    }

    @Override
    public final PaletteItem getPaletteItem(ClockComponentType componentType) {
        // layer is assigned at the end of the constructor, so after construction the lookup starts
        // at the outermost layer. A type that no layer owns ends here as null, since the innermost
        // layer passes its lookup back to this view.
        return layer.hasPaletteItem(componentType) ? layer.getPaletteItem(componentType) : null;
    }

    /**
     * Always false, so a layer that forwards a lookup to this view learns that the view owns no
     * palette item of its own.
     */
    @Override
    public final boolean hasPaletteItem(ClockComponentType componentType) {
        return false;
    }

    @Override
    public final void applyLayerEnabled(boolean enabled, ClockComponentType componentType) {
        // don't set sub layer's enabled
    }

    /**
     * Enters the chain at the outermost layer; before the constructor finishes, layer is null and
     * the call is dropped.
     */
    public final void setLayerEnabled(boolean enabled, ClockComponentType type) {
        if (layer != null) {
            layer.applyLayerEnabled(enabled, type);
        }
    }

    public int getAvailableHeight() {
        return availableHeight;
    }

    public int getAvailableWidth() {
        return availableWidth;
    }

    @Override
    public final PaletteItem getDefaultPaletteItem(PaletteCode paletteCode) {
        // Resolved through the PaletteControllerImpl instance for this view's context, not through
        // the layer chain.
        return PaletteControllerImpl.getInstance(getContext()).getDefaultPaletteItem(paletteCode);
    }

    public int getHour() {
        return drawnHour;
    }

    public float getHourDegree() {
        return handDegrees.sum;
    }

    public int getMin() {
        return drawnMin;
    }

    public float getMinDegree() {
        return handDegrees.yOffset;
    }

    @Override
    public float getScale() {
        return scale;
    }

    public int getSec() {
        return drawnSec;
    }

    public float getSecDegree() {
        return handDegrees.xOffset;
    }

    public final void setTime(int hour, int min) {
        this.drawnHour = hour;
        this.drawnMin = min;
        this.drawnSec = 0;

        // Example for 3:30: hourValue is (3 + 0.5) / 12 = 0.2917, which gives 105 degrees;
        // minValue 0.5 gives 180 degrees.
        float hourValue = (drawnHour + (drawnMin / 60f)) / 12f;
        float minValue = drawnMin / 60f;

        // While the view has transient state, all three stored angles are left as they are, but
        // the hour and minute fields still change. The second angle is set to 0 only outside that
        // state.
        if(!hasTransientState()) {
            handDegrees.xOffset = 0f;
            handDegrees.yOffset = 360f * minValue;
            handDegrees.sum = 360f * hourValue;
        }
        drawCount = 0;
    }

    /**
     * Unlike setTime, this moves the second hand smoothly: 6 degrees per second plus the
     * millisecond fraction. The minute angle uses only whole minutes.
     */
    public final void setTimeWithMillis(int hour, int min, int sec, int millis) {
        this.drawnHour = hour;
        this.drawnMin = min;
        this.drawnSec = sec;

        float hourValue = (drawnHour + (drawnMin / 60f)) / 12f;
        float minValue = drawnMin / 60f;
        // Example: 15 s and 500 ms give secValue 15.5, so the second hand is at 93 degrees.
        float secValue = millis / 1000f + drawnSec;
        handDegrees.xOffset = secValue * 6f;

        // The second angle is updated even during transient state; the hour and minute angles are
        // not.
        if(!hasTransientState()) {
            handDegrees.yOffset = 360f * minValue;
            handDegrees.sum = 360f * hourValue;
        }
        drawCount = 0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Centres a square of side drawableSize in the measured area: for 400 x 300 with d = 200,
        // the bounds are (100, 50, 300, 250).
        Drawable background = getBackground();
        if (background != null) {
            int d = drawableSize;
            if (background != null) {
                final int w = (availableWidth - d) / 2;
                final int h = (availableHeight - d) / 2;

                background.setBounds(w, h, w + d, h + d);
            }
        }

        long start = System.currentTimeMillis();
        // The chain receives handDegrees itself, so the layers read the angles set by the most
        // recent time call.
        layer.drawLayers(getContext(), canvas, handDegrees);
        ClockLog.logInfo("AnalogClockFaceView", System.currentTimeMillis() - start + " ms for draw. count : " + drawCount);
        drawCount += 1;

        // While transient state holds, each draw asks for another draw of the visible area, so
        // drawing repeats frame after frame.
        if (hasTransientState()) {
            visibleRect.setEmpty();
            getGlobalVisibleRect(visibleRect);
            invalidate(visibleRect);

        }
        // Turning the drawing cache on and then destroying it drops any cached bitmap after each
        // draw.
        setDrawingCacheEnabled(true);
        destroyDrawingCache();

    }

    /**
     * Reused by onDraw so that no new Rect is allocated on every frame.
     */
    public final Rect visibleRect = new Rect();

    /**
     * Records the measured size and passes it to the outermost layer; the view's own
     * setAvailableSize does nothing, so the size stops there.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        availableHeight = getMeasuredHeight();
        availableWidth = getMeasuredWidth();

        if (layer != null) {
            layer.setAvailableSize(availableWidth, availableHeight);
        }
    }

    /**
     * Reads the category and clock style attributes, then builds the layer chain in
     * ClockComponentType order.
     */
    public AnalogClockFaceView(final Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        // Draws the face into a hardware layer.
        this.setLayerType(LAYER_TYPE_HARDWARE, null);

        List<ClockComponentInfo> layerInfoList = new ArrayList<>();

        // The category comes from the category attributes and defaults to AOD when the attribute
        // is absent.
        final Category category = Category.getCategory(
                getContext().getTheme()
                        .obtainStyledAttributes(attrs, AttrIds.categoryAttrs, 0, 0)
                        .getInt(2, Category.AOD.ordinal()));

        TypedArray a;
        // Only the camera cover category gets a default style resource, picked by the bold-font
        // flag; other categories rely on the attributes and theme alone.
        if (category == Category.CAMERA_COVER) {
            if (FeatureFlags.SUPPORT_BOLD_FONT) {
                a = getContext().getTheme().obtainStyledAttributes(attrs, AttrIds.clockAttrs, 0, R.style.AnalogClockStyle_12ArabicHour_ClearCameraCover_boldFont);
            } else {
                a = getContext().getTheme().obtainStyledAttributes(attrs, AttrIds.clockAttrs, 0, R.style.AnalogClockStyle_12ArabicHour_ClearCameraCover_thinFont);
            }
        } else {
            a = getContext().getTheme().obtainStyledAttributes(attrs, AttrIds.clockAttrs, 0, 0);
        }

        int value;
        try {
            float density = ClockPackUtils.getScreenDensityRate(context);
            // The dimension is -1 when absent; it is multiplied by the density rate and rounded
            // unless the rate is exactly 1. Example: 120 px at rate 1.5 gives 180.
            drawableSize = (density == 1f) ? a.getDimensionPixelOffset(25, -1) : Math.round(a.getDimensionPixelOffset(25, -1) * density);

            // Walks every ClockComponentType in declaration order and keeps only the visible ones,
            // so this order also sets the wrapping order below. Types without a case here are kept
            // with only what ClockComponentInfo read itself.
            for (ClockComponentType componentType : ClockComponentType.values()) {
                ClockComponentInfo info = new ClockComponentInfo(componentType, a);
                if (info.visible) {
                    // Each case copies style integers, and for PIN_HEAD a boolean, into a
                    // parameter object of the info, with defaults used when an attribute is
                    // missing.
                    switch (componentType) {
                        case CLOCK_BG:
                            value = a.getInt(18, 2);
                            info.getShadowInfo().plainMode = value;
                            value = a.getInt(0, 0);
                            info.getShadowInfo().glowMode = value;
                            value = a.getInt(1, 255);
                            info.getShadowInfo().alpha = value;
                            break;
                        case CLOCK_BG_OVERLAY:
                            value = a.getInt(11, 2);
                            info.getStyle().plainMode = value;
                            value = a.getInt(6, 0);
                            info.getStyle().glowMode = value;
                            value = a.getInt(8, 255);
                            info.getStyle().alpha = value;
                            float shadowRadius = a.getFloat(4, 30f);
                            info.getStyle().radius = shadowRadius;
                            value = a.getInt(7, 0);
                            info.getStyle().replaceColor = value;
                            break;
                        case HOUR_HAND:
                            value = a.getInt(31, 0);
                            info.getFrameParams().lightMode = value;
                            value = a.getInt(26, 0);
                            info.getFrameParams().darkMode = value;
                            break;
                        case MINUTE_HAND:
                            value = a.getInt(46, 0);
                            info.getHandParams().lightMode = value;
                            value = a.getInt(41, 0);
                            info.getHandParams().darkMode = value;
                            break;
                        case SECOND_HAND:
                            value = a.getInt(74, 0);
                            info.getPinParams().lightMode = value;
                            value = a.getInt(70, 0);
                            info.getPinParams().darkMode = value;
                            break;
                        case PIN_HEAD:
                            boolean mirrored = a.getBoolean(58, false);
                            info.getGlowParams().enabled = mirrored;
                            value = a.getInt(61, 0);
                            info.getGlowParams().lightMode = value;
                            value = a.getInt(56, 0);
                            info.getGlowParams().darkMode = value;
                            break;
                    }
                    layerInfoList.add(info);
                }
            }


        } finally {
            // In finally, so the TypedArray is released even if reading an attribute throws.
            a.recycle();
        }


        // each layer wraps the previously built one, this view being the innermost
        ClockLayer layer = this;
        // Types without a case leave the chain unchanged. Example: with only CLOCK_BG and
        // HOUR_HAND visible, the result is AxisDecor(hour info, ClockBackgroundLayer(bg info,
        // this)).
        for (ClockComponentInfo layerInfo : layerInfoList) {
            switch (layerInfo.type) {
                case CLOCK_BG:
                    layer = new ClockBackgroundLayer(layerInfo, layer);
                    break;
                case CLOCK_BG_OVERLAY_SHADOW:
                    layer = new PlainDecor(layerInfo, layer);
                    break;
                case CLOCK_BG_OVERLAY:
                    layer = new GradientDecor(layerInfo, layer);
                    break;
                case HOUR_HAND_SHADOW:
                    layer = new IndexedDecor(layerInfo, layer, 0);
                    break;
                case HOUR_HAND:
                    layer = new AxisDecor(layerInfo, layer, 0);
                    break;
                case MINUTE_HAND_SHADOW:
                    layer = new IndexedDecor(layerInfo, layer, 1);
                    break;
                case MINUTE_HAND:
                    layer = new AxisDecor(layerInfo, layer, 1);
                    break;
                case SECOND_HAND_SHADOW:
                    layer = new IndexedDecor(layerInfo, layer, 3);
                    break;
                case SECOND_HAND:
                    layer = new AxisDecor(layerInfo, layer, 2);
                    break;
                case PIN_HEAD_SHADOW:
                    layer = new IndexedDecor(layerInfo, layer, 2);
                    break;
                case PIN_HEAD:
                    layer = new AodAnalogClockView(layerInfo, layer);
                    break;
            }
        }

        // Until this assignment, calls that use layer (getPaletteItem, setScale, setPaletteItem
        // and others) would meet null.
        this.layer = layer;
    }

    /**
     * Enters the chain at the outermost layer; this view's own setClockCategoryInternal does
     * nothing.
     */
    public void setClockCategory(Category category) {
        layer.setClockCategoryInternal(category);
    }

    @Override
    public void setClockCategoryInternal(Category category) {
        // no-op
    }

    @Override
    public void setDefaultPaletteItemInternal(PaletteItem paletteItem) {
        // no-op
    }

    /**
     * Changes only the stored hour; the hour angle keeps its old value until setHourDegree or a
     * time setter runs.
     */
    public void setHour(int value) {
        this.drawnHour = value;
    }

    /**
     * Sets the hour angle directly without touching drawnHour, so the two can disagree.
     */
    public void setHourDegree(float degree) {
        this.handDegrees.sum = degree;
    }

    @Override
    public void setIsAdaptiveColorInternal(boolean adaptiveColor) {
        // no-op
    }

    @Override
    public void setIsDozingInternal(boolean dozing) {
        // no-op
    }

    public void setIsDozingSupplier(Supplier<Boolean> supplier) {
        this.isDozingSupplier = supplier;
    }

    @Override
    public void setIsKeyguardWhiteWallpaperInternal(boolean whiteWallpaper) {
        // no-op
    }

    public void setMin(int value) {
        this.drawnMin = value;
    }

    public void setMinDegree(float degree) {
        this.handDegrees.yOffset = degree;
    }

    /**
     * ClockBackgroundLayer computes its shadowColor from this default item and uses it when a
     * palette item is applied, so for that layer this call has to come before setPaletteItem.
     */
    public void setPaletteCode(PaletteCode paletteCode) {
        layer.setDefaultPaletteItemInternal(PaletteControllerImpl.getInstance(getContext()).getDefaultPaletteItem(paletteCode));
    }

    /**
     * A null item throws IllegalArgumentException. The dozing flag is pushed on every call. For a
     * new item, the wallpaper flag reaches the layers before the item does, and then a redraw is
     * requested.
     */
    public void setPaletteItem(PaletteItem paletteItem) {
        if (paletteItem == null) {
            throw new IllegalArgumentException("null paletteItem");
        }

        if (isDozingSupplier != null) {
            layer.setIsDozingInternal(isDozingSupplier.get());
        }

        if (!paletteItem.equals(this.paletteItem)) {
            this.paletteItem = paletteItem;
            ClockLog.logInfo("AnalogClockFaceView", "setPaletteItem() " + paletteItem);
            if (whiteWallpaperSupplier != null) {
                layer.setIsKeyguardWhiteWallpaperInternal(whiteWallpaperSupplier.get());
            }
            layer.setPaletteItemInternal(paletteItem);
            invalidate();
        }
    }

    @Override
    public void setPaletteItemInternal(PaletteItem paletteItem) {
        // no-op
    }

    /**
     * Stores the scale and forwards it to the chain; this view's own applyScale does nothing.
     */
    @Override
    public void setScale(float scale) {
        this.scale = scale;
        layer.applyScale(getContext(), scale);
    }

    public void setSec(int drawnSec) {
        this.drawnSec = drawnSec;
    }

    public void setSecDegree(float degree) {
        this.handDegrees.xOffset = degree;
    }

    public void setWhiteWallpaperSupplier(Supplier<Boolean> supplier) {
        this.whiteWallpaperSupplier = supplier;
    }
}
