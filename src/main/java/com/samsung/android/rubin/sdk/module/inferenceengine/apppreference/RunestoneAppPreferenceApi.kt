/*
 * Answers app-preference queries (preferred apps, app groups, rank gaps and country apps) as
 * ApiResult values. Each query is handed to one module instance chosen while the object is built.
 * The constructor first stores the application context in RunestoneSdkSL. Each module property
 * then reads that context, asks for the installed Runestone version and instantiates the newest
 * candidate class whose declared version is not above it. Every public method follows the same
 * path: take its module, log the module class and the calling method, call through, and turn a
 * missing module, a null answer or a thrown exception into a CommonCode error.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference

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
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.appgroup.AppGroupModule
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.appgroup.getAppGroupModules
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.countryapp.CountryAppModule
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.countryapp.getCountryAppModules
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.App
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.AppGroup
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.CountryApp
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.RankGap
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.preferredapp.PreferredAppsModule
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.preferredapp.getPreferredAppsModules
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.rankgap.RankGapModule
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.rankgap.RankGapModuleKt.getRankGapModules
import kotlin.LazyThreadSafetyMode

/**
 * Building an instance runs the init block and then the four module initializers in declaration
 * order, so the constructor already reads the installed version and creates modules. An exception
 * raised there, such as NotRegisteredException, leaves the constructor instead of becoming an
 * ApiResult.
 */
class RunestoneAppPreferenceApi (ctx: Context) : SupportedRunestoneApi {

    /**
     * This block must stay above the module properties. Kotlin runs init blocks and property
     * initializers from top to bottom, and every module initializer reads the Context stored here
     * through injectContext.
     */
    init {
        // Registers the application context in the service locator
        val applicationContext = ctx.applicationContext
        RunestoneSdkSL.register<Context>(applicationContext)
    }

    /**
     * The lazy delegate caches only the lambda, not the Context, so each injectContext() call
     * repeats the lookup in moduleMap. SYNCHRONIZED makes concurrent first reads share a single
     * lambda.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // If the lookup yields null or a value that is not a Context, the cast throws.
                // That failure, and any other exception here, is rethrown as
                // NotRegisteredException, whose message is empty when the original had none.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Newest module implementation that the installed Runestone version supports
    private val preferredAppsModule: PreferredAppsModule? = getPreferredAppsModules().let { modules ->
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // Example with illustrative versions: candidates at 1.0, 2.0 and 4.0 with Runestone at
        // 3.0; the filter keeps 1.0 and 2.0, and maxByOrNull picks 2.0. A class without a readable
        // version is ranked as UNKNOWN_VERSION. An empty list, or one where every candidate is
        // newer, yields null. newInstance() receives no arguments, so the chosen class's first
        // constructor must take none, and as? turns an instance of another type into null.
        modules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? PreferredAppsModule
    }


    /**
     * Same selection as preferredAppsModule, applied to the app group candidates. A null here
     * affects only getAppGroups and getAppGroupsByPackageName; the preferred-app calls are
     * unaffected.
     */
    private val appGroupModule: AppGroupModule? = getAppGroupModules().let { modules ->
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // Each initializer builds its own RunestoneVersion, so the installed version is read once
        // per module while the constructor runs.
        modules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? AppGroupModule
    }


    /**
     * Same selection over the rank gap candidates; only getAppsByRankGap reads this field.
     */
    private val rankGapModule: RankGapModule? = getRankGapModules().let { modules ->
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        modules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? RankGapModule
    }


    /**
     * Same selection over the country app candidates; only getAppsByCountry reads this field.
     */
    private val countryAppModule: CountryAppModule? = getCountryAppModules().let { modules ->
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        modules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? CountryAppModule
    }


    /**
     * Lists the four selected modules in a fixed order, with null for any kind the installed
     * version cannot serve. Although lazy, it only wraps fields that were already built in the
     * constructor.
     */
    override val modules: List<Any?> by lazy {
        listOf(preferredAppsModule, appGroupModule, rankGapModule, countryAppModule)
    }

