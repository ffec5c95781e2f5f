/*
 * Reads the engine's state, operation mode and availability through ContentResolver.call on the
 * state URI. Every getter access makes a fresh call, so nothing is cached. String answers go
 * through the enums' from functions. A null Bundle surfaces as an exception thrown from the getter
 * instead of a failure result.
 */
package com.samsung.android.rubin.sdk.module.state.provider

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.state.model.RunestoneOperationMode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneState
import rubin.RubinStateUris

/** The engine's state, operation mode and availability. */
interface RunestoneStateModule : UsingUri {
    /**
     * Nullable here, though V10RunestoneStateModule narrows each member to a non-null result.
     */
    val runestoneOperationMode: ApiResult<RunestoneOperationMode, CommonCode>?

    val runestoneState: ApiResult<RunestoneState, CommonCode>?

    fun isRunestoneAvailable(): ApiResult<Boolean, CommonCode>?
}

/** The state modules, one per engine version they need. */
val runestoneStateModules: List<Class<out RunestoneStateModule>> = listOf(V10RunestoneStateModule::class.java)

/**
 * Asks the engine's state provider by method call, as SupportedRunestoneApi asks it about features;
 * no answer is reported as ApiResultNotAvailableException.
 */
@RequireRunestone(version = "1.0")
internal class V10RunestoneStateModule : RunestoneStateModule {
    private val ctx = RunestoneSdkSL.get<Context>()

    override fun getUris(): List<Uri> = listOf(RubinStateUris.stateUri)

    // A Bundle without the key yields a null string, which from maps to UNKNOWN rather than
    // failing.
    override val runestoneOperationMode: ApiResult<RunestoneOperationMode, CommonCode>
        get() = ApiResult.SUCCESS(RunestoneOperationMode.from(call("getRunestoneOperationMode").getString("runestone_operation_mode")), CommonCode)

    override val runestoneState: ApiResult<RunestoneState, CommonCode>
        get() = ApiResult.SUCCESS(RunestoneState.from(call("getRunestoneState").getString("runestone_state")), CommonCode)

    // The default of false means only an explicit true reports the engine available.
    override fun isRunestoneAvailable(): ApiResult<Boolean, CommonCode> =
        ApiResult.SUCCESS(call("isRunestoneAvailable").getBoolean("runestone_available", false), CommonCode)

    // Both extra arguments are null, so the method name alone selects the answer.
    private fun call(method: String): Bundle =
        ctx().contentResolver.call(RubinStateUris.stateUri, method, null, null) ?: throw ApiResultNotAvailableException(method)
}
