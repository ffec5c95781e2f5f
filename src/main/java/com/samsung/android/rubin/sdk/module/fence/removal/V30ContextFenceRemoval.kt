/*
 * Removes a fence by sending its key as "context_fence_key" through the provider's
 * removeContextFence call. The answer's result code (2 when absent) becomes the ApiResult, and no
 * answer at all throws ApiResultNotAvailableException.
 */
package com.samsung.android.rubin.sdk.module.fence.removal

import android.content.Context
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.fence.FenceResultCode
import com.samsung.android.rubin.sdk.module.fence.callFenceProvider
import com.samsung.android.rubin.sdk.module.fence.toFenceResult

/** Asks the engine to drop the context fence with the given key. */
@RequireRunestone(version = "3.0")
class V30ContextFenceRemoval : ContextFenceRemoval {
    /**
     * The service locator's Context provider; ctx() invokes it on each call.
     */
    private val ctx = RunestoneSdkSL.get<Context>()

    override fun removeContextFence(contextFenceKey: String): ApiResult<Unit, FenceResultCode> {
        val extras = Bundle().apply { putString("context_fence_key", contextFenceKey) }
        return callFenceProvider(ctx(), "removeContextFence", extras).toFenceResult()
    }
}
