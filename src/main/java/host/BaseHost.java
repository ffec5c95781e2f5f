package host;

/**
 * Base of the sticker tray's host (StickerTrayHost). No caller uses a member of it.
 */
public abstract class BaseHost {
}
