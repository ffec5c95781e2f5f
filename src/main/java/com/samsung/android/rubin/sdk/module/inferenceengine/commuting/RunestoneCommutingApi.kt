/*
 * Gives callers one entry point for commuting data (events, patterns, time events and time
 * statistics) and for registering receivers, and hands each call to a versioned module. On
 * construction it puts the application context in the RunestoneSdkSL service locator. It then
 * picks, separately for the pattern module and the time module, the newest module class whose
 * version is not above the installed Runestone version, and creates it by reflection. Each public
 * method checks that its module exists, logs the calling API method, delegates, and turns any
 * exception raised along the way into a CommonCode error inside the returned ApiResult.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingpattern.CommutingPatternModule
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingpattern.CommutingPatternModuleKt.getCommutingPatternModules
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingtime.CommutingTimeModule
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingtime.CommutingTimeModuleKt.getCommutingTimeModules
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingPattern
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingTimeEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingTimeStats
import java.util.regex.Pattern

class RunestoneCommutingApi(ctx: Context): SupportedRunestoneApi {

    /**
     * This block must stay above the module properties. Kotlin runs init blocks and property
     * initializers in declaration order, and both module initializers call injectContext, which
     * reads this map entry. Because only the application context is stored, the process-wide
     * locator keeps no reference to a short-lived component such as an Activity passed in as ctx.
     */
    init {
        // 애플리케이션 Context 를 서비스 로케이터에 등록
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a function, not a Context, so each call reads the locator map again and
     * sees whatever is registered at that moment. If the entry is missing, the cast to the
     * non-null Context fails, and the catch rethrows it as NotRegisteredException with the
     * original message, or an empty message if there was none.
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

    // 현재 Runestone 버전 이하의 모듈 중 가장 높은 버전의 모듈을 생성
    private val commutingPatternModule: CommutingPatternModule? = run {
        // Each candidate class is paired with the version getRunestoneVersion reports, or
        // UNKNOWN_VERSION when it reports none. Example: with candidates at versions 1, 2 and 3
        // and the installed version between 2 and 3, the filter drops 3 and maxByOrNull picks 2.
        // The property stays null when no candidate passes, no constructor exists, or the instance
        // is not a CommutingPatternModule.
        val moduleClasses = getCommutingPatternModules()
        // The first declared constructor below is called with no arguments, and an exception from
        // that call is not caught. It escapes the RunestoneCommutingApi constructor instead of
        // becoming an ApiResult.
        val currentVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= currentVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? CommutingPatternModule
    }
    private val commutingTimeModule: CommutingTimeModule? = run {
        // This runs the same selection independently over the time module candidates. The two
        // modules can therefore resolve to different versions, or one can be null while the other
        // is present.
        val moduleClasses = getCommutingTimeModules()
        val currentVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= currentVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? CommutingTimeModule
    }

    /**
     * 사용하는 Runestone-Module 목록
     */
    override val modules : List<UsingUri?> by lazy{
        // The list is built on first access and keeps the order pattern module, then time module.
        // An entry is null when its module did not resolve.
        listOf(
                commutingPatternModule,
                commutingTimeModule
            )
    }


    /**
     * Commuting 이벤트 리스트 반환
     */
    fun getCommutingEvents(): ApiResult<List<CommutingEvent>, CommonCode>{
        // Data comes from the time module. The shared steps of every public method are described
        // in this method; the later methods differ only in which module they use and what they
        // call on it.
        val commutingModule: CommutingTimeModule? =
            commutingTimeModule
        // The variable is nullable so that a null returned by the module can be mapped to an error
        // on the return line.
        val result: ApiResult<List<CommutingEvent>, CommonCode>?
        try {
            // This code serves both as the missing-module error and as the fallback when the
            // module returns null, so the caller gets the same code in both cases.
            val emptyResult = CommonCode.resultNotSupportedRunestoneVersion
            if (commutingModule == null) {
                return ApiResult.ERROR(emptyResult)
            }
            // Each stack frame becomes text of the form package.Class.method(File.kt:line), which
            // is used only to name the calling API method in the log line.
            val isMatched: List<String> = Thread.currentThread().stackTrace.map { it.toString() }
            val regex = "\\.Runestone.+Api\\."
            // The match is case-sensitive and needs a dot, then "Runestone", then any text, then
            // "Api.". Lower-case package segments never match. For a direct call, the first
            // matching frame is this method's own frame.
            val className = isMatched.firstOrNull { Pattern.compile(regex)
                .matcher(it)
                .find()
            }
            var simpleClassName : String? = null
            if (className != null) {
                // Worked example with frame
                // "...commuting.RunestoneCommutingApi.getCommutingEvents(RunestoneCommutingApi.kt:105)".
                // The greedy .+ first tries the last "Api." in the frame, but the following 'k' is
                // rejected by [^kt]. It backtracks to "Api.getCommutingEvents", so group 1 is
                // "getCommutingEvents(RunestoneCommutingApi.kt:105)".
                val regex2 = "\\.Runestone.+Api\\.([^kt].+)"
                val matcher = Pattern.compile(regex2).matcher(className)
                if (matcher.find(0)) simpleClassName = matcher.group(1)
            }
            // The message goes to the logger returned by RunestoneSdkSL.get(). simpleClassName
            // appears as null when no frame or group matched.
            i(RunestoneSdkSL.get(), "[1.3.21]Called module : ${commutingModule::class.simpleName} -> $simpleClassName")
            result = commutingModule.getCommutingEvents()
            return result ?: ApiResult.ERROR(emptyResult)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Only the exception message is logged here. The returned code, resultNotDefinedError,
            // is the same as in the general case, so the log is the only place where the two can
            // be told apart.
            e(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception){
            // Any other exception is logged twice, first a fixed message and then the full stack
            // trace, before resultNotDefinedError is returned.
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }

    }

    /**
     * Commuting Pattern 리스트 반환
     */
    fun getCommutingPatterns(): ApiResult<List<CommutingPattern>, CommonCode>{
        // Patterns come from the pattern module. The null check, caller logging and error mapping
        // are the same as in getCommutingEvents.
        val commutingModule: CommutingPatternModule? = commutingPatternModule
        val result: ApiResult<List<CommutingPattern>, CommonCode>?
        try {
            val emptyResult = CommonCode.resultNotSupportedRunestoneVersion
            // When the pattern module did not resolve, the method returns before looking at the
            // stack, so nothing is logged for that call.
            if(commutingModule == null){ return ApiResult.ERROR(emptyResult) }
            val isMatched: List<String> = Thread.currentThread().stackTrace.map { it.toString() }
            val regex = "\\.Runestone.+Api\\."
            val className = isMatched.firstOrNull { Pattern.compile(regex).matcher(it).find() }
            var simpleClassName : String? = null
            if (className != null) {
                val regex2 = "\\.Runestone.+Api\\.([^kt].+)"
                val matcher = Pattern.compile(regex2).matcher(className)
                if (matcher.find(0)) simpleClassName = matcher.group(1)
            }
            i(RunestoneSdkSL.get(), "[1.3.21]Called module : ${commutingModule::class.simpleName} -> $simpleClassName")
            // Whatever ApiResult the module returns, success or error, is passed through
            // unchanged; only a null result is replaced.
            result = commutingModule.getCommutingPatterns()
            return result ?: ApiResult.ERROR(emptyResult)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            e(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * CommutingTime 이벤트 리스트 반환
     */
    fun getCommutingTimeEvents(): ApiResult<List<CommutingTimeEvent>, CommonCode>{
        // This also uses the time module, so it fails together with getCommutingEvents and both
        // receiver registrations when that module is missing.
        val commutingModule: CommutingTimeModule? = commutingTimeModule
        val result: ApiResult<List<CommutingTimeEvent>, CommonCode>?
        try {
            val emptyResult = CommonCode.resultNotSupportedRunestoneVersion
            if (commutingModule == null) {
                return ApiResult.ERROR(emptyResult)
            }
            val isMatched: List<String> = Thread.currentThread().stackTrace.map { it.toString() }
            val regex = "\\.Runestone.+Api\\."
            val className = isMatched.firstOrNull { Pattern.compile(regex)
                .matcher(it)
                .find()
            }
            var simpleClassName : String? = null
            if (className != null) {
                val regex2 = "\\.Runestone.+Api\\.([^kt].+)"
                val matcher = Pattern.compile(regex2).matcher(className)
                if (matcher.find(0)) simpleClassName = matcher.group(1)
            }
            i(RunestoneSdkSL.get(), "[1.3.21]Called module : ${commutingModule::class.simpleName} -> $simpleClassName")
            result = commutingModule.getCommutingTimeEvents()
            return result ?: ApiResult.ERROR(emptyResult)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            e(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception){
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * CommutingTime 통계 리스트 반환
     */
    fun getCommutingTimeStats(): ApiResult<List<CommutingTimeStats>, CommonCode>{
        // The statistics come from the pattern module, not the time module. This call therefore
        // depends on the pattern module being resolved, even though its result type is
        // CommutingTimeStats.
        val commutingModule: CommutingPatternModule? = commutingPatternModule
        val result: ApiResult<List<CommutingTimeStats>, CommonCode>?
        try {
            val emptyResult = CommonCode.resultNotSupportedRunestoneVersion
            if (commutingModule == null) {
                return ApiResult.ERROR(emptyResult)
            }
            val isMatched: List<String> = Thread.currentThread().stackTrace.map { it.toString() }
            val regex = "\\.Runestone.+Api\\."
            val className = isMatched.firstOrNull { Pattern.compile(regex)
                .matcher(it)
                .find()
            }
            var simpleClassName : String? = null
            if (className != null) {
                val regex2 = "\\.Runestone.+Api\\.([^kt].+)"
                val matcher = Pattern.compile(regex2).matcher(className)
                if (matcher.find(0)) simpleClassName = matcher.group(1)
            }
            i(RunestoneSdkSL.get(), "[1.3.21]Called module : ${commutingModule::class.simpleName} -> $simpleClassName")
            result = commutingModule.getCommutingTimeStats()
            // A null result here becomes resultNotSupportedRunestoneVersion, the same code a
            // missing pattern module produces.
            return result ?: ApiResult.ERROR(emptyResult)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            e(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception){
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Broadcast Receiver 등록
     */
    fun registerCommutingEventReceiver(onReceivedListener: OnRunestoneEventReceiver)
    : ApiResult<BroadcastReceiver, CommonCode>{
        // Registration goes through the time module, and the BroadcastReceiver the module creates
        // is returned inside the ApiResult.
        val commutingModule: CommutingTimeModule? = commutingTimeModule
        val result: ApiResult<BroadcastReceiver, CommonCode>?
        try{
            val emptyResult  = CommonCode.resultNotSupportedRunestoneVersion
            if(commutingModule == null) return ApiResult.ERROR(emptyResult)
            val isMatched: List<String> = Thread.currentThread().stackTrace.map { it.toString() }
            val regex = "\\.Runestone.+Api\\."
            val className = isMatched.firstOrNull { Pattern.compile(regex)
                .matcher(it)
                .find()
            }
            var simpleClassName : String? = null
            if (className != null) {
                val regex2 = "\\.Runestone.+Api\\.([^kt].+)"
                val matcher = Pattern.compile(regex2).matcher(className)
                if (matcher.find(0)) simpleClassName = matcher.group(1)
            }
            i(RunestoneSdkSL.get(), "[1.3.21]Called module : ${commutingModule::class.simpleName} -> $simpleClassName")
            // The lambda adapts the caller's OnRunestoneEventReceiver to the module's listener by
            // calling onReceived with no arguments each time the module invokes the callback.
            result = commutingModule.registerCommutingEventListener { onReceivedListener.onReceived() }
            // A null result from the module gives resultNotSupportedRunestoneVersion, and no
            // receiver is handed back.
            return result ?: ApiResult.ERROR(emptyResult)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            e(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception){
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * This works like registerCommutingEventReceiver but registers through
     * registerCommutingTimeEventListener. Both registrations use the time module, so a missing
     * time module fails both with resultNotSupportedRunestoneVersion.
     */
    fun registerCommutingTimeEventReceiver(onReceivedListener: OnRunestoneEventReceiver)
    : ApiResult<BroadcastReceiver, CommonCode>{
        val commutingModule: CommutingTimeModule? = commutingTimeModule
        val result: ApiResult<BroadcastReceiver, CommonCode>?
        try{
            val emptyResult  = CommonCode.resultNotSupportedRunestoneVersion
            if(commutingModule == null) return ApiResult.ERROR(emptyResult)
            val isMatched: List<String> = Thread.currentThread().stackTrace.map { it.toString() }
            val regex = "\\.Runestone.+Api\\."
            val className = isMatched.firstOrNull { Pattern.compile(regex)
                .matcher(it)
                .find()
            }
            var simpleClassName : String? = null
            if (className != null) {
                val regex2 = "\\.Runestone.+Api\\.([^kt].+)"
                val matcher = Pattern.compile(regex2).matcher(className)
                if (matcher.find(0)) simpleClassName = matcher.group(1)
            }
            i(RunestoneSdkSL.get(), "[1.3.21]Called module : ${commutingModule::class.simpleName} -> $simpleClassName")
            // If the module throws a SecurityException while registering, the caller gets no
            // receiver and resultNotAllowedPackage is returned instead.
            result = commutingModule.registerCommutingTimeEventListener { onReceivedListener.onReceived() }
            return result ?: ApiResult.ERROR(emptyResult)
        } catch (e: SecurityException) {
            return ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            e(
                GeneralPreferenceResultCode.logger,
                "Api result not available, ${e.message}"
            )
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception){
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
