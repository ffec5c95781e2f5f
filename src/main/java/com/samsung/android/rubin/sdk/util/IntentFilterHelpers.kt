package com.samsung.android.rubin.sdk.util

import android.content.IntentFilter

/**
 * The filter the modules register their receivers with: action on scheme://authority[:port];
 * the caller adds the data path.
 */
fun createIntentFilter(action: String, scheme: String, authority: String, port: String?): IntentFilter =
    IntentFilter(action).apply {
        addDataScheme(scheme)
        addDataAuthority(authority, port)
    }
