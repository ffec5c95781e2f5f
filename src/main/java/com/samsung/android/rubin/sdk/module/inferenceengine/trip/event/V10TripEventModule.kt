/*
 * Reads trip events and their locations from a content provider, turns each cursor row into a
 * model object by reflection, and registers a receiver for change broadcasts on that provider.
 * Every query method follows the same path. It queries a URI, then walks the rows from the
 * cursor's current position. For each row it creates a fresh object through a public no-argument
 * constructor and fills every field annotated with ContractKey from its column, optionally through
 * a ContractMapper instance. A parse failure on a mandatory field, or any other exception while
 * building a row, ends the whole call with an error result and discards rows already read, while
 * failures on optional fields are only logged.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.model.TripEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.model.TripLocation
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import app.context.event.TripEventContract
import app.context.event.TripLocationContract

/**
 * Keeps no state beyond the injected context and the fixed URI list, so every call queries the
 * provider from scratch and nothing is cached between calls.
 */
@RequireRunestone(version = "1.0")
internal class V10TripEventModule : TripEventModule {
    /**
     * Resolved through the service locator and used only by registerListener; the query methods
     * take their context from GeneralQuery instead.
     */
    private val ctx by RunestoneSdkSL.inject<Context>()

    /**
     * Returns the same list on every call, with the event URI first and the location URI second;
     * the property is initialized during construction, so it is filled before any caller can reach
     * this getter.
     */
    override fun getUris(): List<android.net.Uri> = uris

    private val uris = listOf(
        TripEventContract.contentUri,
        TripLocationContract.contentUri
    )

