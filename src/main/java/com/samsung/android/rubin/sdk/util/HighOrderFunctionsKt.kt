/*
 * Helpers around API calls: notifyListener sends a result to the listener callback for its SUCCESS
 * or ERROR case, and retry repeats a task. withCheckRunestonePrecondition runs an API task on a
 * module, logging the module name and the calling API found on the stack. It turns a null module,
 * a null task result or a thrown exception into an ERROR built from the given result codes.
 */
package com.samsung.android.rubin.sdk.util

import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultListener
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode

import java.util.regex.Pattern

internal fun <ResponseData, ResultCode> ApiResult<ResponseData, ResultCode>.notifyListener(
    listener: ApiResultListener<ResponseData, ResultCode>
) {
    when (this) {
        is ApiResult.SUCCESS -> {
            listener.onSuccess(this)
        }
        is ApiResult.ERROR -> {
            listener.onError(this)
        }
    }
}

// Runs the task up to the given number of times; only the last failure is handed to onError
internal inline fun <T> retry(times: Int = 3, task: () -> T, onError: (Exception) -> T): T? {
    // With times = 3, attempts 1 and 2 swallow their exceptions and attempt 3 returns onError's
    // value; a times of zero or less skips the loop and returns null.
    for (attempt in 1..times) {
        try {
            return task()
        } catch (exception: Exception) {
            if (attempt == times) {
                return onError(exception)
            }
        }
    }

    return null
}

/**
 * SecurityException maps to resultNotAllowedPackage; other exceptions are logged and map to
 * resultNotDefinedError.
 */
internal inline fun <ReturnType, ModuleType, ResultCodeType> withCheckRunestonePrecondition(
    module: ModuleType?,
    runestoneResultCode: RunestoneApiResultCode<ResultCodeType>,
    task: ModuleType.() -> ApiResult<ReturnType, ResultCodeType>?
): ApiResult<ReturnType, ResultCodeType> {
    return try {
        // Looks up the registered logger each time it is called
        val logger: () -> RunestoneLogger = {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
        module?.let {
            val moduleName = it::class.simpleName
            // Finds the first stack frame whose text has a dot followed by a name starting with
            // Runestone and ending in Api, then another dot.
            val callApi = Thread.currentThread().stackTrace.map { stack -> stack.toString() }.find { stackTrace ->
                Pattern.compile("\\.Runestone.+Api\\.").matcher(stackTrace).find()
            }
            // For the frame "x.RunestoneFooApi.getBar(RunestoneFooApi.kt:10)", the [^kt] rule
            // stops the match at "Api.kt", so group 1 is "getBar(RunestoneFooApi.kt:10)".
            val apiName = callApi?.let { findName ->
                Regex("\\.Runestone.+Api\\.([^kt].+)").find(findName)?.groupValues?.get(
                    1
                )
            }
            logger.i("[1.3.21]Called module : $moduleName -> $apiName")

            // A null from the task falls through to the same resultNotSupportedRunestoneVersion
            // error as a null module.
            it.task()
        } ?: ApiResult.ERROR(runestoneResultCode.resultNotSupportedRunestoneVersion)
    } catch (exception: SecurityException) {
        ApiResult.ERROR(runestoneResultCode.resultNotAllowedPackage)
    } catch (exception: ApiResultNotAvailableException) {
        // These catch blocks log through GeneralPreferenceResultCode.logger, whatever module was
        // called.
        GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
        ApiResult.ERROR(runestoneResultCode.resultNotDefinedError)
    } catch (exception: Exception) {
        GeneralPreferenceResultCode.logger.run {
            e("Error occurred while using api")
            e(exception.stackTraceToString())
        }
        ApiResult.ERROR(runestoneResultCode.resultNotDefinedError)
    }
}
