/*
 * A tagged holder whose integer kind decides how three untyped slots, primary, secondary and
 * tertiary, are filled and read. With kind 21 it wraps a platform class loaded by name: secondary
 * keeps the name, tertiary the Class, primary the instance, and invokeMethod calls into that class
 * on behalf of invokeAddRect, getRect and toString. Kinds 13, 14 and 15 hold an image source with
 * header parsers and a byte-array pool, which decodeBitmap and getImageType read from different
 * slots per kind. Other constructors keep mask animations, a notification cover, preview item data
 * for applyLayout, or an AOD listener and context for setAodListener. Every slot is cast without a
 * check, so callers must only use the methods that match the kind they built.
 */
package androidx.activity.result

import agreement.AgreementSender
import android.animation.Animator
import android.app.Application
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorFilter
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager as o0_2
import androidx.lifecycle.ViewModel as n0_2
import androidx.lifecycle.ViewModelProvider.Factory as p0_2
import androidx.lifecycle.ViewModelStore as r0_2
import androidx.lifecycle.ViewModelStoreOwner as s0_2
import app.clock.widget.AodManagerWrapper
import app.dispatch.CallbackDispatcher as AodStateCallback
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as BufferedImageStream
import com.bumptech.glide.load.resource.bitmap.BitmapResource as PooledBitmapResource
import java.io.InputStream as SourceInputStream
import androidx.core.os.CancellationSignal.OnCancelListener as CancelListener
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ImageRewinder
import com.samsung.android.aod.AODListener
import com.samsung.android.app.clockpack.R
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue as AnimatableIntValue
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapStore
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as ByteArrayPool
import analytics.AnalyticsConfig as AnalyticsConfiguration
import com.bumptech.glide.load.Options as DecodeOptions
import com.bumptech.glide.load.ImageHeaderParser as HeaderParser
import diagmon.DiagMonSender
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory as SimpleFactory
import com.bumptech.glide.util.pool.FactoryPools.Factory as ItemFactory
import com.bumptech.glide.util.pool.FactoryPools.Resetter as ItemResetter
import com.bumptech.glide.util.pool.FactoryPools.Poolable as PoolableItem
import com.bumptech.glide.load.resource.gif.GifDrawable as AnimatedDrawable
import com.bumptech.glide.util.Preconditions as Guard
import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour as DimensionBehavior
import androidx.constraintlayout.solver.widgets.ConstraintWidget as Widget
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer as WidgetContainer
import app.aod3.AodScreenListener as ClockAodListener
import logging.LogClient
import logging.LogClientImpl
import com.airbnb.lottie.model.content.Mask as ShapeMask
import androidx.core.util.Pools.Pool as ObjectPool
import outline.RoundOutlineProvider
import app.clock.settings.PreviewItemSpec
import app.clock.settings.PreviewShape
import requests.RequestQueue
import com.bumptech.glide.load.engine.Resource as ResourceHandle
import settings.SettingsUploader
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as OpenHelperConfig
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory as OpenHelperFactory
import java.lang.Runnable as Task
import java.lang.Runnable
import terms.TermsAction
import terms.TermsCallback
import terms.TermsRequest
import tracking.AnalyticsTracker
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder as Transcoder
import app.util.ClockLog
import app.util.ClockPackUtils
import app.util.ResourceUtils
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import kotlin.math.abs

class c_2 {
    /**
     * Selects the branch in decodeBitmap, getImageType and toString; the other methods read the
     * slots as one fixed layout no matter what kind holds.
     */
    var kind: Int

    /**
     * Slot meaning depends on kind, e.g. kind 14 keeps parsers, rewinder and pool in primary,
     * secondary and tertiary, while kind 15 keeps rewinder, pool and parsers in that order.
     */
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null
    @JvmField var tertiary: Any? = null

    /* === Secondary Constructor === */

    constructor(kind: Int, firstParam: Any?, secondParam: Any?, thirdParam: Any?) {
        // Stores the slots as given; decodeBitmap and getImageType expect kind 13 to arrive this
        // way, with a ByteBuffer in secondary and a parser list in tertiary.
        this.kind = kind
        this.primary = firstParam
        this.secondary = secondParam
        this.tertiary = thirdParam
    }

    /**
     * Defaults to kind 21, the reflective wrapper path.
     */
    constructor(context: Context?) : this(context, 21)

