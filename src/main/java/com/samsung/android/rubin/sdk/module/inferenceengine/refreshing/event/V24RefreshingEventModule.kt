/*
 * Reads specific refreshing events from a content provider and listens for changes to it,
 * extending the V16 module. Each query method builds a content URI, gets a cursor from
 * GeneralQuery, and turns each row into a SpecificRefreshingEvent by reflection. Columns named by
 * ContractKey annotations are copied into the matching fields, converted through a ContractMapper
 * where a field declares one. The URI list puts the specific-event URI in front of the parent's
 * URIs. registerListener ties a broadcast receiver to provider-change broadcasts for the
 * refreshing event paths, using the Context held in the service locator.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.SpecificRefreshingEvent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import app.context.event.SpecificRefreshingEventContract

/**
 * Overrides the three specific-event queries, getUris and registerListener.
 */
@RequireRunestone(version = "2.4")
class V24RefreshingEventModule : V16RefreshingEventModule() {

    /**
     * The lazy value is a function rather than a Context, so each ctx() call repeats the lookup in
     * RunestoneSdkSL.moduleMap at that moment. Any failure, such as a missing entry or a failed
     * cast, is rethrown as NotRegisteredException carrying the cause's message.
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
     * Built once, when the instance is constructed, by calling the parent's getUris. Later calls
     * return this same list.
     */
    private val uris: List<Uri> = listOf(SpecificRefreshingEventContract.specificRefreshingUri) + super.getUris()

