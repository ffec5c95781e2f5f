/*
 * Adds a context fence by converting the SDK request to the engine's Parcelable form and sending
 * it as "context_fence_request" through the provider's addContextFence call. The answer's result
 * code comes back as an ApiResult.
 */
package com.samsung.android.rubin.sdk.module.fence.addition

import android.content.Context
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.fence.FenceResultCode
import com.samsung.android.rubin.sdk.module.fence.callFenceProvider
import com.samsung.android.rubin.sdk.module.fence.model.ContextFenceRequest
import com.samsung.android.rubin.sdk.module.fence.model.ContextFenceRequestKt
import com.samsung.android.rubin.sdk.module.fence.toFenceResult

/** Hands the engine a new context fence as its Parcelable request. */
@RequireRunestone(version = "3.0")
class V30ContextFenceAddition : ContextFenceAddition {
    /**
     * A provider of the Context, invoked on each call.
     */
    private val ctx = RunestoneSdkSL.get<Context>()

    override fun addContextFence(request: ContextFenceRequest): ApiResult<Unit, FenceResultCode> {
        val extras = Bundle().apply { putParcelable("context_fence_request", ContextFenceRequestKt.toOriginalModel(request)) }
        // If there is no answer at all, this throws ApiResultNotAvailableException instead of
        // returning an ERROR.
        return callFenceProvider(ctx(), "addContextFence", extras).toFenceResult()
    }
}
