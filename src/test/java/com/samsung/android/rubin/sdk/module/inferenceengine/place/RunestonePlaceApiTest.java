/*
 * Exercises the place API against the in-process pattern provider. Setup registers that provider
 * before every test. Tests may install an engine package with a chosen version name through the
 * shadow package manager, insert Wi-Fi rows through the content resolver, and check what the API
 * returns. The first test reads rows back as model objects and counts receiver notifications after
 * a later insert. The second checks that calls report the not-supported result code when there is
 * no engine package or when the engine's version lacks the module.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.persona.provider.WifiContract;

import com.samsung.android.rubin.app.PlacePatternProvider;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedWifi;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.PlaceCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunestonePlaceApiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void engineProvider() {
        // Registered before each test so inserts to the Wi-Fi URI reach a provider even when no
        // engine package is installed.
        Robolectric.setupContentProvider(PlacePatternProvider.class, PlacePatternProvider.AUTHORITY);
    }

    /** The README example: the engine's Wi-Fi networks as model objects, and a receiver told of a new one. */
    @Test
    public void readsTheEnginesWifiNetworksAndHearsOfNewOnes() {
        installEngine("3.0");
        // Seeds one row before the API object exists; the read below must return it.
        engineRecordsWifi(7, "00:11:22:33:44:55", "home-net", "HOME");

        RunestonePlaceApi places = new RunestonePlaceApi(app);
        ApiResult<List<AnalyzedWifi>, CommonCode> wifi = places.getAllAnalyzedWifi();
        assertEquals(CommonCode.RESULT_SUCCESS, wifi.getCode());
        // The category string "HOME" written by engineRecordsWifi comes back as
        // PlaceCategory.HOME, and the other fields come back unchanged.
        assertEquals(Collections.singletonList(new AnalyzedWifi(7, "00:11:22:33:44:55", "home-net", PlaceCategory.HOME)),
                wifi.toSuccess().getData());

        // A one-element array lets the lambda bump a counter, since locals captured by a lambda
        // must be effectively final.
        int[] told = {0};
        assertEquals(CommonCode.RESULT_SUCCESS, places.registerAnalyzedWifiReceiver(() -> told[0]++).getCode());
        engineRecordsWifi(9, "66:77:88:99:aa:bb", "office", "WORK");
        // Runs pending main-looper work so a notification posted there is delivered before it is
        // counted.
        ShadowLooper.idleMainLooper();
        // One call for the one insert made after registration; the row inserted before registering
        // did not fire the receiver.
        assertEquals(1, told[0]);
        // Both rows are now returned: the one from before registration and the new one.
        assertEquals(2, places.getAllAnalyzedWifi().toSuccess().getData().size());
    }

    @Test
    public void withoutAnEngineThatHasTheModuleEveryCallIsNotSupported() {
        engineRecordsWifi(7, "00:11:22:33:44:55", "home-net", "HOME");
        // No engine package is installed yet, so the version check fails even though the provider
        // already holds a row.
        assertEquals(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION, new RunestonePlaceApi(app).getAllAnalyzedWifi().getCode());

        // Wi-Fi came with engine 2.2; 2.1 gets the 1.0 module, which has no Wi-Fi and registers no receiver.
        installEngine("2.1");
        RunestonePlaceApi places = new RunestonePlaceApi(app);
        assertEquals(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION, places.getAllAnalyzedWifi().getCode());
        assertEquals(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION,
                places.registerAnalyzedWifiReceiver(() -> { }).getCode());
    }

    /**
     * Installs a package record that carries only the engine's package name and the given version
     * name; the shadow package manager returns it to later lookups in this test.
     */
    private void installEngine(String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.samsung.android.rubin.app";
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Writes one row as the engine would, with the place category as a plain string such as "HOME"
     * or "WORK".
     */
    private void engineRecordsWifi(long placeId, String bssid, String ssid, String category) {
        ContentValues row = new ContentValues();
        row.put("place_id", placeId);
        row.put("bssid", bssid);
        row.put("ssid", ssid);
        row.put("category", category);
        app.getContentResolver().insert(WifiContract.wifiUri, row);
    }
}
