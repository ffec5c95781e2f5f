/*
 * Hosts a clock face whose content and behaviour come from a ClockFaceConfig and
 * ClockFaceAttributes. setFaceClockType loads the config for the clock type and category, sets up
 * formats and the update period, builds the shared requestBundle and posts a request through the
 * lazily created ClockFaceMessenger. Responses come back through responseCallback, and
 * applyClockFaceAttributes then installs the rule set's time, color and battery action lists. Time
 * ticks, palette transitions and battery updates replay those lists against the current data.
 * Attach and detach register and release the package receiver, the battery listener and the
 * messenger binding, and an attach replays any scale request that arrived too early.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.DateFormatInfo;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.palette2.PaletteControllerImpl;
import app.device.ClockFaceUtils;
import app.common.util.CommonUtils;
import app.clock.widget.ClockFaceMessenger;
import app.clock.widget.ClockInfoManager;
import app.clock.display.ClockFaceViewColorActionListener;
import app.clock.ext.ScaleModeExtension;
import app.component.ComponentHolder;
import app.callbacks.DispatchReceiver;
import messages.FaceWidgetWindowState;
import battery.ui.BatteryMonitor;
import battery.ui.BatteryListener;
import battery.ui.BatteryStatus;
import cover.faceview.ViewBinder;
import viewpager.ScaleParam;
import settings.ClockSettings;
import datetime.DateTimeInfo;
import datetime.TimeFormat;
import datetime.DisplayState;

import com.bumptech.glide.f_2;
import com.bumptech.glide.manager.l_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.pages.music.MusicTaskRunnable;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.clockpack.plugins.clock.extension.BatteryExtension;
import com.samsung.android.clockpack.plugins.clock.extension.FaceClockExtension;
import com.samsung.android.clockpack.plugins.clock.extension.PreviewExtension;
import com.samsung.android.sdk.clockface.ClockFaceAttributes;
import com.samsung.android.sdk.clockface.ClockFaceConfig;
import com.samsung.android.sdk.clockface.ClockFaceConfigManager;
import com.samsung.android.sdk.clockface.ClockFaceRequest;
import com.samsung.android.sdk.clockface.request.BatteryRequestData;
import com.samsung.android.sdk.clockface.request.ClockFaceUpdateRequester;
import com.samsung.android.sdk.clockface.rule.action.Action;
import com.samsung.android.sdk.clockface.rule.action.BatteryAction;
import com.samsung.android.sdk.clockface.rule.action.ColorAction;
import com.samsung.android.sdk.clockface.rule.action.TimeAction;
import com.samsung.android.sdk.clockface.rule.action.ViewInflateAction;
import com.samsung.android.sdk.clockface.rule.action.ViewReplaceAction;
import com.samsung.android.uniform.widget.ClockTextView;

import java.util.ArrayList;

/**
 * Acts as the listener for every ClockFaceUpdateRequester in the applied attributes, so
 * onClockFaceUpdateRequest runs whenever one of them asks for fresh content.
 */
