/*
 * Answers palette queries for clock faces by resolving a PaletteCode to a Palette through the map
 * in one PaletteSet built at construction, then reading items, sizes or versions from it. Index
 * queries return either fixed bounds from PaletteSet's static fields, chosen by category, or a
 * position found by matching the device CMF color code or a color string against item data.
 * getInstance keeps one shared instance in a static field, created with the first Context it
 * receives.
 */
package app.palette2;

import app.device.ClockFaceUtils;
import app.util.ClockLog;
import app.util.LogLevel;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.IPaletteController;
import com.samsung.android.clockpack.plugins.clock.Palette;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.HashMap;
import java.util.Iterator;

public final class PaletteControllerImpl implements IPaletteController
{
    /**
     * Shared instance; set by the first getInstance call and never cleared in this class.
     */
    public static PaletteControllerImpl instance;
    public final Context context;
    /**
     * Holds the palettes map that every lookup below reads; created in the constructor from the
     * same Context.
     */
    public PaletteSet paletteStore;

    /**
     * Maps a category to a fixed index bound: AOD gives -1, SUB_UI gives PaletteSet.subMaxIndex,
     * and every other category, SUB_LAUNCHER included, falls to PaletteSet.lockMaxIndex.
     */
    public final int getCategoryIndex(Category category)
    {
        int i;
        switch(category) {
            case AOD:
                i = -1;
                break;
            case SUB_UI:
                i = PaletteSet.subMaxIndex;
                break;
            default:
                i = PaletteSet.lockMaxIndex;
                break;
        }
        return i;
    }

    /**
     * Creates the instance only on the first call; later calls return it unchanged and their
     * context argument is not used.
     */
    public static PaletteControllerImpl getInstance(Context context) {
        if(instance == null) {
            instance = new PaletteControllerImpl(context);
        }
        return instance;
    }

    public PaletteControllerImpl(Context context) {
        this.paletteStore = null;
        this.context = context;
        this.paletteStore = new PaletteSet(context);
    }

