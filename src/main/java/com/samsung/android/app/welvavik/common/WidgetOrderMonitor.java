/*
 * Keeps the ordered list of pages that may currently be shown. The order is read from
 * SettingsHelper, and the calendar and alarm pages are dropped when their app is missing or
 * disabled. Keyguard callbacks (provisioning, user unlock and package events) call updateOrder.
 * That method rebuilds the list into pages and visits every entry in orderListeners only when the
 * result differs from the previous list. While the user is locked or the device is not
 * provisioned, the list is kept empty.
 */
package com.samsung.android.app.welvavik.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.SettingsChangeListener;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;

import collect.Dispatcher;

import java.util.ArrayList;

public final class WidgetOrderMonitor {
    /**
     * Settings.System URIs for the three add_info keys and the widget order key.
     */
    public static final Uri[] OBSERVED_URIS = {Settings.System.getUriFor("add_info_music_control"), Settings.System.getUriFor("add_info_today_schedule"), Settings.System.getUriFor("add_info_alarm"), Settings.System.getUriFor("face_widget_order")};
    public final WelvaVikController welvaVikController;
    public final PluginKeyguardUpdateMonitor keyguardUpdateMonitor;
    public final PackageManager packageManager;
    public String pageOrder = "";
    /**
     * The last computed order, holding page keys such as "servicebox_alarm". It is replaced by a
     * new list when the order changes and cleared in place when locked.
     */
    public ArrayList pages = new ArrayList();
    public final ArrayList orderListeners = new ArrayList();
    public final SettingsChangeListener orderTask = new SettingsChangeListener(1, this);
    public final PluginKeyguardUpdateMonitorCallbackAdapter updateCallback = new PluginKeyguardUpdateMonitorCallbackAdapter() {
        @Override
        public void onDeviceProvisioned() {
            Log.d("WidgetOrderMonitor", "onDeviceProvisioned()");
            updateOrder();
        }

        @Override
        public void onPackageAdded(String packageName) {
            // A newly added package triggers a rebuild only when the page it provides is enabled
            // in settings.
            if (WidgetOrderMonitor.this.settingsHelper.isPageEnabled(WidgetOrderMonitor.toPageKey(WidgetOrderMonitor.this, packageName))) {
                updateOrder();
            }
        }

        @Override
        public void onPackageChanged(String packageName) {
            String key = WidgetOrderMonitor.toPageKey(WidgetOrderMonitor.this, packageName);
            // Packages that provide no page are ignored, so ordinary package changes do not cause
            // a rebuild.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Log.d("WidgetOrderMonitor", "onPackageChanged(), " + packageName);
            updateOrder();
        }

        @Override
        public void onPackageRemoved(String packageName, boolean replacing) {
            String key = WidgetOrderMonitor.toPageKey(WidgetOrderMonitor.this, packageName);
            // The removal check looks for the page key when the package provides one. For example,
            // removing com.samsung.android.calendar tests pages for "servicebox_calendar". For any
            // other package, the raw package name is tested.
            if (!TextUtils.isEmpty(key)) {
                packageName = key;
            }
            if (WidgetOrderMonitor.this.pages.contains(packageName)) {
                updateOrder();
            }
        }

        @Override
        public void onUserUnlocked() {
            Log.d("WidgetOrderMonitor", "onUserUnlocked()");
            updateOrder();
        }
    };
    public final SettingsHelper settingsHelper;

    public WidgetOrderMonitor(Context context, SettingsHelper settingsHelper, PluginKeyguardUpdateMonitor keyguardUpdateMonitor, WelvaVikController widgetController) {
        this.packageManager = context.getPackageManager();
        this.settingsHelper = settingsHelper;
        this.keyguardUpdateMonitor = keyguardUpdateMonitor;
        this.welvaVikController = widgetController;
    }

    // Maps a package name to the page key it provides, or "" if it provides none.
    public static String toPageKey(WidgetOrderMonitor monitor, String packageName) {
        // Inverse of the page-to-package mapping in updateOrder. For example,
        // "com.sec.android.app.clockpackage" gives "servicebox_alarm". The monitor argument does
        // not affect the result.
        return "com.samsung.android.calendar".equals(packageName) ? "servicebox_calendar" : "com.sec.android.app.clockpackage".equals(packageName) ? "servicebox_alarm" : "";
    }

