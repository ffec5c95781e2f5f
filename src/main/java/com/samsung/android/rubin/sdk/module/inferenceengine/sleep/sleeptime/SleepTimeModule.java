/*
 * Declares how sleep times are read as a list of SleepTime, and how a listener is registered whose
 * result carries a BroadcastReceiver.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeptime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTime;

import java.util.List;

public interface SleepTimeModule extends UsingUri {
   ApiResult<List<SleepTime>, CommonCode> getSleepTimes() throws NoSuchMethodException;

   /**
    * The listener takes no arguments and returns Unit; the ApiResult holds a BroadcastReceiver
    * rather than a plain status.
    */
   ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> listener);
}
