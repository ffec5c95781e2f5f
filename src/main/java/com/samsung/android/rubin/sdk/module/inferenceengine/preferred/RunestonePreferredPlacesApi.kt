/*
 * Exposes a preferred-places module that is chosen by version, through one guard that turns
 * failures into CommonCode errors. The constructor stores the application context in the shared
 * service locator. The module selection then reads that context back, so the order of the two
 * matters. Each public method runs its module call inside withCheckRunestonePrecondition. That
 * guard logs the caller and returns a not-supported error when no module was picked.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredPlace
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.places.PreferredPlacesModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.places.PreferredPlacesModuleKt.getPreferredPlacesModules
import com.samsung.android.rubin.sdk.common.RunestoneLogger

class RunestonePreferredPlacesApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * This block must stay above preferredPlacesModule because initializers run in declaration
     * order, and that property reads the context back from the locator.
     */
    init {
        // Register the application context with the service locator
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a lambda, so every call reads the locator map again. A missing entry or a
     * failed cast is rethrown as NotRegisteredException.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Picks the newest module whose required version does not exceed the installed Runestone version
    private val preferredPlacesModule: PreferredPlacesModule? = run {
        // For example, with candidates requiring 1.0 and 2.0 and an installed 1.5, only 1.0
        // survives the filter and is built through its first constructor with no arguments. The
        // result is null if nothing qualifies or the cast fails. Exceptions here escape the
        // constructor, because the guard does not cover them.
        val version = AppVersion(RunestoneVersion(injectContext()).appVersion)
        getPreferredPlacesModules()
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= version }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? PreferredPlacesModule
    }

    /**
     * This list is empty when no module was selected.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull(preferredPlacesModule)
    }

    fun getPreferredPlaces(): ApiResult<List<PreferredPlace>, CommonCode> =
        preferredPlacesModule
            .let { module ->
                withCheckRunestonePrecondition(module) {
                    // Inside the block the receiver is the module, so this call resolves to the
                    // module's method, not to this class's method with the same name.
                    getPreferredPlaces()
                }
            }

    fun getPreferredPlacesForAllConditions(): ApiResult<List<PreferredPlace>, CommonCode> =
        preferredPlacesModule
            .let { module ->
                withCheckRunestonePrecondition(module) {
                    getPreferredPlacesForAllConditions()
                }
            }

    fun getPreferredPlacesForTimeRangeWithWeekType(timeRange: Long)
            : ApiResult<List<PreferredPlace>, CommonCode> =
        preferredPlacesModule
            .let { module ->
                withCheckRunestonePrecondition(module) {
                    getPreferredPlacesForTimeRangeWithWeekType(timeRange)
                }
            }

    fun getPreferredPlacesForTimeRange(timeRange: Long)
            : ApiResult<List<PreferredPlace>, CommonCode> =
        preferredPlacesModule
            .let { module ->
                withCheckRunestonePrecondition(module) {
                    getPreferredPlacesForTimeRange(timeRange)
                }
            }

    fun registerPreferredPlacesReceiver(onReceivedListener: OnRunestoneEventReceiver)
            : ApiResult<BroadcastReceiver, CommonCode> =
        preferredPlacesModule
            .let { module ->
                withCheckRunestonePrecondition(module) {
                    // The module's receiver wraps the listener. The BroadcastReceiver it returns
                    // is handed back to the caller inside the result.
                    registerListener { onReceivedListener.onReceived() }
                }
            }

    private inline fun <T> withCheckRunestonePrecondition(
        module: PreferredPlacesModule?,
        block: PreferredPlacesModule.() -> ApiResult<T, CommonCode>?
    ): ApiResult<T, CommonCode> =
        try {
            // The logger is fetched even when module is null. A lookup failure falls through to
            // the generic catch below.
            val logger = RunestoneSdkSL.get<RunestoneLogger>()
            module?.let {
                // Name of the calling API method, taken from the first Runestone*Api frame
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                // The second regex skips an "Api." that is followed by k or t, so the capture
                // starts at the method name instead of the ".kt" file name. A frame for
                // getPreferredPlaces yields
                // "getPreferredPlaces(RunestonePreferredPlacesApi.kt:…)".
                logger.i("[1.3.21]Called module : " + it::class.simpleName + " -> " + caller)
                // If the block returns null, the elvis below also reports
                // resultNotSupportedRunestoneVersion.
                it.block()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            // A SecurityException is reported as a package that is not allowed.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // These catch branches log through GeneralPreferenceResultCode.logger, so they can
            // still log when the locator lookup above threw.
            GeneralPreferenceResultCode.logger.e("Api result not available, " + e.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            val logger = GeneralPreferenceResultCode.logger
            logger.e("Error occurred while using api")
            logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
}
