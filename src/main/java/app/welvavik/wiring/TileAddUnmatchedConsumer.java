/*
 * Per consumed element, either adds a tile whose key is missing from a source list to a target
 * list, or passes every source tile, with the element as a string, to DispatchConsumer.
 */
package app.welvavik.wiring;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class TileAddUnmatchedConsumer implements Consumer {
    public final int mode;
    public final List list;
    public final List targetList;

    public TileAddUnmatchedConsumer(List list, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.list = list;
        this.targetList = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        List targetList = this.targetList;
        List sourceList = this.list;
        switch (i) {
            case 0:
                AbstractTileItem tileInfo = (AbstractTileItem) obj;
                // Both sides are cast to TileInfo and keys are compared with equals. Example:
                // source keys x and y with incoming z adds z, while incoming x adds nothing.
                if (!sourceList.stream().anyMatch(tile -> ((TileInfo) tile).key.equals(((TileInfo) tileInfo).key))) {
                    targetList.add(tileInfo);
                    return;
                }
                return;
            default:
                // ComplicationTileUpdater mode 0 uses this branch, with the tiles of type 1 as
                // source and a parsed tile id as the element.
                sourceList.forEach(new DispatchConsumer((String) obj, 1, targetList));
                return;
        }
    }
}
