package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.count

import android.net.Uri
import app.persona.provider.PreferredContentContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.callGeneralPreference
import com.samsung.android.rubin.sdk.module.generalpreference.toGeneralPreferenceResult

/** How many logs the engine holds for a model. */
interface GeneralPreferredContentCount : UsingUri {
    fun count(): ApiResult<Int, GeneralPreferenceResultCode>
}

/** The count modules, one per engine version they need; each is built with the model name. */
val countModules: List<Class<*>> = listOf(V30GeneralPreferredContentCount::class.java)

@RequireRunestone(version = "3.0")
internal class V30GeneralPreferredContentCount(private val model: String) : GeneralPreferredContentCount {
    override fun getUris(): List<Uri> = listOf(PreferredContentContract.contentUri)

    override fun count(): ApiResult<Int, GeneralPreferenceResultCode> =
        callGeneralPreference(PreferredContentContract.contentUri, "count", model).toGeneralPreferenceResult { getInt("extra_count") }
}
