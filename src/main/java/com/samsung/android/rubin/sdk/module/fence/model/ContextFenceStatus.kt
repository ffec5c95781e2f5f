package com.samsung.android.rubin.sdk.module.fence.model

/**
 * The state of one registered context fence as the engine reports it: its key, status code and
 * expiration time.
 */
data class ContextFenceStatus(val key: String, val status: Int, val expirationTime: Long)

/** The SDK form of the engine's Parcelable status. */
fun com.samsung.android.rubin.fence.model.ContextFenceStatus.toSdkModel(): ContextFenceStatus =
    ContextFenceStatus(key, status, expirationTime)
