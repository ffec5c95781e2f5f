/*
 * Pushes one TileData into the WidgetTileController that a BridaVelController holds weakly, as a
 * Runnable. Mode 0 finds the tile by id and refreshes its content view. Any other mode hands the
 * data to applyTileContent, logged by widget id. If the controller has been collected, run does
 * nothing.
 */
package app.welvavik.wiring;

import app.bridavel.BridaVelController;
import app.preview.WidgetTileContent;
import tiles.TileData;
import com.samsung.android.app.welvavik.utils.FaceLog;

import java.lang.ref.WeakReference;

public final class TileDataUpdateTask implements Runnable {
    public final int mode;
    public final BridaVelController widgetState;
    public final TileData tileData;

    public TileDataUpdateTask(BridaVelController bridaVelController, TileData tileData, int mode) {
        super();
        this.mode = mode;
        this.widgetState = bridaVelController;
        this.tileData = tileData;
    }

    @Override
    public final void run() {
        WidgetTileContent widgetTileContent = null;
        WidgetTileController widgetTileController;
        switch (this.mode) {
            case 0:
                // The primary field must hold a WeakReference to a WidgetTileController; a cleared
                // reference returns null and ends the task.
                widgetTileController = (WidgetTileController) ((WeakReference) this.widgetState.primary).get();
                if (widgetTileController != null) {
                    FaceLog.debug("TilesDataController", "updateTileDataFromProvider " + this.tileData.tileId);
                    // Only the lookup is locked. getContent may create the WidgetTileContent on
                    // first use, and the view update runs after the lock is released.
                    synchronized (widgetTileController.stateLock) {
                        TileHolder tileInfo = (TileHolder) widgetTileController.tilesById.getOrDefault(this.tileData.tileId, null);
                        if (tileInfo != null) {
                            widgetTileContent = tileInfo.getContent();
                        }
                    }
                    if (widgetTileContent != null) {
                        FaceLog.debug("TilesDataController", "updateTileDataFromProvider " + widgetTileContent);
                        TileData tileData = this.tileData;
                        // Hidden data passes 4 and visible data 0, together with the host view.
                        int i = tileData.hidden ? 4 : 0;
                        widgetTileContent.updateWidgetContentView(i, tileData.hostView);
                        return;
                    }
                    return;
                }
                return;
            default:
                widgetTileController = (WidgetTileController) ((WeakReference) this.widgetState.primary).get();
                if (widgetTileController != null) {
                    FaceLog.debug("TilesDataController", "updateTileDataFromProviderByWidgetId " + this.tileData.widgetId);
                    TileData tileData2 = this.tileData;
                    // stateLock is not taken around this call.
                    widgetTileController.applyTileContent(tileData2);
                    return;
                }
                return;
        }
    }
}
