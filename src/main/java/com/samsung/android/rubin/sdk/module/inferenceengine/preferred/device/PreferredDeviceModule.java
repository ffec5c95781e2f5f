/*
 * Declares how callers query preferred devices. Each query returns an ApiResult typed by a List of
 * PreferredDevice and a CommonCode, filtered by a DeviceType, a time range, a TpoContext, all
 * conditions, or nothing. The interface also inherits UsingUri's members.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.device;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.TpoContext;
import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.DeviceType;
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredDevice;

import java.util.List;

public interface PreferredDeviceModule extends UsingUri {
    /**
     * This overload takes a DeviceType. The no-argument form below shares its name, and every
     * query declares the checked NoSuchMethodException.
     */
    public abstract ApiResult<List<PreferredDevice>, CommonCode> getPreferredDevices(DeviceType deviceType) throws NoSuchMethodException;

    public abstract ApiResult<List<PreferredDevice>, CommonCode> getPreferredDevicesForAllConditions() throws NoSuchMethodException;

    public abstract ApiResult<List<PreferredDevice>, CommonCode> getPreferredDevicesForTimeRange(long timeRange) throws NoSuchMethodException;

    public abstract ApiResult<List<PreferredDevice>, CommonCode> getPreferredDevicesForTpoContext(TpoContext tpoContext) throws NoSuchMethodException;

    ApiResult<List<PreferredDevice>, CommonCode> getPreferredDevices() throws NoSuchMethodException;

    /**
     * Takes a no-argument Kotlin callback and returns the BroadcastReceiver wrapped in an
     * ApiResult with a CommonCode.
     */
    ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> listener);
}
