package com.samsung.android.rubin.sdk.module.generalcollection.batch

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalcollection.CollectionResultCode
import com.samsung.android.rubin.sdk.module.generalcollection.model.MultiCollectionLog

/**
 * Sends the logs of one engine batch request (its token and time range) back to the engine.
 */
interface BatchCollection : UsingUri {
    fun submitLogBulk(
        token: String,
        startMillisecond: Long,
        finishMillisecond: Long,
        log: MultiCollectionLog
    ): ApiResult<Unit, CollectionResultCode>
}

/** The batch collection modules, one per engine version they need. */
val batchCollectionModules: List<Class<out BatchCollection>> = listOf(V30BatchCollection::class.java)
