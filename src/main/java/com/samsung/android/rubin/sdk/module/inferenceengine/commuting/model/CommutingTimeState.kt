/*
 * Enumerates before-commuting time states and parses names into them.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

enum class CommutingTimeState {
    BEFORE_COMMUTING_TO_WORK_TIME,
    BEFORE_COMMUTING_TO_SCHOOL_TIME,
    BEFORE_COMMUTING_TO_HOME_TIME,
    UNKNOWN;

    companion object {
        /**
         * The match is exact and case-sensitive: "BEFORE_COMMUTING_TO_HOME_TIME" gives that
         * constant, while lowercase or unknown names give UNKNOWN, not an exception.
         */
        fun fromString(eventName: String): CommutingTimeState =
            try {
                valueOf(eventName)
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
    }
}
