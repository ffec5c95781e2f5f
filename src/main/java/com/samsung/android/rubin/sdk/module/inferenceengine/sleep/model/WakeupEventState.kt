package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import java.util.NoSuchElementException

/**
 * Enum class for wake up event
 */
enum class WakeupEventState(internal val contractValue: String){
    /**
     * Wake up event has been occurred
     */
    WAKEUP("WAKEUP"),

    /**
     * Wake up event has *NOT* been occurred
     */
    NONE("NONE"),

    /**
     * Some error occurred or state is 'unknown'
     */
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Matching is exact and case-sensitive; any unmatched name, including an empty one, gives
         * UNKNOWN instead of throwing.
         */
        fun fromString(eventName: String): WakeupEventState {
            return try {
                // first throws NoSuchElementException when no constant matches.
                values().first {
                    it.contractValue == eventName
                }
            } catch (iae: IllegalArgumentException) {
                UNKNOWN
            } catch (nse: NoSuchElementException) {
                UNKNOWN
            }
        }
    }
}
