/*
 * Declares how callers query preferred contacts. Each query returns an ApiResult typed by a List
 * of PreferredContact and a CommonCode, and the queries differ only in their filter: a contact id,
 * recommendation strings, a time range, a TpoContext, all conditions, or none. The interface also
 * inherits UsingUri's members.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.TpoContext;
import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredContact;

import java.util.List;

public interface PreferredContactsModule extends UsingUri {
    /**
     * Every query declares the checked NoSuchMethodException, so Java callers must catch or
     * rethrow it.
     */
    public abstract ApiResult<List<PreferredContact>, CommonCode> getPreferredContactsByContactId(long contactId) throws NoSuchMethodException;

    /**
     * Passes the recommendations as a String array.
     */
    public abstract ApiResult<List<PreferredContact>, CommonCode> getPreferredContactsByRecommendation(String[] recommendations) throws NoSuchMethodException;

    public abstract ApiResult<List<PreferredContact>, CommonCode> getPreferredContactsForAllConditions() throws NoSuchMethodException;

    public abstract ApiResult<List<PreferredContact>, CommonCode> getPreferredContactsForTimeRange(long timeRange) throws NoSuchMethodException;

    public abstract ApiResult<List<PreferredContact>, CommonCode> getPreferredContactsForTpoContext(TpoContext tpoContext) throws NoSuchMethodException;

    ApiResult<List<PreferredContact>, CommonCode> getPreferredContacts() throws NoSuchMethodException;

    /**
     * Takes a no-argument Kotlin callback and returns the BroadcastReceiver inside an ApiResult
     * with a CommonCode.
     */
    ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> listener);
}
