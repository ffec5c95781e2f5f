/*
 * Lets callers log through a service-locator provider lambda, or read a content resolver from one,
 * without invoking the provider themselves; each helper calls the provider and forwards the call.
 */
package com.samsung.android.rubin.sdk.common.servicelocator

import android.content.ContentResolver
import android.content.Context
import com.samsung.android.rubin.sdk.common.RunestoneLogger

/**
 * Kotlin forms of the InjectorKt helpers: each provider is invoked anew on every call.
 */
fun (() -> RunestoneLogger).d(msg: String) = this().d(msg)

fun (() -> RunestoneLogger).i(msg: String) = this().i(msg)

fun (() -> RunestoneLogger).e(msg: String) = this().e(msg)

/**
 * Named differently on the JVM because the extension d above compiles to the same static
 * d(Function0, String) signature.
 */
@JvmName("dWith")
fun d(provider: () -> RunestoneLogger, msg: String) = provider().d(msg)

@JvmName("iWith")
fun i(provider: () -> RunestoneLogger, msg: String) = provider().i(msg)

@JvmName("eWith")
fun e(provider: () -> RunestoneLogger, msg: String) = provider().e(msg)

val (() -> Context).contentResolver: ContentResolver
    get() = this().contentResolver

inline fun <reified T> inject() = RunestoneSdkSL.inject<T>()
