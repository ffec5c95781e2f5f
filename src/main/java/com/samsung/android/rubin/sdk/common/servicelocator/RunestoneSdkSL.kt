/*
 * Keeps one process-wide map from a type to the instance registered for it, seeded with a default
 * logger and a China condition repository on first use.
 */
package com.samsung.android.rubin.sdk.common.servicelocator

import com.samsung.android.rubin.sdk.common.DefaultSDKLogger
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.condition.ChinaConditionRepository
import com.samsung.android.rubin.sdk.common.condition.CscChinaRepository

object RunestoneSdkSL {

    @JvmField
    val moduleMap = HashMap<Class<*>, Any>()
    init {
        init()
    }
    /**
     * Calling this again drops every later registration and restores the defaults.
     */
    fun init() {
        moduleMap.clear()
        setLogger(DefaultSDKLogger())
        register<ChinaConditionRepository>(CscChinaRepository())
    }

    fun setLogger(logger: RunestoneLogger) {
        moduleMap[RunestoneLogger::class.java] = logger
    }

    /**
     * The key is the type argument, not the runtime class, so reads must ask for the same type.
     */
    inline fun <reified T : Any> register(module: T) {
        moduleMap[T::class.java] = module
    }


    inline fun <reified T> get() = {
        try {
            moduleMap[T::class.java] as T
        } catch (e: Exception) {
            throw NotRegisteredException(e.message ?: "")
        }
    }

    inline fun <reified T> inject() = lazy {
        RunestoneSdkSL.get<T>()
    }

}
