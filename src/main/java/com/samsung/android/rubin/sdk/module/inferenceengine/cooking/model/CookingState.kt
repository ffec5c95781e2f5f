/*
 * Lists the cooking states. fromString maps exact, case-sensitive names to a state and falls back
 * to UNKNOWN for any other text.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.cooking.model

enum class CookingState {
    COOKING,
    FINISH_COOKING,
    UNKNOWN;

    companion object {
        fun fromString(eventName: String): CookingState {
            // For example, "COOKING" maps to COOKING, while "cooking" maps to UNKNOWN.
            return try {
                CookingState.valueOf(eventName)
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
        }
    }
}
