package com.samsung.android.rubin.sdk.common

import app.context.ContextType

/**
 * A TPO (time, place, occasion) context of the SDK; contractTpoContext is the engine's context
 * type with the same meaning.
 */
interface TpoContext {
    val contractTpoContext: ContextType
}
