package app.preview;

/** The tile storage under the name the dependency factory provides it by. */
public final class TileStore extends TileStorage {
}
