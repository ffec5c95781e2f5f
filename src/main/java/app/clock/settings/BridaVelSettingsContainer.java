/*
 * Runs the settings screen for the image clock face: it picks an image source, shows it in a
 * preview page and, on save, measures a gray level and stores the choice. The constructor loads
 * either the path in settings.imageFilePath or the saved content data. setupPreview builds the
 * preview page and assigns bridaVelView, which the load, pick and save methods all read. Picks
 * arrive through onActivityResult and showPreloadedGif, which set mImageType and the stored path,
 * and start an ImageGetterTask for URIs. saveSettings branches on mImageType to analyse a bitmap
 * or fail, and onFinish stores the clock type, palette, path and wallpaper flag, then reports to
 * the activity listener.
 */
package app.clock.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.solterex.SolterexImageType;
import app.talrivio.CommonUtils;
import app.bridavel.BridaVelController;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;
import aod.common.ImageAnalyzer;
import velmeria.AodClockSettingData;
import velmeria.AodContentSettingData;
import fendedex.PluginEntry;
import fendedex.PluginState;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.clock.BridaVelView;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikClockPage;
import helper.AodHelper;

import java.util.ArrayList;

/**
 * Settings container for the image clock face: loads a still image, Solterex, custom GIF or
 * preloaded GIF into the preview and saves it with a gray level found by image analysis.
 */
public final class BridaVelSettingsContainer extends AbsClockSettingsContainer {
    private static final String TAG = "AODBridaVelSettingsContainer";

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Name of the preloaded GIF raw resource set by showPreloadedGif. When it is non-empty it
     * overrides the saved image type in loadImageFromSavedData, and it is the resource decoded for
     * gray-level analysis when saving.
     */
    public String clickedGifResourceName;
    public BridaVelView bridaVelView;
    /**
     * showPreloadedGif sets this to true. While it is false, saveSettings skips analysis entirely
     * and calls onFinish(0) straight away.
     */
    public boolean isUpdatedContent;
    /**
     * Preview page inflated in setupPreview only when the palette widget carries state. It holds
     * the image view and receives palette changes in updatePreviewLayout.
     */
    public AODWelvaVikClockPage clockPage;
    /**
     * Source of the custom GIF. It starts null, and saveSettings ends with onFinish(-1) when it is
     * still null for the custom GIF type.
     */
    public Uri gifImageFileUri;
    /**
     * Current background image load. executeImageGetterTask and showPreloadedGif cancel it with
     * interruption before they replace or clear it, so this field holds at most the latest load.
     */
    public ImageGetterTask imageGetterTask;

    /**
     * Chooses the branch saveSettings takes. It starts as a still image and changes on a still or
     * Solterex pick, on a preloaded GIF choice, or to IMAGE_EMPTY when the saved custom GIF file
     * is broken.
     */
    public SolterexImageType mImageType;

    public final com.bumptech.glide.manager.l_2 bridaVelSettingsListener;

