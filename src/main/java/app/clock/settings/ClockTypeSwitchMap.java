/*
 * Maps ClockItemType ordinals to case numbers 1 to 3 (CLOCKFACE_ITEM, CLOCKINFO_ITEM, MORE_ITEM)
 * for switch statements; a constant missing at run time hits its own NoSuchFieldError catch and
 * leaves that slot 0.
 */
package app.clock.settings;

import app.clockstyle.ClockItemType;

public abstract class ClockTypeSwitchMap {
    public static final int[] $SwitchMap$app$clock$list$ClockItemType;


    static {
        int[] map = new int[ClockItemType.values().length];
        $SwitchMap$app$clock$list$ClockItemType = map;
        try {
            map[ClockItemType.CLOCKFACE_ITEM.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$clock$list$ClockItemType[ClockItemType.CLOCKINFO_ITEM.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$clock$list$ClockItemType[ClockItemType.MORE_ITEM.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
