/*
 * Exposes General Preference LR operations (log insertion, analysis, recommendation, counting and
 * deletion), each served by a module object picked to fit the installed Runestone app version. At
 * construction, each of the five module fields is resolved by reflection from its candidate class
 * list and instantiated with the model string, or left null when nothing fits. Every public method
 * forwards to its module through guardedCall, which turns a missing module, a null result or a
 * thrown exception into an ApiResult.ERROR code rather than letting it escape. Only the listener
 * overload of analyzeGeneralLR runs in the background, on a coroutine scope owned by this
 * instance.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.lr

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultListener
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.lr.analysis.GeneralLRAnalysis
import com.samsung.android.rubin.sdk.module.generalpreference.lr.analysis.analysisModules
import com.samsung.android.rubin.sdk.module.generalpreference.lr.count.GeneralLRCount
import com.samsung.android.rubin.sdk.module.generalpreference.lr.count.countModules
import com.samsung.android.rubin.sdk.module.generalpreference.lr.deletion.GeneralLRDeletion
import com.samsung.android.rubin.sdk.module.generalpreference.lr.deletion.deletionModules
import com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion.GeneralLRInsertion
import com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion.insertionModules
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRContent
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRLog
import com.samsung.android.rubin.sdk.module.generalpreference.lr.recommendation.GeneralLRRecommendation
import com.samsung.android.rubin.sdk.module.generalpreference.lr.recommendation.recommendationModules
import com.samsung.android.rubin.sdk.util.notifyListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext

class RunestoneGeneralLRApi(model: String, context: Context) : SupportedRunestoneApi {
    /**
     * The Context comes from the service locator: the value returned by RunestoneSdkSL.get is
     * itself invoked to produce it.
     */
    constructor(model: String) : this(
        model,
        RunestoneSdkSL.get<Context>()()
    )

    /**
     * A SupervisorJob keeps one failed launch from cancelling the scope, so later listener-based
     * analyses can still start.
     */
    private val pendingJobs = SupervisorJob()
    /**
     * Each read builds a new context, but every one shares pendingJobs; the scope below reads it
     * once at construction.
     */
    private val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + pendingJobs
    /**
     * Declared before the module fields, so initialisation runs in this order.
     */
    private val coroutineScope = CoroutineScope(coroutineContext)

    /**
     * Null when no candidate class fits the app version or the instance is not a
     * GeneralLRInsertion; the insert and submit methods then return
     * resultNotSupportedRunestoneVersion.
     */
    private val insertionModule: GeneralLRInsertion? = createModule(
        insertionModules,
        model, RunestoneVersion(context).appVersion
    )

    private val analysisModule: GeneralLRAnalysis? = createModule(
        analysisModules,
        model, RunestoneVersion(context).appVersion
    )

    private val recommendationModule: GeneralLRRecommendation? = createModule(
        recommendationModules,
        model, RunestoneVersion(context).appVersion
    )

    private val countModule: GeneralLRCount? = createModule(
        countModules,
        model, RunestoneVersion(context).appVersion
    )

    private val deletionModule: GeneralLRDeletion? = createModule(
        deletionModules,
        model, RunestoneVersion(context).appVersion
    )

    /**
     * Instantiates the newest module class whose Runestone version does not exceed the given version.
     */
    private inline fun <reified T : Any> createModule(
        modules: Iterable<Class<*>>,
        model: String,
        version: String
    ): T? = Unit.run {
        // Inside this block, this is the app's AppVersion. Example: for app version 3.0 and
        // candidates tagged 2.0, 3.0 and 3.5, the filter keeps 2.0 and 3.0 and maxWithOrNull picks
        // 3.0. An empty list or no candidate at or below the app version gives null.
        AppVersion(version).run {
            // The class's first declared constructor is called with the model as its only
            // argument, and the as? cast yields null if the result is not a T.
            modules.map {
                // A class with no readable Runestone version is paired with UNKNOWN_VERSION
                // instead of being dropped.
                getRunestoneVersion(it).run {
                    RunestoneModule(
                        it,
                        this ?: UNKNOWN_VERSION
                    )
                }
            }.filter { it.version <= this }.maxWithOrNull { a, b -> a.version.compareTo(b.version) }?.clazz?.constructors?.firstOrNull()
                ?.newInstance(model) as? T
        }
    }

    /**
     * Lists only the modules that were actually created, so it reflects what this device's app
     * version supports.
     */
    override val modules by lazy {
        listOfNotNull(
            insertionModule, analysisModule,
            recommendationModule, countModule,
            deletionModule
        )
    }

    /**
     * A null receiver and a block returning null both map to resultNotSupportedRunestoneVersion.
     * The catch order matters: SecurityException and ApiResultNotAvailableException must come
     * before the general Exception clause to get their own codes.
     */
    private inline fun <M : Any, T : Any> M?.guardedCall(block: M.() -> ApiResult<T, GeneralPreferenceResultCode>?): ApiResult<T, GeneralPreferenceResultCode> {
        return try {
            this?.let {
                // Logging happens before the block runs, so a call that later throws is still
                // recorded.
                it.logCalledModule()
                block(it) ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            // A SecurityException is mapped to resultNotAllowedPackage without being logged.
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${ex.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        } catch (ex: Exception) {
            // Unexpected exceptions are logged with their full stack trace and reported as
            // resultNotDefinedError.
            e(GeneralPreferenceResultCode.createLogTag("Error occurred while using api"), ex.stackTraceToString())

            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        }
    }

    // Inlined so that the calling API method is the first Runestone*Api frame on the stack.
    private inline fun Any.logCalledModule() {
        // The log picks the first stack frame matching ".Runestone…Api." and captures what
        // follows. For "x.RunestoneGeneralLRApi.countLogs(RunestoneGeneralLRApi.kt:220)", the
        // greedy .+ first tries the "Api." before "kt". [^kt] rejects that, so the match falls
        // back to the first "Api." and captures "countLogs(RunestoneGeneralLRApi.kt:220)". The
        // result is null when no frame matches.
        i(
            RunestoneSdkSL.get(),
            "[1.3.21]Called module : ${this::class.simpleName} -> ${
                Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }
                    ?.run {
                        Pattern.compile("\\.Runestone.+Api\\.([^kt].+)").matcher(this).run {
                            if (find(0)) group(1) else null
                        }
                    }
            }"
        )
    }

    /**
     * Add new General Preference LR log
     *
     * @param log [GeneralLRLog]
     * @see [GeneralLRLog]
     */
    fun insertGeneralLRLog(log: GeneralLRLog): ApiResult<Unit, GeneralPreferenceResultCode> =
        insertionModule.guardedCall { addLog(log) }

    /**
     * Add list of new General Preference LR logs
     *
     * @param logs List of [GeneralLRLog]
     * @see [GeneralLRLog]
     */
    fun insertGeneralLRLogs(logs: List<GeneralLRLog>): ApiResult<Unit, GeneralPreferenceResultCode> =
        insertionModule.guardedCall { submitLogBulk(logs) }

    /**
     * Submit new General Preference LRs
     *
     * @see [GeneralLRLog]
     */
    fun submitLRLog(): ApiResult<Unit, GeneralPreferenceResultCode> =
        insertionModule.guardedCall { submitLog() }

    /**
     * Analyze generic preference based data and wait for the result.
     */
    fun analyzeGeneralLR(): ApiResult<Unit, GeneralPreferenceResultCode> =
        analysisModule.guardedCall { analyzeBlocking() }

    /**
     * Analyze generic preference based data.
     *
     * @param listener receives the result of the analysis.
     */
    fun analyzeGeneralLR(listener: ApiResultListener<Unit, GeneralPreferenceResultCode>) {
        // Returns at once; the analysis and the listener notification happen later on a
        // Dispatchers.Default worker.
        coroutineScope.launch {
            analysisModule.guardedAsync().notifyListener(
                listener
            )
        }
    }

    /**
     * Applies the same error mapping as guardedCall to the suspending analyzeAsynchronous call, so
     * a change to either mapping should be made in both.
     */
    private suspend inline fun GeneralLRAnalysis?.guardedAsync(): ApiResult<Unit, GeneralPreferenceResultCode> {
        return try {
            this?.let {
                it.logCalledModule()
                // A null result from the module is reported as resultNotSupportedRunestoneVersion,
                // matching the case where no analysis module exists.
                it.analyzeAsynchronous() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            // Logged at error level with only the exception message, unlike the general case,
            // which logs the full stack trace.
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${ex.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.createLogTag("Error occurred while using api"), ex.stackTraceToString())
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        }
    }

    /**
     * Retrieve a list of recommended generic preferences
     *
     * @return List of [GeneralLRContent]
     */
    fun recommend(): ApiResult<List<GeneralLRContent>, GeneralPreferenceResultCode> =
        recommendationModule.guardedCall { recommend() }

    /**
     * Remove all logs for generic preference LRs
     */
    fun deleteLogs(): ApiResult<Unit, GeneralPreferenceResultCode> =
        deletionModule.guardedCall { delete() }

    /**
     * Retrieve the number of logs for generic preference LRs
     *
     * @return Number of logs
     */
    fun countLogs(): ApiResult<Int, GeneralPreferenceResultCode> =
        countModule.guardedCall { count() }
}
