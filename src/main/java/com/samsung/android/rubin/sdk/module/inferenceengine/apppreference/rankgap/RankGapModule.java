/*
 * Declares the contract for fetching rank-gap records: a single call that wraps a list of RankGap
 * in an ApiResult paired with a CommonCode status.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.rankgap;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.RankGap;

import java.util.List;

public interface RankGapModule extends UsingUri{
    ApiResult<List<RankGap>, CommonCode> getRankGap() throws NoSuchMethodException;
}
