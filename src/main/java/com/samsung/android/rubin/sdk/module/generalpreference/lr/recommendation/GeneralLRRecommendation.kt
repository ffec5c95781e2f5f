/*
 * Fetches the contents a trained LR model recommends, through a provider call named "recommend" on
 * the generic content URI that carries the model name. The reply's "extra_contents" list of engine
 * Parcelables is turned into SDK GeneralLRContent values in the engine's order.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.lr.recommendation

import android.net.Uri
import app.persona.provider.GenericContract
import com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model.GeneralLRContent as EngineContent
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.callGeneralPreference
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRContent
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.toSdkModel
import com.samsung.android.rubin.sdk.module.generalpreference.toGeneralPreferenceResult

/** The contents a trained model recommends now, best first. */
interface GeneralLRRecommendation : UsingUri {
    fun recommend(): ApiResult<List<GeneralLRContent>, GeneralPreferenceResultCode>
}

/** The LR recommendation modules, one per engine version they need; each is built with the model name. */
val recommendationModules: List<Class<*>> = listOf(V30GeneralLRRecommendation::class.java)

@RequireRunestone(version = "3.0")
internal class V30GeneralLRRecommendation(private val model: String) : GeneralLRRecommendation {
    override fun getUris(): List<Uri> = listOf(GenericContract.contentUri)

    override fun recommend(): ApiResult<List<GeneralLRContent>, GeneralPreferenceResultCode> =
        callGeneralPreference(GenericContract.contentUri, "recommend", model).toGeneralPreferenceResult {
            // A reply without the list gives an empty success, not an error. Each item's integer
            // isConfident becomes a Boolean that is true for any non-zero value, so 2 reads as
            // true and 0 as false.
            getParcelableArrayList<EngineContent>("extra_contents").orEmpty().map { it.toSdkModel() }
        }
}
