/*
 * Routes many unrelated callback roles through one class: the int kind picks the role and target
 * holds the object that role works on, and most methods cast target to the type their role
 * expects. As a database manager, target is a StorageAdapter that initDbAdapter or createDbAdapter
 * must set before insertRecord, updateRecord, deleteRecord or queryRecords can do anything; until
 * then those calls only log an error and return -1, false or null. Kind 16 owns a
 * ConcurrentHashMap of SettingsEntry filled by registerSetting and read by getSetting. Other roles
 * drive the dashboard show transition (onPrepare, then runAfter), clock-face RemoteViews delivery,
 * the cover's charging view, update-check dialogs, the clock-style activity, palette selection, a
 * fading page transformer and node logging.
 */
package com.bumptech.glide.manager;

import analytics.LogCallback;
import analytics.SaLoggingClient;
import app.clock.settings.ClockState;
import app.clock.settings.ClockStyleSettingActivity;
import app.clock.settings.BridaVelSettingsListener;
import app.clock.settings.PreviewToActivityListener;
import app.clock.widget.ClockFaceListener;
import app.common.util.CommonUtils;
import app.complication.BatteryComplicationProvider;
import app.database.tables.AlternateCalendar;
import app.database.tables.AodClockSetting;
import app.database.tables.CameraCoverSettings;
import app.database.tables.ClockDbHelper;
import app.database.tables.ComplicationWidgetSettings;
import app.database.tables.ContentResolverAdapter;
import app.database.tables.DbTable;
import app.database.tables.FlagHolder;
import app.database.tables.LockSettingsTable;
import app.database.tables.LockWidgetTable;
import app.database.tables.RemoteViewCalendar;
import app.database.tables.SharedHolder;
import app.database.tables.SqliteDatabaseAdapter;
import app.database.tables.StickerHistoryTable;
import app.database.tables.StickerPackageTable;
import app.database.tables.StorageAdapter;
import app.database.tables.SubLauncherSettingsTable;
import app.database.tables.SubScreenTableSettings;
import app.device.ClockFaceUtils;
import app.sticker.StickerModel;
import app.update.ClickListener;
import app.update.DismissListener;
import app.update.UpdateDialogs;
import app.update.UpdateListener;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import aod.common.AodCommonUtils;
import aod.welvavik.page.PagerChangeListener;
import aod.settings.SettingsEntry;
import aod.settings2.AboutSettingBase;
import battery.charge.BrariRio;
import battery.charge.BrariRioCallback;
import helper.AodHelper;
import presenter.ContentPresenter;
import provider.DeviceInfo;
import watchface.ElementBase;
import watchface.NodeVisitor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.google.gson.internal.bind.TreeTypeAdapter;
import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import com.samsung.android.app.aod.setting.ClockStyleSlidingPanel;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.ui.sviewcover.SViewWalletCoverClockPageContainer;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardViewModel;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.sdk.clockface.ClockFaceAttributesConverter;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.clock.ClockFaceView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A method works only on an instance whose target holds the type that method casts to. Calling it
 * on an instance built for another role throws ClassCastException, or NullPointerException when
 * target is still null.
 */
public final class l_2 implements ReloadListener, UpdateListener, BridaVelSettingsListener, PreviewToActivityListener, PagerChangeListener, BrariRioCallback, com.samsung.android.app.welvavik.utils.TransitionListener, ClockFaceListener, androidx.viewpager.widget.ViewPager.PageTransformer, LogCallback, NodeVisitor {
    // Selects which of the merged callback roles this instance plays
    public int kind;
    /**
     * Holds the object for the chosen role. It is a StorageAdapter for the record methods, the
     * settings map for kind 16, or the view model, view, activity, provider or logging client a
     * callback acts on. Only kind 16 sets it at construction, so the others start null unless a
     * constructor or the adapter setup assigns it.
     */
    public Object target;

    /**
     * Defaults to kind 15, which leaves target null.
     */
    public l_2() {
        this(15);
    }

    /**
     * Only kind 16 allocates its own map. Every other kind keeps target null until
     * createDbAdapter, initDbAdapter or the two-argument constructor fills it.
     */
    public l_2(int kind) {
        this.kind = kind;
        if (kind != 16) {
            return;
        }
        // Backs registerSetting and getSetting. Because it is a ConcurrentHashMap, a null key or
        // value throws NullPointerException rather than being stored.
        target = new ConcurrentHashMap();
    }

