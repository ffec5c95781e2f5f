/*
 * Holds one calendar event; each property names its source key through ContractKey, and category
 * is converted through CalendarCategoryMapper rather than read as plain text.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * Every parameter has a default (-1L, "UNKNOWN" or CalendarCategory.NONE), so the class can be
 * built with no arguments.
 */
data class CalendarEvent(
    @ContractKey("_id") val id: Long = -1L,
    @ContractKey("title") val title: String = "UNKNOWN",
    @ContractKey("starttime") val startTime: Long = -1L,
    @ContractKey("endtime") val endTime: Long = -1L,
    @ContractKey("timezone") val timezone: String = "UNKNOWN",
    @ContractKey("location") val location: String = "UNKNOWN",
    @ContractKey("category")
    @ContractMapper(CalendarCategoryMapper::class)
    val category: CalendarCategory = CalendarCategory.NONE,
    @ContractKey("relation") val relation: String = "UNKNOWN"
)
