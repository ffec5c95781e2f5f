/*
 * Appends each value of a map walk to a list, ignoring the key.
 */
package app.welvavik.wiring;

import java.util.List;
import java.util.function.BiConsumer;

public final class TileCollector implements BiConsumer {
    public final int mode;
    public final List items;

    public TileCollector(List items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override // BiConsumer
    public final void accept(Object keyObject, Object tileObject) {
        // Both modes do the same. Walked over a LinkedHashMap, the list receives the tiles in the
        // map's insertion order.
        switch (this.mode) {
            case 0:
                String key = (String) keyObject;
                this.items.add((AbstractTileItem) tileObject);
                return;
            default:
                String key2 = (String) keyObject;
                this.items.add((AbstractTileItem) tileObject);
                return;
        }
    }
}
