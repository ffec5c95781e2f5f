/*
 * Lists six image kinds, from empty and still through three GIF variants to the Solterex kind.
 */
package app.solterex;

public enum SolterexImageType {
    IMAGE_EMPTY,
    IMAGE_STILL_IMAGE_TYPE,
    IMAGE_GIF_CUSTOM_TYPE,
    IMAGE_GIF_PRELOAD_TYPE,
    IMAGE_GIF_THEME_TYPE,
    IMAGE_SOLTEREX_TYPE;

    private SolterexImageType() {
    }
}
