package com.samsung.android.rubin.sdk.module.state.model

/** How much the engine is allowed to do, as its state provider names it; UNKNOWN for any other name. */
enum class RunestoneOperationMode {
    FULL,
    LIMITED,
    UNKNOWN;

    companion object {
        fun from(name: String?): RunestoneOperationMode = values().firstOrNull { it.name == name } ?: UNKNOWN
    }
}