    constructor(context: Context?, kind: Int) {
        this.kind = kind
        // Any kind other than 21 takes the AOD path, and tertiary stays null until setAodListener
        // stores a callback.
        if (kind != 21) {
            this.primary = ClockAodListener(0, this)
            this.secondary = context
            return
        }
        // Instantiates the hidden WallpaperColorOverrideAreas class reflectively
        this.tertiary = null
        // The name stays in secondary so invokeMethod can load the class again if tertiary ends up
        // null here.
        this.secondary = "android.app.WallpaperColorOverrideAreas"
        this.tertiary = classForName("android.app.WallpaperColorOverrideAreas")
        // The lookup needs the exact signature (Context, int), so the primitive int type is used;
        // the argument list passes the context and 2.
        val paramTypes = arrayOf<Class<*>>(Context::class.java, Int::class.javaPrimitiveType!!)
        val args = arrayOf<Any?>(context, 2)
        var constructor: Constructor<*>? = null
        var instance: Any? = null
        val cls = this.tertiary as Class<*>?
        if (cls != null) {
            try {
                // Tries the declared constructor first and forces it accessible; if it is missing,
                // the public lookup is tried, and when both fail constructor stays null.
                constructor = cls.getDeclaredConstructor(*paramTypes)
                constructor!!.isAccessible = true
            } catch (_: NoSuchMethodException) {
                try {
                    constructor = cls.getConstructor(*paramTypes)
                } catch (e2: NoSuchMethodException) {
                    e2.printStackTrace()
                }
            }
        }
        if (constructor != null) {
            try {
                // Any reflection failure leaves instance null, so primary is null and later
                // reflective instance calls fail inside invokeMethod and yield null.
                instance = constructor.newInstance(*args)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        this.primary = instance
    }

    /* === Constructors === */

    constructor(pool: ByteArrayPool?, source: SourceInputStream?, parsers: List<*>?) {
        // Kind 14: checkNotNull rejects a null pool or parser list before anything is stored,
        // while the source stream is wrapped as given.
        this.kind = 14
        Guard.checkNotNull(pool)
        this.tertiary = pool
        Guard.checkNotNull(parsers)
        this.primary = parsers
        this.secondary = ImageRewinder(source, pool)
    }

    constructor(pfd: ParcelFileDescriptor?, dataList: List<*>?, pool: ByteArrayPool?) {
        // Kind 15 uses a file descriptor as its source and fills the slots in a different order
        // from kind 14.
        this.kind = 15
        Guard.checkNotNull(pool)
        this.secondary = pool
        Guard.checkNotNull(dataList)
        this.tertiary = dataList
        this.primary = ImageRewinder(pfd)
    }

    constructor(context: Any?, itemSpec: Any?, itemViewProvider: Any?, kind: Int) {
        // Argument order differs from slot order: itemSpec goes to tertiary and context to
        // secondary, which is where applyLayout reads them.
        this.kind = kind
        this.secondary = context
        this.primary = itemViewProvider
        this.tertiary = itemSpec
    }

    constructor(list: List<*>) {
        // Kind 11: for each mask, its path animation and opacity animation are appended in step,
        // so index i of secondary and tertiary matches mask i of primary; an empty list gives two
        // empty lists, and a non-ShapeMask element throws ClassCastException.
        this.kind = 11
        this.primary = list
        this.secondary = ArrayList<Any?>(list.size)
        this.tertiary = ArrayList<Any?>(list.size)
        for (index in 0 until list.size) {
            (secondary as MutableList<Any?>).add((list[index] as ShapeMask).maskPath.createAnimation())
            val opacity: AnimatableIntValue = (list[index] as ShapeMask).opacity
            (tertiary as MutableList<Any?>).add(opacity.createAnimation())
        }
    }

    constructor(
        cover: app.notification.NotificationCover?,
        displayMode: com.samsung.android.uniform.widget.notification.DisplayMode?,
        notification: StatusBarNotification?
    ) {
        // Kind 20: only displayMode is required; cover and notification may be null.
        this.kind = 20
        this.primary = cover
        if (displayMode == null) {
            throw IllegalArgumentException("Type cannot be null")
        }
        this.secondary = displayMode
        this.tertiary = notification
    }

    /* === Methods === */

    fun invokeAddRect(first: Int, second: Int, value: Long, area: RectF?) {
        // The boxed types would not match the reflective lookup, so primitive classes are used for
        // int, int, long.
        val paramTypes = arrayOf<Class<*>>(
            Int::class.javaPrimitiveType!!,
            Int::class.javaPrimitiveType!!,
            Long::class.javaPrimitiveType!!,
            RectF::class.java
        )
        // Any return value is dropped, and reflection failures are swallowed inside invokeMethod.
        invokeMethod(primary, "add", paramTypes, first, second, value, area)
    }

    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        val bitmap: Bitmap?
        when (kind) {
            13 -> {
                // Rewinding puts the position back at 0, which an earlier header check or decode
                // may have moved.
                val byteBuffer: ByteBuffer = (secondary as ByteBuffer).apply { rewind() }
                bitmap = BitmapFactory.decodeStream(com.bumptech.glide.util.ByteBufferUtil.toStream(byteBuffer), null, options)
            }

            14 -> {
                val baseContract = (secondary as ImageRewinder).data as BufferedImageStream
                // Resetting the buffered stream replays from its mark, so bytes a header parser
                // already read are decoded again rather than skipped.
                baseContract.reset()
                bitmap = BitmapFactory.decodeStream(baseContract, null, options)
            }

            else -> {
                // Every other kind is read through primary as an ImageRewinder, whose rewindAndGet
                // supplies the descriptor on each call.
                bitmap = BitmapFactory.decodeFileDescriptor(
                    (primary as ImageRewinder).rewindAndGet().fileDescriptor, null, options
                )
            }
        }
        return bitmap
    }

    fun getRect(first: Int, second: Int, value: Long): RectF? {
        val paramTypes = arrayOf<Class<*>>(
            Int::class.javaPrimitiveType!!,
            Int::class.javaPrimitiveType!!,
            Long::class.javaPrimitiveType!!
        )
        // Returns null when the lookup or call fails, or when the method itself returns null; the
        // two cases look the same.
        return (invokeMethod(primary, "get", paramTypes, first, second, value) as RectF?)
    }

    @Throws(IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType {
        // Kinds 13 and 14 hand their source to the shared parser utility after rewinding or
        // resetting it; the remaining kinds test parsers one by one.
        when (kind) {
            13 -> return com.bumptech.glide.load.ImageHeaderParserUtils.getType(tertiary as List<ImageHeaderParser>, (secondary as ByteBuffer).apply { rewind() })

            14 -> {
                val parsers = primary as List<*>
                val stream = (secondary as ImageRewinder).data as BufferedImageStream
                stream.reset()
                return com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers as List<ImageHeaderParser>, stream, tertiary as ByteArrayPool)
            }

            else -> {
                val parsers = tertiary as List<*>
                val rewinder = primary as ImageRewinder
                val pool = secondary as ByteArrayPool
                val size = parsers.size
                var index = 0
                // Returns the first answer that is not UNKNOWN; with parsers [A, B], where A says
                // UNKNOWN and B says PNG, two streams are opened and released and PNG is returned,
                // and an empty list returns UNKNOWN at once.
                while (true) {
                    if (index >= size) {
                        return ImageHeaderParser.ImageType.UNKNOWN
                    }
                    val parser = parsers[index] as HeaderParser
                    var stream: BufferedImageStream? = null
                    val type = try {
                        // Each parser gets a fresh buffered stream over a new FileInputStream, so
                        // one parser's reads cannot shift the next one's start; the pool supplies
                        // the buffer.
                        stream = BufferedImageStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        parser.getType(stream)
                    } catch (t: Throwable) {
                        // The stream is released and rewinder.rewindAndGet() is called again whether the
                        // parser succeeds or throws. The exception is then rethrown.
                        stream?.release()
                        rewinder.rewindAndGet()
                        throw t
                    }
                    // Releasing hands the buffer back to the pool, and rewinding leaves the
                    // descriptor ready for the next parser or for decodeBitmap.
                    stream!!.release()
                    rewinder.rewindAndGet()
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                    index++
                }
            }
        }
    }

    // Looks up the method on the reflectively loaded class and calls it, returning null on any failure
    fun invokeMethod(
        target: Any?,
        name: String,
        paramTypes: Array<Class<*>>?,
        vararg params: Any?
    ): Any? {
        // The class is loaded lazily from the name in secondary; a failed load leaves tertiary
        // null, so the next call tries again.
        if (tertiary == null) {
            tertiary = classForName(secondary as String)
        }
        // With no class available the call returns null without a lookup.
        val cls = tertiary as Class<*>? ?: return null
        var m: Method? = null
        try {
            // A null paramTypes means a lookup with no parameters, as toString uses.
            m = cls.getDeclaredMethod(name, *(paramTypes ?: arrayOf()))
            m!!.isAccessible = true
        } catch (e: NoSuchMethodException) {
            try {
                m = cls.getMethod(name, *(paramTypes ?: arrayOf()))
            } catch (e2: NoSuchMethodException) {
                e2.printStackTrace()
            }
        }
        if (m != null) {
            try {
                // Calls the method on the given target; the caught failures print a trace and fall
                // through to null.
                return m.invoke(target, *params)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun toString(): String {
        when (this.kind) {
            21 -> {
                val result = invokeMethod(primary, "toString", null)
                // Kind 21 shows the wrapped instance's own text, or an empty string when the
                // reflective call fails; other kinds use the default object string.
                return if (result != null) result as String else ""
            }

            else -> return super.toString()
        }
    }

    fun applyLayout(itemView: ViewGroup) {
        // Needs a PreviewItemSpec in tertiary and a Context in secondary; a missing R.id.base view
        // throws on the non-null assertion.
        val baseView = itemView.findViewById<LinearLayout>(R.id.base)!!
        ClockPackUtils.setWidth(itemView, (tertiary as PreviewItemSpec).width)
        ClockPackUtils.setHeight(itemView, (tertiary as PreviewItemSpec).height)
        // Replaces the item's layout params with plain ViewGroup.LayoutParams of the spec's width
        // and height.
        itemView.layoutParams = ViewGroup.LayoutParams(
            (tertiary as PreviewItemSpec).width,
            (tertiary as PreviewItemSpec).height
        )
        val shape = (tertiary as PreviewItemSpec).shape
        val scale = (tertiary as PreviewItemSpec).scale
        // RECT gives every corner the same radius, e.g. scale 12f yields 12-pixel corners with no
        // inner cutout; CIRCLE draws an oval; any other shape leaves no drawable.
        val shapeDrawable: ShapeDrawable? = when (shape) {
            PreviewShape.RECT -> {
                val radiusArray = floatArrayOf(
                    scale, scale, scale, scale, scale, scale, scale, scale
                )
                val shape = RoundRectShape(radiusArray, null, null)
                ShapeDrawable(shape)
            }

            PreviewShape.CIRCLE -> {
                val shape = OvalShape()
                ShapeDrawable(shape)
            }
            else -> null
        }

        // The spec's margin value is the fill colour; when there is no shape, it becomes a plain
        // background colour.
        shapeDrawable?.paint?.color = (tertiary as PreviewItemSpec).margin
        baseView.background = shapeDrawable
        if (shapeDrawable == null) baseView.setBackgroundColor((tertiary as PreviewItemSpec).margin)
        // The ripple foreground is resolved against the context's theme and drawn over the
        // background.
        baseView.foreground = (secondary as Context).resources.getDrawable(
            R.drawable.settings_subscreen_clockpack_ripple_background,
            (secondary as Context).theme
        )
        // Together with clipToOutline at the end, this outline clips the base view's content to
        // the provider's shape.
        baseView.outlineProvider = RoundOutlineProvider(1, tertiary)
        val selectedMark = itemView.findViewById<LinearLayout>(R.id.selected_mark)
        ClockPackUtils.bindSelectedMark(secondary as Context, baseView, selectedMark)
        baseView.isClickable = true
        baseView.clipToOutline = true
    }

    fun setAodListener(callback: AodStateCallback?) {
        // The callback is stored before registering; passing null unregisters instead, which is
        // skipped when the wrapper has no AOD manager and only logged when the listener is null.
        tertiary = callback
        if (callback != null) {
            AodManagerWrapper.getInstance(secondary as Context?)
                .registerListener(primary as AODListener?)
        } else {
            val wrapper = AodManagerWrapper.getInstance(secondary as Context?)
            val listener = primary as AODListener?
            if (wrapper.getAodManager() != null) {
                if (listener == null) {
                    ClockLog.logDebug("AODManagerWrapper", "unregisterAODListener : listener is null")
                } else {
                    wrapper.getAodManager().unregisterAODListener(listener)
                }
            }
        }
    }

    companion object {
        /**
         * A single shared reference per class, kept in the companion and not per object.
         */
        var instance: c_2? = null

        @JvmStatic
        fun animateSelectedMark(previewItem: ViewGroup, isSelected: Boolean) {
            val selectedMark = previewItem.findViewById<ViewGroup>(R.id.selected_mark)!!
            val targetScale = if (isSelected) 1.0f else 0.0f
            // Duration grows with the alpha still to travel: going from alpha 0.25 to 1 takes 0.75
            // × 300 = 225 ms, and a mark already at its target animates in 0 ms.
            val duration = abs(targetScale - selectedMark.alpha) * 300.toFloat()
            selectedMark.animate()
                .setDuration(duration.toLong())
                .alpha(targetScale)
                .setInterpolator(PathInterpolator(0.5f, 0.0f, 0.0f, 1.0f))
                .start()
        }

        @JvmStatic
        fun classForName(clazzName: String): Class<*>? {
            return try {
                Class.forName(clazzName)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                null
            }
        }
    }
}
