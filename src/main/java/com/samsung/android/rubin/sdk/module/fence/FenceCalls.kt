package com.samsung.android.rubin.sdk.module.fence

import android.content.Context
import android.os.Bundle
import app.rubin.RubinFenceUris
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException

/** Extras key of the engine's result code in every fence call's answer. */
internal const val EXTRA_RESULT = "result"

/**
 * Calls method on the engine's fence provider; no answer is reported as
 * ApiResultNotAvailableException.
 */
internal fun callFenceProvider(ctx: Context, method: String, extras: Bundle): Bundle =
    ctx.contentResolver.call(RubinFenceUris.FENCE_URI, method, null, extras)
        ?: throw ApiResultNotAvailableException(method)

/** The answer's result code as an ApiResult (a missing code is treated as 2, operation failed). */
internal fun Bundle.toFenceResult(): ApiResult<Unit, FenceResultCode> =
    FenceResultCode.toApiResult(getInt(EXTRA_RESULT, 2))
