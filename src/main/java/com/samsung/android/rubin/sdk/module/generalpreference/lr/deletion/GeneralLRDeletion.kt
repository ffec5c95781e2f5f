package com.samsung.android.rubin.sdk.module.generalpreference.lr.deletion

import android.net.Uri
import app.persona.provider.GenericContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.callGeneralPreference
import com.samsung.android.rubin.sdk.module.generalpreference.toGeneralPreferenceResult

/** Drops the logs the engine holds for a model. */
interface GeneralLRDeletion : UsingUri {
    fun delete(): ApiResult<Unit, GeneralPreferenceResultCode>
}

/** The LR deletion modules, one per engine version they need; each is built with the model name. */
val deletionModules: List<Class<*>> = listOf(V30GeneralLRDeletion::class.java)

@RequireRunestone(version = "3.0")
internal class V30GeneralLRDeletion(private val model: String) : GeneralLRDeletion {
    override fun getUris(): List<Uri> = listOf(GenericContract.contentUri)

    override fun delete(): ApiResult<Unit, GeneralPreferenceResultCode> =
        callGeneralPreference(GenericContract.contentUri, "delete", model).toGeneralPreferenceResult()
}
