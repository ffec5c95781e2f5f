/*
 * Exposes cooking events from a version-matched cooking-event module through public calls that
 * return ApiResult values. Construction stores the application context in the RunestoneSdkSL
 * service locator, reads the installed Runestone app version, and instantiates the newest module
 * class that version supports. Each public method sends its work to that module, logs which API
 * method was called, and turns a missing module or a thrown exception into a CommonCode error. The
 * two init blocks must stay in this order, because the second one reads the context that the first
 * one registers.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.cooking

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.cooking.cookingtime.CookingEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.cooking.cookingtime.CookingEventModuleKt.getCookingEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.cooking.model.CookingEvent

/**
 * The module is chosen once, in the constructor, and every later call reuses that instance.
 */
public class RunestoneCookingApi(ctx: Context) : SupportedRunestoneApi {

    init {
        // Registers the application context so that it can be injected later
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is the lambda itself, so each call of injectContext() reads the map again. A
     * missing entry or a non-Context value fails the cast and is rethrown as
     * NotRegisteredException, with an empty message if the cause had none.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (exception: Exception) {
                throw NotRegisteredException(exception.message ?: "")
            }
        }
    }

    /**
     * This is null when no candidate class passes the version filter or the created object is not
     * a CookingEventModule. Every public method then returns resultNotSupportedRunestoneVersion.
     */
    private val cookingEventModule: CookingEventModule?

    init {

        // For example, with candidate classes declaring versions 1.0, 2.0 and 3.0 and Runestone
        // 2.5 installed, 3.0 is filtered out and 2.0 is chosen. A class with no version readable
        // by getRunestoneVersion is compared as UNKNOWN_VERSION. Only the first constructor found
        // is used, and it is invoked with no arguments.
        val classes =
            getCookingEventModules()
        // Reading the context here throws out of the constructor if the first init block did not
        // store a Context.
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // Picks the newest module that the installed Runestone version supports
        cookingEventModule =
            classes
                .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
                .filter { it.version <= runestoneVersion }
                .maxByOrNull { it.version }
                ?.run { clazz.constructors.firstOrNull()?.newInstance() }
                ?.run { this as? CookingEventModule }

    }

    /**
     * The list holds either the chosen module or nothing.
     */
    override val modules: List<Any> by lazy {
        listOf(cookingEventModule).filterNotNull()
    }

    /**
     * The stack scan and log line run only when a module exists. Catch order matters: the
     * SecurityException and ApiResultNotAvailableException handlers must come before the general
     * Exception handler, or they would never be reached.
     */
    public fun getCookingEvents(): ApiResult<List<CookingEvent>, CommonCode> {
        val module = cookingEventModule
        val code = CommonCode
        return try {
            module?.let {
                // Finds the public API method that was called, for logging
                val stacks = Thread.currentThread().stackTrace.map { element -> element.toString() }
                // The first matching frame is the first one in a class whose name contains
                // ".Runestone…Api.", normally this method's own frame.
                val caller = stacks.firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                val calledMethod = caller?.let { stack ->
                    Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $calledMethod")
                it.getCookingEvents()
            } ?: ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            // A SecurityException from the module means the calling package is not permitted, and
            // it is reported with its own code.
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + exception.message)
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            val logger = GeneralPreferenceResultCode.logger
            logger.e("Error occurred while using api")
            logger.e(exception.stackTraceToString())
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }
    /**
     * The times are passed through unchanged. No check is made here on their order or sign.
     */
    public fun getCookingEvents(startTime: Long, endTime: Long): ApiResult<List<CookingEvent>, CommonCode> {
        val module = cookingEventModule
        val code = CommonCode
        return try {
            module?.let {
                // Finds the public API method that was called, for logging
                val stacks = Thread.currentThread().stackTrace.map { element -> element.toString() }
                val caller = stacks.firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                val calledMethod = caller?.let { stack ->
                    Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $calledMethod")
                it.getCookingEvents(startTime, endTime)
            } ?: ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + exception.message)
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            val logger = GeneralPreferenceResultCode.logger
            logger.e("Error occurred while using api")
            logger.e(exception.stackTraceToString())
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }
    /**
     * On success, the result carries the BroadcastReceiver that the module returns.
     */
    public fun registerCookingEventReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        val module = cookingEventModule
        val code = CommonCode
        return try {
            module?.let {
                // Finds the public API method that was called, for logging
                val stacks = Thread.currentThread().stackTrace.map { element -> element.toString() }
                val caller = stacks.firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                val calledMethod = caller?.let { stack ->
                    Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $calledMethod")
                // The module's callback is adapted to onReceived() with no arguments, so no event
                // data reaches the listener through this path.
                it.registerListener { onReceivedListener.onReceived() }
            } ?: ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + exception.message)
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            val logger = GeneralPreferenceResultCode.logger
            logger.e("Error occurred while using api")
            logger.e(exception.stackTraceToString())
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

}
