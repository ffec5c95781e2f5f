/*
 * Gives callers user-profile queries and a change receiver by handing each call to a module object
 * picked at construction from the installed Runestone app version. Construction first stores the
 * application context in the shared service-locator map, then reads it back to learn that version.
 * It then instantiates the newest module class not newer than that version. Each public method
 * follows the same path: return a not-supported error when no module was chosen, otherwise log,
 * delegate, and turn thrown exceptions into ApiResult.ERROR codes.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile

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
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal.UserProfileModule
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal.userProfileModules
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.PeriodType
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.UserProfile

/**
 * The ctx parameter is used only to register its application context; each new instance overwrites
 * the same map entry under the Context class key.
 */
class RunestoneUserProfileApi(ctx: Context) : SupportedRunestoneApi {

    init {
        // Property initializers and init blocks run in declaration order, so this block must stay
        // above userProfileModule, whose initializer reads this entry back through injectContext.
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy delegate only builds the lambda once; each invocation still reads the map afresh. A
     * missing entry fails the cast, and any exception here becomes NotRegisteredException carrying
     * the original message, or an empty one when that message is null.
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

    // Instantiates the newest module class that the installed Runestone version supports
    private val userProfileModule: UserProfileModule? = run {
        // This runs inside the constructor and outside any try block, so a NotRegisteredException
        // from here propagates out of the constructor rather than becoming an ApiResult.
        val context = injectContext()
        // newInstance is given this empty array, so the chosen class's first listed constructor
        // must take no parameters.
        val args = arrayOf<Any>()
        val appVersion = AppVersion(RunestoneVersion(context).appVersion)
        // Example: with candidates whose versions are A < B < C and an installed version between B
        // and C, the filter keeps A and B and maxByOrNull picks B. If nothing passes the filter,
        // or the new object is not a UserProfileModule, the result is null.
        userProfileModules
            .map { clazz -> RunestoneModule(clazz, getRunestoneVersion(clazz) ?: UNKNOWN_VERSION) }
            .filter { it.version <= appVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance(*args) as? UserProfileModule
    }

    /**
     * This holds either the single selected module or nothing, so an unsupported installation
     * reports an empty list.
     */
    override val modules: List<Any> by lazy { listOfNotNull(userProfileModule) }

    /**
     * Returns the module's user profiles for the given period, unchanged on success.
     */
    fun getUserProfiles(periodType: PeriodType): ApiResult<List<UserProfile>, CommonCode> {
        return try {
            // A null module means no class matched the installed version, so the call never
            // reaches a module and returns resultNotSupportedRunestoneVersion.
            userProfileModule?.let { module ->
                // Name of the calling API method, taken from the stack trace for logging
                val calledMethod = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                // Example: for the frame
                // "…RunestoneUserProfileApi.getUserProfiles(RunestoneUserProfileApi.kt:N)", the
                // greedy ".+" first reaches the "Api.kt" in the file name. There [^kt] rejects the
                // match and backtracks to the "Api." before the method name, so calledMethod
                // becomes "getUserProfiles(RunestoneUserProfileApi.kt:N)".
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $calledMethod")
                module.getUserProfiles(periodType)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
            // A SecurityException is mapped straight to resultNotAllowedPackage and is the only
            // handled case that passes nothing to the logger.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // This catch must stay before the general Exception catch; otherwise this exception
            // would get the stack-trace path below instead of this message.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            // Any other failure, including one raised inside the module, is converted rather than
            // rethrown, so callers only ever see an ApiResult.
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * This overload narrows the period query to one category; the catch blocks below map
     * exceptions exactly as in the period-only overload.
     */
    fun getUserProfiles(periodType: PeriodType, category: String): ApiResult<List<UserProfile>, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // Name of the calling API method, taken from the stack trace for logging
                val calledMethod = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $calledMethod")
                // Both arguments are passed through unchecked, so validation of the category
                // string is left to the module.
                module.getUserProfiles(periodType, category)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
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

    /**
     * This overload queries by category alone, with no period restriction applied at this level.
     */
    fun getUserProfiles(category: String): ApiResult<List<UserProfile>, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // Name of the calling API method, taken from the stack trace for logging
                val calledMethod = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $calledMethod")
                module.getUserProfiles(category)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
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

    /**
     * Unlike the other overloads, this one returns plain strings instead of UserProfile objects,
     * shaped by the projection argument passed to the module.
     */
    fun getUserProfiles(category: String, projection: String): ApiResult<List<String>, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // Name of the calling API method, taken from the stack trace for logging
                val calledMethod = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $calledMethod")
                module.getUserProfiles(category, projection)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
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

    /**
     * This takes no filters and returns whatever the module reports as every stored profile.
     */
    fun getAllUserProfiles(): ApiResult<List<UserProfile>, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // Name of the calling API method, taken from the stack trace for logging
                val calledMethod = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $calledMethod")
                module.getAllUserProfiles()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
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

    /**
     * The returned BroadcastReceiver comes from the module; the caller keeps that reference, since
     * this class stores none.
     */
    fun registerUserProfileReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            userProfileModule?.let { module ->
                // Name of the calling API method, taken from the stack trace for logging
                val calledMethod = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> $calledMethod")
                // The caller's OnRunestoneEventReceiver is wrapped in a lambda that only calls
                // onReceived() with no arguments, so no event data reaches the caller through this
                // path.
                module.registerListener { onReceivedListener.onReceived() }
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
            // Registration failures use the same mapping as the query methods: a SecurityException
            // gives resultNotAllowedPackage, and everything else gives resultNotDefinedError.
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
}
