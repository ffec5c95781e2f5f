/*
 * Lists the sleep-time event states, each tied to the exact string the provider uses.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

enum class SleepTimeEventState(internal val contractValue: String) {

    BEFORE_BEDTIME("BEFORE_BEDTIME"),
    PROBABLY_ASLEEP("PROBABLY_ASLEEP"),
    BEFORE_WAKEUP_TIME("BEFORE_WAKEUP_TIME"),
    UNKNOWN("UNKNOWN");

    companion object {

        /**
         * Matching is exact and case-sensitive, so "before_bedtime" or any unknown name makes
         * first throw NoSuchElementException, which returns UNKNOWN.
         */
        fun fromString(eventName: String): SleepTimeEventState {
            return try {
                SleepTimeEventState.values().first {
                    it.contractValue == eventName
                }
            } catch (ex: IllegalArgumentException) {
                UNKNOWN
            } catch (ex: NoSuchElementException) {
                UNKNOWN
            }
        }
    }
}
