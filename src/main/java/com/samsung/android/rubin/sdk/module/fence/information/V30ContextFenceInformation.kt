/*
 * Reads fence state from the engine's fence provider. The status query sends one key and gets back
 * a Parcelable status; the listing query sends an empty bundle and gets back a string list of
 * keys. In both, the answer's result code decides the outcome: the payload is used only on success
 * and is converted to SDK types, and an error keeps its code under the new value type.
 */
package com.samsung.android.rubin.sdk.module.fence.information

import android.content.Context
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.fence.FenceResultCode
import com.samsung.android.rubin.sdk.module.fence.callFenceProvider
import com.samsung.android.rubin.sdk.module.fence.model.ContextFenceStatus
import com.samsung.android.rubin.sdk.module.fence.model.toSdkModel
import com.samsung.android.rubin.sdk.module.fence.toFenceResult

/** The status of one context fence, and the keys of all fences this app registered. */
@RequireRunestone(version = "3.0")
class V30ContextFenceInformation : ContextFenceInformation {
    private val ctx = RunestoneSdkSL.get<Context>()

    override fun getContextFenceStatus(contextFenceKey: String): ApiResult<ContextFenceStatus, FenceResultCode> {
        val answer = callFenceProvider(ctx(), "getContextFenceStatus", Bundle().apply { putString("context_fence_key", contextFenceKey) })
        // The status is read before the code is checked but used only on success; a success
        // without a status becomes resultNotDefinedError, so every SUCCESS carries one.
        val status = answer.getParcelable<com.samsung.android.rubin.fence.model.ContextFenceStatus>("context_fence_status")
        return when (val result = answer.toFenceResult()) {
            is ApiResult.SUCCESS -> status?.let { ApiResult.SUCCESS(it.toSdkModel(), FenceResultCode) }
                ?: ApiResult.ERROR(FenceResultCode.resultNotDefinedError)
            is ApiResult.ERROR -> ApiResult.ERROR(result.code)
        }
    }

    override fun getRegisteredContextFences(): ApiResult<List<String>, FenceResultCode> {
        val answer = callFenceProvider(ctx(), "getRegisteredContextFences", Bundle())
        // A successful answer that lacks the key list yields an empty list, not an error.
        return when (val result = answer.toFenceResult()) {
            is ApiResult.SUCCESS -> ApiResult.SUCCESS(answer.getStringArrayList("context_fence_keys").orEmpty(), FenceResultCode)
            is ApiResult.ERROR -> ApiResult.ERROR(result.code)
        }
    }
}
