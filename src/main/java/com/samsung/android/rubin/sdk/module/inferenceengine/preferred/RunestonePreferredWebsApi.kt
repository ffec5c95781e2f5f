/*
 * Exposes preferred-website and preferred-domain queries from the Runestone service as ApiResult
 * values. Construction first stores the application context in the shared service-locator map. The
 * module is then resolved once: the newest module class whose version fits the installed Runestone
 * version. Each public query goes through withCheckRunestonePrecondition, which logs the calling
 * method, runs the matching module method and turns a missing module, a null result or an
 * exception into an error code.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredWeb
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.webs.PreferredWebsModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.webs.PreferredWebsModuleKt.getPreferredWebsModules

public class RunestonePreferredWebsApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * Must stay above preferredWebsModule, because Kotlin runs init blocks and property
     * initializers in declaration order and that initializer reads this map through injectContext.
     */
    init {
        // Registers the application context in the service locator
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a function, so each call re-reads the map; a missing or non-Context entry
     * makes the cast throw, and that is rethrown as NotRegisteredException.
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

    // Picks the newest module whose version does not exceed the installed Runestone version
    private val preferredWebsModule: PreferredWebsModule? = run {
        // Compared against each candidate module's version below.
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // Modules with no readable version get UNKNOWN_VERSION. If nothing passes the filter, or
        // the class has no constructor, the field stays null and every query reports an
        // unsupported Runestone version. The first constructor is invoked with no arguments.
        getPreferredWebsModules()
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? PreferredWebsModule
    }

    /**
     * Empty when no compatible module was found.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull(preferredWebsModule)
    }

    public fun getPreferredWebs(): ApiResult<List<PreferredWeb>, CommonCode> {
        // Inside the block the receiver is the module, so this call goes to the module's own
        // method, not back to this one; the same holds for every wrapper below.
        return withCheckRunestonePrecondition {
            getPreferredWebs()
        }
    }

    public fun getPreferredWebsForAllConditions(): ApiResult<List<PreferredWeb>, CommonCode> {
        return withCheckRunestonePrecondition {
            getPreferredWebsForAllConditions()
        }
    }

    public fun getPreferredWebsForTimeRange(timeRange: Long): ApiResult<List<PreferredWeb>, CommonCode> {
        return withCheckRunestonePrecondition {
            getPreferredWebsForTimeRange(timeRange)
        }
    }

    public fun getPreferredWebsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredWeb>, CommonCode> {
        return withCheckRunestonePrecondition {
            getPreferredWebsForTpoContext(tpoContext)
        }
    }

    public fun getPreferredWebsForMostVisit(): ApiResult<List<PreferredWeb>, CommonCode> {
        return withCheckRunestonePrecondition {
            getPreferredWebsForMostVisit()
        }
    }

    public fun getPreferredDomains(): ApiResult<List<PreferredWeb>, CommonCode> {
        return withCheckRunestonePrecondition {
            getPreferredDomains()
        }
    }

    public fun getPreferredDomainsForAllConditions(): ApiResult<List<PreferredWeb>, CommonCode> {
        return withCheckRunestonePrecondition {
            getPreferredDomainsForAllConditions()
        }
    }

    public fun getPreferredDomainsForTimeRange(timeRange: Long): ApiResult<List<PreferredWeb>, CommonCode> {
        return withCheckRunestonePrecondition {
            getPreferredDomainsForTimeRange(timeRange)
        }
    }

    public fun getPreferredDomainsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredWeb>, CommonCode> {
        return withCheckRunestonePrecondition {
            getPreferredDomainsForTpoContext(tpoContext)
        }
    }

    public fun registerPreferredWebsListener(
        onReceivedListener: OnRunestoneEventReceiver
    ): ApiResult<BroadcastReceiver, CommonCode> {
        return withCheckRunestonePrecondition {
            // The module's receiver forwards each event to the caller's listener; the created
            // BroadcastReceiver is returned inside the result.
            registerListener {
                onReceivedListener.onReceived()
            }
        }
    }

    // Logs the calling API method, runs the block on the module and maps failures to error results
    private inline fun <T> withCheckRunestonePrecondition(
        block: PreferredWebsModule.() -> ApiResult<T, CommonCode>?
    ): ApiResult<T, CommonCode> {
        // Read once so the null check and the call use the same instance.
        val module = preferredWebsModule
        val code: RunestoneApiResultCode<CommonCode> = CommonCode
        return try {
            if (module != null) {
                // Because this function is inline, the first frame naming a Runestone…Api class is
                // the public wrapper. For
                // "…RunestonePreferredWebsApi.getPreferredWebs(RunestonePreferredWebsApi.kt:62)"
                // the greedy match first tries the "Api." before "kt", which [^kt] rejects, so it
                // backs off and captures "getPreferredWebs(RunestonePreferredWebsApi.kt:62)".
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                i(RunestoneSdkSL.get(), "[1.3.21]Called module : " + module::class.simpleName + " -> " + caller)
                val result = module.block()
                // A null result from the module falls through to the same unsupported-version
                // error as a missing module.
                if (result != null) {
                    return result
                }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            // Logged with its message only, unlike the generic case below, which also logs the
            // full stack trace.
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + exception.message)
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            val logger = GeneralPreferenceResultCode.logger
            e(logger, "Error occurred while using api")
            e(logger, exception.stackTraceToString())
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

}
