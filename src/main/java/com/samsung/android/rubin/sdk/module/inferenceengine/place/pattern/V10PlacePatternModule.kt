/*
 * Reads place-pattern data (analyzed places, cars, daily living areas and reference places) from a
 * content provider and turns each row into a model object by reflection, and registers receivers
 * for the provider's change broadcasts. A query method gets a resolver from GeneralQuery.ctx,
 * queries one contract URI and hands the cursor to parseCursor, which fills a list. parseCursor
 * returns an error result to abort the query, or null to let the caller wrap the list in SUCCESS.
 * A null cursor gives an empty SUCCESS list. Listener registration uses the ctx provider, which
 * looks up the Context in the service locator, so a Context must be registered there before any
 * register call.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.pattern

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.PatternMatcher

import app.persona.provider.CarContract
import app.persona.provider.DailyLivingAreaContract
import app.persona.provider.PlaceContract
import app.persona.provider.ReferencePlaceContract

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedPlace
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedWifi
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.Car
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryMappingInfo
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.DailyLivingArea
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.PlaceCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.ReferencePlace
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import java.lang.reflect.Constructor

/**
 * Each country-mapping and Wi-Fi query here, and the Wi-Fi listener, returns
 * RESULT_NOT_SUPPORTED_RUNESTONE_VERSION instead of querying or throwing, so callers must check
 * the result code.
 */
@RequireRunestone(version = "1.0")
internal open class V10PlacePatternModule : PlacePatternModule {
    /**
     * Lists only the four contract URIs that the query methods below read; country mapping and
     * Wi-Fi have no URI here.
     */
    override fun getUris(): List<Uri> = listOf(
        PlaceContract.placeUri,
        CarContract.carUri,
        DailyLivingAreaContract.dailyLivingAreaUri,
        ReferencePlaceContract.referencePlaceUri,
    )

    // Context provider resolved lazily from the service locator
    val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The lazy value caches only this lambda, not a Context, so the service-locator lookup
            // runs again on every ctx() call and can succeed once a Context has been registered.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any failure in the lookup or the cast is rethrown as NotRegisteredException; a
                // null message becomes an empty string.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Queries every row with no selection or sort order, so rows come back in the provider's
     * default order.
     */
    override fun getAnalyzedPlaces(): ApiResult<List<AnalyzedPlace>, CommonCode> {
        val cursor = getContentResolver(GeneralQuery.ctx)
            .query(PlaceContract.placeUri, null, null, null, null)

        // use closes the cursor on every exit, including the early return from inside the lambda
        // below.
        return cursor?.use { it ->
            val list = arrayListOf<AnalyzedPlace>()

            // use and let are inline, so return here exits getAnalyzedPlaces itself with the error
            // and drops any rows already parsed.
            parseCursor(
                cursor = it,
                clazz = AnalyzedPlace::class.java,
                logger = GeneralQuery.logger(),
                code = CommonCode,
                list = list
            )?.let { return it }

            ApiResult.SUCCESS(list, CommonCode)
        } ?: ApiResult.SUCCESS(arrayListOf(), CommonCode)
    }

