/*
 * Exposes refreshing-event queries and listener registration through a module chosen to match the
 * installed Runestone version. Construction stores the application context in the shared
 * service-locator map. The module initializer then reads that context back through injectContext,
 * learns the installed version, and reflectively instantiates the newest compatible module class.
 * Each public method passes that module to withCheckRunestonePrecondition and delegates the call
 * to it. modules exposes the same single instance, which may be null.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing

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
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event.RefreshingEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event.RefreshingEventModuleKt.getRefreshingEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.SpecificRefreshingEvent
import com.samsung.android.rubin.sdk.util.withCheckRunestonePrecondition

class RunestoneRefreshingEventApi(
    ctx: Context
) : SupportedRunestoneApi {
    init {
        // Registers the application context so it can be injected below.
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * Holds a lambda rather than a Context, so each call rereads the map. A missing entry makes
     * the cast throw, and any exception is rethrown as NotRegisteredException with its message, or
     * an empty string if it has none.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Picks the newest module class that the installed Runestone version supports.
    private val refreshingEventModule: RefreshingEventModule? = run {
        // Kotlin runs this initializer in declaration order, after the init block and the
        // injectContext delegate. Placing it above either one would read the context before it is
        // stored or before the delegate exists.
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // Classes whose version cannot be read get UNKNOWN_VERSION. For example, with module
        // versions 1.0 and 2.0 and Runestone at 1.5, only 1.0 passes the filter, so it is chosen.
        // The first constructor is invoked with no arguments. If no candidate remains, or the
        // instance is not a RefreshingEventModule, the field is null.
        getRefreshingEventModules()
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? RefreshingEventModule
    }

    /**
     * Lazily wraps the already-built module in a one-element list; the element may be null.
     */
    override val modules: List<Any?> by lazy {
        listOf(refreshingEventModule)
    }

    fun getRefreshingEvents(): ApiResult<List<RefreshingEvent>, CommonCode> {
        // If the module is null inside the block, the result is an ERROR with
        // resultNotSupportedRunestoneVersion. Every method below follows the same pattern.
        return withCheckRunestonePrecondition(refreshingEventModule, CommonCode) {
            refreshingEventModule?.getRefreshingEvents()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        }
    }

    fun getRefreshingEvents(
        welnetixLastSeenRegistry: Long
    ): ApiResult<List<RefreshingEvent>, CommonCode> {
        return withCheckRunestonePrecondition(refreshingEventModule, CommonCode) {
            // Passes welnetixLastSeenRegistry to the module unchanged.
            refreshingEventModule?.getRefreshingEvents(welnetixLastSeenRegistry)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        }
    }

    fun getSpecificRefreshingEvents(): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        return withCheckRunestonePrecondition(refreshingEventModule, CommonCode) {
            refreshingEventModule?.getSpecificRefreshingEvents()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        }
    }

    fun getSpecificRefreshingEvents(
        welnetixLastSeenRegistry: Long
    ): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        return withCheckRunestonePrecondition(refreshingEventModule, CommonCode) {
            // Passes welnetixLastSeenRegistry to the module unchanged.
            refreshingEventModule?.getSpecificRefreshingEvents(welnetixLastSeenRegistry)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        }
    }

    fun getSpecificRefreshingEventsByCategory(
        category: RefreshingCategory
    ): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        return withCheckRunestonePrecondition(refreshingEventModule, CommonCode) {
            // Passes the category to the module unchanged.
            refreshingEventModule?.getSpecificRefreshingEventsByCategory(category)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        }
    }

    fun registerRefreshingEventListener(
        onReceivedListener: OnRunestoneEventReceiver
    ): ApiResult<BroadcastReceiver, CommonCode> {
        return withCheckRunestonePrecondition(refreshingEventModule, CommonCode) {
            // Passes the listener's onReceived as a function reference. On success, the result
            // carries the BroadcastReceiver that the module returns.
            refreshingEventModule?.registerListener(onReceivedListener::onReceived)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        }
    }
}
