/*
 * Asks the engine to train the named LR model from the logs it already holds, through a provider
 * call named "analyze" on the generic content URI that carries the model name. The blocking method
 * makes that call and turns the reply into an ApiResult. The suspending method runs the same
 * blocking method on Dispatchers.IO, so both give the same result.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.lr.analysis

import android.net.Uri
import app.persona.provider.GenericContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.callGeneralPreference
import com.samsung.android.rubin.sdk.module.generalpreference.toGeneralPreferenceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Has the engine (re)train a model from the logs it holds. */
interface GeneralLRAnalysis : UsingUri {
    fun analyzeBlocking(): ApiResult<Unit, GeneralPreferenceResultCode>

    suspend fun analyzeAsynchronous(): ApiResult<Unit, GeneralPreferenceResultCode>
}

/** The LR analysis modules, one per engine version they need; each is built with the model name. */
val analysisModules: List<Class<*>> = listOf(V30GeneralLRAnalysis::class.java)

@RequireRunestone(version = "3.0")
internal class V30GeneralLRAnalysis(private val model: String) : GeneralLRAnalysis {
    override fun getUris(): List<Uri> = listOf(GenericContract.contentUri)

    override fun analyzeBlocking(): ApiResult<Unit, GeneralPreferenceResultCode> =
        callGeneralPreference(GenericContract.contentUri, "analyze", model).toGeneralPreferenceResult()

    // Cancelling the calling coroutine does not stop a provider call that has already started;
    // withContext only drops its result afterwards.
    override suspend fun analyzeAsynchronous(): ApiResult<Unit, GeneralPreferenceResultCode> =
        withContext(Dispatchers.IO) { analyzeBlocking() }
}
