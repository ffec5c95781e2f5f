/*
 * A horizontal LinearLayout that hosts complication widgets on the lock screen and sets its own
 * horizontal x position from the clock position manager's state. In init it sets its layout
 * gravity and, through a ViewLifecycleOwner wrapping the view, observes the manager's position and
 * alignment LiveData with ComplicationObserver instances tagged 0 and 1. updatePosition tries
 * three sources in turn: a lock star plugin modifier, then the lock star clock state, then a
 * general calculation from gravity, margin ratio and paddings. Attaching and detaching wire the
 * plugin controller to this view and then undo that wiring. A configuration change recomputes the
 * cached side padding before repositioning, and pen touches wake the device.
 */
package com.samsung.android.app.welvavik.complication

import com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.PowerManager
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import com.samsung.android.app.clockpack.R
import com.samsung.android.app.welvavik.KeyguardSidePadding
import com.samsung.android.app.welvavik.common.ViewLifecycleOwner
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager
import com.samsung.android.uniform.feature.FeatureFlags
import com.samsung.android.uniform.feature.RuneWrapper
import com.samsung.android.uniform.solution.tsp.TouchAction
import app.systemapi.PowerManagerHelper
import kotlin.math.min
import android.os.SystemClock
import app.util.ClockPackUtils
import app.util.ClockLog

