package com.samsung.android.rubin.sdk.common

/**
 * The SDK's log sink, one method a level. RunestoneSdkSL holds the one in use (DefaultSDKLogger
 * unless RunestoneSDK.setLogger replaces it).
 */
interface RunestoneLogger {
    fun d(message: String)

    fun i(message: String)

    fun w(message: String)

    fun e(message: String)
}
