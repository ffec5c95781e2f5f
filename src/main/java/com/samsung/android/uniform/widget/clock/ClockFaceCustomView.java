/*
 * Hosts a clock face whose content comes from a separate clock-face service. The view encodes its
 * state into a request bundle and sends it through a lazily created ClockFaceMessenger. When the
 * reply arrives, updateViewContent applies the returned ClockFaceAttributes to a root view and
 * keeps the time, battery, color and view-generate actions for later updates. From then on, time
 * ticks, battery changes, palette transitions, dozing and suspend events drive those stored
 * actions; content is requested again only when an update period falls due, a requester asks, or
 * the root view is still missing. HoneyFaceRule entries load a watch face into one of two surface
 * views, chosen by the target package's watch format version. Attach and detach acquire and
 * release the package receiver, battery listener, surfaces, font manager and service binding.
 */
package com.samsung.android.uniform.widget.clock;

import static app.util.LogLevel.IMPORTANT;
import static app.common.util.CommonUtils.concatException;
import static app.common.util.CommonUtils.concatInt;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.DateFormatInfo;

import app.callbacks.DispatchReceiver;
import app.clock.TypedDelegate;
import app.clock.display.ClockColorActionListener;
import app.clock.display.ClockFaceImageListener;
import app.clock.display.ClockFaceRunnable;
import app.clock.ext.ScaleModeExtension;
import app.clock.widget.ClockFaceMessenger;
import app.clock.widget.ClockInfoManager;
import app.component.ComponentHolder;
import app.device.ClockFaceUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import messages.FaceWidgetWindowState;
import app.palette2.PaletteControllerImpl;
import app.reflection.ClockController;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.ResourceUtils;
import app.watch.data.DataValue2;
import app.widget.ApiHelper;
import battery.ui.BatteryMonitor;
import battery.ui.BatteryListener;
import battery.ui.BatteryStatus;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import providers.ConfigurationProviderImpl;
import complication.ComplicationRenderer;
import cover.faceview.ViewBinder;
import app.watchface.WatchFaceView;
import render.AmbientHandler;
import com.bumptech.glide.request.RequestOptions;
import settings.ClockSettings;
import com.samsung.watchface.data.configuration.Configuration;
import com.samsung.watchface.data.configuration.ListOption;
import datetime.DateTimeInfo;
import datetime.DisplayState;
import datetime.TimeFormat;
import viewpager.ScaleParam;
import com.samsung.watchface.WatchFaceDocument;
import com.samsung.watchface.WatchFaceViewer;
import app.complication.ComplicationHelper;

import com.bumptech.glide.Priority;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.pages.music.MusicTaskRunnable;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.ClockPositionInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.clockpack.plugins.clock.extension.BatteryExtension;
import com.samsung.android.clockpack.plugins.clock.extension.FaceClockExtension;
import com.samsung.android.clockpack.plugins.clock.extension.PreviewExtension;
import com.samsung.android.sdk.clockface.ClockFaceAttributes;
import com.samsung.android.sdk.clockface.ClockFaceConfig;
import com.samsung.android.sdk.clockface.ClockFaceConfigManager;
import com.samsung.android.sdk.clockface.ClockFaceFontManager;
import com.samsung.android.sdk.clockface.ClockFaceRequest;
import com.samsung.android.sdk.clockface.request.BatteryRequestData;
import com.samsung.android.sdk.clockface.request.ClockFaceUpdateRequester;
import com.samsung.android.sdk.clockface.rule.AbsRule;
import com.samsung.android.sdk.clockface.rule.HoneyFaceRule;
import com.samsung.android.sdk.clockface.rule.action.Action;
import com.samsung.android.sdk.clockface.rule.action.BatteryAction;
import com.samsung.android.sdk.clockface.rule.action.ColorAction;
import com.samsung.android.sdk.clockface.rule.action.TimeAction;
import com.samsung.android.sdk.clockface.rule.action.ViewAnimatedImageAction;
import com.samsung.android.sdk.clockface.rule.action.ViewGenerateAction;
import com.samsung.android.sdk.clockface.rule.action.ViewInflateAction;
import com.samsung.android.sdk.clockface.rule.action.ViewReplaceAction;
import com.samsung.android.uniform.widget.ClockTextView;
import com.samsung.android.uniform.widget.clock.honeyface.dwf.WatchFaceSurfaceView;
import com.samsung.android.uniform.widget.clock.honeyface.legacy.WatchfaceSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Update requests raised by ClockFaceUpdateRequester objects from a reply reach this view through
 * onClockFaceUpdateRequest, which rebuilds and resends the request.
 */
