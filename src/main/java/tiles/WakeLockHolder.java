package tiles;

import android.app.Activity;
import android.app.KeyguardManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.clockpack.plugins.tile.ITileFacade;
import com.samsung.android.uniform.feature.RuneWrapper;

import app.bridavel.BridaVelController;
import app.welvavik.wiring.AbstractTileItem;
import app.welvavik.wiring.TileInfo;
import cyvirio.TileDatabaseBridge;
import screen.ScreenStateProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

/**
 * The tile controller's app-widget host: it owns the AppWidgetHost of the current tile type,
 * binds widgets to ids, remembers which id shows which component and writes the enabled ids to
 * the tile database as "component;widgetId" entries joined by "-".
 */
public final class WakeLockHolder implements TileDataSource {
    public final KeyguardManager keyguardManager;
    public final PowerManager powerManager;
    public final ScreenStateProvider screenStateProvider;
    public final RuneWrapper runeWrapper;
    public AppWidgetManager appWidgetManager;
    public Context context;
    /** Yields the TileDatabaseBridge. */
    public Provider databaseBridge;
    public BridaVelController bridaVel;
    public AppWidgetHost appWidgetHost;
    public int uiMode;
    public int hostId;
    public boolean listening;
    public final ConcurrentHashMap widgetIdsByComponent = new ConcurrentHashMap();
    public final ConcurrentHashMap complicationIdsByComponent = new ConcurrentHashMap();
    public final ConcurrentHashMap componentsByWidgetId = new ConcurrentHashMap();

    public WakeLockHolder(KeyguardManager keyguardManager, PowerManager powerManager,
                          ScreenStateProvider screenStateProvider, RuneWrapper runeWrapper) {
        this.keyguardManager = keyguardManager;
        this.powerManager = powerManager;
        this.screenStateProvider = screenStateProvider;
        this.runeWrapper = runeWrapper;
    }

    public void setUiMode(int uiMode) {
        this.uiMode = uiMode;
    }

    /** Creates the host of the tile type, once; complications (type 1) use their own host id. */
    public void initHost(int tileType) {
        if (this.appWidgetHost == null && this.context != null) {
            if (this.hostId == 0) {
                this.hostId = tileType == 1 ? ITileFacade.COMPLICATION_SETTING_HOST_ID : 1000 + tileType;
            }
            this.appWidgetHost = new AppWidgetHost(this.context, this.hostId);
            FaceLog.debug("AppWidgetDataProvider", "initHost type=" + tileType + " hostId=" + this.hostId);
        }
    }

    /** A host named by the caller gets a host id of its own; listen says whether it may listen. */
    public void configureHost(String hostIdentifier, boolean listen) {
        if (hostIdentifier != null && !hostIdentifier.isEmpty()) {
            this.hostId = hostIdentifier.hashCode() & 0x7fffffff;
        }
        if (!listen) {
            this.listening = false;
        }
    }

    public int[] getBoundWidgetIds() {
        return this.appWidgetHost == null ? null : this.appWidgetHost.getAppWidgetIds();
    }

