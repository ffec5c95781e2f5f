/*
 * Maps each LogLevel ordinal to a case number from 1 to 4, so switch code branches on fixed
 * numbers rather than on the ordinals themselves.
 */
package app.log;

/**
 * Maps {@link LogLevel} constants to switch case indexes.
 */
public abstract class LogLevelSwitchMap {
    public static final int[] $SwitchMap$app$log$LogLevel = new int[LogLevel.values().length];

    static {
        $SwitchMap$app$log$LogLevel[LogLevel.ERROR.ordinal()] = 1;
        $SwitchMap$app$log$LogLevel[LogLevel.WARNING.ordinal()] = 2;
        $SwitchMap$app$log$LogLevel[LogLevel.INFO.ordinal()] = 3;
        $SwitchMap$app$log$LogLevel[LogLevel.DEBUG.ordinal()] = 4;
    }
}
