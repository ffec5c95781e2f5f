/*
 * Applies a tile to a TileUpdateHandler's controller for one listener id: mode 0 updates it and
 * any other mode clears it.
 */
package app.welvavik.wiring;

import app.util.ClockLog;
import app.util.LogLevel;

import java.util.function.Consumer;

public final class TileEnableConsumer implements Consumer {
    public final int mode;
    public final TileUpdateHandler handler;
    public final int listenerId;

    public TileEnableConsumer(TileUpdateHandler tileUpdateHandler, int listenerId, int mode) {
        this.mode = mode;
        this.handler = tileUpdateHandler;
        this.listenerId = listenerId;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        // A null item is skipped; otherwise it must be a TileInfo, and the controller is called
        // with its id after the component name is logged.
        switch (this.mode) {
            case 0: {
                AbstractTileItem item = (AbstractTileItem) obj;
                if (item != null) {
                    TileInfo tileInfo = (TileInfo) item;
                    ClockLog.log("TilesDataController", "onEnableTileAdded " + tileInfo.componentName, LogLevel.IMPORTANT);
                    // Both branches address the tile by TileInfo.id; componentName only appears in
                    // the log.
                    this.handler.controller.updateTile(this.listenerId, tileInfo.id);
                }
                return;
            }
            default: {
                AbstractTileItem item = (AbstractTileItem) obj;
                if (item != null) {
                    TileInfo tileInfo = (TileInfo) item;
                    ClockLog.log("TilesDataController", "onEnableTileRemoved " + tileInfo.componentName, LogLevel.IMPORTANT);
                    this.handler.controller.clearTile(this.listenerId, tileInfo.id);
                }
                return;
            }
        }
    }
}
