/*
 * Reacts to tile changes on a WidgetTileController. Each method changes the controller's tile
 * state while holding its stateLock, then posts a CallbackDispatcher code for the tile type after
 * releasing the lock. Codes 4 to 7 all end in onDataChanged.
 */
package app.welvavik.wiring;

import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.List;

public final class TileUpdateHandler implements TileUpdateListener {
    public final WidgetTileController controller;

    public TileUpdateHandler(WidgetTileController widgetTileController) {
        super();
        this.controller = widgetTileController;
    }

    public final void reloadAvailableTile(int tileType) {
        ClockLog.log("TilesDataController", CommonUtils.concatInt("onAvailableTileReload ", tileType), LogLevel.IMPORTANT);
        synchronized (this.controller.stateLock) {
            // reloadAvailableTile and updateAvailableTile run the same sync. They differ in the
            // code posted, 6 versus 7, and reload posts only when SUPPORT_TILE is set.
            this.controller.syncTiles(tileType);
        }
        if (FeatureFlags.SUPPORT_TILE) {
            this.controller.postTileCallback(tileType, new CallbackDispatcher(6));
        }
    }

    public final void removeComplicationTiles(List list, int tileType) {
        synchronized (this.controller.stateLock) {
            // TileEnableConsumer runs in mode 1 here and in mode 0 in updateComplicationTiles, and
            // the posted codes are 5 and 4.
            list.forEach(new TileEnableConsumer(this, tileType, 1));
        }
        this.controller.postTileCallback(tileType, new CallbackDispatcher(5));
    }

    public final void updateAvailableTile(int tileType) {
        ClockLog.log("TilesDataController", CommonUtils.concatInt("onAvailableTileUpdate ", tileType), LogLevel.IMPORTANT);
        synchronized (this.controller.stateLock) {
            this.controller.syncTiles(tileType);
        }
        this.controller.postTileCallback(tileType, new CallbackDispatcher(7));
    }

    public final void updateComplicationTiles(List list, int tileType) {
        synchronized (this.controller.stateLock) {
            list.forEach(new TileEnableConsumer(this, tileType, 0));
        }
        this.controller.postTileCallback(tileType, new CallbackDispatcher(4));
    }
}
