package com.samsung.android.rubin.sdk.module.generalcollection.realtime

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalcollection.CollectionResultCode
import com.samsung.android.rubin.sdk.module.generalcollection.model.SingleCollectionLog

/**
 * Sends single logs to the engine as they come (queued, then submitted together).
 */
interface RealtimeCollection : UsingUri {
    fun addLog(log: SingleCollectionLog): ApiResult<Unit, CollectionResultCode>

    fun submitLog()
}

/** The realtime collection modules, one per engine version they need. */
val realtimeCollectionModules: List<Class<out RealtimeCollection>> = listOf(V30RealtimeCollection::class.java)