    /**
     * Returns every specific refreshing event. A null cursor, or one that isAvailable rejects,
     * gives SUCCESS with an empty list rather than an error.
     */
    override fun getSpecificRefreshingEvents(): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        GeneralQuery.apply {
            val cursor = query(uri = SpecificRefreshingEventContract.specificRefreshingUri)
            val logger = logger()
            val code = CommonCode
            val list = ArrayList<SpecificRefreshingEvent>()
            // Field list and no-arg constructor are looked up once per call and reused for every
            // row.
            val fields = SpecificRefreshingEvent::class.java.declaredFields
            val constructor = SpecificRefreshingEvent::class.java.getConstructor()
            // use closes the cursor on every exit, including the early ERROR returns inside the
            // loop.
            cursor?.use {
                if (it.isAvailable()) {
                    logger.d("Cursor count: ${it.count}")
                    // The do-while parses the row the cursor is on before calling moveToNext, so
                    // the first row is read without an initial move.
                    do {
                        try {
                            val instance = constructor.newInstance()
                            // Fill the annotated fields of the event from the current cursor row
                            for (field in fields) {
                                field.isAccessible = true
                                val contractKey = field.getAnnotation(ContractKey::class.java)
                                // A fresh mapper is built through its no-arg constructor for each
                                // field of each row. It stays null when the field has no
                                // ContractMapper annotation.
                                val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                    ?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                                if (contractKey != null) {
                                    try {
                                        // A null result leaves the field at the value the
                                        // constructor gave it.
                                        it.get(contractKey.key, field.type, mapper)?.let { value ->
                                            field.set(instance, value)
                                        }
                                    } catch (e: IllegalArgumentException) {
                                        logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                        // A failed optional field is only logged and keeps its
                                        // default. A failed mandatory field ends the whole call
                                        // with ERROR, and the rows parsed so far are dropped.
                                        if (contractKey.isMandatory) {
                                            return ApiResult.ERROR(code.resultNotDefinedError)
                                        }
                                    }
                                }
                            }
                            list.add(instance)
                        } catch (e: Exception) {
                            // Any other failure, such as a reflection or mapper construction
                            // error, also discards the partial list and returns ERROR.
                            logger.e("Uncaught exception occurred while parse cursor : $e")
                            e.printStackTrace()
                            return ApiResult.ERROR(code.resultNotDefinedError)
                        }
                    } while (it.moveToNext())
                }
            }
            return ApiResult.SUCCESS(list, code)
        }
    }

    /**
     * Same parsing as the no-argument overload. The concept id becomes the last path segment, so
     * 42 queries the specific-event URI followed by /42.
     */
    override fun getSpecificRefreshingEvents(conceptId: Long): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        GeneralQuery.apply {
            val cursor = query(
                uri = Uri.withAppendedPath(SpecificRefreshingEventContract.specificRefreshingUri, conceptId.toString()),
            )
            val logger = logger()
            val code = CommonCode
            val list = ArrayList<SpecificRefreshingEvent>()
            val fields = SpecificRefreshingEvent::class.java.declaredFields
            val constructor = SpecificRefreshingEvent::class.java.getConstructor()
            cursor?.use {
                if (it.isAvailable()) {
                    logger.d("Cursor count: ${it.count}")
                    do {
                        try {
                            val instance = constructor.newInstance()
                            // Fill the annotated fields of the event from the current cursor row
                            for (field in fields) {
                                field.isAccessible = true
                                val contractKey = field.getAnnotation(ContractKey::class.java)
                                val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                    ?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                                if (contractKey != null) {
                                    try {
                                        it.get(contractKey.key, field.type, mapper)?.let { value ->
                                            field.set(instance, value)
                                        }
                                    } catch (e: IllegalArgumentException) {
                                        logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                        if (contractKey.isMandatory) {
                                            return ApiResult.ERROR(code.resultNotDefinedError)
                                        }
                                    }
                                }
                            }
                            list.add(instance)
                        } catch (e: Exception) {
                            logger.e("Uncaught exception occurred while parse cursor : $e")
                            e.printStackTrace()
                            return ApiResult.ERROR(code.resultNotDefinedError)
                        }
                    } while (it.moveToNext())
                }
            }
            return ApiResult.SUCCESS(list, code)
        }
    }

    /**
     * Same row parsing and error rules as the other two queries. Only the queried URI differs.
     */
    override fun getSpecificRefreshingEventsByCategory(category: RefreshingCategory): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        GeneralQuery.apply {
            // The category name, category.toString(), becomes a path segment of the by-category
            // table, for example SNS gives specific_refreshing_event_by_category/SNS.
            val cursor = query(
                uri = Uri.withAppendedPath(SpecificRefreshingEventContract.specificRefreshingByCategoryUri, category.toString()),
            )
            val logger = logger()
            val code = CommonCode
            val list = ArrayList<SpecificRefreshingEvent>()
            val fields = SpecificRefreshingEvent::class.java.declaredFields
            val constructor = SpecificRefreshingEvent::class.java.getConstructor()
            cursor?.use {
                if (it.isAvailable()) {
                    logger.d("Cursor count: ${it.count}")
                    do {
                        try {
                            val instance = constructor.newInstance()
                            // Fill the annotated fields of the event from the current cursor row
                            for (field in fields) {
                                field.isAccessible = true
                                val contractKey = field.getAnnotation(ContractKey::class.java)
                                val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                    ?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                                if (contractKey != null) {
                                    try {
                                        it.get(contractKey.key, field.type, mapper)?.let { value ->
                                            field.set(instance, value)
                                        }
                                    } catch (e: IllegalArgumentException) {
                                        logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                        if (contractKey.isMandatory) {
                                            return ApiResult.ERROR(code.resultNotDefinedError)
                                        }
                                    }
                                }
                            }
                            list.add(instance)
                        } catch (e: Exception) {
                            logger.e("Uncaught exception occurred while parse cursor : $e")
                            e.printStackTrace()
                            return ApiResult.ERROR(code.resultNotDefinedError)
                        }
                    } while (it.moveToNext())
                }
            }
            return ApiResult.SUCCESS(list, code)
        }
    }

    /**
     * Returns the list built at construction and does not call the parent again.
     */
    override fun getUris(): List<Uri> = uris

    /**
     * Creates a RunestoneBroadcastReceiver that calls onReceived when a matching broadcast
     * arrives. The filter accepts ACTION_PROVIDER_CHANGED only for content URIs on the
     * refreshing-event authority, with any port, because the port argument is null.
     */
    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> =
        RunestoneBroadcastReceiver(onReceived).also {
            IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
                addDataScheme(ContentResolver.SCHEME_CONTENT)
                addDataAuthority("com.samsung.android.rubin.context.refreshingevent", null)
                // In a simple glob, ".*" matches any run of characters, so this accepts
                // /refreshing_event itself and any longer path such as /refreshing_event/7.
                addDataPath("/refreshing_event.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
                // This pattern also matches by-category paths such as
                // /specific_refreshing_event_by_category/SNS, since they start with the same
                // prefix.
                addDataPath("/specific_refreshing_event.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
                addDataPath(
                    "/specific_refreshing_event_by_category.*",
                    PatternMatcher.PATTERN_SIMPLE_GLOB,
                )
            }.run {
                // If the Context lookup fails, NotRegisteredException propagates out of
                // registerListener instead of being returned as an ERROR result. The receiver is
                // registered with the filter built above.
                ctx().registerReceiver(it, this)
            }
        }.run {
            // Returns the registered receiver itself, which is the object a caller passes to
            // unregisterReceiver to stop listening.
            ApiResult.SUCCESS(this, CommonCode)
        }
}
