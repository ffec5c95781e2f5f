/*
 * Writes collection logs through whichever realtime collection module suits the installed
 * Runestone version. Construction stores the application context in the service locator, then
 * reads it back to learn the installed version and instantiate the newest compatible module, which
 * is also exposed through modules. sendLog hands a collection id and key/value data to that module
 * and turns a missing module or thrown exceptions into CollectionResultCode errors.
 */
package com.samsung.android.rubin.sdk.module.generalcollection

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalcollection.model.SingleCollectionLog
import com.samsung.android.rubin.sdk.module.generalcollection.realtime.RealtimeCollection
import com.samsung.android.rubin.sdk.module.generalcollection.realtime.realtimeCollectionModules
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode

/**
 * RunestoneCollectionApi
 *
 * (Module) Runestone collection system interface
 */
class RunestoneCollectionApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * This block must stay above realtimeCollectionModule: Kotlin runs initializers in declaration
     * order, and that property reads the context back from the locator during construction.
     */
    init {
        // ServiceLocator 에 application context 등록
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    // DI lazy for ServiceLocator
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // Only the lambda is cached by lazy; each call looks the Context up again, so a
            // missing entry surfaces as NotRegisteredException at call time.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // 이 api 요청을 처리하는 runestone module 들
    private val realtimeCollectionModule: RealtimeCollection? = run {
        // newInstance is called with no arguments, so the chosen class's first constructor must
        // take none or construction of this API throws.
        val args = arrayOf<Any>()
        // Example: installed 3.0 with modules declaring 2.0, 2.5 and 4.0 drops 4.0 and builds 2.5;
        // if no module passes the filter the property is null.
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // 현재 runestone 버전 이하를 요구하는 모듈 중 가장 높은 버전의 모듈을 생성
        realtimeCollectionModules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance(*args) as? RealtimeCollection
    }

    /**
     * Holds either the one selected module or nothing.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull(realtimeCollectionModule)
    }

    /**
     * sendLog
     *
     * 특정 PK에 해당하는 데이터를 log에 적재
     */
    fun sendLog(collectionId: String, data: Map<String, String>): ApiResult<Unit, CollectionResultCode> = with(CollectionResultCode) {
        // Every failure below becomes an ApiResult.ERROR rather than propagating to the caller.
        try {
            val logger: () -> RunestoneLogger = {
                try {
                    RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
                } catch (e: Exception) {
                    throw NotRegisteredException(e.message ?: "")
                }
            }
            // With no compatible module the call reports resultNotSupportedRunestoneVersion.
            realtimeCollectionModule?.let { api ->
                // 호출한 Runestone*Api 의 메서드 이름
                val calledMethod = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it, 0)?.groupValues?.get(1) }
                // calledMethod is taken from the first stack frame matching ".Runestone…Api." and
                // captures the text after the class name, starting at the method name; [^kt] keeps
                // the greedy match from settling on the ".kt" file suffix, and the value is null
                // when no frame matches.
                logger.i("[1.3.21]Called module : ${api::class.simpleName} -> $calledMethod")
                // The module's own ApiResult becomes sendLog's result unchanged.
                api.addLog(SingleCollectionLog(collectionId, data))
            } ?: ApiResult.ERROR(resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            // A SecurityException raised while logging is reported as a package that is not
            // allowed.
            ApiResult.ERROR(resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(resultNotDefinedError)
        } catch (e: Exception) {
            // Any other exception lands here, including NotRegisteredException when no logger is
            // registered for the call above, and is reported as a not-defined error with its stack
            // trace logged.
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(resultNotDefinedError)
        }
    }

}
