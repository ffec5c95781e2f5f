/*
 * Adapts one TilesDataController to the ITileFacade interface for a single tile type fixed at
 * construction. Methods forward their arguments to the controller, and most put the bound tileType
 * first, so a caller works within one type without passing it on every call. Before forwarding,
 * the Kotlin Intrinsics checks throw on a null widgetIds, orgList, widgetList, callback,
 * packageName or options, so the controller never receives those as null. The facade keeps no
 * state beyond its two final fields, so several facades over one controller all act on whatever
 * that controller holds.
 */
package app.welvavik.wiring;

import android.app.Activity;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import com.samsung.android.clockpack.plugins.tile.ITileContent;
import com.samsung.android.clockpack.plugins.tile.ITileFacade;
import com.samsung.android.clockpack.plugins.tile.TilesDataController;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public final class BoundTileFacade
        implements ITileFacade {
    /**
     * Checked non-null in the constructor, so the forwarding methods do no null check of their own
     * before calling it.
     */
    public final TilesDataController tilesDataController;
    /**
     * Passed as the first argument on most forwarded calls; because the field is final, using
     * another type means building another facade.
     */
    public final int tileType;

    public BoundTileFacade(TilesDataController tilesDataController, int tileType) {
        Intrinsics.checkNotNullParameter(tilesDataController, "tilesDataController");
        this.tilesDataController = tilesDataController;
        this.tileType = tileType;
    }

    /**
     * This method goes to the controller without the bound tileType, as do dump,
     * getTileContentByWidgetId, startConfigActivity, updateWidgetColor and the two-argument
     * clearComplicationTiles. The facade itself therefore does not limit their effect to its type.
     */
    @Override
    public final void changeHostIds(int[] widgetIds, int hostId) {
        Intrinsics.checkNotNullParameter(widgetIds, "widgetIds");
        tilesDataController.changeHostIds(widgetIds, hostId);
    }

    @Override
    public final void clearComplicationTiles(String orgList) {}

    @Override
    public final void clearComplicationTiles(String orgList, String widgetList) {
        Intrinsics.checkNotNullParameter(orgList, "orgList");
        Intrinsics.checkNotNullParameter(widgetList, "widgetList");
        tilesDataController.clearComplicationTiles(orgList, widgetList);
    }

    @Override
    public final void clearTile(int widgetId) {
        tilesDataController.clearTile(tileType, widgetId);
    }

    /**
     * The boolean comes straight from the controller; enableTile and isEnableTile work the same
     * way.
     */
    @Override
    public final boolean disableTile(int widgetId) {
        return tilesDataController.disableTile(tileType, widgetId);
    }

    @Override
    public final void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        tilesDataController.dump(fd, writer, args);
    }

    @Override
    public final boolean enableTile(int widgetId) {
        return tilesDataController.enableTile(tileType, widgetId);
    }

    /**
     * rank is forwarded unchanged, and the returned int is the controller's own result.
     */
    @Override
    public final int enableTileByForce(int widgetId, int rank) {
        return tilesDataController.enableTileByForce(tileType, widgetId, rank);
    }

    @Override
    public final ITileContent getAvailableTileContent(int widgetId) {
        return tilesDataController.getAvailableTileContent(tileType, widgetId);
    }

    @Override
    public final List getAvailableTileContents() {
        return tilesDataController.getAvailableTileContents(tileType);
    }

    @Override
    public final String getAvailableTileList() {
        return tilesDataController.getAvailableTileList(tileType);
    }

    @Override
    public final int getAvailableTilesSize() {
        return tilesDataController.getAvailableTilesSize(tileType);
    }

    @Override
    public final List getInVisibleTileContents() {
        return tilesDataController.getInVisibleTileContents(tileType);
    }

    @Override
    public final int getInVisibleTilesSize() {
        return tilesDataController.getInVisibleTilesSize(tileType);
    }

    /**
     * Maps to the controller's plural-named getTileContentsByWidgetId, which takes flags and no
     * tile type.
     */
    @Override
    public final ITileContent getTileContentByWidgetId(int widgetId, int flags) {
        return tilesDataController.getTileContentsByWidgetId(widgetId, flags);
    }

    @Override
    public final ITileContent getVisibleTileContent(int widgetId) {
        return tilesDataController.getVisibleTileContent(tileType, widgetId);
    }

    @Override
    public final List getVisibleTileContents() {
        List<ITileContent> contents = tilesDataController.getVisibleTileContents(tileType);
        // Throws NullPointerException if the controller returns null, so unlike the other list
        // getters this one never hands back null.
        Intrinsics.checkNotNullExpressionValue(contents, "tilesDataController.getV\u2026bleTileContents(tileType)");
        return contents;
    }

    @Override
    public final int getVisibleTileIndex(int widgetId) {
        return tilesDataController.getVisibleTileIndex(tileType, widgetId);
    }

    @Override
    public final String getVisibleTileList() {
        return tilesDataController.getVisibleTileList(tileType);
    }

    @Override
    public final int getVisibleTilesSize() {
        return tilesDataController.getVisibleTilesSize(tileType);
    }

    /**
     * Each of the three initialize overloads puts tileType first: (rank), (widgetId, rank) and
     * (reset, orgList) reach the matching controller overloads.
     */
    @Override
    public final void initialize(int rank) {
        tilesDataController.initialize(tileType, rank);
    }

    @Override
    public final void initialize(int widgetId, int rank) {
        tilesDataController.initialize(tileType, widgetId, rank);
    }

    @Override
    public final void initialize(boolean reset, String orgList) {
        tilesDataController.initialize(tileType, reset, orgList);
    }

    @Override
    public final void initializeAsync(int rank) {
        tilesDataController.initializeAsync(tileType, rank);
    }

    @Override
    public final void invalidateVisibleWidgetView(int widgetId) {
        tilesDataController.invalidateVisibleWidgetView(tileType, widgetId);
    }

    @Override
    public final boolean isEnableTile(int widgetId) {
        return tilesDataController.isEnableTile(tileType, widgetId);
    }

    /**
     * Both indices are forwarded unchanged; any range handling belongs to the controller, and its
     * boolean is returned as is.
     */
    @Override
    public final boolean moveAvailableTile(int fromIdx, int toIdx) {
        return tilesDataController.moveAvailableTile(tileType, fromIdx, toIdx);
    }

    @Override
    public final boolean moveVisibleTile(int fromIdx, int toIdx) {
        return tilesDataController.moveVisibleTile(tileType, fromIdx, toIdx);
    }

    /**
     * Registration and removal both pass this facade's tileType, so a callback added and removed
     * through the same facade uses the same type in both calls.
     */
    @Override
    public final void registerDataChangedCallback(TilesDataController.OnDataChangedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        tilesDataController.registerDataChangedCallback(tileType, callback);
    }

    /**
     * Start and stop listening are both keyed by the bound tileType, so a start and its matching
     * stop should go through facades of the same type.
     */
    @Override
    public final void startAppWidgetListening() {
        tilesDataController.startAppWidgetListening(tileType);
    }

    @Override
    public final void startConfigActivity(Activity activity, int requestCode, int action) {
        tilesDataController.startConfigActivity(activity, requestCode, action);
    }

    @Override
    public final void stopAppWidgetListening() {
        tilesDataController.stopAppWidgetListening(tileType);
    }

    @Override
    public final void terminate() {
        tilesDataController.terminate(tileType);
    }

    @Override
    public final void unregisterDataChangedCallback(TilesDataController.OnDataChangedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        tilesDataController.unregisterDataChangedCallback(tileType, callback);
    }

    @Override
    public final void updateAllTiles() {
        tilesDataController.updateAllTiles(tileType);
    }

    @Override
    public final void updateTile(int widgetId) {
        tilesDataController.updateTile(tileType, widgetId);
    }

    /**
     * A null packageName throws before the controller is called; action is passed through
     * unchecked.
     */
    @Override
    public final void updatePackageChangeData(int action, String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        tilesDataController.updatePackageChangeData(tileType, action, packageName);
    }

    /**
     * Maps to updateAppWidgetColor with no tile type, whereas updateWidgetOption below passes
     * tileType to updateAppWidgetOption.
     */
    @Override
    public final void updateWidgetColor(int widgetId, int tintColor) {
        tilesDataController.updateAppWidgetColor(widgetId, tintColor);
    }

    @Override
    public final void updateWidgetOption(int widgetId, Bundle options) {
        // A null bundle fails here, and the exception message names "option".
        Intrinsics.checkNotNullParameter(options, "option");
        tilesDataController.updateAppWidgetOption(tileType, widgetId, options);
    }
}

/**
app/welvavik/wiring/BoundTileFacade
├── ctor(TilesDataController controller, int tileType)  -> bound to one tile type, all calls forward
├── getAvailableTileContent / getVisibleTileContent / getTileContentByWidgetId -> queries
├── clearTile / disableTile / enableTile / enableTileByForce / moveVisibleTile / moveAvailableTile -> mutation
├── registerDataChangedCallback / unregisterDataChangedCallback -> observer
├── updateWidgetColor / updateWidgetOption / updateTile / updateAllTiles -> rendering state
├── initialize / initializeAsync / startAppWidgetListening / stopAppWidgetListening / terminate -> lifecycle
└── clearComplicationTiles / updatePackageChangeData / invalidateVisibleWidgetView / dump -> package/widget refresh hooks

*/
