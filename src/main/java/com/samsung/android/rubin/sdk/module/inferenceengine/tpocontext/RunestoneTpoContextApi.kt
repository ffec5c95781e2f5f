package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.TpoContextModuleKt.getTpoContextModules
import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent


import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.TpoCategory
import com.samsung.android.rubin.sdk.common.TpoSubCategory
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
import com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model.TpoContextEvent

/**
 * An API class to get the Runestone tpoContext information.
 */
class RunestoneTpoContextApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * This must run before the tpoContextModule initializer below, which reads the Context from
     * the same map.
     */
    init {
        // Registers the application context so that it can be injected below
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a lambda, so each call reads the map again rather than caching the
     * Context.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry fails this cast and is rethrown below as NotRegisteredException.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (exception: Exception) {
                // A null message becomes an empty string.
                throw NotRegisteredException(exception.message ?: "")
            }
        }
    }

    // The newest module whose version is supported by the installed Runestone
    private val tpoContextModule: TpoContextModule? = run {
        val moduleClasses: Iterable<Class<*>> = getTpoContextModules()
        // The installed version is read once, at construction.
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // Modules with no readable version count as UNKNOWN_VERSION. Only those not newer than the
        // installed Runestone are kept, and the newest of them is built through its first
        // constructor with no arguments. If nothing is left or the cast fails, the module is null.
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? TpoContextModule
    }

    /**
     * Always one entry, which is null when no module fits.
     */
    override val modules: List<Any?> by lazy { listOf(tpoContextModule) }

    /**
     * Provides current tpoContext information synchronously.
     *
     * [tpoCategory] is optional. If [tpoCategory] is null, you will get all of the list for the supported types.
     *
     * [tpoSubCategory] is optional. If [tpoSubCategory] is null, you will get all of the list for the supported types.
     *
     * The return type [ApiResult]'s error code is defined in[CommonCode]
     */
    @JvmOverloads
    fun getTpoContextEvents(
        tpoCategory: TpoCategory? = null,
        tpoSubCategory: TpoSubCategory? = null
    ): ApiResult<List<TpoContextEvent>, CommonCode> = runestoneApiExecution(tpoContextModule) { module ->
        module.getTpoContextHistory(tpoCategory, tpoSubCategory)
    }

    /**
     * Provides current tpoContext snapshots.
     *
     * [tpoCategory] is optional. If [tpoCategory] is null, you will get all of the list for the supported types.
     *
     * [tpoSubCategory] is optional. If [tpoSubCategory] is null, you will get all of the list for the supported types.
     *
     * The return type [ApiResult]'s error code is defined in[CommonCode]
     *
     */
    @JvmOverloads
    fun getTpoContextSnapshots(
        tpoCategory: TpoCategory? = null,
        tpoSubCategory: TpoSubCategory? = null
    ): ApiResult<List<TpoContextEvent>, CommonCode> = runestoneApiExecution(tpoContextModule) { module ->
        module.getTpoContextSnapshots(tpoCategory, tpoSubCategory)
    }

    /**
     * An API used in [RunestoneTpoEventReceiver] to parse the data sent by Broadcast
     *
     * @param intent which is Intent from [RunestoneTpoEventReceiver]. [Intent] is in the API callback
     * Defined error code is in [CommonCode]
     *
     */
    fun parseTpoSnapshot(intent: Intent): ApiResult<List<TpoContextEvent>, CommonCode> =
        runestoneApiExecution(tpoContextModule) { module ->
            module.parseTpoSnapshot(intent)
        }

    /**
     * An API to receive tpo context information in real time.
     *
     * When the app using this API is finished, it must call [Context.unregisterReceiver (BroadcastReceiver)]
     *
     * The return type is defined in [CommonCode]
     */
    fun registerTpoContextChangedReceiver(
        onReceivedListener: RunestoneTpoEventReceiver
    ): ApiResult<BroadcastReceiver, CommonCode> = runestoneApiExecution(tpoContextModule) { module ->
        module.registerListener(onReceivedListener::onReceived)
    }

    /**
     * Runs [block] on [module], logging the calling API and mapping failures to [CommonCode] errors.
     */
    private inline fun <T> runestoneApiExecution(
        module: TpoContextModule?,
        block: (TpoContextModule) -> ApiResult<T, CommonCode>?
    ): ApiResult<T, CommonCode> = try {
        // A null module or a null result from block both map to
        // resultNotSupportedRunestoneVersion.
        module?.let {
            // The first Runestone*Api frame names the API that was called
            val calledApi = Thread.currentThread().stackTrace
                .map { element -> element.toString() }
                .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
            // Group 1 starts at the first "Api." not followed by k or t, which skips the file
            // name. For example, the frame
            // "x.RunestoneTpoContextApi.getTpoContextEvents(RunestoneTpoContextApi.kt:72)" logs
            // "getTpoContextEvents(RunestoneTpoContextApi.kt:72)".
            i(RunestoneSdkSL.get(), "[1.3.21]Called module : ${it::class.simpleName} -> $calledApi")
            block(it)
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    } catch (exception: SecurityException) {
        // This catch must stay above the generic Exception catch, which would otherwise take it.
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (exception: ApiResultNotAvailableException) {
        e(GeneralPreferenceResultCode.Companion.logger, "Api result not available, ${exception.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (exception: Exception) {
        e(GeneralPreferenceResultCode.Companion.logger, "Error occurred while using api")
        // The full trace is logged because the returned code does not say what failed.
        e(GeneralPreferenceResultCode.Companion.logger, exception.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }
}
