package app.device2;

/**
 * Checked exception carrying only a message; callers must catch or declare it.
 */
public final class ConfigException extends Exception {
    /**
     * The construct for a ConfigException.
     *
     * @param message The message of a ConfigException.
     */
    public ConfigException(String message) {
        super(message);
    }
}
