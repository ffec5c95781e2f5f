package app.welvavik.wiring;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;

import androidx.collection.ArrayMap;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;

import app.list.ListProvider;
import app.widget.AppWidgetSupplier;
import app.widget.SupplierContract;
import cyvirio.TileDatabaseBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * The tile lists per tile type: the available tiles (every widget the supplier accepts, in the
 * stored order), the visible ones (the enabled subset), predefined and dynamic ones. The lists
 * are kept in the tile database as component strings joined by "-". All list access holds lock.
 */
public final class TileConfigurationStore {
    public Integer version;
    public SupplierContract supplier;
    public TileDatabaseBridge tileDatabase;
    public ListProvider listProvider;
    public RuneWrapper runeWrapper;
    public SettingsHelper settingsHelper;

    public final Object lock = new Object();
    public final ArrayMap<Integer, List> availableTiles = new ArrayMap<>();
    public final ArrayMap<Integer, List> visibleTiles = new ArrayMap<>();
    public final ArrayMap<Integer, List> predefinedTiles = new ArrayMap<>();
    public final ArrayMap<Integer, List> dynamicTiles = new ArrayMap<>();
    public final ArrayMap<Integer, TileUpdateListener> listeners = new ArrayMap<>();
    /** Registered with the tile database while a listener is registered. */
    public final TileCallback observer = new TileCallback(this);

    /** Component strings joined by "-", the form the tile database stores. */
    public static String toTileString(List tiles) {
        StringBuilder sb = new StringBuilder();
        for (Object tile : tiles) {
            if (sb.length() > 0) {
                sb.append('-');
            }
            sb.append(((TileInfo) tile).key);
        }
        return sb.toString();
    }

    /** Registers the listener of a tile type and loads that type's lists on first use. */
    public void registerListener(int tileType, TileUpdateListener listener) {
        synchronized (lock) {
            if (listeners.isEmpty() && tileDatabase != null) {
                tileDatabase.registerCallback(observer);
            }
            listeners.put(tileType, listener);
            if (!availableTiles.containsKey(tileType)) {
                loadTiles(tileType);
            }
        }
    }

    public void clearListener() {
        synchronized (lock) {
            listeners.clear();
            if (tileDatabase != null) {
                tileDatabase.unregisterCallback(observer);
            }
        }
    }

    /** Whether the lists of the type are loaded. */
    public boolean isLoaded(int tileType) {
        synchronized (lock) {
            return availableTiles.containsKey(tileType) && visibleTiles.containsKey(tileType);
        }
    }

    /** Runs the action on each registered listener. */
    public void notifyCallbacks(Consumer action) {
        ArrayList<TileUpdateListener> targets;
        synchronized (lock) {
            targets = new ArrayList<>(listeners.values());
        }
        targets.forEach(action);
    }

    /** Every tile the supplier accepts for the type, from the installed widget providers. */
    public ArrayList getTilesOfType(int tileType) {
        if (!(supplier instanceof AppWidgetSupplier)) {
            return new ArrayList();
        }
        AppWidgetManager manager = ((AppWidgetSupplier) supplier).appWidgetManager;
        List<AppWidgetProviderInfo> installed = manager == null ? null : manager.getInstalledProviders();
        return new ArrayList(((AppWidgetSupplier) supplier).getTileProviders(installed, tileType));
    }

    /** The tiles of the type that the package offers. */
    public ArrayList getTilesForPackage(int tileType, String packageName) {
        ArrayList result = new ArrayList();
        for (Object tile : getTilesOfType(tileType)) {
            if (((TileInfo) tile).packageName.equals(packageName)) {
                result.add(tile);
            }
        }
        return result;
    }

    /** Reads the type's lists: all supplied tiles in the stored order, then the enabled ones. */
    public void loadTiles(int tileType) {
        ArrayList tiles = getTilesOfType(tileType);
        List<String> storedAvailable = split(tileDatabase == null ? null : tileDatabase.readAvailableTiles());
        ArrayList available = new ArrayList();
        for (String key : storedAvailable) {
            for (Object tile : tiles) {
                if (((TileInfo) tile).key.equals(key) && !available.contains(tile)) {
                    available.add(tile);
                }
            }
        }
        for (Object tile : tiles) {
            if (!available.contains(tile)) {
                available.add(tile);
            }
        }
        ArrayList visible = new ArrayList();
        for (String key : split(tileDatabase == null ? null : tileDatabase.readEnableTiles())) {
            for (Object tile : available) {
                if (((TileInfo) tile).key.equals(key) && !visible.contains(tile)) {
                    visible.add(tile);
                }
            }
        }
        synchronized (lock) {
            availableTiles.put(tileType, available);
            visibleTiles.put(tileType, visible);
            if (FeatureFlags.SUPPORT_DYNAMIC_TILE && !dynamicTiles.containsKey(tileType)) {
                dynamicTiles.put(tileType, new ArrayList());
            }
        }
        FaceLog.debug("TileConfigurationStore", "loadTiles " + tileType + " available=" + available.size() + " visible=" + visible.size());
    }

