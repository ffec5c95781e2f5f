/*
 * Exposes calendar inference calls (event lists, AM/PM resolution, category lookup) by forwarding
 * them to one CalendarEventModule chosen when the object is built. The constructor stores the
 * application context in the shared service-locator map, then the module initializer reads it back
 * to learn the installed Runestone app version and picks the newest module class that version
 * supports. Each public method forwards to that module and turns a missing module or a thrown
 * exception into an ApiResult.ERROR carrying a CommonCode. No call-order rules apply after
 * construction.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar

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
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent.CalendarEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent.CalendarEventModuleKt.getCalendarEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.AmPm
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarEvent

import java.util.regex.Pattern

/**
 * Kotlin runs init blocks and property initializers in declaration order, so the init block must
 * stay above calendarEventModule, whose initializer reads the context it registers.
 */
class RunestoneCalendarApi(ctx: Context) : SupportedRunestoneApi {

    init {
        // Registers the application context so it can be injected below
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy holds a lambda rather than a Context, so each invoke() reads the map again and sees
     * the entry current at that moment.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry or a value of another type makes this cast throw.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any cast failure is rethrown as NotRegisteredException; a null message becomes
                // an empty string.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Instantiates the newest module class that the installed Runestone version supports
    private val calendarEventModule: CalendarEventModule? = run {
        // Any exception from these steps leaves the constructor, because this initializer has no
        // try block.
        val calendarEventModules = getCalendarEventModules()
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext.invoke()).appVersion)
        // Classes whose version cannot be read fall back to UNKNOWN_VERSION. For example, with
        // classes at versions 1, 2 and 3 and an installed version between 2 and 3, the filter
        // keeps 1 and 2 and maxByOrNull picks 2. If no class passes, the chain yields null. A null
        // result also comes from a class without constructors or one that is not a
        // CalendarEventModule, because of the as? cast.
        calendarEventModules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? CalendarEventModule
    }

    /**
     * LazyThreadSafetyMode.NONE adds no locking. The list always has exactly one element, and that
     * element is null when no module was chosen.
     */
    override val modules: List<Any?> by lazy(LazyThreadSafetyMode.NONE) {
        listOf(calendarEventModule)
    }

    /**
     * Returns all calendar events from the selected module. A null module gives
     * resultNotSupportedRunestoneVersion.
     */
    fun getCalendarEvents(): ApiResult<List<CalendarEvent>, CommonCode> {
        return try {
            // The info log names the module class. It also names the calling method, taken from
            // the first stack frame whose text contains a Runestone…Api class, by capturing what
            // follows "Api.".
            calendarEventModule?.let { module ->
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> ${Thread.currentThread().stackTrace.toList().map { it.toString() }.firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }?.let { Pattern.compile("\\.Runestone.+Api\\.([^kt].+)").matcher(it).let { match -> if (match.find(0)) match.group(1) else null } }}")
                module.getCalendarEvents()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            // A SecurityException maps to resultNotAllowedPackage and, unlike the other failures,
            // is not logged.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // This catch must stay before the general Exception catch. It logs only the message,
            // while the general catch logs the full stack trace.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same error mapping as the no-argument overload. start and end go to the module unchanged,
     * with no ordering or range check here.
     */
    fun getCalendarEvents(start: Long, end: Long): ApiResult<List<CalendarEvent>, CommonCode> {
        return try {
            calendarEventModule?.let { module ->
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> ${Thread.currentThread().stackTrace.toList().map { it.toString() }.firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }?.let { Pattern.compile("\\.Runestone.+Api\\.([^kt].+)").matcher(it).let { match -> if (match.find(0)) match.group(1) else null } }}")
                module.getCalendarEvents(start, end)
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

    /**
     * Delegates AM/PM resolution for title at index to the module. The index is not validated
     * here, so an out-of-range exception from the module becomes resultNotDefinedError.
     */
    fun getAmPm(title: String, index: Int): ApiResult<AmPm, CommonCode> {
        return try {
            calendarEventModule?.let { module ->
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> ${Thread.currentThread().stackTrace.toList().map { it.toString() }.firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }?.let { Pattern.compile("\\.Runestone.+Api\\.([^kt].+)").matcher(it).let { match -> if (match.find(0)) match.group(1) else null } }}")
                module.getAmPm(title, index)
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

    /**
     * Delegates category lookup for title, with the same error mapping as the other methods.
     */
    fun getCategory(title: String): ApiResult<CalendarCategory, CommonCode> {
        return try {
            calendarEventModule?.let { module ->
                GeneralPreferenceResultCode.logger.i("[1.3.21]Called module : ${module::class.simpleName} -> ${Thread.currentThread().stackTrace.toList().map { it.toString() }.firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }?.let { Pattern.compile("\\.Runestone.+Api\\.([^kt].+)").matcher(it).let { match -> if (match.find(0)) match.group(1) else null } }}")
                module.getCategory(title)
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
}
