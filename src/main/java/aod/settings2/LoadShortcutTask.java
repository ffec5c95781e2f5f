/*
 * Runs one of four background jobs on an AsyncTask, chosen by mode, with the owner object cast to
 * a different host type in each mode. Modes 0 and 2 decode a lock-screen wallpaper from a keyguard
 * image content URI on the worker thread, crop it through the owning fragment, and set it on a
 * preview image view in onPostExecute. Mode 1 builds the shortcut app list: it collects launcher
 * activities, looks up full labels from a search content provider, splits apps into a no-unlock
 * group and an unlock-needed group, sorts both, and fills the fragment's position cache;
 * onPostExecute then binds the list, adds separators and releases the fragment's latch. Any other
 * mode moves the buffered recent log lines to the manager held by the owner.
 */
package aod.settings2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.clock.widget.AodManagerWrapper;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.TimingLog;
import aod.common.SdkVersion;
import com.samsung.android.app.clockpack.R;
import comparator.ShortcutComparator;
import listener.AppPickerBindListener;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoadShortcutTask extends AsyncTask {
    // 0: music preview wallpaper, 1: shortcut app list, 2: shortcut preview wallpaper, other: log upload
    public int mode;
    /**
     * Host whose concrete type must match the mode: the music settings fragment for 0, the
     * shortcut list fragment for 1, the shortcut main fragment for 2, and AodManagerWrapper for 3.
     * Every callback casts it without a type check, so a mismatched pair fails with
     * ClassCastException.
     */
    public final Object owner;

    /**
     * Pairs any host with any mode; the typed constructors below pick the mode that fits their
     * fragment.
     */
    public LoadShortcutTask(Object host, int type) {
        super();
        this.mode = type;
        this.owner = host;
    }

    /**
     * Mode 3 matches no numbered case, so each callback takes its default branch and the task
     * moves the buffered logs.
     */
    public LoadShortcutTask(AodManagerWrapper manager) {
        super();
        this.mode = 3;
        this.owner = manager;
    }

    public LoadShortcutTask(WelvaVikMusicSettingsFragment fragment) {
        this(fragment, 0);
    }

    public LoadShortcutTask(ShortcutSettingsFragment fragment) {
        this(fragment, 1);
    }

    public LoadShortcutTask(ShortcutSettingsMainFragment fragment) {
        this(fragment, 2);
    }

    /**
     * Shows the picker and hides the empty view and the loading panel; any of the three views that
     * is null is skipped.
     */
    public final void showListView() {
        ShortcutSettingsFragment f= (ShortcutSettingsFragment) owner;
        if (f.appPickerView != null) {
            f.appPickerView.setVisibility(View.VISIBLE);
        }
        if (f.emptyView != null) {
            f.emptyView.setVisibility(View.GONE);
        }
        if (f.loadingPanel != null) {
            f.loadingPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the two header rows at cache key 0 and at key pageIndex, the slots that doInBackground
     * left free: no-unlock items start at key 1 and unlock-needed items at pageIndex + 1. With 3
     * no-unlock items, pageIndex is 4, so keys 1 to 3 hold apps, key 4 the second header, and keys
     * 5 and up the rest.
     */
    public final void addSeparators() {
        ShortcutSettingsFragment f= (ShortcutSettingsFragment) owner;
        f.appPickerView.L0(0);
        AppListItem noUnlockNeededSeparator = new AppListItem("separator", "noUnlockSeparator", f.getResources().getString(R.string.shortcut_settings_no_unlock_needed));
        f.cache.put(Integer.valueOf(0), noUnlockNeededSeparator);
        f.appPickerView.L0(f.pageIndex);
        AppListItem unlockNeededSeparator = new AppListItem("separator", "unlockSeparator", f.getResources().getString(R.string.shortcut_settings_unlock_required));
        f.cache.put(Integer.valueOf(f.pageIndex), unlockNeededSeparator);
    }

    /**
     * Reverse of showListView: only the empty view stays visible, and each null view is skipped.
     */
    public final void showEmptyView() {
        ShortcutSettingsFragment f= (ShortcutSettingsFragment) owner;
        if (f.loadingPanel != null) {
            f.loadingPanel.setVisibility(View.GONE);
        }
        if (f.appPickerView != null) {
            f.appPickerView.setVisibility(View.GONE);
        }
        if (f.emptyView != null) {
            f.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the worker thread. It returns null for modes other than 0 and 2, when decoding
     * throws, or when the decoder yields null.
     */
    public final Bitmap loadWallpaperBitmap() {
        switch(mode) {
            case 0:
            {
                WelvaVikMusicSettingsFragment f = (WelvaVikMusicSettingsFragment) owner;
                Bitmap wallpaperBitmap = null;
                String uriStr;
                // Device orientation picks the landscape or portrait path; this mode asks only for
                // the wallpaper image type.
                if (f.isLandscape() == true) {
                    uriStr = "content://com.android.systemui.keyguard.image" + "/landscape?" + "type=wallpaper";
                } else {
                    uriStr = "content://com.android.systemui.keyguard.image" + "/portrait?" + "type=wallpaper";
                }
                ImageDecoder.Source source = ImageDecoder.createSource(f.activity.getContentResolver(), Uri.parse(uriStr));
                try {
                    Bitmap decodedBitmap = ImageDecoder.decodeBitmap(source);
                    if (decodedBitmap == null) {
                        Log.d("WelvaVikMusicSettingsPrefFragment", "Null wallpaper recieved from KeyguardProvider");
                    } else {
                        wallpaperBitmap = WelvaVikMusicSettingsFragment.createCroppedBitmap(f, decodedBitmap);
                    }
                } catch (Exception e) {
                    Log.d("WelvaVikMusicSettingsPrefFragment", "Caught Exception while fetching wallpaper from KeyguardProvider");
                }
                return wallpaperBitmap;
            }
            case 2: {
                ShortcutSettingsMainFragment f = (ShortcutSettingsMainFragment) owner;
                Bitmap wallpaperBitmap = null;
                // This mode always asks for the portrait image with type=all, whatever the
                // orientation.
                String uriStr = "content://com.android.systemui.keyguard.image" + "/portrait?" + "type=all";
                try {
                    ImageDecoder.Source source = ImageDecoder.createSource(f.getActivity().getContentResolver(), Uri.parse(uriStr));
                    Bitmap decodedBitmap = ImageDecoder.decodeBitmap(source);
                    if (decodedBitmap == null) {
                        ClockLog.i("ShortcutSettingsMainPrefFragment", "plugin wallpaper type null", LogLevel.IMPORTANT);
                    } else {
                        wallpaperBitmap = ShortcutSettingsMainFragment.cropToPreview(f, decodedBitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ClockLog.i("ShortcutSettingsMainPrefFragment", "plugin wallpaper type Exception", LogLevel.IMPORTANT);
                }
                return wallpaperBitmap;
            }
        }
        return null;
    }

    /**
     * Appends each item's component to result in list order and stores the item in the cache under
     * consecutive keys from startIndex. For items [a, b] with startIndex 5, the cache gets 5→a and
     * 6→b and result gains a and b. Result has no separator entries, so its indices and the cache
     * keys differ by an offset.
     */
    public final void appendItems(ArrayList<ComponentName> result, ArrayList<AppListItem> items, int startIndex) {
        ShortcutSettingsFragment f = (ShortcutSettingsFragment) owner;
        int cacheIndex = startIndex;

        for (AppListItem item : items) {
            result.add(item.componentName);
            f.cache.put(cacheIndex, item);
            cacheIndex++;
        }
    }

    /**
     * Runs on the UI thread from onPostExecute. A null bitmap from a failed load is passed on to
     * setImageBitmap as is.
     */
    public final void applyWallpaper(Bitmap resultBitmap) {
        switch(mode) {
            case 0: {
                super.onPostExecute(resultBitmap);
                Log.d("WelvaVikMusicSettingsPrefFragment", "set lockscreen notification preview wallpaper");
                WelvaVikMusicSettingsFragment f = (WelvaVikMusicSettingsFragment) owner;
                f.sampleBackgroundView.setImageBitmap(resultBitmap);
                f.sampleBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The frame drawable becomes the background, and clipping to the outline, which is
                // derived from that background, gives the bitmap the frame's shape.
                f.sampleBackgroundView.setBackground(f.activity.getResources().getDrawable(R.drawable.welvavik_settings_music_sample_frame));
                f.sampleBackgroundView.setClipToOutline(true);
                break;
            }
            case 2: {
                super.onPostExecute(resultBitmap);
                ClockLog.i("ShortcutSettingsMainPrefFragment", "set plugin wallpaper type image", LogLevel.IMPORTANT);
                try {
                    // The preview view is looked up inside the preference's layout; an exception
                    // from the lookup or from the view calls is logged and the preview is left
                    // unchanged.
                    ImageView imageView = (ImageView) ((ShortcutSettingsMainFragment) owner).previewPreference.findViewInLayout(R.id.shortcut_preview);
                    imageView.setImageBitmap(resultBitmap);
                    imageView.setClipToOutline(true);
                } catch (Exception e) {
                    ClockLog.i("ShortcutSettingsMainPrefFragment", "set plugin wallpaper type image Exception", LogLevel.IMPORTANT);
                }
                break;
            }
        }
    }

    /**
     * Copies the recent log lines and resets the buffer while holding the ClockLog class lock,
     * then passes the copy to the manager after the lock is released. It always returns null.
     */
    private Void loadShortcutTask() {
        if (this.owner != null) {
            ClockLog.i("AODCommonSettingsUtils", "addLogText", LogLevel.IMPORTANT);
            AodManagerWrapper mngr = (AodManagerWrapper) this.owner;
            ArrayList<String> logs;
            // Locking ClockLog.class keeps the copy, the index reset and the clear together for
            // any code that locks the same monitor.
            synchronized (ClockLog.class) {
                ArrayList<String> tmpList = ClockLog.recentLogs;
                // The copy is taken before tmpList.clear() so the list handed to addLogText is not
                // emptied by the clear.
                logs = new ArrayList(tmpList);
                ClockLog.logBufferFull = false;
                ClockLog.logIndex = 0;
                tmpList.clear();
            }
            // When getAodManager returns null nothing is sent, but the buffer has already been
            // reset.
            if (mngr.getAodManager() != null) {
                mngr.getAodManager().addLogText(logs);
            }
        }
        return null;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch(mode) {
            case 0: {
                Void[] tmp = (Void[]) params;
                return loadWallpaperBitmap();
            }
            case 1: {
                Void[] tmp = (Void[]) params;
                ClockLog.i("ShortcutSettingsListPrefFragment", "LoadAppListTask doInBackground: start", LogLevel.IMPORTANT);
                // Records the start time under the key that logElapsed reads at the end of this
                // method and again in onPostExecute.
                TimingLog.lastTimes.put("Shortcut Setting loading Time", Long.valueOf(System.currentTimeMillis()));
                ShortcutSettingsFragment f = (ShortcutSettingsFragment) owner;
                // Clears positions from an earlier load before the new keys are written.
                f.cache.clear();
                ArrayList<AppListItem> noUnlockNeededItems = new ArrayList<>();
                ArrayList<AppListItem> unlockNeededItems = new ArrayList<>();
                final Context context = f.getActivity();
                String leftApp = null;
                String rightApp = null;
                // When the activity is gone the result is null, so onPostExecute skips binding and
                // does not count down the latch.
                if (context == null) {
                    return null;
                }
                // In picker mode the current left and right picks come from the fragment.
                // Otherwise they come from the lock_application_shortcut setting, split on ';' and
                // indexed by the config. For "p1/A;p2/B" with a left index of 0, leftApp is
                // "p1/A", the same "package/activity" form compared below.
                if (f.pickerMode) {
                    rightApp = f.prevRightApp;
                    leftApp = f.prevLeftApp;
                } else {
                    int index = f.shortcutConfig.leftShortcutIndex;
                    String[] records = Settings.System.getString(context.getContentResolver(), "lock_application_shortcut").split(";");
                    // An index past the last entry leaves that side null, so no app is marked as
                    // already used for it.
                    if (records.length > index) {
                        leftApp = records[index];
                    }
                    index = f.shortcutConfig.rightShortcutIndex;
                    records = Settings.System.getString(context.getContentResolver(), "lock_application_shortcut").split(";");
                    if (records.length > index) {
                        rightApp = records[index];
                    }
                }
                f.packageManager = context.getPackageManager();
                Intent intentToResolve = new Intent("android.intent.action.MAIN");
                intentToResolve.addCategory("android.intent.category.LAUNCHER");
                List<ResolveInfo> ris = f.packageManager.queryIntentActivities(intentToResolve, 0);
                // Adds the MAIN activity resolved in one fixed package, so it is listed even
                // without the LAUNCHER category that the first query needs.
                Intent tvModeIntentToResolve = new Intent("android.intent.action.MAIN");
                tvModeIntentToResolve.setPackage("com.samsung.tvmode");
                ResolveInfo info = f.packageManager.resolveActivity(tvModeIntentToResolve, PackageManager.MATCH_ALL);
                if (info != null) {
                    ris.add(info);
                }
                Context mContext = f.getContext();
                boolean isNewOSVersion = SdkVersion.isNewOsVersion;
                Map<String, String> fullLabelMap = new HashMap<>();
                Cursor cursor = null;
                try {
                    // The OS version flag picks the provider authority. The query asks for all
                    // apps with a 10000-row limit.
                    String contentProviderStr = (SdkVersion.isNewOsVersion) ? "com.samsung.android.scs.ai.search/v1" : "com.samsung.android.welnetix.service.bixbysearch/v1";
                    Bundle queryArgs;
                    Uri uri = Uri.withAppendedPath(Uri.parse("content://" + contentProviderStr), "application");
                    queryArgs = new Bundle();
                    queryArgs.putString("android:query-arg-sql-selection", "*");
                    queryArgs.putBoolean("query-arg-all-apps", true);
                    queryArgs.putInt("android:query-arg-limit", 10000);
                    cursor = mContext.getContentResolver().query(uri, null, queryArgs, null);
                    if (cursor != null) {
                        while (true) {
                            if (cursor.moveToNext()) {
                                String label = cursor.getString(cursor.getColumnIndex("label"));
                                // The key is the row's componentName column, then "/", then its
                                // packageName. The lookup below builds the same order from the
                                // activity class name and package.
                                fullLabelMap.put(cursor.getString(cursor.getColumnIndex("componentName")) + "/" + cursor.getString(cursor.getColumnIndex("packageName")), label);
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                for (ResolveInfo ri : ris) {
                    String packageName = ri.activityInfo.packageName;
                    String resolvedName = ri.activityInfo.name;
                    String fullLabel = fullLabelMap.get(resolvedName + "/" + packageName);
                    AppListItem aai = new AppListItem(packageName, resolvedName, fullLabel);
                    // Checked marks the apps for which the provider returned a label.
                    if (fullLabel != null) {
                        aai.checked = true;
                    }
                    aai.componentName = new ComponentName(packageName, resolvedName);
                    // An app already assigned to the left or right shortcut is listed but marked
                    // inactive.
                    if ((rightApp != null && rightApp.equals(packageName + "/" + resolvedName)) || (leftApp != null && leftApp.equals(packageName + "/" + resolvedName))) {
                        aai.active = false;
                    }
                    Intent intentToResolve1 = new Intent("android.intent.action.MAIN");
                    intentToResolve1.addCategory("android.intent.category.LAUNCHER");
                    // Resolves the package's launcher activity again with GET_META_DATA, because
                    // entries from queryIntentActivities with flags 0 carry no metadata.
                    ResolveInfo ris1 = f.packageManager.resolveActivity(intentToResolve1.setPackage(packageName), PackageManager.GET_META_DATA);
                    boolean noUnlockNeededMetaData = false;
                    if (ris1 != null && ris1.activityInfo != null && ris1.activityInfo.metaData != null) {
                        Bundle metaData = ris1.activityInfo.metaData;
                        StringBuilder metaDatas = new StringBuilder(StringUtils.concat("packageName = ", packageName));
                        for (String key : metaData.keySet()) {
                            String oneMetaData = ", key = " + key + ", value = " + metaData.get(key).toString();
                            metaDatas.append(oneMetaData);
                        }
                        ClockLog.i("ShortcutSettingsListPrefFragment", metaDatas.toString(), LogLevel.IMPORTANT);
                        noUnlockNeededMetaData = metaData.getBoolean("com.samsung.keyguard.SHOW_WHEN_LOCKED_SHORTCUT", false);
                    }
                    boolean isNoUnlockNeededAppPermission = false;
                    // Zero is PackageManager.PERMISSION_GRANTED. Without the permission, only one
                    // hard-coded package still counts as allowed.
                    if (f.packageManager.checkPermission("com.samsung.keyguard.SHORTCUT_PERMISSION", packageName) != 0) {
                        switch (packageName) {
                            case "com.sec.android.app.popupcalculator":
                                isNoUnlockNeededAppPermission = true;
                                break;
                            default:
                                isNoUnlockNeededAppPermission = false;
                                break;
                        }
                    } else {
                        isNoUnlockNeededAppPermission = true;
                    }
                    ClockLog.i("ShortcutSettingsListPrefFragment", "isNoUnlockNeededAppPermission: " + isNoUnlockNeededAppPermission + ", packageName: " + packageName + ", noUnlockNeededMetaData: " + noUnlockNeededMetaData, LogLevel.IMPORTANT);
                    // An app goes in the no-unlock group only when both the metadata flag and the
                    // permission check hold; everything else needs unlock.
                    if (noUnlockNeededMetaData && isNoUnlockNeededAppPermission) {
                        noUnlockNeededItems.add(aai);
                    } else {
                        unlockNeededItems.add(aai);
                    }
                }
                // The flashlight entry is a built-in pseudo-app, added only on devices with a
                // camera flash. Its ComponentName holds the whole "NoUnlockNeeded/Flashlight" id
                // as the package, and it is always checked and placed in the no-unlock group.
                if (f.packageManager.hasSystemFeature("android.hardware.camera.flash")) {
                    AppListItem appListItem = new AppListItem("NoUnlockNeeded", "Flashlight", f.getString(R.string.shortcut_settings_flashlight_app_label));
                    appListItem.icon = f.getResources().getDrawable(R.drawable.sec_lock_flash_off_list);
                    if ("NoUnlockNeeded/Flashlight".equals(rightApp) || "NoUnlockNeeded/Flashlight".equals(leftApp)) {
                        appListItem.active = false;
                    }
                    appListItem.componentName = new ComponentName("NoUnlockNeeded/Flashlight", "Flashlight");
                    appListItem.checked = true;
                    noUnlockNeededItems.add(appListItem);
                }
                // The do-not-disturb entry is built the same way as the flashlight one but is
                // added on every device.
                AppListItem aai1 = new AppListItem("NoUnlockNeeded", "Dnd", f.getString(R.string.shortcut_settings_dnd_app_label));
                aai1.icon = f.getResources().getDrawable(R.drawable.sec_lock_do_not_disturb_off_list);
                aai1.componentName = new ComponentName("NoUnlockNeeded/Dnd", "Dnd");
                if ("NoUnlockNeeded/Dnd".equals(rightApp) || "NoUnlockNeeded/Dnd".equals(leftApp)) {
                    aai1.active = false;
                }
                aai1.checked = true;
                noUnlockNeededItems.add(aai1);
                // Both groups are sorted with the same comparator before positions are assigned,
                // so the cache keys follow the sorted order.
                ShortcutComparator acomp = new ShortcutComparator(9);
                Collections.sort(noUnlockNeededItems, acomp);
                Collections.sort(unlockNeededItems, acomp);
                // Key 0 is the first header and keys 1 to n hold the n no-unlock items, so n + 1
                // is the slot for the second header.
                f.pageIndex = noUnlockNeededItems.size() + 1;
                ArrayList<ComponentName> result = new ArrayList<>();
                appendItems(result, noUnlockNeededItems, 1);
                appendItems(result, unlockNeededItems, f.pageIndex + 1);
                TimingLog.logElapsed("Shortcut Setting loading Time", "ShortcutSettingsListPrefFragment", "LoadAppListTask doInBackground end", false);
                return result;
            }
            case 2: {
                Void[] tmp = (Void[]) params;
                return loadWallpaperBitmap();
            }
            default: {
                Void[] tmp = (Void[]) params;
                return loadShortcutTask();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        switch(mode) {
            case 0:
                super.onPreExecute();
                break;
            case 1:
                super.onPreExecute();
                break;
            case 2:
                super.onPreExecute();
                break;
            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public final void onPostExecute(Object res) {
        switch(mode) {
            case 0: {
                applyWallpaper((Bitmap) res);
                break;
            }
            case 1: {
                List<ComponentName> result = (List<ComponentName>) res;
                ShortcutSettingsFragment f = (ShortcutSettingsFragment) owner;
                // Binding runs only for a non-null list; a null result skips everything below,
                // including the latch countdown.
                super.onPostExecute(result);
                if (result != null) {
                    try {
                        ClockLog.i("ShortcutSettingsListPrefFragment", "LoadAppListTask onPostExecute: packages size=" + result.size(), LogLevel.IMPORTANT);
                        // If the activity is gone, binding is skipped but the timing log and the
                        // latch release still run.
                        if (f.getActivity() != null) {
                            f.appPickerView.N0(7, 0, result);
                            f.appPickerView.C0(false);
                            addSeparators();
                            // The bind listener keeps a reference to this task and is stored on
                            // the fragment as its pendingTask.
                            f.pendingTask = new AppPickerBindListener(3, this);
                            f.appPickerView.setOnBindListener(f.pendingTask);
                            // The empty view is shown only when no shortcut is set and the
                            // fragment is not in picker mode.
                            if (!f.hasShortcut && !f.pickerMode) {
                                showEmptyView();
                            } else {
                                showListView();
                            }
                        }
                        TimingLog.logElapsed("Shortcut Setting loading Time", "ShortcutSettingsListPrefFragment", "LoadAppListTask onPostExecute: end", true);
                    } finally {
                        // Counting down in finally releases anyone waiting on readyLatch even if
                        // binding throws.
                        f.readyLatch.countDown();
                    }
                }
                break;
            }
            case 2: {
                applyWallpaper((Bitmap) res);
                break;
            }
            default: {
                super.onPostExecute(res);
                break;
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] progress) {
        switch(mode) {
            case 1:
                super.onProgressUpdate((Void[]) progress);
                break;
            default:
                super.onProgressUpdate(progress);
                break;
        }
    }
}
