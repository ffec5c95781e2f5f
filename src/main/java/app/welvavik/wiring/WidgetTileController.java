/*
 * Bridges a tile host to Android app widgets: it keeps a tile holder for each tile id, plus
 * separate holders keyed by widget id, and answers the host's queries about which tiles are
 * available, visible or hidden. The holders are kept in step with the lists in a
 * TileConfigurationStore by syncTiles. Data for them comes from binding widgets through the host
 * wrapper, which is cast to WakeLockHolder everywhere. Per-type state lives in initializedTypes:
 * the initialize overloads and initializeAsync set it, startAppWidgetListening and
 * stopAppWidgetListening do nothing until it is TRUE, and terminate removes it. Deferred work goes
 * to the shared Handler, and asynchronous setup goes to the executor.
 */
package app.welvavik.wiring;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.clockpack.plugins.tile.ITileContent;
import com.samsung.android.clockpack.plugins.tile.TilesDataController;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;

import app.callbacks.DispatchRunnable;
import app.component.ServiceFactory;
import app.common.util.CommonUtils;
import app.bridavel.BridaVelController;
import app.list.ListProvider;
import app.preview.TileStore;
import app.preview.WidgetTileContent;
import app.reflection.ClockController;
import app.util.ClockLog;
import app.util.LogLevel;
import app.widget.AppWidgetSupplier;
import tiles.TileDataSource;
import tiles.TileData;
import tiles.WakeLockHolder;
import hostreflect.HostReflection;
import app.reflection.ReflectionHelper;
import settings.SettingsKeys;
import cyvirio.TileDatabaseBridge;
import util.StringUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Holds no per-call state of its own beyond the maps below. The caller decides which thread each
 * method runs on. Only the initialize overloads, initializeAsync and applyTileContent take
 * stateLock, and only callback registration takes callbackLock.
 */
public final class WidgetTileController implements TilesDataController {

    public TileStore tileStore;
    /**
     * Serializes the initialize overloads, initializeAsync and applyTileContent, so two of them
     * cannot check and set a type's initialized flag, or create widget holders, at the same time.
     */
    public final Object stateLock;
    /**
     * Guards dataChangedCallbacks during registration and unregistration only; it is separate from
     * stateLock so callback changes never wait on a running initialization.
     */
    public final Object callbackLock;
    /**
     * Maps a tile id (boxed int) to its TileHolder. syncTiles adds and removes entries per type,
     * and updatePackageChangeData clears it for all types at once.
     */
    public final androidx.collection.ArrayMap tilesById;
    /**
     * Maps a widget id to a TileHolder of its own, created by applyTileContent from the holder of
     * the same tile id, so one tile can appear under several widget ids without sharing content.
     */
    public final androidx.collection.ArrayMap tilesByWidgetId;
    /**
     * Maps a tile type to the Runnable that startListeningTimer posted with a delay. The entry is
     * kept so clearStopListeningTimer can cancel exactly that Runnable.
     */
    public final androidx.collection.ArrayMap stopListeningTimers;
    /**
     * Read by getVisibleTileContents for type 1, where its entries serve as keys into
     * tilesByWidgetId and set the order of the result.
     */
    public final java.util.ArrayList widgetTileList;
    /**
     * One listener instance is shared by all tile types; the initialize overloads register it with
     * the registry per type.
     */
    public final TileUpdateHandler updateListener;
    public final Handler handler;
    /**
     * Maps a tile type to Boolean. A missing entry or FALSE both mean "not initialized", and each
     * reader here checks for null before unboxing.
     */
    public final androidx.collection.ArrayMap initializedTypes;
    /**
     * Maps a tile type to a list of WeakReference objects, so a registered callback is not kept
     * alive by this controller alone.
     */
    public final androidx.collection.ArrayMap dataChangedCallbacks;
    public final TileConfigurationStore tileRegistry;
    /**
     * Declared as TileDataSource but used only through casts to WakeLockHolder; passing another
     * implementation fails with ClassCastException in the constructor.
     */
    public final TileDataSource hostWrapper;
    public final SettingsHelper settingsHelper;
    public final RuneWrapper runeWrapper;
    /**
     * Not final because initializeAsync replaces it with a new executor once terminate has shut it
     * down.
     */
    public ExecutorService executor;

    /**
     * Constructs WidgetTileController.
     *
     * @param hostWrapper     app widget host access
     * @param handler         handler for posted work
     * @param tileRegistry    tile configuration store
     * @param executorService executor for asynchronous initialization
     * @param settingsHelper  settings access
     * @param runeWrapper     feature access
     */
    public WidgetTileController(TileDataSource hostWrapper,
                                Handler handler,
                                TileConfigurationStore tileRegistry,
                                ExecutorService executorService,
                                SettingsHelper settingsHelper,
                                RuneWrapper runeWrapper) {

        this.stateLock = new Object();
        this.callbackLock = new Object();
        this.tilesById = new androidx.collection.ArrayMap();
        this.tilesByWidgetId = new androidx.collection.ArrayMap();
        this.widgetTileList = new java.util.ArrayList();
        this.dataChangedCallbacks = new androidx.collection.ArrayMap();
        this.initializedTypes = new androidx.collection.ArrayMap();
        this.stopListeningTimers = new androidx.collection.ArrayMap();
        // The update listener gets this controller so tile changes reported by the registry can
        // reach the holders kept here.
        this.updateListener = new TileUpdateHandler(this);
        this.hostWrapper = hostWrapper;
        this.handler = handler;
        // The BridaVelController is created here and handed to the host wrapper.
        // getTileContentsByWidgetId later passes built tile data to it through the wrapper's
        // field.
        BridaVelController bridaVel = new BridaVelController(this, handler);
        ((WakeLockHolder) hostWrapper).bridaVel = bridaVel;

        this.tileRegistry = tileRegistry;
        this.executor = executorService;
        this.settingsHelper = settingsHelper;
        this.runeWrapper = runeWrapper;
    }

    /**
     * Initializes the given tile type synchronously, once.
     *
     * @param tileType tile type
     * @param mode     ui mode
     */
    @Override
    public void initialize(int tileType, int mode) {
        synchronized (stateLock) {
            // A null result means the type was never initialized. FALSE is written by the
            // three-argument overload to force this body to run again.
            Boolean initialized = (Boolean) this.initializedTypes.getOrDefault(tileType, null);
            ClockLog.logWithLevel("TilesDataController", "initialize() : " + this + " , " + tileType, LogLevel.IMPORTANT);
            if (initialized == null || !initialized) {
                // The listener is registered before syncTiles runs, so registry changes made
                // during the sync are still reported to this controller.
                this.tileRegistry.registerListener(tileType, this.updateListener);
                // Holders must exist before updateAllTiles below, because updateAllTiles skips any
                // tile that has no holder in tilesById.
                this.syncTiles(tileType);
                ((WakeLockHolder) this.hostWrapper).setUiMode(mode);
                ((WakeLockHolder) this.hostWrapper).initHost(tileType);
                // In ui mode 3, listening, data requests and the posted runnable are all skipped;
                // only the holders and the host setup above are done.
                if (mode != 3) {
                    // The flag must be TRUE before startAppWidgetListening runs, because that
                    // method returns false without touching the host while the type is
                    // uninitialized.
                    this.initializedTypes.put(tileType, Boolean.TRUE);
                    // The timer is armed only when this call actually started listening, that is,
                    // when a host exists and was not already listening.
                    if (startAppWidgetListening(tileType)) {
                        startListeningTimer(tileType);
                    }
                    // Requests data for every visible and predefined tile that has a holder;
                    // requestTileData itself does nothing when the wrapper's ui mode is 3.
                    updateAllTiles(tileType);
                    // Posts a TileRunnable with code 0 for this type to the handler, so it runs
                    // after the current initialization call has returned.
                    this.handler.post(new TileRunnable(this, tileType, 0));
                }
                // Outside mode 3 the flag is set before listening starts; in mode 3 it is set last, so
                // an exception earlier leaves the type open to a retry.
                this.initializedTypes.put(tileType, Boolean.TRUE);
            }
        }
    }

    /**
     * Re-initializes the given tile type with a new supplier option.
     *
     * @param tileType tile type
     * @param mode     ui mode
     * @param option   supplier option
     */
    @Override
    public void initialize(int tileType, int mode, int option) {
        // Written without taking stateLock. The two-argument initialize then sees FALSE and runs
        // its full body again instead of returning early.
        this.initializedTypes.put(tileType, Boolean.FALSE);
        ((AppWidgetSupplier) this.tileRegistry.supplier).cachedValue = option;
        initialize(tileType, mode);
    }

