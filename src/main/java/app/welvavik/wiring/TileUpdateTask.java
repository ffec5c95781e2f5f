/*
 * Runnable that carries out one step of tile setup or refresh on a WidgetTileController for a tile
 * type. Mode 1 registers the update listener, syncs tiles, prepares the widget host and, unless
 * widgetId is 3, posts a mode-2 copy of itself to the controller's handler. Mode 2, meaning any
 * action other than 0 and 1, starts listening once the type is initialized, refreshes all tiles
 * and posts a callback. Mode 0 refreshes one visible widget. In mode 1, widgetId is used as a
 * UI-mode value and carried into the follow-up task, where mode 2 compares it with 0.
 */
package app.welvavik.wiring;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.bridavel.BridaVelController;
import app.list.ListProvider;
import app.preview.WidgetTileContent;
import app.util.ClockLog;
import app.util.LogLevel;
import tiles.WakeLockHolder;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.clockpack.plugins.tile.ITileContent;
import util.StringUtils;

import java.util.HashMap;

public final class TileUpdateTask
        implements Runnable {
    public final int action;
    public final WidgetTileController owner;
    public final int tileType;
    public final int widgetId;

    public TileUpdateTask(WidgetTileController owner, int tileType, int widgetId, int action) {
        this.action = action;
        this.owner = owner;
        this.tileType = tileType;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        int mode = this.action;
        int tileType = this.tileType;
        int widgetId = this.widgetId;
        WidgetTileController controller = this.owner;
        switch (mode) {
            case 0:
                // Mode 0 does nothing if the type has no visible content for this widget.
                ITileContent contentObj = controller.getVisibleTileContent(tileType, widgetId);

                if (contentObj != null) {
                    WidgetTileContent tileContent = (WidgetTileContent) contentObj;
                    int contentId = tileContent.getId();
                    Object tileHolderObj = controller.tilesById.getOrDefault(contentId, null);
                    TileHolder holder = (TileHolder) tileHolderObj;

                    // A content id with no holder is only logged; no view update follows.
                    if (holder == null) {
                        Integer id = Integer.valueOf(contentId);
                        Object[] args = new Object[1];
                        args[0] = id;
                        FaceLog.debug("TilesDataController", "invalidateVisibleWidgetView: no tile(%d)", args);
                    } else {
                        TileInfo tileInfo = (TileInfo) holder.provider;
                        int tileIdTile = tileInfo.id;
                        // Tiles that ListProvider.isOverThreshold accepts are skipped entirely,
                        // with no options update and no broadcast.
                        if (!ListProvider.isOverThreshold(tileIdTile)) {
                            // Content is read again from the holder, so the widget id and flags
                            // used below come from the holder's current content.
                            tileContent = holder.getContent();

                            Object providerHost = controller.hostWrapper;
                            WakeLockHolder wakeLockHolder = (WakeLockHolder) providerHost;

                            int widgetIdTile = tileContent.getWidgetId();

                            BridaVelController bridaVelController = BridaVelController.getInstance();

                            Bundle bundle = new Bundle();
                            Object secondaryCache = bridaVelController.secondary;
                            HashMap cacheSecondary = (HashMap) secondaryCache;

                            Object secondaryKey = widgetIdTile;
                            Object secondaryValueObj = cacheSecondary.get(secondaryKey);
                            Boolean mapped = (Boolean) secondaryValueObj;
                            // Only widgets flagged true in the controller's secondary map get an
                            // options update; a missing entry counts as false.
                            if (mapped == null || !mapped) {
                                // no update needed from cache
                            } else {
                                Object primaryCache = bridaVelController.primary;
                                HashMap cachePrimary = (HashMap) primaryCache;
                                Object key = secondaryKey;
                                Object valueObj = cachePrimary.get(key);
                                AppWidgetHostView hostView = (AppWidgetHostView) valueObj;
                                if (hostView == null) {
                                    // nothing to update
                                } else {
                                    // update options for cached host view
                                    Log.i("AppWidgetHostViewCache",
                                            StringUtils.newBuilder("updateWidgetOptions = ", widgetIdTile, ", ")
                                                    .append(((HashMap) bridaVelController.primary).get(secondaryKey))
                                                    .toString());
                                    // The bundle passed here was newly created and holds no
                                    // extras.
                                    hostView.updateAppWidgetOptions(bundle);
                                }
                            }

                            boolean sendVisibility = tileContent.isSendVisibilityCallbackItem();
                            if (sendVisibility) {
                                String componentName = tileContent.getComponentName();
                                Intent intent = new Intent("com.samsung.android.sdk.subscreen.widget.action.VISIBILITY_CHANGED");
                                intent.putExtra("visible", true);
                                // componentName must have the form package/class; without a slash,
                                // componentParts[1] throws ArrayIndexOutOfBoundsException.
                                String[] componentParts = componentName.split("/");
                                ComponentName cn = new ComponentName(componentParts[0], componentParts[1]);
                                intent.setComponent(cn);
                                // The intent names an explicit component and carries visible=true;
                                // it is sent through the host wrapper's context.
                                wakeLockHolder.context.sendBroadcast(intent);
                            }
                        }
                    }
                }
                return;
            case 1:
                TileUpdateHandler listener = controller.updateListener;
                TileConfigurationStore registry = controller.tileRegistry;
                registry.registerListener(tileType, listener);
                controller.syncTiles(tileType);

                WakeLockHolder wakeLockHolder1 = (WakeLockHolder) controller.hostWrapper;
                wakeLockHolder1.setUiMode(widgetId);
                wakeLockHolder1.initHost(tileType);

                // A widgetId of 3 ends setup here. Any other value schedules mode 2 on the
                // handler, which runs it later on the handler's thread rather than inline.
                if (widgetId != 3) {
                    TileUpdateTask followTask = new TileUpdateTask(controller, tileType, widgetId, 2);
                    Handler mainHandler = controller.handler;
                    mainHandler.post(followTask);
                }
                return;
            default:
                Integer tileIdForBool = Integer.valueOf(tileType);
                Object defaultNull = null;
                Object resultObj = controller.initializedTypes.getOrDefault(tileIdForBool, defaultNull);
                Boolean initialized = (Boolean) resultObj;

                ClockLog.log("TilesDataController",
                        "isInitialized() " + controller + " tileType " + tileType + " , " + initialized,
                        LogLevel.IMPORTANT);
                // A type with no entry in initializedTypes, or with false, stops here after the
                // looked-up value is logged.
                if (initialized == null || !initialized.booleanValue()) {
                    return;
                }

                boolean active = controller.startAppWidgetListening(tileType);
                // The timer starts only if listening became active and widgetId is nonzero; a
                // follow-up posted from mode 1 with widgetId 1 starts it, and one with 0 does not.
                if (active && widgetId != 0) {
                    controller.startListeningTimer(tileType);
                }

                controller.updateAllTiles(tileType);
                CallbackDispatcher dispatcher = new CallbackDispatcher(3);
                controller.postTileCallback(tileType, dispatcher);
                return;
        }
    }
}
/**
app/welvavik/wiring/TileUpdateTask
├── ctor(WidgetTileController, tileType, widgetId, mode) -> 対象のコントローラ・タイルタイプ・ウィジェットIDと実行モードを束ねるタスク
└── run()                                               -> モード0は可視レイヤー更新、1はリスナ登録+リソース更新、2は初期化済みの場合のみpostTileCallback
*/
