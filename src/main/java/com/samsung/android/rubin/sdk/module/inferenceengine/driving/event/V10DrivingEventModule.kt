/*
 * Reads driving events from a content provider and lets callers listen for changes to it. Each
 * read method runs its own query, then walks the cursor row by row. For every row it builds a
 * DrivingEvent through reflection, filling each field that has @ContractKey from the column named
 * by that key, optionally converted by a @ContractMapper. It wraps the outcome in ApiResult.
 * registerListener is independent of the queries: it registers a broadcast receiver for
 * provider-change notifications on the driving-event authority, using the Context looked up from
 * RunestoneSdkSL.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.driving.event

import app.context.event.DrivingEventContract
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.PatternMatcher
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.model.DrivingEvent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import java.lang.reflect.Constructor
import java.lang.reflect.Field

@RequireRunestone(version = "1.0")
class V10DrivingEventModule constructor(): DrivingEventModule {
    /**
     * The lazy value is the lambda, not the Context, so every ctx() call looks moduleMap up again.
     * A missing or non-Context entry becomes NotRegisteredException, with an empty message if the
     * cause had none.
     */
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * Single-element list handed out unchanged by getUris.
     */
    private val uris = listOf(DrivingEventContract.contentUri)

    /**
     * Declared because getConstructor below needs a public no-argument DrivingEvent constructor.
     * The query uses GeneralQuery.ctx, not this class's ctx.
     */
    @Throws(NoSuchMethodException::class)
    override fun getDrivingEvents(): ApiResult<List<DrivingEvent>, CommonCode> {
        val cursor: Cursor? = getContentResolver(GeneralQuery.ctx)
            .query(DrivingEventContract.contentUri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger()
        val code = CommonCode
        val events = ArrayList<DrivingEvent>()
        // Class.getDeclaredFields returns fields in no guaranteed order, so code here must not
        // depend on which column is read first.
        val fields: Array<Field> = DrivingEvent::class.java.declaredFields
        val constructor: Constructor<DrivingEvent> = DrivingEvent::class.java.getConstructor()
        // A null cursor skips parsing and yields SUCCESS with an empty list. use closes the cursor
        // even when a return leaves from inside the loop.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                // One DrivingEvent per row, filled from the fields annotated with @ContractKey
                do {
                    // The do-while reads the row at the cursor's current position before
                    // moveToNext is first called.
                    try {
                        val event = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            // A mapper instance is created for every annotated field on every row,
                            // even for fields with no @ContractKey.
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    // A null value leaves the field at whatever the no-argument
                                    // constructor set.
                                    if (value != null) {
                                        field.set(event, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    // A non-mandatory field that fails to parse is only logged,
                                    // and the row is still added. A mandatory one ends the whole
                                    // call with an error, discarding rows already parsed.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        events.add(event)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(events, code)
    }

    @Throws(NoSuchMethodException::class)
    override fun getDrivingEvents(lastTimestamp: Long): ApiResult<List<DrivingEvent>, CommonCode> {
        // Example: lastTimestamp 1000 gives selectionArgs ["1000"]. The selection is inclusive, so
        // a row whose time is exactly 1000 is returned again. Rows come back in ascending _id
        // order.
        val selectionArgs = arrayOf(lastTimestamp.toString())
        val cursor: Cursor? = getContentResolver(GeneralQuery.ctx)
            .query(DrivingEventContract.contentUri, null, "time >= ?", selectionArgs, "_id ASC")
        val logger: RunestoneLogger = GeneralQuery.logger()
        val code = CommonCode
        val events = ArrayList<DrivingEvent>()
        val fields: Array<Field> = DrivingEvent::class.java.declaredFields
        val constructor: Constructor<DrivingEvent> = DrivingEvent::class.java.getConstructor()
        // From here on the parsing and error handling match getDrivingEvents().
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                // One DrivingEvent per row, filled from the fields annotated with @ContractKey
                do {
                    try {
                        val event = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    if (value != null) {
                                        field.set(event, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        events.add(event)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(events, code)
    }

    @Throws(NoSuchMethodException::class)
    override fun getLastDrivingEvent(): ApiResult<DrivingEvent?, CommonCode> {
        // The sort string asks for descending _id with LIMIT 1, so only the newest row by _id is
        // meant to come back.
        val cursor: Cursor? = getContentResolver(GeneralQuery.ctx)
            .query(DrivingEventContract.contentUri, null, null, null, "_id DESC LIMIT 1")
        val logger: RunestoneLogger = GeneralQuery.logger()
        val code = CommonCode
        val events = ArrayList<DrivingEvent>()
        val fields: Array<Field> = DrivingEvent::class.java.declaredFields
        val constructor: Constructor<DrivingEvent> = DrivingEvent::class.java.getConstructor()
        // The parse runs inside run so that return@run leaves only this block. The list result can
        // then be reshaped into a single event below rather than returned directly.
        val result: ApiResult<List<DrivingEvent>, CommonCode> = run {
            // If the cursor is null, use is skipped and the block falls through to SUCCESS with an
            // empty list.
            cursor?.use {
                if (it.isAvailable()) {
                    logger.d("Cursor count: ${it.count}")
                    // One DrivingEvent per row, filled from the fields annotated with @ContractKey
                    do {
                        try {
                            val event = constructor.newInstance()
                            for (field in fields) {
                                field.isAccessible = true
                                val contractKey = field.getAnnotation(ContractKey::class.java)
                                val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                                if (contractKey != null) {
                                    try {
                                        val value = it.get(contractKey.key, field.type, mapper)
                                        if (value != null) {
                                            field.set(event, value)
                                        }
                                    } catch (e: IllegalArgumentException) {
                                        logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                        if (contractKey.isMandatory) {
                                            return@run ApiResult.ERROR(code.resultNotDefinedError)
                                        }
                                    }
                                }
                            }
                            events.add(event)
                        } catch (e: Exception) {
                            logger.e("Uncaught exception occurred while parse cursor : $e")
                            e.printStackTrace()
                            return@run ApiResult.ERROR(code.resultNotDefinedError)
                        }
                    } while (it.moveToNext())
                }
            }
            ApiResult.SUCCESS(events, code)
        }
        // An empty list becomes SUCCESS with null data, not an error. Otherwise the first element
        // is returned. If the provider ignores the limit, any extra rows are parsed and then
        // dropped.
        return result.let {
            when (it) {
                is ApiResult.SUCCESS -> {
                    val list = it.toSuccess().data
                    if (list.isEmpty()) {
                        ApiResult.SUCCESS(data = null, CommonCode)
                    } else {
                        ApiResult.SUCCESS(data = list[0], CommonCode)
                    }
                }
                else -> {
                    // Error codes pass through unchanged, with the data type changed from list to
                    // single event.
                    ApiResult.ERROR(it.code)
                }
            }
        }
    }

    /**
     * Lets callers know which content URIs this module reads.
     */
    override fun getUris(): List<Uri> = uris

    /**
     * Returns the receiver so the caller can later unregister it with the same Context. ctx() can
     * throw NotRegisteredException, which is not caught here.
     */
    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val drivingEventPvReceiver = RunestoneBroadcastReceiver(onReceived)
        val intentFilter = IntentFilter().also {
            // Content providers broadcast ACTION_PROVIDER_CHANGED to announce that their data
            // changed.
            it.addAction( Intent.ACTION_PROVIDER_CHANGED )
            it.addDataScheme( ContentResolver.SCHEME_CONTENT )
            // A null port matches the authority on any port. The authority is written out here
            // rather than taken from DrivingEventContract.
            it.addDataAuthority( "com.samsung.android.rubin.context.drivingevent", null )
            // ".*" matches any run of characters, so any path beginning with "/driving_event"
            // triggers the receiver.
            it.addDataPath( "/driving_event.*", PatternMatcher.PATTERN_SIMPLE_GLOB )
        }
        // Registration only succeeds if RunestoneSdkSL holds a Context at call time. onReceived
        // then runs through RunestoneBroadcastReceiver for each matching broadcast.
        ctx().registerReceiver(drivingEventPvReceiver, intentFilter)
        return ApiResult.SUCCESS(drivingEventPvReceiver, CommonCode)
    }
}