public class ClockFaceView extends AbsClockView implements FaceClockExtension, BatteryExtension,
        ScaleModeExtension, PreviewExtension, ClockFaceUpdateRequester.OnClockFaceUpdateRequestListener {

    public static final int DEFAULT_VALUE;
    public FaceWidgetWindowState updatePeriod;
    public ClockFaceMessenger clockFaceMessenger;
    public ClockFaceConfig clockFaceConfig;
    public ClockFaceAttributes clockFaceAttributes;
    public PaletteItem currentPaletteItem;
    public int clockFaceCategory;
    public int clockFaceVersion;
    public int faceClockType;
    /**
     * One-shot flag: changeToDefaultClockType clears it after applying the default type, so the
     * fallback is written to settings at most once per view.
     */
    public boolean needsDefaultClockType;
    public boolean ignoreContent;
    /**
     * Null until content has been applied. Attach, suspend and time handling use null as the sign
     * that content is missing and must be requested again.
     */
    public View remoteViewRootView;
    public int scaleMode;
    /**
     * scalePending, scale and pendingScaleMode keep a scale request made before the view could
     * apply it, and onAttachedToWindow replays that request.
     */
    public boolean scalePending;
    public ScaleParam scale;
    public int pendingScaleMode;
    /**
     * Created once by createRequestBundle and reused afterwards. Its presence also lets
     * onTimeChanged send periodic requests.
     */
    public Bundle requestBundle;
    public int pendingCount;
    public final ClockFaceConfigManager clockFaceConfigManager;
    /**
     * The three action lists are replaced, never appended to, by applyClockFaceAttributes and are
     * read on every time, palette or battery update.
     */
    public final ArrayList timeActions;
    public final ArrayList colorActions;
    public final ArrayList batteryActions;
    public BatteryMonitor batteryManager;
    public BatteryStatus batteryInfo;
    public BatteryListener batteryListener;
    public BatteryRequestData batteryRequestData;
    public Context context;
    /**
     * -1 means no override. Any other value is forced into batteryInfo by updateBatteryActions.
     */
    public int fixedBatteryLevel;
    public final DispatchReceiver packageEventReceiver;
    public final l_2 responseCallback;

    static {
        DEFAULT_VALUE = 0;
    }

    public ClockFaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0, 0);
        clockFaceVersion = 0;
        // clockFaceCategory and faceClockType stay at -1 until setFaceClockType runs. getClockType
        // treats anything not above 0 as "use the superclass type".
        clockFaceCategory = -1;
        faceClockType = -1;
        needsDefaultClockType = true;
        ignoreContent = false;
        scaleMode = 0;
        scalePending = false;
        timeActions = new ArrayList<>();
        colorActions = new ArrayList<>();
        batteryActions = new ArrayList<>();
        fixedBatteryLevel = -1;
        packageEventReceiver = new DispatchReceiver(10, this);
        responseCallback = new l_2(23, this);

        ComponentHolder.instance.invokeIfBuilt(new ViewBinder(12, this));
        clockFaceConfigManager = new ClockFaceConfigManager(context);
    }

    public static void sendClockFaceRequest(ClockFaceView view) {
        // Sends the existing bundle as it is, without rebuilding it. It therefore carries whatever
        // createRequestBundle last encoded.
        view.getClockFaceMessenger().requestClockFaceInfo(view.requestBundle, view.responseCallback);
    }

    public static void changeToDefaultClockType(ClockFaceView view) {
        if (view.needsDefaultClockType) {
            ClockInfo info = ClockInfoManager.getInstance(view.getContext()).getDefaultClockInfo(view.getCategory());
            ClockLog.i(view.tag,
                    "changeToDefaultClockType category = " + view.getCategory() + " type = " + info.getClockType(),
                    LogLevel.IMPORTANT);
            Context context = view.getContext();
            Category category = view.getCategory();
            // Writes the category's default clock type into settings and then clears the flag, so
            // later calls do nothing.
            ClockSettings.applyClockType(info.getClockType(), context, category);
            view.needsDefaultClockType = false;
        }
    }

    // Renders the view off-screen and scales the result down to thumbnail size.
    public static Bitmap createThumbnailBitmap(ClockFaceView view, Context context, View contentView) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // Each side is measured AT_MOST the display size, so the view takes its own size but never
        // more than the screen.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.AT_MOST));
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        contentView.buildDrawingCache(true);
        contentView.setDrawingCacheEnabled(false);
        // The bitmap is sized from the measured size, and the view is drawn into it through a
        // plain Canvas.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getMeasuredWidth(), contentView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        contentView.draw(new Canvas(bitmap));
        contentView.destroyDrawingCache();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        TypedValue value = new TypedValue();
        context.getResources().getValue(R.dimen.common_clock_thumbnail_scale_ratio, value, true);
        float scaleRatio = value.getFloat();
        // Both sides are multiplied by the dimen ratio and truncated. For example, a 1000x400
        // render with a ratio of 0.5 gives a 500x200 thumbnail.
        return Bitmap.createScaledBitmap(bitmap, (int) (width * scaleRatio), (int) (height * scaleRatio), true);
    }

    public static void applyClockFaceAttributes(ClockFaceView view, View rootView) {
        ClockFaceAttributes clockFaceAttributes = view.clockFaceAttributes;
        // Returns with nothing changed when either the attributes or the root view are missing,
        // and the view's visibility is left as it was.
        if (clockFaceAttributes == null || rootView == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);

        // Without a rule set there are no actions to wire, so the view is only refreshed.
        if (clockFaceAttributes.getRuleSet() == null) {
            view.refresh();
            return;
        }

        for (ViewReplaceAction viewReplaceAction : clockFaceAttributes.getViewReplaceAction()) {
            viewReplaceAction.replace(rootView, new ClockTextView(view.getContext(), null));
        }

        for (ViewInflateAction viewInflateAction : clockFaceAttributes.getViewInflateActions()) {
            viewInflateAction.findView(rootView);
            viewInflateAction.apply(null);
        }

        for (ClockFaceUpdateRequester clockFaceUpdateRequester : clockFaceAttributes.getClockFaceUpdateRequesters()) {
            clockFaceUpdateRequester.setOnClockFaceRequestListener(view);
        }

        // Each list is cleared before it is refilled, so applying new attributes drops the actions
        // that came from earlier content.
        view.batteryActions.clear();
        view.batteryActions.addAll(clockFaceAttributes.getBatteryActions());

        view.timeActions.clear();
        view.timeActions.addAll(clockFaceAttributes.getTimeActions());

        view.colorActions.clear();
        view.colorActions.addAll(clockFaceAttributes.getColorActions());

        // Battery actions get data only when the config reports battery support for this category.
        // ensureBatteryInfo must run first so that batteryInfo is set before updateBatteryActions
        // reads it.
        if (!view.batteryActions.isEmpty() && view.clockFaceConfig != null
                && view.clockFaceConfig.hasBattery(view.getClockFaceCategory())) {
            view.ensureBatteryInfo();
            view.updateBatteryActions();
        }

        // Every color action reports back to this view through its own listener object.
        for (ColorAction colorAction : (ArrayList<ColorAction>) view.colorActions) {
            colorAction.setActionListener(new ClockFaceViewColorActionListener(view));
        }

        view.refresh();
    }

    @Override
    public final void applyColor(int color) {

    }

    @Override
    public final void applyShadowStyle(ShadowStyle style) {
    }

    @Override
    public final void applyScaleMode(int mode, ScaleParam scale) {
        // Scaling needs both a window and content to scale. Otherwise the mode and scale are
        // stored and applied from onAttachedToWindow.
        if (!isAttachedToWindow() || remoteViewRootView == null) {
            ClockLog.i(tag, "updateScaleMode: need to scale later", LogLevel.IMPORTANT);
            scalePending = true;
            this.scale = scale;
            pendingScaleMode = mode;
            return;
        }

        executeScaleLogic(this, mode, scale, tag);
    }

    @Override
    public final void onClockFaceUpdateRequest() {
        try {
            // Rebuilds the bundle so the request carries current battery data and flags. A false
            // return from the messenger is only logged.
            Bundle bundle = createRequestBundle();
            boolean requested = getClockFaceMessenger()
                .requestClockFaceInfo(bundle, responseCallback);
            if (!requested) {
                ClockLog.i(tag, "failed onClockFaceUpdateRequest",
                    LogLevel.IMPORTANT);
                return;
            }
            return;
        } catch (Exception e) {
            String tag = this.tag;
            String str = "onClockFaceUpdateRequest exception = ";

            String combinedString = CommonUtils.concatException(str, e);

            ClockLog.i(tag, combinedString, LogLevel.IMPORTANT);
            return;

        }
    }

    @Override
    public final void onPaletteChanged() {
        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.common_face_widget_page_height));
    }

    @Override
    public final void onPaletteItemSelected(PaletteItem paletteItem) {

    }

    @Override
    public final void onTransitionFinished() {

    }

    @Override
    public final void onTransitionUpdate(PaletteItem previousItem, PaletteItem nextItem,
                                  PaletteItem paletteItem, float percent) {
        // Stores the palette item before the actions run, so that color actions calling back into
        // the view read the item for this step of the transition.
        currentPaletteItem = paletteItem;

        for (ColorAction colorAction : (ArrayList<ColorAction>) colorActions) {
            colorAction.apply(null);
        }
    }

    @Override
    public final void setPaletteColor(int color) {
    }

    @Override
    public final void onSuspendStateChanged(boolean suspended) {
        // Skips the whole update, including the superclass, while the view is not attached.
        if (!attached) {
            ClockLog.i(tag, "onSuspendStateChanged detached", LogLevel.IMPORTANT);
            return;
        }
        super.onSuspendStateChanged(suspended);
        getClockFaceMessenger().onSuspendStateChanged(suspended);
        // After the lock screen resumes with no content, a fresh update request is sent straight
        // away.
        if (category == Category.LOCK_SCREEN && !suspended && remoteViewRootView == null) {
            ClockLog.i(tag, "onClockFaceUpdateRequest / remoteViewRootView is null",
                    LogLevel.IMPORTANT);
            onClockFaceUpdateRequest();
        }
    }

    @Override
    public final void onTimeChanged(DateTimeInfo dateTimeInfo) {
        ClockLog.logInfo(tag, "onTimeChanged : " + dateTimeInfo);
        // When animation is allowed but no content exists, the method returns before the actions
        // and before super.onTimeChanged.
        if (isAnimationAllowed() && remoteViewRootView == null) {
            ClockLog.i(tag, "mRemoteViewRootView is null", LogLevel.IMPORTANT);
            return;
        }
        // Periodic refresh needs a type above 0, a bundle already built by setFaceClockType, and
        // an update period that reports it is due. A zero update period type leaves updatePeriod
        // null and turns this off.
        if (faceClockType > 0 && requestBundle != null && updatePeriod != null && updatePeriod.isDue()) {
            try {
                Bundle bundle = createRequestBundle();
                getClockFaceMessenger().requestClockFaceInfo(bundle, responseCallback);
            } catch (Exception e) {
                String tag = this.tag;
                String str = "onTimeChanged exception = ";

                String combinedString = CommonUtils.concatException(str, e);

                ClockLog.i(tag, combinedString, LogLevel.IMPORTANT);

            }
        }

        // Every entry in timeActions is cast to TimeAction, so the list may hold only time
        // actions.
        for (Action colorAction : (ArrayList<Action>) timeActions) {
            TimeAction timeAction = (TimeAction) colorAction;
            // Every field is copied one to one into the action's own structure.
            TimeAction.DateTimeInfo timeActionInfo =
                    new TimeAction.DateTimeInfo(dateTimeInfo.date, dateTimeInfo.getTtsText(), dateTimeInfo.hourMin, dateTimeInfo.hour, dateTimeInfo.minute, dateTimeInfo.amPm, dateTimeInfo.colon, dateTimeInfo.second, dateTimeInfo.millis, dateTimeInfo.timeZone, dateTimeInfo.amPmLeading);
            timeAction.setDateTimeInfo(timeActionInfo);
            // Each action gets its own copy of the time data before apply runs.
            timeAction.apply(null);
        }
        super.onTimeChanged(dateTimeInfo);
    }

    @Override
    public final void onDozingChanged() {
        super.onDozingChanged();
        // Passes the dozing state, as set by super.onDozingChanged, on to the messenger.
        getClockFaceMessenger().updateDozingState(dozing);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        String s = tag + "@" + hashCode();
        String s2 = "clockface onAttachedToWindow dozing = " + dozing;
        ClockLog.i(s, s2, LogLevel.IMPORTANT);

        Context context = getContext();

        // Listens for add, change and remove events of one package, matched by package-scheme data
        // with a literal-prefix pattern.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addDataScheme("package");
        intentFilter.addDataSchemeSpecificPart("com.samsung.android.app.clockface", 0);
        context.registerReceiver(packageEventReceiver, intentFilter, 2);

        // The listener is made once per attach and only for configs with battery support. Creating
        // it also seeds the battery data and pushes it to the actions.
        if (batteryListener == null && clockFaceConfig != null && clockFaceConfig.hasBattery(getClockFaceCategory())) {
            batteryListener = new BatteryListener(4, this);
            batteryManager.addListener(batteryListener);
            ensureBatteryInfo();
            updateBatteryActions();
        }
        // The messenger is marked attached before the scale replay and the content request below.
        getClockFaceMessenger().attached = true;

        if (scalePending) {
            scalePending = false;
            // Replaying through applyScaleMode stores the request again if content is still
            // missing.
            applyScaleMode(pendingScaleMode, scale);
        }

        if (remoteViewRootView == null) {
            ClockLog.i(tag, "requestClockFaceInfo by RemoteViewRootView is null",
                    LogLevel.IMPORTANT);
            // Posts a request whenever content is absent at attach time.
            requestClockFaceInfo();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        String s = tag + "@" + hashCode();
        String s1 = "clockface onDetachedFromWindow";
        ClockLog.i(s, s1, LogLevel.IMPORTANT);

        Context context = getContext();

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the failure is logged instead of ending the detach.
            context.unregisterReceiver(packageEventReceiver);
        } catch (Exception e) {
            String tag = this.tag;
            String str = "unregisterPackageEventReceiver exception ";

            String combinedString = CommonUtils.concatException(str, e);


            ClockLog.i(tag, combinedString, LogLevel.IMPORTANT);
        }
        
        if (batteryListener != null) {
            batteryManager.removeListener(batteryListener);
            // Cleared so that the next attach registers a new listener.
            batteryListener = null;
        }

        getClockFaceMessenger().unbindClockFaceService();
        getClockFaceMessenger().attached = false;
    }

    @Override
    public int getClockType() {
        // A face type above 0 wins over the superclass type. For example, -1 before
        // setFaceClockType falls back to super.
        return faceClockType > 0 ? faceClockType : super.getClockType();
    }

    @Override
    public View getScalableContentView() {
        return remoteViewRootView;
    }

    @Override
    public final boolean isScalable() {
        return clockFaceConfig != null && clockFaceConfig.isScalable();
    }

    @Override
    public void setDateVisibility(int visibility) {

    }

    @Override
    public void setFaceClockType(int clockType) {
        faceClockType = clockType;
        // Reads the installed clock face version, which is later sent in every request.
        clockFaceVersion = ClockFaceConfigManager.getClockFaceVersion(getContext());
        StringBuilder sb = new StringBuilder();
        String str0 = "setFaceClockType faceType = ";
        sb.append(str0);
        sb.append(clockType);
        String str1 = " category = ";
        sb.append(str1);
        sb.append(this.getCategory());
        sb.append(" version = ");
        int i1 = this.clockFaceVersion;
        sb.append(i1);
        String s1 = sb.toString();
        ClockLog.i(this.tag, s1, LogLevel.IMPORTANT);
        clockFaceCategory = getClockFaceCategory();
        // The config is looked up by clock type and category flag. When it is null, the formats
        // and update period are left as they were.
        ClockFaceConfig clockFaceConfig = clockFaceConfigManager.getClockFaceConfig(
                clockType, clockFaceCategory);
        this.clockFaceConfig = clockFaceConfig;
        if (clockFaceConfig != null) {
            int updatePeriodType = clockFaceConfig.getUpdatePeriodType();
            // A period type of 0 clears updatePeriod, which stops the periodic requests in
            // onTimeChanged.
            if (updatePeriodType != 0) {
                FaceWidgetWindowState anObject =
                        new FaceWidgetWindowState(updatePeriodType);
                updatePeriod = anObject;
            } else {
                updatePeriod = null;
            }

            if (timeFormatter == null) {
                DisplayState displayState = new DisplayState();
                timeFormatter = displayState;
            }

            // Only non-null format strings override the formatter. Missing ones keep the current
            // formats.
            if (clockFaceConfig.getFormat12HourMin() != null) {
                timeFormatter.setFormat(TimeFormat.FORMAT_12H, clockFaceConfig.getFormat12HourMin());
            }

            if (clockFaceConfig.getFormat24HourMin() != null) {
                timeFormatter.setFormat(TimeFormat.FORMAT_24H, clockFaceConfig.getFormat24HourMin());
            }

            timeFormatter.format2DigitHour = clockFaceConfig.is2DigitHour();

            if (dateFormatInfo == null) {
                DateFormatInfo newDateFormatInfo = new DateFormatInfo();
                dateFormatInfo = newDateFormatInfo;
            }

            // Uses the config's date pattern when given, and otherwise the shared abbreviated week
            // and month pattern from resources.
            if (clockFaceConfig.getFormatDate() != null) {
                DateFormatInfo dateFormatInfo = this.dateFormatInfo;
                dateFormatInfo.date = clockFaceConfig.getFormatDate();
            } else {
                DateFormatInfo dateFormatInfo = this.dateFormatInfo;
                dateFormatInfo.date = getResources().getString(
                        R.string.common_date_format_abb_week_month);
            }
            dateFormatInfo.type = clockFaceConfig.getDateType();

        }
        // Called for its effect of creating and filling requestBundle. The returned bundle is
        // ignored because requestClockFaceInfo posts the request separately.
        createRequestBundle();
        requestClockFaceInfo();
    }

    @Override
    public void setFixedBatteryLevel(int percent) {
        fixedBatteryLevel = percent;
    }

    @Override
    public void setIgnoreContentIfNeeds(boolean ignore) {
        ignoreContent = ignore;
    }

    @Override
    public void setScaleMode(int mode) {
        // Does nothing for configs that are not scalable, and does nothing when the mode is
        // unchanged.
        if (!isScalable()) {
            return;
        }

        if (scaleMode == mode) {
            return;
        }

        scaleMode = mode;
        // Maps mode to ratio: 0 gives 1.0, 1 gives the medium ratio, 2 gives the small ratio, any
        // other value gives medium, and a null config gives 1.0. For example, mode 2 with a small
        // ratio of 0.7 yields ScaleParam(0.7f).
        ScaleParam scales = clockFaceConfig == null ? new ScaleParam(1.0f) : mode != 0 ? mode != 1 ? mode != 2 ? new ScaleParam(clockFaceConfig.getScaleRatioMedium()) : new ScaleParam(clockFaceConfig.getScaleRatioSmall()) : new ScaleParam(clockFaceConfig.getScaleRatioMedium()) : new ScaleParam(1.0f);

        applyScaleMode(mode, scales);
    }

    @Override
    public void setTimeVisibility(int visibility) {

    }


    private int getClockFaceCategory() {
        // Converts the view's Category into the integer flag that config lookups and hasBattery
        // expect.
        Category clockCategory = super.getCategory();
        return ClockFaceUtils.getCategoryFlag(clockCategory);
    }

    private ClockFaceMessenger getClockFaceMessenger() {
        try {
            ClockFaceMessenger currentMessenger = clockFaceMessenger;
            // The messenger is created on first use and reused afterwards. If its constructor
            // throws, the error is logged and the field keeps its earlier value, which can be
            // null.
            if (currentMessenger == null) {
                ClockFaceMessenger newMessenger = new ClockFaceMessenger(getContext(),
                        context, category);
                clockFaceMessenger = newMessenger;
            }
        } catch (Exception e) {
            String tag = this.tag;
            String str = CommonUtils.concatException("getClockFaceMessenger exception = ", e);


            ClockLog.i(tag, str, LogLevel.IMPORTANT);

        }
        return clockFaceMessenger;
    }

    public final Bundle createRequestBundle() {
        // The first argument is 1 on the first build and 2 once a bundle exists. The second
        // argument is 1 when animation is not allowed and 0 otherwise.
        int i1 = requestBundle == null ? 1 : 2;
        int i2 = !isAnimationAllowed() ? 1 : 0;
        int clockType = clockFaceCategory;
        int clockType1 = getClockType();
        if (requestBundle == null) {
            Bundle bundle = new Bundle();
            requestBundle = bundle;
        }

        ClockFaceRequest clockFaceRequest =
                new ClockFaceRequest(clockType1, clockType, i1, i2, clockFaceVersion);

        // For configs with battery support, the battery state and change flags are refreshed and
        // attached to the request.
        if (clockFaceConfig != null && clockFaceConfig.hasBattery(getClockFaceCategory())) {
            ensureBatteryInfo();
            clockFaceRequest.updateRequestData(this.batteryRequestData);
        }
        Bundle bundle2 = requestBundle;
        String encodeData = clockFaceRequest.getEncodedData();
        // The encoded request is stored under "clock_face_request" in the same reused bundle,
        // which is also the return value.
        bundle2.putString("clock_face_request", encodeData);

        Bundle bundle3 = this.requestBundle;
        return bundle3;
    }

    public final void requestClockFaceInfo() {
        try {
            MusicTaskRunnable musicTaskRunnable = new MusicTaskRunnable(3, this);
            // Posting defers the request to the view's message queue, so it runs after the current
            // call returns.
            post(musicTaskRunnable);
            return;
        } catch (Exception e) {
            String tag = this.tag;
            String str = "requestClockFaceInfo exception = ";

            String combinedString = CommonUtils.concatException(str, e);


            ClockLog.i(tag, combinedString, LogLevel.IMPORTANT);

        }
    }

    public final void updateBatteryActions() {
        // Returns without change until some battery status has been received.
        if (batteryActions == null || batteryInfo == null) {
            return;
        }

        for (BatteryAction batteryAction : (ArrayList<BatteryAction>) batteryActions) {
            // With a fixed level set, the shared batteryInfo object is overwritten in place. Later
            // reads, including ensureBatteryInfo's cached value, then see status -1, plug type -1,
            // present, the fixed level and no charging time.
            if (fixedBatteryLevel != -1 && batteryInfo != null) {
                batteryInfo.status = -1;
                batteryInfo.plugType = -1;
                batteryInfo.present = true;
                batteryInfo.level = fixedBatteryLevel;
                batteryInfo.chargingTime = -1L;
                batteryInfo.chargingType = 0;
            }
            // Each battery action gets the five values and then applies them.
            batteryAction.setCurrentBatteryInfo(batteryInfo.status, batteryInfo.plugType, batteryInfo.level,
                    batteryInfo.chargingTime, batteryInfo.chargingType);
            batteryAction.apply(null);
        }
    }

    public final void updateBatteryInfo(BatteryStatus newBatteryInfo) {
        batteryInfo = newBatteryInfo;
        if (batteryRequestData == null) {
            batteryRequestData = new BatteryRequestData();
        }
        // The previous values are read from batteryRequestData and compared with the new status to
        // set one changed flag per field. The new values are then stored. For example, a stored
        // level of 50 and a new level of 49 sets only levelChanged, if the other fields match.
        int currentStatus = batteryRequestData.getCurrentStatus();
        int currentPlugType = batteryRequestData.getCurrentPlugType();
        int currentLevel = batteryRequestData.getCurrentLevel();
        long currentChargingTime = batteryRequestData.getCurrentChargingTime();

        int currentChargingType = batteryRequestData.getCurrentChargingType();
        boolean statusChanged = currentStatus != batteryInfo.status;
        boolean plugTypeChanged = currentPlugType != batteryInfo.plugType;
        boolean levelChanged = currentLevel != batteryInfo.level;
        boolean chargingTimeChanged = currentChargingTime != batteryInfo.chargingTime;
        boolean chargingTypeChanged = currentChargingType != batteryInfo.chargingType;

        batteryRequestData.setStatusChanged(statusChanged);
        batteryRequestData.setPlugTypeChanged(plugTypeChanged);
        batteryRequestData.setLevelChanged(levelChanged);
        batteryRequestData.setCurrentChargingTimeChanged(chargingTimeChanged);
        batteryRequestData.setChargingTypeChanged(chargingTypeChanged);

        batteryRequestData.setCurrentStatus(batteryInfo.status);
        batteryRequestData.setCurrentPlugType(batteryInfo.plugType);
        batteryRequestData.setCurrentLevel(batteryInfo.level);
        batteryRequestData.setCurrentChargingTime(batteryInfo.chargingTime);
        batteryRequestData.setCurrentChargingType(batteryInfo.chargingType);
    }

    public final void ensureBatteryInfo() {
        // The manager is polled only when nothing is cached, so batteryManager must already be set
        // by then. The request data is refreshed on every call.
        if (this.batteryInfo == null) {
            batteryManager.refresh();
            batteryInfo = batteryManager.getStatus();
        }
        updateBatteryInfo(this.batteryInfo);
    }

    public final Drawable getLinearGradientDrawable(View view, Drawable drawable, PaletteItem paletteItem, float f) {
        int px;
        int py;
        LinearGradient linearGradient;
        // A null drawable is logged and null is returned.
        if (drawable == null) {
            ClockLog.i(tag, "getLinearGradientDrawable : target drawable is null", LogLevel.IMPORTANT);
            return null;
        }
        int displayWidth = drawable.getIntrinsicWidth();
        int displayHeight = drawable.getIntrinsicHeight();

        // The gradient size comes from the drawable's intrinsic size. If that is not positive, the
        // view's measured size is used, and with neither the drawable is returned unchanged. For
        // example, intrinsic -1x-1 with a view measured at 300x120 gives a gradient 300 wide.
        if (displayWidth > 0 && displayHeight > 0) {
            px = displayWidth;
            py = displayHeight;
        } else {
            px = view.getMeasuredWidth();
            py = view.getMeasuredHeight();

            if (px <= 0 || py <= 0) {
                return drawable;
            }
        }
        // With high text contrast on, the caller's palette item is replaced by the default item
        // for this view's palette code.
        if (ClockPackUtils.isHighTextContrastEnabled(getContext())) {
            paletteItem = PaletteControllerImpl.getInstance(getContext()).getDefaultPaletteItem(getPaletteCode());
        }
        int[] nColors = paletteItem.getColors();
        float[] nPositions = paletteItem.getPositions();
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;

        // The gradient runs horizontally from x 0 to the chosen width at y 0 and clamps beyond its
        // ends.
        LinearGradient gradient = new LinearGradient((float) 0, (float) 0, (float) px, (float) 0, nColors, nPositions, tileMode);
        linearGradient = gradient;
        BitmapDrawable linearGlowDrawable = f_2.getLinearGradientDrawable(getContext(), drawable, px, py, f, linearGradient);
        // Falls back to the original drawable when no gradient drawable is produced.
        return linearGlowDrawable == null ? drawable : linearGlowDrawable;
    }
}
