package com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRLog

/** Queues and sends a model's labelled logs to the engine. */
interface GeneralLRInsertion : UsingUri {
    fun addLog(log: GeneralLRLog): ApiResult<Unit, GeneralPreferenceResultCode>

    fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode>

    fun submitLogBulk(logs: List<GeneralLRLog>): ApiResult<Unit, GeneralPreferenceResultCode>
}

/** The LR insertion modules, one per engine version they need; each is built with the model name. */
val insertionModules: List<Class<*>> = listOf(V30GeneralLRInsertion::class.java)
