/*
 * Reads wake-up event rows from the engine's sleep event provider and registers for their change
 * notifications, in the same shape as V15SleepTimeModule. getWakeTimes queries the WakeUpEvent URI
 * with no filter and hands the cursor to readContractRows. registerListener goes through
 * registerProviderListener.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.waketime

import android.content.BroadcastReceiver
import android.content.Context
import android.net.Uri
import app.context.event.WakeUpEvent
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.readContractRows
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.module.inferenceengine.common.registerProviderListener
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.WakeTime

/**
 * Wake-up events from the engine's sleep event provider, one WakeTime per row.
 */
@RequireRunestone(version = "3.0")
class V30WakeTimeModule : WakeTimeModule {
    private val ctx = RunestoneSdkSL.get<Context>()
    private val logger = RunestoneSdkSL.get<RunestoneLogger>()

    override fun getUris(): List<Uri> = listOf(WakeUpEvent.contentUri)

    /**
     * A null projection, selection and sort order return every column and row in the provider's
     * default order.
     */
    override fun getWakeTimes(): ApiResult<List<WakeTime>, CommonCode> =
        readContractRows(WakeTime::class.java, ctx().contentResolver.query(WakeUpEvent.contentUri, null, null, null, null), logger())

    /**
     * The path '/wakeupevent.*' has no underscores, unlike the sleep time pattern on the same
     * authority.
     */
    override fun registerListener(listener: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> =
        registerProviderListener(ctx(), "com.samsung.android.rubin.context.sleepevent", "/wakeupevent.*", listener)
}
