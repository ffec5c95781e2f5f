/*
 * Declares how sleep data is read, either as SleepPattern entries or as SleepTimeStats entries,
 * each list wrapped in an ApiResult with a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeppattern;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepPattern;
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTimeStats;

import java.util.List;

public interface SleepPatternModule extends UsingUri {
   /**
    * NoSuchMethodException is the only checked exception declared here.
    */
   ApiResult<List<SleepPattern>, CommonCode> getSleepPatterns() throws NoSuchMethodException;

   /**
    * This is the statistics counterpart of getSleepPatterns and has the same result and exception
    * shape.
    */
   ApiResult<List<SleepTimeStats>, CommonCode> getSleepTimeStats() throws NoSuchMethodException;
}
