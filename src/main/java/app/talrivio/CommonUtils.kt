/*
 * Gathers stateless helpers used across the app: color and sRGB blending math, ContentValues
 * lookups with defaults, vector path parsing, image thumbnail decoding, Glide drawable-to-bitmap
 * conversion, parent-activity lookup and a reflection layer. The reflection lookups log and return
 * null instead of throwing. invokeReflect and getFieldValue also turn a null member or a failed
 * call into a null result. As a result, the wrappers built on them, such as setHoverPopupType,
 * getPenHoveringKey or isHighContrastTextEnabled, fall back quietly when a platform member is
 * absent. getImageThumbnail chains createExifInterface and getExifRotation, and
 * drawableToBitmapResource relies on the fallbackKey pool for bitmaps it does not own.
 */
package app.talrivio

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.LinearLayout
import app.component.ServiceFactory
import app.util.ClockLog
import androidx.constraintlayout.solver.LinearSystem
import androidx.constraintlayout.solver.widgets.ConstraintAnchor
import androidx.constraintlayout.solver.widgets.ConstraintWidget
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer
import app.util.LogLevel
import binding.ImageSourceObserver
import com.samsung.android.app.clockpack.R
import component.Component2 as Component
import androidx.core.graphics.PathParser
import androidx.core.graphics.PathParser.PathDataNode
import sources.SourcePath as SourceExpression
import face.FaceContext
import image.DynamicImageSource
import image.ResourceImageSource
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.locks.Lock
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import observer.SourceObserver
import part.ImagePart

// Flow/collection helpers

// Emits the value and then aborts the surrounding flow collection.
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
suspend fun <T> collectFlow(collector: FlowCollector<T>, value: T) {
    collector.emit(value)
    // Throwing only after emit returns ends collection early; the exception is internal to
    // kotlinx.coroutines, hence the Suppress, and a collector that does not catch it sees it
    // propagate.
    throw kotlinx.coroutines.flow.internal.AbortFlowException(collector)
}

@JvmName("normalizeList")
fun <T> List<T>.normalizeList(): List<T> {
    val size = size
    // Size 0 gives the shared empty list and size 1 an immutable single-element list; two or more
    // return the receiver itself, so later changes to a mutable receiver still show through.
    return when {
        size == 0 -> emptyList()
        size != 1 -> this
        else -> toSingletonList(get(0))
    }
}

/**
 * Collections.singletonList is immutable; add or set on the result throws
 * UnsupportedOperationException.
 */
fun <T> toSingletonList(element: T): List<T> {
    return Collections.singletonList(element)
}

/**
 * Throws an IllegalArgumentException with no message when the condition is false; true returns
 * without any effect.
 */
fun checkArgument(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException()
    }
}

/**
 * An empty array maps to the shared emptyList; otherwise asList wraps the array without copying,
 * so later writes to the array appear in the list.
 */
fun <T> Array<out T>.listOf(): List<T> {
    return if (this.isNotEmpty()) this.asList() else emptyList()
}


object CommonUtils {

    @JvmField
    val pool = ServiceFactory(15)

