/*
 * Rebuilds the widget-to-tile state of a WidgetTileController from the enabled-widget-id string
 * that a TileConfigurationStore reads from its tile database. Mode 0 parses that string under the
 * controller's stateLock, prunes the widget map, hands the results to the host wrapper and posts
 * code 10. Any other mode forwards the raw string as new host ids. The tile type is fixed at 1.
 */
package app.welvavik.wiring;

import android.text.TextUtils;

import app.util.ClockLog;
import app.util.LogLevel;
import tiles.WakeLockHolder;
import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

public final class ComplicationTileUpdater implements Consumer {
    public final TileConfigurationStore controller;
    public final int tileType;
    public final int mode;

    /**
     * The second argument picks the mode; the tile type cannot be set and is always 1.
     */
    public ComplicationTileUpdater(TileConfigurationStore tileConfigurationProvider, int i) {
        this.mode = i;
        this.controller = tileConfigurationProvider;
        this.tileType = 1;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        TileConfigurationStore tileConfigurationProvider = this.controller;
        int i2 = this.tileType;
        switch (i) {
            case 0:
                TileUpdateListener tileUpdateListener = (TileUpdateListener) obj;
                String readEnableWidgetIds = tileConfigurationProvider.tileDatabase.readEnableWidgetIds();
                TileUpdateHandler tileUpdateHandler = (TileUpdateHandler) tileUpdateListener;
                // Everything below, including posting code 10, runs while the lock is held, so
                // TileUpdateHandler syncs on the same controller cannot interleave with it.
                synchronized (tileUpdateHandler.controller.stateLock) {
                    FaceLog.logInfo("TilesDataController", "onComplicationTileUpdated() : " + i2 + " , " + readEnableWidgetIds, LogLevel.IMPORTANT);
                    ArrayList tilesOfType = tileUpdateHandler.controller.tileRegistry.getTilesOfType(i2);
                    final ArrayList arrayList = new ArrayList();
                    final ArrayList arrayList2 = new ArrayList();
                    final ArrayList arrayList3 = new ArrayList();
                    tileUpdateHandler.controller.widgetTileList.clear();
                    // TextUtils.isEmpty treats null and empty alike. With nothing stored, the
                    // lists stay empty and every entry of the widget map is pruned below.
                    if (!TextUtils.isEmpty(readEnableWidgetIds)) {
                        // Entries are "tileId;widgetId" joined by "-"
                        for (String split : readEnableWidgetIds.split("-")) {
                            String[] split2 = split.split(";");
                            try {
                                // The widget id is parsed before anything is added, so an entry
                                // without a semicolon, or with a non-numeric id, is skipped as a
                                // whole. Example: a;17-b;21-c yields widget ids 17 and 21 and tile
                                // ids a and b, while c is logged and skipped.
                                int parseInt = Integer.parseInt(split2[1]);
                                arrayList2.add(Integer.valueOf(parseInt));
                                tileUpdateHandler.controller.widgetTileList.add(Integer.valueOf(parseInt));
                                arrayList3.add(split2[0]);
                            } catch (Exception e) {
                                FaceLog.logInfo("TilesDataController", "convertStringToWidgetIdMap Exception : " + e);
                            }
                        }
                        ClockLog.log("TilesDataController", "onComplicationTileUpdated() widget order:" + tileUpdateHandler.controller.widgetTileList.toString(), LogLevel.HIGH_IMPORTANT);
                    }
                    FaceLog.logInfo("TilesDataController", "onComplicationTileUpdate  start parsing " + arrayList3.size());
                    arrayList.clear();
                    // For each parsed tile id, the tiles of type 1 are handed to DispatchConsumer
                    // with arrayList as its target; that list goes to the host wrapper as the
                    // complication tiles.
                    arrayList3.forEach(new TileAddUnmatchedConsumer(tilesOfType, arrayList, 1));
                    FaceLog.logInfo("TilesDataController", "onComplicationTileUpdate  mTileByWidgetId size  " + tileUpdateHandler.controller.tilesByWidgetId.size());
                    java.util.Set tileWidgetMap = tileUpdateHandler.controller.tilesByWidgetId.keySet();
                    // Removing through the key-set iterator drops the map entries whose widget id
                    // is no longer enabled.
                    Iterator it = tileWidgetMap.iterator();
                    while (it.hasNext()) {
                        if (!arrayList2.contains(((Integer) it.next()).intValue())) {
                            it.remove();
                        }
                    }
                    ((WakeLockHolder) tileUpdateHandler.controller.hostWrapper).setWidgetIds(arrayList2);
                    ((WakeLockHolder) tileUpdateHandler.controller.hostWrapper).setComplicationTiles(arrayList, arrayList2);
                    tileUpdateHandler.controller.postTileCallback(1, new CallbackDispatcher(10));
                    return;
                }
            default:
                TileUpdateListener tileUpdateListener2 = (TileUpdateListener) obj;
                String readEnableWidgetIds2 = tileConfigurationProvider.tileDatabase.readEnableWidgetIds();
                TileUpdateHandler tileUpdateHandler2 = (TileUpdateHandler) tileUpdateListener2;
                // Unlike mode 0, an empty string posts nothing. A non-empty string reaches
                // onChangeHostIds through TileCallbackNotifier mode 1.
                if (!readEnableWidgetIds2.isEmpty()) {
                    tileUpdateHandler2.controller.postTileCallback(i2, new TileCallbackNotifier(readEnableWidgetIds2, 1));
                    return;
                }
                return;
        }
    }
}
