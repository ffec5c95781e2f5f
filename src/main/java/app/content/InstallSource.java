/*
 * Lists install source kinds as plain constants, with NONE first at ordinal 0.
 */
package app.content;

public enum InstallSource {
    NONE,
    PLAY_STORE_APP,
    GALAXY_STORE_APP,
    GALAXY_STORE_STICKER,
    GALAXY_OPEN_THEME,
    GALAXY_THEME_WALLPAPER,
    GALAXY_THEME_ICON_PACK,
    GALAXY_THEME_AOD;
}
