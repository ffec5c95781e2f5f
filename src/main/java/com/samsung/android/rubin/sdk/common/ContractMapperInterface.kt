package com.samsung.android.rubin.sdk.common

/**
 * Maps a raw provider value of type F to a model value of type T. A bundle value is read as F
 * only when isEnableToBundle is true; otherwise it is read as the field's own type, unmapped.
 */
@JvmDefaultWithCompatibility
interface ContractMapperInterface<F, T> {
    fun map(from: F): T

    fun isEnableToBundle(): Boolean = false
}
