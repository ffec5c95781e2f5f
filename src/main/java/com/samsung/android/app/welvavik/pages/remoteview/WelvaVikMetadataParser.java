/*
 * Reads each app's page metadata, a raw JSON resource named by an application meta-data entry,
 * into WelvaVikPageInfo records kept in pageInfoMap under "package#pageId" keys. It keeps settings
 * observers and three settings strings in step with those records. Package events arrive through
 * packageCallback: adds and changes go to updatePackage, which parses with getMetaDataInfoList and
 * then adds or replaces entries, while removals go to removePackage. When the set of menu-visible
 * pages changes, updateOrderDB rebuilds the stored page order and writes the order, resource-id
 * and action-detail strings. systemUser is read at each add, update and rebuild, so changing it
 * affects only later calls.
 */
package com.samsung.android.app.welvavik.pages.remoteview;

import util.StringUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import app.common.util.CommonUtils;
import app.settings.SystemSettings;
import io.reactivex.disposables.Disposable;
import app.util.ClockLog;
import app.util.LogLevel;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitorCallback;
import com.google.gson.Gson;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WelvaVikMetadataParser {
    /**
     * Type of Map<String, WelvaVikExecutableInfo>, passed to Gson so that each value is built as
     * a WelvaVikExecutableInfo.
     */
    public static final Type PAGE_MAP_TYPE = new TypeToken<Map<String, WelvaVikExecutableInfo>>() {
    }.getType();
    public Disposable configHelper;
    public final Context context;
    /**
     * Created on first use in getMetaDataInfoList and reused for every later parse.
     */
    public Gson gson;
    public boolean initialized = false;
    /**
     * Routes package events: adds and changes go through updatePackage with the added flag set or
     * cleared, a data clear of either of the two listed packages re-syncs the menu, and a removal
     * drops the package's pages.
     */
    public final PluginKeyguardUpdateMonitorCallback packageCallback = new PluginKeyguardUpdateMonitorCallbackAdapter() {
        @Override
        public final void onPackageAdded(String packageName) {
            WelvaVikMetadataParser.updatePackage(WelvaVikMetadataParser.this, packageName, true);
        }

        @Override
        public final void onPackageChanged(String packageName) {
            WelvaVikMetadataParser.updatePackage(WelvaVikMetadataParser.this, packageName, false);
        }

        @Override
        public final void onPackageDataCleared(String packageName) {
            // Only these two packages trigger a resync; data clears of any other package are
            // ignored.
            if ("com.samsung.android.app.clockpack".equals(packageName) || "com.samsung.android.app.aodservice".equals(packageName)) {
                Log.d("WelvaVikMetadataParser", "onPackageDataCleared: packageName=" + packageName);
                WelvaVikMetadataParser.this.updateWelvaVikInSettingMenu();
            }
        }

        @Override
        public final void onPackageRemoved(String packageName, boolean replacing) {
            // The replacing flag is not consulted, so pages are dropped even when the package is
            // being replaced.
            WelvaVikMetadataParser.this.removePackage(packageName);
        }
    };
    public final PluginKeyguardUpdateMonitor keyguardUpdateMonitor;
    /**
     * Maps a package name to its last accepted JSON page map; removePackage uses the page ids here
     * to rebuild the "package#pageId" keys it must remove.
     */
    public final ArrayMap<String, Map<String, WelvaVikExecutableInfo>> packagePages = new ArrayMap<>();
    /**
     * Keyed by makeKey(package, pageId), for example "com.x#p1". As a ConcurrentHashMap it
     * iterates in no set order, which affects where updateOrderDB appends new pages.
     */
    public final ConcurrentHashMap<String, WelvaVikPageInfo> pageInfoMap = new ConcurrentHashMap<>();
    public final SettingsHelper settingsHelper;
    /**
     * Defaults to true until setIsSystemUser says otherwise; while false, pages flagged
     * systemUserOnly get no menu observer and are left out of the saved order.
     */
    public boolean systemUser = true;

    public WelvaVikMetadataParser(Context context, SettingsHelper settingsHelper, PluginKeyguardUpdateMonitor keyguardUpdateMonitor) {
        this.context = context;
        this.settingsHelper = settingsHelper;
        this.keyguardUpdateMonitor = keyguardUpdateMonitor;
    }

    /**
     * Stores the page and, when it is menu-visible and allowed for the current user, registers its
     * settings observer with menuOrder 1 as the on value; menuOrder 0 registers it off. A setting
     * the helper already has is written with that value, so re-adding a page resets its switch.
     */
    public final void addMetaDataInfo(String key, WelvaVikPageInfo pageInfo) {
        this.pageInfoMap.put(key, pageInfo);
        if (pageInfo.isMenuVisible() && (!pageInfo.systemUserOnly || this.systemUser)) {
            boolean menuOn = false;
            if (pageInfo.menuOrder == 1) {
                menuOn = true;
            }
            this.settingsHelper.addSettingsObserver(key, pageInfo.settingsKey, menuOn);
            if (this.settingsHelper.containsSetting(pageInfo.settingsKey)) {
                this.settingsHelper.putSettingEnabled(pageInfo.settingsKey, menuOn);
            }
        }
        Log.i("WelvaVikMetadataParser", "addMetaDataInfo() key = " + key + ", info = " + pageInfo);
    }

    /**
     * Builds the settings key for a page: an "add_info_" prefix followed by the package with dots
     * turned into underscores, so "com.x.y" starts the key as "add_info_com_x_y".
     * CommonUtils.appendToBuilder then joins "#" and the page id onto it.
     */
    public static String buildAddInfoKey(String packageName, String pageId) {
        return CommonUtils.appendToBuilder(new StringBuilder().append("add_info_").append(packageName.replace(".", "_")), "#", pageId);
    }

    /**
     * Takes the package part of a makeKey result: "com.x#p1" gives "com.x". An empty key, or one
     * with no "#", gives null.
     */
    public static String extractPackageName(String key) {
        if (!TextUtils.isEmpty(key) && key.contains("#")) {
            return key.split("#")[0];
        }
        return null;
    }

    /**
     * Returns null when there is no metadata, the resources can't be loaded, the page count is out
     * of range or a page id is invalid. It returns an empty list when the app declares no
     * resource, and the pages built so far when reading or parsing throws. updatePackage treats
     * null and empty alike as "no pages".
     */
    public final ArrayList getMetaDataInfoList(ApplicationInfo applicationInfo) {
        if (applicationInfo == null || applicationInfo.metaData == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        String packageName = applicationInfo.packageName;
        // The meta-data value is a raw resource id in the declaring app; 0 means the entry is
        // absent.
        int rawResId = applicationInfo.metaData.getInt("com.samsung.systemui.welvavik.executable", 0);
        if (rawResId != 0) {
            Resources resources = null;
            PackageManager packageManager = this.context.getPackageManager();
            try {
                // NameNotFoundException leaves resources null, which the check just below handles.
                resources = packageManager.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (resources == null) {
                Log.w("WelvaVikMetadataParser", "getMetaDataInfoList - failed to get resource: " + packageName);
                return null;
            }
            // 0 is PackageManager.PERMISSION_GRANTED. The result is stored on every page of this
            // package and later gates isFullScreenEnabled.
            boolean hasPermission = packageManager.checkPermission("com.samsung.systemui.permission.FACE_WIDGET", packageName) == 0;
            // try-with-resources closes the reader, and with it the raw stream, on every path,
            // including the early returns inside.
            try (InputStreamReader inputStreamReader = new InputStreamReader(resources.openRawResource(rawResId))) {
                if (this.gson == null) {
                    this.gson = new Gson();
                }
                Map<String, WelvaVikExecutableInfo> map = this.gson.fromJson(inputStreamReader, PAGE_MAP_TYPE);
                int size = map.size();
                // A package may declare 1 to 4 pages; none, or 5 or more, rejects the whole
                // package.
                if (size == 0 || size > 4) {
                    FaceLog.logWarning("WelvaVikMetadataParser", "getMetaDataInfoList - wrong page count: %d / %s", Integer.valueOf(size), packageName);
                    return null;
                }
                // Page ids must be 1 to 20 alphanumeric characters
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String pageId = it.next();
                    // The pattern repeats the character class exactly pageId.length() times, and
                    // matches() must cover the whole string, so any non-alphanumeric character
                    // fails: "p1" passes, "my-page" does not. One bad id rejects every page of the
                    // package.
                    if (TextUtils.isEmpty(pageId) || pageId.length() > 20 || !pageId.matches(String.format(Locale.ENGLISH, "[0-9A-Za-z]{%d}", new Object[]{Integer.valueOf(pageId.length())}))) {
                        FaceLog.logWarning("WelvaVikMetadataParser", "getMetaDataInfoList wrong pageId[%s] / pkg[%s]", pageId, packageName);
                        return null;
                    }
                }
                // Saved before the per-page loop, so the map is kept even if building a page below
                // stops early.
                this.packagePages.put(packageName, map);
                int labelResId = 0;
                for (Map.Entry<String, WelvaVikExecutableInfo> entry : map.entrySet()) {
                    String pageId = entry.getKey();
                    WelvaVikExecutableInfo welvaVikExecutableInfo = entry.getValue();
                    // A null JSON value ends the loop, so later entries are dropped while the
                    // pages already built are still returned.
                    if (welvaVikExecutableInfo == null) {
                        break;
                    }
                    if (!TextUtils.isEmpty(welvaVikExecutableInfo.labelResName)) {
                        // Resolves "pkg:string/name" in the app's own resources; getIdentifier
                        // returns 0 when no such string exists.
                        labelResId = resources.getIdentifier(packageName + ":string/" + welvaVikExecutableInfo.labelResName, (String) null, (String) null);
                    }
                    String key = makeKey(packageName, pageId);
                    String addInfoKey = buildAddInfoKey(packageName, pageId);
                    // The combined "package#pageId" key goes into the first constructor argument,
                    // so WelvaVikPageInfo.packageName holds that key, and the add_info key becomes
                    // settingsKey.
                    arrayList.add(new WelvaVikPageInfo(key, pageId, addInfoKey, labelResId, welvaVikExecutableInfo.menuOrder, welvaVikExecutableInfo.actionDetail, hasPermission, welvaVikExecutableInfo.additionalInfo, welvaVikExecutableInfo.systemUserOnly, welvaVikExecutableInfo.dashboardState));
                    FaceLog.debug("WelvaVikMetadataParser", "getMetaDataInfoList %s %s %d", key, labelResId > 0 ? resources.getString(labelResId) : null, Integer.valueOf(labelResId));
                    // Reset so that a page without a label name does not inherit the previous
                    // page's id.
                    labelResId = 0;
                }
                return arrayList;
            } catch (Exception e) {
                Log.w("WelvaVikMetadataParser", StringUtils.newBuilder("getMetaDataInfoList - failed to load: ", packageName, "/ ").append(e.toString()).toString());
            }
        }
        return arrayList;
    }

    public final String getPageId(String key) {
        WelvaVikPageInfo welvaVikPageInfo = this.pageInfoMap.get(key);
        if (welvaVikPageInfo != null) {
            return welvaVikPageInfo.pageId;
        }
        return null;
    }

    /**
     * True only when the page is known, declares additionalInfo, and its package held the
     * permission checked in getMetaDataInfoList.
     */
    public final boolean isFullScreenEnabled(String key) {
        WelvaVikPageInfo welvaVikPageInfo = this.pageInfoMap.get(key);
        boolean enabled = false;
        if (welvaVikPageInfo == null || !welvaVikPageInfo.additionalInfo) {
            return false;
        }
        WelvaVikPageInfo currentInfo = this.pageInfoMap.get(key);
        if (currentInfo != null && currentInfo.hasPermission) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Format of the pageInfoMap keys; extractPackageName splits it back at the first "#".
     */
    public static String makeKey(String packageName, String pageId) {
        return packageName + "#" + pageId;
    }

    /**
     * Drops the page and its settings observer but leaves packagePages and the saved order alone;
     * removePackage follows up with updateOrderDB.
     */
    public final void removeMetaDataInfo(String key) {
        Log.i("WelvaVikMetadataParser", "removeMetaDataInfo() key = " + key);
        this.pageInfoMap.remove(key);
        this.settingsHelper.removeSettingsObserver(key);
    }

    /**
     * Removes the pages of the package found through its page ids in packagePages, then forgets
     * the package. The order strings are rebuilt only when at least one pageInfoMap entry was
     * actually removed.
     */
    public final void removePackage(String packageName) {
        Log.d("WelvaVikMetadataParser", "removePackage() key = " + packageName);
        boolean changed = false;
        // Also clears an entry stored under the bare package name, if there is one.
        if (this.pageInfoMap.containsKey(packageName)) {
            removeMetaDataInfo(packageName);
            changed = true;
        }
        Map<String, WelvaVikExecutableInfo> map = this.packagePages.get(packageName);
        if (map != null) {
            for (String pageId : map.keySet()) {
                String key = makeKey(packageName, pageId);
                if (this.pageInfoMap.containsKey(key)) {
                    removeMetaDataInfo(key);
                    changed = true;
                }
            }
            this.packagePages.remove(packageName);
        }
        if (changed) {
            updateOrderDB();
        }
    }

    /**
     * Reloads one package after an add or change event; added is only logged. A missing package
     * changes nothing, and a disabled package or one with no pages is removed. Otherwise each
     * parsed page is added or replaces its stored entry.
     */
    public static void updatePackage(WelvaVikMetadataParser parser, String packageName, boolean added) {
        FaceLog.debug("WelvaVikMetadataParser", "updatePackage() %s %s", packageName, Boolean.valueOf(added));
        ApplicationInfo packageInfo = null;
        try {
            // GET_META_DATA is needed for applicationInfo.metaData to be filled; a lookup failure
            // leaves packageInfo null.
            packageInfo = parser.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception ignored) {
        }
        if (packageInfo == null) {
            Log.w("WelvaVikMetadataParser", "updatePackage() no package found");
        } else if (!packageInfo.enabled) {
            Log.w("WelvaVikMetadataParser", "updatePackage() package is disabled");
            parser.removePackage(packageName);
        } else {
            ArrayList metaDataInfoList = parser.getMetaDataInfoList(packageInfo);
            if (metaDataInfoList == null || metaDataInfoList.isEmpty()) {
                Log.w("WelvaVikMetadataParser", "updatePackage() there is no metadata");
                parser.removePackage(packageName);
                return;
            }
            boolean orderChanged = false;
            Iterator it = metaDataInfoList.iterator();
            while (it.hasNext()) {
                WelvaVikPageInfo welvaVikPageInfo = (WelvaVikPageInfo) it.next();
                // packageName here holds the "package#pageId" key that getMetaDataInfoList passed
                // in.
                String key = welvaVikPageInfo.packageName;
                if (parser.pageInfoMap.get(key) == null) {
                    parser.addMetaDataInfo(key, welvaVikPageInfo);
                    orderChanged = true;
                } else {
                    WelvaVikPageInfo oldInfo = parser.pageInfoMap.get(key);
                    boolean changed = false;
                    // WelvaVikPageInfo does not override equals, so a freshly parsed object never
                    // equals the stored one, and every existing key is replaced below.
                    if (oldInfo != null && !oldInfo.equals(welvaVikPageInfo)) {
                        // Only a switch between visible (menuOrder 0 or 1) and hidden touches
                        // observers and marks the order changed; a change from 0 to 1 only
                        // replaces the entry.
                        if (oldInfo.isMenuVisible() && !welvaVikPageInfo.isMenuVisible()) {
                            parser.settingsHelper.removeSettingsObserver(key);
                            changed = true;
                        }
                        boolean menuOn = welvaVikPageInfo.menuOrder == 1;
                        // Same steps as addMetaDataInfo: register the observer with menuOrder 1 as
                        // on, and write the setting if the helper already has it.
                        if (!oldInfo.isMenuVisible() && welvaVikPageInfo.isMenuVisible() && (!welvaVikPageInfo.systemUserOnly || parser.systemUser)) {
                            parser.settingsHelper.addSettingsObserver(key, welvaVikPageInfo.settingsKey, menuOn);
                            if (parser.settingsHelper.containsSetting(welvaVikPageInfo.settingsKey)) {
                                parser.settingsHelper.putSettingEnabled(welvaVikPageInfo.settingsKey, menuOn);
                            }
                            changed = true;
                        }
                        parser.pageInfoMap.put(key, welvaVikPageInfo);
                        Log.i("WelvaVikMetadataParser", "updateMetaDataInfo() key = " + key + ", info = " + welvaVikPageInfo + " / " + changed);
                    }
                    if (changed) {
                        orderChanged = true;
                    }
                }
            }
            if (orderChanged) {
                parser.updateOrderDB();
            }
        }
    }

    /**
     * Only stores the flag; observers and the saved order follow it once
     * updateWelvaVikInSettingMenu or updateOrderDB next runs.
     */
    public final void setIsSystemUser(boolean systemUser) {
        Log.d("WelvaVikMetadataParser", "setIsSystemUser " + systemUser);
        this.systemUser = systemUser;
    }

    /**
     * Re-syncs after a settings data clear. The order is rebuilt when the stored order string is
     * empty, or when a page's presence in it disagrees with whether it should show. All observers
     * are re-registered in either case.
     */
    public final void updateWelvaVikInSettingMenu() {
        Log.d("WelvaVikMetadataParser", "updateWelvaVikInSettingMenu()");
        String order = this.settingsHelper.getWelvaVikOrder();
        boolean changed = true;
        if (!TextUtils.isEmpty(order)) {
            ArrayList arrayList = new ArrayList();
            Collections.addAll(arrayList, order.split(";"));
            changed = false;
            Iterator<Map.Entry<String, WelvaVikPageInfo>> it = this.pageInfoMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, WelvaVikPageInfo> entry = it.next();
                WelvaVikPageInfo welvaVikPageInfo = entry.getValue();
                // Listed keys must be visible and allowed for this user, and unlisted keys must be
                // hidden. Example: a stored "a#p1;b#p2" with a visible, unlisted c#p3 sets
                // changed.
                if (arrayList.contains(entry.getKey())
                        ? !welvaVikPageInfo.isMenuVisible() || (welvaVikPageInfo.systemUserOnly && !this.systemUser)
                        : welvaVikPageInfo.isMenuVisible()) {
                    changed = true;
                    break;
                }
            }
        }
        Log.d("WelvaVikMetadataParser", "face_widget_order : " + order + " / " + changed);
        Log.d("WelvaVikMetadataParser", "updateSettingsObserver()");
        for (Map.Entry<String, WelvaVikPageInfo> entry : this.pageInfoMap.entrySet()) {
            WelvaVikPageInfo welvaVikPageInfo = entry.getValue();
            String key = entry.getKey();
            // Removing first means that a page which is now hidden, or blocked for this user, ends
            // up with no observer.
            this.settingsHelper.removeSettingsObserver(key);
            if (welvaVikPageInfo.isMenuVisible() && (!welvaVikPageInfo.systemUserOnly || this.systemUser)) {
                boolean menuOn = welvaVikPageInfo.menuOrder == 1;
                this.settingsHelper.addSettingsObserver(key, welvaVikPageInfo.settingsKey, menuOn);
            }
        }
        if (changed) {
            updateOrderDB();
        }
    }

    /**
     * Rebuilds the page order and writes three ";"-separated settings strings from it: the order
     * itself, "key:resourceId" pairs and "key:actionDetail" pairs.
     */
    public final void updateOrderDB() {
        Log.d("WelvaVikMetadataParser", "updateOrderDB");
        String savedOrder = this.settingsHelper.getWelvaVikPageOrder();
        ClockLog.i("VelmeRiaHelper", StringUtils.concat("getWelvaVikPageOrder() = ", savedOrder), LogLevel.IMPORTANT);
        ArrayList order = new ArrayList();
        // Falls back to a built-in default list when nothing is saved yet.
        if (TextUtils.isEmpty(savedOrder)) {
            Collections.addAll(order, "servicebox_music;com.sec.android.daemonapp#weather;servicebox_calendar;servicebox_alarm;com.sec.android.app.voicenote#record;com.samsung.android.forest#screenTime;com.samsung.android.app.routines#dashboard".split(";"));
        } else {
            Collections.addAll(order, savedOrder.split(";"));
        }
        ArrayList visibleKeys = new ArrayList();
        // Visible pages not yet in the order are appended in the map's iteration order.
        for (Map.Entry<String, WelvaVikPageInfo> entry : this.pageInfoMap.entrySet()) {
            String key = entry.getKey();
            boolean isMenuVisible = entry.getValue().isMenuVisible();
            if (isMenuVisible) {
                visibleKeys.add(key);
            }
            if (!order.contains(key) && isMenuVisible) {
                order.add(key);
            }
        }
        // The loop walks backwards, so remove(index) never shifts an entry that has not been
        // checked yet. Keys starting with "servicebox_" are always kept; any other key stays only
        // if its page is visible, so a default entry with no loaded page is dropped.
        int size = order.size();
        while (true) {
            size--;
            if (size < 0) {
                break;
            }
            String key = (String) order.get(size);
            if (!key.startsWith("servicebox_") && !visibleKeys.contains(key)) {
                order.remove(size);
            }
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = order.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            // Keys with no page, such as the servicebox_ ones, are kept; only system-user-only
            // pages are skipped while another user is active.
            WelvaVikPageInfo welvaVikPageInfo = this.pageInfoMap.get(key);
            if (welvaVikPageInfo != null && welvaVikPageInfo.systemUserOnly && !this.systemUser) {
                FaceLog.logInfo("WelvaVikMetadataParser", "updateOrderDB [%s] is disabled in current user", key);
                continue;
            }
            if (sb.length() > 0) {
                sb.append(";");
            }
            // trim removes spaces around each entry before it is saved.
            sb.append(key.trim());
        }
        StringBuilder sb2 = new StringBuilder();
        Iterator it2 = order.iterator();
        while (it2.hasNext()) {
            String key = (String) it2.next();
            WelvaVikPageInfo welvaVikPageInfo = this.pageInfoMap.get(key);
            // Same user filter as above, but keys with no page are skipped because they have no
            // resource id, and so are pages whose resourceId is 0.
            if (welvaVikPageInfo == null || !welvaVikPageInfo.systemUserOnly || this.systemUser) {
                if (welvaVikPageInfo != null) {
                    int resourceId = welvaVikPageInfo.resourceId;
                    if (resourceId > 0) {
                        if (sb2.length() > 0) {
                            sb2.append(";");
                        }
                        sb2.append(key.trim());
                        sb2.append(":");
                        sb2.append(resourceId);
                    }
                }
            }
        }
        StringBuilder sb3 = new StringBuilder();
        Iterator it3 = order.iterator();
        while (it3.hasNext()) {
            String key = (String) it3.next();
            WelvaVikPageInfo welvaVikPageInfo = this.pageInfoMap.get(key);
            if (welvaVikPageInfo == null || !welvaVikPageInfo.systemUserOnly || this.systemUser) {
                if (welvaVikPageInfo != null) {
                    String actionDetail = welvaVikPageInfo.actionDetail;
                    // Pages whose actionDetail is null or empty are left out.
                    if (!TextUtils.isEmpty(actionDetail)) {
                        if (sb3.length() > 0) {
                            sb3.append(";");
                        }
                        sb3.append(key.trim());
                        sb3.append(":");
                        sb3.append(actionDetail);
                    }
                }
            }
        }
        // All three settings are written through the ContentResolver of the helper's context.
        Context settingsContext = this.settingsHelper.context;
        // Each string is written only when non-empty, so an empty result leaves the stored value
        // in place. Example: order [servicebox_x, a#p1], with a#p1 at resource 42 and detail "d",
        // writes "servicebox_x;a#p1", "a#p1:42" and "a#p1:d".
        if (sb.length() > 0) {
            String orderValue = sb.toString();
            ClockLog.i("VelmeRiaHelper", StringUtils.concat("saveCurrentFaceWidgetsOrder() order = ", orderValue), LogLevel.IMPORTANT);
            if (!TextUtils.isEmpty(orderValue)) {
                SystemSettings.getInstance().putString(settingsContext.getContentResolver(), "face_widget_order", orderValue);
            }
        }
        if (sb2.length() > 0) {
            String resourceIds = sb2.toString();
            ClockLog.i("VelmeRiaHelper", StringUtils.concat("saveCurrentWelvaVikResourceIds() ids = ", resourceIds), LogLevel.IMPORTANT);
            if (!TextUtils.isEmpty(resourceIds)) {
                SystemSettings.getInstance().putString(settingsContext.getContentResolver(), "face_widget_res_id", resourceIds);
            }
        }
        if (sb3.length() > 0) {
            String detailSettings = sb3.toString();
            ClockLog.i("VelmeRiaHelper", StringUtils.concat("saveCurrentWelvaVikDetailSetting() component = ", detailSettings), LogLevel.IMPORTANT);
            if (!TextUtils.isEmpty(detailSettings)) {
                SystemSettings.getInstance().putString(settingsContext.getContentResolver(), "face_widget_detail_setting", detailSettings);
            }
        }
    }
}
