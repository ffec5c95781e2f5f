/*
 * Reads commuting and commuting-time events from two event tables and registers change listeners
 * for each. Each getter queries a contract URI with no filter and passes the cursor to
 * readContractRows. Listener registration hands the Context, the shared AUTHORITY and a path
 * pattern to registerProviderListener, which returns the BroadcastReceiver inside an ApiResult.
 * The getters and listeners do not depend on each other, so no call order is needed.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingtime

import android.content.BroadcastReceiver
import android.content.Context
import android.net.Uri
import app.context.event.CommutingEventContract
import app.context.event.CommutingTimeEventContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.readContractRows
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.module.inferenceengine.common.registerProviderListener
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingTimeEvent

/**
 * Commuting and commuting-time events from the engine's commuting event provider.
 */
@RequireRunestone(version = "1.5")
class V15CommutingTimeModule : CommutingTimeModule {
    private val ctx = RunestoneSdkSL.get<Context>()
    private val logger = RunestoneSdkSL.get<RunestoneLogger>()

    override fun getUris(): List<Uri> = listOf(CommutingEventContract.contentUri, CommutingTimeEventContract.contentUri)

    override fun getCommutingEvents(): ApiResult<List<CommutingEvent>, CommonCode> =
        readContractRows(CommutingEvent::class.java, ctx().contentResolver.query(CommutingEventContract.contentUri, null, null, null, null), logger())

    override fun getCommutingTimeEvents(): ApiResult<List<CommutingTimeEvent>, CommonCode> =
        readContractRows(CommutingTimeEvent::class.java, ctx().contentResolver.query(CommutingTimeEventContract.contentUri, null, null, null, null), logger())

    /**
     * The pattern '/commuting_event.*' selects this table's notifications; the callback takes no
     * arguments, so fresh rows come from calling getCommutingEvents again.
     */
    override fun registerCommutingEventListener(callback: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> =
        registerProviderListener(ctx(), AUTHORITY, "/commuting_event.*", callback)

    /**
     * Differs from the other listener only in its path pattern; the two patterns split after
     * '/commuting_', so neither is a prefix of the other.
     */
    override fun registerCommutingTimeEventListener(callback: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> =
        registerProviderListener(ctx(), AUTHORITY, "/commuting_time_event.*", callback)

    private companion object {
        // Used only by the two listeners; the getters query the contract URIs instead.
        const val AUTHORITY = "com.samsung.android.rubin.context.commutingevent"
    }
}
