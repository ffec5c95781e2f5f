package app.clock.settings;

/**
 * Declares no methods. It is the type of the preview listener a settings container hands to the
 * sticker tray; the tray casts it back to the container's listener to reach the container.
 */
public interface BridaVelSettingsListener {
}
