/*
 * Contract for adding a context fence from a request, returning a Unit SUCCESS or an ERROR tagged
 * with a FenceResultCode.
 */
package com.samsung.android.rubin.sdk.module.fence.addition;

import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.module.fence.FenceResultCode;
import com.samsung.android.rubin.sdk.module.fence.model.ContextFenceRequest;

import kotlin.Unit;

public interface ContextFenceAddition {
    ApiResult<Unit, FenceResultCode> addContextFence(ContextFenceRequest request);
}
