/*
 * Holds a refreshing event for a single category, keyed like RefreshingEvent but with one
 * refreshing_category field, mapped by RefreshingCategoryMapper, in place of a list of categories.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

/**
 * Defaults match RefreshingEvent: -1L for the three times, -1f for confidence, false for
 * isEnoughSampling and UNKNOWN for category and state. As a data class, its equals and copy cover
 * all seven fields.
 */
data class SpecificRefreshingEvent(
    @ContractKey(key = "refreshing_category")
    @ContractMapper(RefreshingCategoryMapper::class)
    val refreshingCategory: RefreshingCategory = RefreshingCategory.UNKNOWN,

    @ContractKey(key = "refreshing_state")
    @ContractMapper(RefreshingStateMapper::class)
    val refreshingState: RefreshingState = RefreshingState.UNKNOWN,

    @ContractKey(key = "start_time")
    val startTime: Long = -1L,

    @ContractKey(key = "end_time")
    val endTime: Long = -1L,

    @ContractKey(key = "expired_time")
    val expiredTime: Long = -1L,

    @ContractKey(key = "confidence")
    val confidence: Float = -1f,

    @ContractKey(key = "is_enough_sampling")
    @ContractMapper(value = IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false,
)
