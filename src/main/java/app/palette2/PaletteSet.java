/*
 * Loads the colour palettes for each display mode from XML resources into a map keyed by
 * PaletteCode. It then stores index bounds taken from palette sizes in static fields. loadPalette
 * picks a resource id and a longTick value for the code and walks the XML events. Each PaletteInfo
 * block, with its PaletteElement children, becomes a solid or gradient PaletteItem, and the list
 * is wrapped in a Palette. The static indices are rewritten by every construction, so they reflect
 * the most recently built set.
 */
package app.palette2;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.Palette;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.feature.FeatureFlags;

import app.util.ClockLog;
import app.util.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;

public final class PaletteSet {

    /**
     * Seven codes are always present. Up to four more are added when SUPPORT_SUB_DISPLAY_PALETTES
     * is on.
     */
    public final HashMap palettes;

    /**
     * These are static and overwritten by each constructor. For example, a lock palette of size 12
     * gives lockMinIndex 10 and lockMaxIndex 11, the last two positions.
     */
    public static int lockMinIndex, lockMaxIndex;
    public static int subMaxIndex;
    /**
     * Assigned only when the sub-frame palette loads. Otherwise it keeps its previous value, which
     * starts at 0.
     */
    public static int subFrameMaxIndex;

    public PaletteSet(Context context) {
        palettes = new HashMap();

        palettes.clear();
        PaletteCode pc;
        pc = PaletteCode.PALETTE_AOD;
        palettes.put(pc, loadPalette(context, pc));

        pc = PaletteCode.PALETTE_LOCK_WHITE;
        palettes.put(pc, loadPalette(context, pc));
        pc = PaletteCode.PALETTE_LOCK;
        palettes.put(pc, loadPalette(context, pc));
        pc = PaletteCode.PALETTE_SUB;
        palettes.put(pc, loadPalette(context, pc));
        pc = PaletteCode.PALETTE_SUB_WHITE;
        palettes.put(pc, loadPalette(context, pc));
        pc = PaletteCode.PALETTE_SUB_AOD;
        palettes.put(pc, loadPalette(context, pc));
        pc = PaletteCode.PALETTE_SUB_CMF;
        palettes.put(pc, loadPalette(context, pc));

        if (FeatureFlags.SUPPORT_SUB_DISPLAY_PALETTES) {
            // Only Errors are caught here. If one occurs partway through, codes stored before it
            // stay in the map and the remaining launcher codes are skipped.
            try {
                pc = PaletteCode.PALETTE_SUB_LAUNCHER;
                palettes.put(pc, loadPalette(context, pc));
                pc = PaletteCode.PALETTE_SUB_LAUNCHER_AOD;
                palettes.put(pc, loadPalette(context, pc));
                pc = PaletteCode.PALETTE_SUB_LAUNCHER_WHITE;
                palettes.put(pc, loadPalette(context, pc));
            } catch (Error e) {
                ClockLog.logError("PaletteSet", "Not support PALETTE_SUB_LAUNCHER");
            }

            try {
                pc = PaletteCode.PALETTE_SUB_FRAME;
                palettes.put(pc, loadPalette(context, pc));
                // This runs after the put succeeds, so a failure while loading leaves
                // subFrameMaxIndex unchanged.
                subFrameMaxIndex = ((Palette) palettes.get(pc)).getSize() - 1;
            } catch (Error e) {
                ClockLog.logError("PaletteSet", "Not support PALETTE_SUB_FRAME");
            }
        }
        // loadPalette always returns a Palette, so these lookups find an entry. An empty lock
        // palette gives -2 and -1.
        lockMinIndex = ((Palette) palettes.get(PaletteCode.PALETTE_LOCK)).getSize() - 2;
        lockMaxIndex = ((Palette) palettes.get(PaletteCode.PALETTE_LOCK)).getSize() - 1;
        subMaxIndex = ((Palette) palettes.get(PaletteCode.PALETTE_SUB)).getSize() - 1;
    }

