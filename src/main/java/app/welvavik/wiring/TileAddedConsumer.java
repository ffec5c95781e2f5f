/*
 * Forwards one tile to a TileUpdateHandler listener, with mode choosing the action.
 */
package app.welvavik.wiring;

import app.util.ClockLog;
import app.util.LogLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;

public final class TileAddedConsumer implements Consumer {
    public final int mode;
    public final int listenerId;
    public final AbstractTileItem tileInfo;

    public TileAddedConsumer(int listenerId, int mode, AbstractTileItem tileInfo) {
        this.mode = mode;
        this.listenerId = listenerId;
        this.tileInfo = tileInfo;
    }

    @Override // Consumer
    public final void accept(Object listener) {
        // Modes 0, 1 and 2 wrap the tile in a new one-element mutable list: mode 0 removes it and
        // modes 1 and 2 update it. Any other mode logs the key and posts a TileCallbackNotifier
        // for that key to the handler's controller under the listener id.
        switch (this.mode) {
            case 0:
                ((TileUpdateHandler) ((TileUpdateListener) listener)).removeComplicationTiles(new ArrayList<>(Collections.singletonList(this.tileInfo)), this.listenerId);
                return;
            case 1:
                ((TileUpdateHandler) ((TileUpdateListener) listener)).updateComplicationTiles(new ArrayList<>(Collections.singletonList(this.tileInfo)), this.listenerId);
                return;
            case 2:
                ((TileUpdateHandler) ((TileUpdateListener) listener)).updateComplicationTiles(new ArrayList<>(Collections.singletonList(this.tileInfo)), this.listenerId);
                return;
            default:
                // The listener must be a TileUpdateHandler in every mode, or the cast throws
                // ClassCastException.
                TileUpdateHandler handler = (TileUpdateHandler) ((TileUpdateListener) listener);
                String key = ((TileInfo) this.tileInfo).key;
                ClockLog.log("TilesDataController", "onAvailableTiledAdded " + this.listenerId + " , " + key, LogLevel.IMPORTANT);
                handler.controller.postTileCallback(this.listenerId, new TileCallbackNotifier(key, 0));
                return;
        }
    }
}
