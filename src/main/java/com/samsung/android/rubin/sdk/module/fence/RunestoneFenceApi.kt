/*
 * Exposes context-fence operations (add a fence, read one fence's status, list registered fences,
 * remove a fence) by delegating to one of three module families. For each family, the newest
 * implementation whose declared version does not exceed the installed app's version is picked
 * once, at construction. The constructor first stores the application context in
 * RunestoneSdkSL.moduleMap, and each module lookup then reads it back through injectContext, so
 * that registration has to happen before anything else. Every public method logs the calling
 * method, forwards to its module, and turns a missing module or a thrown exception into
 * ApiResult.ERROR with a FenceResultCode.
 */
package com.samsung.android.rubin.sdk.module.fence

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.Context

import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.fence.addition.ContextFenceAddition
import com.samsung.android.rubin.sdk.module.fence.addition.ContextFenceAdditionKt.getAdditionModules
import com.samsung.android.rubin.sdk.module.fence.information.ContextFenceInformation
import com.samsung.android.rubin.sdk.module.fence.information.ContextFenceInformationKt.getInformationModules
import com.samsung.android.rubin.sdk.module.fence.model.ContextFenceRequest
import com.samsung.android.rubin.sdk.module.fence.model.ContextFenceStatus
import com.samsung.android.rubin.sdk.module.fence.removal.ContextFenceRemoval
import com.samsung.android.rubin.sdk.module.fence.removal.removalModules
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode



