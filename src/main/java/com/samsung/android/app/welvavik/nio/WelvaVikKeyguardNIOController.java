/*
 * Drives a keyguard row of notification icons held in a NotificationIconsOnlyContainer. It decides
 * when the row is shown, where it sits and how opaque it is, and hands the row's clicks and
 * touches to the plugin notification callback. setContainer stores the container and, for
 * containers of NIO type 2, wires the callback, observes clock position changes and lays the row
 * out; start then hides the row, attaches touch and click handlers and begins listening.
 * Visibility is recomputed from shared state (dozing, dark amount, notification type, lock
 * setting) whenever one of those changes. X comes from the clock position manager, Y from iconY,
 * which updateNIOPositionData must set before updateNotificationIconsOnlyPosition reads it, and
 * alpha follows QS expansion, cancelling a running show animation when needed.
 */
package com.samsung.android.app.welvavik.nio;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.view.WindowInsets;


import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginNotificationController;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.KeyguardClockPositionItem;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.common.DeviceUtils;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.ViewLifecycleOwner;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.notification.NotificationWidget;
import com.samsung.android.uniform.widget.notification.NotificationIconsOnlyContainer;

import calvilix.ClockColorUtils;



import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;



/**
 * Receives lock-star notification type changes through PluginLockStarStateCallback; the inherited
 * setNotiCountText is overridden with an empty body, so count updates do nothing here.
 */
public final class WelvaVikKeyguardNIOController extends NotificationWidget implements PluginLockStarStateCallback {
    public static final Companion Companion = new Companion();
    public static final String TAG = "WelvaVikKeyguardNIOController";
    /**
     * Length in milliseconds of the fade started by playShowingAnimation.
     */
    private final static long ALPHA_ANIMATION_DURATION = 200L;
    /**
     * The row can only be judged visible from notification type when currentNotificationType is
     * greater than this value.
     */
    private final static int NOTI_TYPE_DETAIL = 0;
    private final Context context;
    /**
     * Null until setContainer runs, which is why every method that touches the row checks it for
     * null first.
     */
    public NotificationIconsOnlyContainer container;
    /**
     * At 1.0 the row is forced GONE; any value above 0.0 and below 1.0 lets
     * updateIconContainerVisibility start the show animation.
     */
    private float darkAmount;
    private final View.OnClickListener clickListener;
    private final KeyguardClockPositionManager clockPositionManager;
    private final DisplayValues displayValues;
    /**
     * Alpha derived from QS expansion, kept between 0.0 and 1.0 by calculateAlphaByQsExpansion;
     * starts at 1.0.
     */
    private float alphaByQsExpansion;
    private final KeyguardSidePadding welvaVikSidePadding;
    /**
     * True from the start of playShowingAnimation until its end action runs or
     * updateContainerAlpha cancels it.
     */
    private boolean isAlphaAnimating;
    private boolean isCenterAlignClockType;
    private boolean isDozing;
    /**
     * Kotlin Lazy holding a main-looper Handler, built on first use by getMainHandler.
     */
    private final Lazy mainHandler$delegate;
    private final PluginLockStarManager pluginLockStarManager;
    private final PluginNotificationController.Callback notificationCallback;
    private final Runnable updateUIRunnable;
    /**
     * Scaled touch slop read from ViewConfiguration in start; stays 0 until start runs.
     */
    public int touchSlop;
    /**
     * When false, isIconsOnlyTouchEvent never passes events to the container even if the row is
     * visible.
     */
    private boolean tracking;
    public int initialY;
    /**
     * Top of the icon row in pixels before the ripple height padding is subtracted in
     * updateNotificationIconsOnlyPosition.
     */
    private int iconY;
    /**
     * Set by notificationTypeChanged and read by updateIconContainerVisibility; the constructor
     * starts it at 1.
     */
    private int currentNotificationType;

    public final Context getContext() {
        return this.context;
    }

    public final PluginNotificationController.Callback getNotificationCallback() {
        return this.notificationCallback;
    }

