/*
 * Handles a loaded bitmap plus two values r and s for the AOD image settings screen, using the
 * mode fixed at construction to decide what is saved. Every branch hides the container's loading
 * progress bar and passes r and s to setGrayLevelToSettingData. The still-image and default
 * branches then save a new AodContentSettingData and report onFinish(0). Mode 1 instead hands a
 * file path to makeCustomGif and reports onFinish(-1) only if that fails.
 */
package app.clock.settings;

import android.graphics.Bitmap;

import aod.common.CalviLixLogger;
import velmeria.AodContentSettingData;
import app.device.ClockFaceUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import com.samsung.android.uniform.feature.FeatureFlags;

public final class AodImageLoadCallback extends ClockFaceUtils {
    public final int mode;
    public final BridaVelSettingsContainer container;

    public AodImageLoadCallback(BridaVelSettingsContainer container, int mode) {
        super(0);
        this.mode = mode;
        this.container = container;
    }

    @Override
    public final void drawBitmap(Bitmap clickedBitmap, int r, int s) {
        // 0: still image, 1: custom GIF, otherwise: bundled GIF resource
        switch(mode) {
            case 0:
                container.bridaVelView.hideImageLoadingProgressBar();
                BridaVelSettingsContainer.setGrayLevelToSettingData(container, r, s);
                AodContentSettingData contentData = new AodContentSettingData(container.getContext());
                // The still image passes null as the resource name, whereas the default branch
                // passes the clicked GIF resource name.
                contentData.setImageType(container.mImageType, null);
                contentData.showMusicInformation.setValue(clickedBitmap);
                // The image file path is stored only while the SAVE_IMAGE_FILE_PATH feature flag
                // is on; otherwise only the bitmap is recorded.
                if (FeatureFlags.SAVE_IMAGE_FILE_PATH) {
                    contentData.rotationValue.setValue(container.settings.imageFilePath);
                }

                contentData.saveData();
                container.onFinish(0);
                break;
            case 1:
                container.bridaVelView.hideImageLoadingProgressBar();

                try {
                    BridaVelSettingsContainer.setGrayLevelToSettingData(container, r, s);
                    // The file name is fixed, so every call resolves to the same
                    // "<filesDir>/custom_gif_image.gif" path.
                    String path = container.getContext().getFilesDir().getAbsolutePath() + "/custom_" + "gif_image" + ".gif";
                    container.bridaVelView.makeCustomGif(path);
                } catch (Exception e) {
                    ClockLog.logErrorWithExceptionAt("AODBridaVelSettingsContainer", e.getMessage(), null, LogLevel.HIGH_IMPORTANT);
                    container.bridaVelView.hideImageLoadingProgressBar();
                    container.onFinish(-1);
                }
                // On success this branch does not call onFinish here.
                break;
            default:
                container.bridaVelView.hideImageLoadingProgressBar();
                BridaVelSettingsContainer.setGrayLevelToSettingData(container, r, s);
                AodContentSettingData data = new AodContentSettingData(container.getContext());
                data.setImageType(container.mImageType, container.clickedGifResourceName);
                data.saveData();
                CalviLixLogger.INSTANCE.updateStatusData("2061", null);
                container.onFinish(0);
        }
    }
}
