package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model

/**
 * The period a user profile entry was built over; its name is the path segment of the engine's
 * period URIs. ALL asks for every period, UNKNOWN_TYPE has no path.
 */
enum class PeriodType {
    ALL,
    DAILY,
    WEEKLY,
    MONTHLY,
    UNKNOWN_TYPE
}