    /**
     * Starts with the still image type and no custom GIF URI, then looks at the path stored in the
     * shared settings.
     */
    public BridaVelSettingsContainer(Context ctx, ClockState source, Category category) {
        super(ctx, source, category);
        mImageType = SolterexImageType.IMAGE_STILL_IMAGE_TYPE;
        isUpdatedContent = false;
        gifImageFileUri = null;
        bridaVelSettingsListener = new com.bumptech.glide.manager.l_2(10, this);

        // A non-empty path takes priority over saved data. Every branch that handles the path
        // returns early, so loadImageFromSavedData runs only for an empty path or a rejected
        // Solterex path.
        String imagePath = settings.imageFilePath;
        ClockLog.logWithLevel(TAG, "AODBridaVelSettingsContainer rcvImageFilePath = " + imagePath, LogLevel.IMPORTANT);
        if (!TextUtils.isEmpty(imagePath)) {
            // Solterex images can only be loaded once the provider is ready
            if (imagePath == null || !imagePath.contains("com.bitstrips.imoji.provider")
                    || TextUtils.equals(com.bumptech.glide.e_2.getSolterexStatus(ctx), "ready")) {
                ClockLog.logWithLevel(TAG, "imageLoadingFromImageFilePath imagePath : " + imagePath, LogLevel.IMPORTANT);
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                // Every path that gets this far first resets the view to full gray level 255,
                // before the code branches on the kind of path.
                bridaVelView.setImageGrayLevel(255.0f);
                // A path containing preload_gif_ is treated as a raw resource name rather than a
                // URI.
                if (imagePath.contains("preload_gif_")) {
                    showPreloadedGif(imagePath);
                    return;
                }
                // The string form of IMAGE_EMPTY marks a face with no image. The view is flagged
                // empty and shows the add-image prompt instead of loading anything.
                if (imagePath.equals(SolterexImageType.IMAGE_EMPTY.toString())) {
                    BridaVelView view = bridaVelView;
                    if (view != null) {
                        view.updateIsEmptyContent(true);
                        bridaVelView.showImageAddingView();
                    }
                    return;
                }
                // Any other path is parsed as a URI and loaded in the background by a fresh
                // ImageGetterTask.
                executeImageGetterTask(Uri.parse(imagePath));
                return;
            }

            // The Solterex provider is not "ready", so the path is cleared and the saved data is
            // loaded instead. Toast duration 1 is Toast.LENGTH_LONG.
            settings.imageFilePath = null;
            String message = ctx.getResources().getString(R.string.settings_failed_apply_solterex_msg);
            Toast.makeText(new ContextThemeWrapper(ctx, android.R.style.Theme_DeviceDefault_Light), message, Toast.LENGTH_LONG).show();
        }
        loadImageFromSavedData();
    }


