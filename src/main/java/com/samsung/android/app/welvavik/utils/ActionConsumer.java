/*
 * Dispatches one fixed action, chosen by the kind passed to the constructor, onto whatever object
 * accept receives. The action may invoke a consumer or runnable, set up complication defaults or
 * data sources, configure a node, fire a tap or attach callback, or destroy or unload a drawing
 * object. The argument must have the type its kind expects, or the cast throws ClassCastException.
 */
package com.samsung.android.app.welvavik.utils;

import app.battery.DataSourceId;
import app.watch.data.ComplicationProvider;
import com.samsung.android.uniform.widget.clock.honeyface.legacy.WatchfaceSurfaceView;
import com.samsung.watchface.controller.ConfigurationManager;
import com.samsung.watchface.data.common.complication.ComplicationInfo;
import com.samsung.watchface.data.common.complication.DefaultProvider;
import com.samsung.watchface.view.ITapEventListener;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.draw.shape.Shape;
import com.samsung.watchface.view.image.imageproperty.IAttachListener;
import com.samsung.watchface.view.image.imageproperty.drawable.animated.AnimatedDrawable;
import com.samsung.watchface.view.image.imageproperty.drawable.image.ImageDrawable;
import com.samsung.watchface.view.transform.AmbientModeTransform;
import com.samsung.watchface.view.transform.Transform;

import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept and is fixed at construction. Values 0 to 13 each have a case,
     * and every other value, negative ones included, falls to the default branch.
     */
    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // Passes null as the value to the given consumer.
            case 0:
                ((Consumer) obj).accept(null);
                return;
            case 1:
                ((Runnable) obj).run();
                return;
            case 2:
                final ComplicationInfo complicationInfo = (ComplicationInfo) obj;
                // Rebuilds the default provider from the name the info already holds, so the info
                // gets a new DefaultProvider object for that same name.
                complicationInfo.setDefaultProvider(new DefaultProvider(complicationInfo.getDefaultProviderName()));
                return;
            case 3:
                final ComplicationProvider complicationProvider = (ComplicationProvider) obj;
                int initialState = WatchfaceSurfaceView.INITIAL_STATE;
                // The data source id is derived from the provider's own sourceId field.
                complicationProvider.dataSource = new DataSourceId(complicationProvider.sourceId);
                return;
            // Has the same effect as kind 1: it runs the given Runnable.
            case 4:
                ((Runnable) obj).run();
                return;
            case 5:
                ((Node) obj).destroy();
                return;
            case 6:
                ConfigurationManager.configureNode((Node) obj);
                return;
            case 7:
                ((ITapEventListener) obj).onTap();
                return;
            case 8:
                ((Node) obj).destroy();
                return;
            case 9:
                ((Shape) obj).destroy();
                return;
            case 10:
                ((IAttachListener) obj).onAttached();
                return;
            case 11:
                ((AnimatedDrawable) obj).unload();
                return;
            case 12:
                ((ImageDrawable) obj).destroy();
                return;
            case 13:
                ((Transform) obj).destroy();
                return;
            // Reached for any kind outside 0 to 13.
            default:
                ((AmbientModeTransform) obj).destroy();
                return;
        }
    }
}
