/*
 * Maps ClockStyleKind ordinals to switch indexes: MORE_CLOCKSTYLE gives 1 and CLOCKFACE gives 2,
 * so both kinds have a nonzero entry.
 */
package app.clockstyle;

public abstract class ClockStyleKindMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ClockStyleKind.values().length];
        iArr[ClockStyleKind.MORE_CLOCKSTYLE.ordinal()] = 1;
        iArr[ClockStyleKind.CLOCKFACE.ordinal()] = 2;
        $EnumSwitchMapping$0 = iArr;
    }
}
