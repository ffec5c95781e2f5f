/*
 * Collects static helpers in a companion object: null and state checks that build their exceptions
 * and trim stack frames, tagged log wrappers, reflection probes and resource lookups in the system
 * UI package, coroutine start helpers, small number, locale and calendar utilities, and two
 * recursive builders that turn a markup element tree into draw parts and text parts. The builders
 * are the largest path: each call handles one element, may create a part under the given parent,
 * attaches shared state and animation, then recurses into the children with the new part or the
 * old parent. The companion's cached managers, the volatile loader flag and the object pool are
 * shared state for every caller; the abstract instance members are left to subclasses.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.icu.util.ULocale
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import watchface.animation.Animation2 as Animation
import watchface.animation.FrameTimer2
import binding.Binding
import builders.ExpressionBinding
import builders.PartBuilders
import callbacks.Receiver
import app.circletext.ArcTextRenderer as CircleTextRenderer
import app.circletext.EllipticTextRenderer2 as EllipseTextRenderer
import com.samsung.android.uniform.plugins.welvavik.AODWelvaVikManager
import com.samsung.android.uniform.plugins.notification.AODNotificationManager
import app.talrivio.CommonUtils
import app.clock.shape.ArcShape as ArcPart
import app.clock.shape.RadialShape as CirclePart
import app.clock.shape.ColorEffect as ColorPart
import app.clock.shape.DashEffect as DashPart
import app.clock.shape.ShaderEffect as GradientPart
import app.clock.shape.LineShape as LinePart
import app.clock.shape.BaseShape as PathPart
import app.clock.shape.LinearRectShape as RectPart
import drawing.DrawTarget
import expr.Expression
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import component.Component2 as Element
import markup.TextNode
import runtime.SceneContext as ParseContext
import runtime.RunMode as ParseMode
import watchface.ElementBase as Part
import app.clock.settings.TextRenderer
import sources.SourcePath
import util.StringUtils
import app.theme.ThemeVariantUtils
import support.SupportUtils
import text.TextHost
import watch.property.TextProperty2 as BitmapFontPart
import watch.property.TextColorProperty as ColorTextPart
import watch.property.AmbientAwareElement as CountingNumberPart
import watch.property.EffectsProperty as EffectPart
import watch.property.FontProperty2 as FontPart
import watch.property.IcuSkeletonProperty as IcuSkeletonPart
import watch.property.InlineImageProperty as InlineImagePart
import watch.property.NumberProperty as NumberPart
import watch.property.ShadowEffect
import watch.property.TransformProperty as SimpleTextPart
import watch.property.PaintEffect as StrokeEffect
import watch.property.TemplateProperty2 as TemplatePart
import watch.property.TextPartBase
import app.clock.ext.ThemeResources

/**
 * Every helper lives in the companion and is exposed with JvmStatic, so callers reach it as a
 * static method of this class without an instance.
 */