    // Rebuilds the page order from settings, keeping only pages whose app is installed and enabled,
    // and notifies the listeners when the order changed.
    public final void updateOrder() {
        SettingsHelper settingsHelper = this.settingsHelper;
        if (settingsHelper == null) {
            Log.d("WidgetOrderMonitor", "updateOrder : setting helper is null");
            return;
        }
        PluginKeyguardUpdateMonitor keyguardUpdateMonitor = this.keyguardUpdateMonitor;
        // Page order is only computed once the user is unlocked and the device is provisioned.
        // Otherwise the else branch empties the list.
        if (keyguardUpdateMonitor.isUserUnlocked() && keyguardUpdateMonitor.isDeviceProvisioned()) {
            Log.i("WidgetOrderMonitor", "updateOrder : current pages order = " + this.pages);
            // The settings order is kept. Pages are only filtered out here, never reordered.
            String[] pageArray = settingsHelper.getPagesOrder();
            ArrayList newPages = new ArrayList();
            // True when the new order equals the current one.
            boolean isValid = false;
            for (String page : pageArray) {
                boolean valid = true;
                String packageName = "";
                // Only these two pages are tied to an app. Every other page keeps valid true and
                // depends only on isPageEnabled.
                if ("servicebox_calendar".equals(page)) {
                    packageName = "com.samsung.android.calendar";
                } else if ("servicebox_alarm".equals(page)) {
                    packageName = "com.sec.android.app.clockpackage";
                }
                if (!TextUtils.isEmpty(packageName)) {
                    boolean isInstalled = true;
                    boolean isEnabled = true;
                    if (TextUtils.isEmpty(packageName)) {
                        Log.d("WidgetOrderMonitor", "can not determine if it was installed.");
                    } else {
                        try {
                            // getPackageInfo throws NameNotFoundException for a package that is
                            // not installed, and that drops the page.
                            this.packageManager.getPackageInfo(packageName, 1);
                        } catch (PackageManager.NameNotFoundException e) {
                            isInstalled = false;
                        }
                    }
                    if (!isInstalled) {
                        valid = false;
                    } else if (TextUtils.isEmpty(packageName)) {
                        Log.d("WidgetOrderMonitor", "isEnabled, packageName is empty");
                        valid = false;
                    } else {
                        try {
                            // An app that is installed but disabled, or whose info cannot be read,
                            // also drops its page.
                            ApplicationInfo info = this.packageManager.getApplicationInfo(packageName, 0);
                            if (info != null) {
                                isEnabled = info.enabled;
                            } else {
                                isEnabled = false;
                            }
                        } catch (Exception e2) {
                            Log.e("WidgetOrderMonitor", "Error while getting application info" + e2);
                            isEnabled = false;
                        }
                        if (!isEnabled) {
                            valid = false;
                        }
                    }
                }
                if (valid && settingsHelper.isPageEnabled(page)) {
                    newPages.add(page);
                }
            }
            // The new list counts as unchanged only if it has the same size and equal strings at
            // each index. For example, [a, b] against [b, a] differs at index 0, so listeners are
            // notified.
            if (this.pages != null && this.pages.size() == newPages.size()) {
                int N = this.pages.size();
                int i = 0;
                while (true) {
                    if (i >= N) {
                        isValid = true;
                        break;
                    } else if (!TextUtils.equals((CharSequence) this.pages.get(i), (CharSequence) newPages.get(i))) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            // An unchanged order returns early, so listeners hear only real changes.
            if (isValid) {
                return;
            }
            this.pages = newPages;
        } else {
            Log.i("WidgetOrderMonitor", "updateOrder() FBE");
            // An already empty list in the locked state sends no notification. Otherwise the list
            // is cleared so that listeners see no pages.
            if (this.pages.isEmpty()) {
                return;
            }
            this.pages.clear();
        }
        Log.i("WidgetOrderMonitor", "updateOrder() : updated pages order = " + this.pages);
        // ArrayList.forEach visits the listeners in the order they were added, and each is passed
        // to a Dispatcher built with this monitor.
        this.orderListeners.forEach(new Dispatcher(2, this));
    }
}
