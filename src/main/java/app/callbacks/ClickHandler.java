/*
 * Dispatches a view click to one of several settings actions chosen by the integer type field,
 * with the untyped target field supplying the object each action reads. Preference clicks are
 * forwarded and app-bar switches on two settings screens are flipped after an exclusive-feature
 * state refresh. Image-source tabs open the gallery picker, a sticker tray or an external content
 * page. The default path opens the external app or settings screen that an emoji sticker page's
 * state calls for. Both fields are public and mutable, and the no-argument constructor leaves
 * target null even though the default path reads it.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.Preference;

import com.samsung.android.app.aod.common.settings.WelvaVikMusicSettingsActivity;
import com.samsung.android.app.aod.common.settings.ShortcutSettingsMainActivity;
import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;

import aod.common.CalviLixLogger;
import aod.common.ExclusiveFeatureType;
import app.clock.settings.ClockStyleSettingActivity;
import app.clock.settings.ContentTab;
import app.sticker.EmojiStickerPage;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.UriConstants;

/**
 * Click listener whose action is chosen by type (2, 6, 7 and 8, with any other value taken by the
 * default branch; the library types 0, 1, 3, 4 and 5 are in ClickHandlerLibraryCopy); target must
 * be the class that branch casts it to, or the cast throws.
 */
public final class ClickHandler implements View.OnClickListener {

    // Selects which click action runs and how target is interpreted.
    public int type;

    /**
     * Cast on every click rather than at construction, so a mismatched object only fails when the
     * view is tapped.
     */
    public Object target;

