package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.deletion

import android.net.Uri
import app.persona.provider.PreferredContentContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.callGeneralPreference
import com.samsung.android.rubin.sdk.module.generalpreference.toGeneralPreferenceResult

/** Drops the logs the engine holds for a model. */
interface GeneralPreferredContentDeletion : UsingUri {
    fun delete(): ApiResult<Unit, GeneralPreferenceResultCode>
}

/** The deletion modules, one per engine version they need; each is built with the model name. */
val deleteModules: List<Class<*>> = listOf(V30GeneralPreferredContentDeletion::class.java)

@RequireRunestone(version = "3.0")
internal class V30GeneralPreferredContentDeletion(private val model: String) : GeneralPreferredContentDeletion {
    override fun getUris(): List<Uri> = listOf(PreferredContentContract.contentUri)

    override fun delete(): ApiResult<Unit, GeneralPreferenceResultCode> =
        callGeneralPreference(PreferredContentContract.contentUri, "delete", model).toGeneralPreferenceResult()
}
