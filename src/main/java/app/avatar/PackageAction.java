/*
 * These are package change kinds; PackageActionSwitchMap gives INSTALL, UNINSTALL and UPDATE
 * switch case numbers.
 */
package app.avatar;

public enum PackageAction {
    NONE,
    INSTALL,
    UNINSTALL,
    UPDATE
}
