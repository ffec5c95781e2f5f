package com.samsung.android.rubin.sdk.module.generalpreference.lr.count

import android.net.Uri
import app.persona.provider.GenericContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.callGeneralPreference
import com.samsung.android.rubin.sdk.module.generalpreference.toGeneralPreferenceResult

/** How many logs the engine holds for a model. */
interface GeneralLRCount : UsingUri {
    fun count(): ApiResult<Int, GeneralPreferenceResultCode>
}

/** The LR count modules, one per engine version they need; each is built with the model name. */
val countModules: List<Class<*>> = listOf(V30GeneralLRCount::class.java)

@RequireRunestone(version = "3.0")
internal class V30GeneralLRCount(private val model: String) : GeneralLRCount {
    override fun getUris(): List<Uri> = listOf(GenericContract.contentUri)

    override fun count(): ApiResult<Int, GeneralPreferenceResultCode> =
        callGeneralPreference(GenericContract.contentUri, "count", model).toGeneralPreferenceResult { getInt("extra_count") }
}