    public l_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 8 keeps the adapter as its target.
     */
    public l_2(TreeTypeAdapter adapter) {
        this(8, adapter);
    }

    /**
     * Kind 13 keeps the sliding panel as its target.
     */
    public l_2(ClockStyleSlidingPanel panel) {
        kind = 13;
        target = panel;
    }

    public l_2(ClockStyleSlidingPanel panel, int index) {
        this(panel);
    }

    /**
     * Builds a kind-16 instance, which starts with an empty settings map.
     */
    public l_2(Object value) {
        this(16);
    }

    /**
     * Kind 24 keeps the battery provider, whose context createIconWithResource reads.
     */
    public l_2(BatteryComplicationProvider provider) {
        this(24, provider);
    }

    /**
     * Synchronized on this instance, like insertRecord, deleteRecord and queryRecords, so record
     * operations on one manager run one at a time. Returns false when no adapter has been set up;
     * otherwise returns whatever the adapter reports.
     */
    public final synchronized boolean updateRecord(DbTable record) {
        StorageAdapter adapter = (StorageAdapter) target;
        if (adapter == null) {
            ClockLog.logError("DBManager", "update: mDBAdapter is null. please init first.");
            return false;
        }
        return adapter.updateItem(record);
    }

    @Override
    public final void reload(Object payload) {
        String name = (String) payload;
        ((ContentPresenter) target).updateContent();
        ((ContentPresenter) target).updateViews();
    }

    /**
     * Writes one log line per visited node and always returns true.
     */
    @Override
    public final boolean logNode(ElementBase node) {
        // isEnabled picks both the marker and the level: true gives "E" through Log.i, false gives
        // "D" through Log.v.
        boolean isError = node.isEnabled();
        String label = node.name;
        Object[] args = new Object[6];
        StringBuilder builder = new StringBuilder();
        // Indents by depth, adding one "|    " per ancestor. A node with two ancestors gets a
        // ten-character prefix, so a logged tree shows its nesting.
        for (ElementBase parent = node.parent; parent != null; parent = parent.parent) {
            builder.append("|    ");
        }
        args[0] = builder.toString();

        args[1] = node.getClass().getSimpleName();
        // The identity hash, in hex, tells apart instances of the same class even when the class
        // overrides hashCode.
        args[2] = Integer.toHexString(System.identityHashCode(node));
        args[3] = isError ? "E" : "D";
        // A non-empty name is wrapped in angle brackets; otherwise an empty string goes in. For
        // example, prefix "|    ", class Group, hash 1f, marker D and name face format as "|
        // [Group@1f][D]<face> " followed by describe().
        args[4] = label != null && !label.isEmpty() ? CommonUtils.appendToBuilder(new StringBuilder("<"), node.name, ">") : "";
        args[5] = node.describe();
        String message = String.format("%s[%s@%s][%s]%s %s", args);
        if (isError) {
            Log.i("Watch:RootNode", message);
        } else {
            Log.v("Watch:RootNode", message);
        }
        return true;
    }

    /**
     * Step 2 of the dashboard show sequence. If the keyguard is no longer visible, the dashboard
     * is closed with true and the sequence stops here.
     */
    @Override
    public final void onPrepare() {
        if (!((WelvaVikDashBoardViewModel) target).updateMonitor.isKeyguardVisible()) {
            ((WelvaVikDashBoardViewModel) target).close(true);
            return;
        }

        // Continues only while the view model still counts as showing and is attached.
        // transitioning is set before showDashBoard, and runAfter clears it again at step 6.
        // Otherwise the call only logs that the show was interrupted.
        if (WelvaVikDashBoardViewModel.isShowing((WelvaVikDashBoardViewModel) target) && !((WelvaVikDashBoardViewModel) target).isNotAttached()) {
            Log.d("WelvaVikDashBoardViewModel", "show() - 2/7 : Transition Start");
            WelvaVikDashBoardViewModel viewModel = (WelvaVikDashBoardViewModel) target;
            viewModel.transitioning = true;
            WelvaVikDashBoardViewModel.showDashBoard(viewModel, true);
            return;
        }
        Log.d("WelvaVikDashBoardViewModel", "show() - 2/7(interrupted) : dashboard is dismissed");
    }

