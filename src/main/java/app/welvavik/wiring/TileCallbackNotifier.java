/*
 * Delivers one stored string to a callback, with the mode choosing tile-installed, host-id change
 * or an event trigger listener.
 */
package app.welvavik.wiring;

import com.samsung.android.clockpack.plugins.tile.TilesDataController;
import com.samsung.watchface.view.image.imageproperty.EventTrigger;
import com.samsung.watchface.view.image.imageproperty.IEventTriggerListener;

import java.util.function.Consumer;

public final class TileCallbackNotifier implements Consumer {
    public final int mode;
    /**
     * Despite its name, this field holds any string. ComplicationTileUpdater passes the whole
     * enabled-widget-id string, tileId;widgetId pairs joined by dashes.
     */
    public final String widgetId;

    public TileCallbackNotifier(String widgetId, int mode) {
        this.mode = mode;
        this.widgetId = widgetId;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        String str = this.widgetId;
        switch (i) {
            case 0:
                ((TilesDataController.OnDataChangedCallback) obj).onTileInstalled(str);
                return;
            case 1:
                ((TilesDataController.OnDataChangedCallback) obj).onChangeHostIds(str);
                return;
            default:
                // Every mode other than 0 and 1 lands here.
                EventTrigger.notifyListener(str, (IEventTriggerListener) obj);
                return;
        }
    }
}
