/*
 * Converts integer contract codes from fence operations into FenceResultCode constants; the
 * companion also serves as the code table naming which constants mean success and the common
 * failures.
 */
package com.samsung.android.rubin.sdk.module.fence

import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.e

@Suppress("UNUSED_PARAMETER")
enum class FenceResultCode(private val contractCode: Int) {

    /*
    Internal Runestone Fence Error
    */
    CONTEXT_FENCE_IS_NOT_WORKING(-1),
    CONTEXT_FENCE_OPERATION_COMPLETED(1),
    CONTEXT_FENCE_OPERATION_FAILED(2),
    CONTEXT_FENCE_INVALID_ARGUMENT(3),
    CONTEXT_FENCE_NON_EXISTENT_KEY(4),
    CONTEXT_FENCE_TOO_FEW_CONDITIONS(5),
    CONTEXT_FENCE_TOO_MANY_CONDITIONS(6),
    CONTEXT_FENCE_TOO_MANY_CONTEXT_FENCES(7),
    CONTEXT_FENCE_ALREADY_USED_KEY(8),
    CONTEXT_FENCE_CONTAINS_UNSUPPORTED_CONDITIONS(9),



    /*
   Common Error
   */
    RESULT_NOT_ALLOWED_PACKAGE(-1),
    /**
     * Like the line above, these common errors share contract code -1 with
     * CONTEXT_FENCE_IS_NOT_WORKING, which is declared first, so matching -1 never yields any of
     * them.
     */
    RESULT_RUNESTONE_NOT_AVAILABLE(-1),
    RESULT_NOT_DEFINED_ERROR(-1),
    RESULT_NOT_SUPPORTED_RUNESTONE_VERSION(-1);


    companion object : RunestoneApiResultCode<FenceResultCode> {
        override fun fromContractCode(contractCode: Int): FenceResultCode {
            // find returns the first match in declaration order: 7 gives
            // CONTEXT_FENCE_TOO_MANY_CONTEXT_FENCES and -1 gives CONTEXT_FENCE_IS_NOT_WORKING.
            val code = values().find { it.contractCode == contractCode }
            // An unlisted code such as 42 is logged and mapped to RESULT_NOT_DEFINED_ERROR rather
            // than throwing.
            return if (code == null) {
                    e(RunestoneSdkSL.get<RunestoneLogger>(), "NOT DEFINED CONTRACT CODE : $contractCode")
                    RESULT_NOT_DEFINED_ERROR
                } else {
                    code
                }
        }



        /**
         * Success corresponds to contract code 1.
         */
        override fun getResultSuccess(): FenceResultCode = CONTEXT_FENCE_OPERATION_COMPLETED
        override fun getResultNotAllowedPackage(): FenceResultCode = RESULT_NOT_ALLOWED_PACKAGE
        override fun getResultRunestoneNotAvailable(): FenceResultCode = RESULT_RUNESTONE_NOT_AVAILABLE
        override fun getResultNotDefinedError(): FenceResultCode = RESULT_NOT_DEFINED_ERROR
        override fun getResultNotSupportedRunestoneVersion(): FenceResultCode = RESULT_NOT_SUPPORTED_RUNESTONE_VERSION
    }
}