    /**
     * Looks up the color for the state set, falling back to the list's default color, then doubles
     * its alpha, capped at 255, keeping RGB. A null list gives 0, which stays 0. Example: alpha 64
     * becomes 128; alpha 200 would be 400 and is capped to 255.
     */
    @JvmStatic
    fun getColorForStateWithDoubledAlpha(list: ColorStateList?, states: IntArray): Int {
        val color = if (list != null) {
            list.getColorForState(states, list.defaultColor)
        } else {
            0
        }
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255))
    }

    /**
     * Never returns null: a missing list becomes a single-color list of 0, fully transparent for
     * every state.
     */
    @JvmStatic
    fun orDefaultColors(list: ColorStateList?): ColorStateList {
        if (list != null) {
            return list
        }
        return ColorStateList.valueOf(0)
    }


    /**
     * Picks the View method by SDK level: from Q on, the hidden_ variant through
     * getDeclaredMethod, which also makes it accessible; before Q, the public one. It then calls
     * that method on the EditText with false. A missing method means nothing happens, and a
     * failing call is only logged by invokeReflect.
     */
    @JvmStatic
    fun setDirectPenInputEnabled(text: EditText) {

        val method: Method? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getDeclaredMethod(View::class.java, "hidden_semSetDirectPenInputEnabled", Boolean::class.javaPrimitiveType!!)
        } else {
            getPublicMethod(View::class.java, "semSetDirectPenInputEnabled", Boolean::class.javaPrimitiveType!!)
        }
        if (method != null) {
            invokeReflect(text, method, java.lang.Boolean.FALSE)
        }
    }

    /**
     * Two node arrays can be morphed only if both are non-null, have the same length, and match
     * node by node in command type and parameter count; the values may differ. Example: M[0,0]
     * L[5,5] against M[1,1] L[9,9] is true, against M[0,0] C[1,2,3,4,5,6] is false.
     */
    @JvmStatic
    fun canInterpolatePaths(from: Array<PathDataNode>?, to: Array<PathDataNode>?): Boolean {
        if (from == null || to == null) return false
        if (from.size != to.size) return false

        for (i1 in from.indices) {
            if (from[i1].mType != to[i1].mType || from[i1].mParams.size != to[i1].mParams.size) {
                return false
            }
        }
        return true
    }




    @JvmStatic
    fun deepCopyPathData(pathData: Array<PathDataNode>?): Array<PathDataNode>? {
        // Null in, null out. Every element is copied from the source element.
        return PathParser.deepCopyNodes(pathData)
    }

    /**
     * A pool whose put has an empty body, so a bitmap released into it is neither pooled nor
     * recycled; drawableToBitmapResource pairs it with bitmaps it does not own, such as a
     * BitmapDrawable's.
     */
    @JvmField
    val fallbackKey = object : com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter() { override fun put(bitmap: Bitmap) {} }
    /**
     * Shared state sets for color lookups; the arrays are mutable, so writing into one changes it
     * for every caller.
     */
    @JvmField
    val PRESSED_STATE = intArrayOf(android.R.attr.state_pressed)
    @JvmField
    val FOCUSED_STATE = intArrayOf(android.R.attr.state_focused)
    @JvmField
    val SELECTED_PRESSED_STATE = intArrayOf(android.R.attr.state_selected, android.R.attr.state_pressed)
    @JvmField
    val SELECTED_STATE = intArrayOf(android.R.attr.state_selected)
    /**
     * One shared scratch array of three flags; every user sees the same instance.
     */
    @JvmField
    val tempFlags = BooleanArray(3)

    /**
     * From SDK 29 on, the key comes from calling a static hidden_ method with a null receiver;
     * before that, it comes from reading a static public field. If the member is missing, the call
     * fails or the result is not a String, the literal "pen_hovering" is returned, so the result
     * is never null.
     */
    @JvmStatic
    fun getPenHoveringKey(): String {
        val sdk = Build.VERSION.SDK_INT
        val value: Any? = if (sdk >= 29) {
            val method = getDeclaredMethod(Settings.System::class.java, "hidden_SEM_PEN_HOVERING")
            method?.let { invokeReflect(null, it) }
        } else {
            val field = getPublicField(Settings.System::class.java, "SEM_PEN_HOVERING")
            field?.let { getFieldValue(null, it) }
        }
        return if (value is String) value else "pen_hovering"
    }

    @JvmStatic
    fun getSemPlatformInt(): Int {
        // Read as a static field with a null receiver; -1 when the field is absent, unreadable or
        // not an Int.
        val f = getDeclaredField(Build.VERSION::class.java, "SEM_PLATFORM_INT")
        if (f != null && getFieldValue(null, f) is Int) {
            return getFieldValue(null, f) as Int
        }
        return -1
    }

    /**
     * Writes the boxed value reflectively; access and argument errors are logged and swallowed, so
     * a failed write looks like a successful one to the caller. A null value for a primitive int
     * field is one such argument error.
     */
    @JvmStatic
    fun setFieldValue(obj: Any?, f: Field, `val`: Int?) {
        try {
            f.set(obj, `val`)
            return
        } catch (e1: IllegalAccessException) {
            Log.e("SeslBaseReflector", "${f.name} IllegalAccessException", e1)
            return
        } catch (e1: IllegalArgumentException) {
            Log.e("SeslBaseReflector", "${f.name} IllegalArgumentException", e1)
            return
        }
    }

    // Interpolates two ARGB colors in linear color space.
    @JvmStatic
    fun blendColors(color1: Int, ratio: Float, color: Int): Int {
        // Equal inputs return unchanged, skipping the conversion round trip and its rounding.
        if (color1 == color) return color1
        val oldAlpha = color1.shr(24).and(255).toFloat() / 255.0f
        val oldRed = srgbToLinear(color1.shr(16).and(255).toFloat() / 255.0f)
        val oldGreen = srgbToLinear(color1.shr(8).and(255).toFloat() / 255.0f)
        val oldBlue = srgbToLinear(color1.and(255).toFloat() / 255.0f)

        val newRed = srgbToLinear(color.shr(16).and(255).toFloat() / 255.0f)
        val newGreen = srgbToLinear(color.shr(8).and(255).toFloat() / 255.0f)
        val newBlue = srgbToLinear(color.and(255).toFloat() / 255.0f)

        val newAlpha = (color.shr(24).and(255).toFloat() / 255.0f)

        // Alpha is mixed directly on its 0..1 scale, while the color channels are mixed in linear
        // light and converted back to sRGB; ratio 0 gives color1 and 1 gives color. Example:
        // opaque black to opaque white at 0.5 makes each linear channel 0.5. linearToSrgb turns
        // that into about 0.7354, and times 255 it rounds to 188, so the result is 0xFFBCBCBC
        // rather than the gamma-space midpoint 0xFF808080.
        val blendAlpha = (newAlpha - oldAlpha) * ratio + oldAlpha
        val blendRed = (newRed - oldRed) * ratio + oldRed
        val blendGreen = (newGreen - oldGreen) * ratio + oldGreen
        val blendBlue = (newBlue - oldBlue) * ratio + oldBlue

        val r1 = linearToSrgb(blendRed).times(255.0f)
        val g1 = linearToSrgb(blendGreen).times(255.0f)
        val b1 = linearToSrgb(blendBlue).times(255.0f)

        // Alpha shifted by 24 fills the sign bit when above 127, which is how Android stores ARGB
        // ints.
        return Math.round(blendAlpha * 255.0f).shl(24)
            .or(Math.round(r1).shl(16))
            .or(Math.round(g1).shl(8))
            .or(Math.round(b1))
    }

    /**
     * True only when every bit of flag is set in flags. Example: flags 0b0110 with flag 0b0100 is
     * true, with flag 0b0101 false; flag 0 is always true.
     */
    @JvmStatic
    fun hasFlag(flags: Int, flag: Int): Boolean {
        return (flags and flag) == flag
    }

    /**
     * Built on suspendCancellableCoroutine, so cancellation while waiting makes the call throw
     * CancellationException instead of returning.
     */
    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    suspend fun awaitComplete() {
        // The continuation is handed to the context's interceptor when it is a Delay, which
        // resumes it on its own thread once the queued work is done; without one it resumes at
        // once.
        suspendCancellableCoroutine<Unit> { cont ->
            val target = cont.context[ContinuationInterceptor] as? Delay
            if (target != null) target.scheduleResumeAfterDelay(0L, cont) else cont.resume(Unit)
        }
    }

    /**
     * Whole values print through their long value without a decimal part, others through the
     * float's own string form. Example: 3.0f gives "3", 2.5f gives "2.5".
     */
    @JvmStatic
    fun formatFloat(v: Float): String {
        return if (v % 1.0 == 0.0) String.format("%d", v.toLong()) else String.format("%s", v)
    }

    /**
     * Hashes the UTF-8 bytes and prints the digest as lowercase hex. BigInteger(1, …) treats the
     * digest as positive, and %064x pads leading zero bytes back, so non-null input always gives
     * 64 characters. Null input gives null, and a missing SHA-256 provider is logged and also
     * gives null.
     */
    @JvmStatic
    fun sha256Hex(value: String?): String? {
        if (value == null) return null

        return try {
            val md = MessageDigest.getInstance("SHA-256")
            md.update(value.toByteArray(StandardCharsets.UTF_8))
            val digest = md.digest()
            val number = BigInteger(1, digest)
            String.format(Locale.US, "%064x", number)
        } catch (e4: NoSuchAlgorithmException) {
            app.util.ResourceUtils.logWingDebug("failed to hash : " + e4.message)
            null
        }
    }

    @JvmStatic
    fun isNullOrEmpty(str: String?): Boolean {
        return str == null || str.isEmpty()
    }


    /**
     * Checks for the shape marker(...). Example: "rgb(1,2,3)".isWrappedIn("rgb") is true; "rgb 1"
     * and "xrgb(1)" are false; the inside is not checked for balanced parentheses.
     */
    @JvmStatic
    fun String.isWrappedIn(marker: String): Boolean {
        return this.startsWith("$marker(") && this.endsWith(")")
    }

    /**
     * Rethrows VM errors such as OutOfMemoryError, ThreadDeath and linkage errors so a broad catch
     * does not swallow them; every other throwable returns normally and is left to the caller.
     */
    @JvmStatic
    fun rethrowFatal(throwable: Throwable) {
        when (throwable) {
            is VirtualMachineError -> {
                throw throwable
            }

            is ThreadDeath -> {
                throw throwable
            }

            is LinkageError -> {
                throw throwable
            }

            else -> {
            }
        }
    }

    /**
     * An IntArray is widened into a new LongArray; a LongArray is returned as the same instance,
     * so writes to the result reach the original. Any other type, or null, gives null.
     */
    @JvmStatic
    fun toLongArray(serializable: Serializable?): LongArray? {
        if (serializable is IntArray) {
            val longs = LongArray(serializable.size)
            for (index in serializable.indices) {
                longs[index] = serializable[index].toLong()
            }
            return longs
        }
        if (serializable is LongArray) {
            return serializable
        }
        return null
    }

    /**
     * Returns an array of newLength: shorter truncates, longer pads with 0f. Example: [1,2,3] with
     * newLength 5 gives [1,2,3,0,0], with 2 gives [1,2]. A negative length throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun copyFloatArray(original: FloatArray, newLength: Int): FloatArray {
        if (newLength < 0) throw IllegalArgumentException()
        val fromIndex = 0
        val len = original.size
        if (len < fromIndex) throw ArrayIndexOutOfBoundsException()
        val toIndex = newLength - fromIndex
        val copyLen = Math.min(toIndex, len - fromIndex)
        val copy = FloatArray(toIndex)
        System.arraycopy(original, fromIndex, copy, 0, copyLen)
        return copy
    }

    /**
     * Parses array[index] and accepts only 0..1 inclusive. Example: "0.4" gives 0.4f, while "1.2"
     * throws IllegalArgumentException. A non-numeric entry throws NumberFormatException and a bad
     * index ArrayIndexOutOfBoundsException.
     */
    @JvmStatic
    fun parseControlPoint(index: Int, array: Array<String>): Float {
        val value = array[index].toFloat()
        if (value < 0f || value > 1f) {
            throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $value")
        }
        return value
    }

    /**
     * Null when parsePathData yields null. Parse errors from parsePathData surface unwrapped,
     * because only nodesToPath runs inside the try; a failure there is rethrown with the source
     * string in the message.
     */
    @JvmStatic
    fun createPath(str: String?): Path? {
        val path = Path()
        val pathData = parsePathData(str)
        if (pathData != null) {
            try {
                PathDataNode.nodesToPath(pathData, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing " + str, e)
            }
        }
        return null
    }

    /**
     * Matching is exact and case-sensitive: "START" and "LEFT" give LEFT, "END" and "RIGHT" give
     * RIGHT, anything else, such as "start" or "", gives CENTER.
     */
    @JvmStatic
    fun parseAlign(attrValueAlign: String): Paint.Align {
        return when (attrValueAlign) {
            "START", "LEFT" -> Paint.Align.LEFT
            "END", "RIGHT" -> Paint.Align.RIGHT
            else -> Paint.Align.CENTER
        }
    }

    /**
     * A null map or a null or empty key returns the default without a lookup; an absent key, or a
     * value getAsBoolean cannot convert, also gives the default.
     */
    @JvmStatic
    fun getAsBooleanOr(values: ContentValues?, key: String?, defaultValue: Boolean): Boolean {

        if (values != null && !TextUtils.isEmpty(key)) {
            val value = values.getAsBoolean(key)
            return if (value != null) value else defaultValue
        }
        return defaultValue
    }

    /**
     * Reads the "enable" key as an Int, with 0 for a null receiver, a missing key or an
     * unconvertible value.
     */
    @JvmStatic
    fun ContentValues?.getEnable(): Int {

        return getIntOr(this, "enable", defaultValue = 0)
    }

    /**
     * Same guard as getAsBooleanOr; getAsInteger's null for a missing or unconvertible value also
     * maps to the default.
     */
    @JvmStatic
    fun getIntOr(values: ContentValues?, key: String?, defaultValue: Int): Int {
        if (values != null && !TextUtils.isEmpty(key)) {
            val value = values.getAsInteger(key)
            return value ?: defaultValue
        }
        return defaultValue
    }

    @JvmStatic
    fun ContentValues?.getStringOrEmpty(key: String?): String {
        return getStringOr(key = key, defaultValue = "")
    }

    /**
     * A null receiver, an empty key or a missing or null value all give the default; getAsString
     * returns other stored types in their string form.
     */
    @JvmStatic
    fun ContentValues?.getStringOr(key: String?, defaultValue: String): String {
        if (this != null && !TextUtils.isEmpty(key)) {
            val value = this.getAsString(key)
            return value ?: defaultValue
        }
        return defaultValue
    }

    /**
     * True when the state set holds state_enabled and at least one of focused, pressed or hovered,
     * in any order. Example: [enabled, pressed] is true; [pressed] or [enabled] alone is false.
     */
    @JvmStatic
    fun isEnabledAndFocused(states: IntArray): Boolean {
        var isEnabled = false
        var isFocused = false
        val length = states.size
        var index = 0
        while (index < length) {
            val state = states[index]
            if (state == android.R.attr.state_enabled) {
                isEnabled = true
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed
                || state == android.R.attr.state_hovered) {
                isFocused = true
            }
            index++
        }
        return isEnabled && isFocused
    }

    // Fixes the position of MATCH_PARENT children directly in the solver when the parent is not WRAP_CONTENT.
    @JvmStatic
    fun applyMatchParent(parent: ConstraintWidgetContainer, system: LinearSystem, widget: ConstraintWidget) {
        // The resolutions are reset to -1 and only become 2 for an axis pinned below.
        widget.mHorizontalResolution = -1
        widget.mVerticalResolution = -1
        val wrapContent = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
        val matchParent = ConstraintWidget.DimensionBehaviour.MATCH_PARENT
        // The two axes are handled independently; each is pinned only when the parent is not
        // WRAP_CONTENT on that axis. Example: width 1080, left margin 16 and right margin 24 give
        // x 16 and width 1040, raised to the minimum width if smaller.
        if (parent.horizontalDimensionBehaviour != wrapContent && widget.horizontalDimensionBehaviour == matchParent) {
            val left = widget.getAnchor(ConstraintAnchor.Type.LEFT)
            val leftMargin = left.mMargin
            val right = widget.getAnchor(ConstraintAnchor.Type.RIGHT)
            // The right edge is measured from the parent's width at the time of this call, so the
            // pinned values only match that width.
            val rightEdge = parent.width - right.mMargin
            system.addEquality(system.createObjectVariable(left), leftMargin)
            system.addEquality(system.createObjectVariable(right), rightEdge)
            widget.mHorizontalResolution = 2
            // The widget's stored dimension gets the same edges as the solver equalities, so both
            // agree.
            widget.setHorizontalDimension(leftMargin, rightEdge)
        }
        if (parent.verticalDimensionBehaviour != wrapContent && widget.verticalDimensionBehaviour == matchParent) {
            val top = widget.getAnchor(ConstraintAnchor.Type.TOP)
            val topMargin = top.mMargin
            val bottom = widget.getAnchor(ConstraintAnchor.Type.BOTTOM)
            val bottomEdge = parent.height - bottom.mMargin
            system.addEquality(system.createObjectVariable(top), topMargin)
            system.addEquality(system.createObjectVariable(bottom), bottomEdge)
            // The baseline is pinned too, at the baseline distance plus the top margin, when that
            // distance is > 0 or the widget is GONE.
            if (widget.baselineDistance > 0 || widget.visibility == ConstraintWidget.GONE) {
                val baseline = widget.getAnchor(ConstraintAnchor.Type.BASELINE)
                system.addEquality(system.createObjectVariable(baseline), widget.baselineDistance + topMargin)
            }
            widget.mVerticalResolution = 2
            widget.setVerticalDimension(topMargin, bottomEdge)
        }
    }

    /**
     * A "source" attribute wins over "resource". It builds a DynamicImageSource around the painter
     * and an ImageSourceObserver, then calls observe with the expression and the observer's own
     * callback. Otherwise a non-empty "resource" path becomes a ResourceImageSource. Either source
     * is appended to painter.imageSources; an empty resource is logged and adds nothing.
     */
    @JvmStatic
    fun addPartImage(view: FaceContext, definition: Component, painter: ImagePart) {
        if (definition.hasAttribute("source")) {
            val uri = SourceExpression(definition.attribute("source").asString(""))
            val source = DynamicImageSource(painter)
            val image: SourceObserver = ImageSourceObserver(view.context, uri, source, 1)
            image.observe(uri, image.callback)
            painter.imageSources.add(source)
        } else {
            val resource = definition.attribute("resource").asString("")
            if (resource.isEmpty()) {
                Log.e("Watch::PartImageFactory", "Resource path is empty. Image should have a resource.")
                return
            }
            val path = ResourceImageSource(resource, view.resources)
            painter.imageSources.add(path)
        }
    }

    /**
     * Two lowercase hex digits per byte; %x on a Byte prints its unsigned value, so -1 gives "ff"
     * and 10 gives "0a". An empty array gives "".
     */
    @JvmStatic
    fun toHexString(bytes: ByteArray): String {
        val out = StringBuilder(bytes.size * 2)
        for (index in bytes.indices) {
            out.append(String.format("%02x", bytes.get(index)))
        }
        return out.toString()
    }

    /**
     * The manifest's parentActivityName is preferred; otherwise the
     * "android.support.PARENT_ACTIVITY" meta-data entry is used, and a value starting with '.' is
     * prefixed with the package name. Example: ".SettingsActivity" in package "a.b" becomes
     * "a.b.SettingsActivity". Null when neither is set; an unknown component throws
     * NameNotFoundException.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getParentActivityName(context: Context, className: ComponentName): String? {
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            269222528
        } else {
            787072
        }
        val activityInfo: ActivityInfo = context.packageManager.getActivityInfo(className, flags)
        val parentActivityName = activityInfo.parentActivityName
        if (parentActivityName != null) {
            return parentActivityName
        }

        val metaData: BaseBundle? = activityInfo.metaData
        if (metaData == null) {
            return null
        }
        val string = metaData.getString("android.support.PARENT_ACTIVITY") ?: return null
        if (string[0] == '.') {
            return context.packageName + string
        }
        return string
    }

    @JvmStatic
    fun getParentActivityIntent(sourceActivity: Activity): Intent? {
        // A non-null result from Activity.getParentActivityIntent is used as is; the manifest
        // lookup runs only otherwise.
        val parentIntent = sourceActivity.parentActivityIntent
        if (parentIntent != null) {
            return parentIntent
        }
        val parentActivityName: String?
        try {
            // Failing to find the activity's own component becomes an IllegalArgumentException
            // rather than a null result.
            parentActivityName = getParentActivityName(sourceActivity, sourceActivity.componentName)
        } catch (e: PackageManager.NameNotFoundException) {
            throw IllegalArgumentException(e)
        }
        if (parentActivityName == null) {
            return null
        }
        val parentComponent = ComponentName(sourceActivity, parentActivityName)
        return try {
            // A parent that has no parent of its own is launched as a main entry through
            // makeMainActivity; one that does gets a plain explicit intent. A parent name that
            // cannot be resolved is logged and yields null.
            if (getParentActivityName(sourceActivity, parentComponent) == null) {
                Intent.makeMainActivity(parentComponent)
            } else {
                Intent().setComponent(parentComponent)
            }
        } catch (e2: PackageManager.NameNotFoundException) {
            Log.e(
                "NavUtils",
                "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest"
            )
            null
        }
    }


    /**
     * Maps the EXIF orientation tag to degrees: 0 (undefined) and 1 give 0, 3 gives 180, 6 gives
     * 90, 8 gives 270. Mirrored orientations and other values are logged and treated as 0, as is a
     * null exif.
     */
    @JvmStatic
    fun getExifRotation(exif: ExifInterface?): Int {
        if (exif == null) {
            ClockLog.logErrorWithExceptionAt("OprUtils", "getBitmapOrientation: exif is NULL", null, LogLevel.HIGH_IMPORTANT)
            return 0
        }
        val attributeInt = exif.getAttributeInt("Orientation", 0)
        return when (attributeInt) {
            0, 1 -> 0
            3 -> 180
            6 -> 90
            8 -> 270
            else -> {
                ClockLog.logWarn("OprUtils", "getBitmapOrientation : this orientation tag is not supported $attributeInt")
                0
            }
        }
    }

    // Decodes a downsampled, size-limited and EXIF-rotated bitmap for the given uri.
    @JvmStatic
    @Throws(IOException::class)
    fun getImageThumbnail(context: Context, thumbnailUri: Uri): Bitmap? {
        val sb = StringBuilder("getImageThumbnail: ")
        val currentTimeMillis = System.currentTimeMillis()
        val options = BitmapFactory.Options()
        // The first pass reads only the bounds, allocating no pixels; -1 in outWidth or outHeight
        // means they could not be read.
        options.inJustDecodeBounds = true
        options.inDither = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        val isHeic = TextUtils.equals(
            MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(thumbnailUri)),
            "heic"
        )
        val realFilePath: String?
        if ("content" == thumbnailUri.scheme) {
            // HEIC content skips the stream bounds decode; like a stream whose bounds failed, it
            // goes through the file path taken from the _data column.
            if (!isHeic) {
                val openInputStream: InputStream? = context.contentResolver.openInputStream(thumbnailUri)
                BitmapFactory.decodeStream(openInputStream, null, options)
                openInputStream?.close()
            }
            if (options.outWidth == -1 || options.outHeight == -1 || isHeic) {
                val projection = arrayOf("_data")
                val cursor: Cursor? = context.contentResolver.query(thumbnailUri, projection, null, null, null)
                realFilePath = cursor?.use {
                    val columnIndex = it.getColumnIndex(projection[0])
                    if (it.moveToFirst() && columnIndex >= 0) it.getString(columnIndex) else null
                }
                ClockLog.logInfoAt("OprUtils", "filePath = " + realFilePath, LogLevel.IMPORTANT)
                BitmapFactory.decodeFile(realFilePath, options)
            } else {
                realFilePath = null
            }
        } else {
            // For other schemes, the whole uri string is used as a file path.
            BitmapFactory.decodeFile(thumbnailUri.toString(), options)
            realFilePath = null
        }
        val outWidth = options.outWidth
        if (outWidth != -1) {
            val outHeight = options.outHeight
            if (outHeight == -1) {
                return null
            }
            val bitmapWidth = outWidth.toDouble()
            val bitmapHeight = outHeight.toDouble()
            var localExifRotation: Int
            // EXIF is read through a descriptor for content uris and through the path otherwise;
            // any failure sets the rotation to -1, which skips rotation later just as 0 does.
            try {
                if ("content" == thumbnailUri.scheme) {
                    val openFileDescriptor: ParcelFileDescriptor? =
                        context.contentResolver.openFileDescriptor(thumbnailUri, "r")
                    localExifRotation = getExifRotation(createExifInterface(openFileDescriptor!!.fileDescriptor))
                    openFileDescriptor.close()
                } else {
                    localExifRotation = getExifRotation(createExifInterface(thumbnailUri.toString()))
                }
            } catch (e4: Exception) {
                ClockLog.logErrorWithExceptionAt("OprUtils", "getBitmapOrientation: " + e4.message, null, LogLevel.HIGH_IMPORTANT)
                localExifRotation = -1
            }
            sb.append(" rotationDegree : ")
            sb.append(localExifRotation)
            sb.append(", bitmapSize : ")
            sb.append(bitmapWidth)
            sb.append(" / ")
            sb.append(bitmapHeight)
            val currentHeight = options.outHeight
            val currentWidth = options.outWidth
            // i22 is a power-of-two sample size. Starting at 1, it doubles while both
            // half-dimensions divided by it stay at least 4096. Example: 20000x10000 has halves
            // 10000 and 5000; both reach 4096 at 1, so it becomes 2, and then 2500 stops it at 2.
            var i22 = 1
            if (currentHeight > 4096 || currentWidth > 4096) {
                val halfHeight = currentHeight / 2
                val halfWidth = currentWidth / 2
                while (halfHeight / i22 >= 4096 && halfWidth / i22 >= 4096) {
                    i22 *= 2
                }
            }
            // compare is the factor that brings the longer side down to 4096. When both sides
            // already fit, it becomes 1.0, unless the pixel count exceeds 4096×4096 (16777216);
            // then it is the square root of the count divided by that area.
            var compare = Math.max(bitmapWidth / 4096.0, bitmapHeight / 4096.0)
            if (compare < 1.0) {
                val res = bitmapWidth * bitmapHeight
                compare = if (res > 1.6777216E7) {
                    Math.sqrt(res / 1.6777216E7)
                } else 1.0
            }
            val options2 = BitmapFactory.Options()
            // inSampleSize is the larger of i22 and the highest power of two not above compare.
            // Example: 20000x10000 gives compare about 4.88, floor 4, power 4, so max(4, 2) = 4;
            // 8000x6000 gives compare 1.953125 and sample 1.
            val highestOneBit = Integer.highestOneBit(Math.floor(compare).toInt())
            options2.inSampleSize = Math.max(if (highestOneBit == 0) 1 else highestOneBit, i22)
            sb.append(" sampleSize:")
            sb.append(options2.inSampleSize)
            options2.inDither = false
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888
            var bitmap: Bitmap?
            if ("content" == thumbnailUri.scheme) {
                if (realFilePath != null) {
                    bitmap = BitmapFactory.decodeFile(realFilePath, options2)
                } else {
                    val openInputStream2: InputStream? = context.contentResolver.openInputStream(thumbnailUri)
                    val localDecoded = BitmapFactory.decodeStream(openInputStream2, null, options2)
                    openInputStream2?.close()
                    bitmap = localDecoded
                }
            } else {
                val localDecoded = BitmapFactory.decodeFile(thumbnailUri.toString(), options2)
                bitmap = localDecoded
            }
            if (bitmap == null) {
                return null
            }
            // The final size is the original size divided by compare, whatever sample size was
            // decoded. Example: 8000x6000 becomes 4096x3072; with compare exactly 1.0, no scaled
            // copy is made.
            val scaledWidth = (bitmapWidth / compare).toInt()
            val scaledHeight = (bitmapHeight / compare).toInt()

            sb.append(" resize to : ").append(scaledWidth).append(" x ").append(scaledHeight)
            if (java.lang.Double.compare(compare, 1.0) != 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
            }
            ClockLog.logInfoAt("OprUtils", sb.append(" imageLoaded : ").append(System.currentTimeMillis() - currentTimeMillis)
                .append(" w=").append(bitmap!!.width)
                .append(" h=").append(bitmap.height)
                .append(" targetW=4096 targetH=4096").toString(), LogLevel.IMPORTANT)
            val outStream2 = ByteArrayOutputStream()
            val originalByteCount = bitmap.byteCount.toLong()
            var bytes: ByteArray? = null
            // Lowers the JPEG quality until the encoded size is below 10 MB.
            for (quality in 100 downTo 11 step 10) {
                // Qualities tried are 100, 90 and so on down to 20. toByteArray copies the output,
                // so the reset after a too-large attempt leaves bytes intact for the next try. If
                // even 20 stays at or above 10485760 bytes, that last encoding is used.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream2)
                bytes = outStream2.toByteArray()
                if (bytes.size < 10485760L) {
                    ClockLog.logInfoAt("OprUtils", "getCompressedBitmap : " + quality + " " + originalByteCount + "->" + bytes.size, LogLevel.IMPORTANT)
                    break
                }
                outStream2.reset()
            }
            // The result is decoded from the JPEG bytes, so it carries JPEG compression and no
            // alpha channel.
            var finalBitmap: Bitmap? = BitmapFactory.decodeStream(ByteArrayInputStream(bytes!!))
            // Only positive rotations are applied. createBitmap can hand back its input, so the
            // source is recycled only when a new bitmap was made.
            if (finalBitmap != null && localExifRotation > 0) {
                val matrix2 = Matrix()
                matrix2.setRotate(localExifRotation.toFloat())
                val copy = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.width, finalBitmap.height, matrix2, true)
                if (finalBitmap != copy) {
                    finalBitmap.recycle()
                }
                finalBitmap = copy
            }
            return finalBitmap
        }
        return null
    }

    /**
     * Accepts a FileDescriptor or a path String; any other type, including null, or an IOException
     * while reading gives null.
     */
    @JvmStatic
    fun createExifInterface(descriptor: Any?): ExifInterface? {
        var exif: ExifInterface? = null
        try {
            if (descriptor is FileDescriptor) {
                exif = ExifInterface(descriptor)
            } else if (descriptor is String) {
                exif = ExifInterface(descriptor)
            }
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
        return exif
    }

    /**
     * The method name depends on SDK level; false when the method is missing, the call fails or it
     * returns a non-Boolean.
     */
    @JvmStatic
    fun isHighContrastTextEnabled(target: View): Boolean {
        val methodName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "semIsHighContrastTextEnabled" else "isHighContrastTextEnabled"
        val method = getPublicMethod(View::class.java, methodName)
        if (method != null) {
            val result = invokeReflect(target, method)
            if (result is Boolean) {
                return result
            }
        }
        return false
    }

    /**
     * Resolves the app's isLightTheme attribute through the theme; nonzero data means true, and an
     * attribute the theme does not define leaves data at 0, giving false.
     */
    @JvmStatic
    fun Context.isLightTheme(): Boolean {
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.isLightTheme, typedValue, true)
        return typedValue.data != 0
    }

    /**
     * Calls View's non-public isVisibleToUser(Rect), made accessible by getDeclaredMethod; any
     * lookup or call failure reads as not visible.
     */
    @JvmStatic
    fun isVisibleToUser(r: Rect, v: View): Boolean {
        val method = getDeclaredMethod(View::class.java, "isVisibleToUser", Rect::class.java)
        if (method != null) {
            val result = invokeReflect(v, method, r)
            if (result is Boolean) {
                return result
            }
        }
        return false
    }

    /**
     * Decodes at 1/8 scale to test readability with a fraction of the memory. A null bitmap or any
     * exception counts as broken, and a broken file is deleted before true is returned; a readable
     * file is left alone and gives false.
     */
    @JvmStatic
    fun isBrokenImageFile(imageAbsPath: String): Boolean {

        var failed = false

        try {
            val options = BitmapFactory.Options()
            options.inSampleSize = 8
            val bitmap = BitmapFactory.decodeFile(imageAbsPath, options)
            if (bitmap == null) {
                failed = true
                ClockLog.logInfoAt("OprUtils", "failed getImageThumbnail = $imageAbsPath", LogLevel.IMPORTANT)
            }
        } catch (e4: Exception) {
            failed = true
            ClockLog.logInfoAt("OprUtils", "getImageThumbnail Exception = $e4", LogLevel.IMPORTANT)
        }

        if (failed) {
            try {
                File(imageAbsPath).delete()
            } catch (e4: Exception) {
                ClockLog.logInfoAt("OprUtils", "can't deleteFile = $imageAbsPath", LogLevel.IMPORTANT)
                ClockLog.logDebug("OprUtils", e4.message)
            }
            ClockLog.logInfoAt("OprUtils", "delete file = $imageAbsPath", LogLevel.IMPORTANT)
        }

        ClockLog.logInfoAt("OprUtils", "isBrokenImageFile = $failed path = $imageAbsPath", LogLevel.IMPORTANT)
        return failed
    }

    /**
     * With isRingtoneResName, the last path segment of the uri string is checked. Otherwise a
     * content uri with a context is checked by its resolver MIME type, and anything else by the
     * file extension of uri.path. The test is a substring match on "gif", so "image/gif" and "gif"
     * both pass; a null type gives false.
     */
    @JvmStatic
    fun isGifUri(context: Context?, uri: Uri, isRingtoneResName: Boolean): Boolean {
        val mimeType = if (isRingtoneResName) {
            uri.toString().let { path ->
                if (path.lastIndexOf("/") != -1) {
                    path.substring(path.lastIndexOf("/") + 1)
                } else {
                    path
                }
            }
        } else {
            if (context != null && "content" == uri.scheme) {
                context.contentResolver.getType(uri)
            } else {
                val filePath = Uri.fromFile(File(uri.path!!)).toString()
                MimeTypeMap.getFileExtensionFromUrl(filePath)
            }
        }
        ClockLog.logInfoAt("OprUtils", "isGif() : resType = $mimeType", LogLevel.IMPORTANT)
        return mimeType?.contains("gif") == true
    }

    @JvmStatic
    fun requestAccessibilityFocus(target: LinearLayout) {
        // Invokes the public View method reflectively; a missing method or a failed call is only
        // logged.
        val method = getPublicMethod(View::class.java, "requestAccessibilityFocus")
        if (method != null) {
            val result = invokeReflect(target, method)
            if (result is Boolean) {
                result
            }
        }
    }

    /**
     * Same lookup pattern as setDirectPenInputEnabled: the hidden_ declared method from Q on, the
     * public one before. type is passed unchanged as the single int argument.
     */
    @JvmStatic
    fun setHoverPopupType(view: View, type: Int) {
        val method = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getDeclaredMethod(View::class.java, "hidden_semSetHoverPopupType", Int::class.javaPrimitiveType!!)
        } else {
            getPublicMethod(View::class.java, "semSetHoverPopupType", Int::class.javaPrimitiveType!!)
        }
        if (method != null) {
            invokeReflect(view, method, type)
        }
    }

    /**
     * Inverse of srgbToLinear, mapping 0..1 linear light to 0..1 sRGB: a linear segment up to
     * 0.0031308, then 1.055·x^(1/2.4) − 0.055. Example: 0.5 gives about 0.7354, and 0.001 gives
     * 0.01292.
     */
    @JvmStatic
    fun linearToSrgb(linear: Float): Float {
        if (linear <= 0.0031308f) {
            return linear * 12.92f
        }
        return (Math.pow(linear.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
    }

    /**
     * A linear segment up to 0.04045, then ((x + 0.055)/1.055)^2.4. Example: 0.5 gives about
     * 0.214, and 0.02 gives about 0.00155.
     */
    @JvmStatic
    fun srgbToLinear(srgb: Float): Float {
        if (srgb <= 0.04045f) {
            return srgb / 12.92f
        }
        return Math.pow(((srgb + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
    }

    /**
     * Works on the drawable's current frame. A BitmapDrawable's own bitmap is wrapped without
     * copying and paired with fallbackKey, so releasing the resource neither pools nor recycles
     * it. An Animatable yields null. Any other drawable is drawn into a bitmap taken from
     * bitmapPool, and the resource hands it back there. BitmapResource.obtain gives null for a
     * null bitmap.
     */
    @JvmStatic
    fun drawableToBitmapResource(
        bitmapPool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
        maybeAnimatable: Drawable,
        targetWidth: Int,
        targetHeight: Int,
    ): com.bumptech.glide.load.resource.bitmap.BitmapResource? {
        var width = targetWidth
        var height = targetHeight
        val drawable = maybeAnimatable.current
        var isRecycleable = false
        val result: Bitmap?
        if (drawable is BitmapDrawable) {
            result = drawable.bitmap
        } else if (drawable !is Animatable) {
            // Int.MIN_VALUE is Glide's original-size marker, which needs a positive intrinsic size
            // on that axis; without one, a warning is logged and the result is null.
            if (width == Int.MIN_VALUE && drawable.intrinsicWidth <= 0) {
                if (Log.isLoggable("DrawableToBitmap", 5)) {
                    Log.w("DrawableToBitmap", "Unable to draw " + drawable + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width")
                }
                result = null
            } else if (height != Int.MIN_VALUE || drawable.intrinsicHeight > 0) {
                // Positive intrinsic sizes replace the target. Example: target 200x200 with a
                // 48x48 intrinsic draws at 48x48, and with no intrinsic size draws at 200x200.
                if (drawable.intrinsicWidth > 0) {
                    width = drawable.intrinsicWidth
                }
                if (drawable.intrinsicHeight > 0) {
                    height = drawable.intrinsicHeight
                }
                // Drawing happens under the bitmap drawable lock. finally releases it even if draw
                // throws.
                val lock: Lock = com.bumptech.glide.load.resource.bitmap.TransformationUtils.getBitmapDrawableLock()
                lock.lock()
                val drawn = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
                result = drawn
                try {
                    val canvas = Canvas(drawn)
                    drawable.setBounds(0, 0, width, height)
                    drawable.draw(canvas)
                    canvas.setBitmap(null)
                } finally {
                    lock.unlock()
                }
            } else {
                if (Log.isLoggable("DrawableToBitmap", 5)) {
                    Log.w("DrawableToBitmap", "Unable to draw " + drawable + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height")
                }
                result = null
            }
            // Set for every non-animatable, non-bitmap drawable, so the real pool is passed even
            // when result is null, where obtain returns null anyway.
            isRecycleable = true
        } else {
            result = null
        }
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(result, if (isRecycleable) bitmapPool else fallbackKey)
    }

    // Splits SVG path data into nodes, one per command letter.
    @JvmStatic
    fun parsePathData(value: String?): Array<PathDataNode>? {
        // "M10,20L30-40z" yields M[10,20], L[30,-40], z[]; a parse failure throws RuntimeException.
        return PathParser.createNodesFromPathData(value)
    }

    /**
     * obj is null for static fields. Access or argument errors are logged and give null, which
     * callers cannot tell apart from a field that holds null.
     */
    @JvmStatic
    fun getFieldValue(obj: Any?, f: Field): Any? {
        try {
            return f.get(obj)
        } catch (e1: IllegalAccessException) {
            Log.e("SeslBaseReflector", "${f.name} IllegalAccessException", e1)
            return null
        } catch (e1: IllegalArgumentException) {
            Log.e("SeslBaseReflector", "${f.name} IllegalArgumentException", e1)
            return null
        }
    }

    /**
     * Finds a constructor of any visibility by exact parameter types but does not make it
     * accessible; a missing class or constructor is logged and gives null. Class.forName also
     * initializes the class.
     */
    @JvmStatic
    fun getDeclaredConstructor2(className: String, vararg parameterTypes: Class<*>?): Constructor<*>? {
        try {
            val clazz = Class.forName(className)
            val constructor = clazz.getDeclaredConstructor(*parameterTypes)
            return constructor
        } catch (e1: ClassNotFoundException) {
            Log.e("SeslBaseReflector", "failed to get reflection - $e1")
            return null
        } catch (e1: NoSuchMethodException) {
            Log.e("SeslBaseReflector", "failed to get reflection - $e1")
            return null
        }
    }

    /**
     * Searches only fields declared on clazz itself, not inherited ones, and makes the result
     * accessible so getFieldValue can read private fields; a missing field logs a warning and
     * gives null.
     */
    @JvmStatic
    fun getDeclaredField(clazz: Class<*>, name: String): Field? {
        var field: Field? = null
        return try {
            field = clazz.getDeclaredField(name)
            field?.isAccessible = true
            field
        } catch (e1: NoSuchFieldException) {
            Log.w("SeslBaseReflector", "Reflector did not find field = $name")
            field
        }
    }

    /**
     * Unlike getDeclaredField, finds public fields, inherited ones included, and leaves
     * accessibility unchanged.
     */
    @JvmStatic
    fun getPublicField(clazz: Class<*>, name: String): Field? {
        try {
            val field = clazz.getField(name)
            return field
        } catch (e1: NoSuchFieldException) {
            Log.w("SeslBaseReflector", "Reflector did not find field = $name")
            return null
        }
    }

    /**
     * Loads the class through loadClassOrNull, then does getPublicField's lookup; a missing class
     * or field gives null.
     */
    @JvmStatic
    fun getPublicFieldByName(className: String, fieldName: String): Field? {
        val clazz = loadClassOrNull(className)
        if (clazz != null) {
            try {
                return clazz.getField(fieldName)
            } catch (e1: NoSuchFieldException) {
                Log.w("SeslBaseReflector", "Reflector did not find field = $fieldName")
            }
        }
        return null
    }

    /**
     * Exact name and parameter types on clazz itself, made accessible so non-public methods can be
     * invoked. Only NoSuchMethodException is caught; it is logged and null is returned.
     */
    @JvmStatic
    fun getDeclaredMethod(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>?): Method? {
        var reflectionMethod2: Method? = null
        try {
            val reflectionMethod = clazz.getDeclaredMethod(methodName, *parameterTypes)
            reflectionMethod2 = reflectionMethod
            reflectionMethod?.isAccessible = true
        } catch (e: NoSuchMethodException) {
            Log.w("SeslBaseReflector", "Reflector did not find method = $methodName")
        }
        return reflectionMethod2
    }

    /**
     * A null className is logged at debug level and gives null; otherwise it acts like
     * getDeclaredMethod on the class loaded by name.
     */
    @JvmStatic
    fun getDeclaredMethodByName(className: String?, methodName: String, vararg parameterTypes: Class<*>?): Method? {
        if (className != null) {
            var reflectionMethod: Method? = null
            val clazz = loadClassOrNull(className)

            if (clazz != null) {
                try {
                    reflectionMethod = clazz.getDeclaredMethod(methodName, *parameterTypes)
                    reflectionMethod?.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.w("SeslBaseReflector", "Reflector did not find method = $methodName")
                }
            }
            return reflectionMethod
        }

        Log.d("SeslBaseReflector", "className = $className, methodName = $methodName")

        return null
    }

    /**
     * Public methods, inherited ones included, without changing accessibility; a missing one is
     * logged and gives null.
     */
    @JvmStatic
    fun getPublicMethod(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>?): Method? {
        try {
            val method = clazz.getMethod(methodName, *parameterTypes)
            return method
        } catch (e1: NoSuchMethodException) {
            Log.w("SeslBaseReflector", "Reflector did not find method = $methodName")
            return null
        }
    }


    /**
     * By-name form of getPublicMethod, with the same null handling as getDeclaredMethodByName.
     */
    @JvmStatic
    fun getPublicMethodByName(className: String?, methodName: String, vararg parameterTypes: Class<*>?): Method? {
        if (className != null) {
            val clazz = loadClassOrNull(className)

            var reflectionMethod: Method? = null

            if (clazz != null) {
                try {
                    reflectionMethod = clazz.getMethod(methodName, *parameterTypes)
                } catch (e: NoSuchMethodException) {
                    Log.w("SeslBaseReflector", "Reflector did not find method = $methodName")
                }
            }

            return reflectionMethod
        }

        Log.d("SeslBaseReflector", "className = $className, methodName = $methodName")

        return null
    }

    /**
     * Class.forName loads and initializes the class; a missing class logs a warning and gives null
     * instead of throwing.
     */
    @JvmStatic
    fun loadClassOrNull(className: String): Class<*>? {
        try {
            val clazz = Class.forName(className)
            return clazz
        } catch (e1: ClassNotFoundException) {
            Log.w("SeslBaseReflector", "Fail to get class = $className")
            return null
        }
    }

    // Other names under which callers reach the helpers of this object.
    @JvmStatic fun invokeMethod(obj: Any?, method: Method?, vararg arguments: Any?): Any? = invokeReflect(obj, method, *arguments)
    @JvmStatic fun toPaintAlign(attrValueAlign: String): Paint.Align = parseAlign(attrValueAlign)
    @JvmStatic fun isEmpty(str: String?): Boolean = isNullOrEmpty(str)
    @JvmStatic fun getMethod(className: String?, methodName: String, vararg parameterTypes: Class<*>?): Method? = getPublicMethodByName(className, methodName, *parameterTypes)
    @JvmStatic fun getField(className: String, fieldName: String): Field? = getPublicFieldByName(className, fieldName)
    /**
     * Both go through Array.listOf, so empty input gives the shared empty list and anything else
     * an array-backed view.
     */
    @JvmStatic fun <T> listOf(vararg elements: T): List<T> = elements.listOf()
    @JvmStatic fun <T> toList(elements: Array<out T>): List<T> = elements.listOf()
    // The installed Runestone app's version name, "0.0.0.0" when it is not installed.
    @JvmStatic fun getRunestoneVersionName(context: Context): String = com.samsung.android.rubin.sdk.common.RunestoneVersion(context).appVersion

    /**
     * obj is the receiver, null for static methods, and primitive results come back boxed. A null
     * method, an access or argument error, or an exception thrown by the target (wrapped in
     * InvocationTargetException) is logged and gives null, the same as a void method, so null
     * alone does not prove failure. Other exceptions, such as NullPointerException for a null
     * receiver on an instance method, propagate.
     */
    @JvmStatic
    fun invokeReflect(obj: Any?, method: Method?, vararg arguments: Any?): Any? {
        if (method == null) {
            Log.d("SeslBaseReflector", "method is null")
            return null
        }
        try {
            return method.invoke(obj, *arguments)
        } catch (e1: IllegalAccessException) {
            Log.e("SeslBaseReflector", "${method.name} IllegalAccessException", e1)
            return null
        } catch (e1: IllegalArgumentException) {
            Log.e("SeslBaseReflector", "${method.name} IllegalArgumentException", e1)
            return null
        } catch (e1: InvocationTargetException) {
            Log.e("SeslBaseReflector", "${method.name} InvocationTargetException", e1)
            return null
        }
    }
}
