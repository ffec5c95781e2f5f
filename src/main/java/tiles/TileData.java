package tiles;

import android.view.ViewGroup;

/**
 * One update for a widget tile: which tile and widget it is for, the host view that shows the
 * widget and whether the content is hidden.
 */
public final class TileData {
    public final int tileId;
    public final int widgetId;
    public final ViewGroup hostView;
    public final boolean hidden;

    public TileData(int tileId, int widgetId, ViewGroup hostView, boolean hidden) {
        this.tileId = tileId;
        this.widgetId = widgetId;
        this.hostView = hostView;
        this.hidden = hidden;
    }

    @Override
    public String toString() {
        return "TileData{tileId=" + tileId + ", widgetId=" + widgetId + ", hostView=" + hostView + ", hidden=" + hidden + "}";
    }
}