    public final DisplayValues getDisplayValues() {
        return this.displayValues;
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * Each dark amount change re-runs the visibility rules, so a fully dark keyguard hides the row
     * at once.
     */
    public final void setDarkAmount(float darkAmount) {
        this.darkAmount = darkAmount;
        updateIconContainerVisibility();
    }

    public final boolean getTracking() {
        return this.tracking;
    }

    public final void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public final int getIconY() {
        return this.iconY;
    }

    public final void setIconY(int iconY) {
        this.iconY = iconY;
    }

    /**
     * Returns the container as a plain View, or null before setContainer has supplied one.
     */
    public final View getIconContainer() {
        NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
        if (notificationIconsOnlyContainer != null) {
            return notificationIconsOnlyContainer;
        }
        return null;
    }

    /**
     * Target of clickListener: a tap anywhere on the row is reported to the notification callback,
     * which decides what to open.
     */
    public static final void onIconContainerClicked(WelvaVikKeyguardNIOController welvaVikKeyguardNIOController, View view) {
        Intrinsics.checkNotNullParameter(welvaVikKeyguardNIOController, "this$0");
        welvaVikKeyguardNIOController.notificationCallback.onClick();
    }

    /**
     * Observer for clockPositionLiveData; any clock position change re-runs the horizontal layout,
     * whatever the new item holds.
     */
    public static final void onClockPositionItemChanged(WelvaVikKeyguardNIOController welvaVikKeyguardNIOController, KeyguardClockPositionItem keyguardClockPositionItem) {
        Intrinsics.checkNotNullParameter(welvaVikKeyguardNIOController, "this$0");
        welvaVikKeyguardNIOController.updateNIOLayoutParams();
    }

    /** A theme or lock-wallpaper setting changed: re-apply the icons' properties. */
    public static final void onSettingChanged(WelvaVikKeyguardNIOController welvaVikKeyguardNIOController, Uri uri) {
        welvaVikKeyguardNIOController.updateView();
    }

    /**
     * Body of updateUIRunnable, run on the main thread after being posted by updateIconColor or
     * onUserUnlocked.
     */
    public static final void onUpdateUiRunnable(WelvaVikKeyguardNIOController welvaVikKeyguardNIOController) {
        Intrinsics.checkNotNullParameter(welvaVikKeyguardNIOController, "this$0");
        welvaVikKeyguardNIOController.updateView();
    }

    /**
     * End action of the show fade; clearing the flag lets updateContainerAlpha apply QS alpha
     * directly again.
     */
    public static final void onShowingAnimationEnd(WelvaVikKeyguardNIOController welvaVikKeyguardNIOController) {
        Intrinsics.checkNotNullParameter(welvaVikKeyguardNIOController, "this$0");
        welvaVikKeyguardNIOController.isAlphaAnimating = false;
    }

    // Fades the container in, but only when it is currently gone.
    private final void playShowingAnimation()
    {
        NotificationIconsOnlyContainer notificationIconsOnlyContainer3 = this.container;
        if (notificationIconsOnlyContainer3 == null) {
            return;
        }
        // A row that is VISIBLE or INVISIBLE is left alone, so repeated visibility updates do not
        // restart the fade.
        if (notificationIconsOnlyContainer3.getVisibility() != View.GONE) {
            return;
        }
        Log.i(WelvaVikKeyguardNIOController.TAG, "playShowingAnimation()");
        NotificationIconsOnlyContainer notificationIconsOnlyContainer4 = this.container;
        // Any running animation on the row is cancelled first so an older animator cannot keep
        // driving alpha.
        if (notificationIconsOnlyContainer4 != null) {
            ViewPropertyAnimator animate = notificationIconsOnlyContainer4.animate();
            if (animate != null) {
                animate.cancel();
            }
        }
        this.isAlphaAnimating = true;
        NotificationIconsOnlyContainer notificationIconsOnlyContainer5 = this.container;
        if (notificationIconsOnlyContainer5 != null) {
            // Alpha is reset to 0 before animating to 1 over ALPHA_ANIMATION_DURATION; the end
            // action clears isAlphaAnimating.
            notificationIconsOnlyContainer5.setAlpha(0.0f);
            notificationIconsOnlyContainer5.animate().alpha(1.0f).setDuration(ALPHA_ANIMATION_DURATION).withEndAction(() -> onShowingAnimationEnd(this));
        }
    }

    public final void setDozing(boolean isDozing) {
        // Dozing forces the row GONE in updateIconContainerVisibility, so the flag must be stored
        // before that call.
        this.isDozing = isDozing;
        updateIconContainerVisibility();
    }

    public final void updateNIOPositionData(boolean isCenterAlignClockType, int defaultIconY) {
        this.isCenterAlignClockType = isCenterAlignClockType;
        // With lock-star enabled and plugin data available, the plugin's top margin replaces the
        // default: for example margin 420 and default 600 give iconY 420, otherwise 600.
        this.iconY = (this.pluginLockStarManager.lockStarEnabled && getNotificationCallback().isPluginLockDataAvailable()) ? getNotificationCallback().getPluginLockDataMarginTop() : defaultIconY;
    }

    /**
     * Only a row that is VISIBLE and fully opaque may intercept, so a row mid-fade or dimmed by QS
     * never steals a gesture.
     */
    public final boolean isIconsOnlyInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        if (isIconContainerVisibility()) {
            NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
            if (notificationIconsOnlyContainer != null ? notificationIconsOnlyContainer.onInterceptTouchEvent(motionEvent) : false) {
                return true;
            }
        }
        return false;
    }

