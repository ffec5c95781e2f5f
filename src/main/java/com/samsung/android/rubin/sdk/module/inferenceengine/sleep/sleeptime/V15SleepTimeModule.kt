/*
 * Reads sleep time rows from the engine's sleep event provider and registers for change
 * notifications on them. getSleepTimes queries the contract URI with no filter and converts the
 * cursor with readContractRows. registerListener passes the Context, the sleep event authority and
 * a path pattern to registerProviderListener.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeptime

import android.content.BroadcastReceiver
import android.content.Context
import android.net.Uri
import app.context.event.SleepTimeEvent
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.readContractRows
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.module.inferenceengine.common.registerProviderListener
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTime

/**
 * Sleep time events from the engine's sleep event provider, one SleepTime per row.
 */
@RequireRunestone(version = "1.5")
class V15SleepTimeModule : SleepTimeModule {
    private val ctx = RunestoneSdkSL.get<Context>()
    private val logger = RunestoneSdkSL.get<RunestoneLogger>()

    override fun getUris(): List<Uri> = listOf(SleepTimeEvent.contentUri)

    override fun getSleepTimes(): ApiResult<List<SleepTime>, CommonCode> =
        readContractRows(SleepTime::class.java, ctx().contentResolver.query(SleepTimeEvent.contentUri, null, null, null, null), logger())

    /**
     * Shares its authority with V30WakeTimeModule; only the path pattern '/sleep_time_event.*'
     * keeps the two listeners apart. The listener takes no arguments, so new data comes from
     * calling getSleepTimes again.
     */
    override fun registerListener(listener: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> =
        registerProviderListener(ctx(), "com.samsung.android.rubin.context.sleepevent", "/sleep_time_event.*", listener)
}
