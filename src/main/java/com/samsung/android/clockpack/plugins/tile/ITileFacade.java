/*
 * Tile operations addressed by index within a single tile type. Unlike TilesDataController, no
 * method after initialize takes a tile type: the initialize overloads and initializeAsync receive
 * it. Data changes are reported through TilesDataController.OnDataChangedCallback, registered and
 * unregistered here.
 */
package com.samsung.android.clockpack.plugins.tile;

import android.app.Activity;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public interface ITileFacade {
    public static final int COMPLICATION_SETTING_HOST_ID = 2321;

    void changeHostIds(int[] hostIds, int tileType);

    /**
     * Deprecated in favor of the overload that also names the complication.
     */
    @Deprecated
    void clearComplicationTiles(String faceName);

    void clearComplicationTiles(String faceName, String complicationName);

    void clearTile(int tileIndex);

    boolean disableTile(int tileIndex);

    void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    boolean enableTile(int tileIndex);

    /**
     * Returns an int, unlike enableTile's boolean, and takes a target position as well as the tile
     * index.
     */
    int enableTileByForce(int tileIndex, int position);

    ITileContent getAvailableTileContent(int index);

    List<ITileContent> getAvailableTileContents();

    String getAvailableTileList();

    int getAvailableTilesSize();

    List<ITileContent> getInVisibleTileContents();

    int getInVisibleTilesSize();

    /**
     * Looks up by host id and widget id, whereas the controller's version takes a tile type and
     * widget id.
     */
    ITileContent getTileContentByWidgetId(int hostId, int widgetId);

    ITileContent getVisibleTileContent(int index);

    List<ITileContent> getVisibleTileContents();

    int getVisibleTileIndex(int tileId);

    String getVisibleTileList();

    int getVisibleTilesSize();

    void initialize(int tileType);

    void initialize(int tileType, int hostId);

    /**
     * Takes a default flag and a tile list string instead of a numeric tile type.
     */
    void initialize(boolean isDefault, String tileList);

    void initializeAsync(int tileType);

    /**
     * Deprecated; the controller keeps a tile-typed invalidateVisibleWidgetView.
     */
    @Deprecated
    void invalidateVisibleWidgetView(int index);

    boolean isEnableTile(int tileIndex);

    boolean moveAvailableTile(int from, int to);

    boolean moveVisibleTile(int from, int to);

    void registerDataChangedCallback(TilesDataController.OnDataChangedCallback onDataChangedCallback);

    /**
     * Returns void here, while the controller's start and stop listening calls return boolean.
     */
    void startAppWidgetListening();

    void startConfigActivity(Activity activity, int tileIndex, int setupLayoutAreaId);

    void stopAppWidgetListening();

    void terminate();

    void unregisterDataChangedCallback(TilesDataController.OnDataChangedCallback onDataChangedCallback);

    void updateAllTiles();

    void updatePackageChangeData(int action, String packageName);

    void updateTile(int tileIndex);

    /**
     * Keyed by widget id, while the controller's updateAppWidgetColor takes a tile type.
     */
    void updateWidgetColor(int widgetId, int color);

    void updateWidgetOption(int widgetId, Bundle options);
}
