/*
 * Declares how callers query preferred music. Each query returns an ApiResult typed by a List of
 * PreferredMusic and a CommonCode, filtered by a time value, a time range, a TpoContext, all
 * conditions, or nothing. The interface also inherits UsingUri's members.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.TpoContext;
import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredMusic;

import java.util.List;

public interface PreferredMusicModule extends UsingUri {
    /**
     * This overload and getPreferredMusicForTimeRange both take a long, so choose by method name.
     */
    public abstract ApiResult<List<PreferredMusic>, CommonCode> getPreferredMusic(long time) throws NoSuchMethodException;

    public abstract ApiResult<List<PreferredMusic>, CommonCode> getPreferredMusicForAllConditions() throws NoSuchMethodException;

    public abstract ApiResult<List<PreferredMusic>, CommonCode> getPreferredMusicForTimeRange(long timeRange) throws NoSuchMethodException;

    public abstract ApiResult<List<PreferredMusic>, CommonCode> getPreferredMusicForTpoContext(TpoContext tpoContext) throws NoSuchMethodException;

    ApiResult<List<PreferredMusic>, CommonCode> getPreferredMusic() throws NoSuchMethodException;

    /**
     * Takes a no-argument Kotlin callback and returns the BroadcastReceiver wrapped in an
     * ApiResult.
     */
    ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> listener);
}
