/*
 * Callback pair that receives an API result split into its ERROR and SUCCESS variants.
 */
package com.samsung.android.rubin.sdk.common.result;

public interface ApiResultListener<ResponseData, ResultCode> {
    void onError(ApiResult.ERROR<ResponseData, ResultCode> error);

    void onSuccess(ApiResult.SUCCESS<ResponseData, ResultCode> success);
}
