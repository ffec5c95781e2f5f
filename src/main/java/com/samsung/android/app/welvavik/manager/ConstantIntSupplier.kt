/*
 * Zero-argument Kotlin function that always returns the integer it was built with.
 */
package com.samsung.android.app.welvavik.manager

import kotlin.jvm.internal.Lambda

class ConstantIntSupplier(private val value: Int) : Lambda<Int>(0), () -> Int {
    override fun invoke(): Int {
        return value
    }
}
