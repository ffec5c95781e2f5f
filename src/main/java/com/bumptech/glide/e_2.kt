/*
 * Static helpers and an abstract reactive source share this class. The companion holds argument
 * checks, reflection helpers, color and dimension conversions, category and locale predicates, a
 * layout-margin routine and coroutine error dispatch. resolveType calls getSupertype to find how a
 * declaring class is parameterized from a given context. It rebuilds arrays, parameterized types
 * and wildcards through `$Gson$Types` only when a part changes. isLightColor reuses one scratch
 * buffer per thread. Instances are consumed through subscribe, which runs the subclass's
 * subscribeActual and converts its failures; observeWith and delay wrap the same instance in
 * MappedObservable and DelayObservable.
 */
package com.bumptech.glide

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.ClockLog
import analytics.SaLoggingManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.samsung.android.clockpack.plugins.Category
import com.samsung.android.uniform.feature.FeatureFlags
import io.reactivex.CompletableObserver
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import com.google.android.material.resources.MaterialAttributes
import app.callbacks.IndexedHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import app.device.ClockFaceUtils
import app.component.ServiceFactory
import app.reflection.ClockController
import rx.ops.DelayObservable
import rx.ops.MappedObservable
import image.BaseImageDrawable
import image.FrameListDrawable
import image.GifDrawable
import image.ImageFormat
import image.LottieDrawable
import image.WebpDrawable
import scene.SceneContext
import app.solterex.SolterexQueryTask
import symbols.NullMarker
import app.talrivio.CommonUtils
import com.google.gson.internal.`$Gson$Types`
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.NoSuchElementException
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Subclasses must implement subscribeActual and may override the no-op onError and onSubscribe
 * hooks; callers are expected to go through subscribe rather than subscribeActual.
 */
abstract class e_2 {
    companion object {
        /**
         * Starts as null and is never read or written by the code in this class.
         */
        @JvmField var loggingManager: SaLoggingManager? = null

        /**
         * Starts as null and is never read or written by the code in this class.
         */
        @JvmField var resultHolder: androidx.activity.result.c_2? = null

        /**
         * Zero-length Type array kept as a shared constant, so callers need not allocate an empty
         * one.
         */
        @JvmField val emptyTypes: Array<Type> = emptyArray()

        @JvmField val logStoreFactory = ServiceFactory(9)

        @JvmField val NONE = NullMarker("NONE")

        @JvmField val PENDING = NullMarker("PENDING")

        @JvmField val lockItemExecutorFactory = ServiceFactory(2)

        @JvmField val indexedHandler1 = IndexedHandler(1)

        @JvmField val indexedHandler2 = IndexedHandler(2)

        @JvmField val configVersionFactory = ServiceFactory(16)

        @JvmField val defaultResultHolder = androidx.activity.result.c_2(null, null, null, 25)

        // Per-thread scratch array for the XYZ conversion of isLightColor.
        private val xyzBuffer = ThreadLocal<DoubleArray>()

        /**
         * The key is tested first, so when both are null the message reports a null key; for key
         * "a" with a null value the message is "null value in entry: a=null".
         */
        @JvmStatic
        fun checkKeyValue(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=" + value)
            } else if (value == null) {
                throw NullPointerException("null value in entry: " + key + "=null")
            }
        }

        /**
         * Zero passes; n = -1 with name "count" throws "count cannot be negative but was: -1".
         */
        @JvmStatic
        fun checkNonNegative(n: Int, name: String?) {
            if (n < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $n")
            }
        }

