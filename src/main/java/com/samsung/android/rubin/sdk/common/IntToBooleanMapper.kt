package com.samsung.android.rubin.sdk.common

/**
 * Provider flags stored as integers: 0 is false, any other value true.
 */
class IntToBooleanMapper : ContractMapperInterface<Int, Boolean> {
    override fun map(from: Int): Boolean = from != 0
}
