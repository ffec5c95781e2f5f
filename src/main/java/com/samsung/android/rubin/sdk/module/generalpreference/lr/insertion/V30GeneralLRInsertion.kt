/*
 * Buffers learning-record logs for one model in a bounded in-memory queue and sends them in
 * batches to a content provider through one "insert" call. addLog enqueues a log and restarts a
 * delayed coroutine. That coroutine yields a fixed number of times and then drains the whole queue
 * into submitLogBulk, so logs added in quick succession share one call. Each new addLog cancels
 * the previous pending submission. A full queue forces an immediate synchronous drain before the
 * new log is added.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRLog
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.toOriginalModel
import app.persona.provider.GenericContract
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

@RequireRunestone(version = "3.0")
internal class V30GeneralLRInsertion(private val model: String) : GeneralLRInsertion, CoroutineScope {

    /**
     * The lazy value is a lambda, so each call repeats the module-map lookup. Any failure, such as
     * a missing entry or a wrong type, is rethrown as NotRegisteredException.
     */
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override fun getUris(): List<Uri> = listOf(GenericContract.contentUri)

    /**
     * Tasks that is listening to insertion request
     */
    private val pendingJobs = SupervisorJob()

    /**
     * Job synchronized log queue
     */
    private val logQueue = LinkedBlockingDeque<GeneralLRLog>(QUEUE_CAPACITY)

    /**
     * Launched coroutines run on the default dispatcher as children of pendingJobs, so
     * cancelChildren stops pending submissions without cancelling the scope itself.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + pendingJobs


    override fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode> {
        val logs = mutableListOf<GeneralLRLog>()
        // An empty queue still leads to a provider call with an empty list.
        logQueue.drainTo(logs)
        return submitLogBulk(logs)
    }

    override fun addLog(log: GeneralLRLog): ApiResult<Unit, GeneralPreferenceResultCode> {
        var tryCount = 0
        // Makes at most three attempts (tryCount 0, 1, 2) and returns RESULT_NOT_DEFINED_ERROR
        // only if all of them throw.
        while (tryCount++ < 3) {
            try {
                if (logQueue.remainingCapacity() == 0) {
                    // Cancel pending job and submit immediately when log queue is full
                    pendingJobs.cancelChildren()
                    // With QUEUE_CAPACITY 500, adding when 500 logs are queued first submits those
                    // 500 synchronously, which frees room for this log.
                    submitLog()
                }

                logQueue.add(log)
                d(logger, "Add new log, queue size: ${logQueue.size}")

                // Every successful add restarts the countdown, so submission waits until
                // WAIT_TIME_LOG_APPEND_COUNT yields pass with no new log.
                requestSubmit()
                return ApiResult.SUCCESS(Unit, GeneralPreferenceResultCode.Companion)
            } catch (e: Exception) {
                // Retry up to three times before reporting an error
            }
        }
        return ApiResult.ERROR(GeneralPreferenceResultCode.RESULT_NOT_DEFINED_ERROR)
    }

    /**
     * Cancels the previous posting request and schedules a new one.
     */
    private fun requestSubmit() {
        pendingJobs.cancelChildren()
        launch {
            var count = 1
            try {
                repeat(WAIT_TIME_LOG_APPEND_COUNT) {
                    d(logger, "Submit count: ${count++}")
                    // yield is a cancellation point, so a later requestSubmit can stop this job
                    // before it reaches submitLog.
                    yield()
                }
                d(logger, "Start submit")
                submitLog()
            } catch (e: CancellationException) {
                d(logger, "Submit cancelled")
                // Simply cancelled, and prevent exception to consume it.
            } catch (e: Exception) {
                // The provider call failed; the drained logs are dropped and the scope keeps running.
            }
        }
    }

    /**
     * Sends the model name and the converted logs in one Bundle, then maps the provider's
     * "extra_result" integer to an ApiResult.
     */
    override fun submitLogBulk(logs: List<GeneralLRLog>): ApiResult<Unit, GeneralPreferenceResultCode> {
        val bundle = Bundle().apply {
            putString("extra_model", model)
            val original = logs.map { it.toOriginalModel() }
            putParcelableArrayList("extra_labels", ArrayList(original))
        }
        val result = getContentResolver(ctx).call(
            GenericContract.contentUri,
            "insert",
            null,
            bundle
        )
        // Fall back to result code 9 when the provider returns nothing
        val statusCode = result?.getInt("extra_result") ?: 9
        return GeneralPreferenceResultCode.toApiResult(statusCode)
    }


    companion object {
        const val WAIT_TIME_LOG_APPEND_MS = 1000L
        const val WAIT_TIME_LOG_APPEND_COUNT = 10
        /**
         * Caps the queue, and therefore the size of one delayed batch.
         */
        const val QUEUE_CAPACITY = 500
    }

}