    @Override
    public final void onInfoReceived(Bundle bundle) {
        // A null bundle is only logged; the view keeps its current content.
        if (bundle == null) {
            ClockLog.logWithLevel(((ClockFaceView) target).tag, "onReceiveClockFaceInfo bundle is null", LogLevel.IMPORTANT);
        } else {
            ClockLog.logWithLevel(((ClockFaceView) target).tag, "mIsIgnoreContentIfNeeds = " + ((ClockFaceView) target).ignoreContent, LogLevel.IMPORTANT);
            // When ignoreContent is set and the parent type is 2, the whole bundle is skipped,
            // including its attributes.
            if (((ClockFaceView) target).ignoreContent && ((ClockFaceView) target).getParentType() == 2) {
                ClockLog.logWithLevel(((ClockFaceView) target).tag, "don't need to display on HMS mode", LogLevel.IMPORTANT);
            } else {
                // Attributes are converted and stored before the RemoteViews are checked, so they
                // update even when the bundle carries no RemoteViews.
                Bundle attributes = (Bundle) bundle.getParcelable("attributes");
                ((ClockFaceView) target).clockFaceAttributes = ClockFaceAttributesConverter.convertBundleToAttribute(attributes);
                RemoteViews remoteViews = (RemoteViews) bundle.getParcelable("remoteViews");
                if (remoteViews != null) {
                    Category category = ((ClockFaceView) target).getCategory();
                    ClockLog.logWithLevel(((ClockFaceView) target).tag, "onReceiveClockFaceInfo category = " + category, LogLevel.IMPORTANT);
                    // The draw wake lock is taken before any inflation, using the view's category
                    // and suspended flag.
                    ClockFaceUtils.acquireDrawWakeLock(2000, ((ClockFaceView) target).getContext(), category, ((ClockFaceView) target).suspended);
                    // Two display paths: when animation is allowed the RemoteViews are inflated
                    // live into this view; otherwise a static thumbnail bitmap is shown in an
                    // ImageView.
                    if (((ClockFaceView) target).isAnimationAllowed()) {

                        ClockFaceView clockFaceView = (ClockFaceView) target;
                        int layoutId = remoteViews.getLayoutId();
                        View view = null;
                        int reapplyResult;
                        // pendingCount holds the layout id of the last applied RemoteViews. When
                        // the id matches, the existing root is reapplied instead of being inflated
                        // again, and reapplyResult 1 marks that this view is already a child.
                        if (layoutId == clockFaceView.pendingCount) {
                            reapplyResult = 0;
                            try {
                                Context context = clockFaceView.getContext().getApplicationContext();
                                // The application context is preferred, with the view's own
                                // context as a fallback when that is null.
                                remoteViews.reapply(context == null ? clockFaceView.getContext() : context, clockFaceView.remoteViewRootView);
                                view = clockFaceView.remoteViewRootView;
                                reapplyResult = 1;
                                ClockLog.logInfo(clockFaceView.tag, "reapply");
                            } catch (RuntimeException e) {
                                ClockLog.logError(clockFaceView.tag, "applyRemoteViews exception " + e);
                            }
                        } else {
                            reapplyResult = 0;
                        }
                        // A full apply runs when the layout id changed or when reapply threw; a
                        // RuntimeException here is logged and leaves view null.
                        if (view == null) {
                            try {
                                Context context2 = clockFaceView.getContext().getApplicationContext();

                                view = remoteViews.apply(context2 == null ? clockFaceView.getContext() : context2, clockFaceView);
                                ClockLog.logInfo(clockFaceView.tag, "apply");
                            } catch (RuntimeException e2) {
                                ClockLog.logError(clockFaceView.tag, "applyRemoteViews exception " + e2);
                            }
                        }
                        // The layout id is recorded whatever the outcome, so the next delivery
                        // with the same id goes down the reapply path.
                        clockFaceView.pendingCount = layoutId;
                        if (view != null) {
                            // Only a freshly inflated view is added; a reapplied root is already
                            // in the hierarchy.
                            if (reapplyResult == 0) {
                                clockFaceView.addView(view);
                            }
                            View rootView = clockFaceView.remoteViewRootView;
                            // On a new root, the old one is removed and replaced. A scale mode
                            // deferred through scalePending is applied once and then cleared, and
                            // the current scale is applied to the new root.
                            if (rootView != view) {
                                clockFaceView.removeView(rootView);
                                clockFaceView.remoteViewRootView = view;
                                if (clockFaceView.scalePending) {
                                    clockFaceView.scalePending = false;
                                    clockFaceView.applyScaleMode(clockFaceView.pendingScaleMode, clockFaceView.scale);
                                    ClockPackUtils.setViewGravity(view, 81);
                                }
                                float f = clockFaceView.getScale();
                                AodCommonUtils.scaleView(f, clockFaceView.remoteViewRootView, false);
                            }
                        }
                        // Attributes go onto whatever root is current, even when this delivery
                        // produced no view.
                        ClockFaceView.applyClockFaceAttributes(clockFaceView, clockFaceView.remoteViewRootView);
                    } else {
                        // The static path inflates without a parent, so the view is used only to
                        // render the thumbnail.
                        View view = remoteViews.apply(((ClockFaceView) target).getContext().getApplicationContext(), null);
                        ClockFaceView.applyClockFaceAttributes((ClockFaceView) target, view);
                        try {
                            // Any failure while making or attaching the thumbnail is caught and
                            // logged, and then nothing is added.
                            Bitmap bitmap = ClockFaceView.createThumbnailBitmap((ClockFaceView) target,
                                    ((ClockFaceView) target).getContext().getApplicationContext(), view);
                            ClockLog.logWithLevel(((ClockFaceView) target).tag, "thumbnail bitmap size = " + bitmap.getWidth() + " * " + bitmap.getHeight(), LogLevel.IMPORTANT);
                            ImageView imageView = new ImageView(((ClockFaceView) target).getContext().getApplicationContext());
                            imageView.setImageBitmap(bitmap);
                            imageView.setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                            ((ClockFaceView) target).addView(imageView);
                        } catch (Exception e) {
                            String tag = ((ClockFaceView) target).tag;
                            String message = "failed making thumbnail image = " + e;
                            ClockLog.logWithLevel(tag, message, LogLevel.HIGH_IMPORTANT);
                        }
                    }
                }
            }
        }
    }

