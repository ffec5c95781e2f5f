/*
 * Pairs a class with an AppVersion, and as a data class, equality compares both.
 */
package com.samsung.android.rubin.sdk.common

data class RunestoneModule(val clazz: Class<*>, val version: AppVersion)
