/*
 * Drives the notification-icons-only strip on the lock screen and always-on display: it decides
 * when the icon container and its root layout are shown, where they sit, how transparent they are
 * and what a tap does. setContainer wires a container of one nioType into wallpaper, settings and
 * clock-position callbacks, and re-lays it out when the clock position changes or the view
 * attaches. start adds touch and click handling and follows the clock date colour; stop ends
 * notification listening, the colour observer and the callback registrations. Dozing,
 * clock-transition, fold and notification-type changes all funnel into
 * updateIconContainerVisibility. updateNIOPositionData stores the y and x offset that
 * updateNotificationIconsOnlyPosition and updateNIOLayoutParams later apply.
 */
package com.samsung.android.app.welvavik.nio

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.welvavik.keyguard.ResourceLoader
import app.util.ClockLog
import app.util.ClockPackUtils
import app.util.LogLevel
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper
import com.samsung.android.app.clockpack.R
import com.samsung.android.app.welvavik.KeyguardClockPositionItem
import com.samsung.android.app.welvavik.KeyguardSidePadding
import com.samsung.android.app.welvavik.common.DisplayValues
import com.samsung.android.app.welvavik.common.PageLocations
import com.samsung.android.app.welvavik.common.ViewLifecycleOwner
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider
import com.samsung.android.uniform.feature.FeatureFlags
import com.samsung.android.uniform.widget.notification.NotificationIconsOnlyContainer
import com.samsung.android.uniform.widget.notification.NotificationWidget
import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback
import com.android.systemui.plugins.keyguardstatusview.PluginNotificationController
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback
import aod.AodHelper
import java.util.concurrent.TimeUnit
import rx.ops.EmptyObservable
import rx.ops.MappedObservable
import scheduling.Schedulers
import observers.ScheduledTask
import wallpaper.WallpaperUtils
import app.systemapi.PowerManagerHelper

