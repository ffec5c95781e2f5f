/*
 * Contract for querying fences: the status of one fence looked up by a string key, and the
 * registered fences as strings, each wrapped in an ApiResult tagged with FenceResultCode.
 */
package com.samsung.android.rubin.sdk.module.fence.information;

import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.module.fence.FenceResultCode;
import com.samsung.android.rubin.sdk.module.fence.model.ContextFenceStatus;

import java.util.List;

public interface ContextFenceInformation {
    ApiResult<ContextFenceStatus, FenceResultCode> getContextFenceStatus(String contextFenceKey);

    ApiResult<List<String>, FenceResultCode> getRegisteredContextFences();
}
