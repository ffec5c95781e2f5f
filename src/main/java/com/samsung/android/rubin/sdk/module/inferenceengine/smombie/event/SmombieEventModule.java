/*
 * Declares how SmombieEvent records are read: the last one, all of them, one by id, or a list by
 * time, along with two TPO context lookups and a listener hook that returns a BroadcastReceiver.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.smombie.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model.SmombieEvent;

import java.util.List;

public interface SmombieEventModule extends UsingUri {
   ApiResult<SmombieEvent, CommonCode> readLastSmombieEvent() throws NoSuchMethodException;

   ApiResult<List<SmombieEvent>, CommonCode> readAllSmombieEvents() throws NoSuchMethodException;

   /**
    * Looks up one event by its long eventId and wraps the single SmombieEvent in the result.
    */
   ApiResult<SmombieEvent, CommonCode> readSmombieEvent(long eventId) throws NoSuchMethodException;

   /**
    * The time is passed as a String, and the result holds a list of events.
    */
   ApiResult<List<SmombieEvent>, CommonCode> readSmombieEventListByTime(String time) throws NoSuchMethodException;

   /**
    * Two TPO context lookups follow; this one returns the last walking event, and the next returns
    * the last smombie event.
    */
   ApiResult<SmombieEvent, CommonCode> readLastWalkingEventForTpoContextEvent() throws NoSuchMethodException;

   ApiResult<SmombieEvent, CommonCode> readLastSmombieEventForTpoContextEvent() throws NoSuchMethodException;

   /**
    * The listener takes no arguments and returns Unit; the ApiResult carries a BroadcastReceiver.
    */
   ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> listener);
}