class WelvaVikKeyguardNIOController(
    val context: Context,
    private val welvaVikSidePadding: KeyguardSidePadding,
    val notificationCallback: PluginNotificationController.Callback,
    private val clockPositionManager: KeyguardClockPositionManager,
    private val pluginLockStarManager: PluginLockStarManager,
    val displayValues: DisplayValues,
    val settingsHelper: SettingsHelper,
    val welvaVikClockProvider: WelvaVikClockProvider,
    private val pluginSystemUIWallpaperUtils: PluginSystemUIWallpaperUtils
) : NotificationWidget(context), PluginLockStarStateCallback {

    companion object {
        const val TAG = "WelvaVikKeyguardNIOController"
        /**
         * Wait, in milliseconds, between waking the screen on a tap and expanding the notification
         * panel in clickListener.
         */
        private const val DELAY_EXPAND_TO_NOTIFICATION = 300L
        private const val ALPHA_ANIMATION_DURATION = 200L
        /**
         * Settings whose changes trigger themeStateObserver; they are registered in setContainer
         * only for a container of the accepted nioType.
         */
        private val SETTINGS_URI_LIST_FOR_CHANGE = arrayOf(
                Settings.System.getUriFor("current_sec_active_themepackage"),
                Settings.System.getUriFor("lockscreen_wallpaper_transparent")
        )
        private const val NOTI_TYPE_DETAIL = 0x0
        private const val NOTI_TYPE_ICON = 0x1
    }

    /**
     * Only a type above NOTI_TYPE_DETAIL lets the strip show while not dozing, so visibility is
     * recomputed as soon as the type changes.
     */
    override fun notificationTypeChanged(type: Int) {
        currentNotificationType = type
        updateIconContainerVisibility()
    }

    /**
     * Created on first use; posting to it moves child refreshes onto the main thread, whichever
     * thread asked for them.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    @JvmField
    var container: NotificationIconsOnlyContainer? = null
    /**
     * Starts as icon mode and is read again from settings in setContainer, so the stored value
     * follows settings once a container is set.
     */
    private var currentNotificationType = NOTI_TYPE_ICON
    private var darkAmount = 0f
    @JvmField
    var initialY = 0
    private var iconY = 0
    private var iconDiffX = 0
    private var isDozing = false
    private var isClockTransition = false
    private var isAODThemeClock = false
    @JvmField
    var touchSlop = 0
    var tracking = false
    private var isCenterAlignClockType = false
    private var rootNotiContainer: LinearLayout? = null
    private var alphaByQsExpansion = 1f

    /**
     * Returns the shorter side of the first cutout rectangle, so an 80 by 40 cutout gives 40
     * whichever way it lies. It returns 0 with no container, no insets or no cutout, and is used
     * only as extra landscape start padding.
     */
    private fun getCutoutHeight(): Int {
        container?.rootWindowInsets?.displayCutout?.let {
            val cutoutRectList = it.boundingRects
            if (cutoutRectList.isNotEmpty()) {
                val rect = cutoutRectList.first()
                val height = rect.height()
                val width = rect.width()
                return if (height > width) {
                    width
                } else {
                    height
                }
            }
        }
        return 0
    }

    /**
     * Only the overload that carries colours reacts, telling the container to refresh its
     * wallpaper state; the position-only overload does nothing.
     */
    private val systemUIWidgetCallback = object : PluginSystemUIWidgetCallback {
        override fun updateStyle(position: Int, colors: Any) {
            container?.updateWallpaperState()
        }

        override fun updateStyle(position: Int) {
        }
    }

    /**
     * Turns the plugin lock data gravity into an x for view: one value starts from the start
     * padding, another measures back from the right edge using the end padding, both corrected by
     * the ripple padding; 17 centres, so a 200 px view on a 1080 px screen gets (1080 - 200) / 2 =
     * 440. Any other gravity gives 0.
     */
    fun getLockStarNIOX(view: View) : Int {
        return when (notificationCallback.pluginLockDataGravity) {
            8388611 -> notificationCallback.pluginLockDataPaddingStart - getRipplePadding()
            8388613 -> displayValues.screenSize.width - (view.width + notificationCallback.pluginLockDataPaddingEnd - getRipplePadding())
            17 -> (displayValues.screenSize.width - view.width).div(2)
            else -> 0
        }
    }

    private fun getRipplePadding() : Int {
        return context.resources.getDimensionPixelSize(R.dimen.keyguard_notification_icon_only_ripple_width_padding)
    }

    /**
     * Attached to the clock date colour LiveData in start, so the icons always take the same
     * colour as the date.
     */
    private val clockColorObserver = Observer<Int> { dateColor ->
        Log.i(TAG, "clock dateColor changed #${Integer.toHexString(dateColor)}")
        updateIconColor(dateColor)
    }

    /**
     * Wakes the screen with the double-tap wake reason, then expands the notification panel after
     * DELAY_EXPAND_TO_NOTIFICATION, with the delayed result delivered on the main thread.
     */
    val clickListener = View.OnClickListener {

        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).also {
            ClockPackUtils.wakeUpScreen(it, PowerManagerHelper.getInstance().wakeReasonDoubleTap, "aod NIO Clicked")
        }

        // Expand to the notification panel after a short delay, delivered on the main thread
        val delayed = EmptyObservable.INSTANCE.delay(DELAY_EXPAND_TO_NOTIFICATION, TimeUnit.MILLISECONDS)
        MappedObservable(delayed, Schedulers.mainThread(), 0).subscribe(ScheduledTask {
            notificationCallback?.expandToNotifications()
        })
    }

    private val updateUIRunnable = Runnable {
        updateView()
    }

    /**
     * CENTER for centre-aligned clocks; otherwise END once the container's x passes half the
     * screen width (x 600 on a 1080 px screen gives END), and START for x up to 540 or when there
     * is no container.
     */
    fun getDefaultGravity() : Int {
        return if (isCenterAlignClockType) {
            Gravity.CENTER
        } else {
            container?.let {
                if (it.x > displayValues.screenSize.width.div(2)) {
                    Gravity.END
                } else {
                    Gravity.START
                }
            } ?: Gravity.START
        }
    }

    val iconContainer: View?
        get() = rootNotiContainer

    /**
     * Picks one of eight start-padding dimensions by tablet, centre alignment and orientation; in
     * landscape the cutout's shorter side is added so the icons clear it.
     */
    fun getNotificationStartPadding(landscape: Boolean): Int {
        val resId = if (FeatureFlags.IS_TABLET) {
            if (isCenterAlignClockType) {
                if (landscape) {
                    R.dimen.keyguard_indication_dls_default_notification_center_start_land_tablet
                } else {
                    R.dimen.keyguard_indication_dls_default_notification_center_start_tablet
                }
            } else if (landscape) {
                R.dimen.keyguard_indication_dls_default_notification_start_land_tablet
            } else {
                R.dimen.keyguard_indication_dls_default_notification_start_tablet
            }
        } else if (isCenterAlignClockType) {
            if (landscape) {
                R.dimen.keyguard_indication_dls_default_notification_center_start_land
            } else {
                R.dimen.keyguard_indication_dls_default_notification_center_start
            }
        } else if (landscape) {
            R.dimen.keyguard_indication_dls_default_notification_start_land
        } else {
            R.dimen.keyguard_indication_dls_default_notification_start
        }
        return mContext.resources.getDimensionPixelSize(resId) + if (landscape) getCutoutHeight() else 0
    }

    /**
     * Dimensions are reloaded before the children are refreshed, so the children are laid out with
     * current sizes.
     */
    fun initView() {
        container?.let {
            it.loadDimensions()
            it.refreshChildProperties()
        }
    }

    /**
     * Touch is intercepted only while the container is fully shown, meaning VISIBLE with alpha
     * exactly 1, so a strip partly faded by QS expansion lets events pass.
     */
    fun isIconsOnlyInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (isIconContainerVisibility().not()) {
            false
        } else {
            container?.onInterceptTouchEvent(event) ?: false
        }
    }

    /**
     * Same visibility test as interception, but tracking must also be true, so events reach the
     * container only during a tracked gesture.
     */
    fun isIconsOnlyTouchEvent(event: MotionEvent): Boolean {
        return if (isIconContainerVisibility().not() || tracking.not()) {
            false
        } else {
            container?.onTouchEvent(event) ?: false
        }
    }

    /**
     * Clearing the transition flag and re-evaluating lets the strip reappear once the clock
     * transition is over.
     */
    fun onClockTransitionEnded() {
        updateClockTransitionState(false)
        updateIconContainerVisibility()
    }

    /**
     * While the transition flag is set, updateIconContainerVisibility hides both the container and
     * its root layout.
     */
    fun onClockTransitionStarted() {
        updateClockTransitionState(true)
        updateIconContainerVisibility()
    }

    /**
     * isOpen is not read; a fold change simply recomputes visibility and horizontal placement.
     */
    fun onFolderStateChanged(isOpen: Boolean) {
        updateIconContainerVisibility()
        updateNIOLayoutParams()
    }

    fun onUserUnlocked() {
        Log.d(TAG, "onUserUnlocked")
        mainHandler.post(updateUIRunnable)
    }

    /**
     * Earlier wallpaper and settings callbacks are removed first, so repeated calls never register
     * them twice; a null container, or one whose nioType is not 2, stops after that with nothing
     * registered.
     */
    override fun setContainer(parent: NotificationIconsOnlyContainer?) {
        super.setContainer(parent)
        container = parent

        pluginSystemUIWallpaperUtils.removeCallback(systemUIWidgetCallback)
        settingsHelper.unregisterCallback(themeStateObserver)

        container?.let {
            if (it.nioType != 2) {
                return
            }

            currentNotificationType = if (settingsHelper.isNotificationIconOnlyMode()) NOTI_TYPE_ICON
                    else NOTI_TYPE_DETAIL

            it.setNotificationCallback(notificationCallback)
            it.setPluginLockManager(pluginLockStarManager)

            pluginSystemUIWallpaperUtils.registerCallback(systemUIWidgetCallback, PageLocations.locationOf("top"))
            settingsHelper.registerCallback(themeStateObserver, *SETTINGS_URI_LIST_FOR_CHANGE)

            initView()
            // Re-lays out the root container each time the clock position changes, bound to the
            // container's lifecycle.
            clockPositionManager.clockPositionLiveData.e(ViewLifecycleOwner(it), Observer<KeyguardClockPositionItem> {
                updateNIOLayoutParams()
            })

            if (clockPositionManager.isWideLayout()) {
                // On wide layouts the limits stay the same across rotation: landscape at 1280x800
                // dp and portrait at 800x1280 dp both give maxHeight 800 and maxWidth 1280.
                it.setOnOrientationChanged { isLandscape, newConfig ->
                    container?.also { container ->
                        container.maxHeight = if (isLandscape) newConfig.screenHeightDp else newConfig.screenWidthDp
                        container.maxWidth = if (isLandscape) newConfig.screenWidthDp else newConfig.screenHeightDp
                    }
                }
            }

            // Layout needs the view to be attached; otherwise it is deferred to an attach
            // listener.
            if (it.isAttachedToWindow) {
                updateNIOLayoutParams()
            } else {
                it.addOnAttachStateChangeListener(NioAttachListener(this, it))
            }
        }
    }

    fun setDarkAmount(amount: Float) {
        darkAmount = amount
        updateIconContainerVisibility()
    }

    /**
     * The container is told about dozing too, then visibility is re-evaluated because dozing uses
     * different rules.
     */
    fun setDozing(dozing: Boolean) {
        isDozing = dozing
        container?.setDozing(dozing)
        updateIconContainerVisibility()
    }

    fun setIsAODThemeClock(isAODThemeClock: Boolean) {
        this.isAODThemeClock = isAODThemeClock
    }

    override fun setNotiCountText(count: Int) {
    }

    fun setRootContainer(root: LinearLayout) {
        rootNotiContainer = root
    }

    /**
     * The container starts GONE until updateIconContainerVisibility decides otherwise.
     * setContainer must come first, otherwise only notification listening and the callback setup
     * are done.
     */
    fun start() {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        container?.let {
            it.setOnTouchHandler(NioControllerHolder(this))
            it.visibility = View.GONE
            it.setOnClickListener(clickListener)
            it.isClickable = true
            it.loadDimensions()
            it.refreshChildProperties()
            welvaVikClockProvider.clockDateColorLiveData.e(ViewLifecycleOwner(it), clockColorObserver)
        }
        startListeningNotification()
        notificationCallback.setNotificationIconsOnlyContainer()
    }

    fun stop() {
        stopListeningNotification()
        welvaVikClockProvider.clockDateColorLiveData.h(clockColorObserver)
        pluginSystemUIWallpaperUtils.removeCallback(systemUIWidgetCallback)
        settingsHelper.unregisterCallback(themeStateObserver)
    }

    /**
     * The colour is applied at once, while the child refresh is posted to the main handler.
     */
    fun updateIconColor(iconColor: Int) {
        container?.updateIconColor2(iconColor)
        mainHandler.post(updateUIRunnable)
    }

    /**
     * Dozing: shown only when the AOD theme clock is not in use or AOD themes are off, no
     * transition runs, the container has children and lock screen notifications are on. Awake:
     * shown when notifications are on and the icon type is chosen. A transition in either state
     * also hides the root layout.
     */
    override fun updateIconContainerVisibility() {
        var isVisible = false
        container?.let {
            isVisible = if (isDozing) {
                if ((!isAODThemeClock || !(AodHelper.isAodThemeEnabled()))
                        && !isClockTransition) {
                    it.childCount != 0 && settingsHelper.isLockscreenNotificationsEnabled()
                } else {
                    rootNotiContainer?.visibility = View.GONE
                    false
                }
            } else if (!isClockTransition) {
                settingsHelper.isLockscreenNotificationsEnabled() && currentNotificationType > NOTI_TYPE_DETAIL
            } else {
                rootNotiContainer?.visibility = View.GONE
                false
            }
            if (isVisible) {
                rootNotiContainer?.let {
                    it.visibility = View.VISIBLE
                    it.alpha = 1f
                }
            }
            // During the plugin's transform animation the container's visibility and alpha are
            // left untouched; the cover setting check below still applies.
            if (!notificationCallback.isTransformAnimating) {
                if (isVisible) {
                    it.alpha = 1f
                }
                it.visibility = if (isVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // Forces the container GONE whenever the cover setting is off, overriding every branch
            // above, even during a transform animation.
            if (!ClockPackUtils.isCoverSettingEnabled(mContext)) {
                it.visibility = View.GONE
            }
        }
    }

    private fun isIconContainerVisibility() : Boolean {
        return container?.let { 
            return it.visibility == View.VISIBLE && it.alpha == 1f
        } ?: false
    }

    /**
     * Stores what the layout methods use. iconY takes the plugin lock data top margin only when
     * lock star option mode is on, Notification is not position-synchronized, plugin data exists
     * and the theme is not always-on; otherwise it takes marginTop.
     */
    fun updateNIOPositionData(isCenterAlignClockType: Boolean, iconDiffX: Int, marginTop: Int, isAlwaysOnTheme: Boolean) {
        this.isCenterAlignClockType = isCenterAlignClockType
        this.iconDiffX = iconDiffX
        iconY = if (pluginLockStarManager.isLockStarOptionMode && !pluginLockStarManager.isPositionSynchronized("Notification") && notificationCallback.isPluginLockDataAvailable) {
            if (isAlwaysOnTheme) {
                marginTop
            } else {
                notificationCallback.getPluginLockDataMarginTop()
            }
        } else {
            marginTop
        }
    }

    /**
     * Lays out x first, then moves the root so its top sits the ripple height padding above iconY:
     * iconY 500 with a 20 px padding gives y 480. y is written only when it changes, and with no
     * root container the result is (0, 0).
     */
    fun updateNotificationIconsOnlyPosition(): Point {
        return rootNotiContainer?.let {
            val y = iconY - mContext.resources.getDimensionPixelSize(R.dimen.keyguard_notification_icon_only_ripple_height_padding)
            updateNIOLayoutParams()

            if (it.y != y.toFloat()) {
                it.y = y.toFloat()
            }
            return Point(it.x.toInt(), y)
        } ?: Point(0, 0)
    }

    /**
     * Runs when a setting in SETTINGS_URI_LIST_FOR_CHANGE changes and refreshes the container's
     * open-theme lock wallpaper flag.
     */
    private val themeStateObserver = SettingsHelper.OnChangedCallback { _ ->
        container?.let {
            it.mIsOpenThemeLockWallpaper = WallpaperUtils.isOpenThemeLockWallpaper(it.context)
            ClockLog.i("NotificationIconsOnlyContainer",
                    "updateIsOpenThemeLockWallpaper() : mIsOpenThemeLockWallpaper=${it.mIsOpenThemeLockWallpaper}",
                    LogLevel.IMPORTANT)
        }
    }

    /**
     * With transitions disabled or an AOD theme clock the flag stays false, so a transition never
     * hides the strip in those cases.
     */
    private fun updateClockTransitionState(isTransition: Boolean) {
        if (FeatureFlags.DISABLE_CLOCK_TRANSITION || isAODThemeClock) {
            isClockTransition = false
        } else {
            isClockTransition = isTransition
        }
    }

    private fun updateContainerAlpha() {
        container?.alpha = alphaByQsExpansion
    }

    /**
     * With plugin lock data present, Notification not synchronized and no page showing, x follows
     * the plugin gravity; otherwise it uses NO_GRAVITY and the default gravity getter. Both paths
     * offset by iconDiffX plus the clock side padding and pass the ripple padding.
     */
    internal fun updateNIOLayoutParams() {
        rootNotiContainer?.also {
            if (notificationCallback.isPluginLockDataAvailable && !pluginLockStarManager.isPositionSynchronized(
                    "Notification") && !clockPositionManager.isPageShowing()) {
                clockPositionManager.updateLayoutX(it, DefaultGravityGetter(0, this), getRipplePadding(), iconDiffX + welvaVikSidePadding.getClockSidePadding(),
                        notificationCallback.pluginLockDataGravity, ResourceLoader(this,1, it))
            } else {
                val gravityGetter = DefaultGravityGetter(1, this)
                clockPositionManager.updateLayoutX(it, gravityGetter, getRipplePadding(), iconDiffX + welvaVikSidePadding.getClockSidePadding(),
                        Gravity.NO_GRAVITY, gravityGetter)
            }
        }
    }

    private fun updateView() {
        container?.refreshChildProperties()
    }

    /**
     * The fade ratio is (alpha - toQsStartPos) / (toHomeEndPos - toQsStartPos), capped at 1. A
     * ratio of 1 or anything above 0.3 gives alpha 0; otherwise alpha is 1 - ratio / 0.3. With
     * start 0, end 100 and alpha 10 the ratio is 0.1, giving about 0.67. When isRefactoringQs is
     * false the alpha stays 1.
     */
    fun calculateAlphaByQsExpansion(alpha: Float, isRefactoringQs: Boolean, toHomeEndPos: Int, toQsStartPos: Int) {
        val alphaFadeOutByQsExpansion = if (isRefactoringQs) {
            val alphaForFadeOut =
                    ((alpha - toQsStartPos) / (toHomeEndPos - toQsStartPos)).coerceAtMost(1.0F)
            if (alphaForFadeOut == 1.0f)
                0.0f
            else
                1.0f - if (alphaForFadeOut > 0.3f) 1.0f else alphaForFadeOut / 0.3f
        } else
            1.0f

        // Clamped to 0..1, then applied to the container through updateContainerAlpha.
        alphaByQsExpansion = alphaFadeOutByQsExpansion.coerceAtMost(1.0F).coerceAtLeast(
                0.0F)
        updateContainerAlpha()
    }
}
