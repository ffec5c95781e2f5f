/*
 * Enumerates commuting states and parses names into them.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

enum class CommutingState {
    FINISH_COMMUTING,
    CANCELLED_COMMUTING,
    COMMUTING_TO_WORK,
    COMMUTING_TO_SCHOOL,
    COMMUTING_TO_HOME,
    UNKNOWN;

    companion object {
        /**
         * The match is exact and case-sensitive: "COMMUTING_TO_HOME" gives that constant, while
         * "commuting_to_home" or any unknown name gives UNKNOWN, not an exception.
         */
        fun fromString(eventName: String): CommutingState =
            try {
                valueOf(eventName)
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
    }
}
