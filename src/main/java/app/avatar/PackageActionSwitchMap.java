/*
 * Maps each PackageAction ordinal to a switch case number: INSTALL is 1, UNINSTALL 2, UPDATE 3.
 * NONE keeps the array's default 0, and any entry whose NoSuchFieldError is caught also stays 0.
 */
package app.avatar;

public abstract class PackageActionSwitchMap {
    public static final int[] $SwitchMap$app$avatar$PackageAction = new int[PackageAction.values().length];

    static {
        try {
            $SwitchMap$app$avatar$PackageAction[PackageAction.INSTALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$avatar$PackageAction[PackageAction.UNINSTALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$avatar$PackageAction[PackageAction.UPDATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
