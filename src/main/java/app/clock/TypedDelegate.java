/*
 * Adapts one object to many callback interfaces; most callbacks cast the shared target field to
 * the class they serve and act on it, such as a settings activity, a fragment, a custom view or a
 * cover container. Constructors set target and type together: type 17 builds a TLS context, 18 a
 * bounded queue, 21 a list that addItems fills, and 14 a battery complication provider for the
 * icon methods. The type field steers only onHide and onShow, choosing the charging-only container
 * for 7 and the stripe cover page otherwise. Pairing an instance with callbacks that do not match
 * its target makes the casts throw ClassCastException.
 */
package app.clock;

import android.view.Gravity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.appcompat.widget.c4_2;

import app.battery.BatteryComplicationProvider;
import app.clock.settings.AbsClockSettingsContainer;
import app.clock.settings.ClockSettingsListener;
import app.clock.settings.ClockState;
import app.clock.settings.ClockStyleSettingActivity;
import app.clock.settings.WallpaperLoadCallback;
import app.clock.widget.ClockFaceListener;
import app.clock.widget.ConnectionState;
import app.device.ClockFaceUtils;
import app.musicwidget.MusicStatusListener;
import app.update.UpdateListener;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ResourceUtils;

import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;
import aod.settings2.AboutSettingBase;
import aod.settings2.WelvaVikMusicSettingsFragment;
import aod.settings2.UpdateClickListener;

import battery.charge.BrariRio;
import battery.charge.BrariRioCallback;

import com.samsung.android.app.aod.setting.SubScreenClockStyleSettingActivity;
import com.samsung.android.app.aodservice.common.widget.ChargingInfoOnlyContainer;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.manager.MODManager;
import com.samsung.android.app.clockpack.manager.ModManagerListener;
import com.samsung.android.app.cover.ui.stripecover.StripeCoverClockPageContainer;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.complication.ComplicationViewController;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardViewModel;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.TransitionListener;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.extension.BridaVelViewListener;
import com.samsung.android.sdk.clockface.ClockFaceAttributesConverter;
import com.samsung.android.stubapi.StubLog;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.clock.ClockFaceCustomView;
import com.samsung.android.uniform.widget.clock.BridaVelView;

import crop.CropListener;

import watchface.ElementBase;

import charging.ChargingListener;


import helper.AodHelper;

