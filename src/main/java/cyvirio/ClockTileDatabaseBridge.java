/*
 * Satisfies TileDatabaseBridge without storing anything: each method logs its own name under the
 * ClockTileDatabaseBridge tag, reads return empty strings, and the default checks return false.
 */
package cyvirio;

import app.welvavik.wiring.TileCallback;
import app.util.ClockLog;

public final class ClockTileDatabaseBridge implements TileDatabaseBridge {
    /**
     * Returns false even though readEnableTiles returns an empty string, so callers never see
     * default tile data here.
     */
    @Override
    public final boolean isDefaultVisibleTileData() {
        ClockLog.logInfo("ClockTileDatabaseBridge", " isDefaultVisibleTileData");
        return false;
    }

    @Override
    public final void clearDatabases() {
        ClockLog.logInfo("ClockTileDatabaseBridge", " clearDatabases");
    }

    @Override
    public final String readEnableTiles() {
        ClockLog.logInfo("ClockTileDatabaseBridge", " readEnableTiles");
        return "";
    }

    /**
     * Keeps no reference to the callback, so no change is ever reported to it and unregistering
     * has nothing to undo.
     */
    @Override
    public final void registerCallback(TileCallback tileCallback) {
        ClockLog.logInfo("ClockTileDatabaseBridge", " registerCallback");
    }

    /**
     * The argument is discarded, as in every write here, so a following read still returns an
     * empty string.
     */
    @Override
    public final void writeEnableTiles(String str) {
        ClockLog.logInfo("ClockTileDatabaseBridge", " writeEnableTiles");
    }

    @Override
    public final void unregisterCallback(TileCallback tileCallback) {
        ClockLog.logInfo("ClockTileDatabaseBridge", " unregisterCallback");
    }

    @Override
    public final String readEnableWidgetIds() {
        ClockLog.logInfo("ClockTileDatabaseBridge", " readEnableWidgetIds");
        return "";
    }

    @Override
    public final void writeEnableWidgetIds(String str) {
        ClockLog.logInfo("ClockTileDatabaseBridge", " writeEnableWidgetIds");
    }

    @Override
    public final boolean isDefaultAvailableTileData() {
        ClockLog.logInfo("ClockTileDatabaseBridge", " isDefaultAvailableTileData");
        return false;
    }

    @Override
    public final String readAvailableTiles() {
        ClockLog.logInfo("ClockTileDatabaseBridge", " readAvailableTiles");
        return "";
    }

    @Override
    public final void writeAvailableTiles(String str) {
        ClockLog.logInfo("ClockTileDatabaseBridge", " writeAvailableTiles");
    }
}
