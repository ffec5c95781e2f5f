/*
 * Sends a model's preferred-content logs to the engine through a provider call named "insert" on
 * the preferred content URI. Logs added one at a time wait in a bounded deque. submitLog drains
 * that deque into one bulk call, and addLog flushes it first when it is full. A failed flush puts
 * the drained logs back at the front in their old order, so they can be sent again.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.insertion

import android.net.Uri
import app.persona.provider.PreferredContentContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.callGeneralPreference
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContentLog
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.toOriginalModel
import com.samsung.android.rubin.sdk.module.generalpreference.toGeneralPreferenceResult
import java.util.concurrent.LinkedBlockingDeque

/** Queues and sends a model's preferred-content logs to the engine. */
interface GeneralPreferredContentInsertion : UsingUri {
    fun addLog(log: GeneralPreferredContentLog): ApiResult<Unit, GeneralPreferenceResultCode>

    fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode>

    fun submitLogBulk(logs: List<GeneralPreferredContentLog>): ApiResult<Unit, GeneralPreferenceResultCode>
}

/** The insertion modules, one per engine version they need; each is built with the model name. */
val insertionModules: List<Class<*>> = listOf(V30GeneralPreferredContentInsertion::class.java)

/** Logs wait in a queue of 500 until submitLog, or until the queue is full. */
@RequireRunestone(version = "3.0")
internal class V30GeneralPreferredContentInsertion(private val model: String) : GeneralPreferredContentInsertion {
    private val logQueue = LinkedBlockingDeque<GeneralPreferredContentLog>(QUEUE_CAPACITY)

    override fun getUris(): List<Uri> = listOf(PreferredContentContract.contentUri)

    override fun addLog(log: GeneralPreferredContentLog): ApiResult<Unit, GeneralPreferenceResultCode> {
        // With 500 logs queued, the 501st triggers a flush of all 500 and then goes in alone. If
        // that flush fails, the error is returned and the new log is not queued.
        if (logQueue.remainingCapacity() == 0) {
            val result = submitLog()
            if (result is ApiResult.ERROR) return result
        }
        return if (logQueue.offer(log)) ApiResult.SUCCESS(Unit, GeneralPreferenceResultCode)
        else ApiResult.ERROR(GeneralPreferenceResultCode.RESULT_NOT_DEFINED_ERROR)
    }

    override fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode> {
        val logs = mutableListOf<GeneralPreferredContentLog>()
        // Drains the queue even when it is empty, so submitLog on an empty queue still makes an
        // insert call with an empty list.
        logQueue.drainTo(logs)
        // Re-adding in reverse with offerFirst restores the order: drained [a, b, c] go back as c,
        // then b, then a, which leaves a, b, c at the front.
        return submitLogBulk(logs).also { result ->
            if (result is ApiResult.ERROR) logs.asReversed().forEach { logQueue.offerFirst(it) }
        }
    }

    // Sends the given list at once, bypassing the queue and its limit.
    override fun submitLogBulk(logs: List<GeneralPreferredContentLog>): ApiResult<Unit, GeneralPreferenceResultCode> =
        callGeneralPreference(PreferredContentContract.contentUri, "insert", model) {
            putParcelableArrayList("extra_labels", ArrayList(logs.map { it.toOriginalModel() }))
        }.toGeneralPreferenceResult()

    private companion object {
        const val QUEUE_CAPACITY = 500
    }
}
