/*
 * Five content tab values, declared from stickers through themes.
 */
package app.clock.settings;

public enum ContentTab {
    STICKERS,
    AR_EMOJI,
    SOLTEREX,
    GALLERY,
    THEMES
}
