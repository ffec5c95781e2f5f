/*
 * Declares the queries for the engine's user profile entries, plus the list of implementations
 * that serve them. Each query wraps its result in an ApiResult typed with CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.PeriodType
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.UserProfile

/** The user's profile entries, by period and/or category. */
interface UserProfileModule : UsingUri {
    fun getUserProfiles(periodType: PeriodType): ApiResult<List<UserProfile>, CommonCode>

    fun getUserProfiles(periodType: PeriodType, category: String): ApiResult<List<UserProfile>, CommonCode>

    fun getUserProfiles(category: String): ApiResult<List<UserProfile>, CommonCode>

    /**
     * This is the only overload that returns strings instead of UserProfile objects, shaped by the
     * projection argument.
     */
    fun getUserProfiles(category: String, projection: String): ApiResult<List<String>, CommonCode>

    fun getAllUserProfiles(): ApiResult<List<UserProfile>, CommonCode>

    /**
     * onReceived carries no data, so a listener must query again to see new entries. The receiver
     * comes back in the result for the caller to keep.
     */
    fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}

/** The user profile modules, one per engine version they need. */
val userProfileModules: List<Class<out UserProfileModule>> = listOf(V15UserProfileModule::class.java)