    /**
     * Template that every public method repeats. The ?.let body runs only when a module was
     * selected. A missing module and a null return from the module both map to
     * resultNotSupportedRunestoneVersion, so a caller cannot tell these two cases apart.
     */
    fun getPreferredApps(): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                // Worked example: the frame
                // "pkg.RunestoneAppPreferenceApi.getPreferredApps(RunestoneAppPreferenceApi.kt:N)"
                // passes the first regex. In the second regex the greedy .+ first reaches the last
                // "Api.", but the next character is "k", which [^kt] rejects, so the match backs
                // off to the earlier "Api.". The caller then becomes
                // "getPreferredApps(RunestoneAppPreferenceApi.kt:N)". If no frame matches, caller
                // is null and the log shows "null".
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                // A null from the module means it has no answer for this call, and it is reported
                // exactly like an unsupported version.
                it.getApps() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            // Mapped without logging. The general Exception clause must stay after this one;
            // otherwise it would catch SecurityException and report resultNotDefinedError instead.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Only the exception message is logged here, while the general clause below logs the
            // full stack trace.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            // Last-resort clause for any other Exception, including failures while the caller name
            // is read for the log line. Throwables that are not Exceptions are not caught and pass
            // to the caller.
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same flow as getPreferredApps, but projection goes to the module unchanged and the result is
     * a list of strings instead of App objects. An empty or unknown projection is left for the
     * module to handle.
     */
    fun getPreferredApps(projection: String): ApiResult<List<String>, CommonCode> {
        return try {
            preferredAppsModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getApps(projection) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Served by appGroupModule. If no app group class fits the installed version, this returns
     * resultNotSupportedRunestoneVersion even while the preferred-app calls work.
     */
    fun getAppGroups(): ApiResult<List<AppGroup>, CommonCode> {
        return try {
            appGroupModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getAppGroup() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * packageName is forwarded unchecked, so a blank or unknown name reaches the module as is. The
     * result has the same AppGroup list type as getAppGroups.
     */
    fun getAppGroupsByPackageName(packageName: String): ApiResult<List<AppGroup>, CommonCode> {
        return try {
            appGroupModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getAppGroupByPackageName(packageName) ?: ApiResult.ERROR(
                    CommonCode.resultNotSupportedRunestoneVersion
                )
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Served by countryAppModule, which is selected independently of the other three modules. Its
     * absence affects only this method.
     */
    fun getAppsByCountry(): ApiResult<List<CountryApp>, CommonCode> {
        return try {
            countryAppModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getCountryApp() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Served by rankGapModule. Module absence, a null answer and exceptions map to the same codes
     * as in every other method here.
     */
    fun getAppsByRankGap(): ApiResult<List<RankGap>, CommonCode> {
        return try {
            rankGapModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getRankGap() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Shares preferredAppsModule with the other preferred-app calls, so they all find a module or
     * all return resultNotSupportedRunestoneVersion together. The module can still return null for
     * this call alone.
     */
    fun getAppsRecommendation(): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getAppsRecommendation() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Uses the same preferredAppsModule. Only the module method differs, so an unsupported music
     * query shows up as a null answer mapped to resultNotSupportedRunestoneVersion.
     */
    fun getMusicAppsRecommendation(): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getMusicAppsRecommendation() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * The public name differs from the module method it calls, getAppsAllCondition. Keep that
     * pairing in mind when renaming either side.
     */
    fun getPreferredAppsAllCondition(): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getAppsAllCondition() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * id is passed through as a Long with no range check here, so zero or negative values reach
     * the module.
     */
    fun getPreferredAppsById(id: Long): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getAppsById(id) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * packageName reaches the module unchecked; any filtering by package happens in the module.
     */
    fun getPreferredAppsByPackageName(packageName: String): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getAppsByPackageName(packageName) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * time is forwarded as a Long without conversion; this method neither interprets its unit nor
     * checks its range.
     */
    fun getPreferredAppsByTime(time: Long): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getAppsByTime(time) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * tpoContext is passed as a raw string; the module interprets it and decides what an empty or
     * unknown value returns.
     */
    fun getPreferredAppsByTpoContext(tpoContext: String): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.let {
                // Name of the calling API method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.getAppsByTpoContext(tpoContext) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
