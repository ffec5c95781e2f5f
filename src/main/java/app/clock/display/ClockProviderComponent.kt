/*
 * Base view for a clock face that shows time, date, battery, a notification count, a shortcut
 * button and a user image, and that mirrors most of these into a second "doze" set of views. A
 * subclass supplies the main root container and fills moduleViewMap and hideModuleList in
 * setModuleView. setModuleData then inflates a module root into the ClockLayoutHelper controller
 * and calls initClockContainer, which looks up both view sets by the same ids and wires the
 * transition animator. After that, onTimeChanged, updateBatteryInfo and the image methods write
 * each value into a main view and, where one exists, its doze twin, while setDozeAmount and the
 * power-saving settings drive the controller's transition and which module views are visible.
 */
package app.clock.display

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper
import com.samsung.android.app.aodservice.common.widget.CircleAffordanceView
import com.samsung.android.app.clockpack.R
import com.samsung.android.clockpack.plugins.clock.ClockType
import com.samsung.android.clockpack.plugins.Category
import com.samsung.android.clockpack.plugins.clock.ClockPositionInfo
import com.samsung.android.clockpack.plugins.clock.ModuleInfo
import com.samsung.android.clockpack.plugins.clock.PaletteItem
import com.samsung.android.clockpack.plugins.clock.ShadowStyle
import com.samsung.android.clockpack.plugins.clock.extension.BatteryExtension
import com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
import com.samsung.android.clockpack.plugins.clock.extension.ModuleExtension
import com.samsung.android.clockpack.plugins.clock.extension.PreviewExtension
import com.samsung.android.uniform.widget.CropGifImageView
import com.samsung.android.uniform.widget.analogclock.AnalogClockFaceView
import com.samsung.android.uniform.widget.analogclock.ClockComponentType
import com.samsung.android.uniform.widget.battery.BatteryMeterView
import com.samsung.android.uniform.widget.clock.AbsClockView
import com.samsung.android.uniform.widget.notification.NotificationIconsOnlyContainer

import java.util.ArrayList
import java.util.HashMap

import app.clock.ext.DualClockExtension
import app.clock.shape.ShapeClipData
import datetime.DateTimeInfo
import datetime.DisplayState
import datetime.TimeChangeListener
import app.clock.transition.ClockLayoutHelper
import app.clock.transition.DozeModuleType
import app.clock.transition.ModuleAttachListener
import app.clock.transition.ModuleType
import app.clock.transition.TransitionAnimator
import app.clock.widget.ClockInfoManager
import app.res.AttrIds
import app.rx.ClockComponentHolder
import app.sticker.ObserverCollector
import app.util.ClockPackUtils
import app.util.ClockLog
import app.util.FontType
import app.util.LogLevel
import com.bumptech.glide.e_2
import app.util.ViewScaler
import battery.ui.BatteryListener
import battery.ui.BatteryMonitor
import battery.ui.BatteryStatus
import cover.faceview.ViewBinder
import outline.OutlineProvider
import sem.SemView
import viewpager.ScaleParam

