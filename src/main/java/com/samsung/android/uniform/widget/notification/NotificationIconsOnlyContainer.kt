/*
 * A horizontal row of notification icons with an optional unread-count label, restyled whenever a
 * child is added or the colors change. Every child passes through setChildProperty, which sizes it
 * and, for images, bakes the original drawable into a new bitmap with an optional tint and a
 * blurred shadow offset downward; text children get size, padding, text color and a tinted pill
 * background. The shared state (nioType and sizes from loadDimensions, iconColor,
 * isWhiteWallpaper, isDozing) must be set before children are added or refreshed, which is why
 * onFinishInflate loads it first. For nioType 2, touches are tracked through the attached holder's
 * controller, and pivot changes are blocked while a transform animates.
 */
package com.samsung.android.uniform.widget.notification

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.device.ClockFaceUtils
import app.res.AttrIds
import app.util.ClockLog
import app.util.ClockPackUtils
import app.util.LogLevel
import app.reflect2.SemWallpaperColorsReflector
import com.android.systemui.plugins.keyguardstatusview.PluginNotificationController
import com.samsung.android.app.clockpack.R
import com.samsung.android.app.welvavik.nio.NioControllerHolder
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager
import com.samsung.android.uniform.solution.tsp.TouchAction
import reflection.ContrastColorUtils
import java.util.function.Consumer
import kotlin.math.abs

/**
 * The styled attributes are read once, at construction; every size field stays 0 until
 * loadDimensions runs, so children styled earlier get 0×0 layout params.
 */
