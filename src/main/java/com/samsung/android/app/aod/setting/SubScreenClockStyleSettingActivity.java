/*
 * Drives the clock style settings screen for the sub screen or cover screen, which shows a
 * wallpaper preview behind the clock. onCreate works out a wallpaper type code and a path for it
 * from saved state, settings or a content provider. It stores the path in wallpaperPathMap and
 * keeps the video URI and rectangle beside it. updateWallpaper then hands these to
 * SubClockPreviewController, and onPreviewStart picks a palette from the preview drawable. Gallery
 * picks go to an external wallpaper package, and onActivityResult maps its reply back into the
 * type, path and clockState fields. With FeatureFlags.isSubDisplayFeature set, onCreate only
 * forwards the incoming items and finishes.
 */
package com.samsung.android.app.aod.setting;

import app.clock.settings.AbsClockSettingsContainer;
import app.clock.settings.ActivityClickListener;
import app.clock.settings.ClockState;
import app.clock.settings.ClockStyleSettingActivity;
import app.clock.settings.LoadState;
import app.clock.settings.PixelCopyFinishListener;
import app.clock.settings.SubClockPreviewController;
import app.clock.settings.SubClockSettingsContainer;
import app.clock.settings.SubWorldClockSettingsContainer;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.PixelCopy;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.avatar.AvatarData;
import app.avatar.AvatarDataManager;
import app.avatar.EditAction;

import app.util.BuildUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.WallpaperColorUtils;

import app.talrivio.CommonUtils;

import app.clock.TypedDelegate;

import app.anim.FadeInterpolator;

import aod.common.CalviLixLogger;

import app.coroutine.SubUIWallpaperUtils;

import app.clock.widget.ClockInfoManager;

import app.palette2.PaletteControllerImpl;

import velmeria.SettingData;
import velmeria.SubHomeSettingData;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import clock.util.ClockUtils;

import app.reflect2.WallpaperManagerReflector;

import app.reflection.ReflectionHelper;

import display.DisplayUtils;

import helper.AodHelper;

import app.injection.ClockApplication;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.app.clockpack.widget.IrrotationalImageView;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Works through the inherited clockState, category, activityContext, settingsHelper and button
 * fields. Wallpaper type codes used below are 0 for a single path from settings or a 1006 result,
 * 1 and 2 for still images, 3 and 4 for GIFs, 5 and 6 for videos, and 99 for no wallpaper. The
 * even codes mark multi-item picks.
 */
public class SubScreenClockStyleSettingActivity extends ClockStyleSettingActivity {

    private static final String TAG = "SubScreenClockStyleSettingActivity";

    /**
     * Compared in onCreate both with the theme wallpaper type setting and with wallpaperType; a
     * theme setting of 0 selects the provider lookup branch.
     */
    public static final int DEFAULT_WALLPAPER_TYPE = 0;
    /**
     * Maps a wallpaper type code, boxed as an Integer, to the path or URI string shown for that
     * type. updateWallpaper and updateClockStateWallpaperDrawable read the entry for the current
     * wallpaperType, and for video types the entry holds the thumbnail rather than the video.
     */
    public final HashMap wallpaperPathMap = new HashMap<>();
    public SubUIWallpaperUtils wallpaperDefaults;
    public FrameLayout previewWallpaperContainer;
    public FrameLayout multipackContainer;
    public ImageView lockBgImage;
    public IrrotationalImageView irrotationalLockBg;
    /**
     * Filled in initData only for clock group 7 and stays empty otherwise.
     */
    public String lockThemeLabel = "";
    public boolean wallpaperEnabled = true;
    /**
     * Stays -1 until onCreate reads it. onResume compares it with the current configuration value
     * to spot a theme change, and onSaveInstanceState skips it while it is still -1.
     */
    public int themeSeq = -1;
    /**
     * 99 is the no-wallpaper code, and onCreate also forces it when the show-wallpaper setting is
     * off.
     */
    public int wallpaperType = 99;

    /**
     * Wallpaper picked or restored in this session. onActivityResult clears the video fields when
     * an image is chosen and clears wallpaperUri when a video is chosen, and all four fields
     * survive recreation through the saved-state bundle.
     */
    public Uri wallpaperUri = null;
    public Uri videoWallpaperUri = null;
    public Rect videoRect = null;
    public Uri videoThumbnailUri = null;
    /**
     * Set by handleGalleryResult when more than one item was picked. onActivityResult uses it to
     * choose the even type codes, and it is saved across recreation.
     */
    public boolean isMultipack;

    public final TypedDelegate messageHandler = new TypedDelegate(5, this);

    /**
     * Assigned in initViews; onPause and onDestroy check it for null before use.
     */
    public SubClockPreviewController previewController;
    /**
     * getSettings picks one of these two by category.
     */
    public SubHomeSettingData subUiSettings;
    public SubHomeSettingData coverSettings;
    /**
     * Set when a 1010 result arrives in onActivityResult.
     */
    public boolean isGalleryResult;

    /**
     * Sets clockState.previewDrawable for the current wallpaperType. Types 0, 1, 2 and 99 fall
     * through to the drawable shown by the preview GIF view. Types 3 and 4 decode the mapped path
     * through decodeWallpaperStream, and 5 and 6 decode the mapped thumbnail file as is. Any other
     * code returns and keeps the old drawable.
     */
    public static void updateClockStateWallpaperDrawable(SubScreenClockStyleSettingActivity activity) {
        int type = activity.wallpaperType;
        if (type != 99) {
            HashMap pathMap = activity.wallpaperPathMap;
            switch (type) {
                case 0:
                case 1:
                case 2:
                    break;
                case 3:
                case 4:
                    try {
                        String path = (String) pathMap.get(type);
                        Uri uri = Uri.parse(path);
                        try (InputStream stream = "content".equals(uri.getScheme())
                                ? activity.getContentResolver().openInputStream(uri) : new FileInputStream(path)) {
                            activity.clockState.previewDrawable = new BitmapDrawable(activity.getResources(), activity.decodeWallpaperStream(stream));
                        }
                        return;
                    } catch (Exception e) {
                        ClockLog.logErrorWithExceptionAt(TAG, "updateClockStateWallpaperDrawable: e = " + e, null, LogLevel.IMPORTANT);
                        return;
                    }
                case 5:
                case 6:
                    // The thumbnail is decoded at its full size, without the crop or scaling that
                    // types 3 and 4 get.
                    activity.clockState.previewDrawable = new BitmapDrawable(activity.activityContext.getResources(),
                            BitmapFactory.decodeFile((String) pathMap.get(Integer.valueOf(activity.wallpaperType))));
                    return;
                default:
                    return;
            }
        }
        activity.clockState.previewDrawable = activity.previewController.gifView.getDrawable();
    }

