/*
 * Exposes trip inference queries and a trip event receiver by forwarding each public call to one
 * trip event module instance. The constructor first stores the application context in the shared
 * service locator map. It then reads that context back to learn the installed Runestone version
 * and picks the newest module class that version supports, so the two init blocks must keep their
 * order. Every call passes through runwithTryCatch, which turns a missing module, a null block
 * result or a thrown exception into an error ApiResult instead of letting it escape.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip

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
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.event.TripEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.event.tripEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.model.TripEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.model.TripLocation
import java.lang.reflect.InvocationTargetException

class RunestoneTripApi @Throws(
    IllegalAccessException::class, InstantiationException::class,
    InvocationTargetException::class
)
constructor(
    ctx: Context
) : SupportedRunestoneApi {

    init {
        // Registers the application context with the service locator
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * Holds a function rather than a context, so each call reads the map anew; a missing or
     * non-Context entry makes the cast throw, and that surfaces from the constructor as
     * NotRegisteredException.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message.orEmpty())
            }
        }
    }

    /**
     * Empty when no module class qualified, otherwise exactly the chosen module.
     */
    override val modules: List<Any> by lazy { listOfNotNull(tripEventModule) }

    private val tripEventModule: TripEventModule?

    init {
        tripEventModule = run {
            // With an installed version of 3.0 and classes declared for 2.0 and 3.5, the filter
            // keeps only 2.0, so that class is built; a class without a declared version is
            // compared as UNKNOWN_VERSION.
            val moduleClasses = tripEventModules
            val context = injectContext()
            val args = arrayOf<Any>()
            val runestoneVersion = AppVersion(RunestoneVersion(context).appVersion)
            // Picks the newest module that the installed Runestone version supports
            val module = moduleClasses
                .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
                .filter { it.version <= runestoneVersion }
                .maxByOrNull { it.version }
            // Calls the first declared constructor with no arguments; if no class qualifies, or
            // the instance is not a TripEventModule, the field stays null and every call returns
            // the unsupported-version error.
            module?.clazz?.constructors?.firstOrNull()?.newInstance(*args) as? TripEventModule
        }
    }

    fun getTripEvents(): ApiResult<List<TripEvent>, CommonCode> = tripEventModule.runwithTryCatch {
        getTripEvents()
    }

    fun getTripEvents(sinceTime: Long): ApiResult<List<TripEvent>, CommonCode> = tripEventModule.runwithTryCatch {
        getTripEvents(sinceTime)
    }

    fun getLastTripEvent(): ApiResult<TripEvent?, CommonCode> = tripEventModule.runwithTryCatch {
        getLastTripEvent()
    }

    fun getTripLocations(eventId: Long): ApiResult<List<TripLocation>, CommonCode> = tripEventModule.runwithTryCatch {
        getTripLocations(eventId)
    }

    fun registerTripEventReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> =
        tripEventModule.runwithTryCatch {
            // The listener's onReceived is passed as a function reference, and the
            // BroadcastReceiver in the result is whatever the module returns.
            registerListener(onReceivedListener::onReceived)
        }
}

// Runs the block on the module, logging the calling API method and mapping failures to error results
private inline fun <T> TripEventModule?.runwithTryCatch(
    block: TripEventModule.() -> ApiResult<T, CommonCode>?
): ApiResult<T, CommonCode> = try {
    // A null module and a block that returns null both fall through to the unsupported-version
    // error.
    this?.let { module ->
        // Name of the Runestone*Api method found on the current call stack
        val caller = Thread.currentThread().stackTrace
            .map { it.toString() }
            .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
            ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
        // Since this helper is inline, the matching frame is the public API method itself; the
        // [^kt] class stops the match at the method name rather than the Api.kt file suffix, so
        // caller holds getTripEvents followed by its source position.
        i(RunestoneSdkSL.get(), "[1.3.21]Called module : ${module::class.simpleName} -> $caller")
        module.block()
    } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
} catch (exception: SecurityException) {
    // Caught ahead of the general Exception branch so a rejected calling package gets its own
    // code.
    ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
} catch (exception: ApiResultNotAvailableException) {
    e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
    ApiResult.ERROR(CommonCode.resultNotDefinedError)
} catch (exception: Exception) {
    // Any other exception, including ones thrown inside the module, ends here, and its stack trace
    // is passed on before the generic error code is returned.
    e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
    e(GeneralPreferenceResultCode.logger, exception.stackTraceToString())
    ApiResult.ERROR(CommonCode.resultNotDefinedError)
}