    /**
     * Builds the preview in a fixed order: footer placement first, then the clock page seeded with
     * the saved bitmap and gray level, then the image view taken from that page.
     */
    @Override
    public final void setupPreview() {
        previewLayout.setOrientation(LinearLayout.VERTICAL);

        ClockPackUtils.addRelativeRules(footerLayout, RelativeLayout.CENTER_IN_PARENT);
        View footer = footerLayout;
        // The BELOW rule is added only when the footer's parent is a RelativeLayout, because the
        // layout params must be RelativeLayout.LayoutParams for addRule to apply.
        if (footer != null && footer.getParent() != null && footer.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.aod_layout_settings_preview_container);
                footer.setLayoutParams(layoutParams);
            }
        }

        // The palette widget for the selected colour supplies the page parameters. If it carries
        // no state, no page is inflated and clockPage stays null.
        PluginEntry pageParams = createPaletteItemWidget(getSelectedColorPos());
        PluginState clockParams = pageParams.changes;
        if (clockParams != null) {
            clockPage = (AODWelvaVikClockPage) View.inflate(getContext(), R.layout.common_layout_face_widget_clock_page, null);
            AodContentSettingData contentSettingData = new AodContentSettingData(getContext());
            // The stored bitmap and gray level from the content settings seed the preview state
            // before the selected palette item is applied on top.
            Bitmap bitmap = (Bitmap) contentSettingData.showMusicInformation.get();
            clockParams.setBitmap(bitmap);

            clockParams.grayLevel = contentSettingData.getGrayLevel();
            setProperPaletteItem(clockParams, getSelectedColorPos());
            pageParams.setState(clockParams);
            clockPage.setPageParams(pageParams);
            previewLayout.addView(clockPage);
        }

        CalviLixLogger.logScreen(getContext(), "116");

        // getBridaVelView reads from clockPage, so this step relies on the page having been
        // inflated above.
        bridaVelView = getBridaVelView();
        ClockPackUtils.setBottomMargin(bridaVelView, (int) getContext().getResources().getDimension(R.dimen.clockstyle_settings_bridavel_bottom_margin));

        // Only the status "no_provider" disables the Solterex button. "ready" and any other status
        // leave it enabled.
        settings.solterexButtonEnabled = !TextUtils.equals(com.bumptech.glide.e_2.getSolterexStatus(getContext()), "no_provider");

    }
    /**
     * Finds the image view inside clockPage and syncs it to the selected palette item. Its
     * listener is a BridaVelController built with this container and the argument 9.
     */
    private BridaVelView getBridaVelView() {
        BridaVelView bridaVelView = clockPage.findViewById(R.id.common_image_clock_container);
        bridaVelView.updatePaletteOnAnimation(getSelectedPaletteItem(), true);
        bridaVelView.setBridaVelViewListener(new BridaVelController(this, bridaVelView, 9));
        return bridaVelView;
    }

    /**
     * Handles an image returned from a picker. Only a result code of -1 with a non-null data URI
     * goes on to the request-code switch.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ClockLog.logWithLevel(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode, LogLevel.IMPORTANT);

        if (resultCode != -1) {
            return;
        }
        if (data == null || data.getData() == null) {
            ClockLog.logError(TAG, "uri is null");
            return;
        }
        Uri uri = data.getData();
        bridaVelView.setImageGrayLevel(255.0f);
        SolterexImageType imageTypeNew;
        // 1001 selects a still image, 1005 a Solterex and 1002 a preloaded GIF. Any other request
        // code is ignored, after the gray level has already been reset.
        switch (requestCode) {
            case 1001:
                imageTypeNew = SolterexImageType.IMAGE_STILL_IMAGE_TYPE;
                break;
            case 1005:
                // A Solterex pick is refused unless the provider reports ready. The refusal shows
                // the same long toast as the constructor and leaves mImageType and the stored path
                // unchanged.
                if (!TextUtils.equals(com.bumptech.glide.e_2.getSolterexStatus(getContext()), "ready")) {
                    Context ctx = getContext();
                    String message = ctx.getResources().getString(R.string.settings_failed_apply_solterex_msg);
                    Toast.makeText(new ContextThemeWrapper(ctx, android.R.style.Theme_DeviceDefault_Light), message, Toast.LENGTH_LONG).show();
                    return;
                }
                imageTypeNew = SolterexImageType.IMAGE_SOLTEREX_TYPE;
                break;
            case 1002:
                // A preloaded GIF pick passes the URI string as the resource name.
                // showPreloadedGif, not this method, then sets the type and the stored path.
                showPreloadedGif(uri.toString());
                return;
            default:
                return;
        }

        // Only still and Solterex picks reach this point. Their type and URI path are recorded so
        // the next save and the next construction use them.
        mImageType = imageTypeNew;
        executeImageGetterTask(uri);

        String filePath = uri.toString();
        settings.imageFilePath = filePath;
    }

    @Override
    public BridaVelSettingsListener getPreviewListener() {
        return bridaVelSettingsListener;
    }

    /**
     * With scaling on, the margin is a tenth of the scaled card height, truncated: a height of
     * 1234 gives (int) 123.4 = 123.
     */
    @Override
    public int getTopMargin() {
        int topMargin;
        if (FeatureFlags.USE_SCALED_TOP_MARGIN) {
            topMargin = (int) (settings.scaledHeightOfCardView * 0.1f);
        } else {
            topMargin = (int) getResources().getDimension(R.dimen.settings_clock_pack_preview_top_margin_image);
        }
        return topMargin;
    }

    /**
     * Returns true only when nothing changed, after onFinish(0) has run. Every other path returns
     * false, either after onFinish(-1), after handing a bitmap to ImageAnalyzer, or, for types
     * with no branch such as IMAGE_EMPTY, doing nothing. The callback index passed is 0 for still
     * or Solterex, 1 for custom GIF and 2 for preloaded GIF.
     */
    @Override
    public final boolean saveSettings() {
        if (getClockInfo() == null) {
            ClockLog.logWithLevel(TAG, "saveCurrentSetting is skipped  because clock info is null", LogLevel.IMPORTANT);
            return false;
        }
        ClockLog.logWithLevel(TAG, "saveCurrentSetting IsUpdatedContent = " + isUpdatedContent, LogLevel.IMPORTANT);
        if (!isUpdatedContent) {
            onFinish(0);
            return true;
        }
        if (mImageType.equals(SolterexImageType.IMAGE_STILL_IMAGE_TYPE) ||
                mImageType.equals(SolterexImageType.IMAGE_SOLTEREX_TYPE)) {

            // The progress bar is shown for the whole analysis. This branch hides it only on the
            // null-bitmap failure.
            bridaVelView.showImageLoadingProgressBar();

            // Take the edited image at full gray level, then restore the current level
            float grayLevel = bridaVelView.getImageGrayLevel();
            bridaVelView.applyGrayLevel(255.0f);
            Bitmap bitmapImage = bridaVelView.getEditedStillImage();
            bridaVelView.applyGrayLevel(grayLevel);

            if (bitmapImage == null) {
                ClockLog.logWithLevel(TAG, "editedBitmapImage is empty", LogLevel.IMPORTANT);
                bridaVelView.hideImageLoadingProgressBar();
                onFinish(-1);
            } else {
                // This is the only branch whose ImageAnalyzer gets the extra argument 0.
                new ImageAnalyzer(new AodImageLoadCallback(this, 0), 0).startAnalysis(bitmapImage);
            }
            return false;

        } else if (mImageType.equals(SolterexImageType.IMAGE_GIF_CUSTOM_TYPE)) {
            if (gifImageFileUri == null) {
                ClockLog.logWithLevel(TAG, "GIFImageFileUri is empty", LogLevel.IMPORTANT);
                onFinish(-1);
                return false;
            }
            ClockLog.logWithLevel(TAG, "get gray level from gif = " + gifImageFileUri, LogLevel.IMPORTANT);
            try {
                // The custom GIF's gray level is measured on a single thumbnail bitmap rather than
                // on the animation.
                Bitmap gifSampleBitmap = CommonUtils.getImageThumbnail(getContext(), gifImageFileUri);
                if (gifSampleBitmap != null) {
                    ClockLog.logWithLevel(TAG, "get graylevel from gitSampleBitmap", LogLevel.IMPORTANT);
                    new ImageAnalyzer(new AodImageLoadCallback(this, 1)).startAnalysis(gifSampleBitmap);
                    ClockState clockSource = settings;
                    // Once analysis has started, each listener on the shared ClockState is told
                    // the source changed. The still and preloaded branches do not notify them.
                    for (int i = 0; i < clockSource.listeners.size(); i++) {
                        ((ClockSettingsListener) clockSource.listeners.get(i)).onSourceChanged();
                    }
                    return false;
                }
                // Without a thumbnail, the default pair 255 and 0 is stored before failing with
                // onFinish(-1). The catch below does the same for any exception.
                setDefaultGrayLevel();
                bridaVelView.hideImageLoadingProgressBar();
                onFinish(-1);
                return false;
            } catch (Exception e) {
                ClockLog.logWithLevel(TAG, "get graylevel from gif exception : " + e, LogLevel.IMPORTANT);
                setDefaultGrayLevel();
                bridaVelView.hideImageLoadingProgressBar();
                onFinish(-1);
                return false;
            }
        } else if (mImageType.equals(SolterexImageType.IMAGE_GIF_PRELOAD_TYPE)) {
            ClockLog.logWithLevel(TAG, "IMAGE_GIF_PRELOAD_TYPE ClickedGifResourceName = " + clickedGifResourceName, LogLevel.IMPORTANT);
            if (TextUtils.isEmpty(clickedGifResourceName)) {
                onFinish(-1);
                return false;
            }
            ClockLog.logWithLevel(TAG, "get graylevel from preload gif", LogLevel.IMPORTANT);
            try {
                // getIdentifier returns 0 when no raw resource has that name, and the identifier >
                // 0 check guards decodeResource. A missing resource or an undecodable bitmap falls
                // through to the default gray level.
                int identifier = getResources().getIdentifier(clickedGifResourceName, "raw", getContext().getPackageName());
                if (identifier > 0) {
                    Bitmap preloadGifSampleBitmap = BitmapFactory.decodeResource(getResources(), identifier);
                    if (preloadGifSampleBitmap != null) {
                        ClockLog.logWithLevel(TAG, "get graylevel from preloadGifSampleBitmap", LogLevel.IMPORTANT);
                        new ImageAnalyzer(new AodImageLoadCallback(this, 2)).startAnalysis(preloadGifSampleBitmap);
                        return false;
                    }
                }
                setDefaultGrayLevel();
                onFinish(-1);
                return false;
            } catch (Exception e2) {
                ClockLog.logWithLevel(TAG, "get graylevel from preload gif exception : " + e2, LogLevel.IMPORTANT);
                setDefaultGrayLevel();
                onFinish(-1);
                return false;
            }
        }

        return false;
    }

    @Override
    public final void onDetach() {
        updateApplyButtonState();
    }

    /**
     * The apply button is enabled only when the image view exists and holds content. A missing
     * listener is only logged. This runs after content changes, on detach and when a listener is
     * attached.
     */
    public final void updateApplyButtonState() {
        PreviewToActivityListener listener = previewListener;
        if (listener != null) {
            boolean enabled = bridaVelView != null && !bridaVelView.isEmptyContent();
            ((com.bumptech.glide.manager.l_2) listener).setApplyButtonEnabled(enabled);
        } else {
            ClockLog.logWithLevel(TAG, "updateApplyButtonState mPreviewToActivityListener is null", LogLevel.IMPORTANT);
        }
    }

    @Override
    public final void updatePreviewLayout(int position, PaletteItem clockColor) {
        PluginEntry pageParams;
        PluginState clockParams;
        if (clockPage != null && (pageParams = clockPage.getPageParams()) != null && (clockParams = pageParams.changes) != null) {
            clockParams.setPalette(clockColor);
            clockPage.setPageParams(pageParams);
        }
    }


    /**
     * Result 0 stores the selection, and any other result skips storing. In both cases the
     * activity listener, if one is set, receives onApplyCompleted for this category.
     */
    public final void onFinish(int result) {
        ClockLog.logWithLevel(TAG, "onFinish = " + result, LogLevel.IMPORTANT);
        if (result == 0) {
            AodClockSettingData clockSettingData = new AodClockSettingData(getContext());
            clockSettingData.loadData();

            ClockState clockSettings = settings;
            Integer selectedClockType = clockSettings.clockInfo.getClockType();
            clockSettingData.selectedClockType.set(selectedClockType);

            // With high text contrast on, the selected colour is neither applied nor saved, so the
            // stored palette index keeps its earlier value.
            if (!ClockPackUtils.isHighTextContrastEnabled(getContext())) {
                applySelectedColor(getSelectedColorPos());
                Integer selectedColorPos = getSelectedColorPos();
                clockSettingData.selectedPaletteIndex.set(selectedColorPos);
            }

            // When the flag is on, the current image path is saved into the content settings field
            // rotationValue.
            if (FeatureFlags.SAVE_IMAGE_FILE_PATH) {
                AodContentSettingData contentSettingData = new AodContentSettingData(getContext());
                contentSettingData.rotationValue.set(clockSettings.imageFilePath).saveData();
            }

            clockSettingData.saveData();

            AodCommonUtils.notifyAodClockTypeChanged(getContext());
            // Clock group 7 skips the AodHelper update. Every other group runs it after the clock
            // type change has been announced.
            if (clockSettings.clockInfo.getClockGroup() != 7) {
                AodHelper.updateClockSetting(getContext(), settingsHelper);
            }

            // The current lockscreen wallpaper flag is saved as 1 or 0 first. Then the system
            // setting aod_show_lockscreen_wallpaper and the helper's value are both set to 0, so
            // the earlier state survives only in the clock data.
            clockSettingData.showLockscreenWallpaper.set(settingsHelper.isLockscreenWallpaperShown() ? 1 : 0).saveData();
            SettingsHelper helper = settingsHelper;
            Settings.System.putInt(helper.context.getContentResolver(), "aod_show_lockscreen_wallpaper", 0);
            helper.updateIntValue(0, "aod_show_lockscreen_wallpaper");
        }

        PreviewToActivityListener listener = previewListener;
        if (listener == null) {
            ClockLog.logWithLevel(TAG, "mPreviewToActivityListener is NULL", LogLevel.IMPORTANT);
        } else {
            ((com.bumptech.glide.manager.l_2) listener).onApplyCompleted(category);
        }

    }

    @Override
    public void setPreviewToActivityListener(PreviewToActivityListener listener) {
        previewListener = listener;
        updateApplyButtonState();
    }

    /**
     * Stores the fallback pair, max 255 and min 0, in the same two fields that
     * setGrayLevelToSettingData fills from an analysis.
     */
    public final void setDefaultGrayLevel() {
        ClockLog.logWithLevel(TAG, "setDefaultGrayLevelToAODBridaVelSettingData", LogLevel.IMPORTANT);
        AodContentSettingData contentSettingData = new AodContentSettingData(getContext());
        contentSettingData.brightnessValue.set(255);
        contentSettingData.contentToShow.set(0);
        contentSettingData.saveData();
    }

    /**
     * A pending preloaded GIF name takes priority over the saved type. Otherwise the saved type
     * chooses the source: still or Solterex reuse the stored bitmap, custom GIF reads
     * custom_gif_image.gif from the app files directory, and preloaded GIF reads the stored image
     * argument. Any other type loads nothing.
     */
    public final void loadImageFromSavedData() {
        ClockLog.logWithLevel(TAG, "imageLoadingFromSavedData ClockInfo = " + settings.clockInfo.getName(), LogLevel.IMPORTANT);
        AodContentSettingData contentSettingData = new AodContentSettingData(getContext());
        SolterexImageType imageType = contentSettingData.getImageType();
        ClockLog.logWithLevel(TAG, "imageLoadingFromSavedData imageType = " + imageType + " ClickedGifResourceName = " + clickedGifResourceName, LogLevel.IMPORTANT);
        if (TextUtils.isEmpty(clickedGifResourceName)) {
            SolterexImageType it = imageType;
            if (it.equals(SolterexImageType.IMAGE_STILL_IMAGE_TYPE) || it.equals(SolterexImageType.IMAGE_SOLTEREX_TYPE)) {
                bridaVelView.setImageGrayLevel(contentSettingData.getGrayLevel());
                bridaVelView.updateBitmapImage((Bitmap) contentSettingData.showMusicInformation.get());
            } else if (it == SolterexImageType.IMAGE_GIF_CUSTOM_TYPE) {
                String absolutePath = getContext().getFilesDir().getAbsolutePath() + "/custom_gif_image.gif";
                ClockLog.logWithLevel(TAG, "imageLoadingFromSavedData customGifFilePath = " + absolutePath, LogLevel.IMPORTANT);
                // A broken custom GIF file switches the type to IMAGE_EMPTY instead of loading it,
                // so a later saveSettings matches none of its type branches and returns false.
                if (CommonUtils.isBrokenImageFile(absolutePath)) {
                    mImageType = SolterexImageType.IMAGE_EMPTY;
                    bridaVelView.hideImageLoadingProgressBar();
                } else {
                    bridaVelView.setImageGrayLevel(contentSettingData.getGrayLevel());
                    bridaVelView.updateGifUri(Uri.parse(absolutePath));
                }
            } else if (it == SolterexImageType.IMAGE_GIF_PRELOAD_TYPE) {
                String selectedImageName = contentSettingData.getImageArgument();
                ClockLog.logWithLevel(TAG, "imageLoadingFromSavedData selectedImageName = " + selectedImageName, LogLevel.IMPORTANT);
                bridaVelView.updateGifResourceName(selectedImageName);
            }
        } else {
            bridaVelView.updateGifResourceName(clickedGifResourceName);
        }

        // After any of the loads above, the view's own empty flag decides between the add-image
        // prompt and the frame guideline.
        if (bridaVelView.isEmptyContent()) {
            bridaVelView.showImageAddingView();
        } else {
            bridaVelView.showImageFrameGuideline();
        }
        updateApplyButtonState();
    }
    /**
     * Cancels a running task with interruption before starting a new one, so imageGetterTask only
     * ever refers to the load for the latest URI.
     */
    public final void executeImageGetterTask(Uri uri) {
        ClockLog.logWithLevel(TAG, "executeImageGetterTask uri = " + uri, LogLevel.IMPORTANT);

        if (imageGetterTask != null) {
            imageGetterTask.cancel(true);
            imageGetterTask = null;
        }
        Context ctx = getContext();
        imageGetterTask = new ImageGetterTask(this, ctx);
        imageGetterTask.execute(uri);
    }

    /**
     * Choosing a preloaded GIF cancels any pending URI load and hides its progress bar, sets the
     * type, and shows the GIF read-only with its frame guideline. It also marks the content as
     * updated so saveSettings analyses it. The name becomes settings.imageFilePath, which the
     * constructor routes back here when it contains preload_gif_.
     */
    public final void showPreloadedGif(String gifResourceName) {
        if (TextUtils.isEmpty(gifResourceName)) {
            ClockLog.logWithLevel(TAG, "showPreloadedGif gifResourceName is null", LogLevel.IMPORTANT);
            return;
        }
        if (imageGetterTask != null) {
            ClockLog.logWithLevel(TAG, "showPreloadedGif cancel mImageGetterAsyncTask", LogLevel.IMPORTANT);
            imageGetterTask.cancel(true);
            imageGetterTask = null;
            bridaVelView.hideImageLoadingProgressBar();
        }
        ClockLog.logWithLevel(TAG, "showPreloadedGif gifResourceName = " + gifResourceName, LogLevel.IMPORTANT);

        clickedGifResourceName = gifResourceName;

        if (!TextUtils.isEmpty(clickedGifResourceName)) {
            mImageType = SolterexImageType.IMAGE_GIF_PRELOAD_TYPE;
            bridaVelView.updateGifResourceName(clickedGifResourceName);
        }
        bridaVelView.showImageFrameGuideline();
        bridaVelView.setEditableMode(false);
        updateApplyButtonState();

        isUpdatedContent = true;
        settings.imageFilePath = clickedGifResourceName;
    }
    /**
     * Stores an analysed max and min in brightnessValue and contentToShow, so max 200 and min 30
     * save 200 and 30. The getClass call dereferences the container, which throws for null before
     * anything is logged.
     */
    public static void setGrayLevelToSettingData(BridaVelSettingsContainer bridaVelSettingsContainer, int max, int min) {
        bridaVelSettingsContainer.getClass();
        ClockLog.logWithLevel(TAG, "setGrayLevelToAODBridaVelSettingData max = " + max + " min = " + min, LogLevel.IMPORTANT);
        AodContentSettingData contentSettingData = new AodContentSettingData(bridaVelSettingsContainer.getContext());
        contentSettingData.brightnessValue.set(max);
        contentSettingData.contentToShow.set(min);
        contentSettingData.saveData();
    }
}