class ComplicationHostView(
    context: Context,
    val complicationWidgetPluginController: ComplicationWidgetPluginController,
    @JvmField val positionManager: KeyguardClockPositionManager,
    private val keyguardSidePadding: KeyguardSidePadding,
    private val powerManager: PowerManager,
    private val rectFactory: RectFactory,
    val runeWrapper: RuneWrapper): LinearLayout(context) {

    @Suppress("PrivatePropertyName")
    private val logTag = "ComplicationHostViewContainer"

    /**
     * Cached because it depends on landscape state and layout flags; onConfigurationChanged
     * refreshes it.
     */
    private var clockSidePadding = keyguardSidePadding.getClockSidePadding(isPenInputAvailable())

    init {
        // 0 is LinearLayout.HORIZONTAL.
        orientation = 0
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // When the clock is centered for the current orientation, the controller's clock type
            // is used as the gravity value; otherwise the gravity comes from the position item.
            gravity = if (positionManager.isCentered(SenderUtils.isLandscape(context)))
                positionManager.welvaVikController.getClockType()
            else positionManager.clockPositionItem.gravity
        }
        with(ViewLifecycleOwner(this)) {
            positionManager.clockPositionLiveData.observe(
                this,
                ComplicationObserver(this@ComplicationHostView, 0)
            )
            positionManager.clockAlignedLiveData.observe(
                this,
                ComplicationObserver(this@ComplicationHostView, 1))
        }
    }

    /**
     * Uses the double-tap wake reason unless it is -1, in which case it uses the wake-key reason.
     */
    private fun getWakeUpReason(): Int {
        PowerManagerHelper.getInstance().apply {
            return if (wakeReasonDoubleTap != -1) wakeReasonDoubleTap else wakeReasonWakeKey
        }
    }

    /**
     * True only in landscape and only when either the secondary or the flexible layout flag is on;
     * it selects the landscape clock state fields and the side padding.
     */
    fun isPenInputAvailable(): Boolean {
        return (FeatureFlags.SUPPORT_SECONDARY_LAYOUT || FeatureFlags.SUPPORT_FLEXIBLE_LAYOUT) &&
                SenderUtils.isLandscape(context)
    }

    /**
     * Does nothing until the view has been measured to a positive width. A plugin modifier or a
     * valid lock star position returns early; otherwise the general path sets x.
     */
    fun updatePosition() {
        if (width <= 0) return
        // The lambda reads clockSidePadding when it is invoked, so it picks up the value refreshed
        // on configuration change.
        val sidePadding = { clockSidePadding }
        // This is used only on the general path, and only when side paddings are not applied and
        // no page is showing.
        val sideOffset =
            if (FeatureFlags.FEATURE_COMMON_VISIBLE_HOTSPOT)
                0
            else -positionManager.sidePaddingPx
        val widgetPadding = context.resources.getDimensionPixelSize(R.dimen.widget_cell_side_padding)
        val lockStar = positionManager.lockStarManager
        val pen = isPenInputAvailable()

        if (width > 0) {
            val displayInfo = positionManager.displayValues
            if (lockStar.lockStarEnabled && !positionManager.isPageShowing()) {
                var moved = 0
                // A modifier is looked up only for plugin versions above 1042.
                if (lockStar.mCallback.getSystemUIPluginVersion() > 1042 && lockStar.lockStarEnabled) {
                    // The lock star plugin may position the view itself
                    moved = try {
                        val modifier =
                            lockStar.welvaVikLockManager.getModifier(
                                "UpdateComplicationPosition")
                        if (modifier != null) {
                            // If the modifier is not a Consumer, the cast throws a
                            // ClassCastException, which the Exception branch catches.
                            @Suppress("UNCHECKED_CAST")
                            (modifier as java.util.function.Consumer<Any?>).accept(this)
                            1
                        } else {
                            ClockLog.logDebug(
                                "PluginLockStarManager",
                                "There's no complication modifier.")
                            0
                        }
                    } catch (th: NoSuchMethodError) {
                        ClockLog.logError(
                            "PluginLockStarManager",
                            "applyComplication " + th.message)
                        0
                    } catch (th: Exception) {
                        ClockLog.logError(
                            "PluginLockStarManager",
                            "applyComplication " + th.message)
                        0
                    }
                }
                if (moved != 0) return
                val clockState = lockStar.mClockState
                val gravity = if (pen) clockState.clockGravityLand else clockState.clockGravity
                val width = this.width
                // The end padding field is read as lockClockWidth and used as the right margin in
                // the RIGHT case.
                var lockPositionX = if (pen) clockState.clockStartPaddingLand else clockState.clockStartPadding
                val lockClockWidth = if (pen) clockState.clockEndPaddingLand else clockState.clockEndPadding
                // Example with screen width 1080 and view width 300: RIGHT with end padding 40
                // gives 1080-(300+40)=740, and CENTER_HORIZONTAL gives (1080-300)/2=390. Any -1
                // input or any other gravity gives -1.
                lockPositionX =
                    if (width > 0 && gravity != -1 && lockPositionX != -1 && lockClockWidth != -1) {
                        when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                            Gravity.LEFT -> lockPositionX
                            Gravity.RIGHT -> displayInfo.screenSize.width - (width + lockClockWidth)
                            Gravity.CENTER_HORIZONTAL -> (displayInfo.screenSize.width - width) / 2
                            else -> -1
                        }
                    } else {
                        -1
                    }
                // A result outside 0 until screenWidth is rejected, and the general calculation
                // below runs instead.
                if (lockPositionX >= 0 && lockPositionX < displayInfo.screenWidth) {
                    x = lockPositionX.toFloat()
                    return
                }
            }
            // While a page is showing, START is chosen unless isStartAligned is set. A
            // non-centered clock uses the position item gravity. A centered clock uses START
            // unless isEndAligned is set.
            val clockGravity = when {
                positionManager.isPageShowing() -> {
                    if (!positionManager.isStartAligned) Gravity.START
                    else Gravity.CENTER_HORIZONTAL
                }

                !positionManager.isCentered(pen) -> positionManager.clockPositionItem.gravity
                else -> {
                    if (!positionManager.isEndAligned) Gravity.START
                    else Gravity.CENTER_HORIZONTAL
                }
            }
            val screenWidth = positionManager.displayValues.screenSize.width
            // The margin is the ratio times the screen width, for example 0.05*1080=54. It is 0
            // while a page shows or when the clock is centered.
            val paddingFromStart =
                if (!positionManager.isPageShowing() && !positionManager.isCentered(pen))
                    (positionManager.clockPositionItem.horizontalMarginRatio * screenWidth).toInt()
                else 0
            // Side paddings apply only for non-center gravity, and then only when the
            // visible-hotspot flag is off or the clock is centered.
            val applySidePaddings =
                if (clockGravity != Gravity.CENTER_HORIZONTAL) {
                    if (!FeatureFlags.FEATURE_COMMON_VISIBLE_HOTSPOT || positionManager.isCentered(pen))
                        true else false
                } else {
                    false
                }
            // The margin is raised to at least the side padding, for example 54 with a side
            // padding of 64 becomes 64.
            val x1 =
                if (applySidePaddings)
                paddingFromStart.coerceAtLeast(sidePadding.invoke()) else paddingFromStart
            // Assumes the parent is a ViewGroup; the cast throws when there is none.
            val parentWidth = (parent as ViewGroup).width
            val rtl = ClockPackUtils.isRtlLayout(positionManager.context)
            // With parentWidth 1080, width 300, x1 64 and widgetPadding 16: center gives
            // 390+64=454, start in LTR (or end in RTL) gives min(48, 780)=48, and any other case
            // gives 1080-300-64+16=732, floored at 0.
            val offset = when {
                clockGravity == Gravity.CENTER_HORIZONTAL ->
                    ((parentWidth - width) / 2) + x1

                SenderUtils.isGravityStart(clockGravity) && !rtl ||
                        SenderUtils.isGravityEnd(clockGravity) && rtl ->
                    min(x1 - widgetPadding, parentWidth - width)

                else -> (parentWidth - width - x1 + widgetPadding).coerceAtLeast(0)
            }
            x = offset.toFloat() +
                    if (!positionManager.isPageShowing() && !applySidePaddings) sideOffset
                    else 0
        }
    }

    /**
     * Every event is logged and passed on to super. A wake-up is requested only for events from
     * the device named in the check, with ACTION_DOWN or action 211.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Log.i(logTag, " dispatchTouchEvent  $ev")
        ev?.let {
            if (it.device != null &&  "sec_e-pen" == it.device?.name)
                if (it.action == MotionEvent.ACTION_DOWN || it.action == 211) {
                    val reason = getWakeUpReason()
                    powerManager.wakeUp(SystemClock.uptimeMillis(), reason, "wakeUpByComplicationWidget")
                }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Fills a new Rect through getGlobalVisibleRect when the view is VISIBLE, and returns null
     * when it is INVISIBLE or GONE.
     */
    fun getTouchableRect(): Rect? {
        if (visibility == VISIBLE) {
            return Rect().let {
                getGlobalVisibleRect(it)
                it
            }
        }
        return null
    }

    /**
     * Always reports ACTION_NONE.
     */
    fun getTspEventAction() = TouchAction.ACTION_NONE

    /**
     * The controller's container is set to this view before callbacks are registered, so the
     * callbacks can reach it. The color LiveData is observed with a lifecycle taken from this
     * view.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val controller = complicationWidgetPluginController
        Log.i(controller.TAG, "init " + controller.hashCode())
        controller.container = this
        controller.tileFacade.registerDataChangedCallback(controller)
        controller.container?.let {
            controller.clockProvider.getClockDateColorLiveData()
                .observe(ViewLifecycleOwner(it), controller.keyguardObserver)
        }
    }

    /**
     * The padding must be refreshed first because updatePosition reads clockSidePadding.
     */
    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        clockSidePadding = keyguardSidePadding.getClockSidePadding(isPenInputAvailable())
        updatePosition()
    }

    /**
     * Reverses onAttachedToWindow. Children are removed and the container is cleared only if it
     * was set; the callback and the observer are always unregistered.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val controller = complicationWidgetPluginController
        controller.container?.let {
            it.removeAllViews()
            controller.container = null
        }
        controller.tileFacade.unregisterDataChangedCallback(controller)
        controller.clockProvider.getClockDateColorLiveData()
            .removeObserver(controller.keyguardObserver)
        Log.i(controller.TAG, "released " + controller.hashCode())
    }
}
