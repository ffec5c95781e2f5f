/*
 * Handles item taps for two kinds of sticker lists, chosen by the kind passed at construction,
 * which also fixes the type the target must be. Kind 0 expects a StickerPagerAdapter target and a
 * StickerViewHolder as the tapped view's tag. It either applies the sticker to the clock settings
 * state or opens the avatar sticker creator. Any other kind expects a StickerStorePage target and
 * a StickerGridHolder tag, and hands the work off after 300 ms.
 */
package app.sticker;

import app.callbacks.DispatchRunnable;
import app.clock.settings.ClockState;
import app.clock.settings.ClockStyleSettingActivity;
import app.clock.settings.ColorPaletteListener;
import app.clock.settings.BridaVelSettingsContainer;
import app.clock.settings.BridaVelSettingsListener;

import aod.common.CalviLixLogger;

import app.util.ClockLog;

import com.bumptech.glide.d_2;
import com.bumptech.glide.manager.l_2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

public final class StickerItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Selects the branch in onItemClick: 0 for the sticker pager, any other value for the store
     * page.
     */
    public final int kind;
    /**
     * Cast to StickerPagerAdapter when kind is 0 and to StickerStorePage otherwise, so a
     * mismatched pair throws ClassCastException on the first tap.
     */
    public final Object target;

    public StickerItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                StickerPagerAdapter stickerPagerAdapter = (StickerPagerAdapter) this.target;
                // The tapped view's tag must hold a StickerViewHolder, and its stickerData drives
                // every later step of this branch.
                StickerData stickerData = ((StickerViewHolder) view.getTag()).stickerData;
                Context context = stickerPagerAdapter.context;
                // Content ids starting with "avatarsticker" are not applied to the clock preview.
                // They go to the branch that calls d_2.openAvatarStickerCreator instead.
                if (TextUtils.isEmpty(stickerData.contentDescription) || !stickerData.contentDescription.startsWith("avatarsticker")) {
                    ColorPaletteListener colorPaletteListener = stickerPagerAdapter.colorPaletteListener;
                    // The preview refresh runs before the sticker is passed to the settings
                    // container. It requires colorPaletteListener to be a
                    // ClockStyleSettingActivity.
                    if (colorPaletteListener != null) {
                        ClockStyleSettingActivity clockStyleSettingActivity = (ClockStyleSettingActivity) colorPaletteListener;
                        ClockLog.logInfo("ClockPackSettingActivity", "onUpdateBridaVelPreview");
                        clockStyleSettingActivity.settingsChangerLayout.updateClockPreview();
                    }
                    // Without a settings listener, only the preview refresh and the analytics
                    // event happen, and the chosen sticker is not recorded in any ClockState.
                    if (stickerPagerAdapter.bridaVelSettingsListener != null) {
                        ClockLog.logInfo("StickerPagerAdapter", "onItemClick imageId:" + stickerData.originalImageId + ", imageType: " + stickerData.imageType + " type:" + stickerData.type);
                        // A non-negative originalImageId marks a preset. For example, 0 or 5 shows
                        // the GIF at imagePath, while -1 takes the else branch, which parses
                        // imagePath as a Uri and loads it through executeImageGetterTask.
                        if (stickerData.originalImageId >= 0) {
                            BridaVelSettingsListener bridaVelSettingsListener = stickerPagerAdapter.bridaVelSettingsListener;
                            String path = stickerData.imagePath;
                            l_2 callback = (l_2) bridaVelSettingsListener;
                            ClockLog.logInfo("AODBridaVelSettingsContainer", "onSelectGif");
                            BridaVelSettingsContainer bridaVelSettingsContainer = (BridaVelSettingsContainer) callback.target;
                            int defaultValue = BridaVelSettingsContainer.DEFAULT_STATE;
                            bridaVelSettingsContainer.showPreloadedGif(path);
                            ClockState clockState = ((BridaVelSettingsContainer) callback.target).settings;
                            // Both branches set fromStickerTray on the container's ClockState.
                            // Presets record stickerType "type_preset" and leave imageFilePath as
                            // it was.
                            clockState.fromStickerTray = true;
                            clockState.stickerType = "type_preset";
                        } else {
                            BridaVelSettingsListener bridaVelSettingsListener2 = stickerPagerAdapter.bridaVelSettingsListener;
                            String path = stickerData.imagePath;
                            String imageType = stickerData.imageType;
                            l_2 callback2 = (l_2) bridaVelSettingsListener2;
                            ClockLog.logError("AODBridaVelSettingsContainer", "onSelectSticker : " + path);
                            BridaVelSettingsContainer bridaVelSettingsContainer2 = (BridaVelSettingsContainer) callback2.target;
                            Uri uri = Uri.parse(path);
                            int defaultValue = BridaVelSettingsContainer.DEFAULT_STATE;
                            bridaVelSettingsContainer2.executeImageGetterTask(uri);
                            ClockState clockState2 = ((BridaVelSettingsContainer) callback2.target).settings;
                            // Unlike the preset branch, this one records imageFilePath and copies
                            // the sticker's own imageType into stickerType.
                            clockState2.imageFilePath = path;
                            clockState2.fromStickerTray = true;
                            clockState2.stickerType = imageType;
                        }
                    }
                    // Logged for every non-avatar tap, whether or not a settings listener exists.
                    // The detail joins package title and content description with " , ".
                    CalviLixLogger.logEventDetail(context, "102", "1004", stickerData.packageTitle + " , " + stickerData.contentDescription);
                } else {
                    // The whole content description is passed on as the content id.
                    String contentId = stickerData.contentDescription;
                    ClockLog.logInfo("StickerPagerAdapter", "updateAREmoji() : " + contentId);
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        // d_2.openAvatarStickerCreator runs only when that package is installed and enabled. An absent
                        // package is logged and otherwise ignored.
                        if (packageManager.getApplicationInfo("com.sec.android.mimage.avatarstickers", 0).enabled) {
                            d_2.openAvatarStickerCreator(context, contentId);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        ClockLog.logError("StickerPagerAdapter", "updateOrInstallEmoji() failed: " + e.getMessage());
                    }
                }
                break;
            default:
                StickerStorePage stickerStorePage = (StickerStorePage) this.target;
                StickerGridHolder gridHolder = (StickerGridHolder) view.getTag();
                // A new Handler binds to the calling thread's looper, so the runnable carrying the
                // page and the tapped holder runs on that thread about 300 ms later, not inside
                // the click callback.
                new Handler().postDelayed(new DispatchRunnable(stickerStorePage, 7, gridHolder), 300L);
                break;
        }
    }
}
