/*
 * Owns the page items shown by the widget and applies keyguard, style and state changes to their
 * pages. Built-in items come from two parallel arrays and external remote items from settings;
 * each item inflates its pages lazily per location. Refreshes funnel through refreshViews, which
 * defers reasons into a set while the keyguard is hidden unless forced or in LOCK_AMBIENT, and the
 * visibility callback replays them once it shows. pageState is shared: setPageState and
 * updateState change it, and getPage, getContentsPosition and setPageState create new pages with
 * it. A capped in-memory log records each event.
 */
package com.samsung.android.app.welvavik.pages;

import android.content.Context;
import android.graphics.Rect;
import android.os.Trace;
import android.util.ArrayMap;
import android.util.Log;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitorCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikBooleanConsumer;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikEventType;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.common.PageLocations;
import com.samsung.android.app.welvavik.manager.WelvaVikClockCallbackAdapter;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.pages.remoteview.RemoteViewsItem;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;
import app.reflection.ReflectionHelper;
import app.reflect2.SemWallpaperColorsReflector;
import app.sticker.StickerTypePredicate;
import app.welvavik.wiring.DispatchConsumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class WelvaVikPagesController {
    /**
     * Indexed together with pageLayouts: entry i names the item built from layout i, so both
     * arrays must keep the same order; the constructor reads exactly the first four of each.
     */
    public static final String[] pageNames = {
            "servicebox_clock",
            "servicebox_music",
            "servicebox_calendar",
            "servicebox_alarm"
    };
    public static final int[] pageLayouts = {
            R.layout.welvavik_clock_page,
            R.layout.welvavik_music_page,
            R.layout.welvavik_today_page,
            R.layout.welvavik_alarm_page
    };
    public int orientation;
    /**
     * Keyed by page name; built-in items use the plain names and external items use the whole
     * settings string including the '#'.
     */
    public final ArrayMap<String, PageItem> pageItems = new ArrayMap();
    /**
     * Flags from the last two-argument updateStyle call; its bit 0x1 is compared with the next
     * call's flags.
     */
    public int styleFlags = 0;
    /**
     * Event types deferred while the keyguard is hidden; being a set, a reason repeated while
     * hidden is replayed once, in no fixed order.
     */
    public final HashSet<WelvaVikEventType> pendingRefreshReasons = new HashSet();
    public boolean refreshingPending = false;
    public final PluginKeyguardUpdateMonitorCallback keyguardUpdateCallback = new PluginKeyguardUpdateMonitorCallbackAdapter() {
        @Override
        public void onRefreshCarrierInfo() {
            addLog("onRefreshCarrierInfo()");
            Trace.beginSection("WelvaVikPagesController.#onRefreshCarrierInfo");
            forEachPage(new PageActionConsumer(13));
            Trace.endSection();
        }

        @Override
        public void onTimeChanged() {
            addLog("onTimeChanged()");
            Trace.beginSection("WelvaVikPagesController.#onTimeChanged");
            WelvaVikViewModel viewModel = widgetController.viewModel;
            // Time ticks are dropped, not deferred, when there is no view model or it reports the
            // keyguard state not visible.
            if (viewModel == null || !viewModel.isKeyguardStateVisible()) {
                Trace.endSection();
                return;
            }
            refreshViewsByReason(WelvaVikEventType.ON_TIME_TICK);
            Trace.endSection();
        }

        @Override
        public void onLockDisabledChanged() {
            addLog("onLockDisabledChanged()");
            if (!FeatureFlags.CALENDAR_DISABLED) {
                calendarManager.handleCalendarUpdated();
            }
        }

        @Override
        public void onLockModeChanged() {
            addLog("onLockModeChanged()");
            Trace.beginSection("WelvaVikPagesController.#onLockModeChanged");
            forEachPage(new PageActionConsumer(15));
            if (!FeatureFlags.CALENDAR_DISABLED) {
                calendarManager.handleCalendarUpdated();
            }
            Trace.endSection();
        }

        @Override
        public void onKeyguardVisibilityChanged(boolean showing) {
            addLog("onKeyguardVisibilityChanged() showing = " + showing);
            Trace.beginSection("WelvaVikPagesController.#onKeyguardVisibilityChanged " + showing);
            // Forced, so this refresh runs even though the keyguard may be hidden, with showing
            // passed on as the extra argument.
            refreshViews(WelvaVikEventType.VISIBILITY_CHANGED, true, showing);
            if (showing) {
                // Replay the refreshes that were deferred while the keyguard was hidden
                if (!pendingRefreshReasons.isEmpty() && !refreshingPending) {
                    addLog("onKeyguardVisibilityChanged() pending refresh count = " + pendingRefreshReasons.size());
                    refreshingPending = true;
                    pendingRefreshReasons.forEach(new PageUpdater(WelvaVikPagesController.this, 1));
                    // The set is emptied after the replay, so the next show starts with no
                    // backlog.
                    pendingRefreshReasons.clear();
                    refreshingPending = false;
                }
            } else {
                // On hide, every non-null item gets action 7 first, then every cached page gets
                // action 14 and then action 0, in that order.
                pageItems.values().stream().filter(new PageFilter(0)).forEach(new PageActionConsumer(7));
                forEachPage(new PageActionConsumer(14));
                forEachPage(new PageActionConsumer(0));
            }
            Trace.endSection();
        }
    };
    public final WelvaVikClockCallbackAdapter reshowTask = new WelvaVikClockCallbackAdapter(1, this);
    public final PluginSystemUIWidgetCallback widgetCallback = new PluginSystemUIWidgetCallback() {
        @Override
        public void updateStyle(int flags) {
        }

        @Override
        public void updateStyle(int flags, Object colors) {
            addLog("updateStyle() flag = " + Integer.toHexString(flags));
            Trace.beginSection("WelvaVikPagesController.#updateStyle" + Integer.toHexString(flags));
            // isStyleChanged records whether an earlier step of this call already refreshed for a
            // style change, and is passed on to the shadow and white-background refreshes.
            boolean isStyleChanged = false;
            // CLOCK_STYLE_CHANGED is sent only when open theme is supported and bit 0x1 was set in
            // the previous flags but is clear now; for example 0x1 then 0x0 triggers it, while 0x0
            // then 0x1 does not.
            if (statusViewCallback.isOpenThemeSupported()) {

                if ((flags & 1) == 0) {
                    if ((styleFlags & 1) != 0) {
                        refreshViewsByReason(WelvaVikEventType.CLOCK_STYLE_CHANGED);
                    }
                }
            }
            // Bit 0x400 reads the colour theme for the location given for "top" from the colors
            // object by reflection and passes it as the refresh argument.
            if ((flags & 1024) != 0) {
                ReflectionHelper reflectionHelper = SemWallpaperColorsReflector.getInstance();
                int colorTheme = ReflectionHelper.toInt(reflectionHelper.invokeMethod(colors, "getColorThemeColor", new Class[]{long.class}, PageLocations.locationOf("top")));
                isStyleChanged = true;
                Log.d("WelvaVikPagesController", "colorTheme " + colorTheme);
                refreshViews(WelvaVikEventType.COLOR_THEME_CHANGED, false, colorTheme);
            }
            if ((flags & 2) != 0) {
                isStyleChanged= true;
                refreshViews(WelvaVikEventType.ADAPTIVE_COLOR_CHANGED,false);
            }
            // The shadow refresh receives isStyleChanged as left by the 0x400 and 0x2 steps; the
            // flag is then set for the white-background refresh below.
            if ((PageLocations.FLAG_LOW & flags) != 0 ) {
                refreshViews(WelvaVikEventType.SHADOW_CHANGED, false, isStyleChanged);
                isStyleChanged= true;
            }
            // whiteBgTop is toggled only when the wallpaper utility disagrees with the cached
            // value, so each change produces one refresh.
            if (whiteBgTop != wallpaperUtils.isWhiteKeyguardWallpaper(wallpaperKey)) {
                addLog("updateStyle() isWhiteBgTop = " + whiteBgTop + " -> " + !whiteBgTop);
                whiteBgTop = !whiteBgTop;
                refreshViews(WelvaVikEventType.WHITE_BG_CHANGED, false, isStyleChanged);
            }
            if (styleFlags != flags) {
                styleFlags = flags;
            }
            Trace.endSection();
        }
    };
    public final PluginKeyguardStatusView.Callback statusViewCallback;
    public final WelvaVikCalendarManager calendarManager;
    public boolean whiteBgTop;
    public final Context context;
    public final WelvaVikController widgetController;
    public final PluginSystemUIWallpaperUtils wallpaperUtils;
    public String wallpaperKey;
    public final WelvaVikClockProvider clockProvider;
    public final PluginKeyguardUpdateMonitor keyguardUpdateMonitor;
    public final RuneWrapper runeWrapper;

    /**
     * Current lockscreen state; setPageState and updateState replace it.
     */
    public PageState pageState = PageState.EXPAND;

    /**
     * Keeps the most recent 300 entries, each prefixed with a month-day time stamp.
     */
    public final ArrayList<String> logEntries = new ArrayList<>();
    public final SimpleDateFormat logDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    public final void addLog(String log) {
        Log.d("WelvaVikPagesController", log);
        logEntries.add(logDateFormat.format(new Date(System.currentTimeMillis())) + " " + log);
        // Adding a 301st entry removes the oldest, so the size stays at 300.
        if (logEntries.size() > 300) {
            logEntries.remove(0);
        }
    }

    public final void forEachMappedPage(PageItemMapper pageMapper, Consumer pageAction) {
        // Maps each item through the given mapper, which may create pages, then drops nulls before
        // running the action.
        pageItems.values().stream().map(pageMapper).filter(new PageFilter(1)).forEach(pageAction);
    }

    public final void forEachPage(Consumer pageAction) {
        try {
            // Kind 4 flattens each item's cached pages, so only pages already inflated are visited
            // and none are created; a ConcurrentModificationException during the walk is logged
            // and the remaining pages are skipped.
            pageItems.values().stream().flatMap(new PageItemMapper(4)).filter(new PageFilter(3)).forEach(pageAction);
        } catch (ConcurrentModificationException e) {
            addLog("ConcurrentModificationException()");
        }
    }

    public final WelvaVikPage getPage(PageLocation location, String pageName) {
        // An unknown name or an unsupported item returns null instead of creating a page.
        if (!pageItems.containsKey(pageName)) {
            return null;
        }
        PageItem item = pageItems.get(pageName);
        if (item == null || !item.isSupported()) {
            return null;
        }
        return item.getOrCreatePage(location, pageState);
    }

    public final Rect getContentsPosition(String pageName) {
        PageItem item = pageItems.get(pageName);
        if (item == null) {
            return null;
        }
        // Uses the lockscreen page whatever the caller's context, creating it if needed, so the
        // position comes from that location.
        return item.getOrCreatePage(PageLocation.LOCKSCREEN, pageState).getContentsViewPosition();
    }

    public final void onFolderStateChanged(boolean isOpened) {
        addLog("onFolderStateChanged() isFolderOpened = " + isOpened);
        Trace.beginSection("WelvaVikPagesController.#onFolderStateChanged " + isOpened);
        forEachPage(new WelvaVikBooleanConsumer(4, isOpened));
        Trace.endSection();
    }

    public final void refreshViewsByReason(WelvaVikEventType eventType) {
        refreshViews(eventType, false);
    }

    public final void refreshViews(WelvaVikEventType eventType, boolean forceRefresh, Object... extraArgs) {
        boolean isLockAmbient;
        // Unforced refreshes are deferred only when not in LOCK_AMBIENT, a monitor exists and it
        // reports the keyguard hidden; with no monitor they run at once.
        if (!forceRefresh) {
            isLockAmbient = pageState == PageState.LOCK_AMBIENT;
            // While the keyguard is hidden, refreshes are deferred until it is shown again
            if (!isLockAmbient && keyguardUpdateMonitor != null && !keyguardUpdateMonitor.isKeyguardVisible()) {
                addLog("refreshViews() pending reason = " + eventType);
                pendingRefreshReasons.add(eventType);
                return;
            }
        }

        addLog("refreshViews() reason = " + eventType + ", force = " + forceRefresh);
        Trace.beginSection("WelvaVikPagesController.#refreshViews " + eventType);
        forEachPage(new DispatchConsumer(eventType,4,extraArgs));
        Trace.endSection();
    }

    public final void setDarkAmount(float dark) {
        Trace.beginSection("WelvaVikPagesController.#setDarkAmount "+dark);
        // Kind 2 creates the lockscreen page if missing, so every item, supported or not, gets one
        // before its dark amount is set.
        forEachMappedPage(new PageItemMapper(2), new DarkAmountSetter(dark));
        Trace.endSection();
    }

    public final void setShouldControlScreenOff(boolean enabled) {
        Trace.beginSection("WelvaVikPagesController.#setShouldControlScreenOff "+enabled);
        forEachMappedPage(new PageItemMapper(0),new WelvaVikBooleanConsumer(1, enabled));
        Trace.endSection();
    }

    public final boolean setPageState(PageState pageState, PageLocation location, boolean forceUpdate, StickerTypePredicate filter) {
        // Only a LOCKSCREEN call changes the stored pageState; calls for other locations update
        // their pages without touching it.
        if (location == PageLocation.LOCKSCREEN) {
            addLog("setPageState() pageState = " + this.pageState + " -> " + pageState + ", forceUpdate = " + forceUpdate);
            if (this.pageState != pageState) {
                this.pageState = pageState;
            }
        } else {
            addLog("setPageState() FULLSCREEN pageState = " + pageState + ", forceUpdate = " + forceUpdate);
        }
        Trace.beginSection("WelvaVikPagesController.#setPageState " + pageState);
        // Each item's page for the location is fetched or created; a new page starts with the
        // stored state, and updatePageState below then applies the requested one.
        Stream map = pageItems.values().stream().map(new PageForLocationMapper(this, location)).filter(new PageFilter(4));
        // A null filter falls back to kind 5, which keeps every page.
        Predicate stickerTypePredicate = Optional.ofNullable((Predicate) filter).orElse(new PageFilter(5));
        // Collecting into a set first means every page is fetched or created before any state
        // update runs.
        Set set = (Set) map.filter(stickerTypePredicate).collect(Collectors.toSet());
        set.forEach(page -> ((WelvaVikPage) page).updatePageState(pageState, forceUpdate));
        Trace.endSection();
        // Returns true when at least one page passed the filters and was updated.
        return !set.isEmpty();
    }

    public WelvaVikPagesController(Context context, WelvaVikController widgetController, PluginKeyguardStatusView.Callback statusViewCallback, PluginKeyguardUpdateMonitor keyguardUpdateMonitor, PluginSystemUIWallpaperUtils wallpaperUtils, WelvaVikClockProvider clockProvider, PluginLockStarManager lockStarManager, WelvaVikCalendarManager calendarManager, SettingsHelper settingsHelper, RuneWrapper runeWrapper) {
        this.context = context;
        this.widgetController = widgetController;
        // The starting orientation comes from the current configuration; cached pages that differ
        // are aligned at the end of construction.
        this.orientation = this.context.getResources().getConfiguration().orientation;
        this.statusViewCallback = statusViewCallback;
        this.wallpaperUtils = wallpaperUtils;
        this.clockProvider = clockProvider;
        this.calendarManager = calendarManager;
        this.keyguardUpdateMonitor = keyguardUpdateMonitor;
        this.runeWrapper = runeWrapper;
        this.wallpaperKey = "top";
        this.whiteBgTop = statusViewCallback != null && statusViewCallback.isWhiteKeyguardWallpaper(this.wallpaperKey);
        // Built-in items are added first, so an external entry with the same name is skipped.
        for (int i = 0; i < 4; i++) {
            String name = pageNames[i];
            this.pageItems.put(name, new PageItem(context, name, pageLayouts[i]));
        }

        String[] externalPageNames = settingsHelper.getExternalPages();
        Log.d("WelvaVikPagesController", "initExternalPages ");
        if (externalPageNames != null) {
            for (String name : externalPageNames) {
                // External entries need a '#' and a name not yet taken; for example "a#b" becomes
                // a RemoteViewsItem built from "a" and "b", stored under "a#b", and any parts
                // after the second are not used.
                if (!this.pageItems.containsKey(name) && name.contains("#")) {
                    String[] split = name.split("#");
                    this.pageItems.put(name, new RemoteViewsItem(context, split[0], split[1]));
                }
            }
        }
        Trace.beginSection("WelvaVikPagesController.#initOrientation");
        // Only pages already cached are visited; any whose orientation differs from the current
        // one gets it through PageUpdater kind 0.
        this.pageItems.values().stream().flatMap(new PageItemMapper(5)).filter(new PageFilter(6)).filter(page -> ((WelvaVikPage) page).getOrientation() != this.orientation).forEach(new PageUpdater(this,0));
        Trace.endSection();
    }

    /** The wallpaper area whose colours the pages follow; the lock-star state sets it. */
    public String callbackArea;

    /** Registered with the AOD manager: hides the page contents when the screen turns on. */
    public final app.aod3.AodScreenListener serviceBoxListener = new app.aod3.AodScreenListener(1, this);

    /** Takes the given page state; NONE (no state pending) keeps the current one. */
    public final void updateState(PageState state) {
        if (state != PageState.NONE) {
            this.pageState = state;
        }
    }
}
