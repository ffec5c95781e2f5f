/*
 * Exposes driving-event queries and a driving-event receiver registration through a module chosen
 * to match the installed Runestone app. The constructor puts the application context into the
 * shared RunestoneSdkSL map, and the property initializer reads it back to learn the Runestone
 * version. It then creates, by reflection, the newest DrivingEventModule whose version does not
 * exceed that version. It picks the module once per instance. Each public method forwards to that
 * module and turns a missing module, a null result or a caught exception into an ApiResult.ERROR
 * with a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.driving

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
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.event.DrivingEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.event.DrivingEventModuleKt.getDrivingEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.model.DrivingEvent

/**
 * Property initializers run in declaration order after this init block, so the context is already
 * in the map when drivingEventModule calls injectContext.
 */
class RunestoneDrivingApi(ctx: Context) : SupportedRunestoneApi {
    init {
        // Registers the application context so that it can be injected below
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a lambda, so each call to injectContext() looks the context up in the map
     * again rather than caching it.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any failure in the lookup or cast, such as a missing entry, surfaces as
                // NotRegisteredException carrying the original message when there is one.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Instantiates the newest module that the installed Runestone version supports
    private val drivingEventModule: DrivingEventModule? = run {
        val moduleClasses = getDrivingEventModules()
        // Reading the Runestone version here needs the context registered by the init block. An
        // exception thrown here propagates out of the constructor.
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // A class without a readable version gets UNKNOWN_VERSION. For example, with candidates at
        // 1.0, 2.0 and 3.0 and Runestone at 2.5, the filter keeps 1.0 and 2.0 and maxBy picks 2.0.
        // If nothing passes the filter, or the class has no constructor, the result is null.
        moduleClasses.map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? DrivingEventModule
    }

    /**
     * The list holds the single selected module, which may be null when no candidate matched.
     */
    override val modules: List<Any?> by lazy { listOf(drivingEventModule) }

    /**
     * Returns every driving event the selected module reports, or an error code in place of an
     * exception.
     */
    fun getDrivingEvents(): ApiResult<List<DrivingEvent>, CommonCode> {
        return try {
            // A null module means no candidate fit the installed version, so the method returns
            // the not-supported-version code.
            if (drivingEventModule != null) {
                // The first stack frame inside a Runestone*Api class names the API method that was called
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                // The log line records the concrete module class and the caller name taken from
                // the stack trace.
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${drivingEventModule::class.simpleName} -> $caller")
                // The module may return null for this call, and that null is also reported as an
                // unsupported Runestone version.
                drivingEventModule.getDrivingEvents() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (e: SecurityException) {
            // A SecurityException is mapped to resultNotAllowedPackage and is not logged.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            // Any other exception is logged with its full stack trace and reported as
            // resultNotDefinedError.
            val logger = GeneralPreferenceResultCode.logger
            logger.e("Error occurred while using api")
            logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Has the same error mapping as the no-argument overload, but passes epochMillis through
     * unchanged, so the module decides how the time filters events.
     */
    fun getDrivingEvents(epochMillis: Long): ApiResult<List<DrivingEvent>, CommonCode> {
        return try {
            if (drivingEventModule != null) {
                // The first stack frame inside a Runestone*Api class names the API method that was called
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${drivingEventModule::class.simpleName} -> $caller")
                drivingEventModule.getDrivingEvents(epochMillis) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            val logger = GeneralPreferenceResultCode.logger
            logger.e("Error occurred while using api")
            logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Returns a single event from the module, with null and exception handling identical to
     * getDrivingEvents.
     */
    fun getLastDrivingEvent(): ApiResult<DrivingEvent, CommonCode> {
        return try {
            if (drivingEventModule != null) {
                // The first stack frame inside a Runestone*Api class names the API method that was called
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${drivingEventModule::class.simpleName} -> $caller")
                drivingEventModule.getLastDrivingEvent() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            val logger = GeneralPreferenceResultCode.logger
            logger.e("Error occurred while using api")
            logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * On success, the result wraps the BroadcastReceiver the module produced. The caller is
     * responsible for keeping it, since this class holds no reference to it.
     */
    fun registerDrivingEventReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            if (drivingEventModule != null) {
                // The first stack frame inside a Runestone*Api class names the API method that was called
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${drivingEventModule::class.simpleName} -> $caller")
                // The bound reference onReceivedListener::onReceived adapts the listener interface
                // into the function type that registerListener expects.
                drivingEventModule.registerListener(onReceivedListener::onReceived) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (e: SecurityException) {
            // A SecurityException raised during registration gives resultNotAllowedPackage, as in
            // the query methods.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            // An unexpected failure during registration is logged and reported as
            // resultNotDefinedError, and no receiver is returned.
            val logger = GeneralPreferenceResultCode.logger
            logger.e("Error occurred while using api")
            logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
