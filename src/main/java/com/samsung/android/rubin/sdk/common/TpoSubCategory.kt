/*
 * Mirrors ContextSubcategory values one-to-one as SDK constants. fromContractCategory scans
 * values() in order and returns the first constant whose wrapped subcategory equals the argument.
 * When no constant matches, it returns UNKNOWN.
 */
package com.samsung.android.rubin.sdk.common

import app.context.ContextSubcategory

enum class TpoSubCategory(private val contractSubCategory: ContextSubcategory) {

    UNKNOWN(ContextSubcategory.UNKNOWN),
    SLEEP_TIME(ContextSubcategory.SLEEP_TIME),
    COMMUTING_TIME(ContextSubcategory.COMMUTING_TIME),
    EXERCISE_TIME(ContextSubcategory.EXERCISE_TIME),
    UPCOMING_EVENT(ContextSubcategory.UPCOMING_EVENT),
    CURRENT_PLACE(ContextSubcategory.CURRENT_PLACE),
    DAILY_LIVING(ContextSubcategory.DAILY_LIVING),
    COUNTRY_INFO(ContextSubcategory.COUNTRY_INFO),
    EXERCISE_PLACE(ContextSubcategory.EXERCISE_PLACE),
    DESTINATION_PREDICTION(ContextSubcategory.DESTINATION_PREDICTION),

    DRIVING(ContextSubcategory.DRIVING),
    TRANSPORTING(ContextSubcategory.TRANSPORTING),
    COMMUTING(ContextSubcategory.COMMUTING),
    WAKEUP(ContextSubcategory.WAKEUP),
    TRIP(ContextSubcategory.TRIP),
    REFRESHING(ContextSubcategory.REFRESHING),
    MUSIC_LISTENING(ContextSubcategory.MUSIC_LISTENING),
    WORKING(ContextSubcategory.WORKING),
    STUDYING(ContextSubcategory.STUDYING),
    PRESENCE(ContextSubcategory.PRESENCE),
    PARKING(ContextSubcategory.PARKING),
    ONLINE_SHOPPING(ContextSubcategory.ONLINE_SHOPPING),

    EXERCISING(ContextSubcategory.EXERCISING),
    EATING(ContextSubcategory.EATING),
    COOKING(ContextSubcategory.COOKING),
    WALKING(ContextSubcategory.WALKING),
    SMOMBIE(ContextSubcategory.SMOMBIE),
    WATCHING_SPORTS(ContextSubcategory.WATCHING_SPORTS),
    GARDENING(ContextSubcategory.GARDENING),
    CARING_PETS(ContextSubcategory.CARING_PETS),
    CARING_CHILDREN(ContextSubcategory.CARING_CHILDREN),
    PLAYING_GAMES(ContextSubcategory.PLAYING_GAMES),
    RELAXING(ContextSubcategory.RELAXING),
    NIGHTLIFE(ContextSubcategory.NIGHTLIFE),

    /**
     * The lone semicolon ends the constant list so the companion object can follow; new constants
     * go above it.
     */
    ;

    companion object {
        /**
         * Despite its name, this takes a subcategory; a contract value with no matching constant
         * here maps to UNKNOWN rather than failing.
         */
        fun fromContractCategory(contractSubCategory: ContextSubcategory): TpoSubCategory {
            // A linear search over the 34 constants on each call, and values() allocates a fresh
            // array each time.
            return values().firstOrNull { it.contractSubCategory == contractSubCategory } ?: UNKNOWN
        }
    }
}
