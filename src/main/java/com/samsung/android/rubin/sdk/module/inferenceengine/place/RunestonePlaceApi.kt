/*
 * Gives apps one entry point to the place-inference features by loading up to two backing modules,
 * one for place events and one for place patterns, and routing each public call to one of them. On
 * construction the application context is registered with the service locator. Each module is then
 * chosen by comparing the versions of its candidate classes against the installed Runestone
 * version. Every public method passes through callModule, which logs the call, runs it on the
 * chosen module and turns a missing module or a thrown exception into an error ApiResult.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place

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
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.common.servicelocator.inject
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.place.event.PlaceEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.place.event.PlaceEventModuleKt.getPlaceEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedPlace
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedWifi
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.Car
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryMappingInfo
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CurrentPlaceEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.DailyLivingArea
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.DailyLivingAreaEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.PlaceCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.ReferencePlace
import com.samsung.android.rubin.sdk.module.inferenceengine.place.pattern.PlacePatternModule
import com.samsung.android.rubin.sdk.module.inferenceengine.place.pattern.PlacePatternModuleKt.getPlacePatternModules

class RunestonePlaceApi(ctx: Context) : SupportedRunestoneApi {
    init {
        // This must run before the property initializers below, because loadModule reads the
        // context through injectContext; Kotlin runs init blocks and initializers in declaration
        // order, so moving this block below them would break module loading.
        RunestoneSdkSL.register<Context>(ctx.applicationContext)
    }

    private val injectContext by inject<Context>()
    /**
     * Null when no candidate class fits the installed version; calls routed here then return
     * resultNotSupportedRunestoneVersion.
     */
    private val placeEventModule: PlaceEventModule? = loadModule(getPlaceEventModules())
    private val placePatternModule: PlacePatternModule? = loadModule(getPlacePatternModules())
    /**
     * listOfNotNull drops any module that failed to load, so this list holds zero, one or two
     * entries.
     */
    override val modules by lazy {
        listOfNotNull<UsingUri>(placeEventModule, placePatternModule)
    }

    // Picks the newest module class that the installed Runestone version supports and instantiates it
    private inline fun <reified T> loadModule(moduleClasses: Iterable<Class<*>>): T? {
        // The installed version is read once per loadModule call, so the two modules are each
        // compared against a fresh read.
        val runestoneVersion = AppVersion(RunestoneVersion(injectContext()).appVersion)
        // Classes without a readable version fall back to UNKNOWN_VERSION. Only versions at or
        // below the installed one are kept, and the highest of those wins; with candidates A < B <
        // C and an installed version between B and C, B is chosen.
        val module = moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
        // The first declared constructor is invoked with no arguments, and as? T yields null
        // rather than throwing when the instance is not a T; an empty candidate list also ends in
        // null.
        return module?.clazz?.constructors?.firstOrNull()?.newInstance() as? T
    }

    // Calls the module if it is available and maps failures to error results
    private inline fun <M : Any, T> callModule(
        module: M?,
        call: (M) -> ApiResult<T, CommonCode>?
    ): ApiResult<T, CommonCode> = try {
        // A null module, and a call that itself returns null, both fall through to the elvis
        // branch and give resultNotSupportedRunestoneVersion.
        module?.let {
            // Name of the API method being called, taken from the current stack trace
            val calledMethod = Thread.currentThread().stackTrace
                .map { element -> element.toString() }
                .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
            i(RunestoneSdkSL.get(), "[1.3.21]Called module : ${it::class.simpleName} -> $calledMethod")
            call(it)
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    } catch (exception: SecurityException) {
        // A SecurityException from the module becomes resultNotAllowedPackage without logging.
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (exception: ApiResultNotAvailableException) {
        // This catch must stay ahead of the generic Exception catch, or this exception would be
        // handled there with a full stack-trace log instead.
        e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (exception: Exception) {
        // Any other Exception is logged with its stack trace and reported as
        // resultNotDefinedError; Errors that are not Exceptions are not caught and propagate to
        // the caller.
        val logger = GeneralPreferenceResultCode.logger
        e(logger, "Error occurred while using api")
        e(logger, exception.stackTraceToString())
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * Each getter only selects a module and forwards its arguments, so the module named here
     * decides whether the call can succeed: analyzed places, country mapping, Wi-Fi, cars, daily
     * living areas and reference places use the pattern module, while country, daily-living-area
     * and current-place event histories use the event module.
     */
    fun getAnalyzedPlaces(): ApiResult<List<AnalyzedPlace>, CommonCode> =
        callModule(placePatternModule) { it.getAnalyzedPlaces() }

    fun getCountryEvents(): ApiResult<List<CountryEvent>, CommonCode> =
        callModule(placeEventModule) { it.getCountryEvents() }

    fun getCountryMappingInfo(categoryId: Long): ApiResult<CountryMappingInfo, CommonCode> =
        callModule(placePatternModule) { it.getCountryMappingInfo(categoryId) }

    fun getDailyLivingAreaEvents(): ApiResult<List<DailyLivingAreaEvent>, CommonCode> =
        callModule(placeEventModule) { it.getDailyLivingAreaEvents() }

    fun getPlaceEvents(): ApiResult<List<CurrentPlaceEvent>, CommonCode> =
        callModule(placeEventModule) { it.getPlaceEvents() }

    fun getAnalyzedPlaces(placeCategory: PlaceCategory): ApiResult<List<AnalyzedPlace>, CommonCode> =
        callModule(placePatternModule) { it.getAnalyzedPlaces(placeCategory) }

    /**
     * The after value is forwarded unchanged to the event module; its unit and meaning are set
     * there.
     */
    fun getCountryEvents(after: Long): ApiResult<List<CountryEvent>, CommonCode> =
        callModule(placeEventModule) { it.getCountryEvents(after) }

    fun getCountryMappingInfo(placeCategory: PlaceCategory): ApiResult<CountryMappingInfo, CommonCode> =
        callModule(placePatternModule) { it.getCountryMappingInfo(placeCategory) }

    fun getDailyLivingAreaEvents(after: Long): ApiResult<List<DailyLivingAreaEvent>, CommonCode> =
        callModule(placeEventModule) { it.getDailyLivingAreaEvents(after) }

    fun getPlaceEvents(after: Long): ApiResult<List<CurrentPlaceEvent>, CommonCode> =
        callModule(placeEventModule) { it.getPlaceEvents(after) }

    fun getAllAnalyzedWifi(): ApiResult<List<AnalyzedWifi>, CommonCode> =
        callModule(placePatternModule) { it.getAllAnalyzedWifi() }

    fun getAllAnalyzedWifiForPlace(placeId: Long): ApiResult<List<AnalyzedWifi>, CommonCode> =
        callModule(placePatternModule) { it.getAllAnalyzedWifiForPlace(placeId) }

    fun getAllCountryMappingInfo(): ApiResult<List<CountryMappingInfo>, CommonCode> =
        callModule(placePatternModule) { it.getAllCountryMappingInfo() }

    fun getAnalyzedCars(): ApiResult<List<Car>, CommonCode> =
        callModule(placePatternModule) { it.getAnalyzedCars() }

    fun getDailyLivingAreas(): ApiResult<List<DailyLivingArea>, CommonCode> =
        callModule(placePatternModule) { it.getDailyLivingAreas() }

    /**
     * The getLast methods return a single event rather than a list, still wrapped in the same
     * ApiResult error handling.
     */
    fun getLastCountryEvent(): ApiResult<CountryEvent, CommonCode> =
        callModule(placeEventModule) { it.getLastCountryEvent() }

    fun getLastDailyLivingAreaEvent(): ApiResult<DailyLivingAreaEvent, CommonCode> =
        callModule(placeEventModule) { it.getLastDailyLivingAreaEvent() }

    fun getLastPlaceEvent(): ApiResult<CurrentPlaceEvent, CommonCode> =
        callModule(placeEventModule) { it.getLastPlaceEvent() }

    fun getReferencePlace(placeCategory: PlaceCategory): ApiResult<List<ReferencePlace>, CommonCode> =
        callModule(placePatternModule) { it.getReferencePlace(placeCategory) }

    fun getReferencePlaces(): ApiResult<List<ReferencePlace>, CommonCode> =
        callModule(placePatternModule) { it.getReferencePlaces() }

    /**
     * The module receives a lambda that ignores whatever it is handed and calls onReceived, so the
     * caller learns only that something changed, not what; the BroadcastReceiver it returns is
     * passed back in the ApiResult.
     */
    fun registerAnalyzedCarReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> =
        callModule(placePatternModule) { module ->
            module.registerAnalyzedCarListener { onReceivedListener.onReceived() }
        }

    fun registerAnalyzedPlaceReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> =
        callModule(placePatternModule) { module ->
            module.registerAnalyzedPlaceListener { onReceivedListener.onReceived() }
        }

    fun registerAnalyzedWifiReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> =
        callModule(placePatternModule) { module ->
            module.registerAnalyzedWifiListener { onReceivedListener.onReceived() }
        }

    fun registerCountryMappingReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> =
        callModule(placePatternModule) { module ->
            module.registerCountryMappingListener { onReceivedListener.onReceived() }
        }

    fun registerDailyLivingAreaReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> =
        callModule(placePatternModule) { module ->
            module.registerDailyLivingAreaListener { onReceivedListener.onReceived() }
        }

    /**
     * This is the one register method routed to the event module, through its generic
     * registerListener; the other six use listener methods on the pattern module.
     */
    fun registerPlaceEventReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> =
        callModule(placeEventModule) { module ->
            module.registerListener { onReceivedListener.onReceived() }
        }

    fun registerReferencePlaceReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> =
        callModule(placePatternModule) { module ->
            module.registerReferencePlaceListener { onReceivedListener.onReceived() }
        }
}
