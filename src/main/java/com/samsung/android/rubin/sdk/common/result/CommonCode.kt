/*
 * Defines result codes shared across modules; the companion object is the code table that hands
 * out each standard outcome as a CommonCode.
 */
package com.samsung.android.rubin.sdk.common.result

enum class CommonCode {
    RESULT_SUCCESS, RESULT_NOT_ALLOWED_PACKAGE, RESULT_RUNESTONE_NOT_AVAILABLE, RESULT_NOT_DEFINED_ERROR, RESULT_NOT_SUPPORTED_RUNESTONE_VERSION;

    /**
     * Because the companion implements the interface, the bare name CommonCode can be passed
     * wherever a RunestoneApiResultCode<CommonCode> is expected.
     */
    companion object : RunestoneApiResultCode<CommonCode> {
        override fun fromContractCode(contractCode: Int): CommonCode {
            throw NotImplementedError() //TODO : need to be implemented if used
        }

        override fun getResultNotAllowedPackage(): CommonCode = RESULT_NOT_ALLOWED_PACKAGE
        override fun getResultNotDefinedError(): CommonCode = RESULT_NOT_DEFINED_ERROR
        override fun getResultNotSupportedRunestoneVersion(): CommonCode = RESULT_NOT_SUPPORTED_RUNESTONE_VERSION
        override fun getResultRunestoneNotAvailable(): CommonCode = RESULT_RUNESTONE_NOT_AVAILABLE
        override fun getResultSuccess(): CommonCode = RESULT_SUCCESS
    }

}