import watch.property.TextPartBase;
import watch.property.MeasuredPaint;
import watch.property.TextItem;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final public class TypedDelegate implements UpdateListener, c4_2, WallpaperLoadCallback,
        StubLog, BrariRioCallback, TransitionListener, ClockFaceListener, CropListener, MusicStatusListener {
    /**
     * Object the callbacks act on; its runtime class depends on which constructor built the
     * instance.
     */
    public Object target;
    /**
     * Selects the branch in onHide and onShow, where 7 means the charging-only container and any
     * other value means the stripe cover page; the constructors also set it to 14, 21 or 17.
     */
    public int type;

    /**
     * Passes 17 to the two-int constructor, so the result holds the TLS context built there.
     */
    public TypedDelegate(int type) {
        this(17, 0);
    }

    /**
     * Picks target by type: 17 builds the SSL context below, 18 makes a queue, and any other
     * value, for example 5, stores ConnectionState.IDLE.
     */
    public TypedDelegate(int type, int unused) {
        this.type = type;
        if (type != 17) {
            if (type != 18) {
                this.target = ConnectionState.IDLE;
                return;
            }
            // LinkedBlockingQueue with capacity 25, so it holds at most 25 elements at once.
            this.target = new LinkedBlockingQueue<>(25);
            return;
        }
        // Builds a TLS context that trusts only the system CA certificates
        try {
            // Loading with null input creates an empty store, so only the certificates copied in
            // below end up trusted.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            // AndroidCAStore lists both preinstalled and user-added CA certificates, so the loop
            // below has to filter them.
            KeyStore caStore = KeyStore.getInstance("AndroidCAStore");
            caStore.load(null, null);
            Enumeration<String> aliases = caStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                X509Certificate certificate = (X509Certificate) caStore.getCertificate(alias);
                // Only aliases with the "system:" prefix are copied; all other entries are
                // skipped.
                if (alias.startsWith("system:")) {
                    keyStore.setCertificateEntry(alias, certificate);
                }
            }
            // The trust managers come from the filtered store, so certificate chains are checked
            // against those copied CA entries only.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // If any earlier step throws, the catch only logs and target stays null.
            this.target = sslContext;
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // leaves the default source in place.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            ResourceUtils.logDebug("pinning success");
        } catch (Exception e) {
            ResourceUtils.logWarning("pinning fail : " + e.getMessage());
        }
    }

    /**
     * General form used by callers that already have the target object, such as the battery
     * provider constructor below.
     */
    public TypedDelegate(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 21 with an ArrayList of initial capacity 32 as target, which addItems requires.
     */
    public TypedDelegate(Object unused) {
        this.type = 21;
        this.target = new ArrayList<>(32);
    }

    /**
     * Type 14 with the provider as target, which createIcon requires.
     */
    public TypedDelegate(BatteryComplicationProvider provider) {
        this(14, provider);
    }

    /**
     * Acts only on TextPartBase elements, and value must then be a MeasuredPaint; the paint is set
     * on both the part and its item, and the item is skipped when null.
     */
    public static void applyPaint(ElementBase element, Object value) {
        if (element instanceof TextPartBase) {
            TextPartBase textPart = (TextPartBase) element;
            MeasuredPaint paint = (MeasuredPaint) value;
            textPart.setPaint(paint);
            TextItem textItem = textPart.item;
            if (textItem != null) {
                textItem.setPaint(paint);
            }
        }
    }

    // Adds the elements of an array, collection, iterable or iterator to the target list
    public void addItems(Object obj) {
        // A null argument adds nothing and does not throw.
        if (obj == null) {
            return;
        }
        // Arrays are checked first, and Collection before Iterable, because a Collection is also
        // Iterable and addAll adds it in one call.
        if (obj instanceof Object[]) {
            Object[] array = (Object[]) obj;
            // An empty array adds nothing; otherwise capacity grows once up front, e.g. a list of
            // size 10 given 5 items is raised to at least 15 before the add.
            if (array.length > 0) {
                ((ArrayList) this.target).ensureCapacity(((ArrayList) this.target).size() + array.length);
                Collections.addAll((ArrayList) this.target, array);
                return;
            }
            return;
        } else if (obj instanceof Collection) {
            ((ArrayList) this.target).addAll((Collection) obj);
            return;
        } else if (obj instanceof Iterable) {
            // Reached only for an Iterable that is not a Collection, so its elements are added one
            // by one.
            for (Object obj2 : (Iterable) obj) {
                ((ArrayList) this.target).add(obj2);
            }
            return;
        } else if (obj instanceof Iterator) {
            Iterator it = (Iterator) obj;
            // Drains the iterator, so it is exhausted after this call.
            while (it.hasNext()) {
                ((ArrayList) this.target).add(it.next());
            }
        } else {
            // Any other type throws, e.g. an int[] (not an Object[]), a String or a Map.
            throw new UnsupportedOperationException("Don't know how to spread " + String.valueOf(obj.getClass()));
        }
    }

    @Override
    public void d(String str, String str2, Object... objArr) {
        // Forwards unchanged to FaceLog; the e, i and w overrides below do the same for their
        // levels.
        FaceLog.debug(str, str2, objArr);
    }

    @Override
    public void e(String str, String str2, Object... objArr) {
        FaceLog.logError(str, str2, objArr);
    }

    @Override
    public void i(String str, String str2, Object... objArr) {
        FaceLog.logInfo(str, str2, objArr);
    }

    @Override
    public void v(String str, String str2, Object... objArr) {
        int i = FaceLog.DEBUG_LEVEL_NONE;
        // Rejects a null tag, message or argument array before formatting.
        ResourceUtils.checkParameterNotNull("tag", str);
        ResourceUtils.checkParameterNotNull("msg", str2);
        ResourceUtils.checkParameterNotNull("args", objArr);
        // Formats a copy of the arguments through FaceLog and writes at verbose level with the
        // Android Log class directly.
        Log.v(str, FaceLog.format(str2, Arrays.copyOf(objArr, objArr.length)));
    }

    @Override
    public void w(String str, String str2, Object... objArr) {
        FaceLog.logWarning(str, str2, objArr);
    }

    @Override
    public void onWallpaperLoaded(Drawable drawable) {
        // Target must be the sub-screen clock style activity; a gallery result saves the style and
        // closes the activity, any other load refreshes the preview instead.
        SubScreenClockStyleSettingActivity subScreenClockStyleSettingActivity = (SubScreenClockStyleSettingActivity) this.target;
        ClockLog.i("SubScreenClockStyleSettingActivity", "onLoadFinished mIsSavingWallpaperForGallery=" + subScreenClockStyleSettingActivity.isGalleryResult + ",drawable=" + drawable, LogLevel.IMPORTANT);
        if (subScreenClockStyleSettingActivity.isGalleryResult) {
            SubScreenClockStyleSettingActivity.updateClockStateWallpaperDrawable(subScreenClockStyleSettingActivity);
            // The image path is looked up by the activity's current wallpaperType, so that field
            // must already be set when the load finishes.
            subScreenClockStyleSettingActivity.clockState.imageFilePath = (String) subScreenClockStyleSettingActivity.wallpaperPathMap.get(Integer.valueOf(subScreenClockStyleSettingActivity.wallpaperType));
            // Saved before finish so the chosen wallpaper path is stored before the activity
            // closes.
            subScreenClockStyleSettingActivity.saveClockStyle();
            subScreenClockStyleSettingActivity.finish();
            return;
        }
        // Thumbnail clicks are turned back on once the wallpaper has loaded.
        subScreenClockStyleSettingActivity.setThumbnailClickable(true);
        SubScreenClockStyleSettingActivity.updateClockStateWallpaperDrawable(subScreenClockStyleSettingActivity);
        subScreenClockStyleSettingActivity.clockState.imageFilePath = (String) subScreenClockStyleSettingActivity.wallpaperPathMap.get(Integer.valueOf(subScreenClockStyleSettingActivity.wallpaperType));
        ClockState clockState = subScreenClockStyleSettingActivity.clockState;
        // Listeners are told in list order that the preview is starting.
        for (int i = 0; i < clockState.listeners.size(); i++) {
            ((ClockSettingsListener) clockState.listeners.get(i)).onPreviewStart();
        }
        subScreenClockStyleSettingActivity.updatePreviewVisibility();
        // The preview is refreshed only when a custom wallpaper is present.
        if (subScreenClockStyleSettingActivity.hasCustomWallpaper()) {
            subScreenClockStyleSettingActivity.previewController.updatePreview(subScreenClockStyleSettingActivity.clockState);
        }
    }

    @Override
    public void onClick() {
        // Asks a content provider for a cover wallpaper edit intent, passing the wallpaper key and
        // flags from the category, then starts it for a result.
        SubScreenClockStyleSettingActivity subScreenClockStyleSettingActivity = (SubScreenClockStyleSettingActivity) this.target;
        int i = SubScreenClockStyleSettingActivity.DEFAULT_WALLPAPER_TYPE;
        AbsClockSettingsContainer clockSettingsContainer = subScreenClockStyleSettingActivity.clockSettingsContainer;
        ClockStyleSettingActivity clockStyleSettingActivity = subScreenClockStyleSettingActivity.activityContext;
        ContentProviderClient resourceUri = AbsClockSettingsContainer.getResourceUri(clockStyleSettingActivity);
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("key", clockSettingsContainer.getWallpaperKey());
            bundle.putInt("which", ClockPackUtils.getWallpaperFlags(subScreenClockStyleSettingActivity.category));
            // A missing result bundle or intent throws here and ends in the catch below, so no
            // activity starts.
            Intent intent = (Intent) resourceUri.call("edit_cover_wallpaper", null, bundle).getParcelable("intent");
            subScreenClockStyleSettingActivity.fillWallpaperIntent(intent, "edit");
            intent.setFlags(536870912);
            // True only for wallpaperType 2, 4 or 6; e.g. type 3 sets it false. It is set before
            // the activity starts.
            subScreenClockStyleSettingActivity.isMultipack = subScreenClockStyleSettingActivity.wallpaperType == 2 || subScreenClockStyleSettingActivity.wallpaperType == 4 || subScreenClockStyleSettingActivity.wallpaperType == 6;
            subScreenClockStyleSettingActivity.startActivityForResultSafely(intent, 1007);
        } catch (Exception e) {
            ClockLog.i("SubScreenClockStyleSettingActivity", e.toString(), LogLevel.IMPORTANT);
        }
        // Runs after the try, so the event is logged even when starting the editor failed.
        CalviLixLogger.logEvent(clockStyleSettingActivity, "505", "45006");
    }

    public void onGifRecordingFinished(int i) {
        // Target must be a BridaVelView; a new recording is allowed again, and the result code
        // goes to the listener with an empty string.
        BridaVelView bridaVelView = (BridaVelView) this.target;
        bridaVelView.canRecordGif = true;
        ClockLog.i(bridaVelView.tag, "onFinished", LogLevel.IMPORTANT);
        BridaVelViewListener bridaVelViewListener = ((BridaVelView) this.target).bridaVelViewListener;
        if (bridaVelViewListener != null) {
            bridaVelViewListener.onFinishGifRecoding(i, "");
        }
    }

    @Override
    public void u(SeslSeekBar seslSeekBar, int i, boolean z) {
        // Progress maps in reverse to the stored transparency, e.g. progress 30 stores 70 and sets
        // the background alpha to 0.7.
        int i2 = 100 - i;
        ((WelvaVikMusicSettingsFragment) this.target).backgroundView.setAlpha(i2 / 100.0f);
        // The setting key depends on dark mode, so the two modes keep separate transparency
        // values.
        Settings.System.putInt(((WelvaVikMusicSettingsFragment) this.target).activity.getContentResolver(), ((WelvaVikMusicSettingsFragment) this.target).isDarkMode ? "welvavik_music_transparency_dark_mode" : "welvavik_music_transparency", i2);
        ((WelvaVikMusicSettingsFragment) this.target).updateTransparencyText();
        boolean shouldUseDarkText = ((WelvaVikMusicSettingsFragment) this.target).shouldUseDarkText(i2);
        // Tint colours are reapplied only when the dark-text decision for the new value differs
        // from the current one.
        if (((WelvaVikMusicSettingsFragment) this.target).isWhiteText != shouldUseDarkText) {
            ((WelvaVikMusicSettingsFragment) this.target).isWhiteText = shouldUseDarkText;
            ((WelvaVikMusicSettingsFragment) this.target).applyTintColors();
        }
    }

    public void onExceededGifMaxTime() {
        // Frees recording for a new attempt before telling the listener, if any, that the time
        // limit was hit.
        BridaVelView bridaVelView = (BridaVelView) this.target;
        bridaVelView.canRecordGif = true;
        if (bridaVelView.bridaVelViewListener != null) {
            ((BridaVelView) this.target).bridaVelViewListener.exceededGifMaxTime();
        }
    }

    @Override
    public void onHide() {
        // Type 7 needs a ChargingInfoOnlyContainer target whose listener is a ModManagerListener;
        // every other type needs a StripeCoverClockPageContainer.
        switch (this.type) {
            case 7:
                ChargingInfoOnlyContainer brariRioOnlyContainer = (ChargingInfoOnlyContainer) this.target;
                ChargingListener chargingListener = brariRioOnlyContainer.chargingListener;
                if (chargingListener != null) {
                    ModManagerListener modManagerListener = (ModManagerListener) chargingListener;
                    ClockLog.i("MODManager", "onHide ChargingInfoOnlyContainer", LogLevel.IMPORTANT);
                    MODManager manager = modManagerListener.manager;
                    // The cover listener is unregistered before the charging view is hidden; with
                    // no charging listener nothing happens.
                    MODManager.unregisterCoverListenerOf(manager);
                    manager.hideBrariRio();
                    return;
                }
                return;
            default:
                ClockLog.i(((StripeCoverClockPageContainer) this.target).tag, "onHide: ", LogLevel.IMPORTANT);
                ((StripeCoverClockPageContainer) this.target).hideBrariRioView();
                return;
        }
    }

    public Icon createBatteryIcon(boolean z) {
        // Picks the burn-protect battery vector when the flag is true, the normal one otherwise.
        return createIcon(z ? R.drawable.ic_battery_full_burn_protect_vector : R.drawable.ic_battery_full_vector);
    }

    public Icon createIcon(int i) {
        // Works only when target is a BatteryComplicationProvider, as set by the type-14
        // constructor.
        return Icon.createWithResource(((BatteryComplicationProvider) this.target).context, i);
    }

    public void onAnimatedContentFailed() {
        // Marks the view as having empty content before telling the listener, if any, that loading
        // failed.
        BridaVelView bridaVelView = (BridaVelView) this.target;
        bridaVelView.emptyContent = true;
        if (bridaVelView.bridaVelViewListener != null) {
            ((BridaVelView) this.target).bridaVelViewListener.failedAnimatedContentLoading();
        }
    }

    @Override
    public void onInfoReceived(Bundle bundle) {
        // A null bundle is logged and ignored.
        if (bundle == null) {
            ClockLog.i(((ClockFaceCustomView) this.target).tag, "onReceiveClockFaceInfo bundle is null", LogLevel.IMPORTANT);
            return;
        }
        ClockLog.i(((ClockFaceCustomView) this.target).tag, "mIsIgnoreContentIfNeeds = " + ((ClockFaceCustomView) this.target).ignoreContent, LogLevel.IMPORTANT);
        // Content is skipped only when ignoreContent is set and the parent type is 2.
        if (((ClockFaceCustomView) this.target).ignoreContent && ((ClockFaceCustomView) this.target).getParentType() == 2) {
            ClockLog.i(((ClockFaceCustomView) this.target).tag, "don't need to display on HMS mode", LogLevel.IMPORTANT);
            return;
        }
        Bundle parcelable = bundle.getParcelable("attributes");
        ((ClockFaceCustomView) this.target).clockFaceAttributes = ClockFaceAttributesConverter.convertBundleToAttribute(parcelable);
        RemoteViews remoteViews = (RemoteViews) bundle.getParcelable("remoteViews");
        if (remoteViews != null) {
            Category category = ((ClockFaceCustomView) this.target).getCategory();
            ClockLog.i(((ClockFaceCustomView) this.target).tag, "onReceiveClockFaceInfo category = " + category + " mSuspend=" + ((ClockFaceCustomView) this.target).suspended, LogLevel.IMPORTANT);
            // A draw wake lock is acquired before the remote views are inflated, with the view's
            // category and suspended state.
            ClockFaceUtils.acquireDrawWakeLock(2000, ((ClockFaceCustomView) this.target).getContext(), category, ((ClockFaceCustomView) this.target).suspended);
            ClockFaceCustomView clockFaceCustomView = (ClockFaceCustomView) this.target;
            try {
                Context applicationContext = clockFaceCustomView.getContext().getApplicationContext();
                // Falls back to the view's own context when no application context is available.
                if (applicationContext == null) {
                    applicationContext = clockFaceCustomView.getContext();
                }
                View apply = remoteViews.apply(applicationContext, clockFaceCustomView);
                // The old root is removed before the new one is added, so the view holds a single
                // remote root.
                clockFaceCustomView.removeView(clockFaceCustomView.remoteViewRootView);
                clockFaceCustomView.addView(apply);
                clockFaceCustomView.remoteViewRootView = apply;
                ClockPackUtils.setViewGravity(apply, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            } catch (RuntimeException e) {
                // On failure the earlier root view stays in place, and the update and scaling
                // below still run on it.
                ClockLog.logError(clockFaceCustomView.tag, "applyRemoteViews exception " + e);
            }
            ClockFaceCustomView.updateViewContent((ClockFaceCustomView) this.target, ((ClockFaceCustomView) this.target).remoteViewRootView);
            // Scales whatever root is current by the view's custom scale.
            AodCommonUtils.scaleView(ClockFaceCustomView.customScaleOf((ClockFaceCustomView) this.target), ((ClockFaceCustomView) this.target).remoteViewRootView, false);
        }
    }

    @Override
    public void onPrepare() {
        // Every type takes this branch: it marks the dashboard as in transition and hides it.
        switch (this.type) {
            default:
                Log.d("WelvaVikDashBoardViewModel", "close() - 2/7 : Transition Start");
                ((WelvaVikDashBoardViewModel) this.target).transitioning = true;
                WelvaVikDashBoardViewModel.showDashBoard((WelvaVikDashBoardViewModel) this.target, false);
                return;
        }
    }

    public void onReset() {
    }

    @Override
    public void onRefresh() {
        // Hides the charging view on the stripe cover page, logged as a timer expiry.
        ClockLog.i(((StripeCoverClockPageContainer) this.target).tag, "onTimerExpired: ", LogLevel.IMPORTANT);
        ((StripeCoverClockPageContainer) this.target).hideBrariRioView();
    }

    @Override
    public void m(SeslSeekBar seslSeekBar) {
        WelvaVikMusicSettingsFragment welvaVikMusicSettingsFragment = (WelvaVikMusicSettingsFragment) this.target;
        // Reads progress from the fragment's seek bar rather than the parameter and logs the raw
        // value, not the inverted transparency.
        CalviLixLogger.logEventDetail(welvaVikMusicSettingsFragment.activity, "7851", "7854", String.valueOf(welvaVikMusicSettingsFragment.transparencySeekBar.getProgress()));
    }

    @Override
    public void onShow() {
        boolean z;
        // Type 7 only registers the cover listener; other types decide whether to show charging
        // info on the stripe cover page.
        switch (this.type) {
            case 7:
                ChargingInfoOnlyContainer brariRioOnlyContainer = (ChargingInfoOnlyContainer) this.target;
                ChargingListener chargingListener = brariRioOnlyContainer.chargingListener;
                if (chargingListener != null) {
                    ModManagerListener modManagerListener = (ModManagerListener) chargingListener;
                    ClockLog.i("MODManager", "onShow ChargingInfoOnlyContainer", LogLevel.IMPORTANT);
                    MODManager.registerCoverListenerOf(modManagerListener.manager);
                    return;
                }
                return;
            default:
                StripeCoverClockPageContainer stripeCoverClockPageContainer = (StripeCoverClockPageContainer) this.target;
                View view = stripeCoverClockPageContainer.brariRioView;
                boolean z2 = true;
                // A missing charging view counts as not showing.
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    z = false;
                } else {
                    z = true;
                }
                if (z) {
                    ClockLog.i(((StripeCoverClockPageContainer) this.target).tag, "onShow: already showing", LogLevel.IMPORTANT);
                    return;
                }
                // z2 starts true and becomes false when the screen is on, so it means the screen
                // is off; it is used only in the log below.
                if (AodHelper.isScreenOn((PowerManager) ((StripeCoverClockPageContainer) this.target).context.getSystemService("power"))) {
                    z2 = false;
                }
                boolean z3 = !ClockPackUtils.isCoverOpen(((StripeCoverClockPageContainer) this.target).coverState);
                String str = ((StripeCoverClockPageContainer) this.target).tag;
                StringBuilder sb = new StringBuilder();
                sb.append("onShow: isScreenOff = ");
                sb.append(z2);
                sb.append(", isCoverClose = ");
                sb.append(z3);
                sb.append(", state = ");
                BrariRio brariRio = ((StripeCoverClockPageContainer) this.target).brariRioManager.chargingState;
                // A missing charging state is logged as null instead of throwing.
                sb.append(brariRio == null ? null : brariRio.state);
                ClockLog.i(str, sb.toString(), LogLevel.IMPORTANT);
                // Charging info shows only while the cover is closed.
                if (z3) {
                    // When the battery-and-remaining-time state is reached, the charging info is
                    // hidden instead of shown.
                    if (((StripeCoverClockPageContainer) this.target).brariRioManager.isBatteryAndRemainTime()) {
                        ClockLog.i(((StripeCoverClockPageContainer) this.target).tag, "it reach to last state. so hide charging info ", LogLevel.IMPORTANT);
                        ((StripeCoverClockPageContainer) this.target).hideBrariRioView();
                        return;
                    }
                    StripeCoverClockPageContainer stripeCoverClockPageContainer2 = (StripeCoverClockPageContainer) this.target;
                    ClockLog.i(stripeCoverClockPageContainer2.tag, "showBrariRioView: ", LogLevel.IMPORTANT);
                    View view2 = stripeCoverClockPageContainer2.brariRioView;
                    if (view2 != null) {
                        view2.setVisibility(View.VISIBLE);
                    }
                    // While roaming the battery info view is hidden; otherwise the
                    // date-and-battery container is hidden instead.
                    if (stripeCoverClockPageContainer2.isRoaming) {
                        View view3 = stripeCoverClockPageContainer2.batteryInfoView;
                        if (view3 != null) {
                            view3.setVisibility(View.GONE);
                        }
                    } else {
                        View view4 = stripeCoverClockPageContainer2.dateBatteryContainer;
                        if (view4 != null) {
                            view4.setVisibility(View.GONE);
                        }
                    }
                    ((StripeCoverClockPageContainer) this.target).brariRioManager.startCoverTimer();
                    return;
                }
                return;
        }
    }

    @Override
    public void onUpdateResult(int i) {
        // Result 2 offers the update, 3 shows a network failure with a retry button, and any other
        // value reports up to date.
        if (i == 2) {
            ((AboutSettingBase) this.target).updateButton.setVisibility(View.VISIBLE);
            ((AboutSettingBase) this.target).updateButton.setText(((AboutSettingBase) this.target).getString(R.string.settings_checks_for_updates));
            ((AboutSettingBase) this.target).description.setText(((AboutSettingBase) this.target).getString(R.string.settings_new_version_available));
            ((AboutSettingBase) this.target).updateButton.setOnClickListener(new UpdateClickListener(this, 0));
        } else if (i != 3) {
            ((AboutSettingBase) this.target).updateButton.setVisibility(View.INVISIBLE);
            ((AboutSettingBase) this.target).description.setText(((AboutSettingBase) this.target).getString(R.string.settings_version_up_to_date));
        } else {
            ((AboutSettingBase) this.target).updateButton.setVisibility(View.VISIBLE);
            ((AboutSettingBase) this.target).updateButton.setText(((AboutSettingBase) this.target).getString(R.string.settings_update_retry));
            // Tablets get their own network-failure text.
            if (FeatureFlags.isTablet) {
                ((AboutSettingBase) this.target).description.setText(((AboutSettingBase) this.target).getString(R.string.settings_network_failed_tablet));
            } else {
                ((AboutSettingBase) this.target).description.setText(((AboutSettingBase) this.target).getString(R.string.settings_network_failed));
            }
            ((AboutSettingBase) this.target).updateButton.setOnClickListener(new UpdateClickListener(this, 1));
        }
        ((AboutSettingBase) this.target).setProgressVisible(false);
        ((AboutSettingBase) this.target).description.setVisibility(View.VISIBLE);
        ((AboutSettingBase) this.target).updateChecked = true;
    }

    @Override
    public void runAfter(Runnable runnable) {
        // Every type takes this branch: the transition flag is cleared and the runnable is stored
        // as the pending action without being run here.
        switch (this.type) {
            default:
                Log.d("WelvaVikDashBoardViewModel", "close() - 4/7 : Transition End");
                ((WelvaVikDashBoardViewModel) this.target).transitioning = false;
                ((WelvaVikDashBoardViewModel) this.target).pendingAction = runnable;
                return;
        }
    }
}
