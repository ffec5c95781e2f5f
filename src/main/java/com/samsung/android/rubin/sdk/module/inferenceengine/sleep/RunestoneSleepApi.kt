/*
 * Serves sleep inference data (sleep times, wake times, sleep patterns and sleep time stats) and
 * receiver registration by handing each call to a module object chosen when the class is
 * constructed. The constructor stores the application context in RunestoneSdkSL.moduleMap. Each
 * module field then reads that context back through injectContext, finds the installed Runestone
 * version and creates the newest candidate class that is not newer than it. Every public method
 * follows the same path: take its module, pass a caller label to i, and return the module's own
 * ApiResult. A missing module, a null result or any exception becomes an ApiResult.ERROR with a
 * CommonCode, and because the module fields are vals, a module that resolved to null stays null
 * for the object's lifetime.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.BroadcastReceiver
import android.content.Context

import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepPattern
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTime
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTimeStats
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.WakeTime
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeppattern.SleepPatternModule
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeppattern.SleepPatternModuleKt.getSleepPatternModules
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeptime.SleepTimeModule
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeptime.SleepTimeModuleKt.getSleepTimeModules
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.waketime.WakeTimeModule
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.waketime.WakeTimeModuleKt.getWakeTimeModules


/**
 * Kotlin runs the init block and the property initializers in declaration order, so the context is
 * registered before the three module fields are computed. Exceptions raised while computing them,
 * such as NotRegisteredException or a failing newInstance call, are not caught here and escape
 * from the constructor.
 */