    /**
     * Parse failures do not throw; they yield a Palette holding the items parsed so far. Only an
     * unlisted code throws.
     */
    public static Palette loadPalette(Context context, PaletteCode code) {
        int id;
        // 100000 is kept only for the tablet lock palettes. Phone lock palettes use 400000 and
        // every other code uses 90000.
        int longTick = 100000;
        switch (code) {
            case PALETTE_LOCK:
                if (FeatureFlags.IS_TABLET) {
                    id = R.xml.palette_lock_tablet_se100;
                } else {
                    id = R.xml.palette_lock_se400;
                    longTick = 400000;
                }
                break;
            case PALETTE_SUB:
                id = FeatureFlags.USE_B4_SUB_PALETTE ? R.xml.palette_sub_b4 : R.xml.palette_sub_b2;
                longTick = 90000;
                break;
            case PALETTE_LOCK_WHITE:
                if(FeatureFlags.IS_TABLET) {
                    id = R.xml.palette_lock_white_tablet_se100;
                } else {
                    id = R.xml.palette_lock_white_se400;
                    longTick = 400000;
                }
                break;
            case PALETTE_SUB_WHITE:
                id = FeatureFlags.USE_B4_SUB_PALETTE ? R.xml.palette_sub_b4_white : R.xml.palette_sub_b2_white;
                longTick = 90000;
                break;
            case PALETTE_AOD:
                id = R.xml.palette_aod_se300;
                longTick = 90000;
                break;
            case PALETTE_SUB_AOD:
                id = FeatureFlags.USE_B4_SUB_PALETTE ? R.xml.palette_sub_b4_aod : R.xml.palette_sub_b2_aod;
                longTick = 90000;
                break;
            case PALETTE_SUB_LAUNCHER:
                id = R.xml.palette_sub_launcher;
                longTick = 90000;
                break;
            case PALETTE_SUB_LAUNCHER_AOD:
                id = R.xml.palette_sub_launcher_aod;
                longTick = 90000;
                break;
            case PALETTE_SUB_LAUNCHER_WHITE:
                id = R.xml.palette_sub_launcher_white;
                longTick = 90000;
                break;
            case PALETTE_SUB_CMF:
                id = FeatureFlags.USE_B4_SUB_PALETTE ? R.xml.palette_sub_b4_cmf : R.xml.palette_sub_b2_cmf;
                longTick = 90000;
                break;

            case PALETTE_SUB_FRAME:
                id = R.xml.palette_sub_frame;
                longTick = 90000;
                break;

            default:
                // Thrown before any resource is read. The constructor's catch of Error does not
                // catch this exception.
                throw new IllegalArgumentException("invalid PaletteCode : " + code);
        }

        ArrayList<PaletteItem> paletteItems = new ArrayList();

        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(id);
            if(parser != null) {
                boolean isPaletteInfoParsing = false;
                int colorCnt = 0;
                int descriptionId = -1;
                int colorCodeId = -1;
                String cmfColorCodes = null;
                // These defaults are replaced when a PaletteInfo start tag opens a block.
                int[] colors = new int[3];
                float[] positions = new float[3];
                // Event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG, 3 is
                // END_TAG.
                for (int n = parser.getEventType(); n != 1; n = parser.next()) {
                    PaletteItem paletteItem;
                    String name;
                    if (n == 2) {
                        name = parser.getName();
                        if ("PaletteInfo".equals(name)) {
                            // The length defaults to 1 when the attribute is absent. A length
                            // below 1 leaves the block closed, so its elements are ignored and its
                            // end tag adds nothing.
                            int paletteLength = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "paletteLength", 1);
                            if (paletteLength >= 1) {
                                // New arrays for each block mean that no two PaletteItems share
                                // colour or position arrays.
                                colors = new int[paletteLength];
                                positions = new float[paletteLength];
                                descriptionId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "paletteDescription", -1);
                                colorCodeId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "paletteColorCode", -1);
                                cmfColorCodes = parser.getAttributeValue("http://schemas.android.com/apk/res-auto", "paletteCmfColorCodes");
                                isPaletteInfoParsing = true;
                                colorCnt = 0;
                            }
                        } else if (isPaletteInfoParsing && "PaletteElement".equals(name)) {
                            // More PaletteElement children than paletteLength overflow the arrays.
                            // The Throwable catch below then ends parsing, and the items already
                            // added are kept.
                            colors[colorCnt] = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "paletteColor", -1);
                            positions[colorCnt] = parser.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "palettePosition", 0.0F);
                            ++colorCnt;
                        }
                    } else if (n == 3 && isPaletteInfoParsing && "PaletteInfo".equals(parser.getName())) {
                        isPaletteInfoParsing = false;
                        // One element gives a solid colour. More than one gives a gradient that
                        // uses the full colors and positions arrays.
                        if (colorCnt == 1) {
                            // The colour-code id is used only together with a description id. Each
                            // id counts as present only when it is not -1.
                            if (descriptionId != -1) {
                                if (colorCodeId != -1) {
                                    paletteItem = new PaletteItem(colors[0], descriptionId, colorCodeId);
                                } else {
                                    paletteItem = new PaletteItem(colors[0], descriptionId);
                                }
                            } else {
                                paletteItem = new PaletteItem(colors[0]);
                            }
                        } else if (colorCnt > 1) {
                            if (descriptionId != -1) {
                                if (colorCodeId != -1) {
                                    paletteItem = new PaletteItem(colors, positions, descriptionId, colorCodeId);
                                } else {
                                    paletteItem = new PaletteItem(colors, positions, descriptionId);
                                }
                            } else {
                                paletteItem = new PaletteItem(colors, positions);
                            }
                        } else {
                            // A block with no elements produces no item.
                            paletteItem = null;
                        }
                        if (paletteItem != null) {
                            // cmfColorCodes is null when the block lacks the attribute.
                            paletteItem.setCmfColorCodes(cmfColorCodes);
                            paletteItems.add(paletteItem);
                        }
                    }
                }
            } else {
                ClockLog.logErrorWithExceptionAt("PaletteSet", "parsePaletteInfo: XmlResourceParser is null", null, LogLevel.HIGH_IMPORTANT);
            }
        } catch (Throwable t) {
            // Any failure, including a resource that cannot be found, is only logged as a warning
            // with its stack trace.
            ClockLog.logWarn("PaletteSet", Log.getStackTraceString(t));
        } finally {
            if (parser != null) {
                // The parser is closed whether parsing finished, failed or never produced a
                // parser.
                parser.close();
            }
        }

        // A Palette is returned even when no items were parsed.
        return new Palette(paletteItems, longTick);
    }
}
