/*
 * Reads the three kinds of place events (country, daily living area, current place) from their
 * content providers and turns each cursor row into a model object. Every query goes through
 * readCursor, which fills a new instance of the model class by reflection from fields annotated
 * with ContractKey and wraps the list in an ApiResult. The single-event methods run the same list
 * read and then keep only the first element through firstOf. registerListener asks for
 * provider-change broadcasts on the same provider paths, using a Context taken from the service
 * locator.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CurrentPlaceEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.DailyLivingAreaEvent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import app.context.event.CountryEventContract
import app.context.event.CurrentPlaceEventContract
import app.context.event.DailyLivingAreaEventContract

@RequireRunestone(version = "1.0")
internal class V10PlaceEventModule : PlaceEventModule {

    // Provider of the Context registered in the service locator
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The lazy delegate caches only this lambda, not the Context, so each ctx() call looks
            // up the service locator again.
            try {
                // A missing entry or an entry that is not a Context (failed cast) is caught below
                // and rethrown as NotRegisteredException.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override fun getUris(): List<Uri> = listOf(
        CurrentPlaceEventContract.contentUri,
        DailyLivingAreaEventContract.contentUri,
        CountryEventContract.contentUri,
    )

    /**
     * With no projection, selection or sort order, the provider returns all columns and all rows
     * in its default order, and each row becomes one event; the next two methods work the same way
     * for their own contracts.
     */
    override fun getCountryEvents(): ApiResult<List<CountryEvent>, CommonCode> {
        val query = GeneralQuery
        return getContentResolver(query.ctx)
            .query(CountryEventContract.contentUri, null, null, null, null)
            .readCursor(
                query.logger(),
                CommonCode,
                CountryEvent::class.java
            )
    }

    override fun getDailyLivingAreaEvents(): ApiResult<List<DailyLivingAreaEvent>, CommonCode> {
        val query = GeneralQuery
        return getContentResolver(query.ctx)
            .query(DailyLivingAreaEventContract.contentUri, null, null, null, null)
            .readCursor(
                query.logger(),
                CommonCode,
                DailyLivingAreaEvent::class.java
            )
    }

    override fun getPlaceEvents(): ApiResult<List<CurrentPlaceEvent>, CommonCode> {
        val query = GeneralQuery
        return getContentResolver(query.ctx)
            .query(CurrentPlaceEventContract.contentUri, null, null, null, null)
            .readCursor(
                query.logger(),
                CommonCode,
                CurrentPlaceEvent::class.java
            )
    }

    /**
     * Rows are kept when their time column is at least from, inclusive, and are ordered by
     * ascending _id; for example, from = 1000 keeps rows with time 1000 and later.
     */
    override fun getCountryEvents(from: Long): ApiResult<List<CountryEvent>, CommonCode> {
        val uri = CountryEventContract.contentUri
        // The bound is passed as a string selection argument rather than being put into the
        // selection text.
        val r = getContentResolver(GeneralQuery.ctx).query(
            uri,
            null,
            "time >= ?",
            arrayOf(from.toString()),
            "_id ASC"
        )
        val logger = GeneralQuery.logger()
        return r.readCursor(logger, CommonCode, CountryEvent::class.java)
    }

    override fun getDailyLivingAreaEvents(from: Long): ApiResult<List<DailyLivingAreaEvent>, CommonCode> {
        val uri = DailyLivingAreaEventContract.contentUri
        val r = getContentResolver(GeneralQuery.ctx).query(
            uri,
            null,
            "time >= ?",
            arrayOf(from.toString()),
            "_id ASC"
        )
        val logger = GeneralQuery.logger()
        return r.readCursor(logger, CommonCode, DailyLivingAreaEvent::class.java)
    }

    override fun getPlaceEvents(from: Long): ApiResult<List<CurrentPlaceEvent>, CommonCode> {
        val uri = CurrentPlaceEventContract.contentUri
        val r = getContentResolver(GeneralQuery.ctx).query(
            uri,
            null,
            "time >= ?",
            arrayOf(from.toString()),
            "_id ASC"
        )
        val logger = GeneralQuery.logger()
        return r.readCursor(logger, CommonCode, CurrentPlaceEvent::class.java)
    }

    override fun getLastCountryEvent(): ApiResult<CountryEvent?, CommonCode> {
        // Which rows the provider returns for the appended LAST path is decided by the provider;
        // firstOf then keeps only the first of them.
        val uri = Uri.withAppendedPath(CountryEventContract.contentUri, "LAST")
        val query = GeneralQuery
        return getContentResolver(query.ctx)
            .query(uri, null, null, null, null)
            .readCursor(
                query.logger(),
                CommonCode,
                CountryEvent::class.java
            ).firstOf()
    }

    override fun getLastDailyLivingAreaEvent(): ApiResult<DailyLivingAreaEvent?, CommonCode> {
        val query = GeneralQuery
        val uri = DailyLivingAreaEventContract.contentUri
        // LIMIT 1 is appended to the ORDER BY text, so the newest row by _id comes back when the
        // provider puts this string into its SQL unchanged.
        val sortOrder = "_id DESC LIMIT 1"
        return getContentResolver(query.ctx)
            .query(uri, null, null, null, sortOrder)
            .readCursor(
                query.logger(),
                CommonCode,
                DailyLivingAreaEvent::class.java
            ).firstOf()
    }

    override fun getLastPlaceEvent(): ApiResult<CurrentPlaceEvent?, CommonCode> {
        val query = GeneralQuery
        val uri = CurrentPlaceEventContract.contentUri
        val sortOrder = "_id DESC LIMIT 1"
        return getContentResolver(query.ctx)
            .query(uri, null, null, null, sortOrder)
            .readCursor(
                query.logger(),
                CommonCode,
                CurrentPlaceEvent::class.java
            ).firstOf()
    }

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val broadcastReceiver = RunestoneBroadcastReceiver(onReceived)
        // Matches ACTION_PROVIDER_CHANGED intents whose data is a content URI on this authority;
        // the null port accepts any port.
        val filter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.context.placeevent", null)
        }
        // In a simple glob, ".*" matches any run of characters, so the table path and every path
        // under it match.
        filter.addDataPath("/current_place_event.*", android.os.PatternMatcher.PATTERN_SIMPLE_GLOB)
        filter.addDataPath("/country_event.*", android.os.PatternMatcher.PATTERN_SIMPLE_GLOB)
        filter.addDataPath(
            "/daily_living_area_event.*",
            android.os.PatternMatcher.PATTERN_SIMPLE_GLOB
        )
        // ctx() throws NotRegisteredException here if no Context is registered; the receiver is
        // returned so it can later be passed to unregisterReceiver.
        ctx().registerReceiver(broadcastReceiver, filter)
        return ApiResult.SUCCESS(broadcastReceiver, CommonCode)
    }

    private fun <T : Any> Cursor?.readCursor(
        logger: RunestoneLogger,
        resultCode: RunestoneApiResultCode<CommonCode>,
        clazz: Class<T>
    ): ApiResult<List<T>, CommonCode> {
        val contextList = mutableListOf<T>()
        // declaredFields covers only fields declared on the model class itself, not inherited
        // ones.
        val fields = clazz.declaredFields
        // The model class needs a public no-argument constructor, or this throws before the null
        // check, even for a null cursor.
        val emptyConstructor = clazz.getConstructor()
        // A null cursor gives a successful, empty list.
        if (this == null) {
            return ApiResult.SUCCESS(contextList, resultCode)
        }
        // use closes the cursor on every exit, including the early error returns inside the loop.
        this.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                // do-while parses the current row before calling moveToNext, stopping when no next
                // row exists.
                do {
                    try {
                        val obj = emptyConstructor.newInstance()
                        for (field in fields) {
                            // Needed so that private fields of the model can be written.
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)
                            // A mapper instance is built anew for each annotated field on each row
                            // through its no-argument constructor.
                            val mapperInterface = mapper?.value?.java?.getConstructor()?.newInstance()

                            // Fields without ContractKey keep the values set by the constructor.
                            if (contractKey != null)
                                try {
                                    val value =
                                        it.get(contractKey.key, field.type, mapperInterface)
                                    // A null column value leaves the field at its default.
                                    if (value != null) {
                                        field.set(obj, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // Only a mandatory field fails the whole read; rows already
                                    // parsed are dropped and resultNotDefinedError is returned. A
                                    // failing optional field is only logged.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(resultCode.resultNotDefinedError)
                                    }
                                }
                        }
                        contextList.add(obj)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(resultCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        // Reached with an empty list when isAvailable is false for the cursor.
        return ApiResult.SUCCESS(contextList, resultCode)
    }

    /**
     * Keeps an error's code, turns an empty list into SUCCESS(null) and otherwise returns the
     * first element; for example, [a, b] gives a.
     */
    private fun <T : Any> ApiResult<List<T>, CommonCode>.firstOf(): ApiResult<T?, CommonCode> =
        if (this is ApiResult.SUCCESS) {
            val successResult = this.toSuccess()
            val result = successResult.data
            if (result.isEmpty()) {
                ApiResult.SUCCESS(null, CommonCode)
            } else {
                ApiResult.SUCCESS(result[0], CommonCode)
            }
        } else {
            ApiResult.ERROR(this.code)
        }
}