    /**
     * Initializes complication tiles (type 1 only).
     *
     * @param tileType       tile type
     * @param listen         whether to register the update listener
     * @param hostIdentifier host identifier passed to the provider
     */
    @Override
    public void initialize(int tileType, boolean listen, String hostIdentifier) {
        // Only tile type 1 is handled; a call for any other type does nothing and logs nothing.
        if (tileType == 1) {
            ClockLog.logWithLevel("TilesDataController", "initialize() : " + this + " , " + hostIdentifier, LogLevel.IMPORTANT);
            synchronized (stateLock) {
                Boolean initialized = (Boolean) this.initializedTypes.getOrDefault(tileType, null);
                // Uses the same once-only guard as the two-argument initialize, so a second call
                // for type 1 is ignored until terminate or a FALSE entry clears it.
                if (initialized == null || !initialized) {
                    ((WakeLockHolder) this.hostWrapper).setUiMode(0);
                    // With listen false, the registry's listener is cleared instead of registered,
                    // so later registry changes are not reported to updateListener for this setup.
                    if (listen) {
                        this.tileRegistry.registerListener(tileType, this.updateListener);
                    } else {
                        this.tileRegistry.clearListener();
                    }
                    // Unlike the two-argument overload, this path starts no listening, arms no
                    // timer and requests no tile data after the sync.
                    this.syncTiles(tileType);
                    ((WakeLockHolder) this.hostWrapper).configureHost(hostIdentifier, listen);
                    ((WakeLockHolder) this.hostWrapper).initHost(tileType);
                    // The flag is set only after host configuration and initHost both return; if
                    // either throws, the type stays uninitialized and a later call retries.
                    this.initializedTypes.put(tileType, Boolean.TRUE);
                }
            }
        }
    }

    /**
     * Cancels the pending Runnable for a type and drops it from the map. When nothing is pending
     * it does nothing. Both listening methods call it first, so an explicit start or stop cancels
     * any scheduled timer.
     */
    public void clearStopListeningTimer(int tileType) {
        androidx.collection.SimpleArrayMap timers = this.stopListeningTimers;
        Runnable timer = (Runnable) timers.getOrDefault(tileType, null);
        if (timer != null) {
            FaceLog.debug("TilesDataController", CommonUtils.concatInt("clearStopAppWidgetListeningTimer tileType=", tileType));
            this.handler.removeCallbacks(timer);
            // The key is boxed so the map's remove-by-key method is the one used.
            timers.remove(Integer.valueOf(tileType));
        }
    }

    /**
     * Posts task to run on UI thread.
     *
     * @param tileType tile type
     * @param task     task to execute
     */
    public void postTileCallback(int tileType, Consumer task) {
        // The task is wrapped with the tile type and code 0 and runs later on the handler's
        // thread, never inside the caller's stack.
        final Runnable runnable;
        runnable = new TileTaskRunnable(tileType, 0, this, task);
        this.handler.post(runnable);
    }

    /**
     * Finds tile provider by ID.
     *
     * @param tileId tile identifier
     * @return tile provider or null
     */
    public AbstractTileItem findTileProvider(int tileId) {
        // Returns null both when the id has no holder and when the holder's provider is null.
        TileHolder tile = (TileHolder) tilesById.getOrDefault(tileId, null);
        if (tile != null) {
            return tile.provider;
        } else {
            return null;
        }
    }

    /**
     * Removes complication widgets whose entries are no longer in the original list.
     *
     * @param originalList original list of entries
     * @param widgetList   "-" separated entries of the form "name;widgetId"
     */
    @Override
    public void clearComplicationTiles(String originalList, String widgetList) {
        // Collects widget ids first and deletes them only after the whole list has been parsed, so
        // a bad entry cannot stop the deletions that come before it.
        ArrayList widgetIds = new ArrayList<>();
        // Example: widgetList "a;12-b;34" with originalList containing "a;12" keeps entry a,
        // parses entry b to 34, and deletes widget id 34.
        String[] entries = widgetList.split("-");
        FaceLog.logInfo("TilesDataController", StringUtils.concat("clearComplicationTiles orgList : ", originalList));
        FaceLog.logInfo("TilesDataController", "clearComplicationTiles widgetList : ".concat(widgetList));
        for (String entry : entries) {
            // The test is a substring match on the whole original string, so an entry that happens
            // to occur inside a longer original entry counts as still present and is kept.
            if (!originalList.contains(entry)) {
                String[] parts = entry.split(";");
                try {
                    // An entry without a ';' throws an index exception, and a non-numeric id
                    // throws a number format exception; both are caught, logged and skipped.
                    widgetIds.add(Integer.valueOf(Integer.parseInt(parts[1])));
                } catch (Exception e) {
                    FaceLog.logInfo("TilesDataController",
                            CommonUtils.concatException("clearComplicationTiles Exception : ", e));
                }
            }
        }
        WakeLockHolder dataProvider = (WakeLockHolder) this.hostWrapper;
        // Each deletion goes through the wrapper's deleteWidgetId, in the order the entries
        // appeared in widgetList.
        widgetIds.forEach(widgetId -> dataProvider.deleteWidgetId((Integer) widgetId));
    }

    /**
     * Clears tile and unregisters from host.
     *
     * @param tileType tile type
     * @param tileId   tile ID
     */
    @Override
    public void clearTile(int tileType, int tileId) {
        // Looks up the holder by tile id. Nothing is cleared when the id is unknown or when the
        // holder's kind differs from tileType, though the call is still logged.
        TileHolder tileHolder = (TileHolder) tilesById.getOrDefault(tileId, null);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("clearTile tiletype=");
        sb2.append(tileType);
        sb2.append(" , ");
        sb2.append(tileId);
        sb2.append(" , ");
        sb2.append(tileHolder);
        FaceLog.debug("TilesDataController", sb2.toString());
        if (tileHolder != null) {
            TileInfo tileInfo = (TileInfo) tileHolder.provider;
            if (tileInfo.kind == tileType) {
                WidgetTileContent content = tileHolder.content;
                // The content's data is cleared and the holder's reference dropped before any host
                // widget ids are released.
                if (content != null) {
                    content.clearAllData();
                    tileHolder.content = null;
                }

                // Tile ids over the ListProvider threshold are served through an internal dispatch
                // in requestTileData rather than a bound widget, so they have no host ids to
                // release.
                if (!ListProvider.isOverThreshold(tileId)) {
                    WakeLockHolder dataProvider = (WakeLockHolder) this.hostWrapper;
                    // An empty component name or a missing host means no widget was ever bound for
                    // this tile, so the id maps are left alone.
                    if (!tileInfo.componentName.isEmpty() && dataProvider.appWidgetHost != null) {
                        int kind = tileInfo.kind;
                        String componentName = tileInfo.componentName;
                        // Kind 1 tiles are removed through the wrapper's complication path; other
                        // kinds release the widget id recorded for their component.
                        if (kind == 1) {
                            dataProvider.removeComplication(componentName);
                        } else {
                            ConcurrentHashMap widgetIds = dataProvider.widgetIdsByComponent;
                            Integer widgetId = (Integer) widgetIds.get(componentName);
                            FaceLog.logInfo("AppWidgetDataProvider",
                                    " clearTileData " + tileInfo.providerName + " , widgetId " + widgetId);
                            // The id is removed from the map, the view cache and the host, in that
                            // order. The enabled-id list is then rewritten so the stored list no
                            // longer names the deleted id.
                            if (widgetId != null) {
                                widgetIds.remove(componentName);
                                BridaVelController.getInstance().removeEntry(widgetId);
                                dataProvider.appWidgetHost.deleteAppWidgetId(widgetId);
                                ((TileDatabaseBridge) dataProvider.databaseBridge.get())
                                        .writeEnableWidgetIds(dataProvider.buildComplicationIds());
                            }
                        }
                        // The complication id map is checked for every kind, not only kind 1, so a
                        // component recorded there is released here as well.
                        ConcurrentHashMap complicationIds = dataProvider.complicationIdsByComponent;
                        Integer complicationId = (Integer) complicationIds.get(componentName);
                        if (complicationId != null) {
                            complicationIds.remove(componentName);
                            BridaVelController.getInstance().removeEntry(complicationId);
                            dataProvider.appWidgetHost.deleteAppWidgetId(complicationId);
                            ((TileDatabaseBridge) dataProvider.databaseBridge.get())
                                    .writeEnableWidgetIds(dataProvider.buildComplicationIds());
                        }
                    }
                }
            }
        }
    }

