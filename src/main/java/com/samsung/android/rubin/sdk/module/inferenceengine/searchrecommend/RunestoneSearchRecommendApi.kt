/*
 * Serves settings-menu and on-device search category recommendations by handing each call to a
 * settings module or an sFinder module chosen when the object is built. The constructor puts the
 * application context into the shared RunestoneSdkSL module map. Both module fields read it back
 * to learn the installed Runestone app version and pick the newest compatible implementation. Each
 * public method logs its caller, delegates to its module, and turns a missing module or a thrown
 * exception into an ApiResult.ERROR.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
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
import com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.model.SFinderCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.model.SettingsMenu
import com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.settings.SettingsModule
import com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.settings.SettingsModuleKt.getSettingsModules
import com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.sfinder.SFinderModule
import com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.sfinder.SFinderModuleKt.getSFinderModules

class RunestoneSearchRecommendApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * This block must stay above the module fields: Kotlin runs init blocks and property
     * initializers in declaration order, and both fields read the context while the object is
     * being built.
     */
    init {
        // Register the application context so it can be injected below
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a lambda, so each injectContext() call reads the map again. A missing or
     * non-Context entry makes the cast throw, which is rethrown as NotRegisteredException, and
     * construction then fails.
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

    // Picks the newest module whose required version does not exceed the installed one
    private val settingsModule = getSettingsModules().let { modules ->
        val version = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // Pairs each candidate class with its declared required version, or UNKNOWN_VERSION when
        // none is found.
        modules.map {
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter {
            // With candidates requiring 1, 3 and 5 and installed version 4, the filter keeps 1 and
            // 3 and maxByOrNull picks 3. The field stays null when nothing passes or the new
            // instance is not a SettingsModule.
            it.version <= version
        }.maxByOrNull { it.version }?.clazz?.constructors?.firstOrNull()?.newInstance() as? SettingsModule
    }

    /**
     * Chosen the same way as settingsModule, from the SFinderModule candidates.
     */
    private val sFinderModule = getSFinderModules().let { modules ->
        val version = AppVersion(RunestoneVersion(injectContext()).appVersion)
        modules.map {
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter {
            it.version <= version
        }.maxByOrNull { it.version }?.clazz?.constructors?.firstOrNull()?.newInstance() as? SFinderModule
    }

    /**
     * listOfNotNull drops unselected modules, so the list holds zero, one or two entries.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull(settingsModule, sFinderModule)
    }

    /**
     * 현재 시점에서 사용하기에 유용한 전역 설정 메뉴 정보를 제공
     *
     * @return 작업 결과를 나타내는 [ApiResult] 객체
     */
    fun getRecommendedGlobalSettingMenus(): ApiResult<SettingsMenu, CommonCode> = try {
        // A null module means no implementation fits the installed version.
        settingsModule?.let { module ->
            val caller = Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
            // For a frame like
            // RunestoneSearchRecommendApi.getRecommendedGlobalSettingMenus(RunestoneSearchRecommendApi.kt:76),
            // the greedy regex first reaches "Api.kt", which [^kt] rejects. It then falls back to
            // the earlier "Api." and captures the method name with its location. caller is null
            // when no frame matches.
            GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $caller")
            module.globalMenus
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    } catch (e: SecurityException) {
        // Placed before the generic Exception handler, so a SecurityException maps to
        // resultNotAllowedPackage rather than resultNotDefinedError.
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        // This case logs only the message, while the generic handler below also logs the full
        // stack trace; both return resultNotDefinedError.
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        GeneralPreferenceResultCode.logger.e("Error occurred while using api")
        GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * 현재 시점에서 사용하기에 유용한 개인화 설정 메뉴 정보를 제공
     *
     * @return 작업 결과를 나타내는 [ApiResult] 객체
     */
    fun getRecommendedPersonalSettingMenus(): ApiResult<SettingsMenu, CommonCode> = try {
        settingsModule?.let { module ->
            val caller = Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
            GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $caller")
            // Same guard, logging and error mapping as getRecommendedGlobalSettingMenus; only the
            // property read differs.
            module.personalMenus
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    } catch (e: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        GeneralPreferenceResultCode.logger.e("Error occurred while using api")
        GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    // sFinder 기기 내 통합 검색 api
    /**
     * 사용자가 입력한 검색어로 기기 내 통합 검색(sFinder) 카테고리를 추천
     *
     * @param keyword 사용자에 의해 입력된 알기를 희망하는 텍스트 정보
     * @return 작업 결과를 나타내는 [ApiResult] 객체
     */
    fun getRecommendedSFinderCategories(keyword: String): ApiResult<SFinderCategory, CommonCode> = try {
        // A null sFinderModule gives resultNotSupportedRunestoneVersion here even when
        // settingsModule exists, since the two are chosen independently.
        sFinderModule?.let { module ->
            val caller = Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
            GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $caller")
            module.getSFinderCategories(keyword)
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    } catch (e: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        GeneralPreferenceResultCode.logger.e("Error occurred while using api")
        GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }
}
