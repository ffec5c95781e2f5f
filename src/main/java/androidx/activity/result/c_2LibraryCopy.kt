/*
 * One class serves many unrelated jobs; the constructor used sets kind and fills the untyped slots
 * primary, secondary and tertiary, and each method casts those slots to the types it needs.
 * ViewModel lookup reads a store from secondary, a factory from tertiary and default creation
 * extras from primary. The object pool keeps items in an inner pool in primary and makes new ones
 * with the factory in secondary. Constraint measuring keeps the root container in primary, a
 * match-constraint list in secondary and one reused Measure in tertiary. Calling a method on an
 * object whose constructor filled the slots differently fails with a ClassCastException or
 * NullPointerException.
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
import androidx.activity.f_2
import androidx.fragment.app.h0_2
import androidx.fragment.app.h1_2
import androidx.fragment.app.FragmentManager as o0_2
import androidx.lifecycle.k_2
import androidx.lifecycle.l0_2
import androidx.lifecycle.ViewModel as n0_2
import androidx.lifecycle.ViewModelProvider.Factory as p0_2
import androidx.lifecycle.q0_2
import androidx.lifecycle.ViewModelStore as r0_2
import androidx.lifecycle.ViewModelStoreOwner as s0_2
import app.clock.widget.AodManagerWrapper
import app.dispatch.CallbackDispatcher as AodStateCallback
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as BufferedImageStream
import com.bumptech.glide.load.resource.bitmap.BitmapResource as PooledBitmapResource
import buffers.ByteBufferInputStream
import buffers.ByteBuffers
import java.io.InputStream as SourceInputStream
import androidx.core.os.CancellationSignal.OnCancelListener as CancelListener
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ImageRewinder
import com.samsung.android.aod.AODListener
import com.samsung.android.app.clockpack.R
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue as AnimatableIntValue
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapStore
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as ByteArrayPool
import common.ExtraKeys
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
import helpers.Helpers
import inputcontent.ContentInfoImpl
import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour as DimensionBehavior
import androidx.constraintlayout.solver.widgets.ConstraintWidget as Widget
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer as WidgetContainer
import app.aod3.AodScreenListener as ClockAodListener
import logging.LogClient
import logging.LogClientImpl
import com.airbnb.lottie.model.content.Mask as ShapeMask
import androidx.constraintlayout.solver.widgets.analyzer.BasicMeasure.Measure as MeasureParams
import androidx.constraintlayout.solver.widgets.analyzer.BasicMeasure.Measurer as WidgetMeasurer
import nightmode.TwilightInfo
import notifications.NotificationSource
import androidx.core.util.Pools.Pool as ObjectPool
import ordering.Ordered
import outline.RoundOutlineProvider
import app.clock.settings.PreviewItemSpec
import app.clock.settings.PreviewShape
import querylog.LoggingOpenHelper
import requests.RequestQueue
import com.bumptech.glide.load.engine.Resource as ResourceHandle
import settings.SettingsUploader
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as OpenHelperConfig
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory as OpenHelperFactory
import support.SupportChecks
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
import viewmodel.CreationData
import viewmodel.EmptyCreationData
import viewmodel.InitializerFactory
import viewmodel.MutableCreationData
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

// Copy of library internals merged into c_2 (ViewModelProvider, FactoryPools, MenuHostHelper, TwilightManager,
// BasicMeasure, Room query logging, input content info, Glide drawable transcoding, fragment animator cancel, the
// analytics SDK's tracker start-up and log send, the watch-face-studio locale check); moved here unchanged: no app
// code calls these members or builds c_2 with these constructors. They implement the interfaces that c_2 did.
abstract class c_2LibraryCopy : ContentInfoImpl, Ordered, CancelListener, OpenHelperFactory, Transcoder<Drawable, Any>,
    ObjectPool<Any>, Runnable {
    /**
     * kind records which constructor built the object (0, 2, 4, 5, 8, 12, 23 or 24 here); run() is
     * the only method that reads it.
     */
    var kind: Int = 0
    /**
     * The three slots have no fixed meaning: each holds whatever the chosen constructor stored and
     * is cast by each method to its own expected type.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null

    /**
     * Kind 24 starts primary as a two-element String array of nulls, the same value
     * checkLocaleChanged resets it to.
     */
    constructor() {
        this.kind = 24
        this.primary = arrayOfNulls<String>(2) as Array<String?>
    }

    /**
     * Kind 2 keeps the context in secondary and the LocationManager in tertiary, the manager that
     * getLastKnownLocation reads; a null manager makes that method return null.
     */
    constructor(clazz: Context?, locationhandler: LocationManager?) {
        this.kind = 2
        this.primary = TwilightInfo()
        this.secondary = clazz
        this.tertiary = locationhandler
    }

    /**
     * Kind 12 puts a fresh holder in secondary, whose two fields update() overwrites, and the
     * ColorFilter in primary, which update() returns.
     */
    constructor(
        filterBinder: ColorFilter?
    ) {
        this.kind = 12
        this.secondary = com.bumptech.glide.manager.j_2()
        this.primary = filterBinder
    }

    constructor(taskProvider: f_2?, path: String?, targetRef: ResourceUtils?) {
        this.kind = 0
        this.primary = taskProvider
        this.secondary = path
        this.tertiary = targetRef
    }

    /**
     * Kind 8 keeps the store in secondary, the factory in tertiary and the default creation extras
     * in primary; getOrCreateViewModel builds each creation's extras from primary.
     */
    constructor(store: r0_2, factory: p0_2, defaultCreationExtras: CreationData) {
        this.kind = 8
        this.secondary = store
        this.tertiary = factory
        this.primary = defaultCreationExtras
    }

    constructor(store: r0_2, factory: SimpleFactory) : this(store, factory, EmptyCreationData.INSTANCE)

    /**
     * The Int argument is not used; this call is the same as the two-argument form.
     */
    constructor(store: r0_2, factory: SimpleFactory, unused: Int) : this(store, factory)

    /**
     * The owner's own default factory is used when it offers one; otherwise a NewInstanceFactory
     * is created.
     */
    constructor(owner: s0_2) : this(
        owner.viewModelStore,
        if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else SimpleFactory(),
        EmptyCreationData.INSTANCE
    )

    constructor(owner: s0_2, factory: InitializerFactory) : this(
        owner.viewModelStore,
        factory,
        EmptyCreationData.INSTANCE
    )

    /**
     * Kind 5 keeps the provider list in tertiary that hasPendingTasks and resumeAll walk, an empty
     * map in primary and the given Runnable in secondary.
     */
    constructor(queue: Runnable?) {
        this.kind = 5
        this.tertiary = CopyOnWriteArrayList<Any>()
        this.primary = HashMap<Any, Any>()
        this.secondary = queue
    }

    /**
     * Kind 4 keeps the root container in primary, the list that collectMatchConstraints fills in
     * secondary, and one Measure in tertiary that every applyChildConstraints call reuses.
     */
    constructor(instanceList: WidgetContainer?) {
        this.kind = 4
        this.secondary = ArrayList<Any>()
        this.tertiary = MeasureParams()
        this.primary = instanceList
    }

    /**
     * Kind 23 holds the configuration in primary, one log's data in secondary and the client in
     * tertiary; run() uses all three to send that single log.
     */
    constructor(
        callback: LogClient?,
        listener: AnalyticsConfiguration?,
        item: com.samsung.context.sdk.samsunganalytics.internal.sender.LogData?
    ) {
        this.kind = 23
        this.secondary = item
        this.tertiary = callback
        this.primary = listener
    }

    /**
     * The container's minimum sizes are set to 0 while width and height are set and restored
     * afterwards, because ConstraintWidget.setWidth raises a width below the minimum. Example:
     * minimum 100, width 50, and the width stays 50. The layout then runs on the root in primary,
     * which need not be the container passed in.
     */
    fun applyDimensions(container: WidgetContainer, width: Int, height: Int) {
        val minWidth: Int = container.minWidth
        val minHeight: Int = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        // A negative saved minimum comes back as 0, e.g. -5 becomes 0.
        container.minWidth = minWidth.coerceAtLeast(0)
        container.minHeight = minHeight.coerceAtLeast(0)
        val root = primary as WidgetContainer
        root.layout()
    }

    /**
     * Rebuilds secondary to hold exactly the children that are MATCH_CONSTRAINT in either
     * direction. Example: a child that is fixed horizontally but match-constraint vertically is
     * kept. The container's dependency graph is then marked invalid.
     */
    fun collectMatchConstraints(rootConstraint: WidgetContainer) {
        (secondary as ArrayList<*>).clear()

        // Only direct children are scanned. Entry 0 of a child's behaviour list is horizontal and
        // entry 1 is vertical.
        val nonVirtualCount = rootConstraint.children.size
        for (index in 0 until nonVirtualCount) {
            val child = rootConstraint.children[index] as Widget
            val horizontalConstraint = child.mListDimensionBehaviors[0]
            val verticalConstraint: DimensionBehavior = child.mListDimensionBehaviors[1]
            val isMatchConstraint = horizontalConstraint == DimensionBehavior.MATCH_CONSTRAINT
            val verticalMatchConstraint = verticalConstraint == DimensionBehavior.MATCH_CONSTRAINT
            if (isMatchConstraint || verticalMatchConstraint) {
                (secondary as ArrayList<Any>).add(child)
            }
        }
        rootConstraint.mDependencyGraph.invalidateGraph()
    }

    /**
     * A poolable item is marked released, then emptied as a list unless the resetter's c field is
     * 14. It is then offered to the inner pool in primary, and that pool's answer is returned.
     */
    override fun release(bitmap: Any): Boolean {
        if (bitmap is PoolableItem) {
            bitmap.getStateVerifier().released = true
        }

        when (((tertiary as ItemResetter<*>) as com.google.gson.internal.d_2).c) {
            14 -> {}
            else -> (bitmap as MutableList<*>).clear()
        }
        return (primary as ObjectPool<Any>).release(bitmap)
    }

    /**
     * Takes an item from the inner pool, or builds one with the factory in secondary when the pool
     * gives null, logging that at VERBOSE (level 2). A poolable result is marked not released, the
     * reverse of release.
     */
    override fun acquire(): Any? {
        var result: Any? = (primary as ObjectPool<Any>).acquire()
        if (result == null) {
            result = (secondary as ItemFactory<*>).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new ${result!!.javaClass}")
            }
        }
        if (result is PoolableItem) {
            result.getStateVerifier().released = false
        }
        return result
    }

    override fun getOrder(): Int {
        return 0
    }

    /**
     * The delegate factory in secondary builds the real helper before primary is checked. The
     * returned helper wraps it together with the executor from tertiary.
     */
    override fun create(value: OpenHelperConfig): OpenHelper {
        val helper: OpenHelper = (secondary as OpenHelperFactory).create(value)
        val executor = tertiary as Executor
        SupportChecks.verify(primary)
        return LoggingOpenHelper(helper, executor)
    }

    override fun getDescription(): ClipDescription {
        return tertiary as ClipDescription
    }

    /**
     * A bitmap drawable's bitmap is wrapped as a pooled resource, using the pool in secondary, and
     * handed to the bitmap transcoder in tertiary. A GIF drawable goes whole to the transcoder in
     * primary. Any other drawable gives null.
     */
    override fun transcode(resource: ResourceHandle<Drawable>, options: DecodeOptions): ResourceHandle<Any>? {
        val drawable: Drawable = resource.get() as Drawable
        val newResource: ResourceHandle<Any>? = when {
            drawable is BitmapDrawable -> {
                val transcoder = tertiary as Transcoder<Bitmap, Any>
                transcoder.transcode(
                    PooledBitmapResource.obtain(
                        drawable.bitmap,
                        secondary as BitmapStore
                    )!!,
                    options
                )
            }
            drawable is AnimatedDrawable -> {
                (primary as Transcoder<Drawable, Any>).transcode(resource, options)
            }
            else -> {
                null
            }
        }
        return newResource
    }

    override fun getValue(): Any? {
        return null
    }

    /**
     * The key is the default-key prefix, a colon and the canonical name; e.g. class a.B is stored
     * under "androidx.lifecycle.ViewModelProvider.DefaultKey:a.B". Local and anonymous classes
     * have no canonical name and are refused.
     */
    fun getViewModel(modelClass: Class<*>): n0_2 {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey"

        return getOrCreateViewModel(modelClass, "$DEFAULT_KEY:$canonicalName")
    }

    /**
     * Returns the stored model when the entry under key is of the requested class; otherwise it
     * creates a model, stores it under key and calls d() on any model it displaced.
     */
    fun getOrCreateViewModel(modelClass: Class<*>, key: String): n0_2 {
        // A missing entry or one of another class falls through to creation, so a model of a
        // different class under the same key gets replaced.
        val viewModel = (secondary as r0_2).a[key] as n0_2?
        if (modelClass.isInstance(viewModel)) {
            // Only a factory of subtype q0_2, read as l0_2 with a non-null lifecycle in f, leads
            // to the k_2.b call with the model, g and that lifecycle before returning.
            val factory = tertiary as p0_2
            val requeryFactory: q0_2? = if (factory is q0_2) factory else null
            if (requeryFactory != null) {
                val legacyFactory = requeryFactory as l0_2
                val lifecycle: k_2? = legacyFactory.f
                if (lifecycle != null) {
                    k_2.b(viewModel, legacyFactory.g, lifecycle)
                }
            }
            return viewModel as n0_2
        }

        // The key is added to extras built from primary, so the factory can read which key it is
        // creating for.
        val extras = MutableCreationData(primary as CreationData)
        extras.set(ExtraKeys.VIEW_MODEL_KEY, key)
        // A factory without the extras-taking i throws AbstractMethodError and falls back to the
        // one-argument c(modelClass).
        val created: n0_2 = try {
            (tertiary as p0_2).i(modelClass, extras)
        } catch (e: AbstractMethodError) {
            (tertiary as p0_2).c(modelClass)
        }
        val previous = (secondary as r0_2).a.put(key, created) as n0_2?
        previous?.d()
        return created
    }

    /**
     * The animator in secondary is ended at once instead of being left to run. The VERBOSE (level
     * 2) log names the operation held in tertiary.
     */
    override fun onCancel() {
        (secondary as Animator).end()
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v(
                "FragmentManager", "Animator from operation ${tertiary as h1_2} has been canceled."
            )
        }
    }

    override fun getContentUri(): Uri {
        return secondary as Uri
    }

    override fun requestPermission() {}

    /**
     * Returns null when there is no manager, when the provider is disabled, or when the query
     * throws, for example a SecurityException without location permission. A failure is logged
     * only at debug.
     */
    fun getLastKnownLocation(provider: String): Location? {
        val locationManager = tertiary as LocationManager? ?: return null
        try {
            if (locationManager.isProviderEnabled(provider)) {
                return (tertiary as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    override fun getAlternateUri(): Uri {
        return primary as Uri
    }

    /**
     * Kind 22 runs the tracker start-up; every other kind sends the one log held by a kind-23
     * object.
     */
    override fun run() {
        when (kind) {
            22 -> {
                val sending = primary as AnalyticsTracker
                // Nothing at all happens unless the tracker reports ready.
                if (AnalyticsTracker.isReady(sending)) {
                    val newAppVersion = Helpers.getAppVersion(sending.context)
                    val banAppVersion =
                        sending.context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE)
                    // The saved version decides the uploads. With none saved, the current version
                    // is stored and uploads run. When it differs from a non-empty current version,
                    // it is replaced and no upload runs. Example: saved "1.0" and current "1.1"
                    // stores "1.1" and skips the upload; saved "1.1" and current "1.1" uploads.
                    val fourthCall = banAppVersion.getString("appVersionForInit", "")
                    var appVersionChanged = false
                    if (TextUtils.isEmpty(fourthCall)) {
                        banAppVersion.edit()
                            .putString("appVersionForInit", newAppVersion).apply()
                    } else if (fourthCall != newAppVersion && !TextUtils.isEmpty(newAppVersion)) {
                        banAppVersion.edit()
                            .putString("appVersionForInit", newAppVersion)
                            .apply()
                        appVersionChanged = true
                    }
                    // The two settings uploads run, type 1 and then type 0, only when no version
                    // change was recorded.
                    if (!appVersionChanged) {
                        SettingsUploader(
                            1,
                            sending.context, secondary as AnalyticsConfiguration?
                        ).execute()
                        SettingsUploader(
                            0,
                            sending.context,
                            secondary as AnalyticsConfiguration?
                        ).execute()
                    }
                    val agreement = AgreementSender(
                        tertiary as Application?,
                        secondary as AnalyticsConfiguration?,
                        TermsAction.SEND_PREVIOUS_REGISTRATION_INFO
                    )
                    // Each entry of the terms preferences is one earlier agreement: its key and
                    // stored timestamp are queued again as a request whose callback gets the same
                    // pair.
                    val terms = (agreement.application as Application).getSharedPreferences("SATerms", 0).all
                    for ((key, value) in terms) {
                        val timestamp = value as Long
                        ResourceUtils.logDebug("Send previous agreement, timestamp : $timestamp")
                        RequestQueue.getInstance().enqueue(
                            TermsRequest(
                                (agreement.configuration as AnalyticsConfiguration).trackingId,
                                key,
                                timestamp,
                                TermsCallback(agreement, key, timestamp)
                            )
                        )
                    }
                    val action = agreement.action as TermsAction
                    if (action != TermsAction.SEND_PREVIOUS_REGISTRATION_INFO) {
                        // At level 2 or above, a broadcast to the package set below carries the
                        // action name, the tracking id and "agree" set to false.
                        // DELETE_SENSITIVE_APP_DATA also sends event types 10 and 11. At exactly
                        // level 2, the level-2 sender's agreementChanged is set.
                        if (Guard.level >= 2) {
                            ResourceUtils.logDebug(
                                String.format(
                                    "Send broadcast for %s, tid : %s",
                                    action.getActionName(),
                                    (agreement.configuration as AnalyticsConfiguration).trackingId
                                )
                            )
                            val application = agreement.application as Application
                            val intent = Intent()
                            intent.setPackage("com.sec.android.diagmonagent")
                            intent.action = (agreement.action as TermsAction).getActionName()
                            intent.putExtra("tid", (agreement.configuration as AnalyticsConfiguration).trackingId)
                            intent.putExtra("agree", false)
                            if (agreement.action as TermsAction == TermsAction.DELETE_SENSITIVE_APP_DATA) {
                                val eventTypes = ArrayList<Int>()
                                eventTypes.add(10)
                                eventTypes.add(11)
                                intent.putIntegerArrayListExtra("event_type", eventTypes)
                            }
                            application.sendBroadcast(intent)
                            if (Guard.level == 2) {
                                (com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils.getSender(
                                    2,
                                    agreement.application as Application,
                                    agreement.configuration as AnalyticsConfiguration
                                ) as DiagMonSender).agreementChanged = true
                            }
                        }
                        // The current agreement is queued with the present time as its timestamp,
                        // after any broadcast.
                        val currentTimeMillis = System.currentTimeMillis()
                        ResourceUtils.logDebug("Send agreement, timestamp : $currentTimeMillis")
                        val agreementKey = agreement.agreementKey as String
                        RequestQueue.getInstance().enqueue(
                            TermsRequest(
                                (agreement.configuration as AnalyticsConfiguration).trackingId,
                                agreementKey,
                                currentTimeMillis,
                                TermsCallback(agreement, agreementKey, currentTimeMillis)
                            )
                        )
                    }
                }
            }

            else -> {
                // Sends the log data's category abbreviation, timestamp and value under the
                // configured tracking id. Any exception, a failed cast among them, is caught and
                // only logged.
                try {
                    (tertiary as LogClient as LogClientImpl).sendLog(
                        (primary as AnalyticsConfiguration).trackingId,
                        (secondary as com.samsung.context.sdk.samsunganalytics.internal.sender.LogData).category.abbrev,
                        (secondary as com.samsung.context.sdk.samsunganalytics.internal.sender.LogData).timestamp,
                        (secondary as com.samsung.context.sdk.samsunganalytics.internal.sender.LogData).value
                    )
                } catch (e: Exception) {
                    ResourceUtils.logError("failed to send log" + e.message)
                }
            }
        }
    }

    /**
     * Writes both arguments into the holder made by the kind-12 constructor and returns the
     * ColorFilter kept in primary; a later call overwrites the pair.
     */
    fun update(deathHandler: Any?, binder: Any?): Any? {
        (secondary as com.bumptech.glide.manager.j_2).c = deathHandler
        (secondary as com.bumptech.glide.manager.j_2).d = binder
        return primary
    }

    /**
     * Stops at the first provider whose a.o() is true. Example: with three providers where the
     * second reports true, the third is never asked. An empty list gives false.
     */
    fun hasPendingTasks(): Boolean {
        for (provider in tertiary as CopyOnWriteArrayList<h0_2>) {
            if (provider.a.o()) {
                return true
            }
        }
        return false
    }

    /**
     * Calls a.s() on every provider in list order. Providers added during the loop are not
     * visited, since a CopyOnWriteArrayList iterator walks a snapshot.
     */
    fun resumeAll() {
        for (provider in tertiary as CopyOnWriteArrayList<h0_2>) {
            provider.a.s()
        }
    }

    /**
     * The one Measure in tertiary is loaded with the widget's behaviours and current size, filled
     * by the measurer, and its size and baseline are copied back to the widget. The result is
     * whether the measurer asked for a solver pass.
     */
    fun applyChildConstraints(measurer: WidgetMeasurer, widget: Widget, strategy: Int): Boolean {
        var params: MeasureParams = tertiary as MeasureParams
        val constraintInfo = widget.mListDimensionBehaviors
        params.horizontalBehavior = constraintInfo[0]
        params.verticalBehavior = constraintInfo[1]
        params.horizontalDimension = widget.getWidth()
        params = tertiary as MeasureParams
        params.verticalDimension = widget.getHeight()
        params = tertiary as MeasureParams
        // Reset before each measure, so the flag returned is set only by this widget's
        // measurement.
        params.measuredNeedsSolverPass = false
        params.measureStrategy = strategy
        val horizontalBehavior: DimensionBehavior = params.horizontalBehavior
        val isHorizontalMatchConstraint = horizontalBehavior == DimensionBehavior.MATCH_CONSTRAINT
        val isVerticalMatchConstraint = params.verticalBehavior == DimensionBehavior.MATCH_CONSTRAINT
        val isHorizontalDimensionRatio: Boolean = isHorizontalMatchConstraint && widget.dimensionRatio > 0.0f
        val isVerticalDimensionRatio: Boolean =
            isVerticalMatchConstraint && widget.dimensionRatio > 0.0f

        val constraintSet = widget.mResolvedMatchConstraintDefault
        // A MATCH_CONSTRAINT side with a positive dimension ratio and resolved default 4 is
        // measured as FIXED, at the widget's current size on that side.
        if (isHorizontalDimensionRatio && constraintSet[0] == 4) {
            params.horizontalBehavior = DimensionBehavior.FIXED
        }
        if (isVerticalDimensionRatio && constraintSet[1] == 4) {
            params.verticalBehavior = DimensionBehavior.FIXED
        }
        measurer.measure(widget, params)
        widget.setWidth(params.measuredWidth)
        widget.setHeight(params.measuredHeight)
        params = tertiary as MeasureParams
        widget.hasBaseline = params.measuredHasBaseline
        widget.baselineDistance = params.measuredBaseline
        widget.hasBaseline = params.measuredBaseline > 0
        // The strategy goes back to 0 after each measure, so the shared Measure holds no strategy
        // between calls.
        params.measureStrategy = 0
        return params.measuredNeedsSolverPass
    }

    /**
     * Only a change of the default locale's country resets primary to two nulls and tertiary to
     * UNKNOWN, and then stores the new country. Example: stored "US" with default "DE" resets
     * them; "US" again changes nothing.
     */
    fun checkLocaleChanged() {
        val country = Locale.getDefault().country
        if (country != secondary as String?) {
            tertiary = com.samsung.watchfacestudio.data.models.a_2.UNKNOWN
            primary = arrayOfNulls<String>(2)
            secondary = country
        }
    }
}
