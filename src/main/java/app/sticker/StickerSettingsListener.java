package app.sticker;

/** Marks the screen that hosts the sticker-package list; the list adapter keeps it. */
public interface StickerSettingsListener {
}
