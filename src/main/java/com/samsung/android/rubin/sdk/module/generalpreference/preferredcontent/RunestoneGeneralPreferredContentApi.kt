/*
 * Wraps the general preferred-content features of the Runestone SDK behind one object that returns
 * results instead of throwing. During construction it picks, for each of five capabilities, the
 * newest module class whose version does not exceed the installed Runestone app version, and
 * builds it with `model`. A capability with no fitting class stays null. Each synchronous call
 * goes through `guardedCall`, which logs the calling API method and turns a missing module, a null
 * result or an exception into an error code. Asynchronous analysis runs on the Default dispatcher
 * under a shared supervisor job and reports to a listener.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultListener
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.analysis.GeneralPreferredContentAnalysis
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.analysis.analysisModules
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.count.GeneralPreferredContentCount
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.count.countModules
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.deletion.GeneralPreferredContentDeletion
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.deletion.deleteModules
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.insertion.GeneralPreferredContentInsertion
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.insertion.insertionModules
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContent
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContentLog
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.preference.GeneralPreferredContentPreference
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.preference.preferenceModules
import com.samsung.android.rubin.sdk.util.notifyListener
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * `model` goes to the constructor of every picked module. `context` is only used to read the
 * installed Runestone version while the modules are picked.
 */
class RunestoneGeneralPreferredContentApi(model: String, context: Context) : SupportedRunestoneApi {

    /**
     * Parent job of every coroutine started by this object. Because it is a supervisor, one failed
     * analysis does not cancel the others or the scope.
     */
    private val pendingJobs = SupervisorJob()
    /**
     * Reads the `coroutineContext` getter below, so this line must stay below `pendingJobs`; if it
     * were moved above, the job would not yet be set when the scope is built.
     */
    private val coroutineScope = CoroutineScope(coroutineContext)

    /**
     * Each pick can yield null when no module class fits the device version; calls that need that
     * module then return the not-supported error.
     */
    private val insertionModule = pickModule<GeneralPreferredContentInsertion>(
        insertionModules, model, context
    )

    private val analysisModule = pickModule<GeneralPreferredContentAnalysis>(
        analysisModules, model, context
    )

    private val preferenceModule = pickModule<GeneralPreferredContentPreference>(
        preferenceModules, model, context
    )

    private val countModule = pickModule<GeneralPreferredContentCount>(
        countModules, model, context
    )

    private val deletionModule = pickModule<GeneralPreferredContentDeletion>(
        deleteModules, model, context
    )

    /**
     * `listOfNotNull` drops the capabilities that were not picked, so the list holds between zero
     * and five modules. The `UsingUri` type argument only compiles because every module type is a
     * `UsingUri`.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull<UsingUri>(
            insertionModule,
            analysisModule,
            preferenceModule,
            countModule,
            deletionModule
        )
    }

    private companion object {
        private fun resolveContext(): Context {
            return try {
                // Any failure here, such as no `Context` being registered or the cast failing, is
                // rethrown as `NotRegisteredException` carrying the original message.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Takes its `Context` from the SDK service locator, so that `Context` must be registered
     * before this constructor is called; otherwise construction throws `NotRegisteredException`.
     */
    constructor(model: String) : this(model, resolveContext())

    /**
     * Builds a new context on each read, always combining the Default dispatcher with the same
     * shared job.
     */
    private val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + pendingJobs

    /**
     * Inserts a general preferred content log.
     *
     * @param log The log data to insert.
     * @return [ApiResult] which is success or error.
     */
    fun insertGeneralPreferredContentLog(log: GeneralPreferredContentLog): ApiResult<Unit, GeneralPreferenceResultCode> {
        return guardedCall(insertionModule) {
            addLog(log)
        }
    }

    /**
     * Inserts several general preferred content logs at once.
     *
     * @param logs The log data to insert.
     * @return [ApiResult] which is success or error.
     */
    fun insertGeneralPreferredContentLogs(logs: List<GeneralPreferredContentLog>): ApiResult<Unit, GeneralPreferenceResultCode> {
        return guardedCall(insertionModule) {
            submitLogBulk(logs)
        }
    }

    /**
     * Submits general preferred content logs through the insertion module.
     *
     * @return [ApiResult] which is success or error.
     */
    fun submitPreferredContentLog(): ApiResult<Unit, GeneralPreferenceResultCode> {
        return guardedCall(insertionModule) {
            submitLog()
        }
    }

    /**
     * Call this method to analyze general preferred content logs.
     * Blocking method.
     * @return [ApiResult]
     */
    fun analyzeGeneralPreferredContent(): ApiResult<Unit, GeneralPreferenceResultCode> {
        return guardedCall(analysisModule) {
            analyzeBlocking()
        }
    }

    /**
     * Call this method to analyze general preferred content logs.
     * Asynchronous method and return result with listener parameter.
     *
     * @param listener Receives the result of the analysis.
     */
    fun analyzeGeneralPreferredContent(listener: ApiResultListener<Unit, GeneralPreferenceResultCode>) {
        // Returns at once. The result is computed in a Default-dispatcher coroutine and then
        // handed to `notifyListener`, so the listener is reached from that coroutine and not from
        // the caller's thread.
        coroutineScope.launch {
            analyzeAsynchronousResult().notifyListener(listener)
        }
    }