    private static List<String> split(String stored) {
        if (stored == null || stored.isEmpty()) {
            return Collections.emptyList();
        }
        return Arrays.asList(stored.split("-"));
    }

    /** A copy of the type's available tiles, or null when the type is not loaded. */
    public ArrayList getPredefinedTiles(int tileType) {
        synchronized (lock) {
            List list = availableTiles.get(tileType);
            return list == null ? null : new ArrayList(list);
        }
    }

    public ArrayList getDynamicTiles(int tileType) {
        synchronized (lock) {
            List list = dynamicTiles.get(tileType);
            return list == null ? null : new ArrayList(list);
        }
    }

    /** The type's visible list itself; callers that change it hold lock. */
    public List getVisibleTiles(int tileType) {
        synchronized (lock) {
            return visibleTiles.get(tileType);
        }
    }

    public int countAvailableTiles(int tileType) {
        synchronized (lock) {
            List list = availableTiles.get(tileType);
            return list == null ? 0 : list.size();
        }
    }

    public int countVisibleTiles(int tileType) {
        synchronized (lock) {
            List list = visibleTiles.get(tileType);
            return list == null ? 0 : list.size();
        }
    }

    /** A dynamic tile made visible becomes available too. */
    public void addVisibleEntry(int tileType, AbstractTileItem tile) {
        synchronized (lock) {
            List available = availableTiles.get(tileType);
            if (available != null && !available.contains(tile)) {
                available.add(tile);
            }
        }
    }

    /** Adds an available tile to the visible list, saves it and tells the listeners. */
    public boolean enableTileEntry(int tileType, AbstractTileItem tile) {
        boolean added = false;
        synchronized (lock) {
            List available = availableTiles.get(tileType);
            List visible = visibleTiles.get(tileType);
            if (tile != null && available != null && visible != null && available.contains(tile) && !visible.contains(tile)) {
                visible.add(tile);
                saveVisibleOrder(tileType);
                added = true;
            }
        }
        if (added) {
            notifyCallbacks(new TileAddedConsumer(tileType, 1, tile));
        }
        return added;
    }

    /** Removes a tile from the visible list, saves it and tells the listeners. */
    public boolean disableTileEntry(int tileType, AbstractTileItem tile) {
        boolean removed = false;
        synchronized (lock) {
            List visible = visibleTiles.get(tileType);
            if (tile != null && visible != null && visible.remove(tile)) {
                saveVisibleOrder(tileType);
                removed = true;
            }
        }
        if (removed) {
            notifyCallbacks(new TileAddedConsumer(tileType, 0, tile));
        }
        return removed;
    }

    /** Writes the type's visible list; with withVisible false only the available list. */
    public void saveTiles(int tileType, boolean withVisible) {
        synchronized (lock) {
            List available = availableTiles.get(tileType);
            if (available != null && tileDatabase != null) {
                tileDatabase.writeAvailableTiles(toTileString(available));
            }
            if (withVisible) {
                saveVisibleOrder(tileType);
            }
        }
    }

    public void saveVisibleOrder(int tileType) {
        synchronized (lock) {
            List visible = visibleTiles.get(tileType);
            if (visible != null && tileDatabase != null) {
                tileDatabase.writeEnableTiles(toTileString(visible));
            }
        }
    }

    /** Drops visible tiles that are no longer available and saves the order. */
    public void refreshVisibleTiles(int tileType) {
        synchronized (lock) {
            List available = availableTiles.get(tileType);
            List visible = visibleTiles.get(tileType);
            if (available != null && visible != null && visible.retainAll(available)) {
                saveVisibleOrder(tileType);
            }
        }
    }

    /** Saves a changed available list. */
    public void notifyAvailableChanged(List available) {
        if (tileDatabase != null) {
            tileDatabase.writeAvailableTiles(toTileString(available));
        }
    }

    /** Saves the type's lists after an outside change; the visible list follows when asked. */
    public void applyTileSettings(int tileType, boolean withVisible) {
        if (withVisible) {
            refreshVisibleTiles(tileType);
        }
        saveTiles(tileType, false);
    }
}
