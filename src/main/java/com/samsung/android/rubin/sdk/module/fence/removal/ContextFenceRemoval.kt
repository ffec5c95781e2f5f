package com.samsung.android.rubin.sdk.module.fence.removal

import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.fence.FenceResultCode

/** Removes a registered context fence by its key. */
interface ContextFenceRemoval {
    fun removeContextFence(contextFenceKey: String): ApiResult<Unit, FenceResultCode>
}

/** The fence removal modules, one per engine version they need. */
val removalModules: List<Class<out ContextFenceRemoval>> = listOf(V30ContextFenceRemoval::class.java)
