/*
 * Wraps one preferred-setting module, chosen by version, behind methods that always return an
 * ApiResult instead of throwing. Building an instance first stores the application context in
 * RunestoneSdkSL.moduleMap. It then reads the installed Runestone app version and instantiates the
 * newest module class whose version does not exceed it. Every public method delegates to that
 * module, logs which API method was called, turns a missing module or a null reply into
 * resultNotSupportedRunestoneVersion, and maps exceptions to error codes. The init blocks run in
 * declaration order, so the context is registered before the second init reads it back through
 * injectContext.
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
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredSetting
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting.PreferredSettingModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting.PreferredSettingModuleKt.getPreferredSettingModules

/**
 * Only the context passed to the first constructor matters for module choice, but later instances
 * overwrite the shared context entry.
 */
class RunestonePreferredSettingApi(ctx: Context): SupportedRunestoneApi {

    init {
        // The application context is stored rather than ctx, so the process-wide map holds no
        // activity reference. The key is the Context class, so at most one context is registered
        // at a time.
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a lambda, not a context, so each call reads the map again. If the entry is
     * missing or is not a Context, the cast fails and is rethrown as NotRegisteredException with
     * the original message, or an empty one if there is none.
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
     * Stays null when no candidate passes the version filter, when the chosen class has no
     * constructors, or when the new instance is not a PreferredSettingModule.
     */
    private val preferredSettingModule: PreferredSettingModule?

    init {
        // Pick the newest module whose version the installed Runestone supports
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // For example, if candidates report versions A < B < C and the installed Runestone lies
        // between B and C, then A and B pass the filter and B is built. A class with no reported
        // version is compared as UNKNOWN_VERSION. newInstance() is called with no arguments, so an
        // exception thrown there escapes the constructor of this class.
        preferredSettingModule = getPreferredSettingModules()
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? PreferredSettingModule
    }

    /**
     * Exposes the selected module, which may be null, as the single entry required by
     * SupportedRunestoneApi.
     */
    override val modules: List<Any?> by lazy {
        listOf(preferredSettingModule)
    }

    /**
     * Returns preferred settings without a time or context argument. All failures come back as
     * ApiResult.ERROR and are never thrown.
     */
    fun getPreferredSetting(): ApiResult<List<PreferredSetting>, CommonCode> {
        val module = preferredSettingModule
        return try {
            if (module != null) {
                // Name of the API method that was called, taken from the current stack trace
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it, 0)?.groupValues?.get(1) }
                // For a frame such as
                // ".RunestonePreferredSettingApi.getPreferredSetting(RunestonePreferredSettingApi.kt:67)",
                // the greedy match first lands on the "Api." before "kt", which [^kt] rejects. It
                // then backtracks, so the logged caller is
                // "getPreferredSetting(RunestonePreferredSettingApi.kt:67)". If no frame matches,
                // caller is null and "null" is logged.
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $caller")
                // The return inside let leaves the whole method with the module's result. A null
                // result falls through to the unsupported-version error.
                module.getPreferredSetting()?.let { return it }
            }
            // Reached when no module was selected or the module returned null.
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (securityException: SecurityException) {
            // A SecurityException is treated as the calling package being denied access, and
            // nothing is logged.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (notAvailableException: ApiResultNotAvailableException) {
            // The exception message is logged, but the caller only receives the generic
            // undefined-error code.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${notAvailableException.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            // Any other exception is logged with its full stack trace and reported with the same
            // undefined-error code.
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get Preferred Setting List for the given time.
     */
    fun getPreferredSetting(time: Long): ApiResult<List<PreferredSetting>, CommonCode> {
        // Reads the field into a local once, so the null check and the call use the same
        // reference.
        val module = preferredSettingModule
        return try {
            if (module != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it, 0)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $caller")
                // The time value is passed to the module unchanged, and the module alone decides
                // how it is interpreted.
                module.getPreferredSetting(time)?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (notAvailableException: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${notAvailableException.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get Preferred Setting List without considering any condition.
     */
    fun getPreferredSettingForAllConditions(): ApiResult<List<PreferredSetting>, CommonCode> {
        val module = preferredSettingModule
        return try {
            if (module != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it, 0)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $caller")
                // A null reply from the module, rather than an empty list, is what produces the
                // unsupported-version error.
                module.getPreferredSettingForAllConditions()?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (notAvailableException: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${notAvailableException.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get Preferred Setting List within [timeRange].
     */
    fun getPreferredSettingForTimeRange(timeRange: Long): ApiResult<List<PreferredSetting>, CommonCode> {
        val module = preferredSettingModule
        return try {
            if (module != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it, 0)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $caller")
                // timeRange is forwarded as given, with no validation of zero or negative values
                // here.
                module.getPreferredSettingForTimeRange(timeRange)?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (notAvailableException: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${notAvailableException.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Get Preferred Setting List narrowed down by the given context.
     * @param tpoContext tpo context that want to get setting from generated result.
     */
    fun getPreferredSettingForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredSetting>, CommonCode> {
        val module = preferredSettingModule
        return try {
            if (module != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it, 0)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $caller")
                // The TpoContext is handed to the module untouched, and any filtering by context
                // happens there.
                module.getPreferredSettingForTpoContext(tpoContext)?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (notAvailableException: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${notAvailableException.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Unlike the other methods, this returns the BroadcastReceiver produced by the module rather
     * than a list of settings.
     */
    fun registerPreferredSettingListener(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        val module = preferredSettingModule
        return try {
            if (module != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it, 0)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $caller")
                // The listener's onReceived is passed as a function reference, so the module calls
                // back into the caller's receiver object.
                module.registerListener(onReceivedListener::onReceived)?.let { return it }
            }
            ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (notAvailableException: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${notAvailableException.message}")
            // Errors from registration map to the same codes as the query methods, so callers can
            // share one result handler.
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

}
