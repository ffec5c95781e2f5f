/*
 * Holds one refreshing event as an immutable value. Each field is tagged with a contract key
 * string, and the state, sampling flag and category list also name a mapper class through
 * ContractMapper.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

/**
 * Every parameter has a default, so an instance can be built with no arguments: the three times
 * and confidence default to -1, the state to UNKNOWN, isEnoughSampling to false and the categories
 * to a one-element list holding UNKNOWN.
 */
data class RefreshingEvent(
    @ContractKey(key = "refreshing_state")
    @ContractMapper(value = RefreshingStateMapper::class)
    val refreshingState: RefreshingState = RefreshingState.UNKNOWN,

    @ContractKey(key = "start_time")
    val startTime: Long = -1,

    @ContractKey(key = "end_time")
    val endTime: Long = -1,

    @ContractKey(key = "expired_time")
    val expiredTime: Long = -1,

    @ContractKey(key = "confidence")
    val confidence: Float = -1f,

    @ContractKey(key = "is_enough_sampling")
    @ContractMapper(value = IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false,

    @ContractKey(key = "refreshing_categories")
    @ContractMapper(RefreshingCategoriesMapper::class)
    val refreshingCategoryList: List<RefreshingCategory> = listOf(RefreshingCategory.UNKNOWN),
)
