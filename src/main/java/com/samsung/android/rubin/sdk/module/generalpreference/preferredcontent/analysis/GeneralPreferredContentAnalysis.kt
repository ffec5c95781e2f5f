/*
 * Asks the engine to work out a model's preferred contents from the logs it holds, through a
 * provider call named "analyze" on the preferred content URI that carries the model name. The
 * blocking method makes that call and maps the reply to an ApiResult. The suspending method only
 * moves that same blocking call onto Dispatchers.IO, so both return the same result.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.analysis

import android.net.Uri
import app.persona.provider.PreferredContentContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.callGeneralPreference
import com.samsung.android.rubin.sdk.module.generalpreference.toGeneralPreferenceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Has the engine work out the preferred contents from the logs it holds. */
interface GeneralPreferredContentAnalysis : UsingUri {
    fun analyzeBlocking(): ApiResult<Unit, GeneralPreferenceResultCode>

    suspend fun analyzeAsynchronous(): ApiResult<Unit, GeneralPreferenceResultCode>
}

/** The analysis modules, one per engine version they need; each is built with the model name. */
val analysisModules: List<Class<*>> = listOf(V30GeneralPreferredContentAnalysis::class.java)

@RequireRunestone(version = "3.0")
internal class V30GeneralPreferredContentAnalysis(private val model: String) : GeneralPreferredContentAnalysis {
    override fun getUris(): List<Uri> = listOf(PreferredContentContract.contentUri)

    // Runs on the caller's thread until the provider answers.
    override fun analyzeBlocking(): ApiResult<Unit, GeneralPreferenceResultCode> =
        callGeneralPreference(PreferredContentContract.contentUri, "analyze", model).toGeneralPreferenceResult()

    // Switching to Dispatchers.IO keeps a caller on the main dispatcher from waiting on the
    // provider call, though the call cannot be cancelled once it has started.
    override suspend fun analyzeAsynchronous(): ApiResult<Unit, GeneralPreferenceResultCode> =
        withContext(Dispatchers.IO) { analyzeBlocking() }
}
