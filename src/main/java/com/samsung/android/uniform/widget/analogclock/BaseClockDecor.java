/*
 * Base for clock layers that each wrap a parent ClockLayer and draw one component described by a
 * ClockComponentInfo, so the layers form a chain. State setters pass the value to the parent
 * before storing it, so every layer down the chain holds the same dozing, wallpaper, palette and
 * size state. drawLayers lets the parent paint first, so each layer lands on top of those below
 * it. It then picks the drawable for the current state and hands it to the subclass's
 * drawComponent. Lookups by component type stop at the first layer whose info type matches and
 * otherwise walk on to the parent.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.f_2;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import app.util.ClockLog;

public abstract class BaseClockDecor implements ClockLayer
{
    /**
     * Size of the drawing area, 0 until setAvailableSize runs; all drawing centers on it.
     */
    public int availableHeight;
    public int availableWidth;
    public boolean dozing;
    /**
     * Both flags are fixed from the info at construction, so drawLayers ignores doze or invert
     * drawables assigned to the info later.
     */
    public final boolean hasDozeDrawable;
    public final boolean hasInvertDrawable;
    public final ClockComponentInfo info;
    public boolean keyguardWhiteWallpaper;
    public final ClockLayer parent;
    public boolean adaptiveColor;
    public PaletteItem defaultPaletteItem;
    public PaletteItem paletteItem;
    public String componentName;
    
    /**
     * The default AOD palette item comes from the parent through getDefaultPaletteItem, so the
     * parent must be non-null when this runs; the current and default palette both start as that
     * item.
     */
    public BaseClockDecor(final ClockComponentInfo info, final ClockLayer parent) {
        this.componentName = this.getClass().getSimpleName();
        this.keyguardWhiteWallpaper = false;
        this.info = info;
        this.parent = parent;
        this.hasInvertDrawable = (info.invertDrawable != null);
        this.hasDozeDrawable = (info.dozeDrawable != null);
        final PaletteItem defaultPaletteItem = this.getDefaultPaletteItem(PaletteCode.PALETTE_AOD);
        this.defaultPaletteItem = defaultPaletteItem;
        this.paletteItem = defaultPaletteItem;
        ClockLog.logInfo(this.componentName, "AnalogClockDecor() ");
    }
    
    /**
     * Sets the drawable to an n by n2 box centered in the available area, then rotates the canvas
     * by n5 degrees about (n3, n4); save and restore keep the rotation from reaching later layers.
     */
    public final void drawRotated(final Canvas canvas, final Drawable drawable, final int n, final int n2, final int n3, final int n4, final float n5) {
        canvas.save();
        this.centerDrawable(drawable, n, n2);
        canvas.translate(0.0f, 0.0f);
        canvas.rotate(n5, (float)n3, (float)n4);
        drawable.draw(canvas);
        canvas.restore();
    }
    
    @Override
    public final void applyScale(final Context context, final float scale) {
        final ClockComponentInfo info = this.info;
        info.scale = scale;
        info.getDisplayDrawable(context, true);
        if (info.type.mIsShadowEnabled) {
            // Render the blurred shadow bitmap at the scaled size
            final Drawable drawable = info.drawable;
            // Bounds are saved and moved to the origin at the scaled size so the shadow is
            // rendered from the whole drawable; they are put back only when a shadow bitmap was
            // produced, and updateBounds then resets them to the scaled size.
            final Rect bounds = drawable.copyBounds();
            drawable.setBounds(0, 0, info.getScaledWidth(), info.getScaledHeight());
            final BitmapDrawable shadow = f_2.getGlowDrawable(context, info.drawable, info.getScaledWidth(), info.getScaledHeight(), BlurMaskFilter.Blur.NORMAL, true);
            if (shadow != null) {
                info.shadowBitmap = shadow;
                drawable.setBounds(bounds);
            }
        }
        info.updateBounds();
        // Unlike the setters, scaling updates this layer before its parent.
        this.parent.applyScale(context, scale);
    }
    
    @Override
    public final void drawLayers(final Context context, final Canvas canvas, final OffsetPoint offsetPoint) {
        this.parent.drawLayers(context, canvas, offsetPoint);
        if (!this.info.visible) {
            return;
        }
        Drawable drawable;
        // The doze drawable wins over the invert drawable, which wins over the normal display
        // drawable.
        if (this.hasDozeDrawable && this.dozing) {
            drawable = this.info.dozeDrawable;
        }
        else if (this.hasInvertDrawable && this.keyguardWhiteWallpaper) {
            drawable = this.info.invertDrawable;
        }
        else {
            drawable = this.info.getDisplayDrawable(context, false);
        }
        if (drawable == null) {
            return;
        }
        this.drawComponent(context, canvas, offsetPoint, drawable);
    }
    
    public abstract void drawComponent(final Context p0, final Canvas p1, final OffsetPoint p2, final Drawable p3);
    
    @Override
    public final PaletteItem getDefaultPaletteItem(final PaletteCode paletteCode) {
        return this.parent.getDefaultPaletteItem(paletteCode);
    }
    
    @Override
    public PaletteItem getPaletteItem(final ClockComponentType componentType) {
        ClockLog.logInfo(this.componentName, "getPaletteItem: " + componentType);
        if (this.info.type == componentType) {
            return null;
        }
        if (this.parent != null) {
            return this.parent.getPaletteItem(componentType);
        }
        return null;
    }
    
    @Override
    public final boolean hasPaletteItem(final ClockComponentType componentType) {
        // True when this layer or any parent in the chain draws the given type, even where
        // getPaletteItem returns null for it.
        return this.info.type == componentType || (this.parent != null && this.parent.hasPaletteItem(componentType));
    }
    
    @Override
    public final void setAvailableSize(final int n, final int n2) {
        this.parent.setAvailableSize(n, n2);
        ClockLog.logInfo(this.componentName, "setAvailableSize() ");
        this.availableWidth = n;
        this.availableHeight = n2;
    }
    
    @Override
    public void setClockCategoryInternal(final Category category) {
        this.parent.setClockCategoryInternal(category);
        this.componentName = this.getClass().getSimpleName() + "_" + category.name();
    }
    
    @Override
    public void setDefaultPaletteItemInternal(final PaletteItem defaultPaletteItem) {
        this.parent.setDefaultPaletteItemInternal(defaultPaletteItem);
        this.defaultPaletteItem = defaultPaletteItem;
    }
    
    // Adaptive color is passed to the parent first, then stored
    @Override
    public final void setIsAdaptiveColorInternal(final boolean a) {
        this.parent.setIsAdaptiveColorInternal(a);
        this.adaptiveColor = a;
    }
    
    @Override
    public final void setIsDozingInternal(final boolean dozing) {
        this.parent.setIsDozingInternal(dozing);
        this.dozing = dozing;
    }
    
    @Override
    public final void setIsKeyguardWhiteWallpaperInternal(final boolean keyguardWhiteWallpaper) {
        this.parent.setIsKeyguardWhiteWallpaperInternal(keyguardWhiteWallpaper);
        this.keyguardWhiteWallpaper = keyguardWhiteWallpaper;
    }
    
    @Override
    public void setPaletteItemInternal(final PaletteItem paletteItem) {
        // Null is rejected before the parent is called, so no layer in the chain changes.
        if (paletteItem == null) {
            throw new IllegalArgumentException("null paletteItem");
        }
        ClockLog.logInfo(this.componentName, "setPaletteItem() " + paletteItem);
        this.parent.setPaletteItemInternal(paletteItem);
        this.paletteItem = paletteItem;
    }
    
    @Override
    public final void applyLayerEnabled(final boolean visible, final ClockComponentType componentType) {
        if (this.info.type == componentType) {
            this.info.visible = visible;
        }
        else if (this.parent != null) {
            this.parent.applyLayerEnabled(visible, componentType);
        }
    }
    
    @Override
    public final boolean isLayerEnabled(final ClockComponentType componentType) {
        if (this.info.type == componentType) {
            return this.info.visible;
        }
        // False when no layer in the chain draws the given type.
        return this.parent != null && this.parent.isLayerEnabled(componentType);
    }

    /**
     * Integer division truncates the margin: with a 401 by 400 area and a 100 by 60 drawable, the
     * bounds become (150, 170, 250, 230).
     */
    public final void centerDrawable(final Drawable drawable, final int n, final int n2) {
        if (drawable != null) {
            final int n3 = (this.availableWidth - n) / 2;
            final int n4 = (this.availableHeight - n2) / 2;
            drawable.setBounds(n3, n4, n + n3, n2 + n4);
        }
    }
}
