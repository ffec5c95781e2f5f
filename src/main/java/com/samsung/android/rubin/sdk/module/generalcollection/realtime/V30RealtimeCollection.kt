/*
 * Queues realtime collection logs and sends them in batches to a content provider. Each added log
 * goes into a bounded deque and restarts a waiting coroutine, so a burst of adds leads to one
 * submit about ten seconds after the last add. A full queue is flushed at once instead. Submitting
 * drains the queue, turns each log into JSON, groups the objects into arrays limited by byte size,
 * and calls the provider method "realtime_collect" once per array. The SupervisorJob is shared by
 * every launched job, so cancelling its children stops any pending wait.
 */
package com.samsung.android.rubin.sdk.module.generalcollection.realtime

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.rubin.RubinCollectionUris
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.generalcollection.CollectionResultCode
import com.samsung.android.rubin.sdk.module.generalcollection.model.SingleCollectionLog
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque

/**
 * The class is its own CoroutineScope, so each launch in requestSubmit becomes a child of
 * pendingJobs and runs on Dispatchers.Default.
 */
@RequireRunestone(version = "3.0")
internal class V30RealtimeCollection : RealtimeCollection,
    CoroutineScope {

    // Modules are resolved from the service locator on first use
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

    private val pendingJobs = SupervisorJob()
    /**
     * Holds at most 500 logs. Calling add on a full deque throws, which is why addLog flushes the
     * queue before adding.
     */
    private val logQueue = LinkedBlockingDeque<SingleCollectionLog>(QUEUE_CAPACITY)

    private fun convertMapToJson(map: Map<String, String>): JSONObject {
        val json = JSONObject()
        map.forEach { (key, value) ->
            json.put(key, value)
        }
        return json
    }

    private fun convertSingleCollectionLogToJson(log: SingleCollectionLog): JSONObject {
        val json = JSONObject()
        json.put("cltid", log.collectionId)
        json.put("cd", convertMapToJson(log.cd))
        json.put("cts", log.time)
        json.put("ctz", log.timezone)
        return json
    }

    // Splits the logs into arrays of at most ONCE_DATA_SIZE bytes; a single log larger than that is skipped
    private fun convertSingleCollectionLogsToJsonArrays(logs: ArrayList<SingleCollectionLog>): ArrayList<JSONArray> {
        val result = ArrayList<JSONArray>()
        var logIndex = 0

        while (logIndex < logs.size) {
            val jsonArray = JSONArray()
            var totalBytes = 0

            // Logs are packed into the current array until the next one would push the running
            // total past the limit.
            while (logIndex < logs.size) {
                val log = logs[logIndex]
                val jsonObject = convertSingleCollectionLogToJson(log)
                val jsonString = jsonObject.toString()
                val bytes = jsonString.toByteArray(charset = Charsets.UTF_8)

                // Example with the 512000-byte limit and logs of 300000 and 250000 bytes: the
                // first is added, for a total of 300000. The second brings the total to 550000, so
                // the loop breaks without advancing logIndex, and that log starts the next array.
                if (bytes.size <= ONCE_DATA_SIZE) {
                    totalBytes += bytes.size
                    if (totalBytes > ONCE_DATA_SIZE) {
                        break
                    }

                    jsonArray.put(jsonObject)
                }
                logIndex++
            }

            result.add(jsonArray)
        }

        return result
    }

    private fun requestSubmit() {
        // Cancelling the earlier waiting job turns repeated calls into a single delayed submit.
        pendingJobs.cancelChildren()
        launch {
            var logAppendCount = 1
            try {
                // The job waits ten steps of 1000 ms, a quiet period of 10 seconds, before it
                // submits.
                repeat(WAIT_TIME_LOG_APPEND_COUNT) {
                    logger.d("Realtime collection: ${logAppendCount++}")
                    delay(WAIT_TIME_LOG_APPEND_MS)
                }
                logger.d("Start submit")
                submitLog()
            } catch (e: CancellationException) {
                logger.d("Submit cancelled")
            }
        }
    }

    override fun addLog(log: SingleCollectionLog): ApiResult<Unit, CollectionResultCode> {
        // Up to three attempts; the last failure is rethrown
        var attempt = 1
        while (true) {
            try {
                // When the queue is full, the pending wait is cancelled and everything is sent
                // now, which frees room for the new log.
                if (logQueue.remainingCapacity() == 0) {
                    pendingJobs.cancelChildren()
                    submitLog()
                }
                logQueue.add(log)
                logger.d("Add new log, queue size: ${logQueue.size}")
                requestSubmit()
            } catch (t: Exception) {
                // Any exception, including one from add, retries the whole step. The third failure
                // propagates to the caller.
                if (attempt == 3)
                    throw t
                attempt++
                continue
            }
            return ApiResult.SUCCESS(Unit, CollectionResultCode.Companion)
        }
    }

    override fun getUris(): List<Uri> = listOf(RubinCollectionUris.COLLECTION_URI)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + pendingJobs

    override fun submitLog() {
        try {
            val logs = ArrayList<SingleCollectionLog>()
            // drainTo moves every queued log into the local list and leaves the queue empty. Logs
            // added after this point wait for the next submit.
            logQueue.drainTo(logs)

            val jsonArrays = convertSingleCollectionLogsToJsonArrays(logs)
            jsonArrays.forEach { array ->
                val bundle = Bundle().apply {
                    putString("body", array.toString())
                }

                // A null Bundle from the provider call gives the value 9.
                val respond = getContentResolver(ctx).call(
                    RubinCollectionUris.COLLECTION_URI, "realtime_collect", null, bundle
                )?.getInt("result") ?: 9

                logger.d("submitLog result = $respond")
            }
        } catch (e: Exception) {
            logger.d("failed summitLog. ${e.message}")
        }
    }

    companion object {
        /**
         * 500 × 1024 = 512000 bytes, the UTF-8 size limit for each submitted array.
         */
        const val ONCE_DATA_SIZE = 500 * 1024
        const val QUEUE_CAPACITY = 500
        const val WAIT_TIME_LOG_APPEND_MS = 1000L
        const val WAIT_TIME_LOG_APPEND_COUNT = 10
    }
}