abstract class ClockProviderComponent(context: Context?, attrs: AttributeSet?) : AbsClockView(context, attrs, 0, 0),
    BridaVelExtension, ModuleExtension, PreviewExtension, BatteryExtension, DualClockExtension {
    /**
     * Every view reference here starts null and is filled by findViewById in onFinishInflate or
     * initClockContainer. A layout that lacks an id leaves its field null, so every use below
     * checks for null or uses a safe call.
     */
    @JvmField
    var hourMinArea: ViewGroup? = null
    @JvmField
    var hourMinText: TextView? = null
    @JvmField
    var hourText: TextView? = null
    @JvmField
    var minuteText: TextView? = null
    @JvmField
    var analogClockContainer: LinearLayout? = null

    @JvmField
    var analogClockFaceView: AnalogClockFaceView? = null

    @JvmField
    var dateTextView: TextView? = null

    @JvmField
    var imageFrame: ViewGroup? = null

    @JvmField
    var shortcutContainer: ViewGroup? = null

    @JvmField
    var shortcutDimLayer: ViewGroup? = null

    @JvmField
    var shortcutBackground: ViewGroup? = null

    @JvmField
    var extraContainer: ViewGroup? = null

    @JvmField
    var shortcutLayer: ViewGroup? = null

    @JvmField
    var batteryMeter: BatteryMeterView? = null
    @JvmField
    var batteryText: TextView? = null

    @JvmField
    var mainImage: CropGifImageView? = null

    @JvmField
    var shapeBackground: ImageView? = null

    @JvmField
    var shortcutIcon: ImageView? = null

    @JvmField
    var notiIcon: ImageView? = null
    @JvmField
    var notiText: TextView? = null
    @JvmField
    var notiIconsContainer: NotificationIconsOnlyContainer? = null

    /**
     * Filled by the subclass's setModuleView and keyed by module id. getClockPositionInfo looks up
     * each ModuleInfo.id here, and setModuleData copies all entries into the controller's own map.
     */
    @JvmField
    val moduleViewMap = HashMap<String, View>()
    /**
     * Replaced in setCategory by the module list for the current clockType and category. A null
     * list makes getClockPositionInfo return null instead of an empty list.
     */
    @JvmField
    var moduleInfoList: ArrayList<ModuleInfo>? = ArrayList<ModuleInfo>()
    /**
     * Views that updateModuleVisibility hides in ultra power saving or low power mode.
     * setModuleData appends them to the controller's list, so calling it again appends the same
     * views a second time.
     */
    @JvmField
    val hideModuleList = ArrayList<View>()

    /**
     * Read at click time by the listener that initClockContainer sets on shortcutContainer, so
     * setShortcutRunnable can swap it at any point. When it is null, a click does nothing.
     */
    @JvmField
    var mShortcutRunnable: Runnable? = null

    /**
     * Must be assigned before initClockContainer, forceRefresh, or an onAttachedToWindow call that
     * finds batteryText. Reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var batteryMonitor: BatteryMonitor

    /**
     * Non-null exactly while a listener is registered with batteryMonitor. onAttachedToWindow
     * checks it so repeated attaches never register twice, and onDetachedFromWindow clears it
     * after removal.
     */
    @JvmField
    var batteryListener: BatteryListener? = null

    /**
     * Must be assigned before setDozeAmount or updateModuleVisibility runs, because both query the
     * power-saving state through it.
     */
    lateinit var settingsHelper: SettingsHelper

    /**
     * Holds the module root, the doze views and the transition animator. While it is null,
     * setDozeAmount, setPreviewMode, setModuleData's module setup and updateModuleVisibility all
     * skip their controller work.
     */
    @JvmField
    var mTransitionController: ClockLayoutHelper? = null

    /**
     * Set by setEditableMode. While true, the image update methods leave shapeBackground visible
     * behind the new image, and mainImage is clickable.
     */
    @JvmField
    var editableMode = false

    /**
     * Read from styled attribute index 2, default false. When true, onTimeChanged shows
     * timeInfo.alternateDate instead of timeInfo.date.
     */
    @JvmField
    val useAlternateDate: Boolean

    /**
     * Once setFixedBatteryLevel sets this, updateBatteryInfo returns early and live battery
     * updates are ignored. Nothing in this class clears it.
     */
    @JvmField
    var mBatteryFixed = false

    /**
     * -0x1 is the Int -1, the bit pattern of opaque white, and it serves as the "no color set"
     * marker. getDateColor falls back to the superclass value while it holds this value, so an
     * explicit opaque-white date color also falls back.
     */
    @JvmField
    var dateColor = -0x1

    /**
     * True after a GIF uri or file descriptor is given, false after a bitmap. playGif, stopGif and
     * onDozingChanged act on mainImage only while it is true, and getEditedStillImage uses it to
     * choose between the movie frame and the drawable bitmap.
     */
    @JvmField
    var gifMode = false

    /**
     * Stored by the update methods that take a rect. updateGifFileDescriptor passes the rect's
     * width and height to mainImage rather than reading this field.
     */
    @JvmField
    var imageRect: Rect? = null
    /**
     * Stored together with imageRect by the rect-taking update methods. Inside them,
     * this.relViewWidth is needed because the parameter of the same name shadows the field.
     */
    @JvmField
    var relViewWidth = 0

    /**
     * Styled attribute index 1, or -1 when absent. When it is set, init parses shapeOutline from
     * it, and setImageFrameShape builds the frame's outline provider from it.
     */
    @JvmField
    val shapeResId: Int
    /**
     * Null when no shape resource was given. In that case getEditedStillImage returns the cropped
     * image without clipping.
     */
    @JvmField
    var shapeOutline: ShapeClipData? = null

    /**
     * The doze twins below are found inside the controller's module root by initClockContainer,
     * using the same ids as the main views. Each stays null when the root, or that id inside it,
     * is missing.
     */
    @JvmField
    var dozeHourMinArea: LinearLayout? = null
    @JvmField
    var dozeHourMinText: TextView? = null
    @JvmField
    var dozeHourText: TextView? = null
    @JvmField
    var dozeMinuteText: TextView? = null
    @JvmField
    var dozeAnalogClock: AnalogClockFaceView? = null
    @JvmField
    var dozeDateText: TextView? = null
    @JvmField
    var dozeBatteryContainer: LinearLayout? = null
    @JvmField
    var dozeBatteryText: TextView? = null
    @JvmField
    var dozeBatteryMeter: BatteryMeterView? = null
    @JvmField
    var dozeNotiContainer: LinearLayout? = null
    @JvmField
    var dozeNotiIcon: ImageView? = null
    @JvmField
    var dozeNotiText: TextView? = null
    @JvmField
    var dozeHomeClockContainer: LinearLayout? = null
    @JvmField
    var dozeHomeClockIcon: ImageView? = null
    @JvmField
    var dozeHomeHourMinText: TextView? = null
    @JvmField
    var dozeDualTimeContainer: LinearLayout? = null
    @JvmField
    var dozeRoamingClockIcon: ImageView? = null
    @JvmField
    var dozeRoamingLocaleText: TextView? = null
    @JvmField
    var dozeDualMiddleDivider: ImageView? = null
    @JvmField
    var dozeHomeLocaleText: TextView? = null

    /**
     * Cached so that initClockContainer can apply it to a controller set up later.
     */
    @JvmField
    var lastDozeAmount = 0f

    /**
     * Read from styled attribute index 0, default false.
     */
    @JvmField
    val featureFlag: Boolean

    /**
     * Roaming and home views for the dual clock. updateTimeZoneViews writes their locale labels,
     * and onTimeChanged writes the home time into homeHourMinText when a time update arrives for
     * subDateTimeZone.
     */
    @JvmField
    var roamingTimeArea: ViewGroup? = null
    @JvmField
    var roamingClockIcon: ImageView? = null
    @JvmField
    var roamingLocaleText: TextView? = null
    @JvmField
    var dualDivider: ImageView? = null

    /**
     * Made visible by initClockContainer when isRoamingPreset() is true.
     */
    @JvmField
    var homeClockContainer: ViewGroup? = null
    @JvmField
    var homeTimeArea: ViewGroup? = null
    @JvmField
    var homeClockIcon: ImageView? = null
    @JvmField
    var homeLocaleText: TextView? = null
    @JvmField
    var homeHourMinText: TextView? = null

    /**
     * Receives a DateLabel built from dozeDateTicker at the end of each onTimeChanged.
     */
    @JvmField
    val infoUpdater = ObserverCollector(2, this)

    /**
     * A null bitmap only re-shows shapeBackground and keeps whatever mainImage already holds. A
     * non-null bitmap leaves GIF mode and is applied right away with CENTER_INSIDE scaling and a
     * fresh crop matrix. In both cases mainImage ends up visible.
     */
    final override fun updateBitmapImage(bitmap: Bitmap?) {
        ClockLog.logWithLevel(tag, "updateBitmapImage: " + bitmap, LogLevel.IMPORTANT)
        if (mainImage == null) {
            return
        }
        if (bitmap == null) {
            AbsClockView.setViewVisibility(shapeBackground, View.VISIBLE)
        } else {
            gifMode = false
            // In editable mode the shape background stays visible behind the image, and outside it
            // the background is hidden. The same rule repeats in each image update method.
            if (!editableMode) {
                AbsClockView.setViewVisibility(shapeBackground, View.INVISIBLE)
            }
            mainImage!!.setGifUri(null)
            mainImage!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
            mainImage!!.setImageBitmap(bitmap)
            mainImage!!.updateCropMatrix()
            SemView.semSetHoverPopupType(mainImage!!, 0)
        }
        mainImage!!.visibility = View.VISIBLE
    }

    /**
     * A null uri re-shows shapeBackground but changes neither gifMode nor mainImage's visibility.
     * A non-null uri flips gifMode now and hands the uri to mainImage on a later pass of its
     * message queue.
     */
    final override fun updateGifUri(uri: Uri?) {
        ClockLog.logWithLevel(tag, "updateGifUri: " + uri, LogLevel.IMPORTANT)
        if (mainImage == null) {
            return
        }
        if (uri == null) {
            AbsClockView.setViewVisibility(shapeBackground, View.VISIBLE)
        } else {
            gifMode = true
            if (!editableMode) {
                AbsClockView.setViewVisibility(shapeBackground, View.INVISIBLE)
            }
            mainImage!!.post {
                // The safe call re-reads mainImage when the posted block runs, because the field
                // is a mutable var that may change before then.
                mainImage?.setGifUri(uri)
            }
        }
    }

    /**
     * Stores rect and relViewWidth before applying the bitmap. Unlike the one-argument form, it
     * leaves the scale type and crop matrix as they are and sets the bitmap through a posted
     * block.
     */
    final override fun updateBitmapImage(bitmap: Bitmap?, rect: Rect?, relViewWidth: Int) {
        ClockLog.logWithLevel(
            tag, "updateBitmapImage: " + bitmap + ", rect=" + rect + ", relViewWidth=" + relViewWidth,
            LogLevel.IMPORTANT
        )
        if (mainImage == null) {
            return
        }
        if (bitmap == null) {
            AbsClockView.setViewVisibility(shapeBackground, View.VISIBLE)
        } else {
            gifMode = false
            imageRect = rect
            this.relViewWidth = relViewWidth
            if (!editableMode) {
                AbsClockView.setViewVisibility(shapeBackground, View.INVISIBLE)
            }
            mainImage!!.post {
                mainImage?.setImageBitmap(bitmap)
            }
        }
        mainImage!!.visibility = View.VISIBLE
    }

    /**
     * Same flow as the rect-taking bitmap update, but for a GIF uri. A null uri leaves gifMode,
     * imageRect and relViewWidth unchanged.
     */
    final override fun updateGifUri(uri: Uri?, rect: Rect?, relViewWidth: Int) {
        ClockLog.logWithLevel(
            tag, "updateGifUri: " + uri + ", rect=" + rect + ", relViewWidth=" + relViewWidth,
            LogLevel.IMPORTANT
        )
        if (mainImage == null) {
            return
        }
        if (uri == null) {
            AbsClockView.setViewVisibility(shapeBackground, View.VISIBLE)
        } else {
            gifMode = true
            imageRect = rect
            this.relViewWidth = relViewWidth
            if (!editableMode) {
                AbsClockView.setViewVisibility(shapeBackground, View.INVISIBLE)
            }
            mainImage!!.post {
                mainImage?.setGifUri(uri)
            }
        }
    }

    /**
     * This throws when mTransitionController is null. initClockContainer reads it, so the
     * controller must be set before that method runs.
     */
    private val clockDozeRootContainer: ViewGroup?
        get() = this.mTransitionController!!.moduleRootView

    final override fun setPaletteColor(colorValue: Int) {}

    /**
     * Hides the second hand on the main analog face while dozing and shows it otherwise. The doze
     * face never shows one. A GIF is held with gifPending while dozing and restarted on wake, and
     * module visibility is rechecked on every change.
     */
    final override fun onDozingChanged() {
        super.onDozingChanged()
        if (analogClockFaceView != null) {
            analogClockFaceView!!.setLayerEnabled(!dozing, ClockComponentType.SECOND_HAND)

            val shadow = ClockComponentType.SECOND_HAND_SHADOW
            // The shadow layer is only switched when it is enabled at the time of the call, so a
            // face drawn without a second-hand shadow never has that layer turned on here.
            if (analogClockFaceView!!.layer != null && analogClockFaceView!!.layer.isLayerEnabled(shadow)) {
                analogClockFaceView!!.setLayerEnabled(!dozing, shadow)
            }
        }
        if (dozeAnalogClock != null) {
            // The doze copy of the analog face always drops its second hand, whether or not dozing
            // is true.
            dozeAnalogClock!!.setLayerEnabled(false, ClockComponentType.SECOND_HAND)
            val shadow = ClockComponentType.SECOND_HAND_SHADOW
            if (dozeAnalogClock!!.layer != null && dozeAnalogClock!!.layer.isLayerEnabled(shadow)) {
                dozeAnalogClock!!.setLayerEnabled(false, shadow)
            }
        }
        if (mainImage != null && gifMode) {
            if (dozing) {
                mainImage!!.gifPending = true
            } else {
                mainImage!!.resetPlayback()
            }
        }
        // Rechecked here so a power-saving change that happened while the state was different
        // applies at the next doze transition.
        updateModuleVisibility()
    }

    final override fun applyShadowStyle(style: ShadowStyle?) {
    }

    final override fun applyColor(colorValue: Int) {
    }

    /**
     * The modules sit on a fixed grid, so an informative clock takes no scale mode.
     */
    override fun applyScaleMode(scaleMode: Int, scaleParam: ScaleParam?) {
    }

    final override fun onTransitionFinished() {
    }

    /**
     * After the superclass refresh, a roaming preset re-reads the home time zone and redraws the
     * sub time. The doze date is always redrawn, and battery status is pulled from batteryMonitor,
     * which must already be assigned.
     */
    override fun forceRefresh(timeStamp: Long) {
        super.forceRefresh(timeStamp)
        if (isRoamingPreset()) {
            updateTimeZoneViews()
            ClockLog.logInfo(tag, "forceRefresh: roaming " + "[" + this.subDateTimeZone + "]")
            updateSubDateTime(true)
        }
        updateDozeDateTime(true)
        batteryMonitor.refresh()
        updateBatteryInfo(batteryMonitor.getStatus())
    }

    /**
     * Returns null unless e_2.isSubLauncher(category) is true and moduleInfoList exists. Each
     * module whose id has a view in moduleViewMap gives one entry with its position inside this
     * clock view and its size. For example, three modules where one id has no view give a list of
     * two.
     */
    override fun getClockPositionInfo(): ArrayList<ClockPositionInfo>? {
        if (!e_2.isSubLauncher(this.category) || moduleInfoList == null) {
            return null
        }

        val infoList = ArrayList<ClockPositionInfo>()
        moduleInfoList?.forEach {
            val targetView = moduleViewMap[it.id]
            if (targetView != null) {
                val point: Point = getPositionInClockView(targetView, Point())
                val clockPositionInfo = ClockPositionInfo()
                clockPositionInfo.id = it.id
                clockPositionInfo.x = point.x.toFloat()
                clockPositionInfo.y = point.y.toFloat()
                clockPositionInfo.width = targetView.width
                clockPositionInfo.height = targetView.height
                clockPositionInfo.type = it.type
                clockPositionInfo.targetView = targetView
                val moduleType = it.type
                // Only module types 1 and 2 are marked editable. All other types keep the editable
                // value that ClockPositionInfo starts with.
                if (moduleType == 1 || moduleType == 2) {
                    clockPositionInfo.editable = true
                }
                infoList.add(clockPositionInfo)
                ClockLog.logWithLevel(tag, "getClockPositionInfo: $clockPositionInfo", LogLevel.IMPORTANT)
            }
        }
        ClockLog.logInfo(tag, "infoList : " + infoList.size)
        return infoList
    }

    abstract fun getClockRootContainer(): ViewGroup?

    override fun getDateColor(): Int {
        if (this.dateColor == -0x1) {
            return super.getDateColor()
        } else {
            ClockLog.logInfo(tag, "getDateColor() " + AbsClockView.toHexColorString(this.dateColor))
            return this.dateColor
        }
    }

    /**
     * Returns null when there is no image view, no cropped drawable, or no frame. In GIF mode the
     * current movie frame is used, otherwise the drawable's bitmap. With a shape outline, the
     * image is drawn into a new ARGB_8888 bitmap of the same size, clipped by the outline path.
     */
    override fun getEditedStillImage(): Bitmap? {
        if (mainImage == null) {
            return null
        }

        val croppedDrawable = mainImage!!.croppedDrawable
        if (croppedDrawable == null) {
            return null
        }

        var image: Bitmap? = null
        if (gifMode) {
            image = mainImage!!.croppedMovieFrame
        } else {
            image = croppedDrawable.bitmap
        }

        if (image == null) {
            return null
        }

        if (shapeOutline == null) {
            return image
        }

        val shapeOutline = shapeOutline!!

        val result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // Scale the shape's path from its reference size to the bitmap width
        val scale = image.width / shapeOutline.size[0]
        // A copy is transformed so the parsed outline path keeps its reference coordinates. For
        // example, a 400 px wide image with a reference width of 100 gives a scale of 4.0, so each
        // path point is multiplied by 4.
        val path = Path(shapeOutline.path)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        path.transform(matrix)

        canvas.clipPath(path)
        canvas.drawBitmap(image, 0f, 0f, null)

        // The source bitmap is recycled once its pixels are drawn into result, so only the clipped
        // copy stays usable afterwards.
        image.recycle()

        return result
    }

    override fun getImageRectInfo(): String? {
        if (mainImage != null) {
            return mainImage!!.imageRectInfo
        }
        return null
    }

    /**
     * Expected in 0 to 1. onTransitionUpdate scales it to the 0 to 255 drawable alpha range, so
     * 0.4 becomes 102.
     */
    abstract val shortcutAlpha: Float

    /**
     * Ignores progress and the from item. Each call sets the shortcut background straight to
     * shortcutAlpha and to toItem's lastColor.
     */
    override fun onTransitionUpdate(item: PaletteItem?, fromItem: PaletteItem?, toItem: PaletteItem, progress: Float) {
        if (shortcutBackground != null) {
            val background = shortcutBackground!!.background
            val alpha = shortcutAlpha

            background.alpha = (alpha * 255f).toInt()
            background.setTint(toItem.lastColor)
        }
    }

    /**
     * Updates the main views, or the home clock views when the update is for the secondary zone,
     * then pushes the doze date and calls the superclass. A null timeInfo is logged and nothing
     * changes, not even the superclass call.
     */
    final override fun onTimeChanged(timeInfo: DateTimeInfo?) {
        if (timeInfo == null) {
            ClockLog.logError(tag, "onTimeChanged : DateTimeInfo is null")
            return
        }

        val timeZone = timeInfo.timeZone
        var formattedTimeText: String? = timeInfo.hourMin

        // Branch choice: with main zone A and sub zone B, an update for B fills the home views,
        // and an update for A or with no zone fills the main views. An update for any third zone
        // changes neither set of views and only reaches the doze date step.
        if (timeZone != null && timeZone != this.timeZone) {
            if (timeZone == this.subDateTimeZone) {
                if (homeHourMinText != null) {
                    ClockPackUtils.setAccessibilityDelegates(homeHourMinText)
                    // With the clock typeface and a first character that is not a digit, the text
                    // is split on ":", trailing empty pieces are dropped, and the rest is joined
                    // again. "x12:30:" becomes ["x12","30",""], then "x12:30", while "x12:30"
                    // comes back unchanged. Only trailing colons are removed.
                    if (FontType.isClockTypeface(homeHourMinText) && formattedTimeText!!.isNotEmpty() && formattedTimeText.contains(":")
                        && !Character.isDigit(formattedTimeText[0])
                    ) {
                        val splitString: kotlin.Array<String> =
                            formattedTimeText.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        var finalTime = ""
                        for (t in splitString.indices) {
                            finalTime += splitString[t]
                            if (t + 1 < splitString.size) {
                                finalTime += ":"
                            }
                        }
                        formattedTimeText = finalTime
                    }
                    // The doze twin gets the same text but only inside this block, so it is never
                    // updated when homeHourMinText is null.
                    homeHourMinText!!.setText(formattedTimeText)
                    if (dozeHomeHourMinText != null) {
                        ClockPackUtils.setAccessibilityDelegates(dozeHomeHourMinText)
                        dozeHomeHourMinText!!.setText(formattedTimeText)
                    }
                }
                if (roamingTimeArea != null) {
                    // Content descriptions are set only outside the AOD category. The same
                    // category check guards every description this method writes except the
                    // date's.
                    if (this.category != Category.AOD) {
                        roamingTimeArea!!.setContentDescription(timeInfo.getDescription())
                    }
                }
                if (homeTimeArea != null) {
                    if (this.category != Category.AOD) {
                        homeTimeArea!!.setContentDescription(timeInfo.getDescription())
                    }
                }
            }
        } else {
            // Same trailing-colon trim as the home branch. Here too each doze twin is written only
            // when its main view exists, so a layout with only the doze copy of a view never gets
            // updated.
            if (hourMinText != null) {
                ClockPackUtils.setAccessibilityDelegates(hourMinText)
                if (FontType.isClockTypeface(hourMinText) && formattedTimeText!!.isNotEmpty() && formattedTimeText.contains(":")
                    && !Character.isDigit(formattedTimeText[0])
                ) {
                    val splitString: kotlin.Array<String> =
                        formattedTimeText.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var finalTime = ""
                    for (t in splitString.indices) {
                        finalTime += splitString[t]
                        if (t + 1 < splitString.size) {
                            finalTime += ":"
                        }
                    }
                    formattedTimeText = finalTime
                }
                hourMinText!!.setText(formattedTimeText)
                if (dozeHourMinText != null) {
                    ClockPackUtils.setAccessibilityDelegates(dozeHourMinText)
                    dozeHourMinText!!.setText(formattedTimeText)
                }
            }
            val hour = timeInfo.hour
            if (hourText != null) {
                ClockPackUtils.setAccessibilityDelegates(hourText)
                hourText!!.setText(hour)
                if (dozeHourText != null) {
                    ClockPackUtils.setAccessibilityDelegates(dozeHourText)
                    dozeHourText!!.setText(hour)
                }
            }
            val minute = timeInfo.minute
            if (minuteText != null) {
                ClockPackUtils.setAccessibilityDelegates(minuteText)
                minuteText!!.setText(minute)
                if (dozeMinuteText != null) {
                    ClockPackUtils.setAccessibilityDelegates(dozeMinuteText)
                    dozeMinuteText!!.setText(minute)
                }
            }

            if (hourMinArea != null) {
                if (this.category != Category.AOD) {
                    hourMinArea!!.setContentDescription(timeInfo.getDescription())
                }
            }
            if (dateTextView != null) {
                ClockPackUtils.setAccessibilityDelegates(dateTextView)
                // Uses the date variant chosen by useAlternateDate. The date's content description
                // is always timeInfo.dateDescription, whichever variant is shown.
                val date = if (this.useAlternateDate) timeInfo.alternateDate else timeInfo.date
                dateTextView!!.setText(date)
                dateTextView!!.setContentDescription(timeInfo.dateDescription)
            }
            if (analogClockFaceView != null) {
                // hour and minute must be plain digit strings here, because toInt throws on
                // anything else. An empty second string selects setTime without seconds: "09",
                // "05" and "" give setTime(9, 5), while "09", "05", "30" give setTimeWithMillis(9,
                // 5, 30, millis).
                val hourValue: Int = hour.toInt()
                val minuteValue: Int = minute.toInt()
                val secondString = timeInfo.second
                val millis = timeInfo.millis
                if (secondString.isEmpty()) {
                    analogClockFaceView!!.setTime(hourValue, minuteValue)
                } else {
                    val second: Int = secondString.toInt()
                    analogClockFaceView!!.setTimeWithMillis(hourValue, minuteValue, second, millis)
                }
                analogClockFaceView!!.invalidate()

                // The doze face gets the same time values, and only when the main analog face
                // exists.
                if (dozeAnalogClock != null) {
                    ClockLog.logWithLevel(
                        tag, "onTimeChanged: mDozeAnalogClockFaceView is not null",
                        LogLevel.IMPORTANT
                    )
                    if (secondString.isEmpty()) {
                        dozeAnalogClock!!.setTime(hourValue, minuteValue)
                    } else {
                        val second: Int = secondString.toInt()
                        dozeAnalogClock!!.setTimeWithMillis(hourValue, minuteValue, second, millis)
                    }
                    dozeAnalogClock!!.invalidate()
                }
            }
            if (analogClockContainer != null) {
                if (this.category != Category.AOD) {
                    analogClockContainer!!.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                    analogClockContainer!!.setContentDescription(timeInfo.getDescription())
                }
            }
        }

        // The doze date is rebuilt from the current wall clock in the ticker's own time zone, not
        // from timeInfo. It is sent on every call, whichever branch ran above.
        val dozeDateTicker = this.dozeDateTicker
        if (dozeDateTicker != null) {
            dozeDateTicker.updateTimeZone(dozeDateTicker.timeZone)
            dozeDateTicker.calendar.setTimeInMillis(System.currentTimeMillis())
            val dozeDate = dozeDateTicker.timeFormatter.buildTimeInfo(dozeDateTicker.calendar)
            infoUpdater.updateLabel(ObserverCollector.DateLabel(dozeDate.date, dozeDate.getAlternateDate()))
        }

        super.onTimeChanged(timeInfo)
    }

    fun onClockEvent(type: Int, event: Any?) {
    }

    /**
     * Registers a battery listener only when this layout shows battery text and none is registered
     * yet, then rechecks module visibility with the current settings.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (batteryText != null && batteryListener == null) {
            val listener = BatteryListener(2, this)
            batteryListener = listener
            batteryMonitor.addListener(listener)
        }
        updateModuleVisibility()
    }

    /**
     * Removing and nulling the listener lets the next onAttachedToWindow register a fresh one.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (batteryText != null) {
            val listener = batteryListener
            if (listener != null) {
                batteryMonitor.removeListener(listener)
                batteryListener = null
            }
        }
    }

    /**
     * The image views are looked up on this view itself, not on the root from
     * getClockRootContainer. The layout listener re-applies the shape outline to imageFrame each
     * time mainImage reports a layout.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        ClockLog.logInfo(tag, "onFinishInflate")

        imageFrame = findViewById<ViewGroup?>(R.id.common_image_frame)
        mainImage = findViewById<CropGifImageView?>(R.id.common_main_image)
        if (mainImage != null) {
            mainImage!!.setCropGifImageViewLayoutListener {
                setImageFrameShape(imageFrame)
            }
        }
        shapeBackground = findViewById<ImageView?>(R.id.image_shape_background)
    }

    /**
     * Restarts playback only in GIF mode. A still bitmap ignores the call.
     */
    final override fun playGif() {
        if (mainImage != null && gifMode) {
            mainImage!!.resetPlayback()
        }
    }

    final override fun onPaletteItemSelected(item: PaletteItem?) {
    }

    /**
     * Skipped when either main battery view is missing, when the level is -1, or when a fixed
     * level is set. String.format with "%d" uses the default locale, so a level of 57 is shown as
     * "57" in that locale's digits.
     */
    fun updateBatteryInfo(status: BatteryStatus) {
        if (batteryText == null || batteryMeter == null) {
            return
        }

        val level = status.level
        if (level == -1 || mBatteryFixed) {
            return
        }

        ClockLog.logWithLevel(tag, "handleUpdateBatteryInfo: batteryData=" + status, LogLevel.IMPORTANT)

        val levelText = String.format("%d", level)
        batteryText!!.setText(levelText)
        batteryMeter!!.setBatteryLevel(level)
        batteryMeter!!.setPlugged(status.plugged)
        batteryMeter!!.setBatteryStatus(status.status)
        batteryMeter!!.invalidate()

        // Once dozeBatteryText exists, dozeBatteryMeter must exist too, because it is dereferenced
        // with !!.
        if (dozeBatteryText != null) {
            dozeBatteryText!!.setText(levelText)
            dozeBatteryMeter!!.setBatteryLevel(level)
            dozeBatteryMeter!!.setPlugged(status.plugged)
            dozeBatteryMeter!!.setBatteryStatus(status.status)
            dozeBatteryMeter!!.invalidate()
        }
    }

    /**
     * Binds every main view from the root supplied by the subclass, then every doze twin from the
     * controller's module root, then builds the transition animator. A null root returns at once
     * and leaves all fields as they were.
     */
    open fun initClockContainer() {
        val viewGroup = getClockRootContainer() ?: return
        hourMinArea = viewGroup.findViewById(R.id.common_time_area_hour_min)
        analogClockContainer = viewGroup.findViewById(R.id.common_analog_clock_face_container)
        hourMinText = viewGroup.findViewById(R.id.common_hourMin)
        hourText = viewGroup.findViewById(R.id.common_hour)
        minuteText = viewGroup.findViewById(R.id.common_minute)
        dateTextView = viewGroup.findViewById(R.id.common_date)

        batteryMeter = viewGroup.findViewById(R.id.common_battery_icon)
        batteryText = viewGroup.findViewById(R.id.common_battery_text)
        // The first battery pull happens only for layouts that show battery text.
        if (batteryText != null) {
            batteryMonitor.refresh()
            updateBatteryInfo(batteryMonitor.getStatus())
        }

        analogClockFaceView = viewGroup.findViewById(R.id.common_analog_clock_face_view)
        if (analogClockFaceView != null) {
            // A DisplayState is created only when no formatter exists, so an existing formatter is
            // updated in place.
            if (this.timeFormatter == null) {
                this.timeFormatter = DisplayState()
            }
            val formatter = this.timeFormatter!!
            formatter.hasSeconds = true
            // TYPE_ANALOG_PATHGRAPH_12H yields 50, which passes the check and sets a 50 ms tick.
            // Every other type yields 1000, which fails the check and keeps the formatter's
            // current tickInterval.
            val interval = if (clockType != ClockType.TYPE_ANALOG_PATHGRAPH_12H) 1000 else 50
            // Only a sub-second interval replaces the default tick
            if (interval > 0 && interval < 1000) {
                formatter.tickInterval = interval
            }
            // The supplier reads dozing each time it is called, so the face always sees the
            // current state rather than the value at setup.
            analogClockFaceView!!.setIsDozingSupplier {
                this.dozing
            }
        }

        shortcutContainer = viewGroup.findViewById(R.id.shortcut_container)
        shortcutDimLayer = viewGroup.findViewById(R.id.shortcut_dim_layer)
        shortcutBackground = viewGroup.findViewById(R.id.shortcut_background_container)
        shortcutIcon = viewGroup.findViewById(R.id.shortcut_icon)

        if (shortcutContainer != null) {
            shortcutContainer!!.setOnClickListener {
                if (mShortcutRunnable != null) {
                    mShortcutRunnable!!.run()
                }
            }
        }
        val shortcutContainer = this.shortcutContainer
        if (shortcutContainer is CircleAffordanceView) {
            shortcutContainer.setMaxIconScaleAmount(0.79f)
        }

        // for noti
        notiIcon = viewGroup.findViewById(R.id.noti_icon)
        notiText = viewGroup.findViewById(R.id.noti_text)
        // When the root has no noti_text, the notification text is looked up on this view under
        // another id instead. Otherwise the found text starts with the over_flow_number string
        // formatted with 3.
        if (notiText == null) {
            notiText = findViewById(R.id.notification_icononly_container_informative_text)
        } else {
            notiText!!.setText(
                context.getString(R.string.over_flow_number, 3)
            )
        }

        // for roaming
        dualDivider = viewGroup.findViewById(R.id.common_dual_divider)
        roamingTimeArea = viewGroup.findViewById(R.id.common_roaming_time_area)
        roamingClockIcon = viewGroup.findViewById(R.id.common_roaming_clock_icon)
        roamingLocaleText = viewGroup.findViewById(R.id.common_roaming_locale_view)

        homeClockContainer = viewGroup.findViewById(R.id.common_home_clock_container)
        homeTimeArea = viewGroup.findViewById(R.id.common_home_time_area)
        homeClockIcon = viewGroup.findViewById(R.id.common_home_clock_icon)
        homeLocaleText = viewGroup.findViewById(R.id.common_home_locale_view)
        homeHourMinText = viewGroup.findViewById(R.id.common_home_hourMin)

        // The doze views reuse the main views' ids, but because the search runs inside the module
        // root, it finds the copies there, not the main views.
        val dozeRootContainer = clockDozeRootContainer
        if (dozeRootContainer != null) {
            dozeHourMinArea = dozeRootContainer.findViewById(R.id.common_time_area_hour_min)
            dozeHourMinText = dozeRootContainer.findViewById(R.id.common_hourMin)
            dozeHourText = dozeRootContainer.findViewById(R.id.common_hour)
            dozeMinuteText = dozeRootContainer.findViewById(R.id.common_minute)
            dozeDateText = dozeRootContainer.findViewById(R.id.common_date)

            val dozeAnalogClockFaceContainer = dozeRootContainer.findViewById<LinearLayout?>(R.id.common_analog_clock_face_container)
            dozeAnalogClock = dozeRootContainer.findViewById<AnalogClockFaceView?>(R.id.common_analog_clock_face_view)

            dozeBatteryContainer = dozeRootContainer.findViewById(R.id.battery_container)
            dozeBatteryText = dozeRootContainer.findViewById(R.id.common_battery_text)
            dozeBatteryMeter = dozeRootContainer.findViewById(R.id.common_battery_icon)

            dozeNotiContainer = dozeRootContainer.findViewById(R.id.notification_icononly_container_informative)
            dozeNotiIcon = dozeRootContainer.findViewById(R.id.noti_icon)
            dozeNotiText = dozeRootContainer.findViewById(R.id.noti_text)

            dozeHomeClockContainer = dozeRootContainer.findViewById(R.id.common_home_clock_container)
            dozeHomeClockIcon = dozeRootContainer.findViewById(R.id.common_home_clock_icon)
            dozeHomeHourMinText = dozeRootContainer.findViewById(R.id.common_home_hourMin)

            dozeDualTimeContainer = dozeRootContainer.findViewById(R.id.common_dual_time_container)
            dozeRoamingClockIcon = dozeRootContainer.findViewById(R.id.common_roaming_clock_icon)
            dozeRoamingLocaleText = dozeRootContainer.findViewById(R.id.common_roaming_locale_view)
            dozeDualMiddleDivider = dozeRootContainer.findViewById(R.id.common_dual_time_middle_divider)
            dozeHomeLocaleText = dozeRootContainer.findViewById(R.id.common_home_locale_view)

            // For battery
            batteryMonitor.refresh()
            updateBatteryInfo(batteryMonitor.getStatus())

            // startView comes from the main root and endView from the module root, both picked by
            // getTargetView for the controller's moduleType. The animator is built only when both
            // are found, and the cached doze amount is applied either way.
            val controller = this.mTransitionController
            if (controller != null) {
                // This is non-null here because initClockContainer returned early when the root
                // container was null.
                controller.startView = getTargetView(getClockRootContainer()!!)
                val moduleRootView = controller.moduleRootView
                if (moduleRootView != null) {
                    controller.endView = getTargetView(moduleRootView)
                }

                val startView = controller.startView
                val endView = controller.endView
                if (startView != null && endView != null) {
                    ClockLog.logInfo("InformativeTransitionController", "initClockContainer() " + controller.moduleRootView)
                    controller.transitionAnimator = TransitionAnimator(
                        startView, endView,
                        controller.baseView, controller.dozeRootModule, controller.fallbackView, controller.dateView
                    )
                }
                controller.applyDozeAmount(lastDozeAmount)
            }
        }
        // A roaming preset shows the home clock container and fills the sub zone and locale labels
        // right away.
        if (isRoamingPreset()) {
            AbsClockView.setViewVisibility(homeClockContainer, View.VISIBLE)
            updateTimeZoneViews()
        }
    }

    /**
     * Picks the view that the transition animates for the current module type. DIGITAL_CLOCK_J in
     * dual mode uses the dual time container, and analog or any unlisted type uses the analog face
     * view. Returns null without a controller, or when the id is not under rootView.
     */
    private fun getTargetView(rootView: View): View? {
        val transitionController = this.mTransitionController ?: return null
        return when (transitionController.moduleType) {
            ModuleType.DIGITAL_CLOCK, ModuleType.DIGITAL_CLOCK_G, ModuleType.DIGITAL_CLOCK_H ->
                rootView.findViewById<View?>(R.id.common_hourMin)

            ModuleType.DIGITAL_CLOCK_I -> rootView.findViewById<View?>(R.id.common_time_area_hour_min)

            ModuleType.DIGITAL_CLOCK_J ->
                if (transitionController.dualMode) rootView.findViewById<View?>(R.id.common_dual_time_container)
                else rootView.findViewById<View?>(R.id.common_time_area_hour_min)

            else -> rootView.findViewById<View?>(R.id.common_analog_clock_face_view)
        }
    }

    /**
     * Sets the sub time zone to the automatic home zone and writes both the main and the doze
     * locale label pairs for it.
     */
    fun updateTimeZoneViews() {
        val dualMainZone = DualClockExtension.getAutoHomeTimezone(context)
        setSubDateTimeZone(dualMainZone)
        DualClockExtension.updateDualClockLabels(context, roamingLocaleText, homeLocaleText, dualMainZone)
        DualClockExtension.updateDualClockLabels(context, dozeRoamingLocaleText, dozeHomeLocaleText, dualMainZone)
    }

    /**
     * Reloads moduleInfoList for the current clockType and the new category, then passes the
     * category to the image, analog face and both battery meters, where present.
     */
    override fun setCategory(category: Category?) {
        super.setCategory(category)
        moduleInfoList = ClockInfoManager.getInstance(context).getClockInfo(clockType, category).getModuleInfo()
        if (analogClockFaceView != null) {
            analogClockFaceView!!.setClockCategory(category)
        }
        if (mainImage != null) {
            mainImage!!.setCategory(category)
            mainImage!!.setClockGroup(15)
        }
        if (batteryMeter != null) {
            batteryMeter!!.setCategory(category)
        }
        if (dozeBatteryMeter != null) {
            dozeBatteryMeter!!.setCategory(category)
        }
    }

    override fun setDateVisibility(visibility: Int) {
    }

    /**
     * The amount is always cached for initClockContainer. It reaches the controller only outside
     * ultra power saving and low power mode, so during those modes the transition stays where it
     * was.
     */
    override fun setDozeAmount(amount: Float) {
        super.setDozeAmount(amount)
        this.lastDozeAmount = amount
        if (!settingsHelper.isUltraPowerSaving() && !settingsHelper.isLowPowerMode()) {
            if (this.mTransitionController != null) {
                this.mTransitionController!!.applyDozeAmount(amount)
            }
        }
    }

    /**
     * Only the clickable state changes at once. The shapeBackground rule that depends on
     * editableMode takes effect at the next image update.
     */
    override fun setEditableMode(editable: Boolean) {
        editableMode = editable

        if (mainImage != null) {
            mainImage!!.setClickable(editable)
        }
    }

    /**
     * Sets the fixed flag and shows the level as unplugged with status 0, but only when both main
     * battery views exist. The doze battery views are not touched here.
     */
    override fun setFixedBatteryLevel(fixedLevel: Int) {
        if (batteryText != null && batteryMeter != null) {
            mBatteryFixed = true
            val levelText = String.format("%d", fixedLevel)
            batteryText!!.setText(levelText)
            batteryMeter!!.setBatteryLevel(fixedLevel)
            batteryMeter!!.setPlugged(false)
            batteryMeter!!.setBatteryStatus(0)
            batteryMeter!!.invalidate()
        }
    }

    /**
     * Clips targetView to the outline of the shape resource. Any exception, including a null
     * targetView or a failed outline, is logged and swallowed, so the layout callback that calls
     * this never throws.
     */
    open fun setImageFrameShape(targetView: View?) {
        try {
            targetView!!.clipToOutline = true
            targetView.setOutlineProvider(OutlineProvider(getResources(), shapeResId))
        } catch (e: Exception) {
            ClockLog.logError(tag, "setImageFrameShape: " + e)
            e.printStackTrace()
        }
    }

    override fun setImageGrayLevel(grayLevel: Float) {
    }

    /**
     * Order matters here. setModuleView fills moduleViewMap and hideModuleList before they are
     * copied into the controller. The module root is inflated and attached next.
     * initClockContainer runs last so the doze copies can be found inside the new root.
     */
    override fun setModuleData(data: String?) {
        ClockLog.logInfo(tag, "setModuleData: $data")
        setModuleView(data)
        ClockLog.logWithLevel(tag, "initTransitionController: $data", LogLevel.IMPORTANT)

        val controller = this.mTransitionController
        if (controller != null) {
            Log.i("InformativeTransitionController", "setModuleData")
            // Entries are added to what the controller already holds. Nothing is cleared first, so
            // repeated calls accumulate.
            controller.moduleViewMap.putAll(moduleViewMap)
            controller.hideModuleList.addAll(hideModuleList)
            val useDozeModules = controller.useDozeModules
            val dualMode = controller.dualMode
            // Dual mode with doze modules always uses DIGITAL_CLOCK. Otherwise the first
            // ModuleType that matches data wins. With no match, the fallback is DIGITAL_CLOCK_G
            // when doze modules are off and DIGITAL_CLOCK when they are on. For example, dualMode
            // false, useDozeModules true and no match give DIGITAL_CLOCK.
            val type: ModuleType = if (!dualMode || !useDozeModules) {
                ModuleType.values().firstOrNull { it.matches(data) }
                    ?: if (!useDozeModules) ModuleType.DIGITAL_CLOCK_G else ModuleType.DIGITAL_CLOCK
            } else {
                ModuleType.DIGITAL_CLOCK
            }
            controller.moduleType = type
            ClockLog.logInfo("InformativeTransitionController", "setModuleData = " + data + " type = " + type.name)

            val matchedKey = controller.moduleViewMap.keys.firstOrNull {
                it.contains(controller.moduleType.getKey())
            }
            if (matchedKey != null) {
                val matchedView = controller.moduleViewMap[matchedKey] as ViewGroup
            }

            val inflaterContext = controller.context
            // The root is inflated without a parent and then added to controller.container. The
            // cast below requires that container to give its children FrameLayout.LayoutParams.
            val moduleRoot = LayoutInflater.from(inflaterContext).inflate(controller.moduleType.getLayoutId(), null) as ViewGroup
            controller.moduleRootView = moduleRoot
            controller.container.addView(moduleRoot)
            val rootView = controller.moduleRootView
            if (rootView != null) {
                // The new root starts hidden. updateModuleVisibility is what later shows it.
                rootView.visibility = View.GONE
                (rootView.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                if (useDozeModules) {
                    var dozeRootModule: LinearLayout? = null
                    val dozeModuleLayout = rootView.findViewById<LinearLayout?>(R.id.common_doze_root_module)
                    if (dozeModuleLayout != null) {
                        for (dozeType in DozeModuleType.values()) {
                            // The time module is only added in dual mode
                            if ("time" != dozeType.getKey() || dualMode) {
                                val moduleView =
                                    LayoutInflater.from(inflaterContext).inflate(dozeType.getLayoutId(), null) as ViewGroup
                                controller.dozeModuleViews[dozeType.getKey()] = moduleView
                                dozeModuleLayout.addView(moduleView)
                                // An already attached module is scaled to 0.8 and its
                                // GradientDrawable background tinted with moduleBgColor right
                                // away. A module not yet attached gets a ModuleAttachListener with
                                // the controller instead.
                                if (moduleView.isAttachedToWindow) {
                                    ViewScaler.applyScale(0.8f, moduleView, false)
                                    val moduleFrame = moduleView.findViewById<FrameLayout?>(R.id.common_root_module)
                                    if (moduleFrame != null) {
                                        val background = moduleFrame.background
                                        // Backgrounds of any other drawable type keep their own
                                        // color.
                                        val drawable = if (background is GradientDrawable) background else null
                                        if (drawable != null) {
                                            drawable.setColor(controller.moduleBgColor)
                                        }
                                    }
                                } else {
                                    moduleView.addOnAttachStateChangeListener(
                                        ModuleAttachListener(moduleView, moduleView, controller)
                                    )
                                }
                            }
                        }
                        dozeRootModule = dozeModuleLayout
                    }
                    controller.dozeRootModule = dozeRootModule
                } else {
                    // Without doze modules, the date view and doze root come straight from the
                    // inflated layout, and dual mode only changes which time containers are shown.
                    controller.dateView = rootView.findViewById(R.id.common_date)
                    controller.dozeRootModule = rootView.findViewById(R.id.common_doze_root_module)
                    if (dualMode) {
                        // DIGITAL_CLOCK_J in dual mode shows the dual time container and removes
                        // the single hour-minute area, while other types show the home clock
                        // container. These lookups use !!, so the layout for the chosen type must
                        // contain those ids.
                        if (controller.moduleType == ModuleType.DIGITAL_CLOCK_J) {
                            rootView.findViewById<LinearLayout?>(R.id.common_dual_time_container)!!.visibility = View.VISIBLE
                            rootView.findViewById<LinearLayout?>(R.id.common_time_area_hour_min)!!.visibility = View.GONE
                        } else {
                            rootView.findViewById<LinearLayout?>(R.id.common_home_clock_container)!!.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        initClockContainer()
    }

    /**
     * Must fill moduleViewMap and hideModuleList, because setModuleData copies both into the
     * controller right after this returns.
     */
    abstract fun setModuleView(data: String?)

    /**
     * Only the doze notification text is written, and the main notiText is left as it is.
     */
    override fun setNotiCountText(text: String?) {
        if (dozeNotiText != null) {
            dozeNotiText!!.setText(text)
        }
    }

    /**
     * Entering preview mode hides the module root and removes all its children. Leaving preview
     * mode does nothing here, so those children are not restored by this method.
     */
    override fun setPreviewMode(isPreviewMode: Boolean) {
        ClockLog.logInfo(tag, "setPreviewMode: $isPreviewMode")
        if (this.mTransitionController != null) {
            ClockLog.logInfo("InformativeTransitionController", "setPreviewMode hide $isPreviewMode")
            if (isPreviewMode && this.mTransitionController!!.moduleRootView != null) {
                this.mTransitionController!!.moduleRootView!!.visibility = View.GONE
            }
            if (isPreviewMode && this.mTransitionController!!.moduleRootView != null) {
                this.mTransitionController!!.moduleRootView!!.removeAllViews()
            }
        }
    }

    /**
     * The dim layer is made visible with alpha 51 of 255, about 20 percent, and tinted opposite to
     * the background: black over a white background, white otherwise.
     */
    override fun setShortcutBgIsWhite(isWhite: Boolean) {
        val shortcutContainer = this.shortcutContainer
        if (shortcutContainer is CircleAffordanceView) {
            shortcutContainer.setIsWhiteBg(isWhite)
        }
        if (shortcutDimLayer != null) {
            val dimBackground = shortcutDimLayer!!.getBackground()
            shortcutDimLayer!!.setVisibility(View.VISIBLE)
            if (dimBackground != null) {
                dimBackground.setAlpha(51)
                dimBackground.setTint(if (isWhite) Color.BLACK else Color.WHITE)
            }
        }
    }

    /**
     * A null drawable hides the container and clears the icon. A later non-null drawable sets the
     * icon but does not make the container visible again.
     */
    override fun setShortcutIcon(drawable: Drawable?) {
        ClockLog.logWithLevel(tag, "setShortcutIcon: " + drawable, LogLevel.IMPORTANT)
        if (shortcutContainer != null && shortcutIcon != null) {
            if (drawable == null) {
                shortcutContainer!!.setVisibility(View.GONE)
            }
            shortcutIcon!!.setImageDrawable(drawable)
            shortcutIcon!!.requestLayout()
        }
    }

    override fun setShortcutRunnable(runnable: Runnable?) {
        ClockLog.logWithLevel(tag, "setShortcutRunnable: " + (runnable != null), LogLevel.IMPORTANT)
        mShortcutRunnable = runnable
    }

    /**
     * Has an effect only when the container is a CircleAffordanceView.
     */
    open fun setShortcutTouchAllowed(touchAllowed: Boolean) {
        val shortcutContainer = this.shortcutContainer
        if (shortcutContainer is CircleAffordanceView) {
            shortcutContainer.setTouchAllowed(touchAllowed)
        }
    }

    /**
     * Shows or removes the shortcut background. shortcutContainer's own visibility is left as it
     * is.
     */
    override fun setShortcutVisibility(visible: Boolean) {
        if (shortcutBackground != null) {
            shortcutBackground!!.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }
    }

    override fun setTimeVisibility(visibility: Int) {
    }

    /**
     * Pauses through the same gifPending flag that onDozingChanged sets. playGif restarts
     * playback.
     */
    final override fun stopGif() {
        if (mainImage != null && gifMode) {
            mainImage!!.gifPending = true
        }
    }

    /**
     * Switches to GIF mode and stores the rect at once. The descriptor reaches mainImage on a
     * later message-queue pass, and only when rect is non-null, along with the rect's width and
     * height.
     */
    final override fun updateGifFileDescriptor(fileDescriptor: ParcelFileDescriptor?, rect: Rect?, relViewWidth: Int) {
        ClockLog.logWithLevel(
            tag, "updateGifFileDescriptor: fileDescriptor=" + fileDescriptor + ", rect=" + rect + ", relViewWidth=" + relViewWidth,
            LogLevel.IMPORTANT
        )

        if (mainImage == null) {
            return
        }
        gifMode = true
        imageRect = rect
        this.relViewWidth = relViewWidth

        if (!editableMode) {
            AbsClockView.setViewVisibility(shapeBackground, View.INVISIBLE)
        }

        mainImage!!.post {
            if (mainImage != null && rect != null) {
                mainImage!!.updateGifFileDescriptor(fileDescriptor, rect.width(), rect.height())
            }
        }
    }

    final override fun updateGifFilePath(filePath: String?) {
    }

    /**
     * In ultra power saving or low power mode, the views in hideModuleList and the module root are
     * made invisible. Otherwise the views it made invisible, the fallback view and the module root
     * are shown. baseView must be set whenever a controller exists.
     */
    final override fun updateModuleVisibility() {
        ClockLog.logWithLevel(tag, "updateModuleVisibility: ", LogLevel.IMPORTANT)
        // Without a controller, nothing changes, not even baseView.
        if (this.mTransitionController == null) {
            return
        }
        val dozeRoamingPresetMode = e_2.isSubLauncher(this.category) && dozing
        val isObmeFen = settingsHelper.isUltraPowerSaving() || settingsHelper.isLowPowerMode()

        ClockLog.logInfo(
            "InformativeTransitionController", "updateModuleVisibility() " + dozeRoamingPresetMode + ", " + isObmeFen
        )

        // baseView is made visible before either branch, so it shows in all power states.
        this.mTransitionController!!.baseView!!.visibility = View.VISIBLE

        if (isObmeFen) {
            for (v in this.mTransitionController!!.hideModuleList) {
                v!!.visibility = View.INVISIBLE
            }
            if (this.mTransitionController!!.moduleRootView == null) {
                return
            }
            this.mTransitionController!!.moduleRootView!!.visibility = View.INVISIBLE
        } else {
            for (v in this.mTransitionController!!.hideModuleList) {
                // Only views this method made INVISIBLE are restored, so a view that is GONE for
                // another reason stays gone.
                if (v!!.visibility == View.INVISIBLE) v.visibility = View.VISIBLE
            }
            // The fallback view is shown only on the normal-power path and is left as it is in
            // power saving.
            if (this.mTransitionController!!.fallbackView != null) {
                this.mTransitionController!!.fallbackView!!.visibility = View.VISIBLE
            }

            if (this.mTransitionController!!.moduleRootView == null) {
                return
            }
            this.mTransitionController!!.moduleRootView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Reads three styled attributes: index 0 feeds featureFlag, index 1 shapeResId, and index 2
     * useAlternateDate. The finally block recycles the TypedArray even when parsing the shape
     * throws.
     */
    init {
        val typedArray = context!!.obtainStyledAttributes(attrs, AttrIds.clockAttrs, 0, 0)

        try {
            // Registration failure is logged and construction continues, so the view still
            // inflates.
            ClockComponentHolder.INSTANCE.register(ViewBinder(10, this))
        } catch (e: Exception) {
            ClockLog.logError(tag, "ClockProviderComponent: error " + e.message)
        }

        try {
            useAlternateDate = typedArray.getBoolean(2, false)
            shapeResId = typedArray.getResourceId(1, -1)
            if (shapeResId != -1) {
                // The outline is parsed once here and reused by every getEditedStillImage call.
                shapeOutline = ShapeClipData.parseResource(resources, shapeResId)
            }
            featureFlag = typedArray.getBoolean(0, false)
        } finally {
            typedArray.recycle()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Returns false for the fixed set of built-in module names and true for any other name.
         * For example, "battery_1x1" gives false and "battery_2x1" gives true.
         */
        @JvmStatic
        fun isDynamicModule(moduleName: String): Boolean {
            when (moduleName) {
                "stamp", "analog_time_2x2", "digital_time_1x2", "digital_time_g", "digital_time_h",
                "digital_time_i", "digital_time_j", "noti_1x1", "noti_1x2", "date_1x1",
                "date_1x2", "battery_1x1" -> return false
                else -> return true
            }
        }
    }

}
