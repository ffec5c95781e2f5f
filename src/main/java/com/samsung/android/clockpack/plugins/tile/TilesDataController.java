/*
 * Tile operations where each call names its tile type first, so one controller can serve several
 * types. It keeps visible and available tile lists, enables, disables and moves tiles, binds
 * widgets, and notifies callbacks registered per tile type. Tiles can be addressed by index, by
 * component name or by widget id, depending on the method.
 */
package com.samsung.android.clockpack.plugins.tile;

import android.app.Activity;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public interface TilesDataController {

    /**
     * Only onDataChanged is abstract; the other callbacks default to doing nothing.
     */
    public interface OnDataChangedCallback {
        void onDataChanged();

        default void onTileInstalled(String componentName) {
        }

        /**
         * The tile type arrives as a String here, while changeHostIds takes the int form;
         * TileType.Convert.toString maps int ids to these strings.
         */
        default void onChangeHostIds(String tileType) {
        }
    }

    void changeHostIds(int[] hostIds, int tileType);

    void clearComplicationTiles(String faceName, String complicationName);

    void clearTile(int tileType, int tileIndex);

    boolean disableTile(int tileType, int tileIndex);

    /**
     * Overload that finds the tile by component name instead of index; enableTile has the same
     * pair.
     */
    boolean disableTile(int tileType, String componentName);

    void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    /**
     * Enables by component name only, with no index form.
     */
    boolean enableDynamicTile(int tileType, String componentName);

    boolean enableTile(int tileType, int tileIndex);

    boolean enableTile(int tileType, String componentName);

    int enableTileByForce(int tileType, int tileIndex, int position);

    ITileContent getAvailableTileContent(int tileType, int index);

    List<ITileContent> getAvailableTileContents(int tileType);

    String getAvailableTileList(int tileType);

    int getAvailableTilesSize(int tileType);

    List<ITileContent> getInVisibleTileContents(int tileType);

    int getInVisibleTilesSize(int tileType);

    /**
     * Takes a tile type where the facade's lookup takes a host id.
     */
    ITileContent getTileContentsByWidgetId(int tileType, int widgetId);

    ITileContent getVisibleTileContent(int tileType, int index);

    List<ITileContent> getVisibleTileContents(int tileType);

    int getVisibleTileIndex(int tileType, int tileId);

    String getVisibleTileList(int tileType);

    int getVisibleTilesSize(int tileType);

    void initialize(int tileType, int hostId);

    /**
     * Adds a display id to the two-argument form.
     */
    void initialize(int tileType, int hostId, int displayId);

    void initialize(int tileType, boolean isDefault, String tileList);

    void initializeAsync(int tileType, int hostId);

    void invalidateVisibleWidgetView(int tileType, int index);

    boolean isEnableTile(int tileType, int tileIndex);

    boolean moveAvailableTile(int tileType, int from, int to);

    boolean moveVisibleTile(int tileType, int from, int to);

    void registerDataChangedCallback(int tileType, OnDataChangedCallback onDataChangedCallback);

    /**
     * Returns boolean here, while the facade's listening calls return void.
     */
    boolean startAppWidgetListening(int tileType);

    /**
     * Defaults to a no-op and, unlike its neighbors, takes no tile type.
     */
    default void startConfigActivity(Activity activity, int tileIndex, int setupLayoutAreaId) {
    }

    boolean stopAppWidgetListening(int tileType);

    void terminate(int tileType);

    void unregisterDataChangedCallback(int tileType, OnDataChangedCallback onDataChangedCallback);

    void updateAllTiles(int tileType);

    /**
     * Applies one color to a whole tile type, not to a single widget id.
     */
    void updateAppWidgetColor(int tileType, int color);

    void updateAppWidgetOption(int tileType, int widgetId, Bundle options);

    /**
     * Deprecated overload without a tile type; the overload above it carries one.
     */
    @Deprecated
    void updateAppWidgetOption(int widgetId, Bundle options);

    void updatePackageChangeData(int tileType, int action, String packageName);

    void updateTile(int tileType, int tileIndex);
}
