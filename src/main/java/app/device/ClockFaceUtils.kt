// The coroutine helpers below call members kotlin and kotlinx-coroutines publish for their own inlined code.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.app.WallpaperManager
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.opengl.GLES20
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import aod.common.ActionConsumer
import app.util.ClockLog
import app.util.ClockPackUtils
import app.util.HeaderDecodedListener
import app.util.LogLevel
import app.welnetix.model.Note as ChObject
import app.welnetix.model.Profile as Parameter
import app.welnetix.model.Request as State
import collect.CollectingConsumer
import com.bumptech.glide.e_2
import com.samsung.android.app.clockpack.R
import com.samsung.android.app.welvavik.utils.LocalHolidayProvider
import com.samsung.android.clockpack.plugins.Category
import com.samsung.android.uniform.feature.FeatureFlags
import container.ImageContainer
import effects.MaskEffect
import image.BaseImageDrawable as AnimatedImage
import image.FrameListDrawable as SequenceImage
import layer.Layer
import layer.LayerGroup
import layer.LayerNode
import layer.RenderMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import outline.OutlineProvider
import app.reflection.ReflectionHelper
import app.reflect2.SemWallpaperColorsItemReflector
import app.reflect2.SemWallpaperColorsReflector
import app.reflect2.WallpaperManagerReflector
import scene.SceneContext as ResourceLoader
import app.settings.SystemSettings
import app.talrivio.CommonUtils
import app.clock.widget.WakeLockManager
import app.watch.data.ZoneData
import component.Component2 as XmlNode
import xml.XmlTypedNode
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumSet
import java.util.Objects
import java.util.StringTokenizer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import androidx.core.graphics.ColorUtils
import io.reactivex.Scheduler
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.internal.util.ExceptionHelper
import io.reactivex.plugins.RxJavaPlugins
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.TypeIntrinsics
import kotlin.reflect.KClass
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.Callable

/**
 * Gives clock face renderers an abstract base whose open hooks for frames, drawing, keys,
 * lifecycle and display state all do nothing or return false, 0 or null, so a subclass overrides
 * only what it handles. The companion holds static helpers: reflective reads of hidden pointer
 * constants, wrappers over coroutine and Result internals, zipping, lock-screen wallpaper and
 * text-color queries, content-provider settings, and builders that turn XML nodes into images and
 * layer properties. Shared state is the cached cmfColorCode plus the process-wide RxJava error
 * handler behind mainCallback. Some helpers chain: isLockScreenTextLight resolves an area before
 * isLockScreenFontColorLight, and getSystemIntProperty narrows getSystemLongProperty.
 */
abstract class ClockFaceUtils {

    constructor()

    /**
     * The Int argument is neither stored nor read, so this builds the same empty base as the
     * no-argument constructor.
     */
    constructor(ignored: Int)

    /**
     * Every hook from here down to setLabelText is a no-op or returns false, 0 or null until a
     * subclass overrides it.
     */
    open fun onFrameChanged(mFilterFrame: Int) {}

    open fun applyTypeface(updatedDoodleOnCoverScreen: Typeface, coverScreen: Boolean) {}

    open fun drawBitmap(updatedTextOnScreen: Bitmap, screenWidth: Int, screenHeight: Int) {}

    open fun getFrameCount(): Int = 0

    open fun getContext(): Context? = null

    open fun isLoading(): Boolean {
        return false
    }

    open fun onKeyEventAction(keyCode: Int, event: KeyEvent): Boolean = false

    open fun onKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun hasPendingChanges(): Boolean {
        return false
    }

    open fun createOverlayRenderer(callback: ActionConsumer?): View? {
        return null
    }

    open fun isSupported(): Boolean {
        return false
    }

    open fun isActive(): Boolean = false

    open fun setAlwaysOn(active: Boolean) {}

    open fun attachView(v: View) {}

    open fun setDimmed(dimmed: Boolean) {}

    open fun setSuspended(blocking: Boolean) {}

    open fun onRefresh() {}

    open fun setTouchEnabled(enabled: Boolean) {}

    open fun setLabelText(text: CharSequence) {}

    companion object {
        /**
         * Reads and writes go straight to RxJavaPlugins, so this is one handler for the whole
         * process: reading returns whatever handler is installed, including one set elsewhere, and
         * assigning null removes it.
         */
        @JvmStatic
        var mainCallback: Consumer<in Throwable>?
            get() = RxJavaPlugins.getErrorHandler()
            set(value) = RxJavaPlugins.setErrorHandler(value)
        const val DEFAULT_INDEX = 0

        /**
         * Cache filled by getCmfColorCode; a null or empty value makes the next call read the
         * setting again, while a non-empty one is reused for the life of the process.
         */
        @JvmField
        var cmfColorCode: String? = null

        /**
         * On API 29 and above the value comes from invoking a hidden static method of PointerIcon,
         * below that from a static field; if the lookup returns null or the result is not an Int,
         * the fixed fallback is returned.
         */
        @JvmStatic
        fun getStylusDefaultPointerType(): Int {
            val sdkInt = Build.VERSION.SDK_INT
            var value: Any? = null
            if (sdkInt >= 29) {
                val method: Method? =
                    CommonUtils.getMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_DEFAULT")
                if (method != null) {
                    value = CommonUtils.invokeMethod(null, method)
                }
            } else {
                val field: Field? = CommonUtils.getField("android.view.PointerIcon", "SEM_TYPE_STYLUS_DEFAULT")
                if (field != null) {
                    value = CommonUtils.getFieldValue(null, field)
                }
            }
            // The is-check also covers a null value, which is what remains when neither the method
            // nor the field was found.
            if (value is Int) {
                return value
            }
            return 1
        }

        /**
         * Same lookup and fallback rule as getStylusDefaultPointerType, with its own member names
         * and fallback value.
         */
        @JvmStatic
        fun getStylusPenSelectPointerType(): Int {
            val sdkInt = Build.VERSION.SDK_INT
            var value: Any? = null
            if (sdkInt >= 29) {
                val method: Method? =
                    CommonUtils.getMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_PEN_SELECT")
                if (method != null) {
                    value = CommonUtils.invokeMethod(null, method)
                }
            } else {
                val field: Field? = CommonUtils.getField("android.view.PointerIcon", "SEM_TYPE_STYLUS_PEN_SELECT")
                if (field != null) {
                    value = CommonUtils.getFieldValue(null, field)
                }
            }
            if (value is Int) {
                return value
            }
            return 21
        }

        /**
         * Same lookup and fallback rule as getStylusDefaultPointerType, with its own member names
         * and fallback value.
         */
        @JvmStatic
        fun getStylusScrollDownPointerType(): Int {
            val sdkInt = Build.VERSION.SDK_INT
            var value: Any? = null
            if (sdkInt >= 29) {
                val method: Method? =
                    CommonUtils.getMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_DOWN")
                if (method != null) {
                    value = CommonUtils.invokeMethod(null, method)
                }
            } else {
                val field: Field? = CommonUtils.getField("android.view.PointerIcon", "SEM_TYPE_STYLUS_SCROLL_DOWN")
                if (field != null) {
                    value = CommonUtils.getFieldValue(null, field)
                }
            }
            if (value is Int) {
                return value
            }
            return 15
        }

        /**
         * Same lookup and fallback rule as getStylusDefaultPointerType, with its own member names
         * and fallback value.
         */
        @JvmStatic
        fun getStylusScrollUpPointerType(): Int {
            val sdkInt = Build.VERSION.SDK_INT
            var value: Any? = null
            if (sdkInt >= 29) {
                val method: Method? =
                    CommonUtils.getMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_UP")
                if (method != null) {
                    value = CommonUtils.invokeMethod(null, method)
                }
            } else {
                val field: Field? = CommonUtils.getField("android.view.PointerIcon", "SEM_TYPE_STYLUS_SCROLL_UP")
                if (field != null) {
                    value = CommonUtils.getFieldValue(null, field)
                }
            }
            if (value is Int) {
                return value
            }
            return 11
        }

        /**
         * Throws the wrapped exception if the given result value is a failure.
         */
        // Other names under which callers reach the helpers of this class.
        @JvmStatic fun throwIfFailed(value: Any?) = throwOnFailure(value)
        /**
         * Pairs with throwIfFailed: a value built here and later passed to throwIfFailed makes it
         * rethrow the given exception.
         */
        @JvmStatic fun toFailure(exception: Throwable): Any = createFailure(exception)
        @JvmStatic fun attachResumeValue(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): Any? = saveThreadContextInFrame(continuation, context, oldValue)
        @JvmStatic fun reportUnhandledError(error: Throwable?) = onError(error)
        @JvmStatic fun closeFinally(closeable: Closeable?, cause: Throwable?) = closeSuppressed(closeable, cause)
        @JvmStatic fun isFloatConversion(c: Char): Boolean = isNumericFormatChar(c)
        @JvmStatic fun isIntegerConversion(c: Char): Boolean = isIntegerFormatChar(c)
        @JvmStatic fun calculateAdaptiveTextColor(context: Context): Int = calcTextColor(context)
        /**
         * Despite the name, this reports whether the lock screen font color for the configured
         * area is light, and returns false for a null context.
         */
        @JvmStatic fun isWhiteWallpaper(context: Context?): Boolean = isLockScreenTextLight(context)
        /**
         * Checks the font color of the given area directly, skipping the settings lookup that the
         * one-argument overload performs.
         */
        @JvmStatic fun isWhiteWallpaper(context: Context, areaType: Int): Boolean = isLockScreenFontColorLight(context, areaType)
        @JvmStatic fun saveClockScale(context: Context, targetScaleRate: Float) = setClockScaleRate(context, targetScaleRate)
        @JvmStatic fun getKeyguardWallpaperDrawable(context: Context?, landscape: Boolean): BitmapDrawable? = getKeyguardImageWallpaperBitmap(context, landscape)
        @JvmStatic fun getWelvaVikLabel(context: Context, widgetId: String, infoType: Int): String? = getWelvaVikInfo(context, widgetId, infoType)
        @JvmStatic fun findChildrenByName(node: XmlNode, name: String): ArrayList<XmlNode> = findChildren(node, name)
        @JvmStatic fun parseAppState(json: String): State = parseState(json)
        @JvmStatic fun addAnimationLayer(size: Size, loader: ResourceLoader, node: XmlNode, container: ImageContainer) = addImageElement(size, loader, node, container)
        @JvmStatic fun acquireDrawWakeLock(duration: Int, context: Context, category: Category, isSuspended: Boolean) = acquireDrawWakeLockIfNeeded(duration, context, category, isSuspended)

        /**
         * The raw value is wrapped through Result's internal constructor so that getOrThrow can
         * spot the failure marker made by createFailure and throw the exception stored in it.
         */
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun throwOnFailure(value: Any?) {
            // Values that are not a Result failure, including null, pass silently.
            kotlin.Result<Any?>(value).getOrThrow()
        }

        /**
         * Returns Result's internal failure object rather than a Result, which is the form
         * throwOnFailure and coroutine resumption expect to find.
         */
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun createFailure(exception: Throwable): Any {
            return kotlin.createFailure(exception)
        }

        /**
         * Stores the context/value pair in the first undispatched coroutine frame of the
         * continuation's callers.
         */
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun saveThreadContextInFrame(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): Any? {
            return continuation.updateUndispatchedCompletion(context, oldValue)
        }

        /**
         * Runs the block with a timeout, resuming the given continuation; returns null when
         * the timeout fires.
         */
        @JvmStatic
        fun runWithTimeoutOrNull(
            timeMillis: Long,
            block: (suspend CoroutineScope.() -> Any?)?,
            continuation: Continuation<Any?>
        ): Any? {
            // Runs the timeout wrapper without dispatching; the return is either the block's
            // result, null on timeout, or the coroutine-suspended marker when it suspends, in
            // which case the continuation is resumed later. A null block throws
            // NullPointerException on the !! as soon as the wrapper starts.
            return suspend { withTimeoutOrNull(timeMillis, block!!) }.startCoroutineUninterceptedOrReturn(continuation)
        }

        /**
         * Hook called when a coroutine frame suspends; does nothing.
         */
        @JvmStatic
        fun probeSuspended(frame: Continuation<*>) {
        }

        /**
         * Throws a ClassCastException unless the function takes two arguments.
         */
        @JvmStatic
        fun ensureTwoArgFunction(function: Any?) {
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2)
        }