    public ClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 9 has no case of its own, so it runs the default branch, and target stays null until it
     * is assigned.
     */
    public ClickHandler() {
        this.type = 9;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            // Forwards the click to the preference as if the user had tapped the preference
            // itself.
            case 2:
                ((Preference) this.target).performClick();
                break;
            case 6:
                // Exclusive-feature states are refreshed from the screen's activity before the
                // switch flips.
                ExclusiveFeatureType.refreshAllStates(((WelvaVikMusicSettingsActivity) this.target).activity);
                SwitchCompat switchCompat = ((WelvaVikMusicSettingsActivity) this.target).subAppbarSwitch;
                // XOR with true inverts the current state, so a checked switch becomes unchecked
                // and an unchecked one becomes checked.
                switchCompat.setChecked(true ^ switchCompat.isChecked());
                break;
            case 7:
                // Same refresh-then-flip sequence as type 6, applied to the shortcut settings
                // screen.
                ExclusiveFeatureType.refreshAllStates(((ShortcutSettingsMainActivity) this.target).activity);
                ShortcutSettingsMainActivity shortcutSettingsMainActivity = (ShortcutSettingsMainActivity) this.target;
                shortcutSettingsMainActivity.subAppbarSwitch.setChecked(!shortcutSettingsMainActivity.subAppbarSwitch.isChecked());
                break;
            case 8:
                // The clicked tab view carries its ContentTab as its tag. A null tag makes the
                // enum switch throw, and tab values with no case here do nothing.
                ContentTab contentTab = (ContentTab) view.getTag();
                switch (contentTab) {
                    case GALLERY:
                        // The layout's callback is cast to the clock style activity, which
                        // launches the picker and receives its result.
                        ClockStyleSettingActivity clockStyleSettingActivity = (ClockStyleSettingActivity) ((ClockStyleSettingsChangerLayout) this.target).mCallback;
                        ClockLog.logInfo("ClockPackSettingActivity", "onChooseFromGallery");
                        CalviLixLogger.logEvent(clockStyleSettingActivity.activityContext, "116", "1133");
                        // Asks any app that handles PICK for an image from internal media storage.
                        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        // The picked image comes back to the activity under request code 1001.
                        clockStyleSettingActivity.startActivityForResultSafely(intent, 1001);
                        break;
                    // STICKERS, AR_EMOJI and SOLTEREX open the sticker tray at index 0, 1 and 2
                    // respectively. Each then marks the image tab layout as not important for
                    // accessibility and logs an event under its own id.
                    case STICKERS:
                        ((ClockStyleSettingActivity) ((ClockStyleSettingsChangerLayout) this.target).mCallback).showStickerTray(0);
                        ClockPackUtils.setNotImportantForAccessibility(((ClockStyleSettingsChangerLayout) this.target).mImageTabLayout);
                        CalviLixLogger.logEvent(((ClockStyleSettingsChangerLayout) this.target).mContext, "102", "2156");
                        break;
                    case AR_EMOJI:
                        ((ClockStyleSettingActivity) ((ClockStyleSettingsChangerLayout) this.target).mCallback).showStickerTray(1);
                        ClockPackUtils.setNotImportantForAccessibility(((ClockStyleSettingsChangerLayout) this.target).mImageTabLayout);
                        CalviLixLogger.logEvent(((ClockStyleSettingsChangerLayout) this.target).mContext, "102", "1143");
                        break;
                    case SOLTEREX:
                        ((ClockStyleSettingActivity) ((ClockStyleSettingsChangerLayout) this.target).mCallback).showStickerTray(2);
                        ClockPackUtils.setNotImportantForAccessibility(((ClockStyleSettingsChangerLayout) this.target).mImageTabLayout);
                        CalviLixLogger.logEvent(((ClockStyleSettingsChangerLayout) this.target).mContext, "102", "1144");
                        break;
                    case THEMES:
                        // Opens a custom-scheme content page, using the layout's context as the
                        // activity that launches it.
                        ClockStyleSettingsChangerLayout clockStyleSettingsChangerLayout = (ClockStyleSettingsChangerLayout) this.target;
                        Intent intent2 = new Intent();
                        intent2.setData(Uri.parse("themestore://MainPage?contentsType=aods"));
                        // If no app handles the scheme, ActivityNotFoundException is only printed,
                        // and the event below is logged either way.
                        try {
                            Activity activity = (Activity) clockStyleSettingsChangerLayout.mContext;
                            if (activity != null) {
                                activity.startActivityForResult(intent2, 0);
                            }
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        CalviLixLogger.logEvent(clockStyleSettingsChangerLayout.mContext, "102", "2002");
                        break;
                }
                break;
            default:
                // The page's solterex flag picks between the third-party avatar flow, driven by
                // solterexStatus, and the built-in AR emoji app.
                EmojiStickerPage emojiStickerPage = (EmojiStickerPage) this.target;
                ClockLog.logInfo("StickerEmojiPage", "onClickButton");
                if (emojiStickerPage.solterex) {
                    ClockLog.logInfo("StickerEmojiPage", "showEmoji mSolterexStatus:" + emojiStickerPage.solterexStatus);
                    String str = emojiStickerPage.solterexStatus;
                    int statusIndex = -1;
                    // Matches on hashCode first and confirms with equals, mapping no_provider,
                    // no_access and no_avatar to 0, 1 and 2. Any other status keeps -1, so the
                    // second switch launches nothing.
                    switch (str.hashCode()) {
                        case -1331293521:
                            if (str.equals("no_provider")) {
                                statusIndex = 0;
                            } else {
                                statusIndex = -1;
                                break;
                            }
                            break;
                        case 211933602:
                            if (str.equals("no_access")) {
                                statusIndex = 1;
                                break;
                            } else {
                                statusIndex = -1;
                            }
                            break;
                        case 229434775:
                            if (str.equals("no_avatar")) {
                                statusIndex = 2;
                                break;
                            }
                            statusIndex = -1;
                            break;
                    }
                    switch (statusIndex) {
                        case 0:
                            // With no provider and the network down, the platform Wi-Fi settings
                            // screen opens. Otherwise the store product page for the provider app
                            // opens.
                            if (emojiStickerPage.networkDisconnected) {
                                Intent intent3 = new Intent();
                                intent3.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity"));
                                com.bumptech.glide.d_2.startActivitySafely(emojiStickerPage.context, intent3);
                            } else {
                                Uri uriParse = Uri.parse("samsungapps://StickerProductDetail/com.bitstrips.imoji");
                                Intent intent4 = new Intent();
                                intent4.setData(uriParse);
                                intent4.addFlags(402653184);
                                com.bumptech.glide.d_2.startActivitySafely(emojiStickerPage.context, intent4);
                            }
                            break;
                        case 1:
                            // With no access, the connected-apps screen given by UriConstants is
                            // viewed.
                            Intent intent5 = new Intent("android.intent.action.VIEW");
                            intent5.setData(UriConstants.connectedAppsUri);
                            com.bumptech.glide.d_2.startActivitySafely(emojiStickerPage.context, intent5);
                            break;
                        case 2:
                            // With no avatar, the provider app is launched through the package
                            // manager's launch intent for it.
                            Intent launchIntentForPackage = emojiStickerPage.context.getPackageManager().getLaunchIntentForPackage("com.bitstrips.imoji");
                            // FLAG_ACTIVITY_NEW_TASK is added only when the package has a launch intent.
                            if (launchIntentForPackage != null) {
                                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            com.bumptech.glide.d_2.startActivitySafely(emojiStickerPage.context, launchIntentForPackage);
                            break;
                    }
                } else {
                    try {
                        // Throws NameNotFoundException when the AR emoji package is absent. That
                        // case is only logged and nothing opens.
                        ApplicationInfo applicationInfo = emojiStickerPage.context.getPackageManager().getApplicationInfo("com.samsung.android.aremoji", 0);
                        ClockLog.logError("StickerEmojiPage", "showEmoji info " + applicationInfo.enabled);
                        // An installed but disabled app is skipped without opening anything.
                        if (applicationInfo.enabled) {
                            Intent intent6 = new Intent();
                            intent6.setComponent(new ComponentName("com.samsung.android.aremoji", "com.samsung.android.aremoji.home.HomeMain"));
                            // The extra selects the app's maker mode with the value myemoji.
                            intent6.putExtra("key_launch_maker_mode", "myemoji");
                            intent6.addFlags(335544320);
                            com.bumptech.glide.d_2.startActivitySafely(emojiStickerPage.context, intent6);
                        }
                    } catch (PackageManager.NameNotFoundException e4) {
                        ClockLog.logError("StickerEmojiPage", "emoji pacakge is not installed. " + e4.toString());
                    }
                }
                break;
        }
    }
}