class NotificationIconsOnlyContainer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val TAG = "NotificationIconsOnlyContainer"
    private var isWhiteWallpaper = false
    private var isClockDark = false
    private var iconSize = 0
    private var containerHeight = 0
    private var textSize = 0
    private var textPadding = 0
    /**
     * Only 0, 1 and 2 are treated specially: 0 and 1 pick large sub-UI dimensions, any other value
     * falls to keyguard dimensions, and only 2 enables the ripple background, container padding
     * and touch tracking.
     */
    private var nioType = 0
    private var touchPadding = 0
    private var touchHandler: NioControllerHolder? = null
    private var notificationCallback: PluginNotificationController.Callback? = null
    private var lockStarManager: PluginLockStarManager? = null
    private var isLandscape = false
    /**
     * A no-op default lets onConfigurationChanged call it without a null check.
     */
    private var orientationCallback: (Boolean) -> Unit = { }


    private val styleAttributes = context.obtainStyledAttributes(attrs, AttrIds.notificationIconOnly)

    /**
     * These views pair by index with sampleIcon and are added only when nioType is 1.
     */
    val sampleIconArray = Array<ImageView>(3) { ImageView(context) }

    /**
     * This is the tag key under which each ImageView keeps its untouched source drawable;
     * setChildProperty reads it first and falls back to the fixed key set in onFinishInflate.
     */
    @JvmField
    var iconTagKey = -1
    @JvmField
    var tintedTagKey = -1
    var iconColor = 0xFFFAFAFA.toInt()
    /**
     * The top byte is alpha, so the default shadow is a light tint at about 30% opacity.
     */
    var shadowColor = 0x4DFAFAFA

    /**
     * Any failed lookup (a missing SystemUI package, or an identifier of 0 that makes getBoolean
     * or getColor throw) ends in the local fallback color.
     */
    private fun getOpenThemeNotiTextColor(): Int {

        try {
            // Picks SystemUI's black or default notification count text color.
            val sysUi = context.packageManager.getResourcesForApplication("com.android.systemui")
            // With a dark clock, SystemUI's own flag decides black text; otherwise a white
            // wallpaper does.
            val black: Boolean = if (isClockDark) {
                sysUi.getBoolean(sysUi.getIdentifier("theme_use_clock_dark_as_default", "bool", "com.android.systemui"))
            } else {
                isWhiteWallpaper
            }

            val colorId: Int = if (black) {
                sysUi.getIdentifier("notification_count_text_color_black", "color", "com.android.systemui")
            } else {
                sysUi.getIdentifier("notification_count_text_color", "color", "com.android.systemui")
            }

            return sysUi.getColor(colorId, null)
        } catch (e : Exception) {
            ClockLog.logError(TAG, "Fail to get THEME_USE_CLOCK_DARK_AS_DEFAULT resID")
        }
        return context.getColor(R.color.notification_count_text_color)
    }


    /**
     * Rebuilds the child's look from its stored original drawable rather than its current image,
     * so repeated calls do not stack shadows or tints.
     */
    private fun setChildProperty(child: View) {
        // An open theme counts only when a theme package is active and ultra power saving is off.
        val isOpenTheme = !TextUtils.isEmpty(ClockPackUtils.getActiveThemePackage(context)) &&
            !ClockPackUtils.isUltraPowerSaving(context)
        val lp = generateDefaultLayoutParams().apply {
            height = iconSize
            width = iconSize
        }

        var needRecolor = false
        if (child is ImageView) {
            val originalIcon = (child.getTag(iconTagKey) as Drawable?) ?: (child.getTag(213546546) as Drawable?)
            if (originalIcon != null) {
                // An icon already marked as tinted skips the grayscale test, so needRecolor stays
                // false and its own colors are kept.
                val colorChanged = (child.getTag(tintedTagKey) as Boolean?) ?: false
                if (!colorChanged) {
                    needRecolor = ContrastColorUtils.getInstance().isGrayscaleIcon(
                        ContrastColorUtils.getInstance().invokeMethod("getInstance", arrayOf<Class<*>>(Context::class.java), context),
                        originalIcon
                    )
                }
                // The colors are baked into the new bitmap, so any leftover tint would color it a
                // second time.
                child.imageTintList = null

                // A BitmapDrawable's bitmap is reused directly; other drawables are rasterized at
                // their intrinsic size.
                val bitmap =
                    if (originalIcon is BitmapDrawable && originalIcon.bitmap != null) {
                        originalIcon.bitmap
                    } else {
                        val size =
                            if (originalIcon.intrinsicWidth <= 0 || originalIcon.intrinsicHeight <= 0) {
                                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
                            } else {
                                Bitmap.createBitmap(
                                    originalIcon.intrinsicWidth,
                                    originalIcon.intrinsicHeight,
                                    Bitmap.Config.ARGB_8888
                                )
                            }
                        val canvas = Canvas(size)
                        originalIcon.setBounds(0, 0, canvas.width, canvas.height)
                        originalIcon.draw(canvas)
                        size
                    }

                // Types 0 and 2 offset the shadow copy 2 px down; with 0 the two copies coincide,
                // and SRC_OUT leaves little or nothing in the mask.
                val translateY = if (nioType == 0 || nioType == 2) 2f else 0f
                if (nioType == 2) {
                    // This overwrites the field, so the chosen shadow color persists for later
                    // children and refreshes.
                    shadowColor = if (isWhiteWallpaper) 0x4DFAFAFA else 0x33000000
                }

                val height = bitmap.height
                val width = bitmap.width

                // Height shrinks by translateY so the shifted copy still fits; e.g. a 24×24 bitmap
                // maps to a 24×22 box, CENTER scales by 22/24 to 22×22 at x offset 1, and the
                // shifted copy spans y 2 to 24.
                val destinationRect = RectF(0f, 0f, width - 0f, height - translateY)
                val origin = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                val matrix = Matrix().apply {
                    setRectToRect(origin, destinationRect, Matrix.ScaleToFit.CENTER)
                }

                val shifted = Matrix(matrix).apply {
                    postTranslate(0f, translateY)
                }

                // SRC_OUT keeps only the parts of the shifted copy not covered by the unshifted
                // icon, leaving a thin strip along the icon's lower edges as shadow coverage.
                val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
                val sCanvas = Canvas(mask)
                val sPaint = Paint(Paint.ANTI_ALIAS_FLAG)

                sCanvas.drawBitmap(bitmap, matrix, sPaint)                      // white object
                sPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)   // invert of white object
                sCanvas.drawBitmap(bitmap, shifted, sPaint)

                // SOLID keeps the strip fully opaque inside and adds a 2 px soft halo outside it.
                val blur = BlurMaskFilter(2f, BlurMaskFilter.Blur.SOLID)
                // reset drops the SRC_OUT xfermode, so the mask is then drawn with normal
                // blending.
                sPaint.reset()
                sPaint.apply {
                    isAntiAlias = true
                    color = shadowColor
                    maskFilter = blur
                    isFilterBitmap = true
                }

                val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                if (needRecolor) {
                    // SRC_IN keeps the icon's alpha but replaces every color with iconColor.
                    iconPaint.colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                }
                iconPaint.isFilterBitmap = true

                val enhancedIcon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val mCanvas = Canvas(enhancedIcon)
                // An ALPHA_8 bitmap takes the paint color, so the mask appears in shadowColor, and
                // the icon is drawn over it afterward.
                mCanvas.drawBitmap(mask, 0f, 0f, sPaint)    // shadow
                mCanvas.drawBitmap(bitmap, matrix, iconPaint) // to make icon

                mask.recycle()
                child.setImageBitmap(enhancedIcon)
            }
        }

        if (child is TextView) {
            // Type 0 makes the label a square of containerHeight; the others wrap their content.
            val lpSize = if (nioType == 0) containerHeight else ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = lpSize
            lp.width = lpSize
            lp.gravity = Gravity.CENTER_VERTICAL
            lp.setMarginStart(context.resources
                .getDimensionPixelSize(R.dimen.sub_ui_large_notification_icon_only_text_margin))
            child.setPadding(textPadding, 0, textPadding, 0)

            child.includeFontPadding = false

            if (nioType == 1) {
                child.background = null
                child.setTextColor(iconColor)
            } else {
                // The operator && binds tighter than ||, so this reads (type 2 and dozing) or type
                // 0 or no open theme or a forced default; only the remaining case uses SystemUI's
                // theme color.
                val textColor =
                    if (nioType == 2 && isDozing || nioType == 0 || !isOpenTheme ||
                        ClockPackUtils.isDefaultNotiTextColorRequired(context))
                        calculateLightnessTextColor()
                    else
                        getOpenThemeNotiTextColor()
                child.setTextColor(textColor)

                // The pill is tinted with iconColor, which is why the text color must contrast
                // with iconColor.
                val backgroundDrawable =  context.getDrawable(R.drawable.notification_ic_bg)!!
                backgroundDrawable.setTintList(ColorStateList.valueOf(iconColor))
                child.background = backgroundDrawable
            }
            (child as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        child.layoutParams = lp

        lockStarManager?.let {
            val lsc = it.welvaVikLockManager
            // The lock-star modifiers run only above plugin version 1042 when enabled; a failure
            // is printed and styling continues.
            if (it.mCallback.systemUIPluginVersion > 1042 && it.lockStarEnabled) {
                try {
                    (lsc.getModifier("UpdateNIOScale") as Consumer<View>?)?.accept(child)
                    // Color is skipped for images that keep their own colors, so the modifier does
                    // not override them.
                    if (child !is ImageView || needRecolor) {
                        (lsc.getModifier("UpdateNIOColor") as Consumer<View>?)?.accept(child)
                    }
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Dark text on a light icon color, otherwise light gray while dozing or white.
    private fun calculateLightnessTextColor(): Int {
        // Uses the plain RGB average: 0xFFFAFAFA averages 250 and gets black; 0xFF404040 averages
        // 64 and gets white, or light gray while dozing.
        return if ((Color.red(iconColor) + Color.green(iconColor) + Color.blue(iconColor))/3 >= 128)
            Color.BLACK else if (isDozing) {Color.LTGRAY} else Color.WHITE
    }

    /**
     * Must run before children are added, since setChildProperty sizes them from these fields; the
     * local isLandscape here is separate from the field.
     */
    fun loadDimensions() {
        val isLandscape = ClockFaceUtils.isLandscape(context)
        nioType = styleAttributes.getInt(0, 0)

        iconSize = context.resources.getDimensionPixelSize(
            when(nioType) {
                1 -> R.dimen.sub_ui_large_notification_informative_icon
                0 -> R.dimen.sub_ui_large_notification_icon
                else -> R.dimen.keyguard_notification_icon_size
            }
        )
        containerHeight = context.resources.getDimensionPixelSize(
            when(nioType) {
                1 -> R.dimen.sub_ui_large_notification_informative_container_height
                0 -> R.dimen.sub_ui_large_notification_text_height
                else -> R.dimen.keyguard_notification_icon_size
            }
        )
        textSize = context.resources.getDimensionPixelSize(
            when(nioType) {
                1 -> R.dimen.sub_ui_large_notification_informative_text_size
                0 -> R.dimen.sub_ui_large_notification_text_size
                else -> R.dimen.keyguard_notification_text_size
            }
        )
        textPadding = context.resources.getDimensionPixelSize(
            when(nioType) {
                0 -> R.dimen.sub_ui_large_notification_text_padding
                else -> R.dimen.keyguard_notification_text_padding
            }
        )

        // Picked by orientation at call time and not updated on rotation unless this runs again.
        touchPadding = context.resources.getDimensionPixelSize(
            if (isLandscape) R.dimen.keyguard_notification_icon_touch_padding
            else R.dimen.keyguard_notification_icon_touch_padding_port)

        // Type 2 pads the container itself, leaving room for its ripple background.
        if (nioType == 2) {
            val widthPadding = context.resources.getDimensionPixelSize(R.dimen.keyguard_notification_icon_only_ripple_width_padding)
            val heightPadding = context.resources.getDimensionPixelSize(R.dimen.keyguard_notification_icon_only_ripple_height_padding)
            setPadding(widthPadding, heightPadding, widthPadding, heightPadding)
        }
    }

    private var isDozing: Boolean = false

    /**
     * Only the flags are recomputed; children show the new state on the next
     * refreshChildProperties or updateIconColor.
     */
    fun setDozing(dozing: Boolean) {
        isDozing = dozing
        updateWallpaperState()
    }

    val sampleIcon = arrayOf(context.getDrawable(R.drawable.nio_sample_mail),
        context.getDrawable(R.drawable.nio_sample_message),
        context.getDrawable(R.drawable.nio_sample_missed_call)
    )

    @JvmField
    val unreadCountTextView = TextView(context)

    fun getNIOType(): Int = nioType

    /**
     * Wallpaper state and dimensions are loaded before any sample child is added, so the first
     * styling pass already has sizes and colors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        ClockLog.log(TAG, "onFinishInflate() : ${String.format("%X, ", iconColor)}", LogLevel.IMPORTANT)

        // The label starts with a count of 3 to go with the three sample icons.
        setMoreText(3)
        updateWallpaperState()

        // The appearance is applied before addView, so setChildProperty's explicit pixel text size
        // overrides it.
        unreadCountTextView.setTextAppearance(R.style.notification_preview_more_text_style)

        loadDimensions()

        if (nioType == 1) {
            sampleIconArray.forEachIndexed {index,  icon ->
                addView(icon)
                icon.setImageDrawable(sampleIcon[index])
                // Stores the source under the fallback key that setChildProperty reads when
                // iconTagKey finds nothing.
                icon.setTag(213546546, sampleIcon[index])
            }
            addView(unreadCountTextView)
        }

        // Records the starting orientation so that onConfigurationChanged fires its callback only
        // on a real change.
        val configuration = resources.configuration
        isLandscape = when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> true
            else -> false
        }
    }

    /**
     * In ViewGroup the single-argument super call reaches the indexed overload below, so this path
     * styles and describes the child twice.
     */
    override fun addView(child: View) {
        setChildProperty(child)
        super.addView(child)
        updateContentDescription()
    }

    override fun addView(child: View, index: Int) {
        setChildProperty(child)
        super.addView(child, index)
        updateContentDescription()
    }

    /**
     * Removing the last child leaves the previous description in place, because
     * updateContentDescription skips a count of 0.
     */
    override fun removeView(view: View) {
        super.removeView(view)
        updateContentDescription()
    }

    fun updateContentDescription() {
        val childCount = childCount
        if (childCount != 0) {
            setContentDescription(context.resources.getQuantityString(R.plurals.plural_notification_count,
                childCount, childCount))
        }
    }

    /**
     * A child with no stored drawable keeps its current image and only gets fresh layout params,
     * text styling or plugin updates.
     */
    fun refreshChildProperties() {
        for (i in (0 until childCount)) {
            val child = getChildAt(i)
            setChildProperty(child)
        }
    }

    /**
     * The type 2 ripple is chosen from the last computed isWhiteWallpaper, so updateWallpaperState
     * should run first for a current choice.
     */
    fun updateIconColor(paletteColor: Int) {
        ClockLog.log(TAG, "updateIconColor() : ${String.format("%X, ", paletteColor)}", LogLevel.IMPORTANT)

        iconColor = paletteColor

        if (nioType == 2) {
            background = context.getDrawable(if (isWhiteWallpaper) R.drawable.ripple_drawable_nio_whitebg else R.drawable.ripple_drawable_nio)
        }
        refreshChildProperties()
    }

    fun updateWallpaperState() {
        isWhiteWallpaper = (context?.let {
            // Dozing always clears the white-wallpaper flag, whatever the wallpaper color.
            ClockFaceUtils.isWhiteWallpaper(it, SemWallpaperColorsReflector.getInstance().bodyTopColor) } ?: false) && !isDozing
        isClockDark = ClockFaceUtils.isWidgetConfigured(context)
        ClockLog.log(TAG, "updateIsWhiteWallpaper() : mIsWhiteWallpaper=$isWhiteWallpaper", LogLevel.IMPORTANT)
    }

    fun setMoreText(skipped: Int) {
        // -1 clears the label; any other count is prefixed with "+".
        unreadCountTextView.text = if (skipped == -1) "" else "+" + context.getString(R.string.over_flow_number, skipped)
    }

    fun setNotificationCallback(callback: PluginNotificationController.Callback) {
        notificationCallback = callback
    }

    fun setOnOrientationChanged(function: (Boolean) -> Unit) {
        orientationCallback = function
    }

    fun setOnTouchHandler(touch: NioControllerHolder) {
        touchHandler = touch
    }

    fun setPluginLockManager(manager: PluginLockStarManager) {
        lockStarManager = manager
    }

    fun getTouchableRect() = Rect().apply { getGlobalVisibleRect(this) }
    fun getTspEventAction() = TouchAction.ACTION_PERFORM_CLICK

    /**
     * A finger-down only inside the padded rect starts tracking; e.g. a rect (100,50,300,90) with
     * padding 10 accepts (90,40,310,100). While tracking, every event is taken from the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (nioType == 2) {
            touchHandler?.let {
                val action = ev.action
                val notiTouchHandler = it.controller
                if (action == MotionEvent.ACTION_DOWN) {
                    val view = notiTouchHandler.container
                    // Touches within the padded touchable area start tracking.
                    notiTouchHandler.tracking = view != null && view.getTouchableRect().let { r ->
                        Rect(r.left - view.touchPadding, r.top - view.touchPadding, r.right + view.touchPadding, r.bottom + view.touchPadding)
                    }.contains(ev.x.toInt(), ev.y.toInt())
                }
                if (notiTouchHandler.tracking) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * An upward finger-lift within touchSlop of the down point counts as a click; a downward move
     * past touchSlop clears the pressed state and reports a move. For example, with slop 8 and a
     * down at 100, a move to 110 reports and a move to 92 does not.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (nioType == 2) {
            touchHandler?.let {
                val action = event.action
                val y = event.y.toInt()
                val controller = it.controller
                val view: View? = controller.container
                if (view != null) {
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            view.isPressed = true
                            view.isSelected = true
                            controller.initialY = y
                        }
                        MotionEvent.ACTION_UP -> {
                            controller.notificationCallback.onTouchEvent(MotionEvent.ACTION_UP)
                            view.isPressed = false
                            view.isSelected = false
                            // Tracking ends here, so this lift and later events fall through to
                            // super.onTouchEvent.
                            controller.tracking = false
                            if (abs(controller.initialY - y) <= controller.touchSlop) {
                                view.performClick()
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (y - controller.initialY > controller.touchSlop) {
                                view.isPressed = false
                                view.isSelected = false
                                controller.notificationCallback.onTouchEvent(MotionEvent.ACTION_MOVE)
                            }
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            view.isPressed = false
                            view.isSelected = false
                            controller.tracking = false
                        }
                        MotionEvent.ACTION_OUTSIDE -> {
                            view.isPressed = false
                            view.isSelected = false
                        }
                    }
                }
                if (controller.tracking) {
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null config is ignored, and the callback fires only when the orientation actually
        // changes.
        newConfig ?: return
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape != this.isLandscape) {
            this.isLandscape = isLandscape
            orientationCallback(isLandscape)
        }
    }

    /**
     * While the callback reports a transform animation, pivot changes are dropped so the
     * animation's pivot stays fixed.
     */
    override fun setPivotX(pivotX: Float) {
        if (notificationCallback?.isTransformAnimating == true) return
        super.setPivotX(pivotX)
    }

    override fun setPivotY(pivotY: Float) {
        if (notificationCallback?.isTransformAnimating == true) return
        super.setPivotY(pivotY)
    }

}
