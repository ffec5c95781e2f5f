/*
 * Checks the lock screen's complication tiles by calling the status-view plug-in as the keyguard
 * would. Each test first resets the process-wide storage adapter and component. startPlugin then
 * grants the provider permission, creates the plug-in on a themed context, passes the host in as
 * its callback, and attaches its container to a window. Tiles are read through the controller in
 * the component registry. Package events reach the plug-in by calling each update-monitor callback
 * the host collected, and every test ends with onDestroy.
 */
package com.samsung.android.app.welvavik.complication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.systemui.keyguard.KeyguardStatusViewHost;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitorCallback;
import com.samsung.android.clockpack.plugins.tile.ITileContent;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardStatusViewImpl;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.component.ComponentHolder;
import app.database.tables.SharedHolder;
import app.database.tables.StorageAdapter;
import app.welvavik.injection.WelvaVikComponent;
import locator.ComponentRegistry;
import run.AppWidgetIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The lock screen's complication tiles, through the keyguard's calls on the status-view plug-in (host stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppWidgetIds.class)
public class ComplicationTilesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void twoInstalledTilesGiveTwoCellsAndARemovedPackageDropsItsTile() {
        resetStorage();
        // Binding is allowed, so tiles can bind app widgets in the shadow without asking for
        // permission.
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        // Each provider gets an installed package and a widget two cells wide, labelled with its
        // short class name. All of this happens before the plug-in starts, so both providers exist
        // when it first loads.
        for (String tile : new String[]{"com.example.steps/.StepsWidget", "com.example.sun/.SunWidget"}) {
            ComponentName component = ComponentName.unflattenFromString(tile);
            PackageInfo info = new PackageInfo();
            info.packageName = component.getPackageName();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
            AppWidgetProviderInfo widget = new AppWidgetProviderInfo();
            widget.provider = component;
            widget.providerInfo = new ActivityInfo();
            widget.providerInfo.packageName = info.packageName;
            widget.providerInfo.name = component.getClassName();
            widget.providerInfo.applicationInfo = info.applicationInfo;
            widget.providerInfo.nonLocalizedLabel = component.getShortClassName();
            widget.targetCellWidth = 2;
            shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(widget);
        }
        KeyguardStatusViewHost host = new KeyguardStatusViewHost(app);
        PluginKeyguardStatusViewImpl plugin = startPlugin(host);

        ComplicationWidgetPluginController tiles =
                ((WelvaVikComponent) ComponentRegistry.INSTANCE.component).complicationPluginControllerProvider.get();
        // One cell and one visible tile content are expected for each of the two providers.
        assertEquals(2, tiles.container.getChildCount());
        assertEquals(2, tiles.tileFacade.getVisibleTileContents().size());

        // The sun app is removed: the keyguard tells the plug-in, the tile is dropped and its listeners told.
        int[] told = {0};
        // The counter is registered before the removal, so it counts only the changes that follow.
        tiles.tileFacade.registerDataChangedCallback(() -> told[0]++);
        shadowOf(app.getPackageManager()).deletePackage("com.example.sun");
        // The loop runs over a copy of the host's list, so a callback that adds or removes
        // callbacks during the event cannot break it.
        for (PluginKeyguardUpdateMonitorCallback callback : new ArrayList<>(host.updateMonitorCallbacks)) {
            callback.onPackageRemoved("com.example.sun", false);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, tiles.container.getChildCount());
        // Unflattening "com.example.steps/.StepsWidget" expands the short class name, which gives
        // the full name expected here.
        assertEquals("com.example.steps/com.example.steps.StepsWidget",
                ((ITileContent) tiles.tileFacade.getVisibleTileContents().get(0)).getComponentName());
        assertTrue(told[0] > 0);
        plugin.onDestroy();
    }

    /** The keyguard lets the tiles go; the always-on service's data is cleared after and they load again. */
    @Test
    public void terminatedTilesLoadAgainWhenTheAodServiceDataIsCleared() throws InterruptedException {
        resetStorage();
        KeyguardStatusViewHost host = new KeyguardStatusViewHost(app);
        PluginKeyguardStatusViewImpl plugin = startPlugin(host);
        ComplicationWidgetPluginController tiles =
                ((WelvaVikComponent) ComponentRegistry.INSTANCE.component).complicationPluginControllerProvider.get();
        int[] told = {0};
        tiles.tileFacade.registerDataChangedCallback(() -> told[0]++);

        // The tiles are terminated first; the data-clear event for the service package must then
        // make them load again.
        tiles.tileFacade.terminate();
        for (PluginKeyguardUpdateMonitorCallback callback : new ArrayList<>(host.updateMonitorCallbacks)) {
            callback.onPackageDataCleared("com.samsung.android.app.aodservice");
        }
        // The reload runs off the main thread, so the test polls: at most 50 rounds of a 100 ms
        // sleep and an idle, about 5 s, stopping at the first change notice.
        for (int i = 0; i < 50 && told[0] == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(told[0] > 0);
        plugin.onDestroy();
    }

    private void resetStorage() {
        ((StorageAdapter) SharedHolder.sharedManager.target).close();
        SharedHolder.sharedManager.target = null;
        SharedHolder.sharedManager.initDbAdapter(app, true);
        ComponentHolder.instance.component = null;
    }

    /** The keyguard starts the status-view plug-in and attaches its container to a window. */
    private PluginKeyguardStatusViewImpl startPlugin(KeyguardStatusViewHost host) {
        // The permission and the package's long version code are set before the plug-in is
        // created.
        shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(0);
        PluginKeyguardStatusViewImpl plugin = Robolectric.buildService(PluginKeyguardStatusViewImpl.class).create().get();
        plugin.onCreate(app, new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        plugin.setPluginWelvaVikCallback(host);
        FrameLayout frame = new FrameLayout(app);
        // The frame joins a window before the container is attached, so the container's views are
        // attached to a window.
        app.getSystemService(WindowManager.class).addView(frame, new WindowManager.LayoutParams());
        plugin.attachWelvaVikContainer(frame, null);
        ShadowLooper.idleMainLooper();
        return plugin;
    }
}
