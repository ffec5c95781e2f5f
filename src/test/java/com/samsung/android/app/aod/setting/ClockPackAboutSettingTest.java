/*
 * Runs the About screen against a StoreUpdateServer whose URL is put in the stub_server_url global
 * setting, with the store app's package installed. Each test sets the version the server reports
 * for this app, starts the activity and polls until updateChecked is set. It then checks the
 * update button and the description. A higher version shows the button, an equal version hides it,
 * and an unreadable version shows a retry button with a network-failure message.
 */
package com.samsung.android.app.aod.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;

import com.samsung.android.app.clockpack.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.update.UpdateDialogs;
import store.StoreUpdateServer;

/** The About screen asks the store's update server (its local stand-in) whether a newer version is there. */
@RunWith(RobolectricTestRunner.class)
public class ClockPackAboutSettingTest {
    private Application app;
    private StoreUpdateServer store;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        store = new StoreUpdateServer();
        Settings.Global.putString(app.getContentResolver(), "stub_server_url", store.url());
        PackageInfo storeApp = new PackageInfo();
        storeApp.packageName = "com.sec.android.app.samsungapps";
        storeApp.applicationInfo = new ApplicationInfo();
        storeApp.applicationInfo.packageName = storeApp.packageName;
        // Only the package name is set on the installed package; it has no activities or version.
        Shadows.shadowOf(app.getPackageManager()).installPackage(storeApp);
    }

    @After
    public void tearDown() {
        store.stop();
        // UpdateDialogs.instance is static, so it is cleared to keep one test's state out of the
        // next.
        UpdateDialogs.instance = null;
    }

    private ClockPackAboutSetting aboutWithStoreVersion(String version) throws InterruptedException {
        store.putVersion(app.getPackageName(), version);
        ClockPackAboutSetting about = Robolectric.buildActivity(ClockPackAboutSetting.class).setup().get();
        // Sleeping gives the server's reply real time to arrive, and idling runs any result posted
        // to the main thread. This repeats at most 250 rounds of 20 ms, about 5 s, and stops early
        // once updateChecked is true. The caller asserts in either case.
        for (int i = 0; i < 250 && !about.updateChecked; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return about;
    }

    @Test
    public void aNewerVersionInTheStoreShowsTheUpdateButton() throws Exception {
        // "2" is treated as newer than the installed version.
        ClockPackAboutSetting about = aboutWithStoreVersion("2");
        assertEquals(View.VISIBLE, about.updateButton.getVisibility());
        assertEquals(app.getString(R.string.settings_new_version_available), about.description.getText().toString());
    }

    @Test
    public void theSameVersionIsTheLatest() throws Exception {
        ClockPackAboutSetting about = aboutWithStoreVersion("1");
        assertEquals(View.INVISIBLE, about.updateButton.getVisibility());
        assertEquals(app.getString(R.string.settings_version_up_to_date), about.description.getText().toString());
    }

    @Test
    public void aServerErrorOffersARetry() throws Exception {
        // A version string that cannot be read counts as a failed check, not as an up-to-date one.
        ClockPackAboutSetting about = aboutWithStoreVersion("unreadable");
        assertEquals(View.VISIBLE, about.updateButton.getVisibility());
        assertEquals(app.getString(R.string.settings_update_retry), about.updateButton.getText().toString());
        assertEquals(app.getString(R.string.settings_network_failed), about.description.getText().toString());
    }
}
