/*
 * Sends a MultiCollectionLog to the collection content provider in pieces. The log's cdl entries
 * are turned into JSON objects and grouped in order into arrays whose summed UTF-8 size stays
 * within ONCE_DATA_SIZE. Each array is wrapped with the log's id, time and timezone. Each wrapped
 * object then goes out as the body of one "batch_collect" call, together with the token and the
 * time range. The integer code that results is mapped through CollectionResultCode.toApiResult.
 */
package com.samsung.android.rubin.sdk.module.generalcollection.batch

import android.content.Context
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.SupervisorJob
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.contentResolver
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.inject
import com.samsung.android.rubin.sdk.module.generalcollection.CollectionResultCode
import com.samsung.android.rubin.sdk.module.generalcollection.model.MultiCollectionLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject
import app.rubin.RubinCollectionUris
import kotlin.coroutines.CoroutineContext

@RequireRunestone(version = "3.0")
internal class V30BatchCollection : BatchCollection, CoroutineScope {

    companion object {
        /**
         * Byte limit of 512000 applied to the summed sizes of a chunk's entries; array separators
         * and wrapping fields are not counted.
         */
        const val ONCE_DATA_SIZE = 500 * 1024
    }

    private val ctx by inject<Context>()
    private val logger by inject<RunestoneLogger>()
    private val pendingJobs = SupervisorJob()
    override fun getUris(): List<Uri> = listOf(RubinCollectionUris.COLLECTION_URI)

    override fun submitLogBulk(
        token: String,
        startMillisecond: Long,
        finishMillisecond: Long,
        log: MultiCollectionLog
    ): ApiResult<Unit, CollectionResultCode> = CollectionResultCode.toApiResult(
        try {
            // Stays 1 when the log has no entries, since no call is made; otherwise each call
            // overwrites it, so the last chunk's code is returned.
            var result = 1
            val jsonArrays = convertMultiCollectionLogToJsonArrays(log)
            for (jsonArray in jsonArrays) {
                val b = Bundle().apply {
                    putString("token", token)
                    putLong("start_time", startMillisecond)
                    putLong("end_time", finishMillisecond)
                    putString("body", jsonArray.toString())
                }
                // 9 when the provider returns no result bundle
                result = ctx.contentResolver.call(RubinCollectionUris.COLLECTION_URI, "batch_collect", null, b)
                    ?.getInt("result")
                    ?: 9
                logger.d("submitLog result = $result")
            }
            result
        } catch (e: Exception) {
            logger.d("failed summitLog. ${e.message}")
            // Any exception, from building JSON or from the provider call, yields 9 even if
            // earlier chunks were already sent.
            9
        }
    )

    private fun convertMultiCollectionLogToJsonArrays(log: MultiCollectionLog): ArrayList<JSONObject> {
        val jsonArrays = ArrayList<JSONObject>()
        val tempJsonArrays = convertListMapToJsonArrays(log.cdl)
        for (tempJsonArray in tempJsonArrays) {
            val tempJsonObject = JSONObject()
            tempJsonObject.put("cltid", log.collectionId)
            tempJsonObject.put("cdl", tempJsonArray)
            tempJsonObject.put("cts", log.time)
            tempJsonObject.put("ctz", log.timezone)
            jsonArrays.add(tempJsonObject)
        }
        return jsonArrays
    }

    private fun convertListMapToJsonArrays(
        datas: List<Map<String, String>>
    ): ArrayList<JSONArray> {
        val jsonArrays = ArrayList<JSONArray>()

        var idx = 0
        // Greedy packing: with entries of 300000, 300000 and 100000 bytes, the first chunk holds
        // only the first, because adding the second reaches 600000, and the second chunk holds the
        // other two at 400000.
        while (idx < datas.size) {
            var size = 0
            val jsonArray = JSONArray()
            while (idx < datas.size) {
                val tempJsonObject = convertMapToJson(datas[idx])
                val tempJsonSize = tempJsonObject.toString().toByteArray(Charsets.UTF_8).size
                if (tempJsonSize > ONCE_DATA_SIZE) {
                    // an entry larger than one chunk is skipped
                    ++idx
                    continue
                }
                // idx is not advanced, so this entry starts the next chunk.
                if ((size + tempJsonSize) > ONCE_DATA_SIZE) {
                    break
                }
                size += tempJsonSize
                jsonArray.put(tempJsonObject)
                ++idx
            }
            jsonArrays.add(jsonArray)
        }
        return jsonArrays
    }

    private fun convertMapToJson(
        map: Map<String, String>
    ): JSONObject {
        val jsonObject = JSONObject()
        map.entries.forEach { (key, value) ->
            jsonObject.put(key, value)
        }
        return jsonObject
    }

    /**
     * Default dispatcher plus the SupervisorJob, so one failing child coroutine does not cancel
     * its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = (Dispatchers.Default + pendingJobs)
}
