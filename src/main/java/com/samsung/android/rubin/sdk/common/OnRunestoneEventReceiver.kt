package com.samsung.android.rubin.sdk.common

/**
 * Caller-side listener of the facades' register*Receiver calls: told each time the engine reports
 * that the data behind the receiver changed.
 */
fun interface OnRunestoneEventReceiver {
    fun onReceived()
}
