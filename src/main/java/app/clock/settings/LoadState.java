package app.clock.settings;

/**
 * TextRenderer sets LOADED once the drawable has been cached.
 */
public enum LoadState {
    INIT,
    LOADING,
    LOADED
}