public class ClockFaceCustomView extends AbsClockView implements FaceClockExtension, BatteryExtension,
        ScaleModeExtension, PreviewExtension, ClockFaceUpdateRequester.OnClockFaceUpdateRequestListener {

    /**
     * Zero means both "no scale mode" for currentScaleMode and the starting clockFaceVersion
     * before setFaceClockType reads the real version.
     */
    public static final int INITIAL_STATE = 0;
    /**
     * Category flag that ClockFaceUtils.getCategoryFlag derives from the base category. It stays
     * -1 until setFaceClockType runs, and it is the category that buildClockFaceRequest sends.
     */
    public int categoryCode = -1;
    /**
     * While this is 0 or below, getClockType falls back to the base class and onTimeChanged never
     * sends periodic re-requests.
     */
    public int faceClockType = -1;
    /**
     * Read from ClockFaceConfigManager in setFaceClockType and encoded into every request.
     */
    public int clockFaceVersion = INITIAL_STATE;
    /**
     * Set by applyScaleMode; getCustomScale reads its ratio only while currentScaleMode is
     * non-zero.
     */
    public ScaleParam scaleParam;
    public int currentScaleMode = INITIAL_STATE;
    /**
     * Makes changeToDefaultClockType apply the category default at most once per view instance.
     */
    public boolean defaultClockTypePending = true;
    /**
     * Non-null only when the config has a non-zero update period type; onTimeChanged re-requests
     * content each time isDue() reports true.
     */
    public FaceWidgetWindowState updatePeriodTimer;
    /**
     * Latest interpolated palette item, stored by onTransitionUpdate before the color actions are
     * re-applied.
     */
    public PaletteItem paletteItem2;
    public ClockFaceConfig clockFaceConfig;
    public BatteryMonitor batteryMonitor;
    public BatteryListener batteryListener;
    public BatteryRequestData batteryRequestData;
    /**
     * Cached battery status. refreshBatteryData queries the monitor only while this is null, and
     * applyBatteryActions may overwrite its fields in place with the fixed level.
     */
    public BatteryStatus batteryInfo;
    /**
     * Root of the content built from a service reply. It is null until the first reply, and
     * onSuspendStateChanged and onAttachedToWindow re-request content while it is null.
     */
    public View remoteViewRootView;
    /**
     * One bundle is reused for every request. Its null state is also how buildClockFaceRequest
     * tells the first request from later ones.
     */
    public Bundle requestBundle;
    public boolean ignoreContent = false;
    /**
     * These four lists are cleared and refilled from each reply in updateViewContent that carries
     * a rule set, so they hold only the latest content's actions.
     */
    public final ArrayList<Action> timeActions = new ArrayList<>();
    public final ArrayList<ColorAction> colorActions = new ArrayList<>();
    public final ArrayList<BatteryAction> batteryActions = new ArrayList<>();
    public final ArrayList<ViewGenerateAction> viewGenerateActions = new ArrayList<>();
    /**
     * -1 means use the live battery status. Any other value is written into batteryInfo by
     * applyBatteryActions as the level, with status, plug type and charging fields reset.
     */
    public int fixedBatteryLevel = -1;

    public ClockFaceMessenger clockFaceMessenger;
    public ImageView animatedImageView;
    /**
     * Starting value only; the constructor replaces it with the display density, which
     * updateViewContent passes to every ViewGenerateAction.
     */
    public float deviceDensityRate = 2.8125f;
    /**
     * Raw bytes of the animated image. Detach clears this, so the next reply reloads the data
     * instead of taking the same-timestamp shortcut.
     */
    public byte[] animatedData = null;
    public ImageView weatherIcon;
    public LinearLayout weatherContainer;
    public TextView weatherTemperature;
    /**
     * Shared Glide options for the animated image. updateViewContent may add an original-size
     * override for sub categories, and that override then stays on this object for every later
     * load.
     */
    public final RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).priority(Priority.HIGH);
    /**
     * First frame decoded from animatedData. It serves as the Glide thumbnail, and
     * stopAnimatedImage does nothing visual without it.
     */
    public Bitmap firstFrameImage = null;
    public GifDrawable gifDrawable;
    /**
     * Frame index taken from the ANIMATED_IMAGEVIEW action and shown by playAnimatedImage before
     * playback starts.
     */
    public int animatedFrameIndex = 0;
    /**
     * True means a new playback may start. playAnimatedImage clears it when it starts, and
     * updateViewContent sets it again whenever new animated content arrives.
     */
    public boolean gifPlayFinished = true;
    public Context appContext;
    public WelvaVikController welvaVikController;
    public ClockFaceFontManager fontManager;
    /**
     * Compared with the reply's saved timestamp to skip reloading unchanged animated data. It
     * starts as the construction time in milliseconds.
     */
    public String savedTimeStamp = "";
    /**
     * Empty until handleHoneyFaceItem stores the watch-face package. From then on, the package
     * receiver also filters for that package.
     */
    public String honeyFacePackageName = "";
    /**
     * These three helpers are built with numeric codes and handed to Glide, the package broadcast
     * registration and the messenger requests respectively.
     */
    public final ClockFaceImageListener gifRequestListener = new ClockFaceImageListener(this, 0);
    public final DispatchReceiver packageEventReceiver = new DispatchReceiver(9, this);
    public final TypedDelegate clockFaceRequestListener = new TypedDelegate(12, this);
    public ClockFaceAttributes clockFaceAttributes;
    /**
     * Created once in the constructor; setFaceClockType looks up configs through it.
     */
    public final ClockFaceConfigManager clockFaceConfigManager;
    /**
     * handleHoneyFaceItem loads into at most one of these two surfaces per call. destroy() is
     * called on both in several places, but only setFaceClockType also sets the fields back to
     * null.
     */
    public WatchfaceSurfaceView legacySurfaceView;
    public WatchFaceSurfaceView dwfSurfaceView;
    /**
     * Set on detach for sub-screen and sub-launcher categories, so that the next
     * onAttachedToWindow sends exactly one fresh request.
     */
    public boolean reattachRequestPending = false;

    /**
     * Delegates to the three-argument constructor with a zero style attribute.
     */
    public ClockFaceCustomView( Context context,  AttributeSet attributeSet) {
        this( context, attributeSet, 0);
    }

    public ClockFaceCustomView( Context context,  AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0, 0);
        // Runs before any scale mode exists, so the minimum height uses the plain getScale()
        // value.
        updateMinimumHeight();

        ComponentHolder.instance.invokeIfBuilt(new ViewBinder(11, this));
        // Must exist before setFaceClockType, which reads configs and versions through it.
        this.clockFaceConfigManager = new ClockFaceConfigManager(context);
        // Replaces the 2.8125 default with this display's density; generated items are sized from
        // this value.
        deviceDensityRate = getContext().getResources().getDisplayMetrics().density;
        // Seeds the timestamp with the current time in milliseconds, so the first reply's saved
        // timestamp is compared against construction time.
        savedTimeStamp = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Registers packageEventReceiver for added, changed and removed events on the fixed clock-face
     * package and, once known, the loaded watch-face package. Calling it twice without
     * unregistering would register the same receiver again, which is why handleHoneyFaceItem
     * unregisters first.
     */
    public final void registerPackageEventReceiver(final Context context) {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, so the scheme is required for the
        // scheme-specific-part filters below to match.
        packageFilter.addDataScheme("package");
        packageFilter.addDataSchemeSpecificPart("com.samsung.android.app.clockface",
                PatternMatcher.PATTERN_LITERAL);
        // Before any watch face is loaded the name is empty, and only the fixed package literal is
        // matched.
        if( !TextUtils.isEmpty(honeyFacePackageName) ) {
            packageFilter.addDataSchemeSpecificPart(honeyFacePackageName,
                    PatternMatcher.PATTERN_LITERAL);
        }
        // Registers with RECEIVER_EXPORTED so that package broadcasts from outside this app reach
        // the receiver.
        context.registerReceiver( packageEventReceiver, packageFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException. The
     * catch only logs it, so callers can unregister without tracking whether registration
     * happened.
     */
    public final void unregisterPackageEventReceiver(final Context context) {
        try {
            context.unregisterReceiver( packageEventReceiver );
        } catch (Exception exception) {
            ClockLog.logWithLevel(tag, concatException("unregisterPackageEventReceiver exception ", exception),
                    IMPORTANT);
        }
    }

    /**
     * Chooses the base page height by category and then multiplies it by getCustomScale. For
     * example, a base of 400 px, getScale() of 1.0 and a medium ratio of 0.8 give a minimum height
     * of 320 px. Both casts truncate.
     */
    public final void updateMinimumHeight() {
        int commonPageHeight;
        if (Category.SUB_LAUNCHER == getCategory()) {
            commonPageHeight = (int) getResources().getDimension(R.dimen.common_clock_layout_height_sub_launcher);
        } else if (Category.SUB_UI == getCategory()) {
            commonPageHeight = (int) getResources().getDimension(R.dimen.common_clock_layout_height_sub_screen);
        } else {
            commonPageHeight = (int) getResources().getDimension(R.dimen.common_clock_layout_height);
        }

        ClockLog.logInfo(tag + "@" + hashCode(), "setMinimumHeight getCategory() = " + getCategory()
                + " / minHeight = " + commonPageHeight + " /  customScale = " + getCustomScale() );
        setMinimumHeight( (int) ( commonPageHeight * getCustomScale() ) );
    }

    private float getCustomScale() {
        ClockLog.logWithLevel(tag, "getCustomScale : currentScaleMode = "
                + currentScaleMode + " currentScaleParam = " + scaleParam + " getScale() = " + getScale(), IMPORTANT);

        float customScale;
        // With mode 0 or no ScaleParam, the ratio is ignored. For example, getScale() 1.2 with
        // ratio 0.75 gives 0.9; the same scale with mode 0 stays 1.2.
        if (currentScaleMode == 0 || scaleParam == null) {
            customScale = getScale();
        } else {
            customScale = getScale() * scaleParam.ratio;
        }
        return customScale;
    }

    /**
     * Converts the base category into the flag used in requests and in ClockFaceConfig battery
     * checks.
     */
    private int getClockFaceCategory() {
        return ClockFaceUtils.getCategoryFlag(super.getCategory());
    }

    /**
     * Creates the messenger on first use. If creation throws, the exception is logged, null is
     * returned, and the next call tries again. Callers chain calls on the result directly.
     */
    private ClockFaceMessenger getClockFaceMessenger() {
        try {
            if( clockFaceMessenger == null ) {
                clockFaceMessenger = new ClockFaceMessenger( getContext(), appContext, category );
            }
        } catch (Exception e) {
            ClockLog.logWithLevel(tag, concatException("getClockFaceMessenger exception = ", e), IMPORTANT);
        }
        return clockFaceMessenger;
    }

    /**
     * Sends the stored bundle without rebuilding it, so the request carries whatever state the
     * last buildClockFaceRequest encoded.
     */
    public static void sendClockFaceRequest(ClockFaceCustomView view) {
        view.getClockFaceMessenger().requestClockFaceInfo( view.requestBundle, view.clockFaceRequestListener );
    }

    public static void changeToDefaultClockType(ClockFaceCustomView view) {
        // The flag is cleared after the first apply, so later calls do nothing even if the
        // category changes.
        if (view.defaultClockTypePending) {
            ClockInfo clockInfo = ClockInfoManager.getInstance(view.getContext()).getDefaultClockInfo(view.getCategory());
            ClockLog.logWithLevel(view.tag, "changeToDefaultClockType category = " + view.getCategory()
                    + " type = " + clockInfo.getClockType(), IMPORTANT);
            ClockSettings.applyClockType(clockInfo.getClockType(), view.getContext(), view.getCategory());
            view.defaultClockTypePending = false;
        }
    }

    public static float customScaleOf(ClockFaceCustomView view) {
        return view.getCustomScale();
    }

    /**
     * Encodes clock type, category flag, request type, state bits and version into the reused
     * bundle under one key, overwriting the previous request. The request type is 1 for the first
     * build and 2 afterwards. State example: animation disallowed plus dozing gives 1 | 8 = 9;
     * adding a white wallpaper gives 11.
     */
    public final Bundle buildClockFaceRequest() {
        // Must be read before the bundle is created below; creating the bundle first would make
        // every request type 2.
        int requestType = requestBundle == null ? 1 : 2;
        // bit flags: 1 = no animation, 2 = white wallpaper, 8 = dozing
        int requestedState = isAnimationAllowed() ? 0 : 1;
        if( whiteWallpaper ) {
            requestedState |= 2;
        }
        if( dozing ) {
            requestedState |= 8;
        }
        // Still -1 if setFaceClockType has not run yet.
        int currentCategory = categoryCode;
        // Resolves to faceClockType once that is positive, otherwise to the base class clock type.
        int currentClockType = getClockType();

        if( requestBundle == null ) {
            requestBundle = new Bundle();
        }
        ClockFaceRequest clockFaceRequest =
                new ClockFaceRequest( currentClockType, currentCategory, requestType, requestedState,
                        clockFaceVersion );

        // Battery data is attached only when the config lists battery content for this category.
        // Refreshing first makes the change flags compare against the latest status.
        if( clockFaceConfig != null && clockFaceConfig.hasBattery( getClockFaceCategory() ) ) {
            refreshBatteryData();
            clockFaceRequest.updateRequestData( batteryRequestData );
        }

        requestBundle.putString("clock_face_request", clockFaceRequest.getEncodedData() );
        return requestBundle;
    }

    /**
     * Scales the content root directly and ignores duration; this does nothing before the first
     * reply creates the root.
     */
    @Override
    public final void setScaleClock(float scale, int duration) {
        if (remoteViewRootView != null) {
            remoteViewRootView.setScaleX(scale);
            remoteViewRootView.setScaleY(scale);
        }
    }

    @Override
    public void setDateVisibility(int visibility) {
    }

    @Override
    public void setTimeVisibility(int visibility) {
    }

    @Override
    public void setScaleMode(int mode) {
        ClockLog.logWithLevel(tag , concatInt("setScaleMode mode = " , mode), IMPORTANT);
        // Passes a null ScaleParam; applyScaleMode derives its own ratio from the config.
        applyScaleMode(mode,null);
    }

    @Override
    public void setFixedBatteryLevel(int level) {
        // Takes effect the next time applyBatteryActions runs; nothing is redrawn here.
        this.fixedBatteryLevel = level;
    }

    @Override
    public void setIgnoreContentIfNeeds( boolean ignore) {
        this.ignoreContent = ignore;
    }

    @Override
    public void setDozeAmount(float dozeAmount) {
        // The base class runs first so that its stored doze amount is current before content is
        // adjusted for doze-supported categories.
        super.setDozeAmount(dozeAmount);
        if( isDozeAmountSupported() ) {
            updateViewContentByDozing( remoteViewRootView, dozeAmount);
        }
    }

    /**
     * The weather views are looked up by tag in updateViewContent, so this returns early until a
     * reply containing them has been applied.
     */
    @Override
    public final void onWeatherInfoChanged() {
        try {
            if ( weatherContainer == null ) {
                ClockLog.logWithLevel(tag, "onWeatherInfoChanged mWeatherContainer is null", IMPORTANT);
                return;
            }
            boolean isWeatherInfoEnabled = isWeatherShown();
            ClockLog.logWithLevel(tag, "onWeatherInfoChanged weatherInfoEnabled = " + isWeatherInfoEnabled , IMPORTANT);

            if (isWeatherInfoEnabled) {
                // weatherInfo and isWeatherShown come from the base class; failures here are
                // caught and logged below.
                weatherIcon.setImageDrawable(weatherInfo.getWeatherIconDrawable());
                weatherTemperature.setText(weatherInfo.getTemperature());
                AbsClockView.setViewVisibility(weatherContainer,  View.VISIBLE );
            } else {
                AbsClockView.setViewVisibility( weatherContainer, View.GONE );
            }
        } catch (Exception e) {
            ClockLog.logErrorWithExceptionAt(tag, concatException("onWeatherInfoChanged exception = " , e), null, IMPORTANT);
        }
    }

    @Override
    public final void applyColor( int playRtlAnimation) {
    }

    /**
     * Mode 0 returns before any change, leaving the previous scaleParam and currentScaleMode in
     * place. Mode 1 uses the config's medium ratio, mode 2 its small ratio, and any other mode
     * medium. Without a config the ratio is 1.0. The incoming scaleParam argument is replaced on
     * every path.
     */
    @Override
    public final void applyScaleMode(int scaleMode, ScaleParam scaleParam) {
        ClockLog.logWithLevel(tag , "updateScaleMode mode = " + scaleMode + " scaleParam = " + scaleParam , IMPORTANT);
        if (scaleMode == 0) {
            return;
        }
        ClockLog.logErrorWithExceptionAt(tag , "chooseClockfaceScaleParam mode = " + scaleMode + " /  " + clockFaceConfig, null, IMPORTANT);

        // A null config happens before setFaceClockType finds one, or when the lookup returns
        // null.
        if (clockFaceConfig == null) {
            ClockLog.logErrorWithExceptionAt(tag , "chooseClockfaceScaleParam ClockFaceConfig is null", null, IMPORTANT);
            scaleParam = new ScaleParam(1.0f);
        } else {
            switch (scaleMode) {
                case 1:
                    scaleParam = new ScaleParam(clockFaceConfig.getScaleRatioMedium());
                    break;
                case 2:
                    scaleParam = new ScaleParam(clockFaceConfig.getScaleRatioSmall());
                    break;
                case 0:
                    scaleParam = new ScaleParam(1.0f);
                    break;
                default:
                    scaleParam = new ScaleParam(clockFaceConfig.getScaleRatioMedium());
                    break;
            }
        }
        // Both fields must be updated together because getCustomScale reads them as a pair before
        // updateMinimumHeight recomputes the height.
        this.scaleParam = scaleParam;
        this.currentScaleMode = scaleMode;
        updateMinimumHeight();
    }

    @Override
    public final void applyShadowStyle(ShadowStyle shadowStyle) {
    }

    @Override
    public final void onPaletteChanged() {
        // Sets the unscaled page height, which stays until updateMinimumHeight runs again.
        setMinimumHeight( getResources().getDimensionPixelOffset(R.dimen.common_face_widget_page_height));
    }

    @Override
    public final void onPaletteItemSelected(PaletteItem paletteItem) {
    }

    @Override
    public final void play() {
        // Delegates to the animated-image playback, which still checks view, data and animation
        // permission.
        playAnimatedImage();
    }

    @Override
    public final void onTransitionFinished() {
    }

    @Override
    public final void onTransitionUpdate(PaletteItem from, PaletteItem to, PaletteItem current, float value) {
        // Stored before the loop, so the current item is already in place when each color action
        // applies.
        this.paletteItem2 = current;
        ArrayList<ColorAction> actions = this.colorActions;
        for (ColorAction action : actions) {
            action.apply(null);
        }
    }

    @Override
    public final void onWhiteWallpaperChanged() {
        super.onWhiteWallpaperChanged();
        // A wallpaper brightness change alters the white-wallpaper bit in the request, so the
        // whole content is requested again.
        onClockFaceUpdateRequest();
    }

    @Override
    public final void onDozingChanged() {
        super.onDozingChanged();
        // The messenger receives the new dozing flag before the sub-screen ambient state and
        // sub-launcher visibility are recomputed.
        getClockFaceMessenger().updateDozingState(dozing);
        if (com.bumptech.glide.e_2.isSubUiOrSubLauncher(getCategory())) {
            updateSubClockAmbientState();
            updateSubLauncherViewOnDozing(remoteViewRootView);
        }
    }

    @Override
    public final void onSuspendStateChanged(boolean suspend) {
        // While detached, the event is dropped before even the base class sees it.
        if( !attached ) {
            ClockLog.logWithLevel(tag, "onSuspendStateChanged detached", IMPORTANT );
            return;
        }
        super.onSuspendStateChanged(suspend);

        // The messenger is informed for every category; the surface handling below then depends on
        // the category.
        getClockFaceMessenger().onSuspendStateChanged(suspend);
        // Sub categories recompute ambient mode from dozing and suspended and pass the flag to the
        // DWF surface.
        if (com.bumptech.glide.e_2.isSubUiOrSubLauncher(getCategory()) ) {
            updateSubClockAmbientState();
            if( dwfSurfaceView != null ) {
                dwfSurfaceView.setSuspend( suspend );
            }
        } else {
            // Only the lock screen pauses and resumes both surfaces here; other categories only
            // update the base class and the messenger.
            if (category == Category.LOCK_SCREEN) {
                if( suspend ) {
                    if( legacySurfaceView != null ) {
                        Log.d("WatchfaceSurfaceView", "pause");
                        // Each legacy step is null-checked, and the try makes a failure in one
                        // step only logged, skipping the remaining pause steps.
                        try {
                            if( legacySurfaceView.viewer != null ) {
                                legacySurfaceView.viewer.pause();
                            }
                            if ( legacySurfaceView.ambientRenderer != null ) {
                                legacySurfaceView.ambientRenderer.stop();
                            }
                            if (legacySurfaceView.complicationManager != null) {
                                legacySurfaceView.complicationManager.unregisterReceiver();
                            }
                        } catch (Exception e) {
                            Log.d("WatchfaceSurfaceView", "pause = " + e );
                        }
                    }
                    if( dwfSurfaceView != null ) {
                        Log.d("DWF:WatchFaceSurfaceView", "pause" );
                        if( dwfSurfaceView.renderer != null ) {
                            dwfSurfaceView.renderer.pause();
                        }
                        if ( dwfSurfaceView.ambientController != null ) {
                            dwfSurfaceView.ambientController.stop();
                        }
                    }
                } else {
                    // On resume without content, a fresh request is sent before the surfaces
                    // restart.
                    if( remoteViewRootView == null ) {
                        ClockLog.logWithLevel(tag, "requestClockFaceInfo by RemoteViewRootView is null - onSuspendStateChanged", IMPORTANT );
                        onClockFaceUpdateRequest();
                    }

                    if( legacySurfaceView != null ) {
                        Log.d("WatchfaceSurfaceView", "resume");
                        try {
                            if( legacySurfaceView.viewer != null ) {
                                legacySurfaceView.viewer.resume();
                            }
                            if ( legacySurfaceView.ambientRenderer != null ) {
                                legacySurfaceView.ambientRenderer.start();
                            }
                            // Re-registers the complication receiver with its own stored filter,
                            // undoing the unregister done on pause.
                            if (legacySurfaceView.complicationManager != null) {
                                legacySurfaceView.complicationManager
                                        .registerReceiver(legacySurfaceView.complicationManager.filter);
                            }
                        } catch (Exception e ) {
                            Log.e("WatchfaceSurfaceView", "resume = " + e );
                        }
                    }
                    if( dwfSurfaceView != null ) {
                        Log.d("DWF:WatchFaceSurfaceView", "resume" );
                        if( dwfSurfaceView.renderer != null ) {
                            dwfSurfaceView.renderer.resume();
                        }
                        if ( dwfSurfaceView.ambientController != null ) {
                            dwfSurfaceView.ambientController.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a time tick to the stored time actions and may trigger a periodic re-request. When
     * animation is allowed but no content exists yet, the early return also skips
     * super.onTimeChanged.
     */
    @Override
    public final void onTimeChanged(DateTimeInfo dateTimeInfo) {
        ClockLog.logInfo(tag, "onTimeChanged : " + dateTimeInfo);
        if (isAnimationAllowed() && remoteViewRootView == null) {
            ClockLog.logWithLevel(tag, "mRemoteViewRootView is null", IMPORTANT);
            return;
        }

        // Periodic refresh requires a positive face type, a request built at least once, and a
        // config-defined update period.
        if (faceClockType > 0 && requestBundle != null && updatePeriodTimer != null) {
            if (updatePeriodTimer.isDue()) {
                try {
                    // Rebuilds the request so the state bits and battery data are current at the
                    // moment it is sent.
                    getClockFaceMessenger().requestClockFaceInfo( buildClockFaceRequest(), clockFaceRequestListener);
                } catch (Exception e) {
                    ClockLog.logWithLevel(tag, concatException("onTimeChanged exception = ", e), IMPORTANT);
                }
            }
        }

        // Each stored action must be a TimeAction. Each receives a fresh copy of the tick's date
        // fields and then applies with a null argument.
        for (Action action : this.timeActions) {
            TimeAction timeAction = (TimeAction) action;
            timeAction.setDateTimeInfo( new TimeAction.DateTimeInfo(dateTimeInfo.date, dateTimeInfo.getTtsText(), dateTimeInfo.hourMin, dateTimeInfo.hour, dateTimeInfo.minute, dateTimeInfo.amPm, dateTimeInfo.colon, dateTimeInfo.second, dateTimeInfo.millis, dateTimeInfo.timeZone, dateTimeInfo.amPmLeading) );
            timeAction.apply(null);
        }
        // The base class handles the tick after the face's own actions have updated.
        super.onTimeChanged(dateTimeInfo);
    }

    public final boolean isHoneyFacePreviewMode() {
        ClockLog.logWithLevel(tag, "isHoneyFacePreviewMode Suspend = " + suspended
                + " / isAnimationAllowed = " + isAnimationAllowed(), IMPORTANT );
        // True only while suspended with animation disallowed; the legacy viewer receives this as
        // its preview flag.
        return suspended && !isAnimationAllowed();
    }

    /**
     * Switches the face type. Version and category flag are read before the config lookup that
     * uses them. Old surfaces are destroyed and cleared, config-driven timer and formats are
     * applied, the request is rebuilt, and a runnable is posted to the view's queue. A null config
     * leaves the previous timer and formats untouched.
     */
    @Override
    public void setFaceClockType(int faceClockType) {
        this.faceClockType = faceClockType;
        this.clockFaceVersion = ClockFaceConfigManager.getClockFaceVersion( getContext() );
        ClockLog.logWithLevel(tag, "setFaceClockType faceType = " + faceClockType + " category = " + getCategory()
                + " version = " + clockFaceVersion, IMPORTANT);

        this.categoryCode = getClockFaceCategory();

        // The fields are nulled as well as destroyed, so handleHoneyFaceItem and
        // onSuspendStateChanged cannot reach the old surfaces afterwards.
        if (legacySurfaceView != null) {
            legacySurfaceView.destroy();
            legacySurfaceView = null;
        }
        if (dwfSurfaceView != null) {
            dwfSurfaceView.destroy();
            dwfSurfaceView = null;
        }

        clockFaceConfig = clockFaceConfigManager.getClockFaceConfig(faceClockType, categoryCode);
        if( clockFaceConfig != null) {
            // An update period type of 0 means no periodic refresh, and onTimeChanged then never
            // re-requests.
            if ( clockFaceConfig.getUpdatePeriodType() != 0 ) {
                updatePeriodTimer = new FaceWidgetWindowState(clockFaceConfig.getUpdatePeriodType());
            } else {
                updatePeriodTimer = null;
            }

            // The time and date formatters are created lazily, so configs seen later reuse the
            // same objects and only overwrite the fields they set.
            if (timeFormatter == null) {
                timeFormatter = new DisplayState();
            }

            // A null format leaves any earlier value in place; it does not reset to a default.
            if (clockFaceConfig.getFormat12HourMin() != null) {
                timeFormatter.setFormat( TimeFormat.FORMAT_12H, clockFaceConfig.getFormat12HourMin());
            }

            if (clockFaceConfig.getFormat24HourMin() != null) {
                timeFormatter.setFormat( TimeFormat.FORMAT_24H, clockFaceConfig.getFormat24HourMin());
            }
            timeFormatter.format2DigitHour = clockFaceConfig.is2DigitHour();

            if (dateFormatInfo == null) {
                dateFormatInfo = new DateFormatInfo();
            }
            // Without a config date format, falls back to the abbreviated week-month format
            // resource.
            if (clockFaceConfig.getFormatDate() != null) {
                dateFormatInfo.date = clockFaceConfig.getFormatDate();
            } else {
                dateFormatInfo.date = getResources().getString(R.string.common_date_format_abb_week_month);
            }
            dateFormatInfo.type = clockFaceConfig.getDateType();
        }
        // Called for its side effect: the bundle is ready before the posted runnable runs. The
        // returned reference is the same field.
        buildClockFaceRequest();

        try {
            // post queues the runnable to run after this call returns; if posting throws, the
            // exception is only logged.
            post(new ClockFaceRunnable(this,0));
        } catch (Exception e) {
            ClockLog.logWithLevel(tag, concatException("requestClockFaceInfo exception = " , e), IMPORTANT);
        }
    }

    /**
     * Loads the watch face named by a HoneyFaceRule into the rule's base view group. It needs
     * remoteViewRootView to be non-null, and its only caller catches anything it throws. Previous
     * surfaces are destroyed first, but only the field for the chosen format is reassigned.
     */
    public final void handleHoneyFaceItem(AbsRule rule) {
        if( legacySurfaceView != null ) {
            legacySurfaceView.destroy();
        }
        if( dwfSurfaceView != null ) {
            dwfSurfaceView.destroy();
        }

        HoneyFaceRule honeyFace = ((HoneyFaceRule) rule);
        // The base group is found by the rule's tag inside the reply content; without it nothing
        // is loaded and the receiver stays registered as before.
        ViewGroup viewGroup = remoteViewRootView.findViewWithTag(honeyFace.getBaseViewTag());
        if (viewGroup == null) {
            ClockLog.logErrorWithExceptionAt(tag, "mHoneyFaceBaseViewGroup is null", null, IMPORTANT);
            return;
        }
        // Clears earlier surfaces before inflating the layout for this category into the group.
        viewGroup.removeAllViews();
        int layoutRes;
        switch (category) {
            case SUB_UI:
                layoutRes = R.layout.layout_clock_face_custom_item_honeyface_surface_subscreen;
                break;
            case SUB_LAUNCHER:
                layoutRes = R.layout.layout_clock_face_custom_item_honeyface_surface_sublauncher;
                break;
            default:
                layoutRes = R.layout.layout_clock_face_custom_item_honeyface_surface;
                break;
        }
        // Both branches below find their surface by id, so the inflated layout must contain the id
        // that branch needs.
        inflate(getContext(), layoutRes, viewGroup);

        // Stored before the receiver is re-registered at the end, so the new filter includes this
        // package.
        honeyFacePackageName = honeyFace.getPackageName();
        ClockLog.logWithLevel(tag, "handleHoneyFaceItem HoneyFacePackageName = " + honeyFacePackageName , IMPORTANT );
        PackageManager packageManager = getContext().getPackageManager();
        boolean isDwf = false;
        // A version above zero selects the DWF surface; a version of zero, or a missing package,
        // leaves isDwf false and takes the legacy branch.
        try {
            isDwf = Integer.valueOf(ApiHelper.getWatchFormatVersion(packageManager, honeyFacePackageName).getInteger()) > 0;
        } catch (PackageManager.NameNotFoundException e ) {
        }

        View visibleView;
        if ( isDwf ) {
            dwfSurfaceView = findViewById(R.id.item_honeyface_surface_dwf);

            ApplicationInfo applicationInfo = null;
            // A missing package here is rethrown unchecked and ends up in updateViewContent's
            // catch.
            try {
                applicationInfo = getContext().getPackageManager().
                        getApplicationInfo( honeyFacePackageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
            WatchFaceSurfaceView watchFaceSurfaceView = dwfSurfaceView;
            Context serviceContext = appContext;
            ClockController clockController;
            Context context = getContext();
            // Reads label and preview for the controller from the package's watch_face_info XML.
            // Any failure, including a preview value that does not parse, falls back to an
            // "Invalid" label with no preview.
            try {
                PackageManager packageManager1 = context.getPackageManager();
                String str = applicationInfo.packageName;
                Resources resources = packageManager1.getResourcesForApplication(str);
                int i =  applicationInfo.labelRes;
                // A zero identifier means the package has no such XML; parsing is skipped and the
                // preview resource stays 0.
                int identifier = resources.getIdentifier("watch_face_info", "xml", str);
                int i2 = 0;
                if (identifier == 0) {
                    Log.e("DWF:WatchFaceManifest", "can not find " + "watch_face_info" + ".xml file");
                } else {
                    XmlResourceParser xml = resources.getXml(identifier);
                    int eventType = xml.getEventType();
                    // 1 = END_DOCUMENT, 2 = START_TAG
                    while (eventType != 1) {
                        // On each start tag, a Preview element's value attribute is taken as a
                        // resource reference, for example "@123" gives resource id 123.
                        if (eventType == 2) {
                            String name = xml.getName();

                            if ( !name.equals( "Preview") ) {
                                if (name.equals("Editable")) {
                                    ResourceUtils.getXmlValueAttribute(xml).compareTo("true");
                                }
                            } else {
                                String xmlValueAttribute = ResourceUtils.getXmlValueAttribute(xml);
                                i2 = Integer.parseInt(xmlValueAttribute.replace("@", ""));
                            }
                        }
                        eventType = xml.next();
                    }
                }
                String str2 = applicationInfo.packageName;
                // A file in this app's files directory named after the package takes precedence
                // over the preview resource.
                Drawable preview = Drawable.createFromPath(getContext().getFilesDir().getAbsolutePath() + "/" + str2);
                // Label is null when labelRes is 0. Preview order: file drawable, then resource i2
                // if non-zero, then null.
                clockController = new ClockController( getContext(), applicationInfo.packageName, i != 0 ? resources.getString(i) : null, preview == null ? i2 != 0 ? resources.getDrawable(i2, null) : null : preview);
            } catch (Exception e2) {
                ClockLog.logError(tag, e2.getMessage());

                clockController = new ClockController( context, applicationInfo.packageName,"Invalid " + applicationInfo.packageName, (Drawable) null);
            }
            boolean isSuspended = suspended;
            Category currentCategory = getCategory();
            WelvaVikController controller = welvaVikController;
            isHoneyFacePreviewMode();
            Log.i("DWF:WatchFaceSurfaceView", "load: " + (String) clockController.tertiary);
            // The old renderer is destroyed before its replacement, so only one renderer draws to
            // the surface.
            WatchFaceView oldRenderer = watchFaceSurfaceView.renderer;
            if (oldRenderer != null) {
                oldRenderer.destroy();
            }
            // Category and suspend flag are stored on the surface before the new renderer is
            // created and loaded.
            watchFaceSurfaceView.category = currentCategory;
            watchFaceSurfaceView.suspend = isSuspended;
            WatchFaceView renderer = watchFaceSurfaceView.renderer =
                    new WatchFaceView(serviceContext, watchFaceSurfaceView, honeyFace.getStyleOptions());
            try {
                // Loads from a restricted package context for the controller's package. A missing
                // package rethrows unchecked, skipping the handler and ambient setup below.
                renderer.load(watchFaceSurfaceView.getContext().createPackageContext((String) clockController.primary,
                                Context.CONTEXT_RESTRICTED), (String) clockController.primary,
                        watchFaceSurfaceView.renderSurface, isSuspended, honeyFace, currentCategory, controller);
            } catch (PackageManager.NameNotFoundException e3) {
                throw new RuntimeException(e3);
            }
            // The previous frame handler is stopped before a new one replaces it, so two handlers
            // never tick the same surface.
            AmbientHandler oldFrameHandler = watchFaceSurfaceView.ambientController;
            if (oldFrameHandler != null) {
                oldFrameHandler.stop();
            }
            // Tick interval is 1000 / frameRate milliseconds with integer division, for example 30
            // fps gives 33 ms. The handler starts only when not suspended; onSuspendStateChanged
            // starts and stops it later.
            AmbientHandler frameHandler = watchFaceSurfaceView.ambientController =
                    new AmbientHandler(new MusicTaskRunnable(9, watchFaceSurfaceView),
                            1000 / watchFaceSurfaceView.renderer.document.metadata.frameRate, 0);
            if (!isSuspended) {
                frameHandler.start();
            }

            // Ambient controller
            if ( getCategory() == Category.AOD) {
                // AOD is always ambient. Other categories are ambient only when animation is
                // allowed and the view is both dozing and suspended.
                dwfSurfaceView.setAmbient(true);
            } else {
                if (isAnimationAllowed()) {
                    dwfSurfaceView.setAmbient(dozing && suspended);
                } else {
                    dwfSurfaceView.setAmbient(false);
                }
            }
            visibleView = dwfSurfaceView;
        } else {
            String packageName = "wfs://" + honeyFacePackageName;
            WatchfaceSurfaceView surfaceView = findViewById(R.id.item_honeyface_surface);
            legacySurfaceView = surfaceView;
            Context serviceContext = appContext;
            boolean isSuspended = suspended;
            Category currentCategory = getCategory();
            WelvaVikController controller = welvaVikController;
            boolean previewMode = isHoneyFacePreviewMode();
            Log.i("WatchfaceSurfaceView", "load: " + packageName + " / isPreViewMode = " + previewMode);
            // break load leaves this block without loading, but execution still reaches the
            // ambient setup and the visibility change below.
            load:
            try {
                // Unloads whatever the surface showed before the new document is loaded.
                surfaceView.unload();
                Context packageContext;
                if (packageName.startsWith("wfs://")) {
                    String targetPackage = packageName.replace("wfs://", "");
                    Bundle metaData = serviceContext.getPackageManager()
                            .getApplicationInfo(targetPackage, PackageManager.GET_META_DATA).metaData;
                    // A package without meta-data, or without the version key in it, counts as not
                    // installed and nothing is loaded.
                    if (metaData == null || metaData.getString("com.samsung.watchfacestudio.version", null) == null) {
                        Log.i("WatchfaceSurfaceView", packageName.concat(" is not installed"));
                        break load;
                    }
                    Log.i("WatchfaceSurfaceView", packageName.concat(" is installed"));
                    try {
                        // Uses CONTEXT_IGNORE_SECURITY so the document can be read from the
                        // watch-face package's resources.
                        packageContext = surfaceView.getContext().createPackageContext(targetPackage,
                                Context.CONTEXT_IGNORE_SECURITY);
                    } catch (PackageManager.NameNotFoundException e3) {
                        e3.printStackTrace();
                        break load;
                    }
                } else {
                    packageContext = null;
                }
                // packageName always carries the prefix here, so on this path the document context
                // is always the package context.
                Context documentContext = packageContext == null ? serviceContext : packageContext;
                WatchFaceDocument document = new WatchFaceDocument(serviceContext, documentContext, packageName);
                // An invalid document is only logged; the surface stays unloaded but is still made
                // visible below.
                if (!document.valid) {
                    Log.w("WatchfaceSurfaceView", "document is not valid");
                } else {
                    Map configurations = document.getConfigurations();
                    // The configuration provider is built from the document's options before any
                    // style option is applied to it.
                    surfaceView.complicationHolder = new ConfigurationProviderImpl(surfaceView.getContext(), configurations, document.getUri());
                    String styleOptions = honeyFace.getStyleOptions();
                    // The options string has the form "key=value,key=value", where each value is a
                    // list index; for example "hands=2" selects option index 2 of configuration
                    // "hands". Unknown keys are logged and skipped.
                    if (!styleOptions.isEmpty()) {
                        String[] options = styleOptions.split(",");
                        for (int index = 0; index < options.length; index++) {
                            // A pair without "=" throws out of bounds here; the outer catch then
                            // abandons the rest of the load.
                            String key = options[index].split("=")[0];
                            String value = options[index].split("=")[1];
                            Log.i("WatchfaceSurfaceView", "load: key=" + key + " / value=" + value);
                            // The configurations map must be a LinkedHashMap, otherwise this cast
                            // fails and the load is abandoned.
                            Configuration config = (Configuration) ((LinkedHashMap) configurations).get(key);
                            if (config == null) {
                                Log.i("WatchfaceSurfaceView", "config is null");
                            } else {
                                ConfigurationProviderImpl holder = surfaceView.complicationHolder;
                                ListOption option = config.getListOptions().get(Integer.valueOf(value));
                                holder.setOption(config, option);
                            }
                        }
                    }
                    // The viewer is created and loaded, then forced out of ambient and resumed;
                    // the ambient block below sets the final mode.
                    surfaceView.dataSource = new ComplicationHelper(serviceContext);
                    (surfaceView.viewer = new WatchFaceViewer(serviceContext, new ComplicationRenderer(surfaceView),
                            surfaceView.complicationHolder, surfaceView.dataSource, previewMode))
                            .load(document, surfaceView.renderSurface);
                    surfaceView.viewer.setAmbient(false);
                    surfaceView.viewer.resume();
                    Log.i("WatchfaceSurfaceView", "WatchfaceViewer create / " + surfaceView.hashCode());
                    int frameRate = document.metadata.frameRate;
                    AmbientHandler oldFrameHandler = surfaceView.ambientRenderer;
                    if (oldFrameHandler != null) {
                        oldFrameHandler.stop();
                    }
                    // As in the DWF branch, the interval is 1000 / frameRate milliseconds and the
                    // handler starts only while not suspended.
                    AmbientHandler frameHandler = surfaceView.ambientRenderer =
                            new AmbientHandler(new MusicTaskRunnable(10, surfaceView), 1000 / frameRate, 1);
                    if (!isSuspended) {
                        frameHandler.start();
                    }
                    // Complications are loaded with the same suspend, rule, category and
                    // controller values captured above.
                    surfaceView.loadComplications(document, isSuspended, honeyFace, currentCategory, controller);
                    Handler handler = surfaceView.handler;
                    // Queues message 1 on the surface's handler to fire after 120000 ms.
                    handler.sendMessageDelayed(handler.obtainMessage(1), 120000L);
                }
            } catch (Exception e3) {
                // Any failure during loading is only logged, so the surface can be left partly set
                // up.
                Log.i("WatchfaceSurfaceView", "load =  " + e3);
            }

            // Ambient controller
            if ( getCategory() == Category.AOD) {
                legacySurfaceView.setAmbient(true);
            } else {
                if (isAnimationAllowed()) {
                    legacySurfaceView.setAmbient(dozing && suspended);
                } else {
                    legacySurfaceView.setAmbient(false);
                }
            }
            visibleView = legacySurfaceView;
        }
        // Runs on both branches, including legacy loads that broke out early.
        visibleView.setVisibility(View.VISIBLE);

        // Unregisters first so that re-registering does not add the receiver twice; the new filter
        // now includes honeyFacePackageName.
        unregisterPackageEventReceiver(getContext() );
        registerPackageEventReceiver( getContext() );
    }

    public final boolean isDozeAmountSupported() {
        // These three categories receive per-amount doze updates; other categories only react to
        // the dozing flag.
        return getCategory() == Category.LOCK_SCREEN || getCategory() == Category.SUB_LAUNCHER || getCategory() == Category.SUB_UI;
    }

    /**
     * For the sub launcher only. While dozing, only clock, date and watch-face items stay visible.
     * Other items become INVISIBLE, so they keep their layout space, and all items dim to 0.6
     * alpha. Leaving doze restores visibility and full alpha. Each item is wrapped separately, so
     * one failure does not stop the rest.
     */
    public final void updateSubLauncherViewOnDozing(View rootRemoteView) {
        if ( !com.bumptech.glide.e_2.isSubLauncher(getCategory()) ) {
            return;
        }

        if (rootRemoteView == null) {
            ClockLog.logError(tag , "updateSubLauncherViewOnDozing rootView is null");
            return;
        }
        if (clockFaceAttributes == null) {
            ClockLog.logError(tag , "updateSubLauncherViewOnDozing attributes is null");
            return;
        }
        ArrayList<ViewGenerateAction> viewGenerateActions = clockFaceAttributes.getViewGenerateActions();
        if (viewGenerateActions != null && viewGenerateActions.size() > 0) {
            for (ViewGenerateAction action : viewGenerateActions) {
                try {
                    String itemTag = String.valueOf(action.getItemTag());
                    View view = action.getView(rootRemoteView);
                    if (view == null) {
                        ClockLog.logError(tag , "updateSubLauncherViewOnDozing view is null = " + itemTag );
                    } else {
                        ClockLog.logWithLevel(tag , "updateSubLauncherViewOnDozing itemTag = " + itemTag , IMPORTANT);
                        boolean visibleOnDozing = false;
                        // Any tag not listed keeps visibleOnDozing false, so unknown items are
                        // hidden while dozing.
                        switch (itemTag) {
                            case "ANALOG_CLOCK":
                            case "DIGITAL_CLOCK":
                            case "DATE":
                            case "HONEYFACE":
                                visibleOnDozing = true;
                                break;
                        }
                        if (!dozing || visibleOnDozing) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.INVISIBLE);
                        }

                        view.setAlpha(dozing ? 0.6f : 1.0f);
                    }
                } catch (Exception exception) {
                    ClockLog.logErrorWithExceptionAt(tag ,
                            concatException("updateSubLauncherViewOnDozing exception = ", exception), null, IMPORTANT);
                }
            }
        }
    }


    /**
     * Maps the doze amount from 0 to 1 onto the content. Font variation follows it continuously,
     * for example amount 0.25 gives a setting of 0.75. The watch-face ambient switch and GIF
     * restart react only to the exact end values. For non-sub categories the root alpha becomes 1
     * − amount × 0.3 or × 0.4, so full doze gives 0.7 or 0.6.
     */
    public final void updateViewContentByDozing(View rootView, float dozeAmount) {
        if (rootView == null) {
            ClockLog.logError(tag, "updateViewContentByDozing rootView is null");
            return;
        }
        if( ! isDozeAmountSupported() ) {
            ClockLog.logInfo(tag, "updateViewContentByDozing skipped by not doze amount supported clock" );
            return;
        }
        if (clockFaceAttributes == null) {
            ClockLog.logError(tag, "updateViewContentByDozing attributes is null");
            return;
        }
        // Logging only; the end values are recorded because they trigger the state switches below.
        if (dozeAmount == 0.0f || dozeAmount == 1.0f) {
            ClockLog.logWithLevel(tag, "updateViewContentByDozing: updateViewContentByDozing amount=" + dozeAmount , IMPORTANT);
        }
        ArrayList<ViewGenerateAction> viewGenerateActions = clockFaceAttributes.getViewGenerateActions();
        if (viewGenerateActions != null && viewGenerateActions.size() > 0) {
            for (ViewGenerateAction action : viewGenerateActions) {
                try {
                    String itemTag = String.valueOf(action.getItemTag());
                    switch (itemTag) {
                        case "HONEYFACE":
                            // Only an exact 0 or 1 switches ambient, so a transition that stops
                            // short of either end leaves the previous mode.
                            if (dozeAmount == 1.0f || dozeAmount == 0.0f) {
                                setAmbientToHoneyFaceClocks(dozeAmount == 1.0f);
                            }
                            break;
                        case "GIF":
                            if ( dozeAmount == 1.0f || dozeAmount == 0.0f ) {
                                playAnimatedImage();
                            }
                            break;
                        case "DIGITAL_CLOCK":
                        case "DATE":
                        case "TEXT_0":
                        case "TEXT_1":
                        case "TEXT_2":
                        case "WEATHER":
                            // The font manager exists only after updateViewContent ran for a
                            // doze-supported category, so it may still be null here.
                            if (fontManager != null) {
                                fontManager.setFontVariationSettings(action.getItemTag(), 1.0f - dozeAmount);
                            }
                            break;
                    }
                } catch (Exception exception) {
                    ClockLog.logErrorWithExceptionAt(tag, concatException("updateViewContentByDozing exception = ", exception), null, IMPORTANT);
                }
            }
        }

        if (remoteViewRootView != null) {
            if ( !com.bumptech.glide.e_2.isSubUiOrSubLauncher(category) ) {
                // Lock screens with the base class flag dim less (0.3) than the other categories
                // (0.4).
                float dozeAlpha = com.bumptech.glide.e_2.isLockScreenWithFlag(getCategory()) ? 0.3f : 0.4f;
                remoteViewRootView.setAlpha(1.0f - (dozeAmount * dozeAlpha) );
            }
        }
    }

    /**
     * Applies the same ambient flag to whichever of the two surfaces exists; a null surface is
     * skipped.
     */
    private void setAmbientToHoneyFaceClocks(boolean isAmbientUpdate ) {
        if( legacySurfaceView != null ) {
            legacySurfaceView.setAmbient( isAmbientUpdate );
        }
        if( dwfSurfaceView != null ) {
            dwfSurfaceView.setAmbient( isAmbientUpdate );
        }
    }

    public final void updateSubClockAmbientState() {
        // Ambient needs both flags; dozing alone, or suspended alone, keeps the animated state.
        boolean isAmbientMode = dozing && suspended;
        ClockLog.logWithLevel(tag, "updateSubClockAmbientState isAmbientMode = " + isAmbientMode
                + " / Dozing = " + dozing + " / Suspend = " + suspended , IMPORTANT);
        if ( isAmbientMode ) {
            setAmbientToHoneyFaceClocks(true);
        } else {
            // Leaving ambient also restarts the animated image, which has its own checks.
            setAmbientToHoneyFaceClocks(false);
            playAnimatedImage();
        }
    }

    /**
     * Starts GIF playback after several guards. Without a view, with empty data, or with animation
     * disallowed it does not play, and in the last case it stops any running GIF. A playback
     * already started is not restarted until gifPlayFinished is set true again.
     */
    public final void playAnimatedImage() {
        if ( animatedImageView == null ) {
            ClockLog.logError(tag,"playAnimatedImage AnimatedImageView is null");
            return;
        }
        if ( animatedData == null || animatedData.length <= 0 ) {
            ClockLog.logError(tag,"playAnimatedImage AnimatedData is null");
            return;
        }

        if (requestOptions == null) {
            ClockLog.logError(tag, "playAnimatedImage RequestOptions is null");
            return;
        }

        if (!isAnimationAllowed()) {
            ClockLog.logWithLevel(tag, "playAnimatedImage thumbnail don't play gif", IMPORTANT);
            stopAnimatedImage();
            return;
        }

        ClockLog.logWithLevel(tag, "playAnimatedImage gifPlayFinished = " + gifPlayFinished, IMPORTANT );
        // A draw wake lock is requested before the gate check, so it is taken even when playback
        // is already running.
        ClockFaceUtils.acquireDrawWakeLock( 18200, getContext(), getCategory(), suspended );
        if ( gifPlayFinished ) {
            // Cleared before starting, so repeated calls during playback do nothing until
            // something sets the flag true again.
            gifPlayFinished = false;
            // Shows the stored frame index before the GIF loads, so that frame appears first.
            ClockFaceUtils.applyImageFrame(getContext(), animatedImageView, animatedFrameIndex, true);
            // Lock screens with the flag load through Glide with the first frame as thumbnail and
            // gifRequestListener attached. Other categories toggle visibility and post runnable
            // code 1 on the image view.
            if( com.bumptech.glide.e_2.isLockScreenWithFlag(category) ) {
                try {
                    com.bumptech.glide.Glide.with( appContext ).load(animatedData)
                            .thumbnail(com.bumptech.glide.Glide.with( getContext() ).asDrawable().load(firstFrameImage)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)))
                            .apply(requestOptions).listener(gifRequestListener).into(animatedImageView);
                } catch (Exception exception) {
                    ClockLog.logWithLevel(tag, concatException("playAnimatedImage exception = ", exception), IMPORTANT);
                }
            } else {
                animatedImageView.setVisibility(View.INVISIBLE);
                animatedImageView.setVisibility(View.VISIBLE);
                animatedImageView.post(new ClockFaceRunnable(this,1));
            }
        }
    }

    /**
     * Stops the current GIF drawable, then posts runnable code 2 on the image view. The post
     * happens only when both the view and the decoded first frame exist.
     */
    public final void stopAnimatedImage() {
        if ( gifDrawable != null) {
            ClockLog.logWithLevel(tag, "stopAnimatedImage stop gif drawable" + gifDrawable , IMPORTANT );
            gifDrawable.stop();
        }

        if ( animatedImageView == null ) {
            ClockLog.logError(tag, "stopAnimatedImage animatedImageView is null" + animatedData );
            return;
        }

        if ( firstFrameImage == null ) {
            ClockLog.logError(tag, "stopAnimatedImage firstFrameImage is null" + animatedData );
            return;
        }

        ClockLog.logWithLevel(tag, "stopAnimatedImage AnimatedData = " + animatedData , IMPORTANT );
        animatedImageView.post(new ClockFaceRunnable(this, 2));
    }

    @Override
    public View getScalableContentView() {
        // The content root from the last reply; null before any reply.
        return remoteViewRootView;
    }

    @Override
    public final boolean isScalable() {
        // Without a config the face reports itself as not scalable.
        return clockFaceConfig != null && clockFaceConfig.isScalable();
    }

    @Override
    public final void setPaletteColor(int color) {
    }

    /**
     * Rebuilds and sends the request; a refused send and any exception are only logged, so callers
     * never see a failure.
     */
    @Override 
    public final void onClockFaceUpdateRequest() {
        try {
            if( !ClockInfoManager.isClockFaceType(faceClockType) ) {
                ClockLog.logWithLevel(tag,
                        "skipped onClockFaceUpdateRequest by wrong clockType = " + faceClockType, IMPORTANT);
            }
            boolean requestSend = getClockFaceMessenger().requestClockFaceInfo(buildClockFaceRequest(), clockFaceRequestListener);
            if ( ! requestSend ) {
                ClockLog.logWithLevel(tag,
                        "failed onClockFaceUpdateRequest", IMPORTANT);
            }
        } catch (Exception e) {
            ClockLog.logWithLevel(tag, concatException("onClockFaceUpdateRequest exception = " , e), IMPORTANT);
        }
    }

    /**
     * Returns null for anything but the sub launcher. There it returns one non-editable entry of
     * type 2 at the origin, sized to the cover dimension resources and targeting this view.
     */
    @Override
    public ArrayList<ClockPositionInfo> getClockPositionInfo() {
        int width;
        ArrayList<ClockPositionInfo> arrayList = new ArrayList<>();

        if ( !com.bumptech.glide.e_2.isSubLauncher(getCategory()) ) {
            return null;
        }

        ClockPositionInfo clockPositionInfo = new ClockPositionInfo();
        clockPositionInfo.setX(0.0f);
        clockPositionInfo.setY(0.0f);
        width = (int) getResources().getDimension(R.dimen.b5_cover_width);

        int height;
        height = (int) getResources().getDimension(R.dimen.b5_cover_height);

        clockPositionInfo.setWidth(width);
        clockPositionInfo.setHeight(height);
        clockPositionInfo.setType(2);
        clockPositionInfo.setTargetView(this);
        clockPositionInfo.setEditable(false);
        arrayList.add(clockPositionInfo);
        ClockLog.logWithLevel(tag, "getClockPositionInfo : " + clockPositionInfo , IMPORTANT);
        return arrayList;
    }

    @Override
    public int getClockType() {
        // A positive face type takes precedence; the initial -1 and 0 both fall back to the base
        // class.
        return faceClockType <= 0 ? super.getClockType() : faceClockType;
    }

    /**
     * Registers the package receiver and adds a battery listener when the config needs one. It
     * marks the messenger attached and requests content if a sub-category view was detached or if
     * no content exists yet.
     */
    @Override 
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ClockLog.logWithLevel(tag + "@" + hashCode(), "clockface onAttachedToWindow dozing = " + dozing , IMPORTANT);
        registerPackageEventReceiver( getContext() );

        // The null check keeps one listener per attach cycle; detach removes it and sets it back
        // to null.
        if (batteryListener == null && clockFaceConfig != null && clockFaceConfig.hasBattery( getClockFaceCategory()) ) {
            batteryListener = new BatteryListener(3,this);
            batteryMonitor.addListener(batteryListener);
            // Battery data is refreshed and applied immediately, so the face does not wait for the
            // next battery event.
            refreshBatteryData();
            applyBatteryActions();
        }
        this.getClockFaceMessenger().attached = true;

        // Sub categories clear the flag before sending, so only one re-request follows each
        // detach.
        if ( com.bumptech.glide.e_2.isSubUiOrSubLauncher(getCategory()) && reattachRequestPending ) {
            reattachRequestPending = false;
            ClockLog.logWithLevel(tag, "onAttachedToWindow request clockface view after detached view", IMPORTANT);
            getClockFaceMessenger().requestClockFaceInfo( buildClockFaceRequest(), clockFaceRequestListener);
        }

        if(remoteViewRootView == null) {
            ClockLog.logWithLevel(tag, "requestClockFaceInfo by RemoteViewRootView is null - onAttachedToWindow", IMPORTANT );
            getClockFaceMessenger().requestClockFaceInfo( buildClockFaceRequest(), clockFaceRequestListener);
        }
    }

    /**
     * Releases what attach acquired and destroys the surfaces, but keeps the surface fields.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if ( com.bumptech.glide.e_2.isSubUiOrSubLauncher(getCategory())  ) {
            // Only sub categories arm the re-request for the next attach.
            reattachRequestPending = true;
        }
        ClockLog.logWithLevel(tag + "@" + hashCode(), "clockface onDetachedFromWindow", IMPORTANT);
        unregisterPackageEventReceiver( getContext() );
        if (batteryListener != null) {
            batteryMonitor.removeListener(batteryListener);
            batteryListener = null;
        }
        // The surfaces are destroyed but the fields keep their references; the next
        // handleHoneyFaceItem destroys them again before loading.
        if( legacySurfaceView != null ) {
            legacySurfaceView.destroy();
        }
        if( dwfSurfaceView != null ) {
            dwfSurfaceView.destroy();
        }
        if (animatedData != null) {
            // Clearing the data forces the next reply to reload the animated image, even if its
            // saved timestamp matches.
            animatedData = null;
        }
        // If the messenger was never created, getClockFaceMessenger creates it here just to detach
        // and unbind it.
        getClockFaceMessenger().attached = false;
        getClockFaceMessenger().unbindClockFaceService();

        if (fontManager != null) {
            fontManager.destroy();
            fontManager = null;
        }
    }

    /**
     * Queries the monitor only while no status is cached; otherwise it reuses the cached status
     * and recomputes the request data from it.
     */
    public final void refreshBatteryData() {
        if (batteryInfo == null) {
            batteryMonitor.refresh();
            batteryInfo = batteryMonitor.getStatus();
        }
        updateBatteryInfo(batteryInfo);
    }

    /**
     * Compares the previous request values with the new status to set change flags, then stores
     * the new values. For example, level 50 to 49 with unchanged status sets only levelChanged.
     * The first call compares against the defaults of a new BatteryRequestData.
     */
    public final void updateBatteryInfo(BatteryStatus batteryStatus) {
        this.batteryInfo = batteryStatus;
        if (batteryRequestData == null) {
            batteryRequestData = new BatteryRequestData();
        }

        final int currentStatus = batteryRequestData.getCurrentStatus();
        final int currentPlugType = batteryRequestData.getCurrentPlugType();
        final int currentLevel = batteryRequestData.getCurrentLevel();
        final long currentChargingTime = batteryRequestData.getCurrentChargingTime();
        final int currentChargingType = batteryRequestData.getCurrentChargingType();
        final int updatedStatus = batteryStatus.status;
        final int updatedPlugType = batteryStatus.plugType;
        final int updatedLevel = batteryStatus.level;
        final long updatedChargingTime = batteryStatus.chargingTime;
        final int updatedChargingType = batteryStatus.chargingType;

        batteryRequestData.setStatusChanged( currentStatus != updatedStatus);
        batteryRequestData.setPlugTypeChanged( currentPlugType != updatedPlugType);
        batteryRequestData.setLevelChanged( currentLevel != updatedLevel);
        batteryRequestData.setCurrentChargingTimeChanged( currentChargingTime != updatedChargingTime);
        batteryRequestData.setChargingTypeChanged( currentChargingType != updatedChargingType);
        batteryRequestData.setCurrentStatus(updatedStatus);
        batteryRequestData.setCurrentPlugType(updatedPlugType);
        batteryRequestData.setCurrentLevel(updatedLevel);
        batteryRequestData.setCurrentChargingTime(updatedChargingTime);
        batteryRequestData.setCurrentChargingType(updatedChargingType);
    }

    /**
     * Needs a cached status; with none it returns without applying anything.
     */
    public final void applyBatteryActions() {
        if (batteryActions == null || batteryInfo == null) {
            return;
        }

        for (BatteryAction batteryAction : batteryActions) {
            // a fixed level replaces the live battery state
            if (fixedBatteryLevel != -1 && batteryInfo != null) {
                // The override writes into the cached status object itself, so later
                // refreshBatteryData calls reuse the fixed values while the cache stays non-null.
                batteryInfo.status = -1;
                batteryInfo.plugType = -1;
                batteryInfo.present = true;
                batteryInfo.level = fixedBatteryLevel;
                batteryInfo.chargingTime = -1L;
                batteryInfo.chargingType = 0;
            }

            // Every action receives the same five values and then applies with a null argument.
            batteryAction.setCurrentBatteryInfo(batteryInfo.status, batteryInfo.plugType,
                    batteryInfo.level, batteryInfo.chargingTime, batteryInfo.chargingType);
            batteryAction.apply(null);
        }
    }

    /**
     * Applies a service reply to rootView. In order: view replace, inflate and generate actions,
     * storing the action lists, the animated image, watch-face rules and weather views, then a
     * refresh and the current doze state. Each item that can fail has its own catch, so one
     * failing item does not block the rest.
     */
    public static void updateViewContent(ClockFaceCustomView view, View rootView) {
        ClockFaceAttributes attributes = view.clockFaceAttributes;
        if (attributes == null || rootView == null) {
            ClockLog.logErrorWithExceptionAt(view.tag , "updateViewContentByDozing attributes == null || rootView == null", null, IMPORTANT);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Everything in this block depends on a rule set; without one, only the animated image,
        // watch face, weather and doze steps run.
        if (attributes.getRuleSet() != null) {
            for (ViewReplaceAction replaceAction : attributes.getViewReplaceAction()) {
                // Each replace action swaps its target for a new ClockTextView.
                replaceAction.replace(rootView, new ClockTextView(view.getContext(), null) );
            }
            for (ViewInflateAction inflateAction : attributes.getViewInflateActions()) {
                inflateAction.findView(rootView);
                inflateAction.apply(null);
            }

            for (ClockFaceUpdateRequester updateRequester : attributes.getClockFaceUpdateRequesters()) {
                // Registers this view so each requester can trigger onClockFaceUpdateRequest.
                updateRequester.setOnClockFaceRequestListener(view);
            }
            ArrayList<ViewGenerateAction> viewGenerateList = attributes.getViewGenerateActions();
            if (viewGenerateList != null && viewGenerateList.size() > 0) {
                view.setClipChildren(true);
                view.setClipToPadding(true);
                // Generated items are sized from density and scale together, for example density
                // 3.0 with custom scale 0.85.
                float customScale = view.getCustomScale();
                float deviceDensityRate = view.deviceDensityRate;
                ClockLog.logWithLevel(view.tag , "customScale = " + customScale + " / DeviceDensityRate = " + deviceDensityRate, IMPORTANT);

                for (ViewGenerateAction action : viewGenerateList) {
                    try {
                        action.applyProperty(rootView, deviceDensityRate, customScale);
                        View itemView = action.getView(rootView);
                        // The font manager is created lazily, only for doze-supported categories,
                        // and learns each item's font so doze can vary it later.
                        if( view.isDozeAmountSupported() ) {
                            if (view.fontManager == null) {
                                view.fontManager = new ClockFaceFontManager( view.getContext());
                            }
                            view.fontManager.updateFontInfo(itemView, action);
                        }

                        if ( action.getViewType() == ViewGenerateAction.ViewType.IMAGEVIEW) {
                            int frameIndex = action.getImageFrameIndex();
                            ImageView contentView = (ImageView) action.getContentView(rootView);

                            // Static images show their configured frame right away; false here
                            // versus true in playAnimatedImage is the only difference between the
                            // two calls.
                            ClockFaceUtils.applyImageFrame(view.getContext(), contentView, frameIndex, false);
                            ClockLog.logWithLevel(view.tag , "ViewGenerateAction IMAGEVIEW frameIndex: " +
                                    frameIndex, IMPORTANT);

                            // applyColorFilter returns early outside AOD, so this grays images
                            // only on AOD.
                            view.applyColorFilter((ImageView) action.getContentView(rootView), action.getGrayLevel());
                        }

                        if ( action.getViewType() == ViewGenerateAction.ViewType.ANIMATED_IMAGEVIEW) {
                            view.applyColorFilter((ImageView) action.getContentView(rootView), action.getGrayLevel());
                            // Stored for playAnimatedImage, which shows this frame before playback
                            // starts.
                            view.animatedFrameIndex = action.getImageFrameIndex();
                            ClockLog.logWithLevel(view.tag , "ViewGenerateAction ANIMATED_IMAGEVIEW mFrameIndexOfAnimatedImageView: " +
                                    view.animatedFrameIndex, IMPORTANT);
                        }
                    } catch (Exception exception) {
                        ClockLog.logErrorWithExceptionAt(view.tag, concatException("refreshViewItems exception = ", exception), null, IMPORTANT);
                    }
                }
            }

            // Clear then copy, so actions from earlier content never receive later ticks, battery
            // or color updates.
            view.viewGenerateActions.clear();
            view.viewGenerateActions.addAll(attributes.getViewGenerateActions());
            view.batteryActions.clear();
            view.batteryActions.addAll(attributes.getBatteryActions());
            view.timeActions.clear();
            view.timeActions.addAll(attributes.getTimeActions());
            view.colorActions.clear();
            view.colorActions.addAll(attributes.getColorActions());
            // Battery actions are applied at once only when the config also declares battery
            // content for this category.
            if (!view.batteryActions.isEmpty() && view.clockFaceConfig != null
                    && view.clockFaceConfig.hasBattery( view.getClockFaceCategory() )) {
                view.refreshBatteryData();
                view.applyBatteryActions();
            }

            for (ColorAction colorAction : view.colorActions) {
                // Each color action gets a listener bound to this view; onTransitionUpdate then
                // applies them.
                colorAction.setActionListener(new ClockColorActionListener(view));
            }
        }

        ArrayList<ViewAnimatedImageAction> viewAnimatedImageActions = attributes.getViewAnimatedImageActions();
        animatedImage:
        if (viewAnimatedImageActions != null && viewAnimatedImageActions.size() > 0) {
            // Only the first animated-image action is used; any others are ignored.
            ViewAnimatedImageAction viewAnimatedImageAction = viewAnimatedImageActions.get(0);
            view.animatedImageView = viewAnimatedImageAction.getImageView();
            if ( view.animatedImageView == null ) {
                ClockLog.logError(view.tag,"handleViewAnimatedImageAction AnimatedImageView is null");
            } else {
                // Re-armed for the new content, so playAnimatedImage below can start even after an
                // earlier playback.
                view.gifPlayFinished = true;
                try {
                    String savedTime = view.clockFaceAttributes.getSavedTimeStamp();
                    // Same timestamp with data still loaded means the bytes are unchanged, so it
                    // only restarts playback and skips reloading.
                    if (view.animatedData != null && view.savedTimeStamp.equals(savedTime)) {
                        ClockLog.logWithLevel(view.tag, "handleViewAnimatedImageAction skipped by same data", IMPORTANT);
                        view.playAnimatedImage();
                        break animatedImage;
                    }
                    view.savedTimeStamp = savedTime;
                } catch (Exception exception) {
                    ClockLog.logError(view.tag, "handleViewAnimatedImageAction getSavedTimeStamp exception = " + exception);
                }

                ClockLog.logWithLevel(view.tag, "handleViewAnimatedImageAction action = "
                        + viewAnimatedImageAction + "/ savedData = " + view.savedTimeStamp, IMPORTANT);
                try {
                    InputStream inputStream;
                    // The image comes either from the fixed clock-face package's assets or from a
                    // content URI given as the resource name.
                    if ( viewAnimatedImageAction.isClockfaceResource() ) {
                        String clockfaceAppPackageName = "com.samsung.android.app.clockface";
                        if (TextUtils.isEmpty(clockfaceAppPackageName)) {
                            break animatedImage;
                        }
                        inputStream = view.getContext().getPackageManager().getResourcesForApplication(
                                clockfaceAppPackageName).getAssets().open(
                                viewAnimatedImageAction.getImageResourceName()
                        );
                    } else {
                        inputStream = view.getContext().getContentResolver().openInputStream(
                                Uri.parse( viewAnimatedImageAction.getImageResourceName() ) );
                    }

                    // The finally block closes the stream even when reading fails;
                    // readStreamToBytes returns null on an IOException.
                    try {
                        view.animatedData = view.readStreamToBytes( inputStream );
                    } finally {
                        try {
                            inputStream.close();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    byte[] data = view.animatedData;
                    if (data != null) {
                        // The decode returns null for data BitmapFactory cannot read, which leaves
                        // the thumbnail and stopAnimatedImage without a first frame.
                        view.firstFrameImage = BitmapFactory.decodeByteArray(data, 0, data.length);

                        // Sub categories reject data above 52,428,800 bytes (50 MiB), for example
                        // a 60 MB GIF; the data is dropped and nothing plays.
                        if ( com.bumptech.glide.e_2.isSubUiOrSubLauncher( view.getCategory() ) ) {
                            // 50 MB limit
                            if ( view.animatedData.length > 5.24288E7F ) {
                                ClockLog.logError(view.tag, "handleViewImageAction exceed max size (50 mega bytes)");
                                view.animatedData = null;
                            } else {
                                // keep the original GIF size
                                int originalSize = Integer.MIN_VALUE;
                                // Glide treats Integer.MIN_VALUE as its original-size marker; the
                                // override stays on the shared options.
                                view.requestOptions.override(originalSize, originalSize);
                                viewAnimatedImageAction.getImageResourceName();
                                view.playAnimatedImage();
                            }
                        } else {
                            viewAnimatedImageAction.getImageResourceName();
                            view.playAnimatedImage();
                        }

                    } else {
                        // With null data, playAnimatedImage stops at its empty-data check and only
                        // logs.
                        view.playAnimatedImage();
                    }
                } catch (Exception | OutOfMemoryError th) {
                    // OutOfMemoryError is caught as well, so a huge image fails this step without
                    // ending the rest of the update.
                    ClockLog.logError(view.tag, "handleViewImageAction Exception = " + th);
                }
            }
        }

        if (attributes.getRuleSet() != null) {
            // Each HoneyFaceRule is handled in order with its own catch; when several exist, each
            // destroys the previous surfaces before loading.
            for ( AbsRule rule : attributes.getRuleSet().getRules() ) {
                if ( rule instanceof HoneyFaceRule) {
                    try {
                        view.handleHoneyFaceItem(rule);
                    } catch (Exception exception) {
                        ClockLog.logError(view.tag, "handleHoneyFaceItem exception = " + exception);
                    }
                }
            }
        }

        ClockLog.logWithLevel(view.tag, "handleWeatherInfoView", IMPORTANT);
        try {
            // Weather views are found by fixed tags. Missing views become null and
            // onWeatherInfoChanged returns early; a wrong view type throws and is logged.
            view.weatherContainer = (LinearLayout) rootView.findViewWithTag("common_weather_container");
            view.weatherIcon = (ImageView) rootView.findViewWithTag("common_weather_icon");
            view.weatherTemperature = (TextView) rootView.findViewWithTag("common_weather_temperature");
            view.onWeatherInfoChanged();
        } catch (Exception exception) {
            ClockLog.logError(view.tag, "handleWeatherInfoView exception = " + exception);
        }

        // Runs last, so the refresh and the doze adjustments see the fully built content.
        view.refresh();
        view.updateSubLauncherViewOnDozing( rootView );
        view.updateViewContentByDozing( rootView, view.dozeAmount );
    }

    /**
     * Copies the stream in 1 KB chunks. An empty stream gives an empty array; an IOException
     * discards any partial bytes and returns null. The caller closes the stream.
     */
    public final byte[] readStreamToBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead = -1;
        while (true) {
            try {
                bytesRead = inputStream.read(buffer, 0, buffer.length);
                if (bytesRead == -1) {
                    ClockLog.logWithLevel(tag , "InputStreamTOByte = " + byteArrayOutputStream.size(), IMPORTANT);
                    return byteArrayOutputStream.toByteArray();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                return null;
            }
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Only for AOD. Any gray level from just above 0 up to 255 is clamped to 115, giving scale
     * 115/255 ≈ 0.45 on red, green and blue, with alpha kept. A level of 0 blacks out the color
     * channels; values above 255 pass unclamped, so 300 gives about 1.18.
     */
    public final void applyColorFilter(ImageView imageView, float grayLevel) {
        ClockLog.logWithLevel(tag , "applyColorFilter  = " + imageView + " / grayLevel = " + grayLevel + " / category = " + this.getCategory(), IMPORTANT);
        if ( this.getCategory() != Category.AOD) {
            return;
        }
        if (grayLevel > 0.0f && grayLevel <= 255.0f) {
            grayLevel = 115.0f;
        }
        // A null image view is skipped after the clamp, so only the log records the call.
        if (imageView != null) {
            float scale = 1.0f * (grayLevel / 255.0f);
            float[] colorMatrix = {scale, 0.0f, 0.0f, 0.0f, 0.0f * (grayLevel / 255.0f), 0.0f, scale, 0.0f, 0.0f, 0.0f * (grayLevel / 255.0f), 0.0f, 0.0f, scale, 0.0f, 0.0f * (grayLevel / 255.0f), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
            imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
    }

    /**
     * Builds a left-to-right gradient version of a drawable using the palette's colors. Size falls
     * back from the drawable's intrinsic size to the view's measured size. The original drawable
     * is returned when no positive size is available or when the helper returns null.
     */
    public final Drawable getLinearGradientDrawable(View view, Drawable drawable, PaletteItem paletteItem, float progress) {
        if (drawable == null) {
            ClockLog.logWithLevel(tag, "getLinearGradientDrawable : target drawable is null", IMPORTANT);
            return null;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            drawableWidth = view.getMeasuredWidth();
            drawableHeight = view.getMeasuredHeight();
            if (drawableWidth <= 0 || drawableHeight <= 0) {
                return drawable;
            }
        }

        // With high text contrast enabled, the given palette item is replaced by the palette's
        // default item.
        if (ClockPackUtils.isHighTextContrastEnabled(getContext())) {
            paletteItem = PaletteControllerImpl.getInstance(getContext()).getDefaultPaletteItem(getPaletteCode());
        }

        // The gradient runs from x 0 to the width at constant y. LinearGradient requires colors
        // and positions of matching length and throws otherwise.
        LinearGradient shader = new LinearGradient(0.0f, 0.0f, (float) drawableWidth, 0.0f, paletteItem.getColors(), paletteItem.getPositions(), Shader.TileMode.CLAMP);

        BitmapDrawable linearGlowDrawable = com.bumptech.glide.f_2.getLinearGradientDrawable(getContext(), drawable,
                drawableWidth, drawableHeight, progress, shader);
        if (linearGlowDrawable == null) {
            return drawable;
        }
        return linearGlowDrawable;
    }

}
