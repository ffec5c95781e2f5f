/*
 * Builds an ERROR result that carries the code returned by
 * targetCode.getResultNotSupportedRunestoneVersion, typed to any response data.
 */
package com.samsung.android.rubin.sdk.common.result;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResultKt {
    public static final <ResponseData, ResultCode> ApiResult.ERROR<ResponseData, ResultCode> notSupportedError(RunestoneApiResultCode<ResultCode> targetCode) {
        Intrinsics.checkNotNullParameter(targetCode, "targetCode");
        return new ApiResult.ERROR<>(targetCode.getResultNotSupportedRunestoneVersion());
    }
}
