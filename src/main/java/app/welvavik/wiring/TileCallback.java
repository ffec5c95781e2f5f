package app.welvavik.wiring;

/**
 * What a tile database calls back with when its stored lists change: it hands the store on to
 * the CallbackDispatcher codes 11 to 14.
 */
public final class TileCallback {
    public final TileConfigurationStore store;

    public TileCallback(TileConfigurationStore store) {
        this.store = store;
    }
}
