/*
 * Collects, during a key-to-tile map walk, the keys of one package's tiles that are absent from a
 * given map of tile keys.
 */
package app.welvavik.wiring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BiConsumer;

public final class PackageTileMatcher implements BiConsumer {
    public final String packageName;
    public final HashMap tileMap;
    public final List matchedKeys;

    public PackageTileMatcher(String packageName, LinkedHashMap tileMap, ArrayList matchedKeys) {
        this.packageName = packageName;
        this.tileMap = tileMap;
        this.matchedKeys = matchedKeys;
    }

    @Override // BiConsumer
    public final void accept(Object keyObject, Object tileObject) {
        String key = (String) keyObject;
        TileInfo tileInfo = (TileInfo) ((AbstractTileItem) tileObject);
        // The package is the tile key's text before the first '/'. Example: "com.x/Clock" with
        // packageName "com.x" and no such key in tileMap is collected.
        if (this.packageName.equals(tileInfo.key.split("/")[0]) && !this.tileMap.containsKey(tileInfo.key)) {
            this.matchedKeys.add(key);
        }
    }
}