    /**
     * Builds a fresh ClockState before super.initData runs, then adjusts it. Debug builds may pick
     * a clock by the clock_index extra, and the custom and background indexes come from the
     * category's settings. Clock group 14 then replaces the custom index with the position of the
     * saved package in the avatar data.
     */
    @Override
    public final void initData() {
        clockState = new ClockState(this, category);
        if (clockState.clockInfo.getClockGroup() == 7) {
            lockThemeLabel = ClockUtils.getLockThemeClockLabel(activityContext);
            ClockLog.logInfoAt(TAG, "initClockInfo LockThemeClock Label = " + lockThemeLabel, LogLevel.IMPORTANT);
        }
        if (BuildUtils.isDebugBuild) {
            // clock_index is accepted only within the list bounds, so -1 (no extra) or an
            // out-of-range value keeps the default clock.
            int clockIndex = getIntent().getIntExtra("clock_index", -1);
            if (clockIndex >= 0 && clockIndex < ClockInfoManager.getInstance(this).getClockInfoList(category).size()) {
                    clockState.clockInfo = (ClockInfo) ClockInfoManager.getInstance(this).getClockInfoList(category).get(clockIndex);
            }
        }
        clockState.adjustCustomIndex((Integer) getSettings().subClockCustomInfo.getValue(), category);
        clockState.backgroundIndex = (Integer) getSettings().selectedBackgroundIndex.getValue();
        if (clockState.clockInfo.getClockGroup() == 14) {
            String packageName = (String) getSettings().subScreenArCustomClockPackage.getValue();
            // This replaces the index set from subClockCustomInfo just above, so it has to come
            // after that call.
            clockState.adjustCustomIndex(
                    AvatarDataManager.getInstance(activityContext)
                            .indexOfAvatarData(packageName), category);
        }
        super.initData();
    }

    /**
     * super.initViews runs first so that the inherited views exist before the preview controller
     * and background images are wired up.
     */
    @Override
    public final void initViews() {
        super.initViews();
        previewWallpaperContainer = (FrameLayout) findViewById(R.id.preview_wallpaper_conatainer);
        // -16777216 is opaque black (0xFF000000), shown behind the wallpaper preview.
        previewWallpaperContainer.setBackgroundColor(-16777216);
        previewController = new SubClockPreviewController(activityContext, category, previewWallpaperContainer, messageHandler, wallpaperDefaults);
        lockBgImage = (ImageView) findViewById(R.id.settings_clock_pack_lock_bg);
        irrotationalLockBg = (IrrotationalImageView) findViewById(R.id.settings_clock_pack_irrotational_lock_bg);
        ((LinearLayout) findViewById(R.id.clockstyle_handler)).setVisibility(View.GONE);
        multipackContainer = (FrameLayout) findViewById(R.id.settings_clock_preview_multipack);
        lockBgImage.setVisibility(View.GONE);
        irrotationalLockBg.setVisibility(View.GONE);

        // Reads wallpaperType and clockState, which decide whether the remove button shows.
        updatePreviewVisibility();

        // The remove button gets listener code 0, while showCoverPreview binds codes 1 and 2 to
        // apply and cancel.
        removeButtonContainer.setOnClickListener(new ActivityClickListener(this, 0));

        // The override below ignores the argument and computes the state itself.
        this.setApplyButtonEnabled(true);
    }

    /**
     * Returns subUiSettings for Category.SUB_UI and coverSettings for any other category, so every
     * settings read follows the current category.
     */
    public final SubHomeSettingData getSettings() {
        return category == Category.SUB_UI ? subUiSettings : coverSettings;
    }

    /**
     * Builds a new container for the current clock and refreshes the preview around it. The
     * wallpaper key is read from the old container before a local variable of the same name
     * shadows the field, so the key carries over. The key is -1 when no container existed yet.
     * Group 5 clocks get the world clock container.
     */
    @Override
    public final AbsClockSettingsContainer createClockSettingsContainer(boolean z) {
        long defaultWallpaperKey = clockSettingsContainer != null ? clockSettingsContainer.getWallpaperKey() : -1;
        AbsClockSettingsContainer clockSettingsContainer;
        if (clockState.clockInfo.getClockGroup() == 5) {
            clockSettingsContainer = new SubWorldClockSettingsContainer(activityContext, clockState, category);
        } else {
            clockSettingsContainer = new SubClockSettingsContainer(clockState.customIndex, activityContext, clockState, category);
        }
        this.setApplyButtonEnabled(true);
        clockSettingsContainer.setWallpaperKey(defaultWallpaperKey);
        updatePreviewVisibility();
        // The multipack strip shows only for the multi-item types 2, 4 or 6, and only when the
        // clock has no wallpaper of its own.
        boolean isCustom = !hasCustomWallpaper() && (wallpaperType == 2 || wallpaperType == 4 || wallpaperType == 6);
        multipackContainer.setVisibility(isCustom ? View.VISIBLE : View.GONE);
        // A clock with its own wallpaper redraws the preview from clockState. Otherwise an
        // initialized controller is put back into user-wallpaper mode: its GIF and video views are
        // shown, the static image view is removed and playback resumes. The flag is then cleared
        // so this is not repeated.
        if (hasCustomWallpaper()) {
            previewController.updatePreview(clockState);
        } else {
            SubClockPreviewController controller = previewController;
            if (controller.initialized) {
                int type = clockState.wallpaperType;
                controller.gifView.setVisibility(View.VISIBLE);
                controller.videoContainer.setVisibility(View.VISIBLE);
                controller.container.removeView(controller.imageView);
                controller.resumePlayback();
                controller.wallpaperType = type;
                controller.initialized = false;
            }
        }
        updateSettingsChangerLayoutByClockState();
        return clockSettingsContainer;
    }

    /**
     * Checks that the selected clock is available in this category and not flagged by
     * isAvailableForPackage. If that fails, or clockInfo is null, it falls back to the category
     * default. The setting is reloaded, overwritten and saved, the provider is notified,
     * clockState is switched and pendingPreviewRefresh is raised.
     */
    @Override
    public final void refreshContent() {
        ClockInfoManager instance = ClockInfoManager.getInstance(activityContext);
        ClockInfo clockInfo = clockState.clockInfo;
        ClockInfoManager manager = ClockInfoManager.getInstance(activityContext);
        boolean valid = false;
        if (clockInfo != null) {
            int clockType = clockInfo.getClockType();
            if (manager.isClockAvailable(clockType, category) && !manager.isAvailableForPackage(clockType)) {
                valid = true;
            }
        }
        if (!valid) {
            ClockLog.logError(TAG, "checkValidClockType: " + (clockInfo != null ? (Object) Integer.valueOf(clockInfo.getClockType()) : " clockInfo is null"));
            ClockInfo defaultItem = instance.getDefaultClockInfo(category);
            SettingData selectedClockType = getSettings().selectedClockType;
            selectedClockType.reload();
            selectedClockType.setValue(defaultItem.getClockType()).saveToSecurePrefs();
            LockContentProvider.notifyLockSubClockTypeChange(activityContext);
            clockState.clockInfo = defaultItem;
            pendingPreviewRefresh = true;
        }
    }

