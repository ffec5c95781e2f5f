package com.samsung.android.rubin.sdk.common

/**
 * The oldest engine version name (e.g. "1.5") a module class works with; the facades create the
 * newest module whose version is not above the installed engine's.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RequireRunestone(val version: String)
