package com.samsung.android.app.aod.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AvatarDataManager;
import app.database.tables.SharedHolder;
import app.database.tables.StorageAdapter;
import app.clock.settings.BridaVelSettingsContainer;
import app.clockstyle.ClockStyleViewHolder;
import app.clock.widget.ClockInfoManager;

import com.samsung.android.app.aod.setting.sticker.StickerTab;
import com.samsung.android.app.aodservice.provider.AodServiceProvider;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.stickercenter.provider.StickerCenterProvider;

import velmeria.AodClockSettingData;
import velmeria.SubHomeSettingData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockStyleEditorsTest {
    private static final Uri LOCK_CLOCK_TYPE =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type");

    /**
     * The app's database manager is process-wide, while Robolectric gives each test a new data folder: the adapter
     * this test opened (with the clocks and sticker tabs it stored) is closed, so that the next test opens its own.
     */
    @After
    public void closeThisTestsDatabase() {
        if (SharedHolder.sharedManager.target != null) {
            ((StorageAdapter) SharedHolder.sharedManager.target).close();
            SharedHolder.sharedManager.target = null;
        }
    }

    @Test
    public void chooserStartsTheLockScreenEditorAndFinishes() {
        Activity chooser = Robolectric.buildActivity(ClockPackChooserActivity.class).setup().get();

        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenClockStyleSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Category.LOCK_SCREEN, started.getSerializableExtra("Category"));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void lockEditorStoresTheChosenClockThatTheProviderThenReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenClockStyleSettingActivity editor =
                Robolectric.buildActivity(LockScreenClockStyleSettingActivity.class).setup().get();
        assertEquals(2, editor.clockState.clockInfo.getClockType());

        shown(editor, "Typographic digital clock").performClick();
        editor.findViewById(R.id.clockstyle_apply_button).performClick();
        ShadowLooper.idleMainLooper();

        try (Cursor row = app.getContentResolver().query(LOCK_CLOCK_TYPE, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("9", row.getString(row.getColumnIndexOrThrow("CONTENT_TYPE")));
        }
    }

    @Test
    public void alwaysOnClockSettingsStoreTheChosenClockAndTellTheAlwaysOnService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AODClockStyleSettingActivity editor = Robolectric.buildActivity(AODClockStyleSettingActivity.class).setup().get();
        shown(editor, "Typographic digital clock");
        RecyclerView clockList = (RecyclerView) editor.settingsChangerLayout.mClockControllerView.getChildAt(0);
        ClockStyleViewHolder second = (ClockStyleViewHolder) clockList.findViewHolderForAdapterPosition(1);
        int chosen = second.clockInfo.getClockType();
        assertNotEquals(ClockInfoManager.getInstance(app).getDefaultClockType(Category.AOD), chosen);

        second.thumbnailContainer.getChildAt(0).performClick();
        editor.findViewById(R.id.clockstyle_apply_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(chosen, new AodClockSettingData(app).selectedClockType.get());
        assertTrue(notified(app).contains(Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_clock_type")));
    }

    @Test
    public void alwaysOnEditorTakesAnImageFileAsTheImageClockAndOpensItsStickerTray() {
        Intent setAsAod = new Intent("com.samsung.android.app.aodservice.intent.ACTION_SET_AS_AOD")
                .putExtra("filePath", "/sdcard/DCIM/photo.png");
        AODClockStyleSettingActivity editor =
                Robolectric.buildActivity(AODClockStyleSettingActivity.class, setAsAod).setup().get();
        assertEquals(50000, editor.clockState.clockInfo.getClockType());
        assertEquals("/sdcard/DCIM/photo.png", editor.clockState.imageFilePath);
        assertTrue(editor.clockSettingsContainer instanceof BridaVelSettingsContainer);

        editor.showStickerTray(0);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, editor.stickerTrayContainer.getVisibility());
        StickerTab tabs = editor.stickerTrayFragment.tabLayout;
        assertEquals(editor.getString(R.string.sticker_tab_recents), tabs.getChildAt(0).getContentDescription());
        assertEquals(editor.getString(R.string.sticker_settins), tabs.getChildAt(tabs.getChildCount() - 1).getContentDescription());
    }

    @Test
    public void alwaysOnEditorChecksItsClockAgainWhenTheAlwaysOnContentChanges() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AodServiceProvider.class, AodServiceProvider.AUTHORITY);
        ActivityController<AODClockStyleSettingActivity> controller =
                Robolectric.buildActivity(AODClockStyleSettingActivity.class).setup();
        AODClockStyleSettingActivity editor = controller.get();
        // The clock-face app hands the running editor a lock-screen clock, which the always-on screen does not offer.
        controller.newIntent(new Intent("com.samsung.android.app.clockface.intent.ACTION_CLOCKFACE_APPLY")
                .putExtra("faceClockType", 1).putExtra("faceCategory", 2));
        assertEquals(1, editor.clockState.clockInfo.getClockType());

        ContentValues contentType = new ContentValues();
        contentType.put("aod_content_type", 1);
        app.getContentResolver().update(Uri.parse("content://" + AodServiceProvider.AUTHORITY + "/settings/aod_content_type"),
                contentType, null, null);
        ShadowLooper.idleMainLooper();

        assertEquals(ClockInfoManager.getInstance(app).getDefaultClockType(Category.AOD), editor.clockState.clockInfo.getClockType());
        assertTrue(notified(app).contains(Uri.parse("content://" + AodServiceProvider.AUTHORITY + "/settings/aod_clock_type")));
    }

    @Test
    public void editorClosesWhenTheClockFaceAppIsRemovedAndNotForAnotherPackage() {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenClockStyleSettingActivity editor =
                Robolectric.buildActivity(LockScreenClockStyleSettingActivity.class).setup().get();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other")));
        ShadowLooper.idleMainLooper();
        assertFalse(editor.isFinishing());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.samsung.android.app.clockface")));
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void avatarClocksAreTheStickerCentreAvatarPackagesWithAThumbnailAfterTheDefaultOne() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo avatarApp = new PackageInfo();
        avatarApp.packageName = "com.samsung.android.aremoji";
        avatarApp.applicationInfo = new ApplicationInfo();
        avatarApp.applicationInfo.packageName = avatarApp.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(avatarApp);
        Robolectric.setupContentProvider(StickerCenterProvider.class, StickerCenterProvider.AUTHORITY);
        addAvatar(app, "com.example.avatar.withface", true);
        addAvatar(app, "com.example.avatar.noface", false);
        AvatarDataManager.instance = null;

        AvatarDataManager avatars = AvatarDataManager.getInstance(app);

        assertEquals(2, avatars.avatarDataList.size());
        assertNotNull(avatars.findAvatarData("com.example.avatar.withface").icon);
    }

    private static void addAvatar(Application app, String pkg, boolean withPreview) {
        ContentValues avatar = new ContentValues();
        avatar.put("PKG_NAME", pkg);
        app.getContentResolver().insert(Uri.parse("content://" + StickerCenterProvider.AUTHORITY + "/sticker/TypeD2"), avatar);
        ContentValues sticker = new ContentValues();
        sticker.put("FILE_NAME", "face.png");
        if (withPreview) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            sticker.put("PREVIEW_IMAGE", png.toByteArray());
        }
        app.getContentResolver().insert(Uri.parse("content://" + StickerCenterProvider.AUTHORITY + "/sticker/TypeD2/" + pkg), sticker);
    }

    @Test
    public void coverEditorsCloseAtOnceOnAPhoneWithoutSubScreenOrCameraCover() {
        // This phone lists no sub-screen or cover clocks, so the editors' clock state has no clock.
        assertTrue(Robolectric.buildActivity(SubScreenClockStyleSettingActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(CameraCoverClockStyleSettingActivity.class).create().get().isFinishing());
    }

    @Test
    public void subScreenSettingsAreStoredOnAPhoneWithoutSubScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Uri subClockType = Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_sub_clock_type");
        ContentValues values = new ContentValues();
        values.put("lock_sub_clock_type", 100002);

        app.getContentResolver().update(subClockType, values, null, null);

        assertEquals(100002, new SubHomeSettingData(app, 7).selectedClockType.get());
    }

    private static List<Uri> notified(Application app) {
        List<Uri> uris = new ArrayList<>();
        for (ShadowContentResolver.NotifiedUri notice : Shadows.shadowOf(app.getContentResolver()).getNotifiedUris()) {
            uris.add(notice.uri);
        }
        return uris;
    }

    /** The view the screen shows with that description, once its thumbnails (made off the main thread) are bound. */
    static View shown(Activity activity, String description) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            View view = find(root, description);
            if (view != null) {
                return view;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the screen shows no " + description);
    }

    private static View find(View view, String description) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (description.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
