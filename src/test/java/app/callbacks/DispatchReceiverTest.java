/*
 * Sends broadcasts through the test application and drains the main looper, where the receivers
 * run, then checks what each runtime receiver changed. The Hijri correction position should set
 * the manager's adjustment and notify the alternate_calendar URI. Power-save mode should finish an
 * always-on settings screen. Time-zone and battery broadcasts should reach their listeners.
 * Sticker-centre completion broadcasts should select an installed avatar clock and drop it again
 * on uninstall. Every object under test is built before its broadcast is sent, so it exists when
 * the intent is delivered.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.PowerManager;

import app.avatar.AvatarDataManager;
import app.avatar.CustomClockPickerView;
import app.clock.settings.ClockState;
import battery.ui.BatteryMonitor;
import calendar.HijriCalendarManager;
import com.samsung.android.app.aod.setting.sticker.StickerSettingsActivity;
import datetime.DateTimeCallback;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.stickercenter.provider.StickerCenterProvider;
import datetime.DateTimeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/** Runtime receivers, each registered by its class and told when its action arrives. */
@RunWith(RobolectricTestRunner.class)
public class DispatchReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hijriCorrectionFromTheCalendarAppSetsTheAdjustment() {
        // The same instance is read at 554, after the broadcast has been handled.
        HijriCalendarManager manager = HijriCalendarManager.getInstance(app);
        app.sendBroadcast(new Intent("com.samsung.android.calendar.ACTION_ISLAM_CORRECTION_VALUE_CHANGED")
                .putExtra("com.samsung.android.calendar.EXTRA_ISLAM_CORRECTION_POSITION", 3));
        ShadowLooper.idleMainLooper();
        // The test expects correction position 3 to become an adjustment of -2.
        assertEquals(-2, manager.adjustment);
        // Only the last notified URI is checked, so notifications made earlier in the test do not
        // affect the result.
        List<ShadowContentResolver.NotifiedUri> notified = Shadows.shadowOf(app.getContentResolver()).getNotifiedUris();
        assertEquals(Uri.parse("content://com.samsung.android.app.clockpack.provider/alternate_calendar"),
                notified.get(notified.size() - 1).uri);
    }

    @Test
    public void powerSavingFinishesAnAlwaysOnSettingsScreen() {
        StickerSettingsActivity screen = Robolectric.buildActivity(StickerSettingsActivity.class).create().get();
        // The shadow reports power-save on before the broadcast, so anything that reads the mode
        // on receipt sees it on.
        Shadows.shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void timeAndBatteryBroadcastsReachTheirListeners() {
        List<String> seen = new ArrayList<>();
        // onUpdate would record "format". The assertions allow only onUpdateWithIntent, so a
        // time-zone change must not also trigger onUpdate.
        new DateTimeManager(app).registerCallback(new DateTimeCallback() {
            public void onUpdate() {
                seen.add("format");
            }

            public void onUpdateWithIntent(Intent intent) {
                seen.add(intent.getAction());
            }
        });
        new BatteryMonitor(app).addListener(status -> seen.add("battery " + status.level));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
        // Comparing as sets ignores which receiver ran first. The size check on the next line
        // rules out duplicates or an extra "format" entry.
        assertEquals(new HashSet<>(Arrays.asList(Intent.ACTION_TIMEZONE_CHANGED, "battery 42")), new HashSet<>(seen));
        assertEquals(2, seen.size());
    }

    @Test
    public void theStickerCentresAvatarInstallIsSelectedAndItsUninstallFallsBackToTheDefault() {
        // The provider is registered under its authority so the inserts at 598 and 602 reach it.
        Robolectric.setupContentProvider(StickerCenterProvider.class, StickerCenterProvider.AUTHORITY);
        // Clearing the singleton makes getInstance at 607 build a fresh manager instead of reusing
        // one left by another test.
        AvatarDataManager.instance = null;
        CustomClockPickerView picker = new CustomClockPickerView(app, new ClockState(app, Category.LOCK_SCREEN), Category.LOCK_SCREEN, null, true);
        String avatar = "com.example.avatar.cat";
        ContentValues pack = new ContentValues();
        pack.put("PKG_NAME", avatar);
        // The pack row goes under the TypeD2 path, then its sticker file under the path ending in
        // the pack's name.
        app.getContentResolver().insert(Uri.parse("content://" + StickerCenterProvider.AUTHORITY + "/sticker/TypeD2"), pack);
        ContentValues sticker = new ContentValues();
        sticker.put("FILE_NAME", "face.png");
        sticker.put("PREVIEW_IMAGE", new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        app.getContentResolver().insert(Uri.parse("content://" + StickerCenterProvider.AUTHORITY + "/sticker/TypeD2/" + avatar), sticker);

        // Process number 1 is the install completion that should select the avatar, and 2 the
        // uninstall that should reset the selection to "default_package".
        app.sendBroadcast(processComplete(1, avatar));
        ShadowLooper.idleMainLooper();
        assertEquals(avatar, picker.dataSource.arCustomClockPackageName);
        assertTrue(AvatarDataManager.getInstance(app).findAvatarData(avatar) != null);
        app.sendBroadcast(processComplete(2, avatar));
        ShadowLooper.idleMainLooper();
        assertEquals("default_package", picker.dataSource.arCustomClockPackageName);
        assertTrue(AvatarDataManager.getInstance(app).findAvatarData(avatar) == null);
    }

    /**
     * The extra type TypeD2 matches the path the pack was inserted under.
     */
    private static Intent processComplete(int process, String avatar) {
        return new Intent("samsung.stickercenter.intent.PROCESS_COMPLETE").putExtra("extra_type", "TypeD2")
                .putExtra("extra_process_no", process).putExtra("extra_package_name", avatar);
    }
}
