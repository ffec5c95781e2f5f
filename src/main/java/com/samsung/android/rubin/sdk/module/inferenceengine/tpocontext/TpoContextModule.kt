/*
 * Declares the TPO context API: two queries filtered by category and subcategory, parsing of a
 * snapshot Intent, and a listener registration, each reporting through ApiResult with CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import android.content.BroadcastReceiver
import android.content.Intent
import com.samsung.android.rubin.sdk.common.TpoCategory
import com.samsung.android.rubin.sdk.common.TpoSubCategory
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model.TpoContextEvent

/** TPO context history, snapshots and change broadcasts. */
interface TpoContextModule : UsingUri {
    fun getTpoContextHistory(category: TpoCategory?, subCategory: TpoSubCategory?): ApiResult<List<TpoContextEvent>, CommonCode>

    fun getTpoContextSnapshots(category: TpoCategory?, subCategory: TpoSubCategory?): ApiResult<List<TpoContextEvent>, CommonCode>

    /**
     * The Intent is nullable, so a broadcast Intent can be passed in directly; the result is a
     * list of events, the same type the snapshot query returns.
     */
    fun parseTpoSnapshot(rawExtras: Intent?): ApiResult<List<TpoContextEvent>, CommonCode>

    /**
     * The callback gets one TpoContextEvent plus a list of them; the BroadcastReceiver comes back
     * inside the ApiResult.
     */
    fun registerListener(onListen: (TpoContextEvent, List<TpoContextEvent>) -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}
