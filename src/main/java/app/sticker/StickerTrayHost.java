/*
 * Declares a final host type that adds nothing to BaseHost.
 */
package app.sticker;

import host.BaseHost;

public final class StickerTrayHost extends BaseHost {
}
