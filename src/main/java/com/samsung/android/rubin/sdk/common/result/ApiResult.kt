/*
 * Represents an API outcome as SUCCESS, which holds response data and takes its code from the
 * given code table's success value, or ERROR, which holds only a code.
 */
package com.samsung.android.rubin.sdk.common.result

sealed class ApiResult<ResponseData, ResultCode>(open val code: ResultCode) {


    data class SUCCESS<ResponseData, ResultCode>(val data: ResponseData,
                                                 private val targetCode: RunestoneApiResultCode<ResultCode>) :
        ApiResult<ResponseData, ResultCode>(targetCode.resultSuccess) {
        override fun toString(): String {
            return "SUCCESS : " + data
        }
    }
    data class ERROR<ResponseData, ResultCode>(override val code: ResultCode) : ApiResult<ResponseData, ResultCode>(code) {
        override fun toString(): String {
            return "ERROR : $code"
        }
    }

    /**
     * Calling this on an ERROR throws ClassCastException.
     */
    fun toSuccess(): SUCCESS<ResponseData, ResultCode> {
        return this as SUCCESS<ResponseData, ResultCode>
    }
}