        @JvmStatic
        fun createScope(context: CoroutineContext): CoroutineScope {
            // CoroutineScope adds a Job to the context when it has none, so cancelling the scope
            // cancels coroutines launched in it.
            return CoroutineScope(context)
        }

        @JvmStatic
        fun removeElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            // For a single element this yields an empty context when the key matches the element's
            // own key, and the element unchanged otherwise.
            return element.minusKey(key)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // The cast is needed only to satisfy the generic get; the lookup yields the element
            // itself when keys match and null otherwise.
            return element[key as CoroutineContext.Key<CoroutineContext.Element>]
        }

        @JvmStatic
        fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            // Elements in the added context replace any element with the same key, so the added
            // context wins on conflicts.
            return element.plus(context)
        }

        /**
         * Combines two contexts, folding their copyable elements when either has any.
         */
        @JvmStatic
        @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
        @Suppress("UNCHECKED_CAST")
        fun combineContexts(
            context: CoroutineContext,
            addedContext: CoroutineContext,
            isNewCoroutine: Boolean
        ): CoroutineContext {
            // Both contexts are scanned first so the common case with no copyable thread-context
            // elements takes the plain merge below.
            val hasCopyable = context.fold(false) { found, e -> found || e is CopyableThreadContextElement<*> }
            val addedHasCopyable = addedContext.fold(false) { found, e -> found || e is CopyableThreadContextElement<*> }
            // With nothing to copy or merge, ordinary context addition gives the same result as
            // the full fold.
            if (!hasCopyable && !addedHasCopyable) {
                return context.plus(addedContext)
            }
            var leftover = addedContext
            // Folds the current context element by element: plain elements pass through, copyable
            // ones are merged with, copied for, or kept beside any same-key element from the added
            // context.
            val folded = context.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
                if (element !is CopyableThreadContextElement<*>) return@fold result + element
                val newElement = leftover[element.key]
                if (newElement == null) {
                    // No matching element in the added context: a new coroutine gets its own copy,
                    // while an existing coroutine keeps the element as is.
                    result + if (isNewCoroutine) element.copyForChild() else element
                } else {
                    // The matched key is removed from leftover so the merged element is not
                    // overwritten by the raw added element in the final plus.
                    leftover = leftover.minusKey(element.key)
                    result + (element as CopyableThreadContextElement<Any?>).mergeForChild(newElement)
                }
            }
            // Copyable elements that found no partner in the current context are still copied for
            // the child, while plain ones are kept as they are.
            if (addedHasCopyable) {
                leftover = leftover.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
                    result + if (element is CopyableThreadContextElement<*>) element.copyForChild() else element
                }
            }
            // Leftover is added last so its elements win on key conflicts; for example, current
            // {A} plus added {A', D} gives A merged with A' followed by D.
            return folded.plus(leftover)
        }

        /**
         * Zip the supplied file or directory to the supplied output file.
         *
         * @param sourcePath path to the file or directory to be zipped.
         * @param targetPath output zip file path
         */
        @JvmStatic
        @Throws(Exception::class)
        fun zipDirectory(sourcePath: String?, targetPath: String?) {

            val sourceFile = File(sourcePath)
            // Anything that is neither a regular file nor a directory, including a path that does
            // not exist, stops here before the target file is created.
            if (!sourceFile.isFile && !sourceFile.isDirectory) {
                throw Exception("not found")
            }

            var fos: FileOutputStream? = null
            var bos: OutputStream? = null
            var zos: ZipOutputStream? = null
            try {
                // Streams are stacked file, then buffer, then zip, so zip data is buffered before
                // it reaches the file.
                fos = FileOutputStream(targetPath)
                bos = BufferedOutputStream(fos)
                zos = ZipOutputStream(bos)
                // Deflate compression level 8 on the usual 0 to 9 scale, favouring size over
                // speed.
                zos.setLevel(8)
                addFileToZip(sourceFile, zos)
                // finish writes the central directory; without it the archive would not list its
                // entries.
                zos.finish()
            } catch (e: Throwable) {
                // On failure the streams are closed outermost first and the original exception is
                // rethrown; closing the zip stream already closes the streams beneath it, so the
                // later closes act on closed streams.
                zos?.close()
                bos?.close()
                fos?.close()
                throw e
            }
            // The success path closes in the same outer-to-inner order as the failure path.
            zos!!.close()
            bos!!.close()
            fos!!.close()
        }

        /**
         * Recursively add files to the supplied outputstream.
         * Path to files are trimmed.
         *
         * @param source file to be added to the zip file.
         * @param zos    output stream
         * @throws IOException s
         */
        @Throws(IOException::class)
        @JvmStatic
        fun addFileToZip(source: File, zos: ZipOutputStream) {

            // Directories add nothing of their own; only the regular files found inside them
            // become entries.
            if (source.isDirectory) {
                // A directory named .metadata, in any letter case, is skipped together with
                // everything under it.
                if (source.name.equals(".metadata", ignoreCase = true)) {
                    return
                }

                // listFiles returns null on an I/O error, and then the directory simply
                // contributes no entries.
                val files = source.listFiles() ?: return
                for (file in files) {
                    addFileToZip(file, zos)
                }
            } else {
                var bis: BufferedInputStream? = null
                try {
                    val filePath = source.path
                    Log.d("ClockFaceUtils", filePath)
                    // The entry name is the last slash-separated segment of the path, so
                    // "/data/clock/face.xml" becomes "face.xml" and the folder structure is not
                    // kept in the archive.
                    var path = StringTokenizer(filePath, "/")
                    var fileName = path.toString()
                    val size = path.countTokens()
                    for (i in 0 until size) {
                        fileName = path.nextToken()
                    }

                    val buf = ByteArray(2048)
                    var len: Int

                    bis = BufferedInputStream(FileInputStream(source))
                    // Because folder names are dropped, two files with the same name in different
                    // folders give the same entry name, which ZipOutputStream rejects with a
                    // ZipException.
                    val entry = ZipEntry(fileName)
                    // The entry keeps the file's modification time instead of the time of zipping.
                    entry.time = source.lastModified()
                    zos.putNextEntry(entry)
                    // Copies in 2048-byte chunks until read returns -1 at end of file, writing
                    // only the bytes actually read each time.
                    len = bis.read(buf, 0, buf.size)
                    while (len != -1) {
                        zos.write(buf, 0, len)
                        len = bis.read(buf, 0, buf.size)
                    }
                    zos.closeEntry()
                } finally {
                    // The input stream is closed even when writing the entry fails, while the zip
                    // stream is left to the caller to close.
                    bis?.close()
                }

            }
        }

        /**
         * Returns the boxed class for a primitive class, or the class itself otherwise.
         */
        @JvmStatic
        fun toBoxedClass(kotlinClass: KClass<*>): Class<*> {
            // Each primitive, including void, maps to its wrapper class; other classes are
            // returned as they are.
            return kotlinClass.javaObjectType
        }

        /**
         * Decodes the keyguard image for the requested orientation from a content URI; a null
         * context or an IOException yields null, while other decoding errors reach the caller.
         */
        @JvmStatic
        fun getKeyguardImageWallpaperBitmap(context: Context?, landscape: Boolean): BitmapDrawable? {
            var drawable: BitmapDrawable? = null
            if (context != null) {
                val builder = StringBuilder("content://com.android.systemui.keyguard.image")
                    .append(if (landscape) "/landscape" else "/portrait").append("?type=wallpaper")
                // ImageDecoder needs API 28 or higher, and the listener is handed the image header
                // before decoding starts.
                val source = ImageDecoder.createSource(context.contentResolver, Uri.parse(builder.toString()))
                try {
                    val bitmap = ImageDecoder.decodeBitmap(source, HeaderDecodedListener(0))
                    drawable = BitmapDrawable(context.resources, bitmap)
                } catch (e: IOException) {
                    // The failure is only logged at debug level, so the caller sees nothing but a
                    // null drawable.
                    ClockLog.logDebug("CommonWallpaperUtils", "getKeyguardImageWallpaperBitmap: " + e.message)
                }
            }
            return drawable
        }

        /**
         * Return the shared preference associated wtih analytic logging
         *
         * @param context of the caller
         * @return shared preference
         */
        @JvmStatic
        fun getAnalyticsPrefs(context: Context): SharedPreferences {
            // Private mode keeps the file to this app, and repeated calls with the same name
            // return the same preferences instance.
            return context.getSharedPreferences(
                "SamsungAnalyticsPrefs",
                Context.MODE_PRIVATE
            )
        }

        /**
         * Return the rotation type of the current orientation.
         *
         * @param context caller context
         * @return rotation type
         */
        @JvmStatic
        fun getDisplayRotation(context: Context): Int {
            // Returns one of the Surface rotation constants 0 to 3 of the default display, read at
            // the moment of the call.
            return (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
                .rotation
        }

        /**
         * Returns the area setting of facewideget.
         *
         * @param context
         * @return return the area setting of facewideget
         */
        @JvmStatic
        fun getWelvaVikAreaSize(context: Context?): Int {
            // A null context cannot read settings, so it falls back to the top position just like
            // the default setting value.
            if (context == null) {
                return SemWallpaperColorsReflector.getInstance().positionTop
            }
            // Setting value 2 maps to middle and 3 to bottom; 1, a missing setting, or any other
            // number maps to top.
            return when (Settings.Secure.getInt(
                context.contentResolver,
                "lockstar_welvavik_area", 1
            )) {
                2 -> SemWallpaperColorsReflector.getInstance().positionMiddle
                3 -> SemWallpaperColorsReflector.getInstance().positionBottom
                else -> SemWallpaperColorsReflector.getInstance().positionTop
            }
        }

        @JvmStatic
        fun hasCmfColorCode(context: Context?): Boolean {
            // With the feature flag off this returns false without reading settings or touching
            // the cache.
            if (!FeatureFlags.CMF_COLOR_SUPPORTED) {
                return false
            }

            val cmfColorCode = getCmfColorCode(context)
            // True only for a non-empty code, so a null context with an empty cache gives false.
            return !TextUtils.isEmpty(cmfColorCode)
        }

        /**
         * Each of these flags reads its own provider URI through queryAodStarFlag; the string
         * passed along only prefixes the log line.
         */
        @JvmStatic
        fun isAodStarMainEnabled(context: Context): Boolean {
            return queryAodStarFlag(
                context,
                "content://com.samsung.android.app.aodservice.provider/settings/aod_star_main",
                "isAODStarEnabled: "
            )
        }

        @JvmStatic
        fun isAodStarAdditionalInfoEnabled(context: Context): Boolean {
            return queryAodStarFlag(
                context,
                "content://com.samsung.android.app.aodservice.provider/settings/aod_star_additional_info",
                "isAdditionalInfoAreaEnabled: "
            )
        }

        @JvmStatic
        fun isAodStarClockEnabled(context: Context): Boolean {
            return queryAodStarFlag(
                context,
                "content://com.samsung.android.app.aodservice.provider/settings/aod_star_clock",
                "isClockAreaEnabled: "
            )
        }

        @JvmStatic
        fun isAodStarBrariRioEnabled(context: Context): Boolean {
            return queryAodStarFlag(
                context,
                "content://com.samsung.android.app.aodservice.provider/settings/aod_star_clock_charging_info",
                "isBrariRioAreaEnabled: "
            )
        }

        @JvmStatic
        fun isAodStarNotiEnabled(context: Context): Boolean {
            return queryAodStarFlag(
                context,
                "content://com.samsung.android.app.aodservice.provider/settings/aod_star_noti",
                "isNotiAreaEnabled: "
            )
        }

        /**
         * Reads the first column of the first row as an int; a missing provider (null cursor), an
         * empty cursor or an UnsupportedOperationException all give false.
         */
        private fun queryAodStarFlag(context: Context, uri: String, logPrefix: String): Boolean {
            var cursor: Cursor? = null
            var flag = 0
            try {
                cursor = context.contentResolver.query(Uri.parse(uri), null, null, null, null)
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    flag = cursor.getInt(0)
                    Log.d("AODStarTestUtils", logPrefix + flag)
                }
            } catch (e: UnsupportedOperationException) {
                // Only UnsupportedOperationException is handled here; any other exception from the
                // query propagates after the cursor is closed.
                e.printStackTrace()
                return false
            } finally {
                cursor?.close()
            }
            // Only a stored value of exactly 1 counts as enabled, so 0, 2 or a negative value all
            // return false.
            return flag == 1
        }

        /**
         * Returns a boolean value indicating whether the lock screen text color is light or not.
         *
         * @param context
         * @return
         */
        @JvmStatic
        fun isLockScreenTextLight(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            // The area comes from the settings first, because the font color is looked up per area
            // of the wallpaper.
            val areaType: Int = getWelvaVikAreaSize(context)
            return isLockScreenFontColorLight(context, areaType)
        }

        /**
         * True for exactly the seven characters a, e, f, g, A, E and G; uppercase F is not
         * included.
         */
        @JvmStatic
        fun isNumericFormatChar(c: Char): Boolean {
            return when (c) {
                'A', 'E', 'G', 'a', 'e', 'f', 'g' -> true
                else -> false
            }

        }

        @JvmStatic
        fun isIntegerFormatChar(c: Char): Boolean {
            // True for exactly the four characters d, o, x and X; uppercase D and O are not
            // included.
            return c == 'X' || c == 'd' || c == 'o' || c == 'x'
        }

        /**
         * True when the window the context shows in has its status and navigation bars hidden.
         */
        @JvmStatic
        fun isSystemBarsHidden(context: Context): Boolean {
            // Only a context that is itself an Activity is checked; wrapped contexts, windows
            // without a decor view, and views not attached yet (no root insets) all give false.
            // WindowInsets.Type requires API 30.
            val insets = (context as? Activity)?.window?.decorView?.rootWindowInsets ?: return false
            return !insets.isVisible(WindowInsets.Type.systemBars())
        }

        @JvmStatic
        fun isLandscape(context: Context): Boolean {
            // Portrait, square and undefined orientations all return false.
            return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        /**
         * Check the brightness of the lock screen's font color.
         *
         * @param context
         * @param areaType
         * @return
         */
        @JvmStatic
        fun isLockScreenFontColorLight(context: Context, areaType: Int): Boolean {
            // The same wallpaper choice for LOCK_SCREEN and the same area values are used here as
            // in calcTextColor, so both read the same wallpaper color object.
            val palette = ClockPackUtils.getWallpaperWhich(Category.LOCK_SCREEN)
            val fontColor = ClockPackUtils.getClockWallpaperObject(context, palette, areaType)
            val reflectionHelper: ReflectionHelper = SemWallpaperColorsItemReflector.getInstance()
            // getFontColor is called through reflection on the wallpaper color item, and its
            // result is converted to an int below.
            val clockFontColor = reflectionHelper.invoke("getFontColor", fontColor)
            val lightColor: Int = ReflectionHelper.toInt(clockFontColor)
            // Only a font color value of exactly 1 counts as light; every other value returns
            // false.
            return lightColor == 1
        }

        /**
         * Check if facesidget is available.
         *
         * @return
         */
        @JvmStatic
        fun isWelvaVikActive(): Boolean {
            // A null provider instance means the feature is treated as unavailable rather than
            // raising an error.
            val localHolidayProvider: LocalHolidayProvider? =
                LocalHolidayProvider.getInstance()
            return localHolidayProvider != null && localHolidayProvider
                .isLocalHolidaySupported()
        }

        /**
         * Check widget's setting.
         *
         * @param context
         * @return
         */
        @JvmStatic
        fun isWidgetConfigured(context: Context): Boolean {
            // Both conditions are required: a non-empty widget order string and the enabled flag,
            // so an enabled feature with an empty order returns false.
            val welvaVikOrderString: String? = ClockPackUtils.getWelvaVikOrderString(context)
            val isWelvaVikEnabled: Boolean = ClockPackUtils.isWelvaVikEnabled(context)
            return !TextUtils.isEmpty(
                welvaVikOrderString
            ) && isWelvaVikEnabled
        }

        /**
         * Thirteen L* targets from 100 down to 0; calcTextColor builds one tone per entry, so
         * tones[i] has an L* at or just below toneLevels[i].
         */
        @JvmField
        val toneLevels: FloatArray = floatArrayOf(
            100f, 99f, 95f, 90f, 80f, 70f,
            60f, 50f, 40f, 30f, 20f, 10f,
            0f
        )

        @JvmStatic
        fun acquireDrawWakeLockIfNeeded(duration: Int, context: Context, category: Category, isSuspended: Boolean) {
            // && binds tighter than ||, so AOD always qualifies, while lock-screen categories (per
            // isLockScreenWithFlag) and SUB_UI qualify only when suspended; all other cases return
            // without logging.
            if (category == Category.AOD || e_2.isLockScreenWithFlag(category) && isSuspended || category == Category.SUB_UI && isSuspended) {
                ClockLog.i(
                    "ClockFaceUtils",
                    "acquireDrawWakeLockIfNeeded category=$category suspend=$isSuspended duration=$duration",
                    LogLevel.IMPORTANT
                )
                // Ensures the wake lock manager is initialized.
                WakeLockManager.getInstance()
                // A timed acquire, so the wake lock releases by itself after the given number of
                // milliseconds, with no separate release call.
                WakeLockManager.getOrCreateWakeLock(context, "Clockface_Draw").acquire(duration.toLong())
            }
        }

        /**
         * Delivers an error to the installed handler, or to the current thread's
         * uncaught exception handler.
         */
        @JvmStatic
        fun onError(error: Throwable?) {
            // A null error is replaced by a NullPointerException so the handler chain always
            // receives a real Throwable.
            RxJavaPlugins.onError(
                error ?: NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
            )
        }

        @JvmStatic
        fun addImageElement(size: Size, loader: ResourceLoader, node: XmlNode, container: ImageContainer) {
            val image: AnimatedImage
            // Dispatches on the node's name; any name other than the three handled here adds
            // nothing and returns quietly.
            when (node.name) {
                "AnimatedImage" -> {
                    val resource = node.attribute("resource").asString("")
                    val format = node.attribute("format").asString("IMAGE")
                    val thumbnail = node.attribute("thumbnail").asString("")
                    // Missing attributes fall back to an empty resource, the IMAGE format and an
                    // empty thumbnail.
                    image = e_2.createImageDrawable(resource, format, loader, size)
                    image.setThumbnail(thumbnail)
                }
                "AnimatedImages" -> {
                    // Each child is handed to the consumer together with the container, size and
                    // loader, and the method returns so nothing is added for the group node
                    // itself.
                    node.children.forEach(ActionConsumer(8, container, size, loader))
                    return
                }
                "SequenceImages" -> image = createSequenceImage(loader, size, node)
                else -> return
            }
            // Only a single AnimatedImage or a SequenceImages node reaches this point and adds
            // exactly one image to the container.
            container.addImage(image)
        }

        @JvmStatic
        fun createSequenceImage(loader: ResourceLoader, size: Size, node: XmlNode): SequenceImage {
            val list = ArrayList<Any?>()
            // Only direct children named Image are collected, in document order, and the consumer
            // fills the list that the paths are read from below.
            findChildren(node, "Image").forEach(CollectingConsumer(list, 6))
            val thumbnail = node.attribute("thumbnail").asString("")
            val loopCount = node.attribute("loopCount").asInt(1)
            // The first collected path seeds the image, so a node without Image children makes
            // list[0] throw IndexOutOfBoundsException; the element must also be a String or the
            // cast throws.
            val image = SequenceImage(list[0] as String, size.width, size.height, loader)
            // loopCount defaults to 1 and is stored in framesPerPath, while framePaths receives a
            // copy of the whole list, including the first path.
            image.framesPerPath = loopCount
            image.framePaths = ArrayList(list)
            image.setThumbnail(thumbnail)
            return image
        }

        @JvmStatic
        fun getSchedulerFromSupplier(supplier: Callable<Scheduler>): Scheduler {
            // A null result counts as a failure just like an exception thrown by the supplier.
            try {
                val scheduler = supplier.call()
                Objects.requireNonNull(scheduler, "Scheduler Supplier result can't be null")
                return scheduler
            } catch (e: Throwable) {
                // RxJava's helper rethrows an Error, passes a RuntimeException through and wraps a
                // checked exception, so callers only ever see unchecked throwables.
                throw ExceptionHelper.wrapOrThrow(e)
            }
        }

        @JvmStatic
        fun checkGlError(op: String) {
            // glGetError returns and clears one error flag per call, so a single check reports at
            // most one pending error; it must run on a thread with a current GL context.
            val error = GLES20.glGetError()
            if (error != 0) {
                Log.e("a", op + ": glError 0x" + Integer.toHexString(error))
            }
        }

        @JvmStatic
        fun parseState(json: String): State {
            val parameters = ArrayList<Parameter>()
            try {
                val jsonObject = JSONObject(json)
                // Optional keys get defaults: specVer "1.0", isResent false, isLastState false,
                // subIntent "".
                val specVer = if (jsonObject.has("specVer")) jsonObject.getString("specVer") else "1.0"
                // seqNum, isExecuted, appName, stateId, ruleId, isLandingState and parameters are
                // required; a missing one throws JSONException, which surfaces as
                // IllegalArgumentException below.
                val seqNum = jsonObject.getInt("seqNum")
                val isExecuted = jsonObject.getBoolean("isExecuted")
                val appName = jsonObject.getString("appName")
                val stateId = jsonObject.getString("stateId")
                val ruleId = jsonObject.getString("ruleId")
                val isResent = if (jsonObject.has("isResent")) jsonObject.getBoolean("isResent") else false
                val isLandingState = jsonObject.getBoolean("isLandingState")
                val isLastState = if (jsonObject.has("isLastState")) jsonObject.getBoolean("isLastState") else false
                val subIntent = if (jsonObject.has("subIntent")) jsonObject.getString("subIntent") else ""
                val parameterArray: JSONArray = jsonObject.getJSONArray("parameters")
                // Each entry of the parameters array becomes one Parameter, and an empty array
                // yields an empty list.
                for (i in 0 until parameterArray.length()) {
                    val parameterObject = parameterArray.getJSONObject(i)
                    val parameter = Parameter()
                    // JSON keys land in differently named fields: slotType to title, slotName to
                    // subtitle, slotValue to text, slotValueType to url, CH_ObjectType to iconUrl,
                    // parameterName to footer, parameterType to badge; any missing key becomes an
                    // empty string.
                    if (parameterObject.has("slotType")) {
                        parameter.title = parameterObject.getString("slotType")
                    } else {
                        parameter.title = ""
                    }
                    if (parameterObject.has("slotName")) {
                        parameter.subtitle = parameterObject.getString("slotName")
                    } else {
                        parameter.subtitle = ""
                    }
                    if (parameterObject.has("slotValue")) {
                        parameter.text = parameterObject.getString("slotValue")
                    } else {
                        parameter.text = ""
                    }
                    if (parameterObject.has("slotValueType")) {
                        parameter.url = parameterObject.getString("slotValueType")
                    } else {
                        parameter.url = ""
                    }
                    if (parameterObject.has("CH_ObjectType")) {
                        parameter.iconUrl = parameterObject.getString("CH_ObjectType")
                    } else {
                        parameter.iconUrl = ""
                    }
                    // A missing CH_Objects key gives null options, while a present but empty array
                    // gives an empty list, so callers can tell the two apart.
                    if (parameterObject.has("CH_Objects")) {
                        val chObjects = ArrayList<ChObject>()
                        val chArray = parameterObject.getJSONArray("CH_Objects")
                        for (j in 0 until chArray.length()) {
                            val chJson = chArray.getJSONObject(j)
                            val chObject = ChObject()
                            // Inside each object CH_Type goes to label, CH_Value to detail and
                            // CH_ValueType to value, with an empty string for a missing key.
                            if (chJson.has("CH_Type")) {
                                chObject.label = chJson.getString("CH_Type")
                            } else {
                                chObject.label = ""
                            }
                            if (chJson.has("CH_Value")) {
                                chObject.detail = chJson.getString("CH_Value")
                            } else {
                                chObject.detail = ""
                            }
                            if (chJson.has("CH_ValueType")) {
                                chObject.value = chJson.getString("CH_ValueType")
                            } else {
                                chObject.value = ""
                            }
                            chObjects.add(chObject)
                        }
                        parameter.options = chObjects
                    } else {
                        parameter.options = null
                    }
                    if (parameterObject.has("parameterName")) {
                        parameter.footer = parameterObject.getString("parameterName")
                    } else {
                        parameter.footer = ""
                    }
                    if (parameterObject.has("parameterType")) {
                        parameter.badge = parameterObject.getString("parameterType")
                    } else {
                        parameter.badge = ""
                    }
                    // isMandatory maps to enabled and defaults to false when absent.
                    parameter.enabled =
                        if (parameterObject.has("isMandatory")) parameterObject.getBoolean("isMandatory") else false
                    parameters.add(parameter)
                }
                // The constructor takes ruleId before stateId, the reverse of the order in which
                // they are read above.
                return State(
                    specVer, seqNum, isExecuted, appName, ruleId, stateId,
                    isResent, isLandingState, isLastState, subIntent, parameters
                )
            } catch (e: JSONException) {
                // Only the exception's text is kept; the JSONException itself is not attached as
                // the cause.
                throw IllegalArgumentException(e.toString())
            }
        }

        @JvmStatic
        fun findChildren(node: XmlNode, name: String): ArrayList<XmlNode> {
            val list = ArrayList<XmlNode>()
            // Looks only at direct children, keeps document order and compares names
            // case-sensitively; no match gives an empty list.
            for (child in node.children) {
                if (child.name.equals(name)) {
                    list.add(child)
                }
            }
            return list
        }

        @JvmStatic
        fun findChild(node: XmlNode, name: String): XmlNode? {
            // Returns the first direct child whose name matches exactly, or null when none does.
            for (child in node.children) {
                if (child.name.equals(name)) {
                    return child
                }
            }
            return null
        }

        @JvmStatic
        fun findTypedChildren(node: XmlNode): ArrayList<XmlTypedNode> {
            val list = ArrayList<XmlTypedNode>()
            for (child in node.children) {
                // Selects children by their runtime type, ignoring their names.
                if (child is XmlTypedNode) {
                    list.add(child)
                }
            }
            return list
        }

        /**
         * Set the target scale value.
         *
         * @param context
         * @param targetScaleRate
         */
        @JvmStatic
        fun setClockScaleRate(context: Context, targetScaleRate: Float) {
            // Pairs with getClockScale: the float is stored as its string form, such as "1.25",
            // which getClockScale parses back.
            ClockLog.i("AODStarTestUtils", "setClockScaleRate: $targetScaleRate", LogLevel.IMPORTANT)
            val values = ContentValues()
            values.put(
                "aod_star_clock_scale",
                targetScaleRate.toString()
            )
            val aodServiceUri =
                Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_star_clock_scale")
            // The count of updated rows is ignored, so a write that touches nothing goes unnoticed
            // by the caller.
            context.contentResolver.update(aodServiceUri, values, null, null)
        }

        /**
         * Get the clock scale.
         *
         * @param context
         * @return
         */
        @JvmStatic
        fun getClockScale(context: Context): Float {
            var cursor: Cursor? = null
            var scaleValue = 0.0f
            try {
                // Reads the value written by setClockScaleRate from the first column of the first
                // row.
                cursor =
                    context.contentResolver.query(
                        Uri.parse(
                            "content://com.samsung.android.app.aodservice.provider/settings/aod_star_clock_scale"
                        ),
                        null,
                        null,
                        null,
                        null
                    )
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    // A stored string that is not a float makes parseFloat throw
                    // NumberFormatException, which is not handled here.
                    scaleValue = java.lang.Float.parseFloat(cursor.getString(0))
                    Log.d("AODStarTestUtils", "getClockScale: $scaleValue")
                }
            } catch (e: UnsupportedOperationException) {
                e.printStackTrace()
                // A provider that does not support the query yields the neutral scale 1.0.
                return 1.0f
            } finally {
                cursor?.close()
            }
            // A null or empty cursor leaves the initial 0.0, unlike the 1.0 returned on
            // UnsupportedOperationException.
            return scaleValue
        }

        @JvmStatic
        fun applyImageFrame(context: Context?, view: ImageView?, frameIndex: Int, fitCenter: Boolean) {
            ClockLog.logDebug("ClockFaceUtils", "setImageFrame frameIndex: $frameIndex , imageView: $view")
            if (view == null) {
                return
            }
            try {
                // Clipping is switched on before the frame is chosen, so it stays on even when no
                // frame applies.
                view.clipToOutline = true
                val faceResId: Int
                // Frame indexes 1 to 4 each select a shape drawable; every other index, 0
                // included, means no frame.
                faceResId = when (frameIndex) {
                    1 -> {
                        R.drawable.frame_rounded_rect
                    }
                    2 -> {
                        R.drawable.frame_circle
                    }
                    3 -> {
                        R.drawable.frame_heart
                    }
                    4 -> {
                        R.drawable.frame_cloud
                    }
                    else -> {
                        -1
                    }
                }
                 // Without a frame the outline provider is cleared and fitCenter chooses between
                 // FIT_CENTER and CENTER_INSIDE scaling.
                 if (faceResId == -1) {
                     view.outlineProvider = null
                     if (fitCenter) {
                         view.scaleType = ImageView.ScaleType.FIT_CENTER
                     } else {
                         view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                     }
                     return
                 }
                // A frame needs resources, so a null context throws here and is caught below,
                // leaving the earlier outline provider and scale type in place.
                val resources = context!!.resources
                view.outlineProvider = OutlineProvider(resources, faceResId)
                // CENTER_CROP fills the whole view, so the clipped shape is covered edge to edge.
                view.scaleType = ImageView.ScaleType.CENTER_CROP
            } catch (e: Exception) {
                // Any exception is logged at debug level and swallowed, so the caller never learns
                // that the frame was not applied.
                ClockLog.logDebug("ClockFaceUtils", "setImageFrame exception : $e")
            }
        }

        @JvmStatic
        fun getCategoryFlag(category: Category): Int {
            // The values are distinct powers of two, so several category flags can be OR-ed into
            // one mask without overlap; every category not listed maps to 1.
            return when (category) {
                Category.LOCK_SCREEN -> 2
                Category.SUB_LAUNCHER -> 8
                Category.SUB_UI -> 4
                else -> 1
            }
        }

        /**
         * Returns the CMF color code, reading it from the settings while none is cached.
         *
         * @param context caller context
         * @return String colour code
         */
        @JvmStatic
        fun getCmfColorCode(context: Context?): String? {
            if (!FeatureFlags.CMF_COLOR_SUPPORTED) {
                return null
            }
            // The setting is read only while the cache is null or empty, so a non-empty code is
            // reused even for later calls with a different context.
            if (TextUtils.isEmpty(cmfColorCode)) {
                // A null context with an empty cache stores and returns null, so a later call with
                // a context still reads the setting.
                cmfColorCode =
                    if (context != null) SystemSettings.getInstance().getString(
                        context.contentResolver,
                        "cmf_color_code",
                        0
                    ) else null
            }
            return cmfColorCode
        }

        @JvmStatic
        fun parseColor(node: XmlNode): Int {
            // Each channel defaults to 255, so a node with no attributes gives opaque white.
            val red = node.attribute("r").asInt(255)
            val green = node.attribute("g").asInt(255)
            val blue = node.attribute("b").asInt(255)
            // Color.argb packs the values with shifts and does not clamp, so a channel above 255
            // spills into the neighbouring channel; a=255, r=0, g=128, b=255 gives 0xFF0080FF.
            return Color.argb(node.attribute("a").asInt(255), red, green, blue)
        }

        @JvmStatic
        fun getWelvaVikOrder(context: Context?): Array<String>? {
            // The default is a semicolon-separated list of widget ids, used whenever the setting
            // is missing or empty.
            val DEFAULT_WIDGET ="servicebox_music;com.sec.android.daemonapp#weather;servicebox_calendar;servicebox_alarm;com.sec.android.app.voicenote#record;com.samsung.android.forest#screenTime;com.samsung.android.app.routines#dashboard"
            var welvaVikOrderSettingValue: String = DEFAULT_WIDGET
            // A null context returns null here, before any default is applied.
            if (context == null) {
                return null
            }
            val temp = Settings.System.getString(
                context.contentResolver,
                "face_widget_order"
            )
            // A missing or empty setting returns the default and also tries to write the default
            // back, so later reads find it stored.
            if (temp != null && "" != temp) {
                welvaVikOrderSettingValue = temp
            } else {
                try {
                    Settings.System.putString(
                        context.contentResolver,
                        "face_widget_order",
                        DEFAULT_WIDGET
                    )
                } catch (e: IllegalStateException) {
                    // A failed write is only logged; the default list is still returned.
                    ClockLog.logErrorWithExceptionAt(
                        "WelvaVikUtils",
                        "getAllWelvaVikInfo IllegalStateException $e",
                        null,
                        LogLevel.IMPORTANT
                    )
                }
            }
            // Trailing empty pieces are dropped but inner ones stay, so "a;b;" gives [a, b] and
            // "a;;b" gives [a, "", b].
            return welvaVikOrderSettingValue.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
        }

        @JvmStatic
        fun getWelvaVikInfo(context: Context, widgetId: String, infoType: Int): String? {
            var installed = true
            val labelResId: Int
            // infoType 0 asks for a display label; any other value asks for a key string, and some
            // ids return null when their app is missing.
            when (widgetId) {
                "servicebox_alarm" -> {
                    if (TextUtils.isEmpty("com.sec.android.app.clockpackage")) {
                        ClockLog.i("WelvaVikUtils", "can not determine if it was installed.", LogLevel.IMPORTANT)
                    } else {
                        try {
                            // getPackageInfo throws NameNotFoundException for a package that is
                            // not installed, which is what marks the alarm widget unavailable.
                            context.packageManager.getPackageInfo("com.sec.android.app.clockpackage", 1)
                        } catch (e: PackageManager.NameNotFoundException) {
                            installed = false
                        }
                    }
                    if (!installed) {
                        return null
                    }
                    // Any non-zero infoType returns the fixed key without loading a label.
                    if (infoType != 0) {
                        return "add_info_alarm"
                    }
                    labelResId = R.string.common_face_widget_alarm_next
                }
                "servicebox_music" -> {
                    if (infoType != 0) {
                        return "add_info_music_control"
                    }
                    labelResId = R.string.welvavik_music_app_name_default
                }
                "servicebox_calendar" -> {
                    // The calendar widget reports nothing, neither label nor key, when its package
                    // is not installed.
                    if (!ClockPackUtils.isPackageInstalled(context, "com.samsung.android.calendar")) {
                        return null
                    }
                    if (infoType != 0) {
                        return "add_info_today_schedule"
                    }
                    labelResId = R.string.welvavik_settings_schedule_app_title
                }
                else -> {
                    // Ids of the form package#name name a widget supplied by another app, whose
                    // label is stored as a resource id in a settings string.
                    if (widgetId.contains("#")) {
                        if (infoType == 0) {
                            // A missing face_widget_res_id setting means no label can be found, so
                            // null is returned.
                            val resIds = Settings.System.getString(context.contentResolver, "face_widget_res_id")
                                ?: return null
                            val entries = resIds.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
                            var resIdString = ""
                            // Entries match by substring and the loop does not stop, so the last
                            // matching entry wins, and an id such as pkg.a#w also matches an entry
                            // for pkg.a#wx.
                            for (entry in entries) {
                                if (entry.contains(widgetId)) {
                                    // The part after the first colon is the resource id, so
                                    // "pkg.a#w:123" yields "123"; a matching entry with no colon
                                    // makes the [1] index throw.
                                    resIdString = entry.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                }
                            }
                            if (resIdString == "") {
                                return null
                            }
                            val resId: Int
                            try {
                                // A non-numeric id is logged and returns null instead of throwing.
                                resId = Integer.parseInt(resIdString)
                            } catch (e: NumberFormatException) {
                                ClockLog.logDebug("WelvaVikUtils", "getWelvaVikInfo, NumberFormatException")
                                return null
                            }
                            // The package is the part before '#', so "pkg.a#w" loads resources
                            // from package pkg.a.
                            val packageName = widgetId.split("#").dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                            try {
                                // The string is read from the other app's resources, so it comes
                                // in that app's own localisation.
                                return context.packageManager.getResourcesForApplication(packageName).getString(resId)
                            } catch (e: PackageManager.NameNotFoundException) {
                                ClockLog.logWarn("WelvaVikUtils", "getWelvaVikLabel : NameNotFoundException")
                                return null
                            }
                        }
                        // Non-label requests for '#' ids return a key with dots turned into
                        // underscores, without checking the setting.
                        return "add_info_" + widgetId.replace(".", "_")
                    }
                    if (infoType == 0) {
                        try {
                            // Ids without '#' are treated as package names and labelled with the
                            // installed application's label.
                            return context.packageManager
                                .getApplicationLabel(context.packageManager.getApplicationInfo(widgetId, 0)) as String
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            // A package that is not installed gives an empty string here, not null
                            // as in the branches above.
                            return ""
                        }
                    }
                    // "pkg.a" becomes "add_info_pkg_a"; the '#' branch above builds its key the
                    // same way.
                    return "add_info_" + widgetId.replace(".", "_")
                }
            }
            // Only the alarm, music and calendar ids with infoType 0 reach this line.
            return context.getString(labelResId)
        }

        /**
         * Calculates a text color adapted to the lock screen wallpaper and the current font color.
         */
        @JvmStatic
        fun calcTextColor(context: Context): Int {
            // Reads the lock screen wallpaper's seed colors and the HSV of the font color for the
            // configured area; both must be present or the method returns -1.
            val wallpaperManager = context.getSystemService("wallpaper") as WallpaperManager
            val wallpaperReflector = WallpaperManagerReflector.getInstance()
            val category = Category.LOCK_SCREEN
            val wallpaperColors =
                wallpaperReflector.getWallpaperColors(ClockPackUtils.getWallpaperWhich(category), wallpaperManager)
            val seedColors = SemWallpaperColorsReflector.getInstance().invoke("getSeedColors", wallpaperColors)
            var hsv: FloatArray? = null
            // The seed colors come back as an untyped reflection result, and a non-null value is
            // cast to IntArray.
            val seeds: IntArray? = if (seedColors == null) null else seedColors as IntArray
            val fontColor = ClockPackUtils.getClockWallpaperObject(
                context,
                ClockPackUtils.getWallpaperWhich(category),
                getWelvaVikAreaSize(context)
            )
            val hsvValue = SemWallpaperColorsItemReflector.getInstance().invoke("getHSV", fontColor)
            if (hsvValue != null) {
                hsv = hsvValue as FloatArray
            }
            // Only the first seed color is used as the full-wallpaper color, and the area color is
            // rebuilt from its HSV triple.
            if (seeds != null && hsv != null) {
                val fullColor = seeds[0]
                val areaColor = Color.HSVToColor(hsv)
                val startTime = System.nanoTime()
                val fullHsl = FloatArray(3)
                ColorUtils.colorToHSL(fullColor, fullHsl)
                val saturation = fullHsl[1]
                // A saturation of 0.01 or less counts as gray; gray uses a fixed hue of 120 with
                // saturation 0.05 so the tones stay almost neutral.
                val isGray = !(saturation > 0.01f)
                val hue = if (isGray) 120.0f else fullHsl[0]
                // Colored wallpapers get saturation raised by 0.3 and capped at 0.8: 0.4 becomes
                // 0.7 and 0.6 becomes 0.8.
                val toneSaturation = if (isGray) 0.05f else Math.min(saturation + 0.3f, 0.8f)
                val areaHsl = FloatArray(3)
                ColorUtils.colorToHSL(areaColor, areaHsl)
                // The area hue stays in degrees while saturation and lightness become whole
                // percentages, which the thresholds below compare against.
                val areaHue = Math.round(areaHsl[0])
                val areaSaturation = Math.round(areaHsl[1] * 100.0f)
                val areaLightness = Math.round(areaHsl[2] * 100.0f)
                val tones = IntArray(13)
                val levels = toneLevels
                var index = 0
                var lightness = 1.0f
                // Lowers the lightness in small steps until the L* of the tone reaches each tone level.
                while (index < 13) {
                    val target = levels[index]
                    // Each search starts from the lightness where the previous tone stopped, which
                    // works because the targets only ever go down.
                    var candidate = lightness
                    var step = 0
                    var found: Float
                    while (true) {
                        // Once the candidate falls below -0.001 the search gives up and records
                        // lightness 0, a black tone for any target not met.
                        if (!(candidate >= -0.001)) {
                            found = 0.0f
                            break
                        }
                        // The candidate may step slightly below 0, so it is clamped before it is
                        // turned into a color.
                        found = Math.max(candidate, 0.0f)
                        val color = ColorUtils.HSLToColor(floatArrayOf(hue, toneSaturation, found))
                        val red = Color.red(color)
                        val green = Color.green(color)
                        val blue = Color.blue(color)
                        // Standard sRGB decoding: each channel is linearised with a linear segment
                        // below 0.04045 and a 2.4 power curve above it.
                        val redValue = red / 255.0
                        val linearRed: Double
                        if (redValue < 0.04045) {
                            linearRed = redValue / 12.92
                        } else {
                            linearRed = Math.pow((redValue + 0.055) / 1.055, 2.4)
                        }
                        val greenValue = green / 255.0
                        val linearGreen: Double
                        if (greenValue < 0.04045) {
                            linearGreen = greenValue / 12.92
                        } else {
                            linearGreen = Math.pow((greenValue + 0.055) / 1.055, 2.4)
                        }
                        val blueValue = blue / 255.0
                        val linearBlue: Double
                        if (blueValue < 0.04045) {
                            linearBlue = blueValue / 12.92
                        } else {
                            linearBlue = Math.pow((blueValue + 0.055) / 1.055, 2.4)
                        }
                        // Y is relative luminance scaled to 0 to 100, which is the input the L*
                        // value below depends on.
                        val yValue = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0
                        val zValue = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0
                        val lab = DoubleArray(3)
                        // X, Y and Z come from the standard linear-sRGB matrix; only the L*
                        // component is read afterwards.
                        ColorUtils.XYZToLAB(
                            (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0, yValue, zValue, lab
                        )
                        // The first lightness whose L* is at or below the target wins, so each
                        // tone is the lightest candidate that meets its level.
                        if (lab[0] <= target) {
                            break
                        }
                        // Steps of 0.001 in HSL lightness, counted from the starting lightness
                        // rather than from the last candidate.
                        step++
                        candidate = lightness - step * 0.001f
                    }
                    // The tone is rebuilt from the found lightness, and tones[i] lines up with
                    // toneLevels[i].
                    tones[index] = ColorUtils.HSLToColor(floatArrayOf(hue, toneSaturation, found))
                    index++
                    lightness = found
                }
                val offsets = floatArrayOf(0.0f, 0.0f, 0.0f)
                val toneIndex: Int
                // Four cases choose a tone index from the area's lightness and hue: gray areas,
                // hues 45 to 89, hues 90 to 225, and all other hues.
                if (areaSaturation == 0) {
                    val thresholds = intArrayOf(100, 99, 85, 69, 58, 44, 32, 19, 9, -1, -1)
                    var i = 0
                    // Counts thresholds at or above the area lightness; for lightness 50, 100, 99,
                    // 85, 69 and 58 pass and 44 stops it, so i is 5.
                    while (i < 11 && thresholds[i] >= areaLightness) {
                        i++
                    }
                    // (5 + 6) % 11 + 1 gives tone 1 for lightness 50, while lightness 90 gives i =
                    // 2 and tone 9, a much darker tone.
                    toneIndex = (i + 6) % 11 + 1
                    // Gray areas lower the saturation by 1, which the clamp below turns into 0,
                    // giving a neutral color.
                    offsets[1] = -1.0f
                } else if (45 <= areaHue && 89 >= areaHue) {
                    // This table matches the gray one except for 59, 45 and 39 and the trailing
                    // zeros, so mid-light areas in this hue range move to a different tone.
                    val thresholds = intArrayOf(100, 99, 85, 59, 45, 39, 29, 19, 9, 0, 0)
                    var i = 0
                    while (i < 11 && thresholds[i] >= areaLightness) {
                        i++
                    }
                    toneIndex = (i + 6) % 11 + 1
                    // Hue shifts back by 10 degrees and saturation rises by 0.3 before the final
                    // color is built.
                    offsets[0] = -10.0f
                    offsets[1] = 0.3f
                } else if (90 <= areaHue && 225 >= areaHue) {
                    val thresholds = intArrayOf(100, 99, 85, 69, 58, 44, 32, 19, 9, 0)
                    var i = 0
                    // With ten thresholds the modulus is 10; lightness 50 gives i = 5 and (5 + 6)
                    // % 10 + 1 = 2.
                    while (i < 10 && thresholds[i] >= areaLightness) {
                        i++
                    }
                    toneIndex = (i + 6) % 10 + 1
                    offsets[0] = -10.0f
                    offsets[1] = 0.3f
                } else {
                    val thresholds = intArrayOf(100, 99, 85, 69, 58, 44, 32, 19, 9, 0)
                    var i = 0
                    while (i < 10 && thresholds[i] >= areaLightness) {
                        i++
                    }
                    toneIndex = (i + 6) % 10 + 1
                    // The remaining hues shift hue forward by 5 degrees instead of back by 10,
                    // still with saturation raised by 0.3.
                    offsets[0] = 5.0f
                    offsets[1] = 0.3f
                }
                // Every formula above yields a value from 1 to 11, so the index always falls
                // inside the 13 tones.
                val toneColor = tones[toneIndex]
                val adjusted = FloatArray(3)
                ColorUtils.colorToHSL(toneColor, adjusted)
                // Adding 360 before the modulus keeps the hue positive: 5 degrees with a -10
                // offset gives 355.
                val adjustedHue = (adjusted[0] + offsets[0] + 360.0f) % 360.0f
                adjusted[0] = adjustedHue
                var adjustedSaturation = adjusted[1] + offsets[1]
                // Saturation is clamped to the range 0 to 1 after the offset is applied.
                if (!(0.0f < adjustedSaturation)) {
                    adjustedSaturation = 0.0f
                }
                if (!(1.0f > adjustedSaturation)) {
                    adjustedSaturation = 1.0f
                }
                adjusted[1] = adjustedSaturation
                val rawLightness = adjusted[2] + offsets[2]
                var adjustedLightness = 0.0f
                // Lightness is clamped to 0 to 1 as well; the lightness offset is 0 in every
                // branch.
                if (0.0f < rawLightness) {
                    adjustedLightness = rawLightness
                }
                if (!(1.0f > adjustedLightness)) {
                    adjustedLightness = 1.0f
                }
                adjusted[2] = adjustedLightness
                // HSL to RGB conversion.
                val chroma = (1.0f - Math.abs(adjustedLightness * 2.0f - 1.0f)) * adjustedSaturation
                // lightnessMatch is the amount added to every channel so the color reaches the
                // target lightness.
                val lightnessMatch = adjustedLightness - 0.5f * chroma
                val secondComponent = (1.0f - Math.abs(adjustedHue / 60.0f % 2.0f - 1.0f)) * chroma
                val red: Int
                val green: Int
                val blue: Int
                // The 60-degree sector of the hue decides which channel gets the chroma, which the
                // second component, and which only the base.
                when (adjustedHue.toInt() / 60) {
                    0 -> {
                        red = Math.round((chroma + lightnessMatch) * 255.0f)
                        green = Math.round((secondComponent + lightnessMatch) * 255.0f)
                        blue = Math.round(lightnessMatch * 255.0f)
                    }
                    1 -> {
                        red = Math.round((secondComponent + lightnessMatch) * 255.0f)
                        green = Math.round((chroma + lightnessMatch) * 255.0f)
                        blue = Math.round(lightnessMatch * 255.0f)
                    }
                    2 -> {
                        red = Math.round(lightnessMatch * 255.0f)
                        green = Math.round((chroma + lightnessMatch) * 255.0f)
                        blue = Math.round((secondComponent + lightnessMatch) * 255.0f)
                    }
                    3 -> {
                        red = Math.round(lightnessMatch * 255.0f)
                        green = Math.round((secondComponent + lightnessMatch) * 255.0f)
                        blue = Math.round((chroma + lightnessMatch) * 255.0f)
                    }
                    4 -> {
                        red = Math.round((secondComponent + lightnessMatch) * 255.0f)
                        green = Math.round(lightnessMatch * 255.0f)
                        blue = Math.round((chroma + lightnessMatch) * 255.0f)
                    }
                    // Sector 6 would need a hue of exactly 360, which the wrap above does not
                    // produce, and it is handled like sector 5.
                    5, 6 -> {
                        red = Math.round((chroma + lightnessMatch) * 255.0f)
                        green = Math.round(lightnessMatch * 255.0f)
                        blue = Math.round((secondComponent + lightnessMatch) * 255.0f)
                    }
                    else -> {
                        green = 0
                        blue = 0
                        red = 0
                    }
                }
                // Rounding can push a channel just past the 0 to 255 range, so each one is clamped
                // before packing.
                val rgb = Color.rgb(red.coerceIn(0, 255), green.coerceIn(0, 255), blue.coerceIn(0, 255))
                val elapsed = System.nanoTime() - startTime
                // Logs the input colors, the chosen tone and the timing measured from the start of
                // the tone search.
                ClockLog.i(
                    "AdaptiveTextColorCalculator",
                    "calcTextColor: " + String.format(
                        "Full: #%X / Area: #%X HSL(%S) (%d) / Adaptive: index:%d #%x adjustedAdaptiveColor: #%X/ took %f ms",
                        fullColor, areaColor, Arrays.toString(areaHsl), areaLightness,
                        toneIndex, tones[toneIndex], rgb, elapsed / 1.0E6f
                    ),
                    LogLevel.IMPORTANT
                )
                return rgb
            }
            // -1 packs to 0xFFFFFFFF, so a wallpaper without seed colors or a font color without
            // HSV data yields opaque white.
            return -1
        }

        /**
         * A one-element attribute array holding stateListAnimator, in the form
         * obtainStyledAttributes takes.
         */
        @JvmField
        val STATE_LIST_ANIMATOR_ATTR: IntArray = intArrayOf(android.R.attr.stateListAnimator)

        /**
         * Sets a state list animator that raises the view to the given elevation while enabled
         * and keeps it flat while liftable but not lifted.
         */
        @JvmStatic
        fun setStateListAnimatorWithElevation(view: View, elevation: Float) {
            val duration = view.resources.getInteger(R.integer.app_bar_elevation_anim_duration)
            val animator = StateListAnimator()
            // A negative attribute id means the state must be absent, so this set matches enabled,
            // liftable and not lifted.
            val liftableStates = intArrayOf(android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted)
            val flatAnimator = ObjectAnimator.ofFloat(view, "elevation", 0.0f)
            val durationMillis = duration.toLong()
            // The first state set that matches wins, so this entry has to come before the plain
            // enabled entry, or liftable views would always rise.
            animator.addState(liftableStates, flatAnimator.setDuration(durationMillis))
            // Enabled views that are not in the liftable, not lifted state animate up to the given
            // elevation.
            animator.addState(
                intArrayOf(android.R.attr.state_enabled),
                ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(durationMillis)
            )
            // The empty set matches anything left, such as disabled views, which drop to 0 at once
            // with no animation.
            animator.addState(IntArray(0), ObjectAnimator.ofFloat(view, "elevation", 0.0f).setDuration(0L))
            view.stateListAnimator = animator
        }

        @JvmStatic
        fun clamp(value: Float, min: Float, max: Float): Float {
            // Returns min whenever min is greater than max; clamp(300, 0, 255) gives 255.
            return Math.max(min, Math.min(max, value))
        }

        /**
        * Closes the closeable; when a cause is given, an exception thrown while closing is
        * added to it as suppressed instead of being thrown.
        *
        * @param cause exception that was raised by accessing the receiver, if it was raised
        */
        @JvmStatic
        fun closeSuppressed(closeable : Closeable?, cause: Throwable?) {
            if (closeable != null) {
                // Without a cause, an exception from close is the only error and is thrown to the
                // caller unchanged.
                if (cause == null ) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (suppressed: Throwable) {
                        cause.addSuppressed(suppressed)
                    }
                }
            }
        }

        @JvmStatic
        fun applyLayerProperties(layer: Layer, node: XmlNode) {
            // Missing attributes default to position and size 0, angle 0, pivot at the centre
            // (0.5), scale 1 and alpha 255.
            val x = node.attribute("x").asInt(0)
            val y = node.attribute("y").asInt(0)
            val width = node.attribute("width").asInt(0)
            val height = node.attribute("height").asInt(0)
            val angle = node.attribute("angle").asFloat(0.0f)
            val pivotX = node.attribute("pivotX").asFloat(0.5f)
            val pivotY = node.attribute("pivotY").asFloat(0.5f)
            val scaleX = node.attribute("scaleX").asFloat(1.0f)
            val scaleY = node.attribute("scaleY").asFloat(1.0f)
            val alpha = node.attribute("alpha").asInt(255)
            // alphaAmbient falls back to the layer's own alpha, so a node with only alpha uses
            // that value for both.
            val alphaAmbient = node.attribute("alphaAmbient").asInt(alpha)
            val name = node.attribute("name").asString()
            val renderMode = node.attribute("renderMode").asString("INHERIT")
            // Both alphas are clamped to 0 to 255, so 300 is stored as 255 and -5 as 0.
            val clampedAlpha = clamp(alpha.toFloat(), 0.0f, 255.0f)
            val properties = layer.properties
            properties.setFloat("alpha", clampedAlpha)
            properties.setFloat("alphaAmbient", clamp(alphaAmbient.toFloat(), 0.0f, 255.0f))
            layer.setUpdated(false)
            properties.setFloat("angle", angle)
            layer.setBounds(x, y, width, height)
            // The pivot fractions become absolute offsets from the width and height properties
            // read after setBounds, so width 200 with pivotX 0.5 gives 100.
            properties.setFloat("pivotX", properties.getFloat("width") * pivotX)
            properties.setFloat("pivotY", properties.getFloat("height") * pivotY)
            layer.setScale(scaleX, scaleY)
            layer.name = name
            // Mode names are case-sensitive; "mask" or any unknown text becomes -1 and is handled
            // like INHERIT.
            val modeIndex = when (renderMode) {
                "SOURCE" -> 0
                "INHERIT" -> 3
                "ALL" -> 2
                "MASK" -> 1
                else -> -1
            }
            // INHERIT and unknown names store null, ALL stores every RenderMode, and only SOURCE
            // and MASK store a single mode.
            if (modeIndex != 0 && modeIndex != 1) {
                if (modeIndex != 2) {
                    layer.setRenderModes(null)
                } else {
                    layer.setRenderModes(EnumSet.allOf(RenderMode::class.java))
                }
            } else {
                // valueOf uses the attribute text, which is SOURCE or MASK on this path.
                layer.setRenderModes(EnumSet.of(RenderMode.valueOf(renderMode)))
            }
            // A masking layer registers itself with the mask effect of its nearest group.
            if (layer.renderModes.contains(RenderMode.MASK)) {
                // Walks up the parents to the nearest LayerGroup; when there is none, the mask
                // layer is not registered anywhere.
                var current: LayerNode? = layer.parent
                while (current != null && current !is LayerGroup) {
                    current = current.parent
                }
                if (current != null) {
                    val group = current as LayerGroup
                    // Reuses the group's first MaskEffect, or creates one, adds it to the group
                    // and flags the effect list as changed.
                    var mask: MaskEffect? = null
                    for (effect in group.effects) {
                        if (effect is MaskEffect) {
                            mask = effect
                            break
                        }
                    }
                    if (mask == null) {
                        mask = MaskEffect(group)
                        group.effects.add(mask)
                        group.effectsChanged = true
                    }
                    // The layer becomes one of the mask's children, so it shapes the effect rather
                    // than drawing as a normal layer.
                    mask.children.add(layer)
                }
            }
        }

        @JvmStatic
        fun applyWorldClockSettings(layer: Layer, node: XmlNode) {
            // Only the first WorldClock child is used; the loop stops after it even when all three
            // of its values are empty.
            for (child in node.children) {
                if (!child.name.equals("WorldClock")) {
                    continue
                }
                val timeZone = child.attribute("timeZone").asString(null)
                // The locale attribute wins; locales is read only when locale is absent
                // altogether.
                val locale = child.attribute(if (!child.hasAttribute("locale")) "locales" else "locale").asString(null)
                val calendar = child.attribute("calendar").asString(null)
                // One non-empty value among time zone, locale and calendar is enough to attach
                // zone data to the layer.
                if (!CommonUtils.isEmpty(timeZone) || !CommonUtils.isEmpty(locale) || !CommonUtils.isEmpty(calendar)) {
                    // The layer's identity hash code is passed as the id, so the zone data is tied
                    // to this layer instance.
                    layer.zoneData = ZoneData(System.identityHashCode(layer), timeZone, locale, calendar)
                }
                break
            }
        }

        @JvmStatic
        fun getSystemLongProperty(key: String, defValue: Long, minValue: Long, maxValue: Long): Long {
            var option: String? = null
            try {
                // A SecurityException leaves the property unread, which is treated the same as an
                // unset property.
                option = System.getProperty(key)
            } catch (e: java.lang.SecurityException) {
            }
            if (option != null) {
                // Parses a base 10 long, yielding null on any malformed or overflowing value.
                val parsed: Long? = run parse@{
                    // Digits are accumulated as a negative number so Long.MIN_VALUE, whose
                    // magnitude has no positive long, can still be parsed.
                    val length = option.length
                    if (length == 0) {
                        return@parse null
                    }
                    val firstChar = option[0]
                    // Positive values may reach -Long.MAX_VALUE before negation; a leading minus
                    // sign lowers the limit to Long.MIN_VALUE.
                    var limit = -9223372036854775807L
                    val start: Int
                    val isNegative: Boolean
                    // Any first character below '0' must be a sign followed by at least one digit;
                    // a lone sign or a character such as a space makes parsing fail.
                    if (firstChar < '0') {
                        if (length == 1) {
                            return@parse null
                        }
                        start = 1
                        if (firstChar == '-') {
                            isNegative = true
                            limit = Long.MIN_VALUE
                        } else if (firstChar == '+') {
                            isNegative = false
                        } else {
                            return@parse null
                        }
                    } else {
                        start = 0
                        isNegative = false
                    }
                    // A coarse threshold is checked first, and the exact limit / 10 is computed
                    // only once the value first passes it; passing the exact one means multiplying
                    // by 10 would overflow.
                    val limitForMaxRadix = -256204778801521550L
                    var limitBeforeMul = limitForMaxRadix
                    var result = 0L
                    for (i in start until length) {
                        val digit = Character.digit(option[i].code, 10)
                        if (digit < 0) {
                            return@parse null
                        }
                        if (result < limitBeforeMul) {
                            if (limitBeforeMul != limitForMaxRadix) {
                                return@parse null
                            }
                            limitBeforeMul = limit / 10
                            if (result < limitBeforeMul) {
                                return@parse null
                            }
                        }
                        result *= 10
                        // Checks that subtracting the digit stays within the limit, so
                        // "9223372036854775808" fails while "-9223372036854775808" parses.
                        if (result < limit + digit) {
                            return@parse null
                        }
                        result -= digit
                    }
                    // "+42" accumulates -4 and then -42, and negation returns 42.
                    if (isNegative) result else -result
                }
                // An empty value, a non-digit or an overflow all throw here; only an unset
                // property falls back to the default.
                if (parsed == null) {
                    throw java.lang.IllegalStateException("System property '$key' has " +
                            "unrecognized value '$option'")
                }
                val result: Long = parsed

                // Both bounds are inclusive, and a value outside them throws instead of being
                // clamped.
                if (!(minValue <= result && result <= maxValue)) {
                    throw java.lang.IllegalStateException("System property '$key' should be in range $minValue..$maxValue, " +
                            "but is '$result'")
                }

                return result
            } else {
                // The default is returned as given and is not checked against the range.
                return defValue
            }
        }

        @JvmStatic
        fun getSystemIntProperty(
            key: String,
            defValue: Int,
            minValue: Int,
            maxValue: Int,
            flags: Int
        ): Int {
            // Flag bit 4 forces the minimum to 1 and bit 8 lifts the maximum to Int.MAX_VALUE, so
            // flags 12 allow 1 to 2147483647.
            val min = if ((flags and 4) != 0) 1L else minValue.toLong()
            val max = if ((flags and 8) != 0) java.lang.Integer.MAX_VALUE.toLong() else maxValue.toLong()

            // Both bounds fit in an Int and the range check runs before conversion, so toInt
            // returns the exact parsed value.
            return getSystemLongProperty(key, defValue.toLong(), min, max).toInt()
        }
    }
}
