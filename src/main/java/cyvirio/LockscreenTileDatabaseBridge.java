/*
 * Stores the lock screen tile lists (available tiles, enabled tiles and enabled widget ids) as
 * strings in a SettingListProvider and tells registered TileCallbacks of changes. Reads reload the
 * stored setting first; writes save it, and enabled-list and id writes then notify
 * LockContentProvider. Callbacks are kept as weak references in a list guarded by lock; the first
 * registration starts four observers, and removing the last entry stops them. Those observers end
 * in dispatchTileUpdate.
 */
package cyvirio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import app.welvavik.wiring.CallbackDispatcher;
import app.welvavik.wiring.TileCallback;
import app.list.ListProvider;
import app.sticker.StickerTypePredicate;
import velmeria.SettingData;
import velmeria.SettingListProvider;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.provider.LockContentProvider;

import collect.FontMapFunction;

import observer.ContentChangeObserver;

import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public final class LockscreenTileDatabaseBridge implements TileDatabaseBridge {
    /** The provider's lock settings, under which both tile lists are kept. */
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings");
    public static final Uri AVAILABLE_LIST_URI;
    public static final Uri ENABLED_LIST_URI;
    public static final Uri[] POWER_SAVING_URIS;
    public final TileSettingsObserver availableListObserver;
    /**
     * Holds WeakReference entries of TileCallback; read and changed only while holding lock.
     */
    public final ArrayList callbacks;
    public final ContentChangeObserver contentObserver;
    public final Context context;
    public final TileSettingsObserver enableListObserver;
    public final ListProvider logger;
    public final Object lock;
    /**
     * True while the four observers are registered; read and changed only under lock.
     */
    public boolean observing;
    public final TileSettingsObserver powerSavingObserver;
    public final SettingsHelper settingsHelper;
    public final SettingListProvider tileStore;

    static {
        Uri parse = Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/complication_available_list");
        AVAILABLE_LIST_URI = parse;
        Uri parse2 = Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/complication_enabled_list");
        ENABLED_LIST_URI = parse2;
        POWER_SAVING_URIS = new Uri[]{Settings.System.getUriFor("ultra_powersaving_mode"), Settings.System.getUriFor("emergency_mode"), Settings.System.getUriFor("minimal_battery_use")};
    }

    public LockscreenTileDatabaseBridge(Context context, SettingsHelper settingsHelper, SettingListProvider settingListProvider, ListProvider listProvider) {
        this.lock = new Object();
        this.observing = false;
        this.callbacks = new ArrayList();
        this.enableListObserver = new TileSettingsObserver(this, 0);
        this.availableListObserver = new TileSettingsObserver(this, 1);
        this.powerSavingObserver = new TileSettingsObserver(this, 2);
        // new Handler() takes the calling thread's Looper and throws if there is none, so this
        // constructor must run on a Looper thread.
        this.contentObserver = new ContentChangeObserver(this, new Handler(), 5);
        this.context = context;
        this.settingsHelper = settingsHelper;
        this.tileStore = settingListProvider;
        this.logger = listProvider;
    }

    @Override // cyvirio.TileDatabaseBridge
    public final boolean isDefaultVisibleTileData() {
        // logger.onStop is called whatever the result, besides the call readEnableTiles makes for
        // an empty list; after writeEnableTiles("") stores a single space, this returns false.
        String readEnableTiles = readEnableTiles();
        this.logger.onStop();
        return readEnableTiles.equals("");
    }

    @Override // cyvirio.TileDatabaseBridge
    public final void clearDatabases() {
        SettingListProvider settingListProvider = this.tileStore;
        SettingData allList = settingListProvider.getAllList();
        Objects.requireNonNull(allList);
        allList.setValue("").saveToPrefs();
        SettingData enabledList = settingListProvider.getEnabledList();
        Objects.requireNonNull(enabledList);
        enabledList.setValue("").saveToPrefs();
        SettingData enabledIdList = settingListProvider.getEnabledIdList();
        Objects.requireNonNull(enabledIdList);
        enabledIdList.setValue("").saveToPrefs();
        LockContentProvider.notifyComplicationEnabledListChange(this.context);
    }

    @Override // cyvirio.TileDatabaseBridge
    public final String readEnableTiles() {
        SettingData enabledList = this.tileStore.getEnabledList();
        Objects.requireNonNull(enabledList);
        enabledList.reload();
        String str = (String) enabledList.getValue();
        // Null and empty both come back as an empty string and call logger.onStop; a single space,
        // as written by writeEnableTiles for empty input, is returned unchanged.
        if (str == null || str.isEmpty()) {
            this.logger.onStop();
            return "";
        }
        return str;
    }

    @Override // cyvirio.TileDatabaseBridge
    public final void registerCallback(TileCallback tileCallback) {
        // Check, add, prune and observer start all run under lock, so two threads cannot both add
        // one callback.
        synchronized (this.lock) {
            ArrayList arrayList = this.callbacks;
            // An identity match against an existing entry makes a second registration of the same
            // callback a no-op.
            if (arrayList.stream().map(new FontMapFunction(12)).anyMatch(new CallbackMatcher(tileCallback, 1))) {
                return;
            }
            // Only a weak reference is stored, so registration alone does not keep the callback
            // reachable.
            arrayList.add(new WeakReference(tileCallback));
            // Drops entries whose callbacks have been collected
            unregisterCallback(null);
            // Observers start with the first live entry; the widget host change URI is watched
            // together with its descendants.
            if (!this.observing) {
                this.context.getContentResolver().registerContentObserver(Uri.parse("content://com.samsung.android.app.clockpack.provider/complication_widget_host_change"), true, this.contentObserver);
                this.settingsHelper.registerCallback(this.enableListObserver, ENABLED_LIST_URI);
                this.settingsHelper.registerCallback(this.availableListObserver, AVAILABLE_LIST_URI);
                this.settingsHelper.registerCallback(this.powerSavingObserver, POWER_SAVING_URIS);
                this.observing = true;
            }
        }
    }

    @Override // cyvirio.TileDatabaseBridge
    public final void dump(PrintWriter printWriter) {
        // The tile reads below call the logger's onStart or onStop when their list is empty, so a
        // dump has that side effect.
        printWriter.println("");
        printWriter.println("    LockscreenTileDatabaseBridge");
        printWriter.print("        AllWidgetsList : ");
        printWriter.println(readAvailableTiles());
        printWriter.print("        EnableWidgetList : ");
        printWriter.println(readEnableTiles());
        printWriter.print("        EnableWidgetIds : ");
        printWriter.println(readEnableWidgetIds());
    }

    @Override // cyvirio.TileDatabaseBridge
    public final void writeEnableTiles(String str) {
        // Null or empty input is stored as a single space, keeping it apart from the empty value
        // that isDefaultVisibleTileData reads as default.
        if (str == null || str.isEmpty()) {
            str = " ";
        }
        SettingData enabledList = this.tileStore.getEnabledList();
        Objects.requireNonNull(enabledList);
        enabledList.setValue(str).saveToPrefs();
        LockContentProvider.notifyComplicationEnabledListChange(this.context);
    }

    @Override // cyvirio.TileDatabaseBridge
    public final void unregisterCallback(TileCallback tileCallback) {
        synchronized (this.lock) {
            // Mode 0 compares each weak reference's referent with the argument; passing null
            // removes only entries whose callback has been collected.
            this.callbacks.removeIf(new CallbackMatcher(tileCallback, 0));
            // Observers stop once no entry remains, and observing is cleared so the next
            // registration starts them again.
            if (this.callbacks.isEmpty() && this.observing) {
                this.context.getContentResolver().unregisterContentObserver(this.contentObserver);
                this.settingsHelper.unregisterCallback(this.enableListObserver);
                this.settingsHelper.unregisterCallback(this.availableListObserver);
                this.settingsHelper.unregisterCallback(this.powerSavingObserver);
                this.observing = false;
            }
        }
    }

    @Override // cyvirio.TileDatabaseBridge
    public final String readEnableWidgetIds() {
        SettingData enabledIdList = this.tileStore.getEnabledIdList();
        Objects.requireNonNull(enabledIdList);
        enabledIdList.reload();
        String str = (String) enabledIdList.getValue();
        Log.i("LockscreenTileDatabaseBridge", "readEnableWidgetIds  " + str);
        // Unlike the tile reads, an empty value is returned as is and only null is mapped to an
        // empty string; the logger is not called.
        if (str != null) {
            return str;
        }
        return "";
    }

    @Override // cyvirio.TileDatabaseBridge
    public final void writeEnableWidgetIds(String str) {
        Log.i("LockscreenTileDatabaseBridge", "writeEnableWidgetIds  " + str);
        SettingData enabledIdList = this.tileStore.getEnabledIdList();
        Objects.requireNonNull(enabledIdList);
        // Saved exactly as given, without the single-space substitution used for tiles.
        enabledIdList.setValue(str).saveToPrefs();
        LockContentProvider.notifyComplicationEnabledListChange(this.context);
    }

    @Override // cyvirio.TileDatabaseBridge
    public final boolean isDefaultAvailableTileData() {
        String readAvailableTiles = readAvailableTiles();
        // logger.onStart is called whatever the result, besides the call readAvailableTiles makes
        // for an empty list.
        this.logger.onStart();
        return readAvailableTiles.equals("");
    }

    @Override // cyvirio.TileDatabaseBridge
    public final String readAvailableTiles() {
        SettingData allList = this.tileStore.getAllList();
        Objects.requireNonNull(allList);
        allList.reload();
        String str = (String) allList.getValue();
        Log.i("LockscreenTileDatabaseBridge", "readAvailableTiles  " + str);
        if (str == null || str.isEmpty()) {
            this.logger.onStart();
            return "";
        }
        return str;
    }

    @Override // cyvirio.TileDatabaseBridge
    public final void writeAvailableTiles(String str) {
        Log.i("LockscreenTileDatabaseBridge", "writeAvailableTiles  " + str);
        SettingData allList = this.tileStore.getAllList();
        Objects.requireNonNull(allList);
        // Unlike the other writes, this one saves without notifying the content provider.
        allList.setValue(str).saveToPrefs();
    }

    public final void dispatchTileUpdate(CallbackDispatcher callbackDispatcher) {
        synchronized (this.lock) {
            // The lock stops other threads changing the list mid-walk; the dispatcher gets only
            // entries left after the map and filter.
            this.callbacks.stream().map(new FontMapFunction(13)).filter(new StickerTypePredicate(18)).forEach(callbackDispatcher);
        }
    }
}
