package com.samsung.android.rubin.sdk.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * This class is a more compact and abstracted version of `BroadcastReceiver`.
 * Using lambdas, this class can almost replace `BroadcastReceiver`.
 */
class RunestoneBroadcastReceiver(private val onReceive: (Intent?) -> Unit) : BroadcastReceiver() {
    /**
     * The Context is dropped, so the lambda sees only the intent, which may be null. The
     * no-argument constructor ignores the intent as well.
     */
    override fun onReceive(context: Context?, intent: Intent?) = onReceive.invoke(intent)

    /**
     * Secondary constructor without `Intent` parameter.
     */
    constructor(onReceive: () -> Unit) : this({ _: Intent? -> onReceive() })
}