    /**
     * Brings the tile holders in line with the available, predefined and dynamic tiles of a type.
     *
     * @param tileType tile type
     */
    public void syncTiles(int tileType) {
        androidx.collection.ArrayMap tiles = this.tilesById;
        // Starts with every holder of this type as a candidate for removal; each one still matched
        // by a current provider is taken off the list in the loop below.
        List removedTiles = (List) tiles.values().stream()
                .filter(holder -> holder != null)
                .filter(holder -> ((TileInfo) ((TileHolder) holder).provider).kind == tileType)
                .collect(Collectors.toList());
        TileConfigurationStore registry = this.tileRegistry;
        // The list returned here has the predefined and dynamic tiles appended to it, so it
        // becomes the full set of providers for this type.
        List providers = registry.getPredefinedTiles(tileType);
        // When the registry has no list for the type, the loop is skipped and every holder of the
        // type is removed below.
        if (providers != null) {
            List predefined;
            // Only the read of predefinedTiles is done under the registry lock; the dynamic list
            // is fetched through its own method.
            synchronized (registry.lock) {
                predefined = registry.predefinedTiles.getOrDefault(tileType, null);
            }
            ArrayList dynamicTiles = registry.getDynamicTiles(tileType);
            if (predefined != null) {
                providers.addAll(predefined);
            }
            if (dynamicTiles != null) {
                providers.addAll(dynamicTiles);
            }
            for (AbstractTileItem item : (List<AbstractTileItem>) providers) {
                TileInfo info = (TileInfo) item;
                TileHolder holder = (TileHolder) tiles.getOrDefault(info.tileId, null);
                // A holder is kept only when its provider equals the current item; otherwise a new
                // holder is stored under that tile id.
                if (holder != null && holder.provider.equals(item)) {
                    removedTiles.remove(holder);
                    continue;
                }
                tiles.put(info.tileId, new TileHolder(item));
                FaceLog.debug("TilesDataController", "Add new tile " + item);
            }
        }
        // Candidates still in the list are removed by their tile id.
        for (TileHolder holder : (List<TileHolder>) removedTiles) {
            FaceLog.debug("TilesDataController", "Removed new tile " + holder);
            tiles.remove(Integer.valueOf(((TileInfo) holder.provider).tileId));
        }
    }

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // Collects the names of the set category bits; it stays empty when none of the bits below
        // are set.
        String categories = "";
        writer.println("");
        writer.println("    TilesDataController");
        writer.println("        mTileById");
        this.tilesById.values().stream().map(String::valueOf).forEach(line -> writer.println("            " + line));
        TileConfigurationStore registry = this.tileRegistry;
        // One counter numbers the lines of each section. It is reset before VisibleTiles and
        // PredefineTiles, but not before DynamicTiles, so dynamic lines continue the predefined
        // numbering.
        AtomicInteger index = new AtomicInteger();
        writer.println("");
        writer.println("    TileConfigurationStore");
        writer.println("        AvailableTiles");
        // Null lists and null entries are skipped, so the numbering counts only printed tiles.
        registry.availableTiles.values().stream().filter(list -> list != null).flatMap(list -> list.stream())
                .filter(tile -> tile != null)
                .map(tile -> index.getAndIncrement() + " : " + tile).forEach(line -> writer.println("            " + line));
        index.set(0);
        writer.println("        VisibleTiles");
        registry.visibleTiles.values().stream().filter(list -> list != null).flatMap(list -> list.stream())
                .filter(tile -> tile != null)
                .map(tile -> index.getAndIncrement() + " : " + tile).forEach(line -> writer.println("            " + line));
        index.set(0);
        writer.println("        PredefineTiles");
        registry.predefinedTiles.values().stream().filter(list -> list != null).flatMap(list -> list.stream())
                .filter(tile -> tile != null)
                .map(tile -> index.getAndIncrement() + " : " + tile).forEach(line -> writer.println("            " + line));
        if (FeatureFlags.SUPPORT_DYNAMIC_TILE) {
            writer.println("        DynamicTiles");
            registry.dynamicTiles.values().stream().filter(list -> list != null).flatMap(list -> list.stream())
                    .filter(tile -> tile != null)
                    .map(tile -> index.getAndIncrement() + " : " + tile).forEach(line -> writer.println("            " + line));
        }
        AppWidgetSupplier supplier = (AppWidgetSupplier) registry.supplier;
        writer.println("");
        writer.println("    AppWidgetSupplier");
        writer.print("        Current Widget Category : ");
        int category = supplier.cachedCategory;
        // Each set bit adds a name ending in '|'. Example: cachedCategory 3 sets bits 1 and 2 and
        // builds "home_screen|keyguard|".
        if ((category & 1) != 0) {
            categories = "home_screen|";
        }
        if ((category & 2) != 0) {
            categories = categories.concat("keyguard|");
        }
        if ((4 & supplier.cachedCategory) != 0) {
            categories = StringUtils.concat(categories, "searchbox|");
        }
        if ((supplier.cachedCategory & 0x100) != 0) {
            categories = StringUtils.concat(categories, "easylauncher|");
        }
        if ((supplier.cachedCategory & 0x200) != 0) {
            categories = StringUtils.concat(categories, "favorite|");
        }
        if ((supplier.cachedCategory & 0x400) != 0) {
            categories = StringUtils.concat(categories, "magazine|");
        }
        if ((supplier.cachedCategory & 0x800) != 0) {
            categories = StringUtils.concat(categories, "cover_screen|");
        }
        if ((supplier.cachedCategory & 0x2000) != 0) {
            categories = StringUtils.concat(categories, "complication|");
        }
        // Drops the trailing '|', so the example prints "home_screen|keyguard". An empty result
        // prints "cover_screen" instead.
        writer.println(categories.length() == 0 ? "cover_screen" : categories.substring(0, categories.length() - 1));
        // The tile database prints its own section last, to the same writer.
        registry.tileDatabase.dump(writer);
    }

    /**
     * Requests tile data.
     *
     * @param tile tile holder
     */
    public void requestTileData(TileHolder tile) {
        WakeLockHolder dataProvider = (WakeLockHolder) this.hostWrapper;
        // While the wrapper is in ui mode 3, no data is requested for any tile.
        if (dataProvider.uiMode != 3) {
            // Without the dynamic-tile feature, data is requested only while the content has no
            // view at index 0; with the feature it is requested every time.
            if (FeatureFlags.SUPPORT_DYNAMIC_TILE || tile.getContent().getContent(0) == null) {
                AbstractTileItem provider = tile.provider;
                // Tiles over the ListProvider threshold do not bind a widget; their content is
                // handed to a DispatchRunnable with code 8 on the handler.
                if (ListProvider.isOverThreshold(((TileInfo) provider).tileId)) {
                    WidgetTileContent content = tile.getContent();
                    FaceLog.debug("TilesDataController", "requestInternalTileData " + content.getTile());
                    DispatchRunnable r4 = new DispatchRunnable(this, 8, content);
                    Handler h = this.handler;
                    h.post(r4);
                } else {
                    FaceLog.logInfo("TilesDataController", " requestTileData  " + ((TileInfo) provider).componentName);
                    WidgetTileContent content = tile.getContent();
                    // Without a host, the request is logged and dropped, and the content's widget
                    // id is left unchanged.
                    if (dataProvider.appWidgetHost == null) {
                        FaceLog.logInfo("AppWidgetDataProvider",
                                " requestTileData mAppWidgetHost is null . " + content.getComponentName());
                    } else {
                        // bindWidget gets the content's current widget id and the provider;
                        // whatever id it returns becomes the content's widget id, so a rebind
                        // under a new id is recorded.
                        content.setWidgetId(dataProvider.bindWidget(content.getWidgetId(), provider));
                    }
                }
            }
        }
    }

    /**
     * Schedules stopping the app widget listening for a tile type.
     *
     * @param tileType tile type
     */
    public final void startListeningTimer(int tileType) {
        // Any Runnable already pending for the type is cancelled first, so at most one timer per
        // type is ever scheduled.
        androidx.collection.SimpleArrayMap timers = this.stopListeningTimers;
        Runnable existing = (Runnable) timers.getOrDefault(tileType, null);
        final Handler handler = this.handler;
        if (existing != null) {
            handler.removeCallbacks(existing);
            timers.remove(Integer.valueOf(tileType));
        }
        // Posts a TileRunnable with code 1 for this type; it runs after 10,000 ms unless
        // clearStopListeningTimer cancels it first.
        final Runnable startRunnable = new TileRunnable(this, tileType, 1);
        FaceLog.debug("TilesDataController", CommonUtils.concatInt("startAppWidgetListeningStopTimer tileType=", tileType));
        // The Runnable is stored before it is posted, so a cancel that arrives in between still
        // finds it.
        timers.put(tileType, startRunnable);
        final long delay = 10000L;
        handler.postDelayed(startRunnable, delay);
    }

    /**
     * Returns available tile content.
     *
     * @param tileType type
     * @param index    index
     * @return tile content
     */
    @Override
    public ITileContent getAvailableTileContent(int tileType, int index) {
        // Indexes into the list returned by getPredefinedTiles; an index at or past its size
        // returns null, as does a tile that has no holder.
        List tiles = tileRegistry.getPredefinedTiles(tileType);
        if (tiles != null && tiles.size() > index) {
            TileInfo tileProvider = (TileInfo) tiles.get(index);
            TileHolder tile = (TileHolder) tilesById.getOrDefault(tileProvider.tileId, null);
            if (tile != null) {

                return tile.getContent();
            }
            return null;

        }
        return null;
    }

    /**
     * Returns the contents of all available tiles for the given tile type.
     *
     * @param type the type of tile to retrieve
     * @return a list of tile contents, or null if no tiles exist for that type
     */
    @Override
    public List getAvailableTileContents(int type) {
        // A null result means the registry has no list for this type, which callers can tell apart
        // from an empty list.
        List availableTiles = tileRegistry.getPredefinedTiles(type);
        if (availableTiles == null) {
            return null;
        }

        List<WidgetTileContent> contents = new ArrayList<>();
        // Convert each tile provider to tile content
        Iterator iterator = availableTiles.iterator();
        while (iterator.hasNext()) {
            Object tileObj = iterator.next();
            TileInfo tileItem = (TileInfo) tileObj;
            // Tiles without a holder are skipped, so the result can be shorter than the registry
            // list while keeping its order.
            TileHolder holder = (TileHolder) tilesById.getOrDefault(tileItem.tileId, null);
            if (holder == null) {
                continue;
            }
            // Add to result list
            contents.add(holder.getContent());
        }


        return contents;
    }

    /**
     * Returns list of available tile providers as a comma-separated string.
     *
     * @param i tile type
     * @return comma-separated tile names
     */
    @Override
    public String getAvailableTileList(int i) {
        // Joins component names with commas in list order, for example "a/.X,b/.Y". An empty list
        // gives an empty string, and a missing list gives null.
        Collection tiles = tileRegistry.getPredefinedTiles(i);
        if (tiles != null) {
            return (String) tiles.stream()
                    .map(tile -> ((TileInfo) tile).componentName)
                    .collect(Collectors.joining(","));
        }
        return null;
    }

    /**
     * Returns size of available tiles.
     *
     * @param i tile type
     * @return number of available tiles
     */
    @Override
    public int getAvailableTilesSize(int i) {

        TileConfigurationStore registry = this.tileRegistry;
        // The count comes from the registry and does not depend on whether holders exist for the
        // tiles.
        return registry.countAvailableTiles(i);
    }

    /**
     * Returns invisible tile contents.
     *
     * @param i tile type
     * @return list of invisible tile contents
     */
    @Override
    public List getInVisibleTileContents(int i) {
        TileConfigurationStore tcs = this.tileRegistry;
        List filteredList;
        // Both lists are read and filtered under the registry lock, so the set difference comes
        // from one consistent view of them.
        synchronized (tcs.lock) {
            List availableList = tcs.availableTiles.getOrDefault(i, null);
            List visibleList = tcs.visibleTiles.getOrDefault(i, null);
            if (availableList != null && visibleList != null) {

                // Keeps the available tiles that are not in the visible list by equals. Example:
                // available [A, B, C] and visible [B] give [A, C].
                Predicate predAvailable = tile -> !visibleList.contains(tile);
                filteredList = (List) availableList.stream()
                        .filter(predAvailable)
                        .collect(Collectors.toList());
            } else {
                // null is returned when either list is missing, not an empty list.
                filteredList = null;
            }
        }
        if (filteredList != null) {
            List contentList = new ArrayList();
            for (Object obj : filteredList) {
                TileInfo tileProvider = (TileInfo) obj;
                // Holders are looked up after the registry lock is released, and tiles without a
                // holder are dropped from the result.
                TileHolder tileHolder = (TileHolder) this.tilesById.getOrDefault(tileProvider.tileId, null);
                if (tileHolder != null) {
                    contentList.add(tileHolder.getContent());
                }
            }
            return contentList;
        }
        return null;
    }

    /**
     * Returns size of invisible tiles.
     *
     * @param i tile type
     * @return number of invisible tiles
     */
    @Override
    public int getInVisibleTilesSize(int i) {
        TileConfigurationStore tcs = this.tileRegistry;
        // Example: 5 available and 2 visible give 3. The difference is not clamped, so it is
        // negative when more tiles are visible than available.
        return tcs.countAvailableTiles(i) - tcs.countVisibleTiles(i);
    }

    /**
     * Gets tile content by widget ID, binding the widget again if it is not bound.
     *
     * @param tileId   tile ID
     * @param widgetId widget ID
     * @return tile content
     */
    @Override
    public ITileContent getTileContentsByWidgetId(int tileId, int widgetId) {
        androidx.collection.SimpleArrayMap tilesByWidgetMap = this.tilesByWidgetId;
        Integer widgetKey = widgetId;
        AppWidgetProviderInfo providerInfo = null;
        // A holder already bound to this widget id is preferred. Otherwise the tile id's holder
        // supplies the provider; if neither exists, reading its provider throws.
        TileHolder storedHolder = (TileHolder) tilesByWidgetMap.getOrDefault(widgetKey, null);
        FaceLog.logInfo("TilesDataController", " getTileContentsByWidgetId request " + widgetId + " , " + storedHolder);
        AbstractTileItem provider = (storedHolder == null
                ? (TileHolder) this.tilesById.getOrDefault(Integer.valueOf(tileId), null)
                : storedHolder).provider;

        WakeLockHolder dataProvider = (WakeLockHolder) this.hostWrapper;
        // When the host reports no bound ids, the rebind below is skipped and the given widget id
        // is used as it is.
        int[] boundWidgetIds = dataProvider.getBoundWidgetIds();
        if (boundWidgetIds == null) {
            FaceLog.logInfo("AppWidgetDataProvider", " rebindAppWidgetIfNotBound appWidgetIds is null ");
        }
        List list = boundWidgetIds == null ? null : Arrays.stream(boundWidgetIds).boxed().collect(Collectors.toList());
        // If the id is not bound, a new id is allocated and bound to the provider's component with
        // the options from fillBundle. From here on the new id replaces the given one.
        if (list != null && !list.contains(widgetId)) {
            FaceLog.logInfo("AppWidgetDataProvider", CommonUtils.concatInt("rebindAppWidgetIfNotBound do not bind appwidgetManager ", widgetId));
            widgetId = dataProvider.appWidgetHost.allocateAppWidgetId();
            Bundle bundle = new Bundle();
            dataProvider.fillBundle(provider, bundle);
            // Only when the context's op package name equals this literal package is the new id
            // recorded against its component and the enabled-id list rewritten.
            if ("com.android.systemui".equals(dataProvider.context.getOpPackageName())) {
                FaceLog.debug("AppWidgetDataProvider", "rebindAppWidgetIfNotBound write enable id list   " + dataProvider.buildEnabledIds());
                dataProvider.componentsByWidgetId.put(widgetId, ((TileInfo) provider).componentName);
                TileDatabaseBridge bridge = (TileDatabaseBridge) dataProvider.databaseBridge.get();
                bridge.writeEnableWidgetIds(dataProvider.buildEnabledIds());
            }
            dataProvider.appWidgetManager.bindAppWidgetIdIfAllowed(widgetId,
                    ComponentName.unflattenFromString(((TileInfo) provider).componentName), bundle);
        }
        TileInfo tileInfoImpl = (TileInfo) provider;
        // The provider info is passed only when the tile holds an AppWidgetProviderInfo; otherwise
        // createHostView gets null.
        Object extra = tileInfoImpl.widgetProviderInfo;
        AppWidgetHostView hostView2 = dataProvider.createHostView(widgetId,
                extra instanceof AppWidgetProviderInfo ? (AppWidgetProviderInfo) extra : providerInfo,
                tileInfoImpl.kind);
        int resolvedUiMode = dataProvider.uiMode;
        FaceLog.debug("AppWidgetDataProvider", "changeHostIdTileData widgetId " + widgetId + " ,uiMode" + resolvedUiMode + " , hostView : " + hostView2);
        // The builder gets the tile id, the widget id in use, the new host view and a hidden flag
        // of FALSE before the tile data is built.
        ClockController builder = new ClockController(15);
        builder.primary = Integer.MIN_VALUE;
        builder.secondary = Integer.MIN_VALUE;
        builder.quaternary = Boolean.FALSE;
        builder.primary = tileInfoImpl.tileId;
        builder.secondary = widgetId;
        builder.tertiary = hostView2;
        builder.quaternary = Boolean.FALSE;
        TileData content = builder.buildWidgetData();
        // The built data goes to the view cache first, then applyTileContent files it under the
        // widget id and updates the view.
        dataProvider.bridaVel.updateTileData(content);
        return applyTileContent(content);
    }

    /**
     * Register data changed callback for the specified tile type.
     *
     * @param tileType tile type
     * @param callback The data changed callback
     */
    @Override
    public void registerDataChangedCallback(int tileType, TilesDataController.OnDataChangedCallback callback) {
        synchronized (callbackLock) {
            // Only the list for this type is checked, so the same callback can be registered once
            // for each type.
            List savedCons = (List) this.dataChangedCallbacks.getOrDefault(tileType, null);
            if (savedCons != null) {
                // Cleared references yield null to the predicate. The callback is added only when
                // the predicate matches none of the current referents.
                CallbackMatchPredicate pred = new CallbackMatchPredicate(0, callback);

                if (!savedCons.stream().map(ref -> ((WeakReference) ref).get())
                        .anyMatch(pred)) {
                    savedCons.add(new WeakReference<>(callback));
                }
            }
            else {
                androidx.collection.SimpleArrayMap primaryCallback = dataChangedCallbacks;
                // The first registration for a type creates a list with one WeakReference; the
                // capacity works out to 5 + 1 = 6, clamped to the int range.
                WeakReference[] newObject = {new WeakReference<>(callback)};
                com.bumptech.glide.e_2.checkNonNegative(1, "arraySize");
                long l = (5L + (long) (1));
                int capac;
                long l2 = (long) Integer.MAX_VALUE;
                if (l > l2) {
                    capac = Integer.MAX_VALUE;
                }
                else if (l < (long) Integer.MIN_VALUE) {
                    capac = Integer.MIN_VALUE;
                }
                else {
                    capac = (int) l;
                }

                List arrayList = new ArrayList(capac);
                Collections.addAll(arrayList, newObject);
                primaryCallback.put(Integer.valueOf(tileType), arrayList);
            }
        }
    }

    /**
     * Starts AppWidget listening for the specified tile type.
     *
     * @param tileType tile type
     * @return true if successful
     */
    @Override
    public boolean startAppWidgetListening(int tileType) {
        // The initialized flag is required; an uninitialized type returns false without cancelling
        // any timer.
        Boolean initialized = (Boolean) this.initializedTypes.getOrDefault(tileType, null);
        boolean isInit = initialized != null && initialized;
        boolean result = false;
        if (isInit) {

            FaceLog.debug("TilesDataController", CommonUtils.concatInt("startAppWidgetListening tiletype=", tileType));

            // The pending timer is cancelled even when the host turns out to be listening already,
            // so such a call still stops the scheduled Runnable.
            this.clearStopListeningTimer(tileType);
            WakeLockHolder dataProvider = (WakeLockHolder) this.hostWrapper;
            AppWidgetHost appWidgetHost = dataProvider.appWidgetHost;

            // The wrapper's listening flag blocks a second startListening call, and in that case
            // the result is false.
            if (appWidgetHost != null && !dataProvider.listening) {
                try {
                    appWidgetHost.startListening();
                    dataProvider.listening = true;
                    result = true;
                } catch (Exception e) {
                    FaceLog.logInfo("AppWidgetDataProvider",
                            CommonUtils.concatException("startAppWidgetListening Exception : ", e));

                }
            }
            return result;
        }
        return false;
    }

    /**
     * Starts configuration activity.
     *
     * @param activity  Context activity
     * @param tag       activity tag
     * @param startCode start code
     */
    @Override
    public void startConfigActivity(Activity activity, int tag, int startCode) {
        ((WakeLockHolder) this.hostWrapper).startConfig(activity, tag, startCode);
    }

    /**
     * Stops AppWidget listening for the specified tile type.
     *
     * @param tileType tile type
     * @return true if successful
     */
    @Override
    public boolean stopAppWidgetListening(int tileType) {


        // Uses the same initialized gate as startAppWidgetListening, so stopping an uninitialized
        // type returns false and leaves any timer pending.
        Boolean initialized = (Boolean) this.initializedTypes.getOrDefault(tileType, null);
        boolean isInit = initialized != null && initialized;
        boolean success = false;
        if (isInit) {

            FaceLog.debug("TilesDataController", CommonUtils.concatInt("stopAppWidgetListening tiletype=", tileType));

            // Any scheduled timer is cancelled before the host is asked to stop.
            this.clearStopListeningTimer(tileType);
            WakeLockHolder dataProvider = (WakeLockHolder) this.hostWrapper;
            AppWidgetHost appWidgetHost = dataProvider.appWidgetHost;

            // Stops only when a host exists and the wrapper records it as listening; the flag is
            // cleared only after stopListening returns normally.
            if (appWidgetHost != null && dataProvider.listening) {
                try {
                    appWidgetHost.stopListening();
                    dataProvider.listening = false;
                    success = true;
                } catch (Exception e) {
                    FaceLog.logInfo("AppWidgetDataProvider",
                            CommonUtils.concatException("stopAppWidgetListening Exception : ", e));
                }
            }


        }
        return success;

    }

    /**
     * Terminates the specified tile type.
     *
     * @param i tile type
     */
    @Override
    public void terminate(int i) {


        // The executor is shared by all types, so terminating any one type leaves it shut down.
        // A later initializeAsync of any type then starts a new one.
        ClockLog.logDebugAt("TilesDataController",
                "terminate() type : " + i + ", " + this,
                LogLevel.IMPORTANT);
        if (!(executor.isShutdown())) {
            executor.shutdown();
        }
        TileConfigurationStore registry = this.tileRegistry;
        // Types 0 and 1 also unregister the registry's database observer; other types keep it.
        if (i == 0 || i == 1) {
            registry.tileDatabase.unregisterCallback(registry.observer);
        }

        // Removing the flag makes the listening methods return false for this type until it is
        // initialized again.
        this.initializedTypes.remove(Integer.valueOf(i));
        WakeLockHolder dataProvider = (WakeLockHolder) this.hostWrapper;

        // Both maps of the shared view cache are cleared, which drops cached entries for every
        // type, not only the one terminated.
        BridaVelController viewCache = BridaVelController.getInstance();
        Log.i("AppWidgetHostViewCache", "clearAll");
        ((HashMap) viewCache.primary).clear();
        ((HashMap) viewCache.secondary).clear();
        if (dataProvider.appWidgetHost != null) {

            int[] boundWidgetIds = dataProvider.getBoundWidgetIds();
            final String opPackageName = dataProvider.context.getOpPackageName();
            // Stale widget ids are deleted only for type 1, only when the op package name differs
            // from the literal, and only when the host reports bound ids.
            if (i == 1 && !"com.android.systemui".equals(opPackageName) && boundWidgetIds != null) {

                Uri uri = Uri.parse("content://com.samsung.android.app.clockpack.provider/complication_enabled_list");
                String enableList;
                // A null cursor, an empty result or any exception leaves the list as "", and then
                // every bound id is deleted below.
                try (Cursor cursor = dataProvider.context.getContentResolver().query(uri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        enableList = cursor.getString(cursor.getColumnIndex("complication_enabled_widget_ids"));
                    } else {
                        enableList = "";
                    }
                } catch (Exception e) {
                    enableList = "";
                }

                FaceLog.logInfo("AppWidgetDataProvider", StringUtils.concat(" terminate query enable widget  ", enableList));
                int count = boundWidgetIds.length;
                int index = 0;
                while (index < count) {


                    // The test is a substring match on the stored string: id 5 is kept when the
                    // list contains "15", and id 12 is deleted when the list holds only "1,2".
                    if (!enableList.contains(String.valueOf(boundWidgetIds[index]))) {

                        dataProvider.appWidgetHost.deleteAppWidgetId(boundWidgetIds[index]);
                    }

                    index = index + 1;
                }
            }

        }
    }

    /**
     * Unregister data changed callback for the specified tile type.
     *
     * @param tileType tile type
     * @param callback The data changed callback
     */
    @Override
    public void unregisterDataChangedCallback(int tileType, TilesDataController.OnDataChangedCallback callback) {
        synchronized (callbackLock) {
            CallbackMatchPredicate pred;
            // Nothing happens when the type has no list; otherwise every reference the code-1
            // predicate matches for this callback is removed.
            Collection callbacks = (List) this.dataChangedCallbacks.getOrDefault(tileType, null);
            if (callbacks != null) {
                pred = new CallbackMatchPredicate(1, callback);
                callbacks.removeIf(pred);
            }
        }

    }

    /**
     * Starts asynchronous initialization of a tile type, or only notifies callbacks if already initialized.
     *
     * @param tileType tile type
     * @param mode     ui mode
     */
    @Override
    public void initializeAsync(int tileType, int mode) {
        // The check and the write of the flag happen under stateLock, so two concurrent calls
        // cannot both submit a task.
        synchronized (stateLock) {
            Boolean initialized = (Boolean) this.initializedTypes.getOrDefault(tileType, null);
            if (initialized != null && initialized) {
                // For an initialized type, only the data-changed notification is posted, through
                // CallbackDispatcher code 1, and never in ui mode 3.
                if (mode != 3) {
                    ClockLog.logDebugAt("TilesDataController",
                            "initializeAsync() : Already initialized.Only send onDataChanged " + tileType, LogLevel.IMPORTANT);
                    postTileCallback(tileType, new CallbackDispatcher(1));
                }
            } else {
                ClockLog.logDebugAt("TilesDataController",
                        "initializeAsync() : run execute " + this + " , tileType " + tileType + " , "
                                + System.currentTimeMillis(), LogLevel.IMPORTANT);
                // terminate shuts the shared executor down, so a new one is built by
                // ServiceFactory code 2 before any work is submitted.
                if (this.executor.isShutdown()) {
                    this.executor = (ExecutorService) new ServiceFactory(2).get();
                }
                // The TileUpdateTask (code 1) runs on the executor with the type and mode.
                this.executor.execute(new TileUpdateTask(this, tileType, mode, 1));
                // The flag is set as soon as the task is submitted, before it runs, so a second
                // call meanwhile takes the notify-only path.
                this.initializedTypes.put(tileType, Boolean.TRUE);
            }
        }
    }

    /**
     * Update all visible and predefined tiles of specific type.
     *
     * @param i Updated Tile Type
     */
    @Override
    public void updateAllTiles(int i) {
        TileConfigurationStore registry = this.tileRegistry;
        // Visible tiles are requested first, then predefined ones; a tile in both lists is
        // requested once for each list.
        List visibleTiles = registry.getVisibleTiles(i);
        androidx.collection.SimpleArrayMap tiles = this.tilesById;
        if (visibleTiles != null) {
            Iterator iterator = visibleTiles.iterator();
            while (iterator.hasNext()) {
                TileInfo tileProvider = (TileInfo) iterator.next();
                TileHolder tileHolder = (TileHolder) tiles.getOrDefault(tileProvider.tileId, null);
                if (tileHolder != null) {
                    this.requestTileData(tileHolder);
                }
            }
        }
        List predefinedTiles;
        // Only the read of predefinedTiles is locked; requestTileData runs outside the registry
        // lock.
        synchronized (registry.lock) {
            predefinedTiles = registry.predefinedTiles.getOrDefault(i, null);
        }
        if (predefinedTiles != null) {
            Iterator iterator = predefinedTiles.iterator();
            while (iterator.hasNext()) {
                TileInfo tileProvider = (TileInfo) iterator.next();
                TileHolder tileHolder = (TileHolder) tiles.getOrDefault(tileProvider.tileId, null);
                if (tileHolder != null) {
                    this.requestTileData(tileHolder);
                }

            }

        }
    }

    /**
     * Invalidates and refreshes visible widget view.
     *
     * @param i  tile type
     * @param i2 specific tile ID
     */
    @Override
    public void invalidateVisibleWidgetView(int i, int i2) {
        final Runnable runnable;
        // Posts a TileUpdateTask with code 0 to the handler rather than the executor, passing the
        // tile id where initializeAsync passes the mode.
        runnable = new TileUpdateTask(this, i, i2, 0);
        this.handler.post(runnable);
    }

    /**
     * Checks if tile is enabled.
     *
     * @param tileType tile type
     * @param tileId   tile ID
     * @return true if enabled
     */
    @Override
    public boolean isEnableTile(int tileType, int tileId) {
        boolean contains;
        TileConfigurationStore tcs = this.tileRegistry;

        // The provider is looked up outside the registry lock; an unknown tile id gives null,
        // which the visible list is then searched for.
        final AbstractTileItem tileProvider = this.findTileProvider(tileId);
        synchronized (tcs.lock) {
            List visibleList = tcs.getVisibleTiles(tileType);
            if (visibleList != null) {
                // The check uses the list's contains, that is, equals on providers; a missing
                // visible list counts as not enabled.
                contains = visibleList.contains(tileProvider);
            } else {
                contains = false;
            }
            return contains;
        }

    }

    /**
     * Move available tile to specific position.
     *
     * @param tileType      tile type
     * @param targetIndex   target index where tile will be moved
     * @param draggedTileId tile ID of the tile being dragged
     * @return always false
     */
    @Override
    public boolean moveAvailableTile(int tileType, int targetIndex, int draggedTileId) {
        boolean success = false;
        final AbstractTileItem tileProvider = this.findTileProvider(draggedTileId);
        // An unknown tile id returns false before the registry lock is taken.
        if (tileProvider == null) {
            return false;
        }
        TileConfigurationStore tcs = this.tileRegistry;
        synchronized (tcs.lock) {
            List availableList = tcs.availableTiles.getOrDefault(tileType, null);
            FaceLog.logInfo("TileConfigurationStore", " moveAvailableTile " + tileType + " , " + tcs + " , provider " + ((TileInfo) tileProvider).providerName);
            if (availableList != null && (availableList.contains(tileProvider))) {
                // The tile is removed first, so targetIndex counts positions in the shortened
                // list. Example: [A, B, C] moving A to 2 gives [B, C, A].
                availableList.remove(tileProvider);

                availableList.add(targetIndex, tileProvider);
                // The new order is written to the database as a string before saveTiles stores the
                // tiles for the type.
                tcs.tileDatabase.writeAvailableTiles(TileConfigurationStore.toTileString(availableList));
                tcs.saveTiles(tileType, true);

                success = true;
            }
        }
        // Callbacks are notified with TileActionConsumer code 2 only after the registry lock has
        // been released.
        if (success) {
            tcs.notifyCallbacks(new TileActionConsumer(tileType, 2));
        }
        return false;
    }

    /**
     * Move visible tile to another visible tile.
     *
     * @param tileType     tile type
     * @param targetIndex  target visible tile index
     * @param sourceTileId tile ID of the tile being moved
     * @return true if successful
     */
    @Override
    public boolean moveVisibleTile(int tileType, int targetIndex, int sourceTileId) {
        boolean moveSuccess = false;

        AbstractTileItem tileProvider = this.findTileProvider(sourceTileId);
        if (tileProvider == null) {
            return false;
        }
        TileConfigurationStore tcs = this.tileRegistry;
        synchronized (tcs.lock) {
            final List visibleList = tcs.visibleTiles.getOrDefault(tileType, null);

            // The target is the visible tile at targetIndex; an index at or past the visible list
            // size leaves everything unchanged.
            if (visibleList != null && targetIndex < visibleList.size()) {
                AbstractTileItem visibleProvider = (AbstractTileItem) visibleList.get(targetIndex);
                if (!tileProvider.equals(visibleProvider)) {
                    final List availableList = tcs.availableTiles.getOrDefault(tileType, null);
                    // Both tiles must be in the available list; the move is done there, and the
                    // visible list itself is not reordered.
                    if (availableList != null && availableList.contains(visibleProvider) && availableList.contains(tileProvider)) {

                        // The target's index is taken before the source is removed. Example:
                        // available [A, B, C, D] with source A and target C gives [B, C, A, D],
                        // while source D and target B gives [A, D, B, C].
                        int sourceAvailableIndex = availableList.indexOf(visibleProvider);
                        availableList.remove(tileProvider);

                        availableList.add(sourceAvailableIndex, tileProvider);
                        tcs.tileDatabase.writeAvailableTiles(TileConfigurationStore.toTileString(availableList));
                        tcs.saveTiles(tileType, true);

                        moveSuccess = true;
                    }
                }
            }
        }
        // Callbacks get TileActionConsumer code 3 outside the lock, and only after a successful
        // move.
        if (moveSuccess) {
            tcs.notifyCallbacks(new TileActionConsumer(tileType, 3));
        }
        return moveSuccess;
    }

    /**
     * Enable tile by force.
     *
     * @param tileType tile type
     * @param tileId   tile ID
     * @param widgetId widget ID
     * @return widget ID
     */
    @Override
    public int enableTileByForce(int tileType, int tileId, int widgetId) {
        TileHolder tileHolder;
        final androidx.collection.SimpleArrayMap tilesMap = this.tilesById;
        tileHolder = (TileHolder) tilesMap.getOrDefault(tileId, null);
        if (tileHolder != null) {
            final AbstractTileItem item = tileHolder.provider;
            // The holder's kind must equal tileType; the bound id is whatever bindWidget returns
            // for the given widget id.
            if (((TileInfo) item).kind == tileType) {
                return ((WakeLockHolder) this.hostWrapper).bindWidget(widgetId, item);
            }
        }
        // Integer.MIN_VALUE is returned when the tile id is unknown or its kind differs from
        // tileType.
        return -2147483648;
    }

    /**
     * Enables dynamic tile.
     *
     * @param tileType      tile type
     * @param componentName tile component name
     * @return true if successful
     */
    @Override
    public boolean enableDynamicTile(int tileType, String componentName) {
        boolean isVisible = false;
        Collection dynamicTiles = this.tileRegistry.getDynamicTiles(tileType);
        FaceLog.logInfo("TilesDataController", "enableDynamicTile " + componentName + ", " + dynamicTiles);

        if (dynamicTiles != null) {
            final Predicate filterPredicate;
            // TileMatchPredicate code 6 picks the dynamic tile for the component name; the first
            // one findAny yields is used.
            filterPredicate = new TileMatchPredicate(componentName, 6);

            final AbstractTileItem targetTile;
            targetTile = (AbstractTileItem) dynamicTiles.stream().filter(filterPredicate).findAny().orElse(null);

            TileConfigurationStore registry = this.tileRegistry;
            synchronized (registry.lock) {
                final List visibleList = registry.visibleTiles.getOrDefault(tileType, null);
                if (targetTile != null && visibleList != null) {
                    ClockLog.logWithLevel("TileConfigurationStore",
                            " enableDynamicTile visible list  " + visibleList.size() + " , " + targetTile,
                            LogLevel.IMPORTANT);
                    // An already visible tile is not added again, and in that case the method
                    // returns false.
                    if (!visibleList.contains(targetTile)) {
                        visibleList.add(targetTile);

                        // The tile is appended to the visible list, recorded through
                        // addVisibleEntry, written as an enable string and its visible order
                        // saved, all under the registry lock.
                        registry.addVisibleEntry(tileType, targetTile);
                        registry.tileDatabase.writeEnableTiles(TileConfigurationStore.toTileString(visibleList));
                        registry.saveVisibleOrder(tileType);

                        isVisible = true;
                    }
                }
            }
            // TileAddedConsumer code 2 with the added tile is sent to callbacks after the lock is
            // released.
            if (isVisible) {
                final Consumer consumer2Param;
                consumer2Param = new TileAddedConsumer(tileType, 2, targetTile);
                registry.notifyCallbacks(consumer2Param);
            }
            return isVisible;
        } else {
            return false;
        }
    }

    /**
     * Enables a tile by its component name.
     *
     * @param tileType      tile type
     * @param componentName tile component name
     * @return true if successful
     */
    @Override
    public boolean enableTile(int tileType, String componentName) {
        List availableTiles;
        TileConfigurationStore registry = this.tileRegistry;
        availableTiles = registry.getPredefinedTiles(tileType);
        if (availableTiles != null) {
            // Searches the predefined list with TileMatchPredicate code 9; when nothing matches,
            // null is passed on and enableTileEntry decides the result.
            final Predicate predicate = new TileMatchPredicate(componentName, 9);
            final AbstractTileItem targetTile = (AbstractTileItem) availableTiles.stream()
                    .filter(predicate)
                    .findAny()
                    .orElse(null);
            boolean result = registry.enableTileEntry(tileType, targetTile);
            return result;
        } else {
            return false;
        }
    }

    public boolean canShowTiles() {
        SettingsHelper helper = this.settingsHelper;
        // Tiles are hidden while any one of the three settings is on; each visible-tile getter
        // below checks this first.
        return !helper.isEmergencyMode() && !helper.isUltraPowerSaving() && !helper.isMinimalBatteryUse();
    }

    /**
     * Gets the visible tile content at the specified index.
     *
     * @param tType the type of tile to retrieve
     * @param index the index of the tile in the visible list
     * @return the tile content at the specified index, or null if out of bounds
     */
    @Override
    public ITileContent getVisibleTileContent(int tType, int index) {
        if (!(this.canShowTiles())) {
            return null;
        }
        else
        {
            List list = this.tileRegistry.getVisibleTiles(tType);

            if (list != null) {

                // An index at or past the list size returns null; so do a missing list and a tile
                // without a holder.
                if (list.size() <= index) {
                    return null;
                }
                else
                {

                    Object provider = list.get(index);
                    TileInfo impl = (TileInfo) provider;
                    TileHolder tile = (TileHolder) this.tilesById.getOrDefault(impl.tileId, null);
                    if (tile != null) {
                        return tile.getContent();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns all visible tile contents for the specified tile type.
     *
     * @param tType tile type
     * @return list of visible tile contents
     */
    @Override
    public List getVisibleTileContents(int tType) {

        ArrayList resultList = new ArrayList();
        if (this.canShowTiles() == false) {
            // When tiles cannot be shown, an empty list is returned, not null.
            return resultList;
        }

        // Type 1 is answered from widgetTileList and the widget-bound holders instead of the
        // registry's visible list; ids without a holder are skipped.
        if (tType == 1) {
            ArrayList widgetContents = new ArrayList();
            this.widgetTileList.forEach(widgetId -> {
                TileHolder holder = (TileHolder) this.tilesByWidgetId.getOrDefault(widgetId, null);
                if (holder != null) {
                    widgetContents.add(holder.getContent());
                }
            });
            return widgetContents;
        }

        List tiles = this.tileRegistry.getVisibleTiles(tType);
        FaceLog.logInfo("TilesDataController", "getVisibleTileContents " + tiles);

        // A missing visible list gives an empty list here, unlike getInVisibleTileContents, which
        // returns null.
        if (tiles == null) {
            return new ArrayList();
        }

        ArrayList contentList = new ArrayList();
        Iterator iterator = tiles.iterator();
        while (iterator.hasNext()) {
            Object tileProvider = iterator.next();
            TileInfo impl = (TileInfo) tileProvider;
            TileHolder tile = (TileHolder) this.tilesById.getOrDefault(impl.tileId, null);
            if (tile != null) {
                contentList.add(tile.getContent());
            }
        }

        return contentList;
    }

    /**
     * Returns index of visible tile
     *
     * @param type tile type
     * @param id   tile ID
     * @return visible tile index or -1 if not found
     */
    @Override
    public int getVisibleTileIndex(int type, int id) {
        // Returns -1 when tiles cannot be shown, when the id has no holder, when the type has no
        // visible list, or when the tile is not in it.
        if (!(this.canShowTiles())) {
            return -1;
        }

        final TileHolder tileHolder = (TileHolder) this.tilesById.getOrDefault(id, null);
        if (tileHolder != null) {

            TileConfigurationStore tcs = this.tileRegistry;
            final AbstractTileItem provider = tileHolder.provider;
            synchronized (tcs.lock) {

                int visibleTileIndex = -1;
                final List tileProviders = tcs.visibleTiles.getOrDefault(type, null);

                if (tileProviders == null) {
                    FaceLog.logWarning("TileConfigurationStore", "getAvailableTileIndex tile provider list is null");
                } else {
                    // The position is found with indexOf, so it is the first entry that equals the
                    // holder's provider.
                    visibleTileIndex = tileProviders.indexOf(provider);
                }
                return visibleTileIndex;

            }
        }
        return -1;
    }

    /**
     * Returns list of visible tile provider as string list.
     *
     * @param tType tile type
     * @return visible tile provider list
     */
    @Override
    public String getVisibleTileList(int tType) {

        final Collection listWrapper = tileRegistry.getVisibleTiles(tType);
        if (listWrapper != null) {
            // Component names are joined with commas in visible order, like getAvailableTileList;
            // a missing list gives null.
            String result = (String) listWrapper.stream().map(tile -> ((TileInfo) tile).componentName).collect(Collectors.joining(","));
            return result;
        }
        return null;
    }

    /**
     * Returns size of visible tiles.
     *
     * @param tType tile type
     * @return number of visible tiles or 0 if cannot show tiles
     */
    @Override
    public int getVisibleTilesSize(int tType) {


        int size = 0;

        // Returns 0 while tiles cannot be shown, even when the registry counts visible tiles.
        if (this.canShowTiles() == false) {
            return size;
        }
        TileConfigurationStore tcs = this.tileRegistry;
        size = tcs.countVisibleTiles(tType);
        return size;
    }

    /**
     * Finds or creates the widget-bound content for the tile data and updates its view.
     *
     * @param content tile data
     * @return tile content or null
     */
    public WidgetTileContent applyTileContent(TileData content) {
        WidgetTileContent widgetContent;

        // Finding or creating the widget-bound holder happens under stateLock, so two calls for
        // one widget id cannot create two holders.
        synchronized (stateLock) {
            androidx.collection.SimpleArrayMap tiles = this.tilesById;
            Integer tileKey = content.tileId;
            widgetContent = null;
            TileHolder value = (TileHolder) tiles.getOrDefault(tileKey, null);

            // A holder already filed under the widget id is reused, and the tile id lookup is then
            // ignored.
            if (this.tilesByWidgetId.containsKey(content.widgetId)) {
                widgetContent = ((TileHolder) this.tilesByWidgetId.getOrDefault(content.widgetId, null)).getContent();
            } else if (value != null) {
                // Otherwise a new holder is built from the tile's provider and filed under the
                // widget id, and its content takes that widget id.
                TileHolder widgetHolder = new TileHolder(value.provider);
                this.tilesByWidgetId.put(content.widgetId, widgetHolder);
                widgetContent = widgetHolder.getContent();
                widgetContent.setWidgetId(content.widgetId);
            }

        }
        // The view is updated outside the lock. When neither holder exists, null is returned and
        // no view is touched.
        if (widgetContent != null) {
            // 4 and 0 are View.INVISIBLE and View.VISIBLE
            widgetContent.updateWidgetContentView(content.hidden ? 4 : 0, content.hostView);
        }
        return widgetContent;

    }

    @Override
    public void updateTile(int tileType, int tileId) {
        final TileHolder tileHolder = (TileHolder) this.tilesById.getOrDefault(tileId, null);
        // Data is requested only when a holder exists and its kind matches the given type;
        // otherwise the call does nothing.
        if (tileHolder != null && ((TileInfo) tileHolder.provider).kind == tileType) {
            this.requestTileData(tileHolder);
        }
    }

    @Override
    public void changeHostIds(int[] targetWidgetIds, int palleteId) {
        TileHolder tileHolder;
        int widgetId;
        WakeLockHolder dataProvider = (WakeLockHolder) this.hostWrapper;
        // The wrapper updates the host ids before any view is reattached below.
        dataProvider.updateHostIds(targetWidgetIds, palleteId);
        androidx.collection.SimpleArrayMap tilesByWidgetId = this.tilesByWidgetId;

        int length = targetWidgetIds.length;
        int i = 0;
        while (i < length) {

            widgetId = targetWidgetIds[i];
            // Ids without a widget-bound holder are skipped, as are holders whose first view is
            // not an AppWidgetHostView.
            tileHolder = (TileHolder) tilesByWidgetId.getOrDefault(widgetId, null);
            if (tileHolder != null) {

                View content = tileHolder.getContent().getContent(0);
                if (content instanceof AppWidgetHostView) {
                    AppWidgetHostView hostView = (AppWidgetHostView) content;
                    ReflectionHelper reflection;
                    // The reflection helper is a lazily created singleton; creating and reading it
                    // under the class lock gives concurrent callers the same instance.
                    synchronized (HostReflection.class) {
                        if (HostReflection.instance == null) {
                            HostReflection.instance = new HostReflection();
                        }
                        reflection = HostReflection.instance;
                    }
                    AppWidgetHost appWidgetHost = dataProvider.appWidgetHost;
                    HashMap classCache = reflection.classCache;
                    // The listener class is cached after the first successful lookup; a null
                    // lookup is not cached, so it is looked up again on the next call.
                    Class listenerClass = (Class) classCache.get("android.appwidget.AppWidgetHost$AppWidgetHostListener");
                    if (listenerClass == null) {
                        listenerClass = ReflectionHelper.findClass("android.appwidget.AppWidgetHost$AppWidgetHostListener");
                        if (listenerClass != null) {
                            classCache.put("android.appwidget.AppWidgetHost$AppWidgetHostListener", listenerClass);
                        }
                    }
                    // Calls the host's setListener(int, listener) reflectively with the widget id
                    // and the existing host view, so that view keeps receiving that widget's
                    // updates.
                    reflection.invoke(appWidgetHost, "setListener", new Class[]{int.class, listenerClass}, widgetId, hostView);
                }

            }

            i = i + 1;
        }

    }

    @Override
    public void updatePackageChangeData(int i, int changeType, String packageName) {
        final String reinit = "com.samsung.android.app.aodservice";
        // Change type 4 acts only for the one literal package and does so at once; every other
        // change type is handed to a PackageChangeTask posted 1000 ms later.
        if (changeType == 4) {
            final boolean samePackage = reinit.equals(packageName);
            if (samePackage) {
                // The settings are reloaded and the databases cleared before the holders are
                // dropped, so the setup that follows reads fresh data.
                SettingsKeys.lock.reload();
                this.tileRegistry.tileDatabase.clearDatabases();

                // Both holder maps are cleared for all types, although only type i is set up again
                // below.
                this.tilesById.clear();
                this.tilesByWidgetId.clear();
                // The flag is removed first so initializeAsync takes its executor path instead of
                // only sending a notification.
                this.initializedTypes.remove(Integer.valueOf(i));
                this.initializeAsync(i, 0);
            }

        } else {
            Handler postHandler = this.handler;
            Runnable task = new PackageChangeTask(this, i, changeType, packageName);
            long delay = 1000L;
            postHandler.postDelayed(task, delay);
        }

    }

    /**
     * Enables a specific tile by its ID.
     *
     * @param tType tile type
     * @param id    tile ID
     * @return true if successful
     */
    @Override
    public boolean enableTile(int tType, int id) {
        // An unknown id passes null to enableTileEntry, which decides the result.
        return tileRegistry.enableTileEntry(tType, findTileProvider(id));
    }

    /**
     * Disables a specific tile by its ID.
     *
     * @param tType tile type
     * @param id    tile ID
     * @return true if successful
     */
    @Override
    public boolean disableTile(int tType, int id) {
        // As with enableTile, an unknown id passes null, here to disableTileEntry.
        return tileRegistry.disableTileEntry(tType, findTileProvider(id));
    }

    /**
     * Disables a tile by its component name, looking in the available tiles first and then in the dynamic tiles.
     *
     * @param tType         tile type
     * @param componentName tile component name
     * @return true if successful
     */
    @Override
    public boolean disableTile(int tType, String componentName) {
        Collection available = this.tileRegistry.getPredefinedTiles(tType);
        Collection dynamic = this.tileRegistry.getDynamicTiles(tType);
        // When the predefined list is missing, false is returned without looking in the dynamic
        // tiles.
        if (available == null) {
            FaceLog.debug("TilesDataController", StringUtils.concat("disableTile: not exist tileProvider ", componentName));
            return false;
        }
        else
        {
            Stream stream = available.stream();
            // The predefined list is searched with TileMatchPredicate code 7, and the dynamic list
            // with code 8 only when that search finds nothing.
            Predicate filter = new TileMatchPredicate(componentName, 7);
            Stream filteredStream = stream.filter(filter);
            AbstractTileItem tileInfo = (AbstractTileItem) filteredStream.findAny().orElse(null);
            if (tileInfo == null && dynamic != null) {

                stream = dynamic.stream();
                filter = new TileMatchPredicate(componentName, 8);
                tileInfo = (AbstractTileItem) stream.filter(filter).findAny().orElse(null);

            }
            if (tileInfo != null) {

                // The first match found is disabled through the registry, which decides the
                // result.
                return this.tileRegistry.disableTileEntry(tType, tileInfo);
            }

            FaceLog.debug("TilesDataController", StringUtils.concat("disableTile: not exist tileProvider ", componentName));
            return false;
        }
    }

    @Override
    public void updateAppWidgetOption(int widgetId, Bundle options) {
        WakeLockHolder dataProvider = (WakeLockHolder) this.hostWrapper;
        // The options are passed to the AppWidgetManager as given, with no category added.
        dataProvider.appWidgetManager.updateAppWidgetOptions(widgetId, options);

    }

    @Override
    public void updateAppWidgetOption(int hostType, int widgetId, Bundle options) {
        WakeLockHolder dataProvider = (WakeLockHolder) this.hostWrapper;
        // Host type 0 sets category bit 2 and type 1 sets 8192 (0x2000), the bits dump prints as
        // keyguard and complication. Other types leave the bundle alone; the caller's bundle is
        // modified in place.
        if (hostType == 0) {
            options.putInt("appWidgetCategory", 2);
        } else if (hostType == 1) {
            options.putInt("appWidgetCategory", 8192);
        }
        dataProvider.appWidgetManager.updateAppWidgetOptions(widgetId, options);
    }

    @Override
    public void updateAppWidgetColor(int widgetId, int color) {
        androidx.collection.SimpleArrayMap tilesByWidgetIdMap = this.tilesByWidgetId;

        // Nothing happens when the widget id has no holder or when the holder's first view is
        // null.
        if (tilesByWidgetIdMap.getOrDefault(widgetId, null) != null) {

            View content = ((TileHolder) tilesByWidgetIdMap.getOrDefault(widgetId, null)).getContent().getContent(0);
            if (content != null) {

                ClockLog.logWithLevel("TilesDataController", " updateAppWidgetColor view : " + content + " , color " + color, LogLevel.IMPORTANT);

                Class<?> cls = AppWidgetHostView.class;
                Method[] methods = cls.getDeclaredMethods();
                // Scans the declared methods of AppWidgetHostView for one with this name and calls
                // it on the view with the color.
                for (Method method : methods) {
                    method.setAccessible(true);
                    if ("hidden_semSetComplicationColor".equals(method.getName())) {
                        try {
                            method.invoke(content, color);
                        } catch (Exception e) {
                            ClockLog.logInfo("TilesDataController", " error " + e.getMessage());
                        }

                        // Returns after the first method with that name, whether or not the call
                        // succeeded; when no method matches, the loop ends with no effect.
                        return;
                    }
                }
            }
        }
    }
}