    /** Fills the widget's bind options from the tile's size. */
    public void fillBundle(AbstractTileItem item, Bundle bundle) {
        TileInfo tile = (TileInfo) item;
        bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, tile.minWidth);
        bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, tile.minHeight);
        bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, tile.maxResizeWidth);
        bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, tile.maxResizeHeight);
    }

    /**
     * Binds the tile's widget: a bound id that already shows the component is kept, else a new id
     * is allocated and bound. Returns the id, or Integer.MIN_VALUE when the bind is refused.
     */
    public int bindWidget(int widgetId, AbstractTileItem item) {
        TileInfo tile = (TileInfo) item;
        if (this.appWidgetHost == null) {
            return Integer.MIN_VALUE;
        }
        int[] bound = getBoundWidgetIds();
        if (widgetId != Integer.MIN_VALUE && bound != null) {
            for (int id : bound) {
                if (id == widgetId && tile.componentName.equals(this.componentsByWidgetId.get(id))) {
                    return widgetId;
                }
            }
        }
        int newId = this.appWidgetHost.allocateAppWidgetId();
        Bundle options = new Bundle();
        fillBundle(item, options);
        boolean allowed = this.appWidgetManager != null && this.appWidgetManager.bindAppWidgetIdIfAllowed(newId,
                ComponentName.unflattenFromString(tile.componentName), options);
        if (!allowed) {
            FaceLog.logInfo("AppWidgetDataProvider", "bindWidget refused " + tile.componentName);
            this.appWidgetHost.deleteAppWidgetId(newId);
            return Integer.MIN_VALUE;
        }
        this.componentsByWidgetId.put(newId, tile.componentName);
        if (tile.tileType == 1) {
            this.complicationIdsByComponent.put(tile.componentName, newId);
            writeEnableWidgetIds(buildComplicationIds());
            // The bound widget's view goes to the tile's content by its widget id, as on a rebind.
            app.reflection.ClockController data = new app.reflection.ClockController(15);
            data.primary = tile.tileId;
            data.secondary = newId;
            data.tertiary = createHostView(newId, tile.widgetProviderInfo instanceof AppWidgetProviderInfo
                    ? (AppWidgetProviderInfo) tile.widgetProviderInfo : null, tile.kind);
            data.quaternary = Boolean.FALSE;
            this.bridaVel.updateTileData(data.buildWidgetData());
        } else {
            this.widgetIdsByComponent.put(tile.componentName, newId);
            writeEnableWidgetIds(buildEnabledIds());
        }
        return newId;
    }

    public AppWidgetHostView createHostView(int widgetId, AppWidgetProviderInfo info, int tileType) {
        if (this.appWidgetHost == null || this.context == null) {
            return null;
        }
        return this.appWidgetHost.createView(this.context, widgetId, info);
    }

    /** Deletes one widget id from the host and from the view cache. */
    public void deleteWidgetId(Integer widgetId) {
        BridaVelController.getInstance().removeEntry(widgetId);
        this.componentsByWidgetId.remove(widgetId);
        if (this.appWidgetHost != null) {
            this.appWidgetHost.deleteAppWidgetId(widgetId);
        }
    }

    public void removeComplication(String componentName) {
        Integer widgetId = (Integer) this.complicationIdsByComponent.remove(componentName);
        if (widgetId != null) {
            deleteWidgetId(widgetId);
            writeEnableWidgetIds(buildComplicationIds());
        }
    }

    public String buildComplicationIds() {
        return join(this.complicationIdsByComponent);
    }

    public String buildEnabledIds() {
        return join(this.widgetIdsByComponent);
    }

    private static String join(Map idsByComponent) {
        StringBuilder sb = new StringBuilder();
        for (Object entry : idsByComponent.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (sb.length() > 0) {
                sb.append('-');
            }
            sb.append(e.getKey()).append(';').append(e.getValue());
        }
        return sb.toString();
    }

    private void writeEnableWidgetIds(String ids) {
        if (this.databaseBridge != null) {
            ((TileDatabaseBridge) this.databaseBridge.get()).writeEnableWidgetIds(ids);
        }
    }

    /** Keeps only the complication ids that are still enabled. */
    public void setWidgetIds(ArrayList widgetIds) {
        this.complicationIdsByComponent.values().retainAll(widgetIds);
    }

    /** Records the enabled complication tiles with their widget ids, pairwise in list order. */
    public void setComplicationTiles(ArrayList tiles, ArrayList widgetIds) {
        int count = Math.min(tiles.size(), widgetIds.size());
        for (int i = 0; i < count; i++) {
            String componentName = ((TileInfo) tiles.get(i)).componentName;
            this.complicationIdsByComponent.put(componentName, widgetIds.get(i));
            this.componentsByWidgetId.put(widgetIds.get(i), componentName);
        }
    }

    /**
     * Switches to the host of hostId (a palette or settings host). Stock Android has no call that
     * moves bound widget ids to another host, so the ids are only logged.
     */
    public void updateHostIds(int[] widgetIds, int hostId) {
        FaceLog.debug("AppWidgetDataProvider", "updateHostIds " + widgetIds.length + " -> " + hostId);
        if (hostId != this.hostId && this.context != null) {
            if (this.appWidgetHost != null && this.listening) {
                this.appWidgetHost.stopListening();
            }
            this.hostId = hostId;
            this.appWidgetHost = new AppWidgetHost(this.context, hostId);
            if (this.listening) {
                this.appWidgetHost.startListening();
            }
        }
    }

    /** Whether the package has no bound widget of the type. */
    public boolean hasNoWidgets(int tileType, String packageName) {
        Map ids = tileType == 1 ? this.complicationIdsByComponent : this.widgetIdsByComponent;
        for (Object key : ids.keySet()) {
            if (((String) key).startsWith(packageName + "/")) {
                return false;
            }
        }
        return true;
    }

    /** Deletes the package's widgets of the type and rewrites the enabled ids. */
    public void removePackageWidgets(int tileType, String packageName) {
        Map ids = tileType == 1 ? this.complicationIdsByComponent : this.widgetIdsByComponent;
        List<Object> removed = new ArrayList<>();
        for (Object key : ids.keySet()) {
            if (((String) key).startsWith(packageName + "/")) {
                removed.add(key);
            }
        }
        for (Object key : removed) {
            Integer widgetId = (Integer) ids.remove(key);
            if (widgetId != null) {
                deleteWidgetId(widgetId);
            }
        }
        if (!removed.isEmpty()) {
            writeEnableWidgetIds(tileType == 1 ? buildComplicationIds() : buildEnabledIds());
        }
    }

    /** Opens the configuration screen of the bound widget. */
    public void startConfig(Activity activity, int widgetId, int requestCode) {
        if (this.appWidgetHost != null) {
            this.appWidgetHost.startAppWidgetConfigureActivityForResult(activity, widgetId, 0, requestCode, null);
        }
    }
}