    /**
     * Step 6 of the show sequence. transitioning is cleared before r runs, so r already sees the
     * transition as finished.
     */
    @Override
    public final void runAfter(Runnable r) {
        Log.d("WelvaVikDashBoardViewModel", "show() - 6/7 : Transition End");
        WelvaVikDashBoardViewModel viewModel = (WelvaVikDashBoardViewModel) target;
        viewModel.transitioning = false;
        r.run();
    }

    /**
     * Hiding the page also hides the charging view, the same action onRefresh takes.
     */
    @Override
    public final void onHide() {
        ClockLog.logWithLevel(((SViewWalletCoverClockPageContainer) target).tag, "onHide: ", LogLevel.IMPORTANT);
        SViewWalletCoverClockPageContainer container = (SViewWalletCoverClockPageContainer) target;
        container.hideBrariRioView();
    }

    /**
     * The first entry registered for a key wins. A later entry with the same key is only logged,
     * with both keys, which are equal, and is dropped. Requires the kind-16 map.
     */
    public final void registerSetting(SettingsEntry setting) {
        ConcurrentHashMap map = (ConcurrentHashMap) target;
        String key = setting.settingKey;
        if (map.containsKey(key)) {
            StringBuilder builder = new StringBuilder("HashMap CollisionException!! Please don't add same setting uri!!! NewKey:");
            builder.append(key);
            builder.append(", OriKey:");
            ClockLog.logError("VelmeRiaHelper", builder.append(((SettingsEntry) ((ConcurrentHashMap) target).get(key)).settingKey).toString());
        } else {
            ((ConcurrentHashMap) target).put(key, setting);
        }
    }

