/*
 * Horizontal, centred host view for complication tiles that binds its controller to the window
 * lifecycle. On attach it hands itself to the controller as container, initialises the tile facade
 * and registers the controller for data and package-change callbacks. It then enables every
 * available tile, records its component name and triggers a first onDataChanged. On detach it
 * empties and drops the container, disables the visible tiles and unregisters both callbacks, so
 * each registration made on attach is undone only here.
 */
package com.samsung.android.app.welvavik.complication;

import util.StringUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.clockpack.plugins.tile.ITileContent;

import app.welvavik.wiring.BoundTileFacade;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class ComplicationHostViewContainer extends LinearLayout {
    public final ComplicationWidgetPluginController pluginController;

    public ComplicationHostViewContainer(Context context, ComplicationWidgetPluginController complicationWidgetPluginController, KeyguardClockPositionManager keyguardClockPositionManager, KeyguardSidePadding keyguardSidePadding) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(complicationWidgetPluginController, "complicationWidgetPluginController");
        Intrinsics.checkNotNullParameter(keyguardClockPositionManager, "keyguardClockPositionManager");
        Intrinsics.checkNotNullParameter(keyguardSidePadding, "keyguardSidePadding");
        this.pluginController = complicationWidgetPluginController;
        // 0 is HORIZONTAL, -2 is WRAP_CONTENT and gravity 1 is CENTER_HORIZONTAL.
        setOrientation(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.complication_widget_container_top_margin);
        layoutParams.gravity = 1;
        setLayoutParams(layoutParams);
        // Orientation is read once here; onConfigurationChanged only calls super, so the padding
        // is not recomputed after rotation.
        boolean zIsLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The cells keep the clock's side padding on both sides.
        int sidePadding = keyguardSidePadding.getClockSidePadding(zIsLandscape);
        setPaddingRelative(sidePadding, getPaddingTop(), sidePadding, getPaddingBottom());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ComplicationWidgetPluginController controller = this.pluginController;
        String message = StringUtils.concat("init ", controller.hashCode());
        String tag = controller.TAG;
        Log.i(tag, message);
        // The controller gets this view before any callback is registered and before onDataChanged
        // runs at the end of this method.
        controller.container = this;
        BoundTileFacade tileFacade = controller.tileFacade;
        tileFacade.initialize(0);
        tileFacade.registerDataChangedCallback(controller);
        controller.updateMonitor.registerCallback(controller.callback);
        Log.i(tag, "updateTileEnable " + tileFacade.getAvailableTileList());
        Iterable availableTileContents = tileFacade.getAvailableTileContents();
        // With no tile list, no tiles are enabled, but onDataChanged still runs.
        if (availableTileContents != null) {
            for (ITileContent content : (Iterable<ITileContent>) availableTileContents) {
                Log.i(tag, "component name " + content.getComponentName());
                String componentName = content.getComponentName();
                // A tile reporting a null component name throws here, which stops the loop before
                // onDataChanged is reached.
                Intrinsics.checkNotNullParameter(componentName, "componentName");
                tileFacade.tilesDataController.enableTile(tileFacade.tileType, componentName);
                controller.componentNames.add(content.getComponentName());
            }
        }
        controller.onDataChanged();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ComplicationWidgetPluginController controller = this.pluginController;
        ViewGroup hostView = controller.container;
        // Guards against a container already cleared, so removeAllViews runs only on a live host.
        if (hostView != null) {
            hostView.removeAllViews();
            controller.container = null;
        }
        BoundTileFacade tileFacade = controller.tileFacade;
        // Tiles are disabled by id from the visible list, not by component name.
        Iterator iterator = tileFacade.getVisibleTileContents().iterator();
        while (iterator.hasNext()) {
            tileFacade.disableTile(((ITileContent) iterator.next()).getId());
        }
        tileFacade.unregisterDataChangedCallback(controller);
        controller.updateMonitor.removeCallback(controller.callback);
        String message = StringUtils.concat("released ", controller.hashCode());
        Log.i(controller.TAG, message);
    }
}