@Suppress("WeakerAccess", "unused")
class RunestoneFenceApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * This block sits above the module properties because Kotlin runs init blocks and property
     * initializers in declaration order, and each module lookup needs this entry. Storing the
     * application context rather than ctx keeps the shared map from holding a shorter-lived
     * context such as an Activity.
     */
    init {
        // Registers the application context so it can be injected later
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is the lambda itself, so the map is read again on every call. If the entry is
     * absent or is not a Context, the cast throws, and the error is rethrown as
     * NotRegisteredException with an empty message when the original had none.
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

    /**
     * Each candidate class is paired with its declared version, or UNKNOWN_VERSION when it
     * declares none. Classes newer than the app are dropped and the highest remaining version
     * wins. For example, with candidates 1.0, 2.0 and 3.0 and app version 2.5, only 1.0 and 2.0
     * survive and 2.0 is built through its first constructor with no arguments. The result is null
     * when no candidate survives, there is no constructor, or the instance is not a
     * ContextFenceAddition.
     */
    private val additionModule = run {
        val version = AppVersion(RunestoneVersion(injectContext()).appVersion)
        getAdditionModules().map {
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter {
            it.version <= version
        }.maxByOrNull { it.version }?.clazz?.constructors?.firstOrNull()
            ?.newInstance() as? ContextFenceAddition
    }

    /**
     * Same selection as additionModule, applied to the removal candidates; null leaves
     * removeContextFence reporting an unsupported version.
     */
    private val removalModule = run {
        val version = AppVersion(RunestoneVersion(injectContext()).appVersion)
        removalModules.map {
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter {
            it.version <= version
        }.maxByOrNull { it.version }?.clazz?.constructors?.firstOrNull()
            ?.newInstance() as? ContextFenceRemoval
    }

    /**
     * Same selection again; this one module serves both getContextFenceStatus and
     * getRegisteredContextFenceList.
     */
    private val informationModule = run {
        val version = AppVersion(RunestoneVersion(injectContext()).appVersion)
        getInformationModules().map {
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter {
            it.version <= version
        }.maxByOrNull { it.version }?.clazz?.constructors?.firstOrNull()
            ?.newInstance() as? ContextFenceInformation
    }

    /**
     * Forwards the request to the addition module and maps failures to FenceResultCode values.
     */
    fun addContextFence(request: ContextFenceRequest): ApiResult<Unit, FenceResultCode> {
        val API_MODULE = additionModule

        return try {
            if (API_MODULE != null) {
                // Method of a Runestone API that called into the module, read from the stack trace
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                // The greedy pattern first reaches the last "Api." in a frame such as
                // "x.RunestoneFenceApi.addContextFence(RunestoneFenceApi.kt:90)". It then
                // backtracks, because the character after that point is 'k', so the captured
                // caller becomes "addContextFence(RunestoneFenceApi.kt:90)". When no frame
                // matches, the log shows null.
                GeneralPreferenceResultCode.logger.i(
                    "[1.3.21]Called module : " + API_MODULE::class.simpleName + " -> " + caller
                )
                // The return inside try hands back the module's own result unchanged, while
                // anything the module throws still falls through to the catch clauses below.
                return API_MODULE.addContextFence(request)
            } else {
                // Reached when no version-compatible addition module could be built at
                // construction.
                ApiResult.ERROR(FenceResultCode.resultNotSupportedRunestoneVersion)
            }
        } catch (e: SecurityException) {
            // A SecurityException from the module is reported as a package that is not allowed,
            // without logging.
            ApiResult.ERROR(FenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + e.message)
            // This handler is listed before the general Exception handler so that it takes
            // precedence; both report resultNotDefinedError, but this one logs only the message.
            ApiResult.ERROR(FenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            // Any other failure logs its full stack trace under its own tag before being reported
            // as resultNotDefinedError.
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(FenceResultCode.resultNotDefinedError)
        }
    }

    /**
     * Looks up the status of the fence registered under key, with the same version gate and error
     * mapping as addContextFence.
     */
    fun getContextFenceStatus(key: String): ApiResult<ContextFenceStatus, FenceResultCode> {
        val API_MODULE = informationModule

        return try {
            if (API_MODULE != null) {
                // Method of a Runestone API that called into the module, read from the stack trace
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i(
                    "[1.3.21]Called module : " + API_MODULE::class.simpleName + " -> " + caller
                )
                return API_MODULE.getContextFenceStatus(key)
            } else {
                ApiResult.ERROR(FenceResultCode.resultNotSupportedRunestoneVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR(FenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + e.message)
            ApiResult.ERROR(FenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(FenceResultCode.resultNotDefinedError)
        }
    }

    /**
     * Returns the three selected modules in a fixed order, addition, removal and information, and
     * any of them may be null.
     */
    override val modules: List<Any?> get() = moduleList

    /**
     * Built on first access from values that were already fixed at construction, so later calls
     * return the same list.
     */
    private val moduleList by lazy {
        listOf(additionModule, removalModule, informationModule)
    }

    /**
     * Lists the keys of registered fences through the information module, with the same error
     * mapping as the other calls.
     */
    fun getRegisteredContextFenceList(): ApiResult<List<String>, FenceResultCode> {
        val API_MODULE = informationModule

        return try {
            if (API_MODULE != null) {
                // Method of a Runestone API that called into the module, read from the stack trace
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i(
                    "[1.3.21]Called module : " + API_MODULE::class.simpleName + " -> " + caller
                )
                // The call here is getRegisteredContextFences, a different name from this method's
                // own.
                return API_MODULE.getRegisteredContextFences()
            } else {
                ApiResult.ERROR(FenceResultCode.resultNotSupportedRunestoneVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR(FenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + e.message)
            ApiResult.ERROR(FenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(FenceResultCode.resultNotDefinedError)
        }
    }

    /**
     * Removes the fence registered under key through the removal module selected at construction.
     */
    fun removeContextFence(key: String): ApiResult<Unit, FenceResultCode> {
        val API_MODULE = removalModule

        return try {
            if (API_MODULE != null) {
                // Method of a Runestone API that called into the module, read from the stack trace
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                    ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i(
                    "[1.3.21]Called module : " + API_MODULE::class.simpleName + " -> " + caller
                )
                return API_MODULE.removeContextFence(key)
            } else {
                // Reached when no version-compatible removal module was built.
                ApiResult.ERROR(FenceResultCode.resultNotSupportedRunestoneVersion)
            }
        } catch (e: SecurityException) {
            ApiResult.ERROR(FenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + e.message)
            ApiResult.ERROR(FenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api")
                .e(e.stackTraceToString())
            ApiResult.ERROR(FenceResultCode.resultNotDefinedError)
        }
    }

}