    // Inlined so that the caller's frame is the first Runestone API frame on the stack.
    @Suppress("NOTHING_TO_INLINE")
    private suspend inline fun analyzeAsynchronousResult(): ApiResult<Unit, GeneralPreferenceResultCode> {
        return try {
            // Uses the same mapping as `guardedCall`, but around the suspending
            // `analyzeAsynchronous`.
            analysisModule?.let { module ->
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> ${getCallerModuleName()}")
                // A null result from the module is reported as an unsupported Runestone version.
                module.analyzeAsynchronous() ?: ApiResult.ERROR(GeneralPreferenceResultCode.getResultNotSupportedRunestoneVersion())
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.getResultNotSupportedRunestoneVersion())
        } catch (e: SecurityException) {
            // A `SecurityException` is read as the calling package not being allowed.
            ApiResult.ERROR(GeneralPreferenceResultCode.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.getResultNotDefinedError())
        } catch (e: Exception) {
            val logger = GeneralPreferenceResultCode.logger
            logger.e("Error occurred while using api")
            logger.e(e.stackTraceToString())
            ApiResult.ERROR(GeneralPreferenceResultCode.getResultNotDefinedError())
        }
    }

    /**
     * Call this method to delete general preferred content logs.
     *
     * @return [ApiResult] which is success or error.
     */
    fun deleteLogs(): ApiResult<Unit, GeneralPreferenceResultCode> {
        return guardedCall(deletionModule) {
            delete()
        }
    }

    /**
     * Call this method to count general preferred content logs.
     *
     * @return [ApiResult]
     */
    fun countLogs(): ApiResult<Int, GeneralPreferenceResultCode> {
        return guardedCall(countModule) {
            count()
        }
    }

    /**
     * Call this method to get general preferred content.
     * @return [ApiResult]
     */
    fun getGeneralPreferredContentPreference(): ApiResult<List<GeneralPreferredContent>, GeneralPreferenceResultCode> {
        return guardedCall(preferenceModule) {
            preference()
        }
    }

    // Inlined so that the caller's frame is the first Runestone API frame on the stack.
    private inline fun <M : Any, R> guardedCall(
        module: M?,
        call: M.() -> ApiResult<R, GeneralPreferenceResultCode>?
    ): ApiResult<R, GeneralPreferenceResultCode> {
        // Null from either side leads to the same error. For example, `countLogs` with no picked
        // count module, or a module whose `count()` returns null, yields
        // `ERROR(NotSupportedRunestoneVersion)`. Exceptions are split into three codes:
        // `SecurityException`, an unavailable result, and everything else.
        return try {
            module?.let {
                // Runs only when the module exists, so calls to missing modules are not logged.
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> ${getCallerModuleName()}")
                module.call() ?: ApiResult.ERROR(GeneralPreferenceResultCode.getResultNotSupportedRunestoneVersion())
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.getResultNotSupportedRunestoneVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(GeneralPreferenceResultCode.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.getResultNotDefinedError())
        } catch (e: Exception) {
            // Covers any other exception, including failures inside the module's own call, and
            // logs the full stack trace before returning the generic error.
            val logger = GeneralPreferenceResultCode.logger
            logger.e("Error occurred while using api")
            logger.e(e.stackTraceToString())
            ApiResult.ERROR(GeneralPreferenceResultCode.getResultNotDefinedError())
        }
    }

    // Inlined so that the caller's frame is the first Runestone API frame on the stack.
    @Suppress("NOTHING_TO_INLINE")
    private inline fun getCallerModuleName(): String? {
        // Looks for the first stack frame that contains `.Runestone…Api.`. Since this function and
        // `guardedCall` are inlined, that frame is the public API method.
        val pattern = Pattern.compile("\\.Runestone.+Api\\.")
        val stackTrace = Thread.currentThread().stackTrace.map { it.toString() }
        return stackTrace.firstOrNull { pattern.matcher(it).find() }?.let {
            // Captures the text after `Api.`, but the first captured character must not be `k` or
            // `t`. For the frame
            // `com.x.RunestoneGeneralPreferredContentApi.countLogs(RunestoneGeneralPreferredContentApi.kt:186)`,
            // the greedy match first lands on `Api.kt`, is rejected, and backs off to give
            // `countLogs(RunestoneGeneralPreferredContentApi.kt:186)`.
            val pattern2 = Pattern.compile("\\.Runestone.+Api\\.([^kt].+)")
            val matcher = pattern2.matcher(it)
            if (matcher.find(0)) {
                matcher.group(1)
            } else {
                null
            }
        }
    }

    /**
     * Picks the highest module version that is still no higher than the device version. For
     * example, with candidates 1.0, 1.2 and 2.0 and device version 1.5, it keeps 1.0 and 1.2 and
     * builds 1.2. An empty list, no fitting version, no constructor, or an instance that is not a
     * `T` gives null. `reified` is what lets the `as? T` check work. Exceptions thrown by
     * `newInstance` are not caught and escape from the API constructor.
     */
    private inline fun <reified T> pickModule(modules: Iterable<Class<*>>, model: String, context: Context): T? {
        // The installed app version is read again on each call, once for every capability picked.
        val deviceVersion = AppVersion(RunestoneVersion(context).appVersion)
        return modules.asSequence().map {
            // Classes without a declared Runestone version are compared as `UNKNOWN_VERSION`.
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter {
            it.version <= deviceVersion
        }.maxByOrNull {
            it.version
        }?.clazz?.constructors?.firstOrNull()?.newInstance(model) as? T
    }
}
