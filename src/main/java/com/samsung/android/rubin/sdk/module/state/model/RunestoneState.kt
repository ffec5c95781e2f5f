package com.samsung.android.rubin.sdk.module.state.model

/** Whether the engine is on, as its state provider names it; UNKNOWN for any other name. */
enum class RunestoneState {
    ENABLED,
    DISABLED,
    UNKNOWN;

    companion object {
        fun from(name: String?): RunestoneState = values().firstOrNull { it.name == name } ?: UNKNOWN
    }
}
