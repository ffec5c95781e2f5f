/*
 * Binds widget ids to tile contents offered by a BoundTileFacade. getTileId picks the first
 * available content whose cell size matches and records it for the widget. setContainer finds the
 * contents with a given tile id, records them and attaches each one to a container.
 * addPreviewLayout and updateModuleColor only read the recorded contents, so they act only after
 * getTileId or setContainer has stored an entry under the same key.
 */
package app.clock.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.welvavik.wiring.BoundTileFacade;
import kotlin.Unit;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

import com.samsung.android.clockpack.plugins.tile.ITileContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TileFacadeManager {
    public final BoundTileFacade tileFacade;
    /**
     * Maps a widget id to the tile id chosen for it. It is written by getTileId and setContainer.
     */
    public final HashMap tileIdByWidgetId;
    /**
     * Keyed by widget id. It holds the content most recently assigned to that widget.
     */
    public final HashMap tileContentById;
    /**
     * Guards the attach sequence in setContainer.
     */
    public final Object lock;

    /**
     * A match needs exact equality on both sizes; a 4x2 request skips a 4x1 content. When several
     * contents match, the facade's iteration order decides which one is taken.
     */
    public final int getTileId(int width, int height, int widgetId) {
        Iterable availableTileContents = this.tileFacade.getAvailableTileContents();
        ITileContent tileContent = null;
        if (availableTileContents != null) {
            ArrayList matches = new ArrayList();
            for (Object element : availableTileContents) {
                ITileContent candidate = (ITileContent) element;
                if (candidate.getTargetCellWidth() == width && candidate.getTargetCellHeight() == height) {
                    matches.add(element);
                }
            }

            new ArrayList(matches.size());
            Iterator iterator = matches.iterator();
            if (iterator.hasNext()) {
                tileContent = (ITileContent) iterator.next();
                ClockLog.log("TileFacadeManager", "getAvailableTileContent: " + tileContent, LogLevel.IMPORTANT);
            }
        }

        if (tileContent == null) {
            ClockLog.logWarn("TileFacadeManager",
                    "getAvailableTileContent: Can not find available tile content. " + this);
        }

        if (tileContent != null) {
            ClockLog.log("TileFacadeManager", "getTileId: " + tileContent.getComponentName() + ", tile id : "
                    + tileContent.getId() + ", widget id : " + tileContent.getWidgetId(), LogLevel.IMPORTANT);
            this.tileContentById.put(widgetId, tileContent);
            this.tileIdByWidgetId.put(widgetId, tileContent.getId());
            return tileContent.getId();
        }

        // Reached when the facade returns null or nothing matches. The maps are left unchanged and
        // -1 is returned.
        ClockLog.logWarn("TileFacadeManager", "getTileId: Can not get tile.");
        return -1;
    }

    public final void setContainer(int widgetId, int tileId, ViewGroup container) {
        Iterable availableTileContents = this.tileFacade.getAvailableTileContents();
        if (availableTileContents != null) {
            ArrayList matches = new ArrayList();
            for (Object element : availableTileContents) {
                // If several contents share the tile id, each is attached in turn, and the maps
                // keep the last one.
                if (((ITileContent) element).getId() == tileId) {
                    matches.add(element);
                }
            }

            ArrayList results = new ArrayList(matches.size());
            for (Object element : matches) {
                ITileContent tileContent = (ITileContent) element;
                ClockLog.log("TileFacadeManager", " setContainer " + widgetId + " , " + tileContent.getTile() + " , "
                        + tileId + " , " + container, LogLevel.IMPORTANT);
                // Inside the lock the steps run in this order: start listening, record the
                // content, enable the tile, empty the container, then set the content. The
                // container therefore ends up holding only this tile's content.
                synchronized (this.lock) {
                    this.tileFacade.startAppWidgetListening();
                    this.tileContentById.put(widgetId, tileContent);
                    this.tileIdByWidgetId.put(widgetId, tileContent.getId());
                    this.tileFacade.enableTile(tileId);
                    container.removeAllViews();
                    tileContent.setContainerOnlyContent(0, container);
                }
                results.add(Unit.INSTANCE);
            }
        }

    }

    public final void addPreviewLayout(int id, ViewGroup container) {
        // Looks up the content stored under the widget id used by getTileId or setContainer. With
        // no entry, or no preview from the content, the container is left untouched.
        ITileContent tileContent = (ITileContent) this.tileContentById.get(id);
        if (tileContent != null) {
            View previewLayout = tileContent.getPreviewLayout(container);
            if (previewLayout != null) {
                container.addView(previewLayout);
            }
        }

    }

    public final void updateModuleColor(int tileId, boolean isWhite) {
        // The map read here is keyed by the widget id used in getTileId and setContainer.
        ITileContent tileContent = (ITileContent) this.tileContentById.get(tileId);
        if (tileContent != null) {
            ClockLog.log("TileFacadeManager", "updateModuleColor: tileId : " + tileContent.getId() +
                    ", widget id : " + tileContent.getWidgetId() + " , isWhite " + isWhite, LogLevel.IMPORTANT);
            // Contents whose widget id is Integer.MIN_VALUE get no option update.
            if (tileContent.getWidgetId() != Integer.MIN_VALUE) {
                Bundle bundle = new Bundle();
                // Passes isWhite to the widget as a boolean option under this key.
                bundle.putBoolean("com.samsung.appwidget.keyguard.wallpaper_color_light", isWhite);
                this.tileFacade.updateWidgetOption(tileContent.getWidgetId(), bundle);
            }
        }

    }

    public TileFacadeManager(BoundTileFacade tileFacade) {
        ResourceUtils.checkParameterNotNull("tileFacade", tileFacade);
        this.tileFacade = tileFacade;
        this.tileIdByWidgetId = new HashMap();
        this.tileContentById = new HashMap();
        this.lock = new Object();
    }
}