    /**
     * The progress dialog is dismissed for every result. Result 2 opens the store page, 1 shows
     * the up-to-date dialog and 3 the no-network dialog; any other value only dismisses.
     */
    @Override
    public final void onUpdateResult(int result) {
        UpdateDialogs dialogs = ((AboutSettingBase) target).updateManager;
        Dialog progress = dialogs.progressDialog;
        if (progress != null && progress.isShowing()) {
            dialogs.progressDialog.dismiss();
        }
        if (result == 2) {
            AboutSettingBase aboutSetting = (AboutSettingBase) target;
            if (aboutSetting == null) {
                ClockLog.logError("CheckForUpdate", "jumpToSamsungApps - context is null");
            } else {
                Log.i("CheckForUpdate", "jumpToSamsungApps");
                Intent intent = new Intent();
                intent.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.app.aodservice/?source=Always On Display&fsOrigin=stubUpdateCheck&fsUpdateType=self"));
                intent.addFlags(335544352);
                try {
                    // The request code is 0. A device without an app for this intent throws
                    // ActivityNotFoundException, which is caught so the settings screen stays
                    // open.
                    aboutSetting.startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            int title;
            // Both dialogs take their title the same way: legacy devices use the custom clock
            // style string, others the always-on screen string.
            int customClockTitle = R.string.settings_custom_clock_style;
            if (result == 1) {
                AboutSettingBase aboutSetting = (AboutSettingBase) target;
                UpdateDialogs dialogs1 = aboutSetting.updateManager;
                // The up-to-date dialog is built once and cached in alertDialog, so later results
                // show the same instance.
                if (dialogs1.alertDialog == null) {
                    if (FeatureFlags.isLegacyDevice) {
                        title = customClockTitle;
                    } else {
                        title = R.string.setting_always_on_screen;
                    }
                    dialogs1.alertDialog = new AlertDialog.Builder(aboutSetting, R.style.CommonDialogTheme).setTitle(title).setMessage(R.string.settings_version_up_to_date).setPositiveButton(android.R.string.ok, new ClickListener(0, dialogs1)).setOnDismissListener(new DismissListener(dialogs1)).create();
                }
                Dialog alert = dialogs1.alertDialog;
                if (alert != null) {
                    alert.show();
                }
            } else if (result == 3) {
                AboutSettingBase aboutSetting = (AboutSettingBase) target;
                UpdateDialogs dialogs2 = aboutSetting.updateManager;

                dialogs2.getClass();
                if (FeatureFlags.isLegacyDevice) {
                    title = customClockTitle;
                } else {
                    title = R.string.setting_always_on_screen;
                }
                // Unlike the up-to-date dialog, this one is built fresh each time, is not cached
                // and has no dismiss listener.
                Dialog dialog = new AlertDialog.Builder(aboutSetting, R.style.CommonDialogTheme).setTitle(title).setMessage(R.string.settings_no_networks).setPositiveButton(android.R.string.ok, new ClickListener(1, dialogs2)).create();
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Runs when the cover timer expires, as the log says, and hides the charging view just as
     * onHide does.
     */
    @Override
    public final void onRefresh() {
        ClockLog.logWithLevel(((SViewWalletCoverClockPageContainer) target).tag, "onTimerExpired: ", LogLevel.IMPORTANT);
        SViewWalletCoverClockPageContainer container = (SViewWalletCoverClockPageContainer) target;
        container.hideBrariRioView();
    }

    /**
     * An existing SQLite adapter is kept as it is. Any other adapter is closed and dropped before
     * a new SQLite one is built.
     */
    public final void createDbAdapter(Context context) {
        StorageAdapter storage = (StorageAdapter) target;
        if (storage != null && (storage instanceof SqliteDatabaseAdapter)) {
            ClockLog.logWithLevel("DBManager", "createSQLiteOpenHelperAdapter : mDBAdapter is NOT NULL.", LogLevel.IMPORTANT);
            return;
        }
        if (storage != null) {
            storage.close();
            target = null;
        }
        ClockDbHelper helper = new ClockDbHelper(context);
        // The table set depends on feature flags: legacy devices leave out the calendar view,
        // clock setting and both sticker tables.
        if (!FeatureFlags.isLegacyDevice) {
            helper.addTable(new RemoteViewCalendar());
            helper.addTable(new AodClockSetting());
            helper.addTable(new StickerPackageTable());
            helper.addTable(new StickerHistoryTable());
        }
        // The sub-screen and camera-cover settings are read on every device (ClockState and the
        // settings component's SubHomeSettingData, LockContentProvider), so their tables are
        // created on every device, with or without those screens.
        helper.addTable(new SubScreenTableSettings());
        if (FeatureFlags.supportsSubLauncher) {
            helper.addTable(new SubLauncherSettingsTable());
        }
        if (FeatureFlags.supportsComplicationWidget) {
            helper.addTable(new ComplicationWidgetSettings());
        }
        // These four tables are registered on every device, after the flag-dependent ones.
        helper.addTable(new LockSettingsTable());
        helper.addTable(new LockWidgetTable());
        helper.addTable(new CameraCoverSettings());
        helper.addTable(new AlternateCalendar());
        // target is assigned before applyBatch, so the adapter is in place while it receives the
        // helper's full table list.
        StorageAdapter adapter = new SqliteDatabaseAdapter(helper, context);
        target = adapter;
        adapter.applyBatch(helper.tables);
    }

    /**
     * Without an adapter the delete is only logged; nothing is reported back to the caller.
     */
    public final synchronized void deleteRecord(DbTable record) {
        StorageAdapter adapter = (StorageAdapter) target;
        if (adapter == null) {
            ClockLog.logError("DBManager", "delete: mDBAdapter is null. please init first.");
        } else {
            adapter.delete(record);
        }
    }

    /**
     * Returns null for a key that was never registered; a null key throws NullPointerException.
     * Requires the kind-16 map.
     */
    public final SettingsEntry getSetting(String key) {
        return (SettingsEntry) ((ConcurrentHashMap) target).get(key);
    }

    /**
     * burnProtect selects the burn-protection variant of the full-battery icon.
     */
    public final Icon createBatteryIcon(boolean burnProtect) {
        if (burnProtect) {
            return createIconWithResource(R.drawable.ic_battery_full_burn_protect_vector);
        }
        return createIconWithResource(R.drawable.ic_battery_full_vector);
    }

    /**
     * Shows the cover's charging view when the cover is closed and the charging state still has
     * something to show.
     */
    @Override
    public final void onShow() {
        boolean z = true;
        View chargingView = ((SViewWalletCoverClockPageContainer) target).brariRioContainer;
        // A container that already exists and is VISIBLE (0) means the info is already on screen,
        // so nothing is repeated.
        if (chargingView == null || chargingView.getVisibility() != 0) {
            z = false;
        }
        if (z) {
            ClockLog.logWithLevel(((SViewWalletCoverClockPageContainer) target).tag, "onShow: already showing", LogLevel.IMPORTANT);
            return;
        }
        // isScreenOff and the state text are computed only for the log line; the decision below
        // depends on the cover and the charging state.
        boolean isScreenOff = !AodHelper.isScreenOn((PowerManager) ((SViewWalletCoverClockPageContainer) target).getContext().getSystemService("power"));
        boolean isCoverOpen2 = !ClockPackUtils.isCoverOpen(((SViewWalletCoverClockPageContainer) target).coverState);
        String logTag = ((SViewWalletCoverClockPageContainer) target).tag;
        StringBuilder builder = new StringBuilder();
        builder.append("onShow: isScreenOff = ");
        builder.append(isScreenOff);
        builder.append(", isCoverClose = ");
        builder.append(isCoverOpen2);
        builder.append(", state = ");
        BrariRio brariRio = ((SViewWalletCoverClockPageContainer) target).brariRioManager.chargingState;
        // The state is logged as null when no charging state is held.
        String state = brariRio == null ? null : String.valueOf(brariRio.state);
        ClockLog.logWithLevel(logTag, builder.append(state).toString(), LogLevel.IMPORTANT);
        // isCoverOpen2 is true when the cover is closed. Once the charging state has nothing
        // left to show (none, or hidden when fully charged) the info is hidden rather than shown.
        if (isCoverOpen2) {
            // While a state remains, the charging container is shown, the battery-level and
            // date-battery views are hidden, and the cover timer is started. Each view is skipped
            // if null. With the cover open, nothing changes.
            if (((SViewWalletCoverClockPageContainer) target).brariRioManager.hasBrariRioState()) {
                SViewWalletCoverClockPageContainer container = (SViewWalletCoverClockPageContainer) target;
                ClockLog.logWithLevel(container.tag, "showBrariRioView: ", LogLevel.IMPORTANT);
                View chargingContainerView = container.brariRioContainer;
                if (chargingContainerView != null) {
                    chargingContainerView.setVisibility(View.VISIBLE);
                }
                View batteryView = container.batteryLevelView;
                if (batteryView != null) {
                    batteryView.setVisibility(View.GONE);
                }
                View dateBatteryView = container.dateBatteryContainer;
                if (dateBatteryView != null) {
                    dateBatteryView.setVisibility(View.GONE);
                }
                ((SViewWalletCoverClockPageContainer) target).brariRioManager.startCoverTimer();
            } else {
                ClockLog.logWithLevel(((SViewWalletCoverClockPageContainer) target).tag, "it reach to last state. so hide charging info ", LogLevel.IMPORTANT);
                ((SViewWalletCoverClockPageContainer) target).hideBrariRioView();
            }
        }
    }

    /**
     * Builds the icon against the battery provider's context, so this needs a kind-24 instance.
     */
    public final Icon createIconWithResource(int resId) {
        return Icon.createWithResource(((BatteryComplicationProvider) target).context, resId);
    }

    /**
     * Picks the storage backend. useSqlite true always uses the local SQLite adapter. Otherwise a provider
     * version of 0 falls back to SQLite too. FlagHolder.enabled ends true only on the content
     * resolver path.
     */
    public final void initDbAdapter(Context context, boolean useSqlite) {
        // FlagHolder.instance is shared, so this choice is visible wherever that flag is read.
        FlagHolder flag = FlagHolder.instance;
        if (useSqlite) {
            createDbAdapter(context);
            flag.enabled = false;
        } else {
            int aodProviderApkVersion = DeviceInfo.getInstance().getProviderVersion(context);
            // A provider version of 0 makes the method fall back to SQLite, as useSqlite does.
            if (aodProviderApkVersion != 0) {
                StorageAdapter storage = (StorageAdapter) target;
                // The current adapter is reused only when it is a ContentResolverAdapter of the
                // same version. For example, a change from version 2 to 3 closes the old adapter
                // and builds a new one.
                if (storage == null || !(storage instanceof ContentResolverAdapter) || storage.getVersion() != aodProviderApkVersion) {
                    StorageAdapter existing = (StorageAdapter) target;
                    if (existing != null) {
                        existing.close();
                        target = null;
                    }
                    target = new ContentResolverAdapter(context, aodProviderApkVersion);
                } else {
                    ClockLog.logWithLevel("DBManager", "createContentResolverAdapter : mDBAdapter is NOT NULL.", LogLevel.IMPORTANT);
                }
                // The flag is set to true both when the adapter is replaced and when it is reused.
                flag.enabled = true;
            } else {
                createDbAdapter(context);
                flag.enabled = false;
            }
        }
    }

    @Override
    public final String toString() {
        // Only kind 0 adds its target to the text; every other kind uses Object's form.
        switch (kind) {
            case 0:
                return super.toString() + "{fragment=" + target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 25: the pager's alpha transition. A page fades out as it moves off centre, fully
     * transparent one page width away.
     */
    @Override
    public final void transformPage(View page, float position) {
        // Alpha is 1 minus the distance from centre, floored at 0. Position 0 gives 1, 0.25 gives
        // 0.75, and both -1 and 1.5 give 0.
        page.setAlpha(Math.max(0.0f, 1.0f - Math.abs(position)));
    }

    /**
     * Returns -1 when no adapter has been set up; otherwise returns the adapter's insert result.
     */
    public final synchronized long insertRecord(DbTable record) {
        StorageAdapter adapter = (StorageAdapter) target;
        if (adapter == null) {
            ClockLog.logError("DBManager", "insert : mDBAdapter is null. please init first.");
            return -1L;
        }
        return adapter.insert(record);
    }

    @Override
    public final boolean hasErrorLogAgreement() {
        // An absent setting reads as 0, so only an explicit value of 1 counts as agreement.
        return Settings.System.getInt(((SaLoggingClient) target).context.getContentResolver(), "samsung_errorlog_agree", 0) == 1;
    }

    /**
     * A disabled button stops taking clicks and is dimmed to 0.4 alpha. A missing button is
     * skipped, with the change still logged.
     */
    public final void setApplyButtonEnabled(boolean enabled) {
        ClockLog.logInfo("ClockPackSettingActivity", "onApplyButtonEnabled: " + enabled);
        if (((ClockStyleSettingActivity) target).applyButton != null) {
            ((ClockStyleSettingActivity) target).applyButton.setClickable(enabled);
            ((ClockStyleSettingActivity) target).applyButton.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }


    /**
     * After the clock style is applied, a sticker chosen from the tray is written to sticker
     * history, and the activity always finishes.
     */
    public final void onApplyCompleted(Category category) {
        String message = "onApplyCompleted category: " + category;
        LogLevel level = LogLevel.IMPORTANT;
        ClockLog.logWithLevel("ClockPackSettingActivity", message, level);
        ClockStyleSettingActivity activity = (ClockStyleSettingActivity) target;
        ClockState clockState = activity.clockState;
        // History is written only when the apply came from the sticker tray. The flag is then
        // cleared, even without a sticker holder, so a later apply does not record the same
        // sticker again.
        if (clockState.fromStickerTray) {

            l_2 stickerHolder = activity.stickerCenterHolder;
            if (stickerHolder != null) {
                String filePath = clockState.imageFilePath;
                String stickerType = clockState.stickerType;
                ClockLog.logWithLevel("StickerPresenter", "updateHistory filePath:" + filePath + " , type: " + stickerType, level);

                StickerModel model = (StickerModel) stickerHolder.target;

                model.getClass();
                ClockLog.logInfo("StickerModel", "updateStickerHistory");
                String selection = "image=?";
                String[] selectionArgs = {filePath};

                // Uses the shared manager, so its adapter must already be set up. Without one, the
                // query returns null, which is treated as no history, and the insert returns -1.
                l_2 manager = SharedHolder.sharedManager;

                StickerHistoryTable historyQuery = new StickerHistoryTable();
                // Rows are matched on the image path, and the first match becomes the row to
                // update.
                ArrayList list = manager.queryRecords(historyQuery, selection, selectionArgs, null);
                StickerHistoryTable existing = null;
                if (list != null) {
                    existing = (StickerHistoryTable) list.get(0);
                } else {
                    ClockLog.logWithLevel("StickerModel", "There is no sticker history db item!!", level);
                }

                String packageName = "";
                if ("type_solterex".equals(stickerType) || (filePath != null && filePath.contains("com.bitstrips.imoji.provider"))) {
                    packageName = "com.bitstrips.imoji";
                } else if ("type_sticker".equals(stickerType) && Uri.parse(filePath).getPathSegments().size() > 2) {
                    packageName = (String) Uri.parse(filePath).getPathSegments().get(2);
                } else if ("type_preset".equals(stickerType)) {
                    packageName = "aod";
                }
                ClockLog.logInfo("StickerModel", "packageName:" + packageName + " type:" + stickerType + " filePath:" + filePath);
                // A matching row is updated in place; otherwise a new row is inserted with the
                // same three values.
                if (existing != null) {
                    existing.packageName.value = packageName;
                    existing.type.value = stickerType;
                    existing.image.value = filePath;
                    manager.updateRecord(existing);
                } else {
                    manager.insertRecord(new StickerHistoryTable(packageName, stickerType, filePath));
                }
            }
            ((ClockStyleSettingActivity) target).clockState.fromStickerTray = false;
        }
        ((ClockStyleSettingActivity) target).finish();
    }

    /**
     * The argument survives only when it equals the stored colour for the category, so the colour
     * used is always the stored one: AOD uses mLastSelectedColor, every other category
     * mLockPickerColor.
     */
    public final void selectPalette(int color) {
        Object layout = target;

        int paletteColor;
        if (((ClockStyleSettingsChangerLayout) layout).mCategory == Category.AOD) {
            paletteColor = ((ClockStyleSettingsChangerLayout) layout).mLastSelectedColor;
        } else {
            paletteColor = ((ClockStyleSettingsChangerLayout) layout).mLockPickerColor;
        }
        if (paletteColor != color) {
            color = paletteColor;
        }
        ClockStyleSettingsChangerLayout settingsChangerLayout = (ClockStyleSettingsChangerLayout) layout;
        // Selection is reported only when setRecentColor accepts the colour. The event code is
        // 0xB for AOD and 0xA for every other category.
        if (settingsChangerLayout.setRecentColor(color)) {
            // target is read again, but it is the same layout, so the category here matches the
            // one used above.
            settingsChangerLayout = (ClockStyleSettingsChangerLayout) target;
            int eventCode;
            switch (settingsChangerLayout.mCategory) {
                case AOD:
                    eventCode = 0xB;
                    break;
                default:
                    eventCode = 0xA;
                    break;
            }

            // The chosen colour is wrapped as a PaletteItem and reported with the category's event
            // code.
            PaletteItem item = new PaletteItem(color);
            settingsChangerLayout.onColorSelected(eventCode, item);
        }
    }

    /**
     * Returns null when no adapter has been set up; otherwise returns the adapter's rows for the
     * given selection and sort order.
     */
    public final synchronized ArrayList queryRecords(DbTable record, String selection, String[] selectionArgs, String sortOrder) {
        StorageAdapter adapter = (StorageAdapter) target;
        if (adapter == null) {
            ClockLog.logError("DBManager", "query: mDBAdapter is null. please init first.");
            return null;
        } else {
            return adapter.query(record, selection, selectionArgs, sortOrder);
        }
    }
}
