/*
 * Turns one int code, fixed at construction, into one action on the object handed to accept, so
 * one Consumer class can stand for many callbacks. Codes 0 and 11 to 14 act on tile listeners and
 * the TileConfigurationStore, sending more work back out through notifyCallbacks with
 * ComplicationTileUpdater or TileActionConsumer. Codes 1 to 10 and 17 to 28 fire a single
 * tile-data or clock callback, and codes 15 and 16 release a registry entry or an Rx subscription.
 * The cast in each case must match the object passed, or accept throws ClassCastException.
 */
package app.welvavik.wiring;

import com.android.systemui.plugins.keyguardstatusview.PluginClockProvider;
import com.samsung.android.app.welvavik.WelvaVikClockCallback;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.clockpack.plugins.tile.TilesDataController;
import com.samsung.android.uniform.feature.FeatureFlags;
import app.bridavel.BridaVelController;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public final class CallbackDispatcher implements Consumer {
    /**
     * Any value outside 0 to 28, negatives included, falls to the default branch.
     */
    public final int mode;

    public CallbackDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            // Refreshes the available tiles of tile type 1; the object must be a
            // TileUpdateHandler, since the cast goes through that class.
            case 0:
                ((TileUpdateHandler) ((TileUpdateListener) obj)).updateAvailableTile(1);
                return;
            // Codes 1 to 10 all call onDataChanged. TileUpdateHandler posts 4 to 7,
            // TileActionConsumer mode 4 posts 9 and ComplicationTileUpdater posts 10, so only the
            // caller differs.
            case 1:
                ((TilesDataController.OnDataChangedCallback) obj).onDataChanged();
                return;
            case 2:
                ((TilesDataController.OnDataChangedCallback) obj).onDataChanged();
                return;
            case 3:
                ((TilesDataController.OnDataChangedCallback) obj).onDataChanged();
                return;
            case 4:
                ((TilesDataController.OnDataChangedCallback) obj).onDataChanged();
                return;
            case 5:
                ((TilesDataController.OnDataChangedCallback) obj).onDataChanged();
                return;
            case 6:
                ((TilesDataController.OnDataChangedCallback) obj).onDataChanged();
                return;
            case 7:
                ((TilesDataController.OnDataChangedCallback) obj).onDataChanged();
                return;
            case 8:
                ((TilesDataController.OnDataChangedCallback) obj).onDataChanged();
                return;
            case 9:
                ((TilesDataController.OnDataChangedCallback) obj).onDataChanged();
                return;
            case 10:
                ((TilesDataController.OnDataChangedCallback) obj).onDataChanged();
                return;
            // ComplicationTileUpdater mode 0 reparses the enabled widget ids and rebuilds the
            // complication tiles of type 1.
            case 11: {
                TileCallback tileCallback = (TileCallback) obj;
                TileConfigurationStore store = tileCallback.store;
                store.notifyCallbacks(new ComplicationTileUpdater(store, 0));
                return;
            }
            // TileActionConsumer mode 4 makes a TileUpdateHandler post code 9 for tile type 1,
            // which ends in onDataChanged.
            case 12: {
                TileCallback tileCallback = (TileCallback) obj;
                TileActionConsumer tileActionConsumer = new TileActionConsumer(1, 4);
                tileCallback.store.notifyCallbacks(tileActionConsumer);
                return;
            }
            // Reorders the cached available tiles of type 1 to follow the order saved in the tile
            // database. Nothing happens when no list is cached or the saved string already equals
            // the joined ids.
            case 13: {
                TileCallback tileCallback = (TileCallback) obj;
                TileConfigurationStore weatherTileProvider = tileCallback.store;
                boolean z = FeatureFlags.SUPPORT_TILE;
                List list = weatherTileProvider.availableTiles.getOrDefault(Integer.valueOf(1), null);
                if (list != null) {
                    String readAvailableTiles = weatherTileProvider.tileDatabase.readAvailableTiles();
                    String joinedTileIds = TileConfigurationStore.toTileString(list);
                    if (!readAvailableTiles.equals(joinedTileIds)) {
                        ArrayList arrayList = new ArrayList(list.size() + 1);
                        ArrayList<String> arrayList2 = new ArrayList<>(Arrays.asList(readAvailableTiles.split("-")));
                        // Tile ids that are not stored yet go before the last stored entry
                        for (String str : new ArrayList<String>(Arrays.asList(joinedTileIds.split("-")))) {
                            if (!arrayList2.contains(str)) {
                                arrayList2.add(arrayList2.size() - 1, str);
                            }
                        }
                        // Each id, in merged order, adds the cached tile whose key equals it
                        // (TileMatchPredicate mode 5, TileListModifier mode 2), and ids without
                        // such a tile are dropped. Example: stored a-b-c and current a-d-c merge
                        // to a-b-d-c, and with cached tiles a, d, c the result is a, d, c.
                        for (String str2 : arrayList2) {
                            list.stream().filter(new TileMatchPredicate(str2, 5)).findAny().ifPresent(new TileListModifier(arrayList, 2));
                        }
                        FaceLog.debug("TileConfigurationStore", "updateAvailableTiles availableTileList=" + arrayList.size());
                        // The reordered list replaces the cached one under key 1. Settings are
                        // then applied with the flag read above, and TileActionConsumer mode 3
                        // makes listeners run updateAvailableTile(1).
                        weatherTileProvider.availableTiles.put(Integer.valueOf(1), arrayList);
                        weatherTileProvider.applyTileSettings(1, z);
                        weatherTileProvider.notifyCallbacks(new TileActionConsumer(1, 3));
                    }
                }
                return;
            }
            case 14: {
                TileCallback tileCallback = (TileCallback) obj;
                TileConfigurationStore store = tileCallback.store;
                store.notifyCallbacks(new ComplicationTileUpdater(store, 1));
                return;
            }
            case 15:
                // The object must be the Integer key of the entry to drop from the
                // BridaVelController singleton.
                BridaVelController.getInstance().removeEntry((Integer) obj);
                return;
            case 16:
                ((Disposable) obj).dispose();
                return;
            case 17:
                // Codes 17 to 19 and 21 to 23 go through WelvaVikClockProvider helpers, while 20,
                // 24 to 28 and the default call the callback directly.
                WelvaVikClockProvider.notifyClockScaleChangedSafely((PluginClockProvider.ClockCallback) obj);
                return;
            case 18:
                WelvaVikClockProvider.notifyClockFontChangedSafely((PluginClockProvider.ClockCallback) obj);
                return;
            case 19:
                WelvaVikClockProvider.notifyClockColorChanged((PluginClockProvider.ClockCallback) obj);
                return;
            case 20:
                ((WelvaVikClockCallback) obj).onClockUpdated();
                return;
            case 21:
                WelvaVikClockProvider.notifyClockVisibilityChangedSafely((PluginClockProvider.ClockCallback) obj);
                return;
            case 22:
                WelvaVikClockProvider.notifyClockStyleChangedFalse((PluginClockProvider.ClockCallback) obj);
                return;
            case 23:
                WelvaVikClockProvider.notifyClockStyleChangedTrue((PluginClockProvider.ClockCallback) obj);
                return;
            case 24:
                ((WelvaVikClockCallback) obj).onClockVisibilityChanged(true, false);
                return;
            case 25:
                ((WelvaVikClockCallback) obj).onClockColorChanged();
                return;
            case 26:
                ((PluginClockProvider.ClockCallback) obj).onAODClockStyleChanged();
                return;
            case 27:
                ((WelvaVikClockCallback) obj).onAODClockStyleChanged();
                return;
            case 28:
                ((PluginClockProvider.ClockCallback) obj).onClockPackageChanged();
                return;
            // Codes 29 and above, and negative codes, report a clock package change.
            default:
                ((WelvaVikClockCallback) obj).onClockPackageChanged();
                return;
        }
    }
}