    public final boolean isIconsOnlyTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Besides the visibility test used for interception, touches are only forwarded while
        // tracking is set.
        if (isIconContainerVisibility() && this.tracking) {
            NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
            if (notificationIconsOnlyContainer != null ? notificationIconsOnlyContainer.onTouchEvent(motionEvent) : false) {
                return true;
            }
        }
        return false;
    }

    public final void onFolderStateChanged(boolean folderState) {
        updateIconContainerVisibility();
        updateNIOLayoutParams();
    }

    /**
     * The colour is applied first; the posted runnable then refreshes child properties on the main
     * thread so the icons pick it up.
     */
    public final void updateIconColor(int color) {
        NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
        if (notificationIconsOnlyContainer != null) {
            notificationIconsOnlyContainer.setIconColor(color);
        }
        getMainHandler().post(updateUIRunnable);
    }

    /**
     * Chooses one of eight start-padding dimensions by tablet flag, centre-aligned clock and
     * landscape; only landscape adds the cutout size, e.g. a landscape phone with a non-centred
     * clock, a 48px dimension and an 80x120 cutout gives 48 + 80 = 128.
     */
    public final int getNotificationStartPadding(boolean landscapeType) {
        int cutoutHeight;
        if (FeatureFlags.IS_TABLET) {
            if (this.isCenterAlignClockType) {
                if (landscapeType) {
                    cutoutHeight = getCutoutHeight();
                    return this.mContext.getResources().getDimensionPixelSize(R.dimen.keyguard_indication_dls_default_notification_center_start_land_tablet) + cutoutHeight;
                }
                return this.mContext.getResources().getDimensionPixelSize(R.dimen.keyguard_indication_dls_default_notification_center_start_tablet);
            }
            if (landscapeType) {
                cutoutHeight = getCutoutHeight();
                return this.mContext.getResources().getDimensionPixelSize(R.dimen.keyguard_indication_dls_default_notification_start_land_tablet) + cutoutHeight;
            }
            return this.mContext.getResources().getDimensionPixelSize(R.dimen.keyguard_indication_dls_default_notification_start_tablet);
        } else {
            if (this.isCenterAlignClockType) {
                if (landscapeType) {
                    cutoutHeight = getCutoutHeight();
                    return this.mContext.getResources().getDimensionPixelSize(R.dimen.keyguard_indication_dls_default_notification_center_start_land) + cutoutHeight;
                }
                return this.mContext.getResources().getDimensionPixelSize(R.dimen.keyguard_indication_dls_default_notification_center_start);
            }
            if (landscapeType) {
                cutoutHeight = getCutoutHeight();
                return this.mContext.getResources().getDimensionPixelSize(R.dimen.keyguard_indication_dls_default_notification_start_land) + cutoutHeight;
            }
            return this.mContext.getResources().getDimensionPixelSize(R.dimen.keyguard_indication_dls_default_notification_start);
        }
    }

    // Smaller side of the first display cutout, or 0 when there is none.
    private final int getCutoutHeight() {
        WindowInsets rootWindowInsets;
        DisplayCutout displayCutout;
        NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
        // Each link (container, its root window insets, their cutout) may be null, and any null
        // falls through to 0.
        if (!(notificationIconsOnlyContainer == null || (rootWindowInsets = notificationIconsOnlyContainer.getRootWindowInsets()) == null || (displayCutout = rootWindowInsets.getDisplayCutout()) == null)) {
            List<Rect> boundingRects = displayCutout.getBoundingRects();
            Intrinsics.checkNotNull(boundingRects, "it.boundingRects");
            Iterator<Rect> it = boundingRects.iterator();
            // Only the first bounding rectangle is read; further cutouts are ignored.
            if (it.hasNext()) {
                Rect rect = it.next();
                int height = rect.height();
                int width = rect.width();
                // Returns the smaller side of the rectangle, so an 80x30 cutout gives 30 whatever
                // its orientation.
                return height > width ? width : height;
            }
        }
        return 0;
    }

    /**
     * Must run after setContainer: it reads the container to install handlers, and starts the row
     * GONE so the first visibility update can run the show animation.
     */
    public final void start() {
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
        if (notificationIconsOnlyContainer != null) {
            notificationIconsOnlyContainer.setOnTouchHandler(new NioControllerHolder(this));
            notificationIconsOnlyContainer.setVisibility(View.GONE);
            notificationIconsOnlyContainer.setOnClickListener(this.clickListener);
            notificationIconsOnlyContainer.setClickable(true);
            notificationIconsOnlyContainer.loadDimensions();
            notificationIconsOnlyContainer.refreshChildProperties();
        }
        startListeningNotification();
        // Called after listening starts, so the callback is told about the container only once
        // notifications are being tracked.
        this.notificationCallback.setNotificationIconsOnlyContainer();
    }

    public final void stop() {
        stopListeningNotification();
    }

    public final void onUserUnlocked() {
        Log.d(TAG, "onUserUnlocked");
        // Unlocking refreshes child properties on the main thread, because the call may arrive on
        // another thread.
        getMainHandler().post(this.updateUIRunnable);
    }

    @Override
    public void notificationTypeChanged(int currentNotificationType) {
        this.currentNotificationType = currentNotificationType;
        updateIconContainerVisibility();
    }

    /**
     * Reloads dimensions before refreshing children so the refresh uses the current dimension
     * values.
     */
    public final void initView() {
        NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
        if (notificationIconsOnlyContainer != null) {
            notificationIconsOnlyContainer.loadDimensions();
            notificationIconsOnlyContainer.refreshChildProperties();
        }
    }

    /**
     * Centred clocks centre the row on the full screen width; otherwise LTR puts it at the clock
     * side padding less the ripple padding and RTL mirrors it against the right edge. With full
     * width 1080, row width 300, side padding 60 and ripple 10: centre 390, LTR 50, RTL 720.
     */
    private final int getDefaultPositionX() {
        View view = this.container;
        if (view != null) {
            Log.d(TAG, "getDefaultPositionX");
            int fullScreenSizeWidth = this.isCenterAlignClockType ? (this.welvaVikSidePadding.getFullScreenSizeWidth() - view.getWidth()) / 2 : this.welvaVikSidePadding.getClockSidePadding() - getRipplePadding();
            if (DeviceUtils.isLayoutRtl(this.context) && !this.isCenterAlignClockType) {
                NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
                fullScreenSizeWidth = (this.welvaVikSidePadding.getFullScreenSizeWidth() - (notificationIconsOnlyContainer != null ? notificationIconsOnlyContainer.getWidth() : 0)) - this.welvaVikSidePadding.getClockSidePadding();
            }
            return fullScreenSizeWidth;
        }
        return 0;
    }

    /**
     * A non-centered container at or left of half the display width counts as START.
     */
    public final int getDefaultGravity() {
        if (this.isCenterAlignClockType) {
            return Gravity.CENTER;
        }
        View view = this.container;
        if (view != null) {
            // Half the width uses integer division: with width 1080 the split is 540, so X 540
            // gives START and 541 gives END.
            return view.getX() <= ((float) (this.displayValues.getScreenSize().getWidth() / 2)) ? Gravity.START : Gravity.END;
        }
        return Gravity.START;
    }

    private final void updateView() {
        NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
        if (notificationIconsOnlyContainer != null) {
            notificationIconsOnlyContainer.refreshChildProperties();
        }
    }

    /**
     * Computes the row's X and hands it to the clock position manager with a DefaultGravityGetter,
     * the ripple and side paddings and a gravity. With plugin data the X and gravity come from the
     * plugin, using the same formulas as getLockStarNIOX; without it the gravity is 0 and the X is
     * getDefaultPositionX.
     */
    public final void updateNIOLayoutParams() {
        NotificationIconsOnlyContainer container = this.container;
        if (container != null) {
            int positionX;
            if (this.notificationCallback.isPluginLockDataAvailable()) {
                KeyguardClockPositionManager keyguardClockPositionManager = this.clockPositionManager;
                int defaultGravity = getDefaultGravity();
                int defaultPositionX = getDefaultPositionX();
                int ripplePadding = getRipplePadding();
                int clockSidePadding = this.welvaVikSidePadding.getClockSidePadding();
                int pluginLockDataGravity = getNotificationCallback().getPluginLockDataGravity();
                // With screen width 1080 and row width 300, CENTER gives 390; an unknown gravity
                // leaves X at 0.
                switch (getNotificationCallback().getPluginLockDataGravity()) {
                    case Gravity.CENTER:
                        positionX = (this.displayValues.getScreenSize().getWidth() - container.getWidth()) / 2;
                        break;
                    case Gravity.START:
                        positionX = getNotificationCallback().getPluginLockDataPaddingStart() - getRipplePadding();
                        break;
                    case Gravity.END:
                        positionX = (this.displayValues.getScreenSize().getWidth() - ((container.getWidth() + getNotificationCallback().getPluginLockDataPaddingEnd()) - getRipplePadding()));
                        break;
                    default:
                        positionX = 0;
                        break;
                }
                keyguardClockPositionManager.updateLayoutX(container, new DefaultGravityGetter(0, this), ripplePadding, clockSidePadding, pluginLockDataGravity, () -> positionX);
                return;
            }
            KeyguardClockPositionManager keyguardClockPositionManager2 = this.clockPositionManager;
            int defaultGravity2 = getDefaultGravity();
            int defaultPositionX2 = getDefaultPositionX();
            int ripplePadding2 = getRipplePadding();
            int clockSidePadding2 = this.welvaVikSidePadding.getClockSidePadding();
            Uri[] uriArr = KeyguardClockPositionManager.clockPositionUris;
            // Gravity 0 tells updateLayoutX that no plugin gravity applies on this path.
            keyguardClockPositionManager2.updateLayoutX(container, new DefaultGravityGetter(0, this), ripplePadding2, clockSidePadding2, 0, () -> defaultPositionX2);
        }
    }

    public final void updateIconContainerVisibility() {
        NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
        if (notificationIconsOnlyContainer != null) {
            // The type check needs icons not hidden by ClockColorUtils and a type above
            // NOTI_TYPE_DETAIL; a container whose NIO type is not 2 counts as visible regardless.
            boolean visible = (!ClockColorUtils.shouldHideIcons(this.context) && this.currentNotificationType > NOTI_TYPE_DETAIL)
                    || notificationIconsOnlyContainer.getNIOType() != 2;
            // Dozing or full darkness always hides the row, ahead of the visible flag.
            if (this.isDozing || this.darkAmount == 1.0f) {
                notificationIconsOnlyContainer.setVisibility(View.GONE);
            } else {
                // While the callback reports a transform animation, visibility and alpha are left
                // untouched so the animation is not disturbed.
                if (!this.notificationCallback.isTransformAnimating()) {
                    // The show animation is only requested while partly dark, since full darkness
                    // was handled above; playShowingAnimation itself does nothing unless the row
                    // is GONE.
                    if (visible && this.darkAmount > 0.0f) {
                        playShowingAnimation();
                    }
                    if (visible) {
                        notificationIconsOnlyContainer.setAlpha(1.0f);
                    }
                    notificationIconsOnlyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
            // Checked last so a disabled lock setting overrides every earlier decision and always
            // leaves the row GONE.
            if (!DeviceUtils.isLockSettingEnabled(this.mContext)) {
                notificationIconsOnlyContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Horizontal space around the icons reserved for the touch ripple, subtracted so the icons
     * rather than the ripple line up.
     */
    private final int getRipplePadding() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.keyguard_notification_icon_only_ripple_width_padding);
    }

    /**
     * Y is iconY minus the ripple height padding, e.g. iconY 500 with padding 12 gives 488. X is
     * laid out first so the returned point uses the current X; with no container the result is (0,
     * 0).
     */
    public final Point updateNotificationIconsOnlyPosition() {
        Point point;
        NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
        if (notificationIconsOnlyContainer != null) {
            int dimensionPixelSize = this.iconY - this.mContext.getResources().getDimensionPixelSize(R.dimen.keyguard_notification_icon_only_ripple_height_padding);
            updateNIOLayoutParams();
            float f = dimensionPixelSize;
            // setY is skipped when Y is already correct, avoiding a redundant position change.
            if (notificationIconsOnlyContainer.getY() != f) {
                notificationIconsOnlyContainer.setY(f);
            }
            point = new Point((int) notificationIconsOnlyContainer.getX(), dimensionPixelSize);
        } else {
            point = new Point(0, 0);
        }
        return point;
    }

    /**
     * Both checks must pass: VISIBLE alone is not enough while a fade or QS expansion has lowered
     * alpha below 1.0.
     */
    private final boolean isIconContainerVisibility() {
        NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
        return notificationIconsOnlyContainer != null && notificationIconsOnlyContainer.getVisibility() == View.VISIBLE && notificationIconsOnlyContainer.getAlpha() == 1.0f;
    }

    private final Handler getMainHandler() {
        return (Handler) this.mainHandler$delegate.getValue();
    }

    private final void updateContainerAlpha() {
        if (this.isAlphaAnimating) {
            // A running show animation is left alone unless QS expansion changes the alpha.
            if (this.alphaByQsExpansion == 1.0f) {
                return;
            }
            // A QS-driven alpha below 1 cancels the running fade, otherwise the animator would
            // keep pushing alpha back toward 1.
            Log.i(TAG, "updateContainerAlpha() - canceled : " + this.alphaByQsExpansion);
            NotificationIconsOnlyContainer notificationIconsOnlyContainer = this.container;
            if (notificationIconsOnlyContainer != null) {
                ViewPropertyAnimator animate = notificationIconsOnlyContainer.animate();
                if (animate != null) {
                    animate.cancel();
                }
            }
            this.isAlphaAnimating = false;
        }
        // Reached when no fade was running or it was just cancelled, so QS alpha becomes the row's
        // alpha.
        NotificationIconsOnlyContainer notificationIconsOnlyContainer2 = this.container;
        if (notificationIconsOnlyContainer2 != null) {
            notificationIconsOnlyContainer2.setAlpha(this.alphaByQsExpansion);
        }
    }

    // Fades the icons out over the first 30% of the QS expansion distance.
    public final void calculateAlphaByQsExpansion(float posY, boolean isQsExpanding, int openedPosY, int closedPosY) {
        float alpha;
        if (isQsExpanding) {
            // Progress runs from 0 at the closed position to 1 at the opened one, e.g. closed 0,
            // opened 1000, posY 150 gives 0.15 and alpha 1 - 0.15/0.3 = 0.5; posY 300 or more
            // gives alpha 0.
            float progressByDistance = (posY - closedPosY) / (openedPosY - closedPosY);
            // Written as a negated comparison so a NaN progress (opened equal to closed with posY
            // there) is also pinned to 1 and yields alpha 0.
            if (!(1.0f > progressByDistance)) {
                progressByDistance = 1.0f;
            }
            alpha = progressByDistance == 1.0f ? 0.0f : 1.0f - (progressByDistance > 0.3f ? 1.0f : progressByDistance / 0.3f);
        } else {
            alpha = 1.0f;
        }
        // Negative progress, from posY above the closed position, would give alpha above 1; these
        // two steps clamp it into 0..1.
        alpha = 1.0f > alpha ? alpha : 1.0f;
        this.alphaByQsExpansion = 0.0f < alpha ? alpha : 0.0f;
        updateContainerAlpha();
    }

    @Override
    public void setContainer(NotificationIconsOnlyContainer notificationIconsOnlyContainer) {
        super.setContainer(notificationIconsOnlyContainer);
        this.container = notificationIconsOnlyContainer;
        if (notificationIconsOnlyContainer != null && notificationIconsOnlyContainer.getNIOType() == 2) {
            notificationIconsOnlyContainer.setNotificationCallback(this.notificationCallback);
            notificationIconsOnlyContainer.setPluginLockManager(this.pluginLockStarManager);
            initView();
            this.clockPositionManager.clockPositionLiveData.observe(new ViewLifecycleOwner(notificationIconsOnlyContainer), item -> onClockPositionItemChanged(this, (KeyguardClockPositionItem) item));
            if (this.clockPositionManager.isWideLayout()) {
                notificationIconsOnlyContainer.setOnOrientationChanged((kotlin.jvm.functions.Function1) new WelvaVikNioLambda(0, this));
            }
            if (notificationIconsOnlyContainer.isAttachedToWindow()) {
                updateNIOLayoutParams();
            } else {
                notificationIconsOnlyContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        // The listener removes itself so the deferred layout runs once, not on
                        // every reattach.
                        view.removeOnAttachStateChangeListener(this);
                        updateNIOLayoutParams();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                    }
                });
            }
        }
    }

    @Override
    public void setNotiCountText(int count) {
    }

    public WelvaVikKeyguardNIOController(Context context,
            KeyguardSidePadding welvaVikSidePadding,
            PluginNotificationController.Callback notificationCallback,
            KeyguardClockPositionManager clockPositionManager,
            PluginLockStarManager pluginLockStarManager,
            DisplayValues displayValues) {
        // Super receives the context before the Kotlin null checks, so a null context reaches
        // NotificationWidget unchecked.
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(welvaVikSidePadding, "welvaVikSidePadding");
        Intrinsics.checkNotNullParameter(notificationCallback, "notificationCallback");
        Intrinsics.checkNotNullParameter(clockPositionManager, "clockPositionManager");
        Intrinsics.checkNotNullParameter(pluginLockStarManager, "pluginLockStarManager");
        Intrinsics.checkNotNullParameter(displayValues, "displayValues");
        this.context = context;
        this.welvaVikSidePadding = welvaVikSidePadding;
        this.notificationCallback = notificationCallback;
        this.clockPositionManager = clockPositionManager;
        this.pluginLockStarManager = pluginLockStarManager;
        this.displayValues = displayValues;
        this.clickListener = view -> onIconContainerClicked(this, view);
        // The main-thread handler is built lazily, on the first post.
        this.mainHandler$delegate = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));
        this.updateUIRunnable = () -> onUpdateUiRunnable(this);
        // Full opacity and type 1 let a new row show before any QS or notification type update
        // arrives.
        this.alphaByQsExpansion = 1.0f;
        this.currentNotificationType = 1;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * The icons' X when the lock-star plug-in places them: at its start padding, at its end
     * padding or centred, less the ripple padding so the icons and not their ripple line up. With
     * screen width 1080, view width 300, end padding 40 and ripple 10, END gives 750.
     */
    public final int getLockStarNIOX(View view) {
        // Same dimension as getRipplePadding, read here from the context directly.
        int ripplePadding = this.context.getResources().getDimensionPixelSize(R.dimen.keyguard_notification_icon_only_ripple_width_padding);
        int screenWidth = this.displayValues.getScreenSize().getWidth();
        switch (this.notificationCallback.getPluginLockDataGravity()) {
            case Gravity.START:
                return this.notificationCallback.getPluginLockDataPaddingStart() - ripplePadding;
            case Gravity.END:
                return screenWidth - (view.getWidth() + this.notificationCallback.getPluginLockDataPaddingEnd() - ripplePadding);
            case Gravity.CENTER:
                return (screenWidth - view.getWidth()) / 2;
            default:
                return 0;
        }
    }

    /** After the clock's transition the icon row shows again as the current state wants. */
    public final void onClockTransitionEnded() {
        updateIconContainerVisibility();
    }
}
