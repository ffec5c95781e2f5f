package com.samsung.android.rubin.sdk.common.result

enum class CommonCode {
    RESULT_SUCCESS, RESULT_NOT_ALLOWED_PACKAGE, RESULT_RUNESTONE_NOT_AVAILABLE, RESULT_NOT_DEFINED_ERROR, RESULT_NOT_SUPPORTED_RUNESTONE_VERSION;

    /**
     * The companion is the result-code set, so CommonCode itself can be passed wherever a
     * RunestoneApiResultCode is needed, such as the targetCode of SUCCESS.
     */
    companion object : RunestoneApiResultCode<CommonCode> {
        override fun fromContractCode(contractCode: Int): CommonCode {
            throw NotImplementedError() //TODO : need to be implemented if used
        }

        override val resultNotAllowedPackage: CommonCode = RESULT_NOT_ALLOWED_PACKAGE
        override val resultNotDefinedError: CommonCode = RESULT_NOT_DEFINED_ERROR
        override val resultNotSupportedRunestoneVersion: CommonCode = RESULT_NOT_SUPPORTED_RUNESTONE_VERSION
        override val resultRunestoneNotAvailable: CommonCode = RESULT_RUNESTONE_NOT_AVAILABLE
        override val resultSuccess: CommonCode = RESULT_SUCCESS
    }

}