    /**
     * After the parent saves, and only when FeatureFlags.isPixelCopyFeature is set, copies the
     * visible card view out of the window into a bitmap. The copy gets rounded corners and is
     * stored as a thumbnail in the app's private images directory.
     */
    @Override
    public final void saveClockStyle() {
        super.saveClockStyle();
        if (FeatureFlags.isPixelCopyFeature) {
            Bitmap bitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
            // The card's window position becomes the source rectangle for the copy. For example, a
            // 600x300 card at (40, 200) copies the window area from (40, 200) to (640, 500).
            int[] bmpLocation = new int[2];
            cardView.getLocationInWindow(bmpLocation);
            Log.i(TAG, " save Thumbnail card view location : " + bmpLocation[0] + "," + bmpLocation[1] + " card size + " + cardView.getWidth() + " , " + cardView.getHeight());
            try {
                // The copy finishes later on the main thread, so the bitmap is clipped and saved
                // only in its callback, once it holds the card's pixels.
                PixelCopy.request(getWindow(), new Rect(bmpLocation[0], bmpLocation[1], bmpLocation[0] + cardView.getWidth(), bmpLocation[1] + cardView.getHeight()), bitmap, result -> {
                    // The finish listener hears every result, but only a SUCCESS result goes on to
                    // be saved.
                    new PixelCopyFinishListener().onPixelCopyFinished(result);
                    if (result != PixelCopy.SUCCESS) {
                        return;
                    }
                    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    // The new canvas starts fully transparent, so the area outside the rounded
                    // path stays clear.
                    canvas.drawARGB(0, 0, 0, 0);
                    final Path path = new Path();
                    RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    float radius = activityContext.getResources().getDimension(R.dimen.settings_clock_pack_preview_cardview_border_radius);
                    path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
                    canvas.clipPath(path);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    File file = activityContext.getDir("images", Context.MODE_PRIVATE);
                    if (!file.exists())
                        file.mkdir();

                    // Each save overwrites the same file name, written with PNG encoding at
                    // quality 100.
                    File mainViewPathFile = new File(file, "sub_screen_preview.jpg");
                    try (OutputStream image = new BufferedOutputStream(new FileOutputStream(mainViewPathFile))) {
                        output.compress(Bitmap.CompressFormat.PNG, 100, image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, new Handler(Looper.getMainLooper()));
            } catch (Exception e) {
                // Exceptions thrown while starting the copy request are only logged.
                Log.i(TAG, " Error saveThumbnail " + e.getMessage());
            }
        }
    }

    /**
     * Ignores the requested value. The apply button is enabled only when no emergency, low power
     * or ultra power saving mode is on and the device is not roaming. The clock must also not be
     * group 7 and its type must not be a clock face type.
     */
    @Override
    public final void setApplyButtonEnabled(boolean enabled) {
        super.setApplyButtonEnabled(!settingsHelper.isEmergencyMode() && !settingsHelper.isLowPowerMode() && !settingsHelper.isUltraPowerSaving() && !ClockPackUtils.isRoamingState(this) && clockState.clockInfo.getClockGroup() != 7 && !ClockInfoManager.isClockFaceType(clockState.clockInfo.getClockType()));
    }

    /**
     * Customizing hides the remove button with INVISIBLE, which keeps its space in the layout.
     * Leaving customization lets updatePreviewVisibility decide again.
     */
    @Override
    public final void setHasCustomization(boolean hasCustomization) {
        this.hasCustomization = hasCustomization;
        if (hasCustomization) {
            removeButtonContainer.setVisibility(View.INVISIBLE);
        } else {
            updatePreviewVisibility();
        }
    }

    /**
     * Turns a wallpaper stream into a preview-sized bitmap, and a stream that cannot be decoded
     * gives a black bitmap. A square image is cropped to its vertically centred band in the
     * preview's 512:260 shape. Any other shape is stretched to exactly getPreviewSize on a black
     * ARGB_4444 canvas.
     */
    public final Bitmap decodeWallpaperStream(InputStream inputStream) {
        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
        if (bmp == null) {
            return SubUIWallpaperUtils.createBlackBitmap();
        }
        if (bmp.getWidth() == bmp.getHeight() && bmp.getWidth() > 0) {
            try {
                int bmpSize = bmp.getWidth();
                if (bmpSize == bmp.getHeight() && bmpSize > 0) {
                    int croppedWidth = bmpSize;
                    // 0.5078125 is 260/512, the height-to-width ratio of getPreviewSize, so a
                    // 1024x1024 image gives a 1024x520 band.
                    int croppedHeight = (int) (croppedWidth * 0.5078125f);
                    Bitmap croppedBmp = Bitmap.createBitmap(croppedWidth, croppedHeight, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(croppedBmp);
                    Rect dstRect = new Rect(0, 0, croppedWidth, croppedHeight);

                    // take the vertically centered band of the square image
                    int offsetHeight = croppedWidth - croppedHeight;
                    // Worked through for 1024: offsetHeight is 504, so the offset is 252 and
                    // source rows 252 to 772 are copied.
                    int croppedOffsetY = offsetHeight / 2;
                    Rect srcRect = new Rect(0, croppedOffsetY, croppedWidth, croppedOffsetY + croppedHeight);
                    canvas.drawBitmap(bmp, srcRect, dstRect, null);
                    return croppedBmp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return SubUIWallpaperUtils.createBlackBitmap();
        }
        Point previewSize = getPreviewSize();
        // createScaledBitmap does not keep the aspect ratio, so the scaled image covers the whole
        // black canvas.
        Bitmap createBmp = Bitmap.createBitmap(previewSize.x, previewSize.y, Bitmap.Config.ARGB_4444);
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, previewSize.x, previewSize.y, false);
        Canvas canvas = new Canvas(createBmp);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(scaledBmp, ((createBmp.getWidth() - scaledBmp.getWidth()) / 2), ((createBmp.getHeight() - scaledBmp.getHeight()) / 2), null);
        canvas.save();
        return createBmp;
    }

    /**
     * Fixed 512x260 size for non-square wallpapers; the method is public and non-final, so a
     * subclass may return another size.
     */
    public Point getPreviewSize() {
        return new Point(512, 260);
    }

    /**
     * A set-as-cover launch simply closes, and every other launch goes through
     * restoreOrCancelClockStyle.
     */
    @Override
    public final void onBackPressed() {
        if (isSetAsCoverIntent(getIntent())) {
            finish();
        } else {
            restoreOrCancelClockStyle();
        }
    }

    /**
     * A configuration change reloads the wallpaper preview with the forced flag set.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateWallpaper(true);
    }


    //handle intent & uri
    public final void fillWallpaperIntent(Intent intent, String str) {
        // Limits the intent to the wallpaper package and adds the clock details that package
        // reads. The extras are then logged with the given reason.
        intent.setPackage("com.samsung.android.app.dressroom");
        // clock_type is "cover" followed by the clock type, or by 7 while roaming; for example, a
        // clock type of 3 gives "cover3".
        intent.putExtra("clock_type", "cover" + (ClockPackUtils.isRoamingState(activityContext) ? 7 : clockState.clockInfo.getClockType()));
        intent.putExtra("clock_area_flag", ClockPackUtils.getPositionValue(clockState.clockInfo.getAreaOnWallpaper()));
        // When the selected palette slot equals the category's index from the palette controller,
        // the literal color is sent. Any other slot is sent as palette_index instead.
        if (PaletteControllerImpl.getInstance(activityContext).getCategoryIndex(category) == clockState.selectedColorPosition) {
            intent.putExtra("clock_color", clockState.paletteItem.getColor());
        } else {
            intent.putExtra("palette_index", clockState.selectedColorPosition);
        }
        ClockLog.logInfoAt(TAG, "fillWallpaperIntent" + " reason=" + str + ",extra=" + intent.getExtras(), LogLevel.IMPORTANT);
    }

    /**
     * Decides whether an incoming set-as intent may start the wallpaper flow. Only the two set-as
     * actions qualify, and a set-as-cover intent carrying an AR package name is refused without a
     * message. Otherwise the launch needs a clock without its own wallpaper (or the sub display
     * feature), no AR custom support and no power-saving mode. A refusal for clock or power
     * reasons shows a toast and finishes the activity, so callers must expect the activity to
     * close.
     */
    public final boolean checkLaunchAllowed(Intent intent) {
        String action = intent.getAction();
        boolean isSetAsCoverIntentAction = "com.samsung.android.app.aodservice.intent.action.SET_AS_COVERSCREEN".equals(action)
                || "com.samsung.android.app.aodservice.intent.action.SET_AS_CAMERACOVER".equals(action);
        if (!isSetAsCoverIntentAction) {
            return false;
        }

        //AR Custom Intent if custom intent are fired, not allowed  Additional Setting up
        if (isSetAsCoverIntent(intent)) {
            return false;
        }

        // With the sub display feature on, the wallpaper check is skipped, and only AR support and
        // power mode count.
        boolean notCurrent = !clockState.clockInfo.hasWallpaper() || FeatureFlags.isSubDisplayFeature;
        Toast toast;
        if (notCurrent && !clockState.clockInfo.isSupportARCustom()) {
            if (!settingsHelper.isEmergencyMode() && !settingsHelper.isLowPowerMode() && !settingsHelper.isUltraPowerSaving()) {
                return true;
            }
            // A power-saving mode blocks the change with its own toast, which names the mode.
            toast = Toast.makeText(this, getString(R.string.mspm_can_not_change_setting, getString(R.string.power_saving_mode)), Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(this, R.string.settings_subscreen_clockstyle_settings_cannot_change_background_image_toast_title, Toast.LENGTH_SHORT);
        }
        toast.show();
        finish();
        return false;
    }

    //main gallery result
    public final void handleGalleryResult(Intent data, boolean fromSetAs) {
        // Sends picked media to the wallpaper package for preview. Items come from the
        // selectedItems list, or from the single data URI when that list is absent, and an empty
        // pick does nothing. The reply comes back to onActivityResult under 1010 for set-as
        // launches and 1007 otherwise.
        pendingPreviewRefresh = false;
        Intent dressRoomIntent;
        ArrayList<Uri> list = data.getParcelableArrayListExtra("selectedItems");
        if (list == null && data.getData() != null) {
            list = new ArrayList<Uri>();
            list.add(data.getData());
        }
        if (list != null && list.size() > 0) {
            Uri uri = list.get(0);
            int requestCode = fromSetAs ? 1010 : 1007;
            // One item is a single wallpaper, while two or more become a multipack; isMultipack
            // records which for onActivityResult.
            boolean allowed = list.size() == 1;

            if (allowed) {
                isMultipack = false;
                // Video URIs, as judged by isVideoUri, open the video preview action, and anything
                // else opens the lock screen set action.
                if (isVideoUri(uri)) {
                    dressRoomIntent = new Intent("com.samsung.intent.action.SHOW_VIDEO_WALLPAPER_PREVIEW");
                } else {
                    dressRoomIntent = new Intent("com.samsung.intent.action.SET_LOCKSCREEN");
                }
                dressRoomIntent.setData(uri);
                dressRoomIntent.putExtra("pending_request", true);
                dressRoomIntent.putExtra("is_watchface", true);
                dressRoomIntent.putExtra("fromSetAs", fromSetAs);
                fillWallpaperIntent(dressRoomIntent, "single");
                startActivityForResultSafely(dressRoomIntent, requestCode);
            } else { //multi pack
                isMultipack = true;
                dressRoomIntent = new Intent("com.samsung.intent.action.SHOW_CUSTOM_PACK_PREVIEW");
                dressRoomIntent.putParcelableArrayListExtra("selectedItems", list);
                dressRoomIntent.putExtra("pending_request", true);
                dressRoomIntent.putExtra("is_watchface", true);
                dressRoomIntent.putExtra("fromSetAs", fromSetAs);
                fillWallpaperIntent(dressRoomIntent, "multipack");
                // setFlags replaces any flags the intent already had instead of adding to them.
                dressRoomIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResultSafely(dressRoomIntent, requestCode);
            }
        }
    }

    /**
     * Rewrites the launch intent's action to the clockface_action extra when both are non-empty.
     * This changes the stored intent object itself, so every later call sees the rewritten action,
     * including checkLaunchAllowed and isSetAsCoverIntent.
     */
    @Override
    public final Intent getIntent() {
        Intent intent = super.getIntent();
        String clockfaceAction = intent.getStringExtra("clockface_action");
        if (!TextUtils.isEmpty(intent.getAction()) && !TextUtils.isEmpty(clockfaceAction)) {
            intent.setAction(clockfaceAction);
        }
        return intent;
    }

    /**
     * Requires a ClockApplication and attaches it first. setDefaultCategory runs before
     * super.onCreate, so category already holds its value while the parent runs. One of two paths
     * follows: with the sub display feature the activity forwards and finishes, and otherwise it
     * restores or derives the wallpaper state and draws it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ClockLog.logInfo(TAG, "onCreate: ");
        Application application = getApplication();
        if (!(application instanceof ClockApplication)) {
            // Any other Application class fails fast here.
            throw new RuntimeException(String.format("%s does not implement %s",
                    application.getClass().getCanonicalName(),
                    ClockApplication.class.getCanonicalName()));
        }

        AodHelper.attachApplication(this, (ClockApplication) application);
        setDefaultCategory();
        super.onCreate(savedInstanceState);
        int i;
        // This path always finishes the activity. A refused launch with some other action opens
        // the cover screen setting instead, and an allowed one passes its items to the wallpaper
        // package and leaves.
        if (FeatureFlags.isSubDisplayFeature) {
            final Intent intent = getIntent();
            if (!checkLaunchAllowed(intent)) {
                String action = intent.getAction();
                boolean isSetAsCoverIntent = "com.samsung.android.app.aodservice.intent.action.SET_AS_COVERSCREEN".equals(action)
                        || "com.samsung.android.app.aodservice.intent.action.SET_AS_CAMERACOVER".equals(action);

                if (!isSetAsCoverIntent) {
                    action = "com.samsung.android.app.aodservice.intent.action.COVER_SCREEN_SETTING";
                    Intent screenSetting = new Intent();
                    screenSetting.setAction(action);
                    startActivity(screenSetting);
                }
            } else {
                ArrayList<Uri> arrayList = intent.getParcelableArrayListExtra("selectedItems");
                if (arrayList == null) {
                    Uri dataUri = intent.getData();
                    if (dataUri != null) {
                        arrayList = new ArrayList<Uri>();
                        arrayList.add(dataUri);
                    }
                }

                if (arrayList != null && arrayList.size() > 0) {
                    Uri uri2 = arrayList.get(0);
                    Intent dressRoomIntent = new Intent();
                    String action;
                    // One item uses the platform SET_WALLPAPER action with the URI as data, while
                    // several go as a selectedItems list with the package's own action.
                    if (arrayList.size() == 1) {
                        dressRoomIntent.setData(uri2);
                        action = "android.intent.action.SET_WALLPAPER";
                    } else {
                        dressRoomIntent.putParcelableArrayListExtra("selectedItems", arrayList);
                        action = "com.samsung.android.app.dressroom.action.SET_AS_WALLPAPER";
                    }
                    dressRoomIntent.setAction(action);
                    dressRoomIntent.putExtra("is_edit_cover", true);
                    dressRoomIntent.putExtra("hide_chooser", true);
                    dressRoomIntent.setPackage("com.samsung.android.app.dressroom");
                    // NEW_TASK starts the target in its own task, and CLEAR_TASK takes effect only
                    // together with it.
                    dressRoomIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(dressRoomIntent);
                }
            }
            finish();

        } else {
            // clockState is set by initData; if it is still null here, the activity logs the
            // problem and finishes.
            if (clockState == null) {
                ClockLog.logErrorWithExceptionAt(TAG, "onCreate: ClockState is not initialized", null, LogLevel.HIGH_IMPORTANT);
                finish();
            } else {
                boolean hasSavedState = true;
                if (savedInstanceState == null) {
                    hasSavedState = false;
                }

                // The saved-state keys read below mirror those that onSaveInstanceState writes.
                wallpaperEnabled = (Boolean) getSettings().subUiShowWallpaper.getValue();
                // themeSeq comes from saved state when present, else from the current
                // configuration, so onResume compares against the value this activity last saw.
                if (hasSavedState && savedInstanceState.containsKey("theme_seq")) {
                    themeSeq = savedInstanceState.getInt("theme_seq");
                } else {
                    themeSeq = ReflectionHelper.toInt(DisplayUtils.getInstance().getConfigurationValue("themeSeq",
                            activityContext.getResources().getConfiguration()));
                }

                // A saved type wins over the default. With the wallpaper setting off, the type is
                // forced to 99 either way, and clockState gets the final code.
                i = (hasSavedState && savedInstanceState.containsKey("wallpaper_type")) ?
                        savedInstanceState.getInt("wallpaper_type") : wallpaperDefaults.getWallpaperType();
                wallpaperType = i;
                if (!wallpaperEnabled) {
                    wallpaperType = 99;
                }
                clockState.wallpaperType = wallpaperType;

                if (hasSavedState) {
                    if (savedInstanceState.containsKey("wallpaper_uri")) {
                        wallpaperUri = savedInstanceState.getParcelable("wallpaper_uri");
                    }
                    if (savedInstanceState.containsKey("video_wallpaper_uri")) {
                        videoWallpaperUri = savedInstanceState.getParcelable("video_wallpaper_uri");
                    }
                    if (savedInstanceState.containsKey("video_rect")) {
                        videoRect = Rect.unflattenFromString(savedInstanceState.getString("video_rect"));
                    }
                    if (savedInstanceState.containsKey("video_thumbnail_uri")) {
                        videoThumbnailUri = savedInstanceState.getParcelable("video_thumbnail_uri");
                    }
                    if (savedInstanceState.containsKey("is_gallery_result_multipack")) {
                        isMultipack = savedInstanceState.getBoolean("is_gallery_result_multipack", false);
                    }

                    if (clockState != null && savedInstanceState.containsKey("need_to_update_wallpaper")) {
                        clockState.needToUpdateWallpaper = savedInstanceState.getBoolean("need_to_update_wallpaper", false);
                    }
                }

                // The settings key is the fallback, and a saved key overrides it before it is
                // handed to the container.
                long subWallpaperKey = (Long) getSettings().subHomeWallpaperKey.getValue();
                if (hasSavedState && savedInstanceState.containsKey("wallpaper_key")) {
                    subWallpaperKey = savedInstanceState.getLong("wallpaper_key");
                }
                clockSettingsContainer.setWallpaperKey(subWallpaperKey);

                // A non-default theme wallpaper type means a theme supplies the wallpaper. In that
                // case only type 3 gets a path, and other codes keep a null path.
                SettingData subHomeThemeWallpaperType = getSettings().subHomeThemeWallpaperType;
                subHomeThemeWallpaperType.reload();
                Object value = subHomeThemeWallpaperType.getValue();
                int themeWallpaperType = (Integer) value;

                String subWallpaperPath = null;
                if (themeWallpaperType != DEFAULT_WALLPAPER_TYPE) {
                    ClockLog.logInfoAt(TAG, "initWallpaperMap: ThemeWallpaperType is: " + wallpaperType, LogLevel.IMPORTANT);
                    if (wallpaperType == 3) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(wallpaperDefaults.context);
                        ReflectionHelper reflectionHelper = WallpaperManagerReflector.getReflectionHelper();
                        int which = ClockPackUtils.getWallpaperWhich(wallpaperDefaults.category);
                        Uri themeUri = (Uri) reflectionHelper.invokeMethod(wallpaperManager, "semGetUri", new Class[]{int.class}, which);
                        // When the reflected WallpaperManager call returns no URI, the path is
                        // built from the theme package setting under the fixed overlay directory.
                        if (themeUri == null) {
                            SettingData themeWallpaperDir = wallpaperDefaults.settings.subHomeWallpaperThemePackage;
                            themeWallpaperDir.reload();
                            subWallpaperPath = "/data/overlays/flipcoverwallpaper/" + (String) themeWallpaperDir.getValue()
                                    + "/animated_flipcoverlcd_wallpaper.gif";
                        } else {
                            String themeUriString = themeUri.toString();
                            if (StringsKt.startsWith(themeUriString, "file://", false)) {
                                subWallpaperPath = new Regex("file://").split(themeUriString, 0)
                                        .toArray(new String[0])[1];
                            } else {
                                subWallpaperPath = themeUriString;
                            }
                        }
                    }
                } else {
                    // Otherwise the wallpaper info comes from a provider call named
                    // cover_thumb_path, given the wallpaper key and which value; any failure
                    // leaves wallpaperInfo null.
                    ContentProviderClient client = AbsClockSettingsContainer.getResourceUri(activityContext);
                    Bundle wallpaperInfo;
                    try {
                        Bundle extras = new Bundle();
                        extras.putLong("key", (Long) subUiSettings.subHomeWallpaperKey.getValue());
                        extras.putInt("which", ClockPackUtils.getWallpaperWhich(category));
                        wallpaperInfo = client.call("cover_thumb_path", null, extras);
                    } catch (Exception e) {
                        ClockLog.logErrorWithExceptionAt(TAG, "getWallpaperInfo: e = " + e, null, LogLevel.IMPORTANT);
                        wallpaperInfo = null;
                    }
                    i = wallpaperType;
                    // Type 0 uses the stored wallpaper path setting and also sets
                    // clockState.imageFilePath.
                    if (i == DEFAULT_WALLPAPER_TYPE) {
                        SettingData subHomeMyWallpaperPath = subUiSettings.subHomeMyWallpaperPath;
                        subHomeMyWallpaperPath.reload();
                        subWallpaperPath = (String) subHomeMyWallpaperPath.getValue();
                        clockState.imageFilePath = subWallpaperPath;
                    } else if (i == 5 || i == 6) {
                        // For videos the thumbnail comes from saved state first, then from the
                        // provider, and with neither the type drops to 99. The rectangle and video
                        // URI likewise prefer saved values over the provider's first rect_list
                        // entry and path.
                        Uri uri4 = videoThumbnailUri;
                        String thumbnailPath = uri4 != null ? uri4.toString()
                                : (wallpaperInfo != null ? wallpaperInfo.getString("thumbnailUri", null) : null);
                        if (thumbnailPath == null) {
                            wallpaperType = 99;
                        } else {
                            if (videoRect == null) {
                                try {
                                    // A null info bundle, a missing rect_list or an empty list
                                    // throws here; the exception is only printed and videoRect
                                    // stays null.
                                    updateVideoRect((RectF) wallpaperInfo.getParcelableArrayList("rect_list").get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Uri uri5 = videoWallpaperUri;
                            if (uri5 == null) {
                                uri5 = Uri.parse(wallpaperInfo.getString("path", null));
                            }
                            videoWallpaperUri = uri5;
                            subWallpaperPath = thumbnailPath;
                        }
                    } else {
                        // Image and GIF types prefer the picked wallpaperUri over the provider's
                        // path.
                        Uri uri3 = wallpaperUri;
                        subWallpaperPath = uri3 == null
                                ? (wallpaperInfo != null ? wallpaperInfo.getString("path", null) : null) : uri3.toString();
                    }
                }
                // The path is stored under the final type, which may be 99 after a missing
                // thumbnail.
                wallpaperPathMap.put((wallpaperType), subWallpaperPath);
                Intent intent2 = getIntent();
                if (intent2 != null) {
                    // A set-as launch hands off to the gallery flow; otherwise the preview is
                    // drawn now with a forced update.
                    if (!startDressRoomForGallery(intent2)) {
                        updateWallpaper(true);
                    }
                }
            }
        }
    }

    /**
     * Starts the gallery flow for an allowed set-as intent and shows the loading spinner. The
     * intent's items go to handleGalleryResult as a set-as launch, so the reply uses code 1010.
     * When checkLaunchAllowed refuses, this returns false and does nothing more, though the check
     * itself may have finished the activity.
     */
    public final boolean startDressRoomForGallery(Intent intent) {
        if (!checkLaunchAllowed(intent)) {
            return false;
        } else {
            ClockLog.logInfoAt(TAG, "startDressRoomForGallery", LogLevel.IMPORTANT);
            handleGalleryResult(intent, true);
            findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Releases the video renderer after the parent has torn down.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (previewController != null && previewController.videoRenderer != null) {
            previewController.videoRenderer.onDestroy();
        }
    }

    /**
     * A new intent to the running activity is checked for the gallery flow. An AR set-as-cover
     * intent also switches the clock and shows the cover preview. getIntent still returns the
     * launch intent here, since setIntent is not called.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ClockLog.logInfoAt(TAG, "onNewIntent", LogLevel.IMPORTANT);
        startDressRoomForGallery(intent);
        if (FeatureFlags.isCoverScreenFeature && isSetAsCoverIntent(intent)) {
            applyArIntent(intent);
            showCoverPreview();
        }
    }

    /**
     * Stops preview work while the screen is hidden. The video is paused, the GIF is marked
     * pending and any load task is cancelled. A LOADING state is reset to INIT so that a later
     * load is not taken as still running.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (previewController != null) {
            if (previewController.videoRenderer != null) {
                previewController.videoRenderer.pausePlay();
            }
            if (previewController.gifView != null) {
                previewController.gifView.gifPending = true;
            }
            if (previewController.loadTask != null) {
                previewController.loadTask.cancel(true);
            }
            if (previewController.status == LoadState.LOADING) {
                previewController.status = LoadState.INIT;
            }
        }
    }

    /**
     * Maps replies back into wallpaper state. 1001 is a gallery pick passed on to
     * handleGalleryResult, and 1006 carries a single uri as type 0. 1007 and 1010 carry the
     * wallpaper package's reply. Only 1006, 1007 and 1010 reach clockState.updateFlag at the end,
     * because other codes return early.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ClockLog.logInfoAt(TAG, "onActivityResult" + " requestCode = " + requestCode + ",resultCode = " + resultCode + ", data=" + data, LogLevel.IMPORTANT);
        // A cancelled set-as request (1010) closes the activity, because it was
        // opened only to run that flow.
        if (resultCode != RESULT_OK) {
            if (requestCode == 1010) {
                finish();
            }
            return;
        }
        if (data == null) {
            ClockLog.logError(TAG, "uri is null");
            return;
        }
        switch (requestCode) {
            case 1001:
                handleGalleryResult(data, false);
                return;

            case 1006:
                String uriString = data.getStringExtra("uri");
                // A 1006 result always switches to type 0 and turns the wallpaper back on.
                wallpaperType = 0;
                wallpaperPathMap.put(0, uriString);
                clockState.imageFilePath = uriString;
                wallpaperEnabled = true;
                clockState.needToUpdateWallpaper = true;
                clockState.wallpaperType = wallpaperType;
                updateWallpaper(true);
                break;

            case 1010:
                // 1010 marks the result as a gallery result, then falls through to 1007's handling
                // because there is no break.
                isGalleryResult = true;
            case 1007:
                //Main Gallery Call back for Dressroom
                ArrayList parcelableArrayListExtra = data.getParcelableArrayListExtra("rect_list");
                // The key defaults to 0 when the reply has none.
                clockSettingsContainer.setWallpaperKey(data.getLongExtra("key", 0));
                // An empty rect_list leaves the wallpaper unchanged, although the key above is
                // already stored.
                if (parcelableArrayListExtra.size() > 0) {
                    Uri parse = Uri.parse(data.getStringExtra("path"));

                    if (parse != null) {
                        //VIDEO
                        if (isVideoUri(parse)) {
                            // A video gets type 5 for a single pick and 6 for a multipack. The map
                            // holds the thumbnail, while clockState gets both the thumbnail and
                            // the video path.
                            wallpaperType = isMultipack == false ? 5 : 6;
                            String thumbnailPath = data.getStringExtra("thumbnailUri");
                            videoWallpaperUri = parse;
                            wallpaperUri = null;
                            // updateVideoRect scales the first returned rectangle into preview
                            // pixels before videoRect is logged and copied to clockState.
                            updateVideoRect((RectF) parcelableArrayListExtra.get(0));
                            wallpaperPathMap.put(wallpaperType, thumbnailPath);
                            clockState.imageFilePath = thumbnailPath;
                            clockState.videoFilePath = videoWallpaperUri.toString();
                            clockState.videoRect = videoRect;
                            ClockLog.logInfoAt(TAG, "onActivityResult: wallpaper type VIDEO\nVideo path is " + videoWallpaperUri.toString() + "\nThumbnail path is " + thumbnailPath + "\nVideo Rect is " + videoRect.flattenToString(), LogLevel.IMPORTANT);
                        } else {
                            //Image
                            wallpaperUri = parse;
                            // Choosing an image drops all video state, so a later save or restore
                            // cannot bring the old video back.
                            videoWallpaperUri = null;
                            videoThumbnailUri = null;
                            videoRect = null;

                            // Still images map to 1 for a single pick or 2 for a multipack, and
                            // GIFs map to 3 or 4.
                            if (isMultipack == false) {
                                if (CommonUtils.isGifUri(activityContext, parse, false)) {
                                    wallpaperType = 3;
                                } else {
                                    wallpaperType = 1;
                                }
                            } else {
                                if (CommonUtils.isGifUri(activityContext, parse, false)) {
                                    wallpaperType = 4;
                                } else {
                                    wallpaperType = 2;
                                }
                            }
                            wallpaperPathMap.put(wallpaperType, wallpaperUri.toString());
                            clockState.imageFilePath = wallpaperUri.toString();
                        }

                        // Any accepted pick re-enables the wallpaper and forces a reload.
                        wallpaperEnabled = true;
                        clockState.needToUpdateWallpaper = true;
                        clockState.wallpaperType = wallpaperType;

                        updateWallpaper(true);
                    }
                }
                break;
            default:
                return;
        }
        clockState.updateFlag = true;
    }

    /**
     * For an AR set-as-cover launch, the cover preview is set up once the window is attached.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (FeatureFlags.isCoverScreenFeature) {
            Intent intent = getIntent();
            if (isSetAsCoverIntent(intent)) {
                showCoverPreview();
                return;
            }
        }
    }

    /**
     * An intent that checkLaunchAllowed accepts only resumes the parent and skips the refresh
     * below. The check itself can show a toast and finish the activity.
     */
    @Override
    public void onResume() {
        if (checkLaunchAllowed(getIntent())) {
            super.onResume();
            return;
        }
        // An AR set-as-cover intent switches the clock before the preview is refreshed.
        if (FeatureFlags.isCoverScreenFeature) {
            Intent intent = getIntent();
            if (isSetAsCoverIntent(intent)) {
                applyArIntent(intent);
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("clockstyle_entry_from_category");
            if (TextUtils.equals(stringExtra, "true")) {
                // Records an event through CalviLixLogger when the clockstyle_entry_from_category
                // extra is "true".
                CalviLixLogger.logEvent(activityContext, "4400", "4407");
            }
        }

        int currentThemeSeq = ReflectionHelper.toInt(DisplayUtils.getInstance().getConfigurationValue("themeSeq",
                activityContext.getResources().getConfiguration()));
        // If the theme is unchanged, the wallpaper gets a non-forced update. A new theme resets
        // the type to the default, forces a reload and then stores the new sequence.
        if (themeSeq == currentThemeSeq) {
            updateWallpaper(false);
        } else {
            wallpaperType = wallpaperDefaults.getWallpaperType();
            updateWallpaper(true);
            themeSeq = currentThemeSeq;
        }

        // super.onResume runs after the wallpaper update, and playback resumes only on a
        // controller that is not in its initialized state.
        super.onResume();
        if (previewController != null && !previewController.initialized) {
            previewController.resumePlayback();
        }
    }

    /**
     * Writes the keys that onCreate reads back, with optional values written only when set. For
     * video types the mapped thumbnail path is saved as video_thumbnail_uri, which onCreate
     * prefers over the provider.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (wallpaperUri != null) {
            bundle.putParcelable("wallpaper_uri", wallpaperUri);
        }
        if (clockSettingsContainer != null) {
            bundle.putLong("wallpaper_key", clockSettingsContainer.getWallpaperKey());
        }
        if (videoWallpaperUri != null) {
            bundle.putParcelable("video_wallpaper_uri", videoWallpaperUri);
        }
        if (videoRect != null) {
            bundle.putString("video_rect", videoRect.flattenToString());
        }
        if (themeSeq != -1) {
            bundle.putInt("theme_seq", themeSeq);
        }
        if (wallpaperType == 5 || wallpaperType == 6) {
            if (wallpaperPathMap.get(wallpaperType) != null) {
                bundle.putParcelable("video_thumbnail_uri", Uri.parse((String) wallpaperPathMap.get(wallpaperType)));
            }
        }
        bundle.putBoolean("is_gallery_result_multipack", isMultipack);
        if (clockState != null) {
            bundle.putBoolean("need_to_update_wallpaper", clockState.needToUpdateWallpaper);
        }
        bundle.putInt("wallpaper_type", wallpaperType);
    }

    @Override
    public final void onTrimMemory(int trimMemoryLevel) {
        super.onTrimMemory(trimMemoryLevel);
        // The task reference is dropped but not cancelled.
        if (TRIM_MEMORY_MODERATE <= trimMemoryLevel && previewController.loadTask != null) {
            // Acts only for TRIM_MEMORY_MODERATE or a higher level.
            previewController.loadTask = null;
        }
    }

    /**
     * Greys the apply button to 40% alpha while it is not clickable, and leaves group 5 clocks
     * untouched. updateWallpaper turns it off when it starts a new wallpaper, and onPreviewStart
     * turns it back on.
     */
    public final void setThumbnailClickable(boolean clickable) {
        if (clockState.clockInfo.getClockGroup() == 5) {
            return;
        }

        if (applyButton != null) {
            applyButton.setClickable(clickable);
            applyButton.setAlpha(clickable ? 1.0f : 0.4f);
        }
    }

    /**
     * Switches to clock type 16 in Category.SUB_UI, whatever the current category is. The AR
     * package from the intent is stored, and its avatar index becomes the custom index.
     */
    public final void applyArIntent(Intent intent) {
        String pkgName = intent.getStringExtra("ar_package_name");
        clockState.clockInfo = ClockInfoManager.getInstance(activityContext).getClockInfo(16, Category.SUB_UI);
        clockState.arCustomClockPackageName = pkgName;
        clockState.adjustCustomIndex(AvatarDataManager.getInstance(activityContext).indexOfAvatarData(pkgName),
                Category.SUB_UI);
    }

    /**
     * Handles avatar list actions. SELECT stores the chosen package in clockState, and ADD opens
     * the avatar maker with request 1008. MODIFY opens the editor on the chosen avatar's model
     * file with request 1009, and other actions do nothing.
     */
    @Override
    public final void onEditAction(int idx, EditAction action) {
        Intent intent;
        int requestCode;
        switch (action) {
            case SELECT: {
                AvatarData avatar = AvatarDataManager.getInstance(activityContext)
                        .getAvatarDataAt(idx);
                clockState.arCustomClockPackageName = avatar.packageName;
                break;
            }
            case MODIFY:
            case ADD:
                // MODIFY and ADD share this branch and are told apart here.
                if (EditAction.ADD.equals(action)) {
                    intent = new Intent();
                    intent.setClassName(
                            "com.samsung.android.aremoji",
                            "com.samsung.android.aremoji.home.HomeMain"
                    );
                    intent.putExtra("key_launch_maker_mode",
                            "myemoji");
                    intent.putExtra("CALLER_APP_USES_STICKERS",
                            false);
                    requestCode = 1008;
                } else {
                    AvatarData avatar = AvatarDataManager.getInstance(activityContext)
                            .getAvatarDataAt(idx);
                    intent = new Intent();
                    intent.setComponent(
                            new ComponentName(
                                    "com.samsung.android.aremojieditor",
                                    "com.samsung.android.aremoji.editor.EditorMediatorActivity"
                            )
                    );
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setAction(
                            "com.samsung.android.aremoji.editor.intent.ACTION_EDITOR_LAUNCH_MODEL"
                    );
                    intent.putExtra("EDITOR_REQUEST_MODE",
                            "EDIT");
                    intent.putExtra("MODEL_FILE_URL",
                            avatar.gltfModelPath);
                    intent.putExtra("CALLER_APP_USES_STICKERS",
                            false);
                    requestCode = 1009;
                }

                startActivityForResultSafely(intent, requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Sets Category.SUB_UI, so getSettings returns subUiSettings unless a subclass overrides this
     * method.
     */
    public void setDefaultCategory() {
        category = Category.SUB_UI;
    }

    /**
     * Puts the screen into customization mode for a set-as-cover launch. The remove button is
     * hidden, the custom tab opens, the customize button is hidden and the apply and cancel
     * buttons are rebound. Without a settings changer layout, only the customization flag changes.
     */
    public final void showCoverPreview() {
        setHasCustomization(true);
        if (settingsChangerLayout != null) {
            settingsChangerLayout.setupCustomTab(true);
            customizeButton.setVisibility(View.INVISIBLE);
            applyButton.setOnClickListener(new ActivityClickListener(this, 1));
            cancelButton.setOnClickListener(new ActivityClickListener(this, 2));
        }
    }

    /**
     * Runs when the preview starts showing a wallpaper. It fades in a hidden clock preview over
     * 350 ms, then picks a palette code by whether the preview drawable reads as white. The clock
     * preview is redrawn when the code changed or the clock has its own wallpaper or AR support.
     */
    @Override
    public final void onPreviewStart() {
        ClockLog.logInfoAt(TAG, "onWallPaperChanged: " + wallpaperType, LogLevel.IMPORTANT);
        if (clockPreviewContainer != null && clockPreviewContainer.getAlpha() == 0.0f) {
            clockPreviewContainer.animate().alpha(1.0f).setInterpolator(new FadeInterpolator()).setDuration(350).start();
        }
        PaletteCode paletteCode = clockState.paletteCode;
        clockState.wallpaperType = wallpaperType;
        Category category = this.category;
        ClockStyleSettingActivity clockStyleSettingActivity = activityContext;
        Drawable drawable = clockState.previewDrawable;
        ClockInfo clockInfo = clockState.clockInfo;
        boolean isWhiteWallpaperFor = WallpaperColorUtils.isWhiteWallpaperFor(clockStyleSettingActivity, drawable, category, clockInfo);
        PaletteCode resolvePaletteCode = ClockPackUtils.resolvePaletteCode(category, isWhiteWallpaperFor, false, this.clockState.hasPaletteOptions());
        ClockLog.logInfoAt(TAG, "updatePaletteCode: paletteCode = " + resolvePaletteCode + " / prevPaletteCode = " + paletteCode + " index = " + clockState.selectedColorPosition, LogLevel.IMPORTANT);
        // A null previous code always counts as changed, for example on the first preview.
        boolean unchanged = (paletteCode != null) && (paletteCode == resolvePaletteCode);
        if (!unchanged || clockState.clockInfo.hasWallpaper() || clockState.clockInfo.isSupportARCustom()) {
            if (!unchanged) {
                this.clockState.paletteCode = resolvePaletteCode;
                clockState.refreshPaletteItem();
            }
            // The menu is refreshed only when an earlier code existed.
            if ((paletteCode != null) &&
                    (settingsChangerLayout != null) &&
                    (settingsChangerLayout.mMenuView != null)) {
                settingsChangerLayout.mMenuView.onContainerShown(settingsChangerLayout.mContext);
            }

            updateClockStylePreview(true);
        }
        // Re-enables the thumbnail that updateWallpaper disabled.
        setThumbnailClickable(true);

        // Uses the same multipack rule as createClockSettingsContainer.
        boolean showMultipack = (wallpaperType == 2 || wallpaperType == 4 || wallpaperType == 6);
        if (showMultipack && hasCustomWallpaper()) {
            showMultipack = false;
        }
        multipackContainer.setVisibility(showMultipack ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the current type and path to the preview controller, passing ischeck through
     * unchanged. Video types pass the video URI instead of the mapped thumbnail, so
     * videoWallpaperUri has to be set for types 5 and 6.
     */
    public final void updateWallpaper(boolean ischeck) {
        String path = (String) wallpaperPathMap.get(wallpaperType);
        if (wallpaperType == 5 || wallpaperType == 6) {
            path = videoWallpaperUri.toString();
        }

        if (previewController.setWallpaper(clockState, wallpaperType, path, videoRect, ischeck, true)) {
            setThumbnailClickable(false);
        }
    }

    /**
     * The remove button shows only when the clock has no wallpaper of its own and a user wallpaper
     * is active, meaning the type is not 99.
     */
    public final void updatePreviewVisibility() {
        final boolean visibility;
        if (!hasCustomWallpaper() && wallpaperType != 99) {
            visibility = true;
        } else {
            visibility = false;
        }
        removeButtonContainer.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Scales a rectangle from wallpaper coordinates to the preview width. The source width is 512
     * for SUB_UI and coverContentWidth otherwise. With a 1024-pixel preview on SUB_UI the scale is
     * 2, so (10, 20, 100, 200) becomes (20, 40, 200, 400), and the int casts drop fractions.
     */
    public final void updateVideoRect(RectF rectF) {
        float scale = ClockPackUtils.getPreviewSize(activityContext, category)
                .x / (category == Category.SUB_UI ? 512.0f : ClockPackUtils.coverContentWidth);
        videoRect = new Rect((int) (rectF.left * scale), (int) (rectF.top * scale), (int) (rectF.right * scale), (int) (rectF.bottom * scale));
    }


    /**
     * Returns true only when the cover screen feature is on, the action is SET_AS_COVERSCREEN and
     * the ar_package_name extra is non-empty. The camera cover action does not count.
     */
    public static boolean isSetAsCoverIntent(Intent intent) {
        if (!FeatureFlags.isCoverScreenFeature) {
            return false;
        }

        String action = intent.getAction();
        boolean isSetAsCoverIntentAction = "com.samsung.android.app.aodservice.intent.action.SET_AS_COVERSCREEN".equals(action);
        if (!isSetAsCoverIntentAction) {
            return false;
        }

        String pkgName = intent.getStringExtra("ar_package_name");
        return !TextUtils.isEmpty(pkgName);
    }

    /**
     * True when the clock brings its own wallpaper, supports AR custom, or the device is in
     * emergency or wifi-only state. Callers then hide the remove button and the multipack strip.
     */
    public final boolean hasCustomWallpaper() {
        ClockInfo clockInfo = clockState.clockInfo;
        boolean hasWallpaper = clockInfo.hasWallpaper();
        boolean hasCustom = clockInfo.isSupportARCustom();
        return hasCustom || hasWallpaper || ClockPackUtils.isEmergencyOrWifiOnly(activityContext);
    }

    /**
     * Decided from the string prefix alone. Media store video URIs, the cover video overlay
     * directory and homewallpaper overlay paths not ending in .jpg or .gif count as video. So
     * "/data/overlays/homewallpaper/clip.mp4" is video and
     * "/data/overlays/homewallpaper/still.jpg" is not.
     */
    public static boolean isVideoUri(Uri uri) {
        return uri.toString().startsWith("content://media/external/video") ||
                uri.toString().startsWith("/data/overlays/coverwallpaper/video/") ||
                (uri.toString().startsWith("/data/overlays/homewallpaper/")
                        && !uri.toString().endsWith(".jpg") && !uri.toString().endsWith(".gif"));
    }

}
