/*
 * Maps each ContextCategory from the app.context contract onto the SDK's own category, returning
 * UNKNOWN for any value not listed.
 */
package com.samsung.android.rubin.sdk.common

import app.context.ContextCategory

enum class TpoCategory(private val contractCategory: ContextCategory) {

    UNKNOWN(ContextCategory.UNKNOWN),
    TIME(ContextCategory.TIME),
    PLACE(ContextCategory.PLACE),
    OCCASION(ContextCategory.OCCASION);

    companion object {
        fun fromContractCategory(contractCategory: ContextCategory): TpoCategory {
            return values().firstOrNull { it.contractCategory == contractCategory } ?: UNKNOWN
        }
    }
}
