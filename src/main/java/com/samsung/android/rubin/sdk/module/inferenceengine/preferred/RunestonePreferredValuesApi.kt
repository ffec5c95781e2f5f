/*
 * Wraps a preferred-values module chosen to match the installed Runestone version, and turns every
 * exception from it into an ApiResult.ERROR code. The constructor stores the application context
 * in RunestoneSdkSL.moduleMap, and injectContext reads it back while preferredValuesModule is
 * built. That property then uses the context to read the installed app version and create the
 * newest compatible module once. Each public method logs the module, delegates to it and maps
 * failures to a CommonCode, so callers test the result rather than catch exceptions.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.TpoContext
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
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredValue
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values.PreferredValuesModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values.PreferredValuesModuleKt.getPreferredValuesModules

/**
 * API for getting preferred values from the Runestone preferred values module.
 */
class RunestonePreferredValuesApi(ctx: Context) : SupportedRunestoneApi {

    // Registers the application context so that it can be injected below.
    init {
        // This must stay above preferredValuesModule because Kotlin runs init blocks and property
        // initializers in textual order, and that initializer reads this entry through
        // injectContext. The map is keyed only by class, so each new instance overwrites the entry
        // with its own application context.
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a lambda, so every call reads the map again rather than caching a Context.
     * If the entry is missing or the cast fails, the error is rethrown as NotRegisteredException,
     * with an empty message when the cause has none.
     */
    private val injectContext: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Picks the newest module whose version is supported by the installed Runestone version.
    private val preferredValuesModule: PreferredValuesModule? = run {
        // This runs once during construction, outside any try block, so errors here escape the
        // constructor. Example: with candidate modules at versions A < B < C and an installed
        // version between B and C, the filter keeps A and B and maxByOrNull picks B. Modules with
        // no readable version get UNKNOWN_VERSION. The result is null when nothing passes the
        // filter, when there is no constructor, or when the instance is not a
        // PreferredValuesModule. newInstance() gets no arguments, so the first declared
        // constructor must take none.
        val appVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        getPreferredValuesModules()
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= appVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? PreferredValuesModule
    }

    /**
     * Holds the selected module, or an empty list when none matched.
     */
    override val modules: List<Any> by lazy { listOf(preferredValuesModule).filterNotNull() }

    /**
     * Logs the called module together with the Runestone API method found on the current stack.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun logCalledModule(module: PreferredValuesModule) {
        // Because this function is inlined, the stack holds the public API method's frame
        // directly. Example: for the frame
        // "x.RunestonePreferredValuesApi.getPreferredValues(RunestonePreferredValuesApi.kt:73)",
        // the greedy .+ first reaches "Api.kt". There [^kt] fails on 'k', so it backtracks and
        // captures "getPreferredValues(RunestonePreferredValuesApi.kt:73)".
        val caller = Thread.currentThread().stackTrace
            .map { it.toString() }
            .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
            ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
        // caller is null when no frame matches, and the line is still logged.
        GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $caller")
    }

    /**
     * The elvis result resultNotSupportedRunestoneVersion covers the case where no compatible
     * module was selected. The specific catch clauses must stay before the general Exception
     * clause, because they are its subtypes.
     */
    fun getPreferredValues(): ApiResult<List<PreferredValue>, CommonCode> {
        return try {
            // Logging happens only when a module exists.
            preferredValuesModule?.let { logCalledModule(it) }
            preferredValuesModule?.getPreferredValues()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            // Permission failures map to resultNotAllowedPackage and are not logged.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Only the message is logged here, while the general catch below also logs the full
            // stack trace.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get preferred value corresponding mode
     */
    fun getPreferredValues(mode: Long): ApiResult<List<PreferredValue>, CommonCode> {
        return try {
            preferredValuesModule?.let { logCalledModule(it) }
            preferredValuesModule?.getPreferredValues(mode)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get preferred values for all conditions
     */
    fun getPreferredValuesForAllConditions(): ApiResult<List<PreferredValue>, CommonCode> {
        return try {
            preferredValuesModule?.let { logCalledModule(it) }
            preferredValuesModule?.getPreferredValuesForAllConditions()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get preferred value for available range time api
     */
    fun getPreferredValuesForTimeRange(time: Long): ApiResult<List<PreferredValue>, CommonCode> {
        return try {
            preferredValuesModule?.let { logCalledModule(it) }
            preferredValuesModule?.getPreferredValuesForTimeRange(time)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get preferred value for tpo context
     */
    fun getPreferredValuesForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredValue>, CommonCode> {
        return try {
            preferredValuesModule?.let { logCalledModule(it) }
            preferredValuesModule?.getPreferredValuesForTpoContext(tpoContext)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Register listener for preferred values events
     */
    fun registerPreferredValuesListener(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            preferredValuesModule?.let { logCalledModule(it) }
            // A bound reference to onReceived is passed, so the module calls back into the
            // caller's listener object.
            preferredValuesModule?.registerListener(onReceivedListener::onReceived)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

}