class RunestoneSleepApi(ctx: Context) : SupportedRunestoneApi {
    init {
        // Stores the application context, not ctx itself, under the Context class key; a later
        // construction overwrites the entry, so later reads through injectContext return whichever
        // context was registered last.
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * Holds a lambda rather than a Context, so each call looks the entry up in the map again; the
     * lazy delegate builds the lambda only once, under a lock.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // A missing entry makes the cast fail, and that failure, like any other exception from
            // the lookup, is rethrown as NotRegisteredException with the original message or an
            // empty one.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (ex: Exception) {
                throw NotRegisteredException(ex.message ?: "")
            }
        }
    }

    // Each module is the newest implementation the installed Runestone version supports.
    private val sleepTimeModule: SleepTimeModule? = run {
        // Looked up separately for each module field, so the installed version is read three times
        // during construction.
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // A candidate whose class reports no version falls back to UNKNOWN_VERSION, anything newer
        // than the installed app is dropped, and the highest remaining version wins. For example,
        // with candidates at 1.0 and 3.0 and 2.0 installed, only the 1.0 class survives and is
        // chosen. Its first public constructor is then invoked with no arguments, and the field
        // becomes null when no candidate survives, the class has no public constructor, or the
        // instance is not a SleepTimeModule.
        getSleepTimeModules()
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? SleepTimeModule
    }
    /**
     * Chosen the same way as sleepTimeModule, from the wake time candidates; if this is null,
     * getWakeTimes and registerWakeTimeReceiver return resultNotSupportedRunestoneVersion.
     */
    private val wakeTimeModule: WakeTimeModule? = run {
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        getWakeTimeModules()
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? WakeTimeModule
    }
    /**
     * Chosen the same way, from the sleep pattern candidates; getSleepPatterns and
     * getSleepTimeStats both go through this one field.
     */
    private val sleepPatternModule: SleepPatternModule? = run {
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        getSleepPatternModules()
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? SleepPatternModule
    }

    /**
     * Built on first access from the fields already computed: always three entries, in the order
     * sleep time, wake time, sleep pattern, with null kept for any module that did not resolve.
     */
    override val modules: List<Any?> by lazy {
        listOf<UsingUri?>(sleepTimeModule, wakeTimeModule, sleepPatternModule)
    }

    /**
     * Fetch sleep time
     */
    fun getSleepTimes(): ApiResult<List<SleepTime>, CommonCode> {
        val module = sleepTimeModule
        return try {
            // A null module means no candidate class fit the installed Runestone version, and the
            // fallback after this block reports that as resultNotSupportedRunestoneVersion.
            if (module != null) {
                // Name of the called API method, taken from the stack trace
                val callerName = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                // The search takes the first frame whose text contains ".Runestone…Api.", such as
                // "pkg.RunestoneSleepApi.getSleepTimes(RunestoneSleepApi.kt:…)". The second regex
                // backtracks from its greedy match because the character class rejects the 'k' of
                // "Api.kt", so the capture is "getSleepTimes(RunestoneSleepApi.kt:…)", and
                // callerName is null when no frame matches. The module's simple class name and
                // that label are then passed to i along with RunestoneSdkSL.get().
                i(RunestoneSdkSL.get(), "[1.3.21]Called module : " + module::class.simpleName + " -> " + callerName)
                // The return inside let leaves the whole method with the module's ApiResult, which
                // may itself be an error; only a null result falls through to the
                // unsupported-version error below.
                module.sleepTimes?.let { return it }
            }
            // Reached both when no module was resolved and when the module returned null.
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            // Catch order matters: SecurityException maps to resultNotAllowedPackage, and
            // ApiResultNotAvailableException is caught before the general Exception handler, which
            // would otherwise take it with the same code but a different message.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            // The exception message is appended to the text passed to e, while the caller only
            // sees resultNotDefinedError.
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            // Any other exception ends here, including runtime failures inside the module; its
            // full stack trace is passed to e as a second string, and the result is
            // resultNotDefinedError.
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Fetch wake time
     */
    fun getWakeTimes(): ApiResult<List<WakeTime>, CommonCode> {
        val module = wakeTimeModule
        return try {
            if (module != null) {
                // Name of the called API method, taken from the stack trace
                val callerName = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                i(RunestoneSdkSL.get(), "[1.3.21]Called module : " + module::class.simpleName + " -> " + callerName)
                // As in getSleepTimes, a non-null ApiResult from the wake time module is returned
                // as is, and null falls through to the unsupported-version error.
                module.wakeTimes?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get sleep patterns
     */
    fun getSleepPatterns(): ApiResult<List<SleepPattern>, CommonCode> {
        val module = sleepPatternModule
        return try {
            if (module != null) {
                // Name of the called API method, taken from the stack trace
                val callerName = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                i(RunestoneSdkSL.get(), "[1.3.21]Called module : " + module::class.simpleName + " -> " + callerName)
                // A null sleepPatterns result falls through to resultNotSupportedRunestoneVersion,
                // the same code returned when the module is missing.
                module.sleepPatterns?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get sleep time stats
     */
    fun getSleepTimeStats(): ApiResult<List<SleepTimeStats>, CommonCode> {
        // Uses sleepPatternModule, not a separate stats module, so this method returns
        // resultNotSupportedRunestoneVersion whenever no sleep pattern module was resolved.
        val module = sleepPatternModule
        return try {
            if (module != null) {
                // Name of the called API method, taken from the stack trace
                val callerName = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                i(RunestoneSdkSL.get(), "[1.3.21]Called module : " + module::class.simpleName + " -> " + callerName)
                // Only a null sleepTimeStats result reaches the error below; a non-null one,
                // success or error, is passed back unchanged.
                module.sleepTimeStats?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Register receiver
     */
    fun registerSleepTimeReceiver(
        onReceivedListener: OnRunestoneEventReceiver
    ): ApiResult<BroadcastReceiver, CommonCode> {
        // Registration goes through the same sleep time module that serves getSleepTimes, so the
        // two methods are available under the same Runestone versions.
        val module = sleepTimeModule
        return try {
            if (module != null) {
                // Name of the called API method, taken from the stack trace
                val callerName = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                i(RunestoneSdkSL.get(), "[1.3.21]Called module : " + module::class.simpleName + " -> " + callerName)
                // The module receives a lambda that forwards each notification to
                // onReceivedListener.onReceived() with no arguments. The ApiResult it returns
                // carries a BroadcastReceiver for the caller, and a null return falls through to
                // the unsupported-version error.
                module.registerListener {
                    onReceivedListener.onReceived()
                }?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Register receiver
     */
    fun registerWakeTimeReceiver(
        onReceivedListener: OnRunestoneEventReceiver
    ): ApiResult<BroadcastReceiver, CommonCode> {
        val module = wakeTimeModule
        return try {
            if (module != null) {
                // Name of the called API method, taken from the stack trace
                val callerName = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                i(RunestoneSdkSL.get(), "[1.3.21]Called module : " + module::class.simpleName + " -> " + callerName)
                // Same forwarding as registerSleepTimeReceiver, but through the wake time module,
                // so this call fails with resultNotSupportedRunestoneVersion when wakeTimeModule
                // is null.
                module.registerListener {
                    onReceivedListener.onReceived()
                }?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
