/*
 * Exposes Runestone state queries and state-listener registration, and reports problems as
 * ApiResult errors with CommonCode values instead of throwing them. The constructor stores the
 * application context in RunestoneSdkSL.moduleMap, and injectCtx reads it back when the version
 * checks run. Two lazy properties each pick, from their own candidate list, the highest-versioned
 * module that is not newer than the caller version built from RunestoneVersion, and create it by
 * reflection. The query methods delegate to the chosen RunestoneStateModule and the listener
 * methods to the chosen StateObserver; when no module was chosen, they return a not-supported
 * error.
 */
package com.samsung.android.rubin.sdk.module.state

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.result.ApiResultKt.notSupportedError
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneOperationMode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneState
import com.samsung.android.rubin.sdk.module.state.observer.StateListener
import com.samsung.android.rubin.sdk.module.state.observer.StateObserver
import com.samsung.android.rubin.sdk.module.state.observer.stateObserverModules
import com.samsung.android.rubin.sdk.module.state.provider.RunestoneStateModule
import com.samsung.android.rubin.sdk.module.state.provider.runestoneStateModules

class RunestoneStateApi constructor(ctx: Context) : SupportedRunestoneApi {
    init {
        // register the application context with the service locator
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is the lambda itself, so each call reads moduleMap again. If no Context is
     * stored, casting null to Context throws, and that becomes a NotRegisteredException whose
     * message is empty when the cause has none.
     */
    private val injectCtx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    private val stateObserver: StateObserver? by lazy {
        // Example: if the candidates report versions 100, 200 and 300 and the caller version is
        // 250, the filter keeps 100 and 200 and maxByOrNull picks 200. The result is null when
        // nothing passes, a class has no constructors, or the instance is not a StateObserver.
        // Only the first constructor is used, and it is called with no arguments.
        AppVersion(RunestoneVersion(injectCtx()).appVersion).let { thisCallerVersion ->
            // check runestone version
            stateObserverModules
                .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
                .filter { it.version <= thisCallerVersion }
                .maxByOrNull { it.version }
                ?.clazz?.constructors?.firstOrNull()?.newInstance() as? StateObserver
        }
    }

    /**
     * Uses the same selection as stateObserver, over runestoneStateModules. It is read outside the
     * try blocks of the query methods, so an exception thrown during this first initialisation
     * reaches the caller instead of being turned into an ApiResult.
     */
    private val runestoneStateModule: RunestoneStateModule? by lazy {
        AppVersion(RunestoneVersion(injectCtx()).appVersion).let { thisCallerVersion ->
            // check runestone version
            runestoneStateModules
                .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
                .filter { it.version <= thisCallerVersion }
                .maxByOrNull { it.version }
                ?.clazz?.constructors?.firstOrNull()?.newInstance() as? RunestoneStateModule
        }
    }

    /**
     * Returns the module's own result when it gives one. A missing module or a null answer gives
     * resultNotSupportedRunestoneVersion, a SecurityException gives resultNotAllowedPackage, and
     * any other exception is logged and gives resultNotDefinedError.
     */
    fun getRunestoneOperationMode(): ApiResult<RunestoneOperationMode, CommonCode> {
        val module = runestoneStateModule
        return try {
            if (module != null) {
                // name of the calling Runestone*Api method, taken from the current stack trace
                val calledApi = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                // For the frame "….RunestoneStateApi.getRunestoneState(RunestoneStateApi.kt:N)",
                // the greedy match first ends at "RunestoneStateApi." before "kt". The [^kt] class
                // rejects that, so the match backtracks and the group captures
                // "getRunestoneState(RunestoneStateApi.kt:N)". If no frame matches, the logged
                // name is null.
                i(RunestoneSdkSL.get(), "[1.3.21]Called module : " + module::class.simpleName + " -> " + calledApi)
                // The return inside let leaves the whole method with the module's ApiResult. A
                // null falls through to the not-supported error below.
                module.runestoneOperationMode?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            // The more specific catches come before Exception, so they keep their own result
            // codes.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Follows the same module lookup, logging and error mapping as getRunestoneOperationMode.
     */
    fun getRunestoneState(): ApiResult<RunestoneState, CommonCode> {
        val module = runestoneStateModule
        return try {
            if (module != null) {
                // name of the calling Runestone*Api method, taken from the current stack trace
                val calledApi = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                i(RunestoneSdkSL.get(), "[1.3.21]Called module : " + module::class.simpleName + " -> " + calledApi)
                module.runestoneState?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Follows the same error mapping. The success value is the Boolean inside the module's
     * ApiResult.
     */
    fun isRunestoneAvailable(): ApiResult<Boolean, CommonCode> {
        val module = runestoneStateModule
        return try {
            if (module != null) {
                // name of the calling Runestone*Api method, taken from the current stack trace
                val calledApi = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                i(RunestoneSdkSL.get(), "[1.3.21]Called module : " + module::class.simpleName + " -> " + calledApi)
                module.isRunestoneAvailable()?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * There is no exception handling here. An exception from registerListener, or from the first
     * initialisation of stateObserver, propagates to the caller.
     */
    fun registerIcsObserver(listener: StateListener): ApiResult<Unit, CommonCode> {
        return stateObserver?.registerListener(listener) ?: notSupportedError(CommonCode)
    }

    /**
     * Returns notSupportedError when no observer module was chosen, in the same way as
     * registerIcsObserver.
     */
    fun unregisterIcsObserver(listener: StateListener): ApiResult<Unit, CommonCode> {
        return stateObserver?.unregisterListener(listener) ?: notSupportedError(CommonCode)
    }

    /**
     * Either entry may be null. The first read forces both lazy selections, and through them the
     * context lookup.
     */
    override val modules by lazy {
        listOf(stateObserver, runestoneStateModule)
    }
}