    /**
     * Queries every trip event row with no selection or sort order, so the list follows whatever
     * order the provider returns; a null cursor or a false isAvailable yields a successful empty
     * list.
     */
    @Throws(NoSuchMethodException::class)
    override fun getTripEvents(): ApiResult<List<TripEvent>, CommonCode> {
        val queryCursor = getContentResolver(GeneralQuery.ctx).query(TripEventContract.contentUri, null, null, null, null)
        val logger = GeneralQuery.logger()
        val array = ArrayList<TripEvent>()
        // declaredFields covers only fields declared on TripEvent itself, not inherited ones, and
        // fields without ContractKey are skipped below.
        val map = TripEvent::class.java.declaredFields
        // This runs outside the try, so a TripEvent without a public no-argument constructor
        // throws NoSuchMethodException out of the method instead of producing an error result.
        val tripEvent = TripEvent::class.java.getConstructor()
        queryCursor?.use { cursor ->
            if (cursor.isAvailable()) {
                logger.d("Cursor count: ${cursor.count}")
                // The do-while reads the row at the current position before the first moveToNext,
                // so collection starts wherever the cursor stands once isAvailable returns true;
                // for example, three remaining rows give three objects before moveToNext returns
                // false.
                do {
                    try {
                        val newObj = tripEvent.newInstance()
                        // Every field tagged with ContractKey is read from the column of that key
                        for (f in map) {
                            // Needed so that set can write private fields of the model.
                            f.isAccessible = true
                            val contract = f.getAnnotation(ContractKey::class.java)
                            val mapper = f.getAnnotation(ContractMapper::class.java)
                            val mapperClz = mapper?.value?.java
                            // A mapper is built anew for every annotated field on every row; a
                            // mapper class without a public no-argument constructor throws here,
                            // which the outer catch turns into an error for the whole call.
                            val mapperClzConstructor = mapperClz?.getConstructor()
                            val mapperInstance =
                                    if (mapperClz != null && mapperClzConstructor != null) {
                                        mapperClzConstructor.newInstance()
                                    } else {
                                        null
                                    }
                            if (contract != null) {
                                try {
                                    val columnKey: String = contract.key
                                    // A null from cursor.get leaves the field at the value the
                                    // no-argument constructor gave it.
                                    cursor.get(columnKey, f.type, mapperInstance)?.let {
                                        f.set(newObj, it)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    // Only IllegalArgumentException is handled per field, so an
                                    // optional field is logged and left unset, while a mandatory
                                    // one returns an error and drops every row already collected.
                                    logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                                    if (contract.isMandatory) return ApiResult.ERROR(CommonCode.getResultNotDefinedError())
                                }
                            }
                        }
                        // A row is added only after all of its annotated fields have been
                        // processed without a mandatory failure.
                        array.add(newObj)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // The non-local return leaves the use block, which still closes the
                        // cursor, and no partial list is returned.
                        return ApiResult.ERROR(CommonCode.getResultNotDefinedError())
                    }
                } while (cursor.moveToNext())
            }
        }
        // Also reached when the query returns null, so an absent cursor is reported the same way
        // as a provider with no rows.
        return ApiResult.SUCCESS(array, CommonCode)
    }

    /**
     * Parses rows exactly like the unfiltered variant, but keeps only rows with start_time at or
     * after startTime, ordered by _id ascending; for example, startTime 1000 is bound as the
     * string "1000" to the placeholder.
     */
    @Throws(NoSuchMethodException::class)
    override fun getTripEvents(startTime: Long): ApiResult<List<TripEvent>, CommonCode> {
        val queryCursor = getContentResolver(GeneralQuery.ctx).query(
            TripEventContract.contentUri,
            null,
            "start_time >= ?",
            arrayOf(startTime.toString()),
            "_id ASC"
        )
        val logger = GeneralQuery.logger()
        val array = ArrayList<TripEvent>()
        val map = TripEvent::class.java.declaredFields
        val tripEvent = TripEvent::class.java.getConstructor()
        queryCursor?.use { cursor ->
            if (cursor.isAvailable()) {
                logger.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        val newObj = tripEvent.newInstance()
                        for (f in map) {
                            f.isAccessible = true
                            val contract = f.getAnnotation(ContractKey::class.java)
                            val mapper = f.getAnnotation(ContractMapper::class.java)
                            val mapperClz = mapper?.value?.java
                            val mapperClzConstructor = mapperClz?.getConstructor()
                            val mapperInstance =
                                    if (mapperClz != null && mapperClzConstructor != null) {
                                        mapperClzConstructor.newInstance()
                                    } else {
                                        null
                                    }
                            if (contract != null) {
                                try {
                                    val columnKey: String = contract.key
                                    cursor.get(columnKey, f.type, mapperInstance)?.let {
                                        f.set(newObj, it)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                                    if (contract.isMandatory) return ApiResult.ERROR(CommonCode.getResultNotDefinedError())
                                }
                            }
                        }
                        array.add(newObj)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.getResultNotDefinedError())
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(array, CommonCode)
    }

    /**
     * The sort string appends LIMIT 1 to start_time DESC, relying on the provider placing it into
     * its query, so at most the trip with the latest start time is expected back.
     */
    @Throws(NoSuchMethodException::class)
    override fun getLastTripEvent(): ApiResult<TripEvent?, CommonCode> {
        val queryCursor = getContentResolver(GeneralQuery.ctx).query(
            TripEventContract.contentUri,
            null,
            null,
            null,
            "start_time DESC LIMIT 1"
        )
        val logger = GeneralQuery.logger()
        val array = ArrayList<TripEvent>()
        val map = TripEvent::class.java.declaredFields
        val tripEvent = TripEvent::class.java.getConstructor()
        // Holds the error outside the lambda because failures leave only the use block through
        // return@use, and the result is built after the cursor is closed.
        var parseError: ApiResult<List<TripEvent>, CommonCode>? = null
        queryCursor?.use { cursor ->
            if (cursor.isAvailable()) {
                logger.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        val newObj = tripEvent.newInstance()
                        for (f in map) {
                            f.isAccessible = true
                            val contract = f.getAnnotation(ContractKey::class.java)
                            val mapper = f.getAnnotation(ContractMapper::class.java)
                            val mapperClz = mapper?.value?.java
                            val mapperClzConstructor = mapperClz?.getConstructor()
                            val mapperInstance =
                                    if (mapperClz != null && mapperClzConstructor != null) {
                                        mapperClzConstructor.newInstance()
                                    } else {
                                        null
                                    }

                            if (contract != null) {
                                try {
                                    val columnKey: String = contract.key
                                    cursor.get(columnKey, f.type, mapperInstance)?.let {
                                        f.set(newObj, it)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                                    if (contract.isMandatory) {
                                        parseError = ApiResult.ERROR(CommonCode.getResultNotDefinedError())
                                        // Only the use lambda exits here; the stored error is
                                        // turned into the return value below.
                                        return@use
                                    }
                                }
                            }
                        }
                        array.add(newObj)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        parseError = ApiResult.ERROR(CommonCode.getResultNotDefinedError())
                        return@use
                    }
                } while (cursor.moveToNext())
            }
        }
        // A stored error takes precedence over any rows collected before the failure.
        val result = parseError ?: ApiResult.SUCCESS(array, CommonCode)
        return if (result is ApiResult.SUCCESS) {
            // The list is collapsed to a single value: an empty list becomes a successful null,
            // otherwise only the first row is returned, so if two rows came back, the second is
            // ignored.
            if (result.toSuccess().data.isEmpty()) ApiResult.SUCCESS(null, CommonCode)
            else ApiResult.SUCCESS(result.toSuccess().data[0], CommonCode)
        } else {
            // Rebuilds the error with the same code, because the stored result is typed for a list
            // rather than for a single TripEvent.
            ApiResult.ERROR(result.code)
        }
    }

    /**
     * Reads the locations of one trip from a child URI made by appending tripId as a path segment
     * to the location content URI, so tripId 42 queries that URI followed by /42, with no
     * selection or sort order.
     */
    @Throws(NoSuchMethodException::class)
    override fun getTripLocations(tripId: Long): ApiResult<List<TripLocation>, CommonCode> {
        val queryCursor = getContentResolver(GeneralQuery.ctx).query(
            Uri.withAppendedPath(TripLocationContract.contentUri, tripId.toString()),
            null,
            null,
            null,
            null
        )
        val logger = GeneralQuery.logger()
        val array = ArrayList<TripLocation>()
        val map = TripLocation::class.java.declaredFields
        // TripLocation needs a public no-argument constructor as well; without one,
        // NoSuchMethodException escapes the method.
        val tripLocation = TripLocation::class.java.getConstructor()
        queryCursor?.use { cursor ->
            if (cursor.isAvailable()) {
                logger.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        val newObj = tripLocation.newInstance()
                        for (f in map) {
                            f.isAccessible = true
                            val contract = f.getAnnotation(ContractKey::class.java)
                            val mapper = f.getAnnotation(ContractMapper::class.java)
                            val mapperClz = mapper?.value?.java
                            val mapperClzConstructor = mapperClz?.getConstructor()
                            val mapperInstance =
                                    if (mapperClz != null && mapperClzConstructor != null) {
                                        mapperClzConstructor.newInstance()
                                    } else {
                                        null
                                    }
                            if (contract != null) {
                                try {
                                    val columnKey: String = contract.key
                                    cursor.get(columnKey, f.type, mapperInstance)?.let {
                                                f.set(newObj, it)
                                            }

                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                                    if (contract.isMandatory) return ApiResult.ERROR(CommonCode.getResultNotDefinedError())
                                }
                            }
                        }
                        array.add(newObj)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.getResultNotDefinedError())
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(array, CommonCode)
    }

    /**
     * Wraps the callback in a RunestoneBroadcastReceiver and registers it for provider change
     * broadcasts about trip event URIs; the module keeps no reference, so the returned receiver is
     * the caller's handle for unregistering it.
     */
    override fun registerListener(
        onReceived: () -> Unit
    ): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        val filter = IntentFilter("android.intent.action.PROVIDER_CHANGED").apply {
            addDataScheme("content")
            // A null port means the filter matches this authority on any port.
            addDataAuthority("com.samsung.android.rubin.context.tripevent", null)
        }
        // With a simple glob, the pattern .* matches any run of characters, so paths such as
        // /trip_event and /trip_event/5 both match, but a path that does not start with
        // /trip_event does not.
        filter.addDataPath("/trip_event.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        // The two-argument overload registers with no permission or handler, so onReceived runs on
        // the main thread of the process.
        ctx().registerReceiver(receiver, filter)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
