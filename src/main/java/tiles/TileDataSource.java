package tiles;

/**
 * What the tile controller is handed to reach the app-widget host; the one implementation is
 * WakeLockHolder.
 */
public interface TileDataSource {
}
