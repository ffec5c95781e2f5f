/*
 * Wraps a bound reference to the controller's getDefaultGravity so it can be called as a
 * no-argument function, returning the gravity Int boxed as Any?.
 */
package com.samsung.android.app.welvavik.nio

import kotlin.jvm.internal.FunctionReferenceImpl

class DefaultGravityGetter(
    val kind: Int,
    receiver: Any?,
) : FunctionReferenceImpl(
    0,
    receiver,
    WelvaVikKeyguardNIOController::class.java,
    "getDefaultGravity",
    "getDefaultGravity()I",
    0,
), () -> Any? {

    operator override fun invoke(): Any? = defaultGravity()

    /**
     * Throws ClassCastException unless the bound receiver is a WelvaVikKeyguardNIOController.
     */
    fun defaultGravity(): Int {
        return (receiver as WelvaVikKeyguardNIOController).getDefaultGravity()
    }
}