abstract class ResourceUtils {
    companion object {
        /**
         * Log tag used by the text-part builder for unsupported tags, wrong parents and missing
         * fonts or skeletons.
         */
        private const val TAG = "Watch::PartTextFactory"

        /**
         * Starts true and is set false by loadThemeDrawable the first time the AppCompat loader
         * throws NoClassDefFoundError; after that every call skips straight to ResourcesCompat.
         * Volatile so a change made on one thread is seen by loads on other threads.
         */
        @Volatile
        @JvmField
        var glideAvailable: Boolean = true

        /**
         * Filled lazily by getNotificationManager and returned on every later call; assigning it
         * directly replaces the cached instance.
         */
        @JvmField
        var notificationManager: AODNotificationManager? = null

        @JvmField
        var welvaVikManager: AODWelvaVikManager? = null

        @JvmField
        var imageLoader: Any? = null

        @JvmField
        val objectPool = app.component.ServiceFactory(17)

        /**
         * Returns an immutable one-entry map of the first entry in the map's iteration order. An
         * empty map makes iterator().next() throw NoSuchElementException, so callers must pass a
         * non-empty map.
         */
        @JvmStatic
        fun singletonOfFirstEntry(map: kotlin.collections.LinkedHashMap<*, *>): Map<*, *> {
            val entry = map.entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        /**
         * Builds a coroutine for the block with the given receiver but does not start it; the
         * caller must resume the returned continuation, usually after passing it through
         * interceptContinuation so that it resumes on the dispatcher of completion's context.
         */
        @JvmStatic
        fun createCoroutine(
            receiver: Any?,
            completion: Continuation<Any?>,
            block: suspend Any?.() -> Any?
        ): Continuation<Unit> {
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        /**
         * Meant to be called on the result of createCoroutine before resuming it; skipping it
         * makes the block run on whatever thread calls resume.
         */
        @JvmStatic
        fun interceptContinuation(continuation: Continuation<Unit>): Continuation<Unit> {
            // Returns the input unchanged when it is not interceptable.
            return continuation.intercepted()
        }

        /**
         * Lazy accessor: constructs the manager on the first call, stores it in
         * notificationManager and returns that same object afterwards; getNotificationService is
         * another name for it.
         */
        @JvmStatic
        fun getNotificationManager(): AODNotificationManager {
            if (notificationManager == null) {
                notificationManager = AODNotificationManager()
            }
            return notificationManager!!
        }

        /**
         * Resolves a drawable from targetContext, trying the AppCompat loader first (wrapped in
         * the theme when one is given) and falling back to the framework-compat loaders. A null
         * returned by AppCompat is passed back as is, without trying the other loaders.
         */
        @JvmStatic
        fun loadThemeDrawable(
            context: Context, targetContext: Context, resId: Int,
            theme: Resources.Theme?
        ): Drawable? {
            try {
                if (glideAvailable) {
                    return AppCompatResources.getDrawable(
                        if (theme != null) ContextThemeWrapper(targetContext, theme) else targetContext,
                        resId
                    )
                }
            } catch (e1: NoClassDefFoundError) {
                // Disables the AppCompat path for the rest of the process and continues to the
                // ResourcesCompat fallback below.
                glideAvailable = false
            } catch (e1: IllegalStateException) {
                // When both contexts belong to the same package the failure is rethrown; for
                // another package the drawable is loaded without any theme through ContextCompat.
                if (context.packageName == targetContext.packageName) {
                    throw e1
                }
                return ContextCompat.getDrawable(targetContext, resId)
            } catch (e1: Resources.NotFoundException) {
                // fall back to the framework loader below
            }
            // Used when AppCompat is disabled or did not find the resource; with no theme given,
            // the target context's own theme applies.
            val resolvedTheme = theme ?: targetContext.theme
            val resources = targetContext.resources
            return ResourcesCompat.getDrawable(resources, resId, resolvedTheme)
        }

        /**
         * Returns true only if every name resolves in the system UI package to a BitmapDrawable
         * whose bitmap is neither 1 pixel wide nor 1 pixel high; the first failing entry is logged
         * and ends the scan with false. For example a 40x60 bitmap passes, 1x60 fails. A null
         * context or array gives false, while an empty array gives true since the loop never runs.
         */
        @JvmStatic
        fun isDigitArrayOverlaid(context: Context?, ss: Array<String?>?): Boolean {
            if (context == null || ss == null) {
                return false
            }
            for (resName in ss) {
                val message: String
                if (TextUtils.isEmpty(resName)) {
                    message = "isDigitArrayOverlaid: resName is empty"
                } else {
                    val drawable = getSystemUiDrawable(context, resName)
                    if (drawable == null) {
                        message = "isDigitArrayOverlaid: drawable is null"
                    } else if (drawable !is BitmapDrawable) {
                        message = "isDigitArrayOverlaid: $resName is not bitmap drawable"
                    } else {
                        val digitBitmap = drawable.bitmap
                        // Only bitmaps with both sides other than 1 pass; a side of exactly 1
                        // drops through to the failure message below.
                        if (digitBitmap.width != 1 && digitBitmap.height != 1) {
                            continue
                        }
                        message = "isDigitArrayOverlaid: digitDrawable = " +
                                digitBitmap.height + " * " + digitBitmap.width
                    }
                }
                ClockLog.logDebug("SysUIResourceUtils", message)
                return false
            }
            return true
        }

        /**
         * Looks up a hidden method by name on a class named by string and invokes it; the result
         * counts only if it is a Boolean true, so a missing method, an invoke failure returning
         * null or any other type all give false.
         */
        @JvmStatic
        fun isEdgeEffectStretchType(): Boolean {
            val method = CommonUtils.getPublicMethodByName(
                "com.samsung.android.rune.ViewRune",
                "hidden_isEdgeEffectStretchType"
            )
            var invokeMethod: Any? = null
            if (method != null) {
                invokeMethod = CommonUtils.invokeMethod("com.samsung.android.rune.ViewRune", method)
            }
            return invokeMethod is Boolean && invokeMethod
        }

        /**
         * Checks the two digit lists from the theme resources (the false and true variants) and
         * returns true if either is overlaid; both are always evaluated so the log line shows both
         * results.
         */
        @JvmStatic
        fun isImageDigitOverlaid(
            context: Context,
            themeResources: ThemeResources
        ): Boolean {
            val whiteOverlaid = isDigitArrayOverlaid(context, themeResources.getDigitList(false))
            val blackOverlaid = isDigitArrayOverlaid(context, themeResources.getDigitList(true))
            ClockLog.logInfoAt(
                "SysUIResourceUtils",
                "isImageDigitOverlaid: wc = $whiteOverlaid, bc = $blackOverlaid",
                LogLevel.IMPORTANT
            )
            return whiteOverlaid || blackOverlaid
        }

        /**
         * Reads a boolean resource from the system UI package by name; any exception, including a
         * missing package or an identifier of 0 that getBoolean rejects, leaves the result false
         * and logs only the exception's cause.
         */
        @JvmStatic
        fun isKeyguardThemeBridaVelEnabled(context: Context?): Boolean {
            var enabled = false
            if (context == null) {
                return false
            }
            val packageManager = context.packageManager
            try {
                val resources: Resources = packageManager.getResourcesForApplication("com.android.systemui")
                enabled = resources.getBoolean(resources.getIdentifier("theme_use_image_clock", "bool", "com.android.systemui"))
            } catch (e1: Exception) {
                ClockLog.logDebug(
                    "SysUIResourceUtils",
                    "isKeyguardThemeBridaVelEnabled: " + e1.cause
                )
            }
            ClockLog.logInfoAt(
                "SysUIResourceUtils",
                StringUtils.concat(
                    "isKeyguardThemeBridaVelEnabled: ",
                    enabled
                ),
                LogLevel.IMPORTANT
            )
            return enabled
        }

        /**
         * Returns null, not a fallback, in three cases: null context,
         * ClockPackUtils.isDeviceEncrypted reporting true, or getSharedPreferences throwing
         * IllegalStateException. Callers must handle null.
         */
        @JvmStatic
        fun getSharedPreferences(context: Context?, str: String?): SharedPreferences? {
            if (context == null) {
                return null
            }
            // Checked before touching preferences, so no preference file is opened while this
            // condition holds.
            if (ClockPackUtils.isDeviceEncrypted(context)) {
                return null
            }
            return try {
                context.getSharedPreferences(str, Context.MODE_PRIVATE)
            } catch (e: IllegalStateException) {
                ClockLog.logErrorWithExceptionAt(
                    "CommonPreferenceUtils",
                    "getSharedPreferences IllegalStateException $e",
                    null,
                    LogLevel.IMPORTANT
                )
                null
            }
        }

        @JvmStatic
        fun getSystemProperty(str: String?): String? {
            // The lookup uses declared-method search on SDK Q and later and public-method search
            // below it; either way a null method or a non-String result gives null.
            val method: Method?
            method = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CommonUtils.getDeclaredMethodByName(
                    "android.os.SemSystemProperties",
                    "get",
                    String::class.java
                )
            } else {
                CommonUtils.getPublicMethodByName(
                    "android.os.SemSystemProperties",
                    "get",
                    String::class.java
                )
            }

            if (method != null) {
                val invokeMethod = CommonUtils.invokeMethod(null, method, str)
                if (invokeMethod is String) {
                    return invokeMethod
                }
            }
            return null
        }

        /**
         * Same reflection pattern as isEdgeEffectStretchType with another method name: true only
         * when the invoked method returns Boolean true.
         */
        @JvmStatic
        fun supportsFoldableDualDisplay(): Boolean {
            val method =
                CommonUtils.getPublicMethodByName(
                    "com.samsung.android.rune.ViewRune",
                    "hidden_supportFoldableDualDisplay"
                )
            var invokeMethod: Any? = null
            if (method != null) {
                invokeMethod = CommonUtils.invokeMethod("com.samsung.android.rune.ViewRune", method)
            }
            return invokeMethod is Boolean && invokeMethod
        }

        /**
         * Same reflection pattern again; any lookup or invoke failure yields false rather than an
         * exception.
         */
        @JvmStatic
        fun supportsFoldableNoSubDisplay(): Boolean {
            val method =
                CommonUtils.getPublicMethodByName(
                    "com.samsung.android.rune.ViewRune",
                    "hidden_supportFoldableNoSubDisplay"
                )
            var invokeMethod: Any? = null
            if (method != null) {
                invokeMethod = CommonUtils.invokeMethod("com.samsung.android.rune.ViewRune", method)
            }
            return invokeMethod is Boolean && invokeMethod
        }

        /**
         * Opens a fixed private preference file; IllegalStateException is logged as a warning and
         * turned into null.
         */
        @JvmStatic
        fun getModelHealthPreferences(context: Context): SharedPreferences? {
            return try {
                context.getSharedPreferences("model_health", Context.MODE_PRIVATE)
            } catch (e: IllegalStateException) {
                Log.w("Watch:PreferenceUtil", "fail to getPreferences: " + e.message)
                null
            }
        }

        /**
         * Reads a color resource from the system UI package. A null context gives the light gray
         * rgb(250, 250, 250); a lookup failure gives 0, which is fully transparent black, so the
         * two fallbacks differ.
         */
        @JvmStatic
        fun getKeyguardThemeClockDateColor(context: Context?): Int {
            if (context == null) {
                ClockLog.logDebug("SysUIResourceUtils", "getKeyguardThemeClockDateColor: context is null")
                return Color.rgb(250, 250, 250)
            }
            // The name gets a "_black" suffix only when the black variant is preferred and not
            // suppressed; otherwise the base name is used.
            val color = "theme_clock_date_color" +
                    (if (!ThemeVariantUtils.isBlackVariantSuppressed(context) && ThemeVariantUtils.isBlackVariantPreferred(context)) "_black" else "")
            val rgb: Int
            if (TextUtils.isEmpty(color)) {
                ClockLog.logDebug("SysUIResourceUtils", "getColor: null false | " + TextUtils.isEmpty(color))
                rgb = Color.rgb(250, 250, 250)
            } else {
                val packageManager = context.packageManager
                rgb = try {
                    val resourcesForApplication: Resources =
                        packageManager.getResourcesForApplication("com.android.systemui")
                    resourcesForApplication.getColor(
                        resourcesForApplication.getIdentifier(
                            color,
                            "color", "com.android.systemui"
                        ), null
                    )
                } catch (e1: Exception) {
                    ClockLog.logDebug(
                        "SysUIResourceUtils",
                        StringUtils.newBuilder("getColor: ", color, " has ").append(e1.cause).toString()
                    )
                    // Any failure to load the package, resolve the name or read the color lands
                    // here and returns 0.
                    0
                }
            }
            ClockLog.logInfoAt(
                "SysUIResourceUtils",
                "getKeyguardThemeClockDateColor()" + Color.valueOf(rgb),
                LogLevel.IMPORTANT
            )
            return rgb
        }

        /**
         * The three Nexus helpers log at debug, info and error level under a tag built from the
         * id, for example id "a1" gives tag "Nexus[a1]".
         */
        @JvmStatic
        fun logNexusDebug(nexusId: String, msg: String) {
            Log.d("Nexus[$nexusId]", msg)
        }

        @JvmStatic
        fun logNexusInfo(nexusId: String, msg: String) {
            Log.i("Nexus[$nexusId]", msg)
        }

        @JvmStatic
        fun logNexusError(nexusId: String, msg: String) {
            Log.e("Nexus[$nexusId]", msg)
        }

        /**
         * Prefixes the message with the tag in brackets and logs it at debug level through
         * logWingDebug, so tag "Sync" and message "ok" give "[Sync] ok".
         */
        @JvmStatic
        fun logTagged(tag: String, message: String) {
            ResourceUtils.logWingDebug("[" + tag + "] " + message)
        }

        /**
         * Logs only on builds whose type is not "user", with a "[DEBUG ONLY]" prefix; on user
         * builds the call does nothing.
         */
        @JvmStatic
        fun logDebugNonUser(message: String) {
            if (Build.TYPE != "user") {
                ResourceUtils.logWingDebug("[DEBUG ONLY] $message")
            }
        }

        /**
         * Logs a warning made of the class's simple name in brackets, the exception's simple class
         * name and its message; the stack trace is not logged.
         */
        @JvmStatic
        fun logException(tag: Class<*>, e: Exception) {
            Log.w(
                "SamsungAnalytics605066",
                "[" + tag.simpleName + "] " + e.javaClass.simpleName + " " + e.message
            )
        }

        /**
         * Launches the block in the scope with the dispatcher as extra context unless bit 1 of
         * mask is set, in which case EmptyCoroutineContext is passed and the scope's own
         * dispatcher applies. For example mask 0 uses the dispatcher, mask 1 ignores it.
         */
        @JvmStatic
        fun launchCoroutine(scope: CoroutineScope, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit, mask: Int) {
            var context: CoroutineContext = dispatcher
            if (mask and 1 != 0) {
                context = EmptyCoroutineContext
            }
            // Bit 2 of mask selects CoroutineStart.DEFAULT, which is also the start without it.
            scope.launch(context, CoroutineStart.DEFAULT, block)
        }

        /**
         * Suspends the caller, runs the block on the given dispatcher and returns its result to
         * the caller's context; exceptions from the block propagate.
         */
        @JvmStatic
        suspend fun withCoroutineContext(
            context: CoroutineDispatcher,
            block: suspend CoroutineScope.() -> Any?
        ): Any? {
            return withContext(context, block)
        }

        @JvmStatic
        fun startUndispatched(
            coroutine: Continuation<Any?>,
            receiver: Any?,
            block: suspend Any?.() -> Any?
        ): Any? {
            // Runs the block on this thread until its first suspension; returns its result, or
            // the suspension marker. A failure of the block is thrown to the caller.
            return block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        }

        /**
         * Always throws; it stands for a function that can only be inlined and must never be
         * reached by a normal call.
         */
        @JvmStatic
        fun throwReifiedOnly() {
            throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
        }

        /**
         * Always throws KotlinNothingValueException, an internal library type reached through the
         * suppressed visibility warnings, with this class's frames trimmed from its stack.
         */
        @JvmStatic
        @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
        fun throwUnreachable() {
            val rethrow = kotlin.KotlinNothingValueException()
            trimStackTrace(ResourceUtils::class.java.name, rethrow)
            throw rethrow
        }

        /**
         * Always throws UninitializedPropertyAccessException naming the property;
         * throwUninitialized is an alias.
         */
        @JvmStatic
        fun throwUninitializedProperty(name: String) {
            val message = StringUtils.concat("lateinit property ", name, " has not been initialized")
            val rethrow = UninitializedPropertyAccessException(message)
            trimStackTrace(ResourceUtils::class.java.name, rethrow)
            throw rethrow
        }

        // Drops every frame up to and including the last one from the given class.
        @JvmStatic
        fun trimStackTrace(className: String, exception: RuntimeException) {
            // The scan keeps the last matching index, so frames of the class found deeper in the
            // trace win over earlier ones.
            val stackTrace = exception.stackTrace
            val length = stackTrace.size
            var last = -1
            for (index in 0 until length) {
                if (className == stackTrace[index].className) {
                    last = index
                }
            }
            // Moves one past the last match; with no match last goes from -1 to 0 and the full
            // trace is kept.
            last++
            exception.stackTrace = Arrays.copyOfRange(stackTrace, last, length)
        }

        @JvmStatic
        suspend fun firstOrThrow(flow: Flow<Any?>): Any? {
            // A flow that emits null returns null; an empty flow throws NoSuchElementException.
            return flow.first()
        }

        /**
         * The four analytics log helpers share one fixed tag; the warning and error forms add a
         * "[LOGWING]" prefix, while logWingDebug and logAnalyticsError do not.
         */
        @JvmStatic
        fun logWingDebug(message: String) {
            Log.d("SamsungAnalytics605066", message)
        }

        @JvmStatic
        fun logWingWarning(message: String) {
            Log.w("SamsungAnalytics605066", "[LOGWING]$message")
        }

        @JvmStatic
        fun logWingError(message: String) {
            Log.e("SamsungAnalytics605066", "[LOGWING]$message")
        }

        @JvmStatic
        fun logAnalyticsError(message: String) {
            Log.e("SamsungAnalytics605066", message)
        }

        // Other names under which callers reach the log and null-check helpers of this class.
        @JvmStatic fun debug(message: String) = logWingDebug(message)
        @JvmStatic fun logDebug(message: String) = logWingDebug(message)
        @JvmStatic fun debugWithTag(tag: String, message: String) = logTagged(tag, message)
        @JvmStatic fun warn(message: String) = logWingWarning(message)
        @JvmStatic fun logWarning(message: String) = logWingWarning(message)
        @JvmStatic fun logWarning(tag: String, message: String) { Log.w(tag, message) }
        @JvmStatic fun error(message: String) = logWingError(message)
        @JvmStatic fun logError(message: String) = logWingError(message)
        @JvmStatic fun checkNotNullNoMessage(value: Any?) = checkNotNullValue(value)
        @JvmStatic fun checkNotNullSuffix(expression: String, value: Any?) = checkExpressionNotNull(expression, value)
        @JvmStatic fun checkExpressionValueIsNotNull(expression: String, value: Any?) = checkExpressionNotNull(expression, value)
        @JvmStatic fun checkNotNullExpressionValue(expression: String, value: Any?) = checkExpressionNotNull(expression, value)
        @JvmStatic fun requireNotNullResult(expression: String, value: Any?) = checkExpressionNotNull(expression, value)
        // Written out rather than delegating, so parameterNullMessage's fixed stack depth still
        // names the caller.
        @JvmStatic
        fun checkParameterNotNullArg(name: String, value: Any?) {
            // Same check and message as checkParameterNotNull, kept separate so the caller depth
            // seen by parameterNullMessage is the same in both.
            if (value == null) {
                val exception = NullPointerException(parameterNullMessage(name))
                trimStackTrace(ResourceUtils::class.java.name, exception)
                throw exception
            }
        }
        @JvmStatic fun getNotificationService(): AODNotificationManager = getNotificationManager()
        @JvmStatic fun getULocale(locales: List<Any?>, calendar: String?): ULocale = resolveLocale(locales, calendar)
        @JvmStatic fun throwUninitialized(name: String) = throwUninitializedProperty(name)

        /**
         * Formats a zone offset in hours and optional minutes. The offset at the given time is
         * used when useCurrentOffset is true, else the raw offset. Example: 19,800,000 ms is 330
         * minutes, hours 5, remainder 30, giving "+5:30"; minus 210 minutes gives hours -3,
         * remainder -30, giving "-3:30"; a zero offset gives "0".
         */
        @JvmStatic
        fun formatUtcOffset(zone: TimeZone, time: Long, useCurrentOffset: Boolean): String {
            val minutes = (if (useCurrentOffset) zone.getOffset(time) else zone.rawOffset) / 60000
            val hours = minutes / 60
            val remainder = minutes % 60
            val builder = StringBuilder()
            // A plus sign is written only for positive hours; negative hours already carry their
            // minus sign from the number itself.
            if (hours > 0) {
                builder.append("+")
            }
            builder.append(hours)
            // Whole-hour offsets omit the minutes; otherwise the absolute remainder is padded to
            // two digits.
            if (remainder != 0) {
                builder.append(String.format(":%02d", Math.abs(remainder)))
            }
            return builder.toString()
        }

        /**
         * Computes a hash map capacity for an expected size. Sizes 0 to 2 become size plus 1;
         * sizes up to 2^30 become size / 0.75 + 1 truncated, so 12 gives 17; larger sizes give
         * Int.MAX_VALUE. Negative sizes are returned unchanged.
         */
        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            var capacity = expectedSize
            // Negative input skips every branch and is returned as given.
            if (capacity >= 0) {
                if (capacity < 3) {
                    capacity++
                } else if (capacity < 1073741824) {
                    // The division keeps the result above size / 0.75, so the expected entries fit
                    // without passing a 0.75 load factor.
                    capacity = (capacity / 0.75f + 1.0f).toInt()
                } else {
                    capacity = Int.MAX_VALUE
                }
            }
            return capacity
        }

        /**
         * Appends one element to the builder. With a transform, its result is appended and must be
         * a CharSequence or null, else the cast throws ClassCastException. Without one, a Char is
         * appended as a character, other non-text values through toString, and text or null
         * directly, where StringBuilder writes null as "null".
         */
        @JvmStatic
        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence?)?) {
            var value = element
            val sequence: CharSequence?
            if (transform != null) {
                value = transform.invoke(value)
                sequence = value as CharSequence?
            } else if (value != null && value !is CharSequence) {
                if (value is Char) {
                    builder.append(value)
                    return
                }
                sequence = value.toString()
            } else {
                sequence = value as CharSequence?
            }
            builder.append(sequence)
        }

        /**
         * Null-safe equality: two nulls are equal, null against a value is not, otherwise the
         * first value's equals decides.
         */
        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean {
            return if (first == null) second == null else first.equals(second)
        }

        /**
         * Throws IllegalStateException with "<name> must not be null" when the value is null;
         * non-null values return silently.
         */
        @JvmStatic
        fun requireNotNullState(name: String, value: Any?) {
            if (value == null) {
                val exception = IllegalStateException(name + " must not be null")
                trimStackTrace(ResourceUtils::class.java.name, exception)
                throw exception
            }
        }

        /**
         * Throws a NullPointerException with no message for a null value, trimmed like the others.
         */
        @JvmStatic
        fun checkNotNullValue(value: Any?) {
            if (value == null) {
                val exception = NullPointerException()
                trimStackTrace(ResourceUtils::class.java.name, exception)
                throw exception
            }
        }

        /**
         * Like checkNotNullValue but carries the given message, which may itself be null.
         */
        @JvmStatic
        fun checkNotNullWithMessage(message: String?, value: Any?) {
            if (value == null) {
                val exception = NullPointerException(message)
                trimStackTrace(ResourceUtils::class.java.name, exception)
                throw exception
            }
        }

        /**
         * Throws NullPointerException with "<expression> must not be null"; four of the aliases
         * above route here.
         */
        @JvmStatic
        fun checkExpressionNotNull(expression: String, value: Any?) {
            if (value == null) {
                val exception = NullPointerException(expression + " must not be null")
                trimStackTrace(ResourceUtils::class.java.name, exception)
                throw exception
            }
        }

        /**
         * Throws NullPointerException whose message names the calling method and parameter through
         * parameterNullMessage.
         */
        @JvmStatic
        fun checkParameterNotNull(name: String, value: Any?) {
            if (value == null) {
                val exception = NullPointerException(parameterNullMessage(name))
                trimStackTrace(ResourceUtils::class.java.name, exception)
                throw exception
            }
        }

        /**
         * Same message as checkParameterNotNull but throws IllegalArgumentException instead.
         */
        @JvmStatic
        fun checkArgumentNotNull(name: String, value: Any?) {
            if (value == null) {
                val exception = IllegalArgumentException(parameterNullMessage(name))
                trimStackTrace(ResourceUtils::class.java.name, exception)
                throw exception
            }
        }

        /**
         * Builds the message from a frame at a fixed index of the current thread's stack, so the
         * method it names depends on how many calls sit between the check and this method.
         */
        @JvmStatic
        fun parameterNullMessage(name: String): String {
            // Index 4 is fixed; any added wrapper between the checker and this call shifts which
            // frame is reported.
            val element = Thread.currentThread().stackTrace[4]
            return "Parameter specified as non-null is null: method " + element.className + "." +
                    element.methodName + ", parameter " + name
        }

        /**
         * Chooses a locale name and optionally attaches a calendar keyword. With an empty list the
         * default locale is used; otherwise the default is kept if it appears in the list, else
         * the first entry. Example: default "en_US", list ["fr_FR"], calendar "japanese" gives
         * "fr_FR@calendar=japanese".
         */
        @JvmStatic
        fun resolveLocale(locales: List<Any?>, calendar: String?): ULocale {
            var localeName = ULocale.getDefault().toString()
            if (locales.size != 0) {
                // List entries are compared as strings and the fallback is cast to String, so a
                // non-String first entry throws ClassCastException when the default is not found.
                localeName = locales.stream().filter { it == localeName }.findFirst()
                    .orElse(locales[0] as String) as String
            }
            // A null or empty calendar leaves the name without a keyword.
            val fullName = if (calendar != null && !calendar.isEmpty()) "$localeName@calendar=$calendar" else localeName
            return ULocale(fullName)
        }

        /**
         * Walks one draw element and its subtree. Shape, Dash, Color and Gradient tags create a
         * new part under the parent that becomes the parent of the children; ControlPoint,
         * Transform and Interval only modify the parent and leave children attached to it; other
         * tags are logged and skipped. Unknown enum names in style, cap or tileMode make valueOf
         * throw IllegalArgumentException.
         */
        @JvmStatic
        fun buildDrawPart(context: ParseContext, element: Element, parent: Part?, target: DrawTarget?) {
            // Starts as the parent, so tags that create nothing pass the same parent down to their
            // children.
            var renderer = parent
            when (element.name) {
                "ControlPoint" -> {
                    // Control points count only under a gradient part; elsewhere they are ignored
                    // without a log line.
                    if (parent is GradientPart) {
                        val offset = element.attribute("point").asFloat(0f)
                        val color = Color.parseColor(element.attribute("color").asString("#FFFFFFFF"))
                        // Offsets and colors are added to two parallel lists, so the n-th offset
                        // pairs with the n-th color and stop order follows child order.
                        val stops = parent.stops
                        (stops.primary as MutableList<Any?>).add(offset)
                        (stops.secondary as MutableList<Any?>).add(color)
                    }
                }
                "Transform" -> {
                    if (parent is PathPart) {
                        PartBuilders.applyTransform(context, element, target, parent)
                    }
                }
                "DrawLine", "DrawRect", "DrawArc", "DrawCircle" -> {
                    val name = element.name
                    // Defaults are a stroked, butt-capped shape with zero thickness when the
                    // attributes are absent.
                    val style = Paint.Style.valueOf(element.attribute("style").asString("STROKE"))
                    val stroke = element.attribute("thickness").asFloat(0f)
                    val cap = Paint.Cap.valueOf(element.attribute("cap").asString("BUTT"))
                    val pathPart: PathPart? = when (name) {
                        "DrawLine" -> {
                            val direction = element.attribute("direction").asString("HORIZONTAL")
                            LinePart(parent, style, cap, direction)
                        }
                        "DrawRect" -> RectPart(parent, style, cap, stroke)
                        "DrawArc" -> {
                            val startAngle = element.attribute("startAngle").asFloat(0f)
                            val endAngle = element.attribute("endAngle").asFloat(0f)
                            val direction = element.attribute("direction").asString("CLOCKWISE")
                            // An explicit box needs all four attributes; if any is missing the arc
                            // is built without an oval.
                            if (element.hasAttribute("width") && element.hasAttribute("height")
                                && element.hasAttribute("centerX") && element.hasAttribute("centerY")
                            ) {
                                val halfWidth = element.attribute("width").asFloat(0f) / 2f
                                val halfHeight = element.attribute("height").asFloat(0f) / 2f
                                val cx = element.attribute("centerX").asFloat(0f)
                                val cy = element.attribute("centerY").asFloat(0f)

                                // Converts center and size into bounds: width 200, height 100,
                                // center (180, 180) gives the rect 80, 130, 280, 230.
                                val oval = RectF(
                                    cx - halfWidth, cy - halfHeight,
                                    cx + halfWidth, cy + halfHeight
                                )
                                // Only the exact string "CLOCKWISE" yields a clockwise arc; any
                                // other direction value gives false.
                                ArcPart(
                                    parent, style, cap, oval,
                                    startAngle, endAngle, stroke,
                                    "CLOCKWISE" == direction
                                )
                            } else {
                                ArcPart(
                                    parent, style, cap,
                                    startAngle, endAngle, stroke,
                                    "CLOCKWISE" == direction
                                )
                            }
                        }
                        "DrawCircle" -> CirclePart(parent, style, cap, stroke)
                        else -> {
                            Log.d("Watch::PartDrawFactory", "unsupported path type $name")
                            null
                        }
                    }
                    // Children of a shape tag are attached to the new shape part.
                    renderer = pathPart
                    if (pathPart != null) {
                        pathPart.target = target
                    }
                }
                "Dash" -> {
                    // Dash intervals are filled in later by Interval children, which only take
                    // effect under this part.
                    val phase = element.attribute("phase").asFloat(0f)
                    val dashPart = DashPart(parent, phase)
                    renderer = dashPart
                    dashPart.target = target
                }
                "Color" -> {
                    val argb = SupportUtils.readColor(element)
                    val colorPart = ColorPart(parent, argb)
                    renderer = colorPart
                    colorPart.target = target
                }
                "Gradient" -> {
                    // Defaults to CLAMP when no tileMode is given; stops are added afterwards by
                    // ControlPoint children.
                    val tile = Shader.TileMode.valueOf(element.attribute("tileMode").asString("CLAMP"))
                    val gradientPart = GradientPart(parent, tile)
                    renderer = gradientPart
                    gradientPart.target = target
                }
                "Interval" -> {
                    // Intervals are read only under a dash part; the first entry of the float list
                    // is taken as a text node and parsed.
                    if (parent is DashPart) {
                        val list = SupportUtils.readFloatList(element)
                        // Only the first entry is used; an empty list adds nothing, and text that
                        // is not a number makes toFloat throw NumberFormatException.
                        val text: String? = if (list.size > 0) (list[0] as TextNode).text else null
                        if (text != null) {
                            parent.intervals.add(text.toFloat())
                        }
                    }
                }
                else -> {
                    Log.d("Watch::PartDrawFactory", "PartDraw : <" + element.name + "> is not handled properly")
                }
            }

            // Animation is applied against the parent passed in, not the part created by this
            // call.
            PartBuilders.setAnimation(context, element, parent)
            // When no part was created this reassigns the parent's shared state to the context's;
            // either way the part that children receive carries it.
            if (renderer != null) {
                renderer.sharedState = context.sharedState
            }

            // Recursion is depth first in child order, so earlier children are built, and add
            // their stops or intervals, before later ones.
            for (child in element.children as ArrayList<Element>) {
                buildDrawPart(context, child, renderer, target)
            }
        }

        /**
         * Builds text parts for one element and its subtree, sharing the host between every part.
         * Raw text becomes a plain part and stops there; tags create number, effect, layout,
         * style, template, font or image parts, and Text or TextCircular replace the host's
         * renderer. Each created part is attached to the engine, then children are built under it
         * or under the parent when nothing was created.
         */
        @JvmStatic
        fun buildTextPart(context: ParseContext, element: Element, parent: Part?, host: TextHost) {
            // A text node has no children to walk and skips the renderer fallback at the end of
            // this method.
            if (element is TextNode) {
                val rawPart = SimpleTextPart(parent, 2)
                rawPart.owner = context.owner
                rawPart.textHost = host
                rawPart.setValue(element.text)
                rawPart.attach(context.engine)
                return
            }
            // A queue of the element's pending text entries; Template and IcuSkeleton take their
            // string from it, and its size decides below whether text children are still built.
            val alist = SupportUtils.readFloatList(element)
            // A copy, so polling here never changes the list held by the element.
            val param = LinkedList<Any?>(alist)
            var part: TextPartBase? = null

            when (element.name) {
                "Number" -> {
                    // Width, precision and padding default to -1, -1 and the NUL character when
                    // the attributes are missing.
                    val width = element.attribute("width").asInt(-1)
                    val pad = element.attribute("fill").asString("\u0000")
                    val fixed = element.attribute("fixed").asBoolean(false)
                    val precision = element.attribute("precision").asInt(-1)
                    val numberPart = NumberPart(parent, width, pad, fixed, precision)
                    val expression = element.attribute("expression").asString("")
                    val view = Expression(expression, context.engine, host.sources)
                    // The binding's value is evaluated once here to give the part its first value.
                    numberPart.setValue(ExpressionBinding(context.engine, view, numberPart, 2).value.evaluate())
                    part = numberPart
                }
                "Shadow" -> {
                    val shadowPart = EffectPart(parent)
                    part = shadowPart
                    // The color attribute must be present and parseable; with the empty default
                    // Color.parseColor throws IllegalArgumentException.
                    val color = Color.parseColor(element.attribute("color").asString(""))
                    val offsetX = element.attribute("offsetX").asFloat(2f)
                    val offsetY = element.attribute("offsetY").asFloat(2f)
                    val radius = element.attribute("radius").asFloat(2f)
                    shadowPart.addEffect(ShadowEffect(offsetX, offsetY, radius, color))
                }
                "TextCircular" -> {
                    // Circular text uses both a part and a renderer that is installed on the host,
                    // replacing any renderer set before.
                    part = SimpleTextPart(parent, 4)
                    val textAlign = CommonUtils.toPaintAlign(element.attribute("align").asString("CENTER"))
                    val ellipsize = element.attribute("ellipsis").asBoolean(false)
                    val direction = if ("COUNTER_CLOCKWISE" == element.attribute("direction").asString("CLOCKWISE")) {
                        Path.Direction.CCW
                    } else {
                        Path.Direction.CW
                    }
                    val centerX = element.attribute("centerX").asInt(0)
                    val centerY = element.attribute("centerY").asInt(0)
                    val startAngle = element.attribute("startAngle").asFloat(0f)
                    val endAngle = element.attribute("endAngle").asFloat(0f)
                    val radius = element.attribute("radius").asFloat(0f)
                    val width = element.attribute("width").asFloat(-1f)
                    val height = element.attribute("height").asFloat(-1f)

                    // With both width and height set, unequal sizes give the ellipse renderer and
                    // equal sizes a circle of radius width / 2, so 300 by 300 gives radius 150;
                    // otherwise the radius attribute is used.
                    val circular: TextRenderer = if (width != -1f && height != -1f) {
                        if (width != height) {
                            EllipseTextRenderer(host, textAlign, ellipsize, direction, centerX, centerY, startAngle, endAngle, width, height)
                        } else {
                            CircleTextRenderer(host, textAlign, ellipsize, direction, centerX, centerY, startAngle, endAngle, width / 2f)
                        }
                    } else {
                        CircleTextRenderer(host, textAlign, ellipsize, direction, centerX, centerY, startAngle, endAngle, radius)
                    }
                    circular.controller = host
                    // Renderer and host are linked both ways so the renderer can reach its host.
                    host.renderer = circular
                }
                "Template" -> {
                    // Takes the skeleton text from the pending queue; with nothing queued no part
                    // is made and children go to the parent.
                    val skeleton = param.poll() as TextNode?
                    if (skeleton != null) {
                        val plural = element.attribute("plural").asBoolean(false)
                        val text = skeleton.text
                        val templatePart = TemplatePart(parent, text, plural)
                        templatePart.sharedState = context.sharedState
                        part = templatePart
                    }
                }
                "Parameter" -> {
                    // Parameters are only built directly under a template part; elsewhere a
                    // warning is logged and the children fall back to the parent.
                    if (parent !is TemplatePart) {
                        Log.w(TAG, "parameter tag has wrong parent")
                    } else {
                        val paramPart = SimpleTextPart(parent, 1)
                        if (element.hasAttribute("expression")) {
                            val expression = element.attribute("expression").asString("")
                            val view = Expression(expression, context.engine, host.sources)
                            paramPart.setValue(ExpressionBinding(context.engine, view, paramPart, 5).value.evaluate())
                        }
                        paramPart.sharedState = context.sharedState
                        part = paramPart
                    }
                }
                "CountingNumber" -> {
                    val width = element.attribute("width").asInt(-1)
                    val pad = element.attribute("fill").asString("\u0000")
                    val fixed = element.attribute("fixed").asBoolean(false)
                    val precision = element.attribute("precision").asInt(-1)

                    val countPart = CountingNumberPart(parent, width, pad, fixed, precision, context)
                    // The counting animation is set up only outside editor mode, so in the editor
                    // the value is shown without animating.
                    if (context.runMode != ParseMode.EDITOR) {
                        val interpolator = Animation.createInterpolator(
                            element.attribute("interpolation").asString("LINEAR"), null
                        )
                        val duration = element.attribute("duration").asFloat(0f)
                        // The context's animator must be a FrameTimer2 or the cast throws;
                        // duration defaults to 0 and interpolation to LINEAR.
                        val animation = Animation(context.animator as FrameTimer2, duration, interpolator, 0, "NONE", 15)
                        countPart.animation = animation
                        animation.paused = false
                    }

                    val expression = element.attribute("expression").asString("")
                    val view = Expression(expression, context.engine, host.sources)
                    countPart.setValue(ExpressionBinding(context.engine, view, countPart, 3).value.evaluate())
                    part = countPart
                }
                "Font" -> {
                    // Every font attribute defaults to an empty string except size, which defaults
                    // to 40.
                    part = FontPart(
                        parent,
                        element.attribute("family").asString(""),
                        element.attribute("size").asInt(40).toFloat(),
                        element.attribute("style").asString(""),
                        element.attribute("slant").asString(""),
                        element.attribute("weight").asString(""),
                        element.attribute("width").asString("")
                    )
                }
                "Text" -> {
                    // Plain text installs a line renderer on the host with the given alignment,
                    // ellipsis and line limit, defaulting to one line.
                    part = SimpleTextPart(parent, 4)
                    val textAlign = CommonUtils.toPaintAlign(element.attribute("align").asString("CENTER"))
                    val ellipsize = element.attribute("ellipsis").asBoolean(false)
                    val maxLine = element.attribute("maxLines").asInt(1)
                    val textRender = TextRenderer(textAlign, ellipsize, maxLine)
                    textRender.controller = host
                    host.renderer = textRender
                }
                "InlineImage" -> {
                    val width = element.attribute("width").asInt(0)
                    val height = element.attribute("height").asInt(0)
                    val overlapLeft = element.attribute("overlapLeft").asInt(0)
                    val overlapRight = element.attribute("overlapRight").asInt(0)
                    val resource = element.attribute("resource").asString("")
                    val argb = SupportUtils.readColor(element)
                    val inlinePart = InlineImagePart(
                        parent, width, height, overlapLeft, overlapRight, resource, argb
                    )
                    part = inlinePart
                    // With a source, a binding is created from the source path and immediately
                    // bound with its current value so the image updates from it.
                    if (element.hasAttribute("source")) {
                        val source = element.attribute("source").asString("")
                        val path = SourcePath(source)
                        val binding: Binding = ExpressionBinding(context.engine, path, inlinePart, 4)
                        binding.bind(path, binding.value)
                    }
                }
                "Color" -> {
                    // A Color tag makes a part only when at least one of r, g or b is present;
                    // otherwise children attach to the parent.
                    if (element.hasAttribute("r") || element.hasAttribute("g") || element.hasAttribute("b")) {
                        val argb = SupportUtils.readColor(element)
                        part = ColorTextPart(parent, argb)
                    }
                }
                "Lower" -> {
                    part = SimpleTextPart(parent, 0)
                }
                "Upper" -> {
                    part = SimpleTextPart(parent, 6)
                }
                "BitmapFont" -> {
                    val family = element.attribute("family").asString("")
                    // Bitmap fonts are built only when the context's font set has the family;
                    // otherwise a warning is logged and no part is made.
                    if (context.fonts.hasFont(family)) {
                        val size = element.attribute("size").asInt(40).toFloat()
                        val loader = com.bumptech.glide.manager.l_2(28, context)
                        part = BitmapFontPart(parent, family, size, loader)
                    } else {
                        Log.w(TAG, "BitmapFont doesn't have file: $family")
                    }
                }
                "OutGlow" -> {
                    val outGlowPart = EffectPart(parent)
                    part = outGlowPart
                    val color = Color.parseColor(element.attribute("color").asString(""))
                    val radius = element.attribute("radius").asFloat(8f)
                    // OutGlow and Outline both use a stroke effect and differ by the last argument
                    // and the default size, 8 for the glow radius and 2 for the outline width.
                    outGlowPart.addEffect(StrokeEffect(color, radius, 0))
                }
                "Outline" -> {
                    val outlinePart = EffectPart(parent)
                    part = outlinePart
                    val color = Color.parseColor(element.attribute("color").asString(""))
                    val width = element.attribute("width").asFloat(2f)
                    outlinePart.addEffect(StrokeEffect(color, width, 1))
                }
                "IcuSkeleton" -> {
                    // Exactly one pending text entry is required; zero or several entries log an
                    // error and create nothing.
                    if (param.size != 1) {
                        Log.e(TAG, "IcuSkeletonProperty: there is no skeleton string")
                    } else {
                        val skeleton = param.poll() as TextNode?
                        if (skeleton != null) {
                            val updatePeriod = element.attribute("updatePeriod").asString("AUTO")
                            val locale = element.attribute("locale").asString("")
                            val calendar = element.attribute("calendar").asString("")
                            val bestPattern = element.attribute("bestPattern").asBoolean(false)
                            // englishNumber defaults to true, unlike the other boolean attributes
                            // here, which default to false.
                            val englishNumber = element.attribute("englishNumber").asBoolean(true)
                            val text = skeleton.text
                            part = IcuSkeletonPart(
                                parent, updatePeriod, locale, calendar, bestPattern,
                                englishNumber, text, context
                            )
                        }
                    }
                }
                "Underline" -> {
                    part = SimpleTextPart(parent, 5)
                }
                "StrikeThrough" -> {
                    part = SimpleTextPart(parent, 3)
                }
                else -> {
                    Log.d(TAG, "PartText : <" + element.name + "> is not handled properly")
                }
            }

            // As in the draw builder, animation is set against the parent passed in.
            PartBuilders.setAnimation(context, element, parent)
            // Only a created part is bound to the owner, host and engine; skipped tags add nothing
            // to the engine.
            if (part != null) {
                part.owner = context.owner
                part.textHost = host
                part.attach(context.engine)
            }

            // Children of a created part are nested under it, otherwise under the same parent.
            for (child in element.children as ArrayList<Element>) {
                // Text children are only used while parameters are still pending.
                if (child is TextNode && param.size < 1) {
                    continue
                }
                // When Template or IcuSkeleton emptied the queue, the skeleton text child is
                // skipped so it is not shown as raw text as well.
                buildTextPart(context, child, part ?: parent, host)
            }

            // Runs at the end of every non-text call, so the first level that finishes without a
            // renderer installs a centered, non-ellipsizing one; a later Text or TextCircular tag
            // still replaces it.
            if (host.renderer == null) {
                Log.i(TAG, "$host has no renderer")
                host.renderer = TextRenderer(Paint.Align.CENTER, false)
            }
        }

        /**
         * Returns the value of the first attribute named exactly "value" on the parser's current
         * tag, or an empty string when there is none.
         */
        @JvmStatic
        fun getXmlValueAttribute(parser: XmlResourceParser): String {
            for (index in 0 until parser.attributeCount) if (parser.getAttributeName(index).compareTo("value") == 0) return parser.getAttributeValue(index)
            return ""
        }

        /**
         * Counts the days in the calendar's current month, reading the zero-based month field plus
         * 1 and the year. February follows the Gregorian rule: a year divisible by 4 gets 29,
         * except century years, which get 29 only when divisible by 400.
         */
        @JvmStatic
        fun getDaysInMonth(calendar: Calendar): Int {
            var daysInMonth: Int
            // Adding 1 turns the zero-based field into 1 to 12, which the month list below
            // expects.
            val month = calendar[2] + 1
            val year = calendar[1]
            daysInMonth = when (month) {
                4, 6, 9, 11 -> {
                    30
                }
                else -> {
                    31
                }
            }
            if (month == 2) {
                // Non-multiples of 4 and centuries both reach the 400 test; only century years can
                // pass it, so other years there get 28.
                daysInMonth = if (year % 4 != 0 || year % 100 == 0) {
                    if (year % 400 == 0) 29 else 28
                } else {
                    29
                }
            }
            return daysInMonth
        }

        /**
         * Returns the month as a float with the day's progress as the fraction: day 16 of a 31-day
         * third month gives 3 + 15 / 31, about 3.484. Day 1 gives the whole month number.
         */
        @JvmStatic
        fun getFractionalMonth(calendar: Calendar): Float {
            val month = calendar[2] + 1
            return month + (calendar[5] - 1) / getDaysInMonth(calendar).toFloat()
        }

        /**
         * Loads a drawable by name from the system UI package. A null context or empty name logs
         * and returns null; a name that does not resolve gives identifier 0, whose load throws and
         * is caught, so the result is null again.
         */
        @JvmStatic
        fun getSystemUiDrawable(context: Context?, name: String?): Drawable? {
            var drawable: Drawable? = null
            if (context != null && !TextUtils.isEmpty(name)) {
                val packageManager = context.packageManager
                try {
                    val resourcesForApplication: Resources =
                        packageManager.getResourcesForApplication("com.android.systemui")
                    // The drawable is loaded with a null theme, so theme attributes in it are not
                    // resolved.
                    drawable = resourcesForApplication.getDrawable(
                        resourcesForApplication.getIdentifier(name, "drawable", "com.android.systemui"), null
                    )
                } catch (e1: Exception) {
                    ClockLog.logDebug(
                        "SysUIResourceUtils",
                        StringUtils.newBuilder("getDrawable: ", name, " has ").append(e1.cause).toString()
                    )
                }
                return drawable
            }
            // The log line records which input was missing: whether the context is null and
            // whether the name is empty.
            ClockLog.logDebug(
                "SysUIResourceUtils",
                StringBuilder("getDrawable: null ").append(context == null).append(" | ")
                    .append(TextUtils.isEmpty(name)).toString()
            )
            return null
        }

        /**
         * Lazy accessor like getNotificationManager: created on the first call, stored in
         * welvaVikManager and reused afterwards.
         */
        @JvmStatic
        fun getWelvaVikManager(): AODWelvaVikManager {
            if (welvaVikManager == null) {
                welvaVikManager = AODWelvaVikManager()
            }
            return welvaVikManager!!
        }

        /**
         * Validates required bundle strings in a fixed order and stops at the first failure,
         * logging its message as a warning and returning false. Missing or empty values count
         * alike, since each read defaults to an empty string. Example: service id, service
         * version, SDK version and type set, agreement "S" passes; agreement "D" with a device id
         * fails.
         */
        @JvmStatic
        fun isValidServiceBundle(serviceBundle: Bundle): Boolean {
            val str: String? =
                if (serviceBundle.getString("serviceId", "").isEmpty()) {
                    "Service ID has to be set"
                } else {
                    if (!serviceBundle.getString("serviceVersion", "").isEmpty()) {
                        if (serviceBundle.getString("sdkVersion", "").isEmpty()) {
                            "No SDK version"
                        } else if (serviceBundle.getString("sdkType", "").isEmpty()) {
                            "No SDK type"
                        } else if (serviceBundle.getString("serviceAgreeType", "")
                                .isEmpty()
                        ) {
                            "You have to agree to terms and conditions"
                        } else {
                            val serviceAgree = serviceBundle.getString("serviceAgreeType", "")
                            com.bumptech.glide.f_2.logInfo("Agreement value: $serviceAgree")
                            // Only the values "D" and "S" are accepted; anything else yields an
                            // undefined-agreement message.
                            if ("D" != serviceAgree && "S" != serviceAgree) {
                                StringUtils.concat("Undefined agreement: ", serviceAgree)
                            } else if ("D" == serviceAgree && !serviceBundle.getString(
                                    "deviceId",
                                    ""
                                ).isEmpty()
                            ) {
                                "You can't use setDeviceId API if you used setAgree as Diagnostic agreement"
                            } else {
                                return true
                            }
                        }
                    } else {
                        "No service version"
                    }
                }
            // Reached only for a failure; the success case returns true from inside the checks
            // above.
            com.bumptech.glide.f_2.logWarn(str)
            return false
        }
    }

    /**
     * The instance members are abstract and have no behaviour here; only subclasses give them one,
     * while every helper above works without an instance.
     */
    abstract fun report(tag: String?, name: String?, value: String?)

    abstract fun reset()

    abstract fun handleIntent(intent: Intent?, flags: Int): Any?

    abstract fun applyPosition(x: Float, y: Float, receiver: Receiver?)
}