    /**
     * Logs every palette and its items at IMPORTANT level, in the HashMap's unspecified key order.
     * Solid items log one hex color; gradient items log each color with its index, then each stop
     * position; any other item type logs only its palette header.
     */
    @Override
    public void dumpPaletteSet() {
        HashMap map = this.paletteStore.palettes;
        Iterator iterator = map.keySet().iterator();
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }
            Object key = iterator.next();
            Palette palette = (Palette)map.get(((PaletteCode)key));
            ClockLog.logWithLevel("PaletteSet", "===== Palette Code : " + ((PaletteCode)key), LogLevel.IMPORTANT);
            Iterator itemIterator = palette.getAllPaletteItems().iterator();
            while(true) {
                if(!itemIterator.hasNext()) {
                    break;
                }
                Object element = itemIterator.next();
                PaletteItem paletteItem = ((PaletteItem)element);
                switch(paletteItem.getType()) {
                    case SOLID:
                        ClockLog.logWithLevel("PaletteSet", "    - Palette item type : " + paletteItem.getType(), LogLevel.IMPORTANT);
                        // %X prints the int as unsigned hex, so -1 appears as FFFFFFFF.
                        ClockLog.logWithLevel("PaletteSet", "        - Color : " + String.format("%X, ", paletteItem.getColor()), LogLevel.IMPORTANT);
                        break;

                    case GRADIENT:
                        ClockLog.logWithLevel("PaletteSet", "    - Palette item type : " + paletteItem.getType(), LogLevel.IMPORTANT);
                        int[] color = paletteItem.getColors();
                        for(int i = 0; i < color.length; ++i) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("        - Color[");
                            stringBuilder.append(i);
                            stringBuilder.append("] : ");
                            stringBuilder.append(String.format("%X, ", color[i]));
                            ClockLog.logWithLevel("PaletteSet", stringBuilder.toString(), LogLevel.IMPORTANT);
                        }
                        float[] positions = paletteItem.getPositions();
                        for(int j=0;j<positions.length;j++) {
                            ClockLog.logWithLevel("PaletteSet", "        - Position[" + j + "] : " + positions[j], LogLevel.IMPORTANT);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns PaletteSet.lockMinIndex for every caller; unlike the custom index it does not depend
     * on a palette code.
     */
    @Override
    public int getAdaptiveColorIndex() {
        return PaletteSet.lockMinIndex;
    }

    /**
     * Chooses a category from the code and defers to getCategoryIndex, except PALETTE_SUB_FRAME,
     * which returns PaletteSet.subFrameMaxIndex directly. Unlisted codes keep LOCK_SCREEN, so for
     * example PALETTE_AOD yields -1 and PALETTE_SUB yields subMaxIndex.
     */
    @Override
    public int getCustomColorIndex(PaletteCode paletteCode) {
        Category category = Category.LOCK_SCREEN;
        switch (paletteCode) {
            case PALETTE_SUB:
            case PALETTE_SUB_WHITE:
            case PALETTE_SUB_AOD:
            case PALETTE_SUB_CMF:
                category = Category.SUB_UI;
                break;
            case PALETTE_SUB_FRAME:
                return PaletteSet.subFrameMaxIndex;
            case PALETTE_SUB_LAUNCHER:
            case PALETTE_SUB_LAUNCHER_AOD:
            case PALETTE_SUB_LAUNCHER_WHITE:
                category = Category.SUB_LAUNCHER;
                break;
            case PALETTE_AOD:
                category = Category.AOD;
                break;
        }
        return getCategoryIndex(category);
    }

    /**
     * With the custom-color flag on, the three sub-launcher codes return getCustomColorIndex
     * instead. Otherwise the device CMF color code is matched against each item's CMF code list,
     * case-insensitively and as a substring; the first hit wins, and an empty device code or no
     * hit gives 0.
     */
    @Override
    public int getDefaultPaletteIndex(PaletteCode paletteCode) {
        if(FeatureFlags.customColorEnabled) {
            boolean customColor;
            switch (paletteCode) {
                case PALETTE_SUB_LAUNCHER:
                case PALETTE_SUB_LAUNCHER_AOD:
                case PALETTE_SUB_LAUNCHER_WHITE:
                    customColor = true;
                    break;
                default:
                    customColor = false;
                    break;
            }
            if(customColor) {
                return getCustomColorIndex(paletteCode);
            }
        }
        String cmfColorCode = ClockFaceUtils.getCmfColorCode(context);
        ClockLog.logInfo("PaletteController", "getDefaultPaletteIndex: cmfColorCode = " + cmfColorCode);
        if (TextUtils.isEmpty(cmfColorCode)) {
            return 0;
        }
        Palette palette = getPalette(paletteCode);
        int size = palette.getSize();
        for (int i = 0; i < size; i++) {
            PaletteItem paletteItem = palette.getPaletteItem(i);
            // Example: device code "ab" matches an item listing "AB,CD" because "ab,cd" contains
            // "ab"; items with an empty list are skipped.
            if (!TextUtils.isEmpty(paletteItem.getCmfColorCodes()) && paletteItem.getCmfColorCodes().toLowerCase().contains(cmfColorCode.toLowerCase())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the palette's first item. When the code has no palette, it logs that, dumps the
     * whole set for diagnosis and returns a new single-color item, so the result is never null.
     */
    @Override
    public PaletteItem getDefaultPaletteItem(PaletteCode paletteCode) {
        Palette palette = getPalette(paletteCode);
        if (palette != null) {
            return palette.getPaletteItem(0);
        }
        ClockLog.logWithLevel("PaletteController", "getDefaultPaletteItem: palette is null", LogLevel.IMPORTANT);
        dumpPaletteSet();
        return new PaletteItem(-3355444);
    }


    /**
     * Plain map lookup; yields null when the code has no entry.
     */
    @Override
    public Palette getPalette(PaletteCode paletteCode) {
        return (Palette)this.paletteStore.palettes.get(paletteCode);
    }

    @Override
    public PaletteItem getPaletteItem(PaletteCode paletteCode, int index) {
        ClockLog.logWithLevel("PaletteController", "getPaletteItem = " + paletteCode, LogLevel.IMPORTANT);
        return this.getPalette(paletteCode).getPaletteItem(index);
    }

    @Override
    public int getPaletteVersion(PaletteCode paletteCode) {
        return this.getPalette(paletteCode).getPaletteVersion();
    }

    /**
     * True only for 0 <= index < palette size; a palette of size 5 accepts 0 through 4 and rejects
     * 5 and -1.
     */
    @Override
    public boolean isValidPaletteIndex(PaletteCode paletteCode, int index) {
        boolean valid = false;
        if(index < 0) {
            return false;
        }
        if(this.getPalette(paletteCode).getSize() > index) {
            valid = true;
        }
        return valid;
    }

    /**
     * Returns the first item whose color-code string resource, resolved through the passed
     * context, equals color exactly and case-sensitively, or -1 when none does.
     */
    @Override
    public int mapPaletteCodeToIndex(Context context, PaletteCode paletteCode, String color) {
        Palette palette = this.getPalette(paletteCode);
        int size = palette.getSize();
        for(int i = 0; i < size; ++i) {
            if(!color.equals(context.getText(palette.getPaletteItem(i).getColorCode()).toString())) {
                continue;
            }
            return i;
        }
        return -1;
    }
}