        @JvmStatic
        fun checkComponentResult(result: Any?) {
            if (result == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        @JvmStatic
        fun checkProvidesResult(result: Any?) {
            if (result == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * A null type and any non-Class Type pass; only a primitive Class such as int.class fails,
         * with the IllegalArgumentException raised by require.
         */
        @JvmStatic
        fun checkNotPrimitive(type: Type?) {
            require(type !is Class<*> || !type.isPrimitive)
        }

        /**
         * The range is inclusive, so 2 and 36 pass while 37 throws "radix 37 was not in valid
         * range 2..36".
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
            }
        }

        /**
         * The Size is split into width and height for the drawable constructors. Any format other
         * than AGIF, WEBP or LOTTIE falls through to FrameListDrawable.
         */
        @JvmStatic
        fun createImageDrawable(
            path: String?,
            format: String,
            sceneContext: SceneContext?,
            size: Size
        ): BaseImageDrawable {
            val width = size.width
            val height = size.height
            return when (ImageFormat.valueOf(format)) {
                ImageFormat.AGIF -> GifDrawable(path, width, height, sceneContext)
                ImageFormat.WEBP -> WebpDrawable(path, width, height, sceneContext)
                ImageFormat.LOTTIE -> LottieDrawable(path, width, height, sceneContext)
                else -> FrameListDrawable(path, width, height, sceneContext)
            }
        }

        /**
         * Uses the system display density rather than a context's, so at density 2.0 an input of
         * 10f returns 20f.
         */
        @JvmStatic
        fun scaleByDensity(dimen: Float): Float =
            dimen * (Resources.getSystem().displayMetrics.density)

        /**
         * For DIP units applyDimension multiplies by the context's density, so 16 dp at density
         * 3.0 gives 48f.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

        /**
         * An exact match returns at once. Without ignoreCase any difference means false. Otherwise
         * both chars are uppercased, and the lowercase forms of those are compared too, for
         * characters whose uppercase forms differ while their lowercase forms agree. For 'a' and
         * 'A' both uppercase to 'A', giving true.
         */
        @JvmStatic
        fun equalsChar(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c1 == c2) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperCase1 = Character.toUpperCase(c1)
            val upperCase2 = Character.toUpperCase(c2)
            return if (upperCase1 != upperCase2 && Character
                    .toLowerCase(upperCase1) != Character.toLowerCase(upperCase2)
            ) {
                false
            } else {
                true
            }
        }

        /**
         * Each call creates its own cached thread pool, runs SolterexQueryTask with argument 0 on
         * it and waits at most 5000 ms. An interruption, a failure inside the task or a timeout is
         * logged and turned into "no_avatar". The finally block cancels the task with interruption
         * and shuts the pool down on every path, including success.
         */
        @JvmStatic
        fun getSolterexStatus(context: Context?): String? {
            val futureTask = FutureTask(SolterexQueryTask(context, 0))
            val executor = Executors.newCachedThreadPool()
            executor.submit(futureTask)
            return try {
                futureTask.get(5000L, TimeUnit.MILLISECONDS) as String?
            } catch (e: InterruptedException) {
                ClockLog.logError("ExecutorServiceManager", "executeTask : getting data failed = $e")
                "no_avatar"
            } catch (e: ExecutionException) {
                ClockLog.logError("ExecutorServiceManager", "executeTask : getting data failed = $e")
                "no_avatar"
            } catch (e: TimeoutException) {
                ClockLog.logError("ExecutorServiceManager", "executeTask : getting data failed = $e")
                "no_avatar"
            } finally {
                futureTask.cancel(true)
                executor.shutdown()
            }
        }

        /**
         * Takes the first locale of the resource configuration, falling back to
         * Locale.getDefault() when that entry is null.
         */
        @JvmStatic
        fun getPrimaryLocale(context: Context): Locale? {
            return context.resources.configuration.locales[0] ?: return Locale.getDefault()
        }

        // Walks interfaces and superclasses of contextRawType to find the generic form of supertype.
        @JvmStatic
        fun getSupertype(context: Type?, contextRawType: Class<*>, supertype: Class<*>): Type? {
            // Reaching the target class itself returns the context type unchanged, which ends the
            // recursion.
            if (supertype === contextRawType) {
                return context
            }
            // getGenericInterfaces lines up index by index with getInterfaces, so a direct hit
            // returns the generic form at the same position. An interface that only extends the
            // target is followed recursively. For example, from ArrayList to Collection the walk
            // goes through List<E>, whose own interfaces contain Collection<E>.
            if (supertype.isInterface) {
                val interfaces = contextRawType.interfaces
                val length = interfaces.size
                var i = 0
                while (i < length) {
                    if (interfaces[i] === supertype) {
                        return contextRawType.genericInterfaces[i]
                    }
                    if (supertype.isAssignableFrom(
                            interfaces[i]
                        )
                    ) {
                        return getSupertype(
                            contextRawType.genericInterfaces[i], interfaces[i], supertype
                        )
                    }
                    i++
                }
            }
            // Interfaces are not walked upward here. For classes the chain is climbed until
            // Object, returning getGenericSuperclass so the type arguments written in the extends
            // clause are kept.
            if (!contextRawType.isInterface) {
                var cls: Class<*> = contextRawType
                while (cls !== Any::class.java) {
                    val superclass = cls.superclass
                    if (superclass === supertype) {
                        return cls.genericSuperclass
                    }
                    if (supertype.isAssignableFrom(superclass)) {
                        return getSupertype(
                            cls.genericSuperclass, superclass, supertype
                        )
                    }
                    cls = superclass
                }
            }
            // When no path is found, the raw target class is returned without type arguments.
            return supertype
        }

        /**
         * Returns the SHA-256 of the package's first signature as uppercase hex. The result is
         * null when the context, package name or package manager is null, or when the lookup or
         * hashing throws.
         */
        @JvmStatic
        fun getSignatureHash(context: Context?, packageName: String?): String? {
            try {
                val signature: Signature? = if (context == null || packageName == null) {
                    null
                } else {
                    val packageManager = context.packageManager
                    if (packageManager == null) {
                        null
                    } else {
                        try {
                            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!![0]
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                }
                if (signature != null) {
                    val toByteArray = signature.toByteArray()
                    val instance = MessageDigest.getInstance("SHA-256")
                    instance.update(toByteArray)
                    val digest = instance.digest()
                    val stringBuffer = StringBuffer()
                    var i = 0
                    while (i < digest.size) {
                        // Masking with 255 and adding 256 always yields three hex digits, and
                        // substring(1) keeps the last two with any leading zero. Byte 0x0A gives
                        // 266, then "10a", then "0A"; byte -1 gives 511, then "1ff", then "FF".
                        stringBuffer.append(
                            Integer.toString(
                                (digest[i].toInt() and 255) + 256, 16
                            ).substring(1).uppercase()
                        )
                        i++
                    }
                    return stringBuffer.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * A GenericArrayType is turned into a real array class by creating a zero-length array of
         * its raw component, so List<String>[] yields the List[] class. A type variable maps to
         * Object. A wildcard maps to its first upper bound, so "? extends Number" gives Number and
         * "? super X" gives Object. Anything else, including null, throws.
         */
        @JvmStatic
        fun getRawType(type: Type?): Class<*> {
            if (type is Class<*>) {
                return type
            }
            if (type is ParameterizedType) {
                val rawType = type.rawType
                require(rawType is Class<*>)
                return rawType as Class<*>
            } else if (type is GenericArrayType) {
                return java.lang.reflect.Array.newInstance(
                    getRawType(type.genericComponentType), 0
                ).javaClass
            } else if (type is TypeVariable<*>) {
                return Any::class.java
            } else {
                if (type is WildcardType) {
                    return getRawType(type.upperBounds[0])
                }
                val typeName = if (type == null) "null" else type.javaClass.name
                throw IllegalArgumentException(
                    "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + typeName
                )
            }
        }

        /**
         * Looks up the CoroutineExceptionHandler element in the context and delegates to it when
         * present. If that handler throws a different throwable, the handler failure is wrapped in
         * a RuntimeException carrying the original error as suppressed. A handler that rethrows
         * the same error passes it on unchanged. Every path that is not handled ends at the
         * current thread's uncaught-exception handler.
         */
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, th: Throwable) {
            var error = th
            try {
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    handler.handleException(context, error)
                    return
                }
            } catch (handlerError: Throwable) {
                if (!(error === handlerError)) {
                    val runtimeException = RuntimeException(
                        "Exception while trying to handle coroutine exception",
                        handlerError
                    )
                    runtimeException.addSuppressed(error)
                    error = runtimeException
                }
                handleUncaught(error)
                return
            }
            handleUncaught(error)
        }

        // With no handler in the context, the error goes to the current thread's uncaught handler.
        private fun handleUncaught(error: Throwable) {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
        }

        /**
         * Sums the elements' hash codes with null counted as 0, wrapping on overflow, which
         * matches the Set.hashCode contract; {1, 2, null} gives 3. The double bitwise inversion
         * leaves the value unchanged.
         */
        @JvmStatic
        fun hashSetElements(set: Set<*>): Int {
            var i = 0
            val it: Iterator<*> = set.iterator()
            while (it.hasNext()) {
                val next = it.next()
                i = (i + (next?.hashCode() ?: 0)).inv().inv()
            }
            return i
        }

        // Replaces type variables in toResolve with the arguments bound by context.
        @JvmStatic
        fun resolveType(context: Type?, contextRawType: Class<*>, supertype: Type?): Type? {
            var toResolve = supertype
            // Loops because a variable can resolve to another variable of an enclosing
            // declaration. From ArrayList<String>, List's E first becomes ArrayList's E and then
            // String. Variables declared by methods or constructors are left as they are.
            while (toResolve is TypeVariable<*>) {
                val typeVariable = toResolve as TypeVariable<*>
                val genericDeclaration = typeVariable.genericDeclaration
                val declaredByRaw =
                    if (genericDeclaration is Class<*>) genericDeclaration else null
                var resolved: Type = typeVariable
                if (declaredByRaw != null) {
                    // If the declaring class is seen only in raw form from the context, declaredBy
                    // is not a ParameterizedType and the variable stays unresolved.
                    val declaredBy = getSupertype(context, contextRawType, declaredByRaw)
                    if (declaredBy is ParameterizedType) {
                        val typeParameters = declaredByRaw.typeParameters
                        var index = 0
                        // The variable's position among the declaration's type parameters selects
                        // the argument at the same position in actualTypeArguments.
                        while (index < typeParameters.size && typeVariable != typeParameters[index]) {
                            index++
                        }
                        if (index == typeParameters.size) {
                            throw NoSuchElementException()
                        }
                        resolved = declaredBy.actualTypeArguments[index]
                    }
                }
                // Returning an unresolved variable as is stops the loop, which would otherwise
                // spin on it forever.
                if (resolved === typeVariable) {
                    return resolved
                }
                toResolve = resolved
            }
            // New array types are built only when the component actually changed, so unchanged
            // inputs come back as the same instance.
            if (toResolve is Class<*> && toResolve.isArray) {
                val cls: Class<*> = toResolve
                val componentType = cls.componentType
                val resolveType =
                    resolveType(context, contextRawType, componentType)
                return if (componentType !== resolveType) `$Gson$Types`.arrayOf(
                    resolveType
                ) else cls
            }
            if (toResolve is GenericArrayType) {
                val genericArrayType: GenericArrayType = toResolve
                val genericComponentType = genericArrayType.genericComponentType
                val resolveType2 =
                    resolveType(context, contextRawType, genericComponentType)
                return if (genericComponentType !== resolveType2) `$Gson$Types`.arrayOf(
                    resolveType2
                ) else genericArrayType
            }
            // The owner and every argument are resolved. The argument array is cloned before the
            // first replacement unless the owner had already changed. An unchanged type is
            // returned as the identical instance, so callers comparing by identity can detect that
            // nothing was resolved.
            if (toResolve is ParameterizedType) {
                val parameterizedType: ParameterizedType = toResolve
                val ownerType = parameterizedType.ownerType
                val resolveType3 =
                    resolveType(context, contextRawType, ownerType)
                var changed = resolveType3 !== ownerType
                var actualTypeArguments = parameterizedType.actualTypeArguments
                val length = actualTypeArguments.size
                var i = 0
                while (i < length) {
                    val resolveType4 = resolveType(
                        context, contextRawType, actualTypeArguments[i]
                    )
                    if (resolveType4 !== actualTypeArguments[i]) {
                        if (!changed) {
                            actualTypeArguments = actualTypeArguments.clone()
                            changed = true
                        }
                        actualTypeArguments[i] = resolveType4
                    }
                    i++
                }
                return if (changed) `$Gson$Types`.newParameterizedTypeWithOwner(
                    resolveType3,
                    parameterizedType.rawType,
                    *actualTypeArguments
                ) else parameterizedType
            }
            // A lower bound ("? super T") takes precedence over the upper bound. A changed bound
            // is rewrapped with supertypeOf or subtypeOf, and an unchanged wildcard falls through
            // to be returned as is.
            if (toResolve is WildcardType) {
                val wildcardType: WildcardType = toResolve
                val lowerBounds = wildcardType.lowerBounds
                val upperBounds = wildcardType.upperBounds
                if (lowerBounds.size == 1) {
                    val resolveType5 =
                        resolveType(context, contextRawType, lowerBounds[0])
                    if (resolveType5 !== lowerBounds[0]) {
                        return `$Gson$Types`.supertypeOf(resolveType5)
                    }
                } else if (upperBounds.size == 1) {
                    val resolveType6 = resolveType(context, contextRawType, upperBounds[0])
                    if (resolveType6 !== upperBounds[0]) {
                        return `$Gson$Types`.subtypeOf(resolveType6)
                    }
                }
            }
            return toResolve
        }

        // Converts the color to CIE XYZ and treats it as light when luminance Y exceeds 50.
        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // Color 0 returns false at once; for any other value the alpha channel is ignored.
            if (color != 0) {
                                // The buffer is created lazily on first use by each thread and
                                // then reused, so concurrent callers never share it.
                                var outXyz = xyzBuffer.get() as DoubleArray?
                if (outXyz == null) {
                    outXyz = DoubleArray(3)
                    xyzBuffer.set(outXyz)
                }
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                if (outXyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                // Each channel is linearized with the sRGB transfer curve, which is linear below
                // 0.04045 and a 2.4 power above. Gray 128 gives s ≈ 0.502, then linear ≈ 0.216 and
                // Y ≈ 21.6, so it counts as dark. Pure green gives Y = 71.52, so it counts as
                // light.
                val sRed = red / 255.0
                val linearRed = if (sRed < 0.04045) sRed / 12.92 else Math.pow((sRed + 0.055) / 1.055, 2.4)
                val sGreen = green / 255.0
                val linearGreen =
                    if (sGreen < 0.04045) sGreen / 12.92 else Math.pow((sGreen + 0.055) / 1.055, 2.4)
                val sBlue = blue / 255.0
                val linearBlue = if (sBlue < 0.04045) sBlue / 12.92 else Math.pow((sBlue + 0.055) / 1.055, 2.4)
                outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0
                outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0
                val luminance = outXyz[1]
                outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0
                // X and Z are filled in but only Y decides. The test is strict, so Y must exceed
                // 50; white reaches Y = 100.
                if (luminance / 100.0 > 0.5) {
                    return true
                }
            }
            return false
        }

        /**
         * Only the six listed integers are mapped, for example 14 to MULTIPLY. Any other value,
         * such as 7, returns the supplied fallback mode.
         */
        @JvmStatic
        fun toPorterDuffMode(value: Int, mode: PorterDuff.Mode): PorterDuff.Mode {
            return when (value) {
                3 -> PorterDuff.Mode.SRC_OVER
                5 -> PorterDuff.Mode.SRC_IN
                9 -> PorterDuff.Mode.SRC_ATOP
                14 -> PorterDuff.Mode.MULTIPLY
                15 -> PorterDuff.Mode.SCREEN
                16 -> PorterDuff.Mode.ADD
                else -> mode
            }
        }

        /**
         * An empty added context returns base unchanged, which may be null. Otherwise the result
         * is base plus context, or the added context alone when base is null.
         */
        @JvmStatic
        fun mergeContext(
            base: CoroutineContext?,
            context: CoroutineContext
        ): CoroutineContext? =
            if (context !== EmptyCoroutineContext) (base?.plus(context) ?: context) else base

        /**
         * A non-zero resourceId is looked up as a color resource; otherwise the TypedValue's data
         * is used directly as the color. The `!!` cannot fail because value is non-null only when
         * context was non-null. A null context or an unresolved attribute gives defaultColor.
         */
        @JvmStatic
        fun resolveColorOr(context: Context?, attr: Int, defaultColor: Int): Int {
            val value = if (context != null) MaterialAttributes.resolve(context, attr) else null
            if (value != null) {
                val resourceId = value.resourceId
                return if (resourceId != 0) ContextCompat.getColor(context!!, resourceId) else value.data
            }
            return defaultColor
        }

        /**
         * True only when the feature flag is on and the category is LOCK_SCREEN; either alone
         * gives false.
         */
        @JvmStatic
        fun isLockScreenWithFlag(category: Category): Boolean {
            return FeatureFlags.lockScreenEnabled && category == Category.LOCK_SCREEN
        }

        /**
         * A null locale or an empty language returns false. "zh" needs the Chinese flag, and "vi"
         * or "en" need the Vietnamese flag. With only the Chinese flag set, Locale.US gives false.
         */
        @JvmStatic
        fun isSupportedLocale(locale: Locale?): Boolean {
            if (locale == null) {
                return false
            }
            val language = locale.language
            if (TextUtils.isEmpty(language)) {
                return false
            }
            return (FeatureFlags.chineseLocaleSupported && "zh" == language)
                    || (FeatureFlags.vietnameseLocaleSupported && ("vi" == language || "en" == language))
        }

        /**
         * Requires both a Unicode digit and the Arabic block, so ASCII '0', which is in Basic
         * Latin, returns false while Arabic-Indic digits return true.
         */
        @JvmStatic
        fun isArabicDigit(c: Char): Boolean {
            return c.isDigit() && Character.UnicodeBlock.ARABIC === Character.UnicodeBlock.of(c)
        }

        /**
         * Requires both a Unicode digit and the Myanmar block; ASCII and Arabic digits return
         * false.
         */
        @JvmStatic
        fun isMyanmarDigit(c: Char): Boolean {
            return c.isDigit() && Character.UnicodeBlock.MYANMAR === Character.UnicodeBlock.of(c)
        }

        /**
         * Any Error thrown while comparing the category is swallowed and reported as false.
         */
        @JvmStatic
        fun isSubLauncher(category: Category): Boolean {
            try {
                if (category == Category.SUB_LAUNCHER) {
                    return true
                }
            } catch (ignored: Error) {
            }
            return false
        }

        /**
         * SUB_UI and CAMERA_COVER are matched directly, and SUB_LAUNCHER through isSubLauncher.
         */
        @JvmStatic
        fun isSubUiOrCover(category: Category): Boolean {
            return category == Category.SUB_UI || category == Category.CAMERA_COVER || isSubLauncher(
                category
            )
        }

        /**
         * Matches LOCK_SCREEN, AOD and SUB_LAUNCHER; an Error thrown during the comparison gives
         * false.
         */
        @JvmStatic
        fun isAodOrLockOrSubLauncher(category: Category): Boolean {
            try {
                if (category != Category.LOCK_SCREEN && category != Category.AOD && category != Category.SUB_LAUNCHER) {
                    return false
                } else {
                    return true
                }
            } catch (ignored: Error) {
            }
            return false
        }

        @JvmStatic
        fun isLockScreen(category: Category): Boolean {
            return category == Category.LOCK_SCREEN
        }

        /**
         * Same set as isSubUiOrCover with LOCK_SCREEN added.
         */
        @JvmStatic
        fun isSubOrLockScreen(category: Category): Boolean {
            return category == Category.SUB_UI || category == Category.CAMERA_COVER || isSubLauncher(
                category
            ) || category == Category.LOCK_SCREEN
        }

        /**
         * Matches SUB_UI or SUB_LAUNCHER; an Error thrown during the comparison gives false.
         */
        @JvmStatic
        fun isSubUiOrSubLauncher(category: Category): Boolean {
            try {
                return if (Category.SUB_UI != category && Category.SUB_LAUNCHER != category) false else true
            } catch (ignored: Error) {
                return false
            }
        }

        /**
         * Formats the current time as yyyy-MM-dd in the default locale and time zone and compares
         * strings, so the argument must use exactly that pattern with zero-padded fields. A null
         * date returns false. Every call logs both values and the comparison result.
         */
        @JvmStatic
        fun isToday(date: String?): Boolean {
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis()))
            ClockLog.logInfo(
                "CalendarUtils",
                "isToday : " + date + ", " + simpleDateFormat + ", Compare : " + (simpleDateFormat == date)
            )
            return simpleDateFormat == date
        }

        /**
         * Uses ViewCompat's resolved layout direction, so the result depends on the view's current
         * layout state.
         */
        @JvmStatic
        fun isRtl(view: View): Boolean {
            return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
        }

        // Gravity values: 1 = center horizontal, 8388611 = start, 8388613 = end, 8388661 = top|end.
        @JvmStatic
        fun applyGroupMargins(
            gravity: Int,
            margin: Int,
            offset: Int,
            linearLayout: LinearLayout?,
            viewGroup: ViewGroup?,
            type: Int
        ) {
            if (viewGroup == null || linearLayout == null) {
                return
            }
            val endMargin: Int
            val startMargin: Int
            if (gravity != 1) {
                if (gravity != 8388611) {
                    if (gravity != 8388613) {
                        return
                    }
                    endMargin = offset
                    startMargin = 0
                } else {
                    startMargin = offset
                    endMargin = 0
                }
            } else if (offset <= 0) {
                endMargin = offset * -2
                startMargin = 0
            } else {
                startMargin = offset * 2
                endMargin = 0
            }
            // The cast throws ClassCastException unless the parent layout produced
            // MarginLayoutParams.
            val layoutParams = viewGroup.layoutParams as ViewGroup.MarginLayoutParams
            // With type 21, margin goes to the end side, the computed end margin to the bottom and
            // offset to the top, and start gravity switches the LinearLayout to top|end. Any other
            // type sets both horizontal margins, puts margin on top, clears the bottom and copies
            // gravity.
            if (type == 21) {
                layoutParams.marginEnd = margin
                layoutParams.bottomMargin = endMargin
                layoutParams.topMargin = offset
                if (gravity == 8388611) {
                    linearLayout.gravity = 8388661
                }
            } else {
                layoutParams.marginStart = startMargin
                layoutParams.marginEnd = endMargin
                layoutParams.topMargin = margin
                layoutParams.bottomMargin = 0
                linearLayout.gravity = gravity
            }
            // Assigning the params back through setLayoutParams makes the view request a new
            // layout with the changed margins.
            viewGroup.layoutParams = layoutParams
        }

        /**
         * Resolves the color as resolveColorOr does, but a theme without the attribute throws
         * IllegalArgumentException naming the view's class and the attribute's resource name
         * instead of falling back.
         */
        @JvmStatic
        fun resolveViewColor(view: View, attr: Int): Int {
            val context = view.context
            val value = MaterialAttributes.resolve(context, attr) ?: throw IllegalArgumentException(
                "${view.javaClass.canonicalName} requires a value for the " +
                        "${context.resources.getResourceName(attr)} attribute to be set in your app theme."
            )
            val resourceId = value.resourceId
            return if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
        }
    }

    /**
     * Wraps this source together with the given scheduler and the value 0; nothing runs until the
     * returned object is subscribed.
     */
    fun observeWith(scheduler: Scheduler): MappedObservable {
        return MappedObservable(this, scheduler, 0)
    }

    open fun onError(error: Throwable) {}

    open fun onSubscribe(clockController: ClockController) {}

    /**
     * A null observer throws "observer is null". A NullPointerException from subscribeActual
     * propagates unchanged. Any other throwable first goes to rethrowFatal and is reported through
     * reportUnhandledError; if rethrowFatal returns, it is rethrown as a NullPointerException
     * whose cause is the original, since that is the unchecked type this method lets escape.
     */
    fun subscribe(subscriber: CompletableObserver) {
        Objects.requireNonNull(subscriber, "observer is null")
        try {
            subscribeActual(subscriber)
        } catch (e: NullPointerException) {
            throw e
        } catch (error: Throwable) {
            CommonUtils.rethrowFatal(error)
            ClockFaceUtils.reportUnhandledError(error)
            val nullPointerException = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            nullPointerException.initCause(error)
            throw nullPointerException
        }
    }

    /**
     * Does the subscription work for the given observer; in this class it is invoked only from
     * subscribe, which converts its exceptions.
     */
    abstract fun subscribeActual(subscriber: CompletableObserver)

    /**
     * Always uses the computation scheduler, and passes time through without checking its sign or
     * size.
     */
    fun delay(time: Long, timeUnit: TimeUnit): DelayObservable {
        val scheduler = Schedulers.computation()
        Objects.requireNonNull(timeUnit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        return DelayObservable(this, time, timeUnit, scheduler)
    }
}
