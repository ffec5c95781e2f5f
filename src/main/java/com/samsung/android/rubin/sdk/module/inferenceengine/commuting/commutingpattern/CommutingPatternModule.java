/*
 * Declares commuting-pattern queries: one returns a CommutingPattern list and the other a
 * CommutingTimeStats list. Each is wrapped in an ApiResult carrying a CommonCode and may throw
 * NoSuchMethodException.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingpattern;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingPattern;
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingTimeStats;

import java.util.List;

public interface CommutingPatternModule extends UsingUri {
    ApiResult<List<CommutingPattern>, CommonCode> getCommutingPatterns() throws NoSuchMethodException;
    ApiResult<List<CommutingTimeStats>, CommonCode> getCommutingTimeStats() throws NoSuchMethodException;
}
