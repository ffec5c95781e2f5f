package app.state;

/**
 * The system state a tile configuration is built against, handed to the tile store's factory by
 * the clock component.
 */
public final class TileState {
}