    override fun getCountryMappingInfo(placeId: Long): ApiResult<CountryMappingInfo, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)
    }

    override fun getCountryMappingInfo(placeCategory: PlaceCategory): ApiResult<CountryMappingInfo, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)
    }

    /**
     * Binds placeCategory.toString() as the single place_category argument and sorts by _id
     * ascending; no match gives an empty SUCCESS list.
     */
    override fun getAnalyzedPlaces(placeCategory: PlaceCategory): ApiResult<List<AnalyzedPlace>, CommonCode> {
        val selections = arrayOf(placeCategory.toString())
        val contentResolver = getContentResolver(GeneralQuery.ctx)
        val cursor = contentResolver.query(PlaceContract.placeUri, null, "place_category = ?", selections, "_id ASC")

        return cursor?.use { it ->
            val list = arrayListOf<AnalyzedPlace>()

            parseCursor(
                cursor = it,
                clazz = AnalyzedPlace::class.java,
                logger = GeneralQuery.logger(),
                code = CommonCode,
                list = list
            )?.let { return it }

            ApiResult.SUCCESS(list, CommonCode)
        } ?: ApiResult.SUCCESS(arrayListOf(), CommonCode)
    }

    /**
     * Declared to throw NoSuchMethodException for Java callers, yet the body only returns the
     * not-supported result.
     */
    @Throws(NoSuchMethodException::class)
    override fun getAllAnalyzedWifi(): ApiResult<List<AnalyzedWifi>, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)
    }

    @Throws(NoSuchMethodException::class)
    override fun getAllAnalyzedWifiForPlace(placeId: Long): ApiResult<List<AnalyzedWifi>, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)
    }

    override fun getAllCountryMappingInfo(): ApiResult<List<CountryMappingInfo>, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)
    }

    /**
     * Same query-and-parse flow as getAnalyzedPlaces, mapping each car row to a Car.
     */
    override fun getAnalyzedCars(): ApiResult<List<Car>, CommonCode> {
        val cursor = getContentResolver(GeneralQuery.ctx)
            .query(CarContract.carUri, null, null, null, null)

        return cursor?.use { it ->
            val list = arrayListOf<Car>()

            parseCursor(
                cursor = it,
                clazz = Car::class.java,
                logger = GeneralQuery.logger(),
                code = CommonCode,
                list = list
            )?.let { return it }

            ApiResult.SUCCESS(list, CommonCode)
        } ?: ApiResult.SUCCESS(arrayListOf(), CommonCode)
    }

    /**
     * Same query-and-parse flow, mapping each row of the daily-living-area URI to a
     * DailyLivingArea.
     */
    override fun getDailyLivingAreas(): ApiResult<List<DailyLivingArea>, CommonCode> {
        val cursor = getContentResolver(GeneralQuery.ctx)
            .query(DailyLivingAreaContract.dailyLivingAreaUri, null, null, null, null)

        return cursor?.use { it ->
            val list = arrayListOf<DailyLivingArea>()

            parseCursor(
                cursor = it,
                clazz = DailyLivingArea::class.java,
                logger = GeneralQuery.logger(),
                code = CommonCode,
                list = list
            )?.let { return it }

            ApiResult.SUCCESS(list, CommonCode)
        } ?: ApiResult.SUCCESS(arrayListOf(), CommonCode)
    }


    /**
     * Filters reference places by category with the same place_category = ? selection and _id ASC
     * order as the category query for analyzed places.
     */
    override fun getReferencePlace(
        placeCategory: PlaceCategory
    ): ApiResult<List<ReferencePlace>, CommonCode> {
        val selections = arrayOf(placeCategory.toString())
        val contentResolver = getContentResolver(GeneralQuery.ctx)
        val cursor = contentResolver.query(
            ReferencePlaceContract.referencePlaceUri,
            null,
            "place_category = ?",
            selections,
            "_id ASC"
        )

        return cursor?.use { it ->
            val list = arrayListOf<ReferencePlace>()

            parseCursor(
                cursor = it,
                clazz = ReferencePlace::class.java,
                logger = GeneralQuery.logger(),
                code = CommonCode,
                list = list
            )?.let { return it }

            ApiResult.SUCCESS(list, CommonCode)
        } ?: ApiResult.SUCCESS(arrayListOf(), CommonCode)
    }

    /**
     * Unfiltered counterpart of getReferencePlace, with no selection or sort order.
     */
    override fun getReferencePlaces(): ApiResult<List<ReferencePlace>, CommonCode> {
        val cursor = getContentResolver(GeneralQuery.ctx)
            .query(ReferencePlaceContract.referencePlaceUri, null, null, null, null)

        return cursor?.use { it ->
            val list = arrayListOf<ReferencePlace>()

            parseCursor(
                cursor = it,
                clazz = ReferencePlace::class.java,
                logger = GeneralQuery.logger(),
                code = CommonCode,
                list = list
            )?.let { return it }

            ApiResult.SUCCESS(list, CommonCode)
        } ?: ApiResult.SUCCESS(arrayListOf(), CommonCode)
    }

    override fun registerAnalyzedCarListener(
        onReceived: () -> Unit
    ): ApiResult<BroadcastReceiver, CommonCode> {

        // The receiver wraps onReceived, so the callback runs for each broadcast that passes the
        // filter below.
        val broadcastReceiver = RunestoneBroadcastReceiver(onReceived)

        val intentFilter = IntentFilter().apply {
            // Only provider-changed broadcasts whose data URI has the content scheme and this
            // authority get through; the null port matches any port.
            addAction(Intent.ACTION_PROVIDER_CHANGED)
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
            // In a simple glob, ".*" matches any run of characters, so "/car", "/cars" and
            // "/car/5" all match, while "/place" does not.
            addDataPath("/car.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        // ctx() throws NotRegisteredException when no Context is registered, so no receiver is
        // registered in that case. The returned receiver is what the caller needs to unregister
        // later.
        ctx().registerReceiver(broadcastReceiver, intentFilter)
        return ApiResult.SUCCESS(broadcastReceiver, CommonCode)
    }

    override fun registerAnalyzedPlaceListener(
        onReceived: () -> Unit
    ): ApiResult<BroadcastReceiver, CommonCode> {
        val broadcastReceiver = RunestoneBroadcastReceiver(onReceived)

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PROVIDER_CHANGED)
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
            // Matches "/place" and any path that starts with it, such as "/place/3".
            addDataPath("/place.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        ctx().registerReceiver(broadcastReceiver, intentFilter)
        return ApiResult.SUCCESS(broadcastReceiver, CommonCode)
    }

    /**
     * No receiver is created or registered, so there is nothing for the caller to unregister.
     */
    override fun registerAnalyzedWifiListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)
    }

    /**
     * Registers a receiver even though the country-mapping query methods here return the
     * not-supported result; its filter matches paths that start with "/country_mapping".
     */
    override fun registerCountryMappingListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val broadcastReceiver = RunestoneBroadcastReceiver(onReceived)

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PROVIDER_CHANGED)
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
            addDataPath("/country_mapping.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        ctx().registerReceiver(broadcastReceiver, intentFilter)
        return ApiResult.SUCCESS(broadcastReceiver, CommonCode)
    }

    override fun registerDailyLivingAreaListener(
        onReceived: () -> Unit
    ): ApiResult<BroadcastReceiver, CommonCode> {

        val broadcastReceiver = RunestoneBroadcastReceiver(onReceived)

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PROVIDER_CHANGED)
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
            // Matches paths that start with "/daily_living_area", such as "/daily_living_area/7".
            addDataPath("/daily_living_area.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        ctx().registerReceiver(broadcastReceiver, intentFilter)
        return ApiResult.SUCCESS(broadcastReceiver, CommonCode)
    }

    override fun registerReferencePlaceListener(
        onReceived: () -> Unit
    ): ApiResult<BroadcastReceiver, CommonCode> {

        val broadcastReceiver = RunestoneBroadcastReceiver(onReceived)

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PROVIDER_CHANGED)
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
            // Matches paths that start with "/reference_place", such as "/reference_place/2".
            addDataPath("/reference_place.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }
        ctx().registerReceiver(broadcastReceiver, intentFilter)
        return ApiResult.SUCCESS(broadcastReceiver, CommonCode)
    }

    /**
     * Adds one [clazz] instance per cursor row to [list], filling its @ContractKey fields.
     * Returns an error result when parsing fails, otherwise null.
     */
    private fun <T : Any> parseCursor(
        cursor: Cursor,
        clazz: Class<T>,
        logger: RunestoneLogger,
        code: CommonCode.Companion,
        list: ArrayList<T>,
    ): ApiResult<List<T>, CommonCode>? {
        val clazz1 = clazz
        // declaredFields holds only fields declared on clazz itself, so inherited fields are never
        // filled.
        val field = clazz1.declaredFields
        // getConstructor needs a public no-arg constructor; without one, NoSuchMethodException is
        // thrown here, outside the try, and reaches the caller as an exception instead of an error
        // result.
        val constructorTest: Constructor<T> = clazz1.getConstructor()

        // When this check fails, nothing is added and null is returned, which the caller turns
        // into an empty SUCCESS. The do-while parses the current row before advancing, so the
        // cursor must already be on the first row here.
        if (cursor.isAvailable()) {
            logger.d("Cursor count: ${cursor.count}")
            do {
                try {
                    val instance: T = constructorTest.newInstance()

                    field.forEach {
                        // Lets private fields be written by the set call below.
                        it.isAccessible = true
                        val annotation = it.getAnnotation(ContractKey::class.java)
                        val cmAnnotation = it.getAnnotation(ContractMapper::class.java)

                        // A new mapper is built by its no-arg constructor for each annotated field
                        // on every row, and this happens before the ContractKey check, so a field
                        // with only a ContractMapper still has its mapper built. It is null when
                        // the field has no ContractMapper.
                        val cmi = cmAnnotation?.value?.java?.getConstructor()?.newInstance()

                        // Fields without ContractKey are skipped and keep the values set by the
                        // constructor.
                        val colName = annotation?.key ?: return@forEach

                        try {
                            val value = cursor.get(colName, it.type, cmi)
                            // A null value leaves the field at its constructor default instead of
                            // overwriting it.
                            if (value != null) {
                                it.set(instance, value)
                            }
                        } catch (iae: IllegalArgumentException) {
                            // An IllegalArgumentException from reading the column or setting the
                            // field is logged; an optional field keeps its default and the row is
                            // still added.
                            logger.e("Cursor parsing error -> ${iae.message} for ${it.name}")

                            if (annotation.isMandatory) {
                                // forEach is inline, so this returns from parseCursor and aborts
                                // the whole query, and the caller drops every row parsed so far.
                                return ApiResult.ERROR(code.getResultNotDefinedError())
                            }
                        }
                    }

                    // A row is added only after all of its fields have been processed.
                    list.add(instance)
                } catch (e: Exception) {
                    // Any other exception, for example from newInstance or from building a mapper,
                    // aborts parsing with the same not-defined error.
                    logger.e("Uncaught exception occurred while parse cursor : $e")
                    e.printStackTrace()
                    return ApiResult.ERROR(code.getResultNotDefinedError())
                }
            } while (cursor.moveToNext())
        }
        // Null means success: the caller wraps the filled list in SUCCESS.
        return null
    }

}
