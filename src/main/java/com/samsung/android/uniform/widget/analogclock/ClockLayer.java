/*
 * Contract shared by the analog face view and each decor layer in its chain. Drawing, size, scale
 * and palette lookups go through drawLayers, setAvailableSize, applyScale and getPaletteItem,
 * while the Internal setters carry palette, category, dozing, wallpaper and adaptive-colour state
 * into a layer.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.graphics.Canvas;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

public abstract interface ClockLayer {

    /**
     * handDegreeMap holds the second angle in xOffset, the minute angle in yOffset and the hour
     * angle in sum.
     */
    abstract void drawLayers(final Context context,
                            final Canvas canvas,
                            final OffsetPoint handDegreeMap);

    abstract void applyScale(final Context context,
                            float scale);

    abstract void setAvailableSize(int availableWidth,
                                   int availableHeight);

    /**
     * AnalogClockFaceView asks hasPaletteItem first and calls this only on true; a type it answers
     * false for yields null there.
     */
    abstract PaletteItem getPaletteItem(ClockComponentType componentType);

    abstract boolean hasPaletteItem(ClockComponentType componentType);

    abstract void applyLayerEnabled(boolean enabled, ClockComponentType type);

    abstract PaletteItem getDefaultPaletteItem(PaletteCode paletteCode);

    abstract void setClockCategoryInternal(Category category);

    abstract void setDefaultPaletteItemInternal(PaletteItem paletteItem);

    abstract void setIsAdaptiveColorInternal(boolean adaptiveColor);

    abstract void setIsDozingInternal(boolean dozing);

    abstract void setIsKeyguardWhiteWallpaperInternal(boolean whiteWallpaper);

    /**
     * The shown implementations do not keep the item as given: they replace it with a copy reduced
     * to a single colour or with some colours substituted.
     */
    abstract void setPaletteItemInternal(PaletteItem paletteItem);

    /** Whether the layer of that type is shown; false when no layer of the chain has the type. */
    default boolean isLayerEnabled(ClockComponentType type) {
        return false;
    }
}
