/*
 * Declares the storage contract for tile data: string reads and writes of enabled tiles, available
 * tiles and enabled widget ids, default checks, clearing and callback registration.
 */
package cyvirio;

import app.welvavik.wiring.TileCallback;

import java.io.PrintWriter;

public interface TileDatabaseBridge {
    boolean isDefaultVisibleTileData();

    void clearDatabases();

    String readEnableTiles();

    void registerCallback(TileCallback tileCallback);

    /**
     * No output unless overridden.
     */
    default void dump(PrintWriter printWriter) {
    }

    void writeEnableTiles(String str);

    void unregisterCallback(TileCallback tileCallback);

    String readEnableWidgetIds();

    void writeEnableWidgetIds(String str);

    boolean isDefaultAvailableTileData();

    String readAvailableTiles();

    void writeAvailableTiles(String str);
}
