/*
 * Reads a model's preferred contents straight from the engine's preferred content provider rather
 * than through a provider call. The query selects the rows whose model column equals the model
 * name. readContractRows turns each row into a GeneralPreferredContent by its ContractKey
 * annotations and closes the cursor. Its CommonCode result is then rewritten as a
 * GeneralPreferenceResultCode.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.preference

import android.content.Context
import android.net.Uri
import app.persona.provider.PreferredContentContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.readContractRows
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContent

/** The preferred contents the engine found for a model. */
interface GeneralPreferredContentPreference : UsingUri {
    fun preference(): ApiResult<List<GeneralPreferredContent>, GeneralPreferenceResultCode>
}

/** The preference modules, one per engine version they need; each is built with the model name. */
val preferenceModules: List<Class<*>> = listOf(V30GeneralPreferredContentPreference::class.java)

/** Reads the model's rows of the engine's preferred content provider. */
@RequireRunestone(version = "3.0")
internal class V30GeneralPreferredContentPreference(private val model: String) : GeneralPreferredContentPreference {
    override fun getUris(): List<Uri> = listOf(PreferredContentContract.contentUri)

    override fun preference(): ApiResult<List<GeneralPreferredContent>, GeneralPreferenceResultCode> {
        // A null cursor from the resolver gives an empty successful list, not an error.
        val cursor = RunestoneSdkSL.get<Context>()().contentResolver
            .query(PreferredContentContract.contentUri, null, "model = ?", arrayOf(model), null)
        // A row whose mandatory label cannot be read fails the whole call. An error code is passed
        // through GeneralPreferenceResultCode.mapToCode, while a success keeps the rows in cursor
        // order.
        return when (val rows = readContractRows(GeneralPreferredContent::class.java, cursor, RunestoneSdkSL.get<RunestoneLogger>()())) {
            is ApiResult.SUCCESS -> ApiResult.SUCCESS(rows.data, GeneralPreferenceResultCode)
            is ApiResult.ERROR -> ApiResult.ERROR(GeneralPreferenceResultCode.mapToCode(rows.code))
        }
    }
}
