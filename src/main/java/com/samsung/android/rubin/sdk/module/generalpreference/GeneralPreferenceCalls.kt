package com.samsung.android.rubin.sdk.module.generalpreference

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

/**
 * Calls method on the engine's general preference provider at uri for the given model, the way
 * V30GeneralLRInsertion sends its logs ("extra_model" in, "extra_result" out).
 */
internal fun callGeneralPreference(uri: Uri, method: String, model: String, fill: Bundle.() -> Unit = {}): Bundle? {
    val extras = Bundle().apply {
        putString("extra_model", model)
        fill()
    }
    return RunestoneSdkSL.get<Context>()().contentResolver.call(uri, method, null, extras)
}

/** The answer's "extra_result" as an ApiResult; no answer counts as 9 (failed), as for insertion. */
internal fun Bundle?.toGeneralPreferenceResult(): ApiResult<Unit, GeneralPreferenceResultCode> =
    GeneralPreferenceResultCode.toApiResult(this?.getInt("extra_result") ?: 9)

/** The answer's value when its "extra_result" is a success, else the error it maps to. */
internal inline fun <T> Bundle?.toGeneralPreferenceResult(value: Bundle.() -> T): ApiResult<T, GeneralPreferenceResultCode> =
    when (val result = toGeneralPreferenceResult()) {
        is ApiResult.SUCCESS -> ApiResult.SUCCESS(this!!.value(), GeneralPreferenceResultCode)
        is ApiResult.ERROR -> ApiResult.ERROR(result.code)
    }
