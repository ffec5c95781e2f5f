package com.samsung.android.rubin.sdk.module.fence.model

/**
 * A context fence to add: its key and the engine context conditions (TPO context names) that
 * trigger it. ContextFenceRequestKt converts it to and from the engine's Parcelable request.
 */
data class ContextFenceRequest(val key: String, val contextConditions: List<String> = emptyList())
