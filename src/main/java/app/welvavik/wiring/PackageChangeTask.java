/*
 * Applies one package change, identified by packageChangeType, to the tile lists that
 * controller.tileRegistry keeps per listener id, then to the widgets held by
 * controller.hostWrapper. The package's current tiles are merged into the available and visible
 * lists: new keys are appended, known keys are replaced in place, and keys of the package it no
 * longer provides are dropped, with callbacks notified for each kind of change. Type 2 is handled
 * as a removal: the package is given no tiles and its widgets are removed. The widget step runs on
 * every path, even when the tile lists are left unchanged.
 */
package app.welvavik.wiring;

import aod.common.AodCommonUtils;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import com.samsung.android.app.welvavik.utils.FaceLog;
import util.StringUtils;
import tiles.WakeLockHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class PackageChangeTask implements Runnable {
    public final WidgetTileController controller;
    public final int listenerId;
    public final int packageChangeType;
    public final String packageName;

    public PackageChangeTask(WidgetTileController widgetTileController, int listenerId, int packageChangeType, String packageName) {
        this.controller = widgetTileController;
        this.listenerId = listenerId;
        this.packageChangeType = packageChangeType;
        this.packageName = packageName;
    }

    @Override // Runnable
    public final void run() {
        TileConfigurationStore tileRegistry = this.controller.tileRegistry;
        tileRegistry.getClass();
        LinkedHashMap availableMap = new LinkedHashMap();
        LinkedHashMap visibleMap = new LinkedHashMap();
        LinkedHashMap packageMap = new LinkedHashMap();
        List available = tileRegistry.availableTiles.getOrDefault(this.listenerId, null);
        List visible = tileRegistry.visibleTiles.getOrDefault(this.listenerId, null);
        // Listener 1 outside removal takes a reduced path: only type 1 does anything, appending
        // the package tiles that TileAddUnmatchedConsumer collects as not yet in the available
        // list, and nothing is removed or replaced there.
        if (this.listenerId == 1 && this.packageChangeType != 2) {
            if (this.packageChangeType == 1 && available != null) {
                ArrayList installedTiles = tileRegistry.getTilesForPackage(1, this.packageName);
                ArrayList newTiles = new ArrayList();
                installedTiles.forEach(new TileAddUnmatchedConsumer(available, newTiles, 0));
                if (!newTiles.isEmpty()) {
                    available.addAll(newTiles);
                    tileRegistry.availableTiles.put(1, available);
                    tileRegistry.notifyCallbacks(new CallbackDispatcher(0));
                }
            }
        } else if (available != null && visible != null) {
            ArrayList tilesForPackage;
            // A removal gets an empty tile list, so every tile of the package ends up in
            // removedKeys.
            if (this.packageChangeType == 2) {
                tilesForPackage = new ArrayList();
            } else {
                tilesForPackage = tileRegistry.getTilesForPackage(this.listenerId, this.packageName);
            }
            boolean hasPackageTiles = tilesForPackage.size() > 0;
            // Work is done only for types 1 to 3 when the package now has tiles or some available
            // tile matches it under TileMatchPredicate; otherwise only the skip is logged.
            boolean anyMatch = available.stream().anyMatch(new TileMatchPredicate(this.packageName, 3));
            int type = this.packageChangeType;
            boolean knownType = type == 1 || type == 2 || type == 3;
            if (knownType && (hasPackageTiles || anyMatch)) {
                FaceLog.logInfo("TileConfigurationStore", "updatePackageDataChange : " + this.packageName + ", type = " + this.packageChangeType);
                // Insertion-ordered maps keyed by tile key keep the lists' order, so the rebuilt
                // lists keep it too, with new tiles after all existing ones.
                available.forEach(tile -> availableMap.put(((TileInfo) tile).key, tile));
                visible.forEach(tile -> visibleMap.put(((TileInfo) tile).key, tile));
                tilesForPackage.forEach(tile -> packageMap.put(((TileInfo) tile).key, tile));
                Iterator iterator = tilesForPackage.iterator();
                boolean availableChanged = false;
                while (iterator.hasNext()) {
                    AbstractTileItem abstractTileItem = (AbstractTileItem) iterator.next();
                    TileInfo tileInfo = (TileInfo) abstractTileItem;
                    // putIfAbsent both tests and inserts: a null result means the key is new and
                    // the tile now sits at the map's end.
                    AbstractTileItem previous = (AbstractTileItem) availableMap.putIfAbsent(tileInfo.key, abstractTileItem);
                    String key = tileInfo.key;
                    if (previous == null) {
                        ClockLog.log("TileConfigurationStore", "Tile Added : " + key + ", packageChangeType = " + this.packageChangeType, LogLevel.HIGH_IMPORTANT);
                        tileRegistry.tileDatabase.getClass();
                        // Only type 1 announces a new tile to callbacks; for other types the tile
                        // is added silently and picked up by the rebuild.
                        if (this.packageChangeType == 1) {
                            ClockLog.log("TileConfigurationStore", "Tile installed : " + key, LogLevel.HIGH_IMPORTANT);
                            tileRegistry.notifyCallbacks(new TileAddedConsumer(this.listenerId, 3, abstractTileItem));
                        }
                        availableChanged = true;
                    } else {
                        // A known key is swapped at its old index in both lists, so position is
                        // kept, and callbacks receive an update; this alone does not mark a list
                        // as changed.
                        AbstractTileItem replacedAvailable = (AbstractTileItem) availableMap.replace(key, abstractTileItem);
                        int indexOf = available.indexOf(replacedAvailable);
                        if (replacedAvailable != null && available.remove(replacedAvailable)) {
                            available.add(indexOf, abstractTileItem);
                            tileRegistry.availableTiles.put(this.listenerId, available);
                        }
                        AbstractTileItem replacedVisible = (AbstractTileItem) visibleMap.replace(key, abstractTileItem);
                        int indexOf2 = visible.indexOf(replacedVisible);
                        if (replacedVisible != null && visible.remove(replacedVisible)) {
                            visible.add(indexOf2, abstractTileItem);
                            tileRegistry.visibleTiles.put(this.listenerId, visible);
                        }
                        tileRegistry.notifyCallbacks(new TileAddedConsumer(this.listenerId, 1, abstractTileItem));
                    }
                }
                // Keys of this package's tiles that the package no longer provides
                ArrayList removedKeys = new ArrayList();
                availableMap.forEach(new PackageTileMatcher(this.packageName, packageMap, removedKeys));
                boolean visibleChanged = false;
                for (Object removedKey : removedKeys) {
                    String removed = (String) removedKey;
                    // The flags accumulate over the keys, so once one is true every later removed
                    // key is logged too.
                    availableChanged |= availableMap.remove(removed) != null;
                    visibleChanged |= visibleMap.remove(removed) != null;
                    if (availableChanged || visibleChanged) {
                        ClockLog.log("TileConfigurationStore", "Tile removed = " + this.packageName + ", packageChangeType = " + this.packageChangeType + ", isAvailableTileChanged = " + availableChanged + ", isVisibleTileChanged = " + visibleChanged, LogLevel.HIGH_IMPORTANT);
                    }
                }
                if (availableChanged || visibleChanged) {
                    // The available list object is cleared and refilled from the map rather than
                    // replaced, then stored back under the listener id.
                    available.clear();
                    availableMap.forEach(new TileCollector(available, 0));
                    tileRegistry.availableTiles.put(this.listenerId, available);
                    tileRegistry.notifyAvailableChanged(available);
                    if (visibleChanged) {
                        visible.clear();
                        visibleMap.forEach(new TileCollector(visible, 1));
                        tileRegistry.visibleTiles.put(this.listenerId, visible);
                        String visibleTileString = tileRegistry.tileDatabase.readEnableTiles();
                        // The visible tiles are written to the database only when the stored
                        // string is non-empty.
                        if (!visibleTileString.equals("")) {
                            String serializeTiles = TileConfigurationStore.toTileString(visible);
                            ClockLog.log("TileConfigurationStore", StringUtils.concat("updateVisibleTileDB : ", serializeTiles), LogLevel.HIGH_IMPORTANT);
                            tileRegistry.tileDatabase.writeEnableTiles(serializeTiles);
                        }
                    }
                    // Visible tiles are refreshed only for a listener whose data is already
                    // loaded.
                    if (tileRegistry.isLoaded(this.listenerId)) {
                        tileRegistry.refreshVisibleTiles(this.listenerId);
                    }
                    tileRegistry.notifyCallbacks(new TileActionConsumer(this.listenerId, 2));
                    // A further list update with the package's tiles goes out only when visible
                    // tiles changed and the type is 1 or 3.
                    if (visibleChanged && (type == 1 || type == 3)) {
                        tileRegistry.notifyCallbacks(new TileListUpdateConsumer(this.listenerId, 2, tilesForPackage));
                    }
                }
            } else {
                FaceLog.logInfo("TileConfigurationStore", "updatePackageDataChange : do not need update " + this.packageName + ", type = " + this.packageChangeType);
            }
        }
        WakeLockHolder wakeLockHolder = (WakeLockHolder) this.controller.hostWrapper;
        wakeLockHolder.getClass();
        FaceLog.logInfo("AppWidgetDataProvider", CommonUtils.appendToBuilder(new StringBuilder(" updatePackageChangeData type  ").append(this.listenerId).append(" , pack type ").append(this.packageChangeType), "  ,  pkg ", this.packageName));
        // Removal drops all of the package's widgets for this listener; types 1 and 3 drop them
        // only when the package is disabled or has no widgets, and any other type keeps them.
        if (this.packageChangeType == 2) {
            wakeLockHolder.removePackageWidgets(this.listenerId, this.packageName);
        } else {
            try {
                int changeType = this.packageChangeType;
                if ((changeType == 3 || changeType == 1)
                        && (!AodCommonUtils.isEnabledPackage(wakeLockHolder.context, this.packageName)
                        || wakeLockHolder.hasNoWidgets(this.listenerId, this.packageName))) {
                    ClockLog.log("AppWidgetDataProvider", "updatePackageChangeData  remove widget disabled or no widget Info " + this.packageName, LogLevel.HIGH_IMPORTANT);
                    wakeLockHolder.removePackageWidgets(this.listenerId, this.packageName);
                }
            } catch (IllegalStateException e) {
                FaceLog.logError("AppWidgetDataProvider", e.toString());
            }
        }
    }
}
