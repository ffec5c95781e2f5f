package app.clock.settings;

/**
 * Listener that an image-clock (AOD) settings container hands to the sticker tray: a picked
 * sticker or preset GIF is shown in that container's preview.
 */
public interface BridaVelSettingsListener {
}
