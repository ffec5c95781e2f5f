/*
 * Forwards a list of complication tiles and a tile type to a TileUpdateHandler: mode 1 removes
 * them, and mode 0 and every other mode update them. The list is held by reference, so changes
 * made to it before accept runs are seen.
 */
package app.welvavik.wiring;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class TileListUpdateConsumer implements Consumer {
    public final int mode;
    public final int tileType;
    public final List tiles;

    public TileListUpdateConsumer(int tileType, int mode, ArrayList arrayList) {
        this.mode = mode;
        this.tileType = tileType;
        this.tiles = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        int i2 = this.tileType;
        List list = this.tiles;
        TileUpdateHandler tileUpdateHandler;
        switch (i) {
            case 0:
                tileUpdateHandler = (TileUpdateHandler) ((TileUpdateListener) obj);
                // The handler runs TileEnableConsumer over the list under its stateLock, then
                // posts code 4; the removal branch posts code 5.
                tileUpdateHandler.updateComplicationTiles(list, i2);
                return;
            case 1:
                tileUpdateHandler = (TileUpdateHandler) ((TileUpdateListener) obj);
                tileUpdateHandler.removeComplicationTiles(list, i2);
                return;
            default:
                tileUpdateHandler = (TileUpdateHandler) ((TileUpdateListener) obj);
                tileUpdateHandler.updateComplicationTiles(list, i2);
                return;
        }
    }
}
