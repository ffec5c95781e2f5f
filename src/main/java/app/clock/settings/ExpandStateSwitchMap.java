/*
 * Maps each PanelState ordinal to a case number for switch statements: EXPANDED 1, ANCHORED 2,
 * HIDDEN 3, COLLAPSED 4; other slots stay 0.
 */
package app.clock.settings;

import app.panel.PanelState;

public abstract class ExpandStateSwitchMap {
    public static final int[] $SwitchMap$app$panel$PanelState;


    static {
        int[] map = new int[PanelState.values().length];
        $SwitchMap$app$panel$PanelState = map;
        // Each entry has its own try, so a constant that is missing at run time raises
        // NoSuchFieldError and leaves only its slot at 0.
        try {
            map[PanelState.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$panel$PanelState[PanelState.ANCHORED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$panel$PanelState[PanelState.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$app$panel$PanelState[PanelState.COLLAPSED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
