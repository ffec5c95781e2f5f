/*
 * Reads TPO context events from a content provider, from extras of a broadcast intent, and from
 * provider-change broadcasts, and turns each row or Bundle into a TpoContextEvent by reflection.
 * The two query methods build an optional category/subcategory selection, query one of two
 * contract URIs and pass the cursor to readEvents. The Bundle paths repeat the same per-field
 * mapping on the "tpo_snapshot" list. The mapping creates each event with its public no-arg
 * constructor and fills every field carrying ContractKey, converting through a ContractMapper when
 * one is declared. Every method reports its result as an ApiResult paired with CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.TpoCategory
import com.samsung.android.rubin.sdk.common.TpoSubCategory
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.contentResolver
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model.TpoContextEvent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import app.context.event.TpoContextEventContract

/**
 * Declares this implementation for Runestone version 2.2; it holds no mutable state, so each call
 * builds its own cursor, lists and events.
 */
@RequireRunestone(version = "2.2")
internal class V22TpoContextModule : TpoContextModule {

    // Services are looked up lazily from the service locator's module map
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // Only the lambda is created lazily; each ctx() call repeats the lookup. A missing map
            // entry makes the cast of null throw, and that exception is rethrown as
            // NotRegisteredException.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Same lookup pattern as ctx, for the logger used by the broadcast callback in
     * registerListener.
     */
    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Fixed list of the two contract URIs this module reads, returned unchanged by getUris.
     */
    private val uris: List<Uri> = listOf(
        TpoContextEventContract.tpoContextUri,
        TpoContextEventContract.tpoContextSnapshotUri
    )

    override fun getTpoContextHistory(category: TpoCategory?, subCategory: TpoSubCategory?):
        ApiResult<List<TpoContextEvent>, CommonCode> {

        // Pairs each optional filter value with its column name; the builder's selection and args
        // are used only when isEmpty is false.
        val query = GeneralQuery.SelectionBuilder(
            listOf(
                category?.toString() to "category",
                subCategory?.toString() to "subcategory"
            )
        )

        return if (query.isEmpty) {
            val queryUri = TpoContextEventContract.tpoContextUri
            // With no filter there is no selection and no sort order, so every row of
            // tpoContextUri comes back in the provider's default order.
            val cursor = GeneralQuery.ctx.contentResolver
                .query(queryUri, null, null, null, null)
            readEvents(cursor = cursor)
        } else {
            // A filtered query still targets tpoContextUri, with rows ordered by _id ascending.
            val snapShotQueryUri = TpoContextEventContract.tpoContextUri
            val cursor = GeneralQuery.ctx.contentResolver
                .query(
                    snapShotQueryUri, null, query.selection, query.selectionArgs,
                    "_id ASC"
                )

            readEvents(cursor = cursor)
        }
    }

    override fun getTpoContextSnapshots(category: TpoCategory?, subCategory: TpoSubCategory?):
        ApiResult<List<TpoContextEvent>, CommonCode> {

        val query = GeneralQuery.SelectionBuilder(
            listOf(
                category?.toString() to "category",
                subCategory?.toString() to "subcategory"
            )
        )

        return if (query.isEmpty) {
            // Same flow as getTpoContextHistory, but both branches read tpoContextSnapshotUri.
            val queryUri = TpoContextEventContract.tpoContextSnapshotUri
            val cursor = GeneralQuery.ctx.contentResolver
                .query(queryUri, null, null, null, null)

            readEvents(cursor = cursor)
        } else {
            val snapShotQueryUri = TpoContextEventContract.tpoContextSnapshotUri
            val cursor = GeneralQuery.ctx.contentResolver
                .query(
                    snapShotQueryUri, null, query.selection, query.selectionArgs,
                    "_id ASC"
                )

            readEvents(cursor = cursor)
        }
    }

    /**
     * Maps every row of the cursor to one event and fails as a whole. If any row hits a
     * mandatory-field error or an unexpected exception, no events are returned, only an error
     * result.
     */
    private fun readEvents(
        cursor: Cursor?
    ): ApiResult<List<TpoContextEvent>, CommonCode> {

        val logger: RunestoneLogger = GeneralQuery.logger()
        val returnCodeDictionary = CommonCode
        val parsedEvent = mutableListOf<TpoContextEvent>()

        // Reflection metadata is read once per call and reused for every row.
        val fields = TpoContextEvent::class.java.declaredFields
        val ctor = TpoContextEvent::class.java.getConstructor()
        // use closes the cursor when the loop ends or returns early. A null cursor skips parsing
        // and yields SUCCESS with an empty list.
        cursor?.use {
            // The do-while reads the current row before moving, so this check must leave the
            // cursor on a valid first row.
            if (cursor.isAvailable()) {
                logger.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        val item: TpoContextEvent = ctor.newInstance()
                        for (field in fields) {

                            field.isAccessible = true

                            val annotation = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)
                            // A new mapper instance is built for each field of each row, and it
                            // stays null when the field has no ContractMapper.
                            val mapperInstance =
                                mapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (annotation != null) {
                                try {
                                    val value: Any? = cursor.get(annotation.key,
                                        field.type, mapperInstance
                                    )
                                    // A null value is not written, so the field keeps the value
                                    // the no-arg constructor gave it.
                                    if (value != null) {
                                        field.set(item, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A mandatory field that cannot be parsed aborts the whole
                                    // read. For an optional field the error is only logged, and
                                    // the field keeps its default. Example: with 3 rows, if row 2
                                    // fails a mandatory key, the caller gets an ERROR and none of
                                    // the rows.
                                    if (annotation.isMandatory) {
                                        return ApiResult.ERROR(
                                            returnCodeDictionary.resultNotDefinedError
                                        )
                                    }
                                }
                            }
                        }

                        parsedEvent.add(item)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(
                            returnCodeDictionary
                                .resultNotDefinedError
                        )
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(parsedEvent, returnCodeDictionary)
    }

    override fun getUris(): List<Uri> {
        return uris
    }

    /**
     * Parses a snapshot carried as a Bundle list in the intent's "tpo_snapshot" extra. A null
     * intent or a missing extra gives SUCCESS with an empty list.
     */
    override fun parseTpoSnapshot(rawExtras: Intent?):
        ApiResult<List<TpoContextEvent>, CommonCode> {
        val tpoBundles = rawExtras?.getParcelableArrayListExtra<Bundle>("tpo_snapshot")

        val tpoEvents = tpoBundles?.map { bundle ->
            val rubinLogger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                {
                    try {
                        RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
                    } catch (e: Exception) {
                        throw NotRegisteredException(e.message ?: "")
                    }
                }
            }
            val fields = TpoContextEvent::class.java.declaredFields
            val ctor = TpoContextEvent::class.java.getConstructor()
            val item: TpoContextEvent = ctor.newInstance()

            // Returns the filled event, or null when a mandatory key fails, so a bad Bundle drops
            // only its own event.
            fun parse(): TpoContextEvent? {
                var itemNullable: TpoContextEvent? = item
                for (field in fields) {

                    field.isAccessible = true

                    val annotation = field.getAnnotation(ContractKey::class.java)
                    val mapper = field.getAnnotation(ContractMapper::class.java)
                    val mapperInstance =
                        mapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                    if (annotation != null) {
                        try {
                            // Unlike the cursor path, the Field itself is also handed to the
                            // Bundle get helper.
                            val value: Any? = bundle.get(annotation.key,
                                field.type, field, mapperInstance
                            )
                            // Null is written too. For a primitive field, Field.set rejects null
                            // with IllegalArgumentException, which the catch below handles like
                            // any other parse error.
                            field.set(item, value)
                        } catch (e: IllegalArgumentException) {
                            rubinLogger.e("Bundle parsing error -> ${e.message} for ${field.name}")
                            if (annotation.isMandatory) {
                                // Dropping the item and breaking stops reading the remaining
                                // fields of this Bundle only. Example: 3 Bundles where the second
                                // lacks a mandatory key yield a list of 2 events.
                                itemNullable = null
                                break
                            }
                        }
                    }
                }

                return itemNullable
            }

            val parsedItem = parse()
            parsedItem
        }?.filter { it != null } ?: emptyList()

        return ApiResult.SUCCESS(
            tpoEvents as List<TpoContextEvent>,
            CommonCode
        )
    }

    /**
     * Registers a receiver that re-parses the "tpo_snapshot" extra on each broadcast and calls
     * onListen. The receiver is returned, since it is the handle the caller needs to unregister it
     * later.
     */
    override fun registerListener(onListen: (TpoContextEvent, List<TpoContextEvent>) -> Unit):
        ApiResult<BroadcastReceiver, CommonCode> {

        val onReceive: (Intent?) -> Unit = { intent ->
            logger.i("TPO Changed")
            val tpoBundles = intent?.getParcelableArrayListExtra<Bundle>("tpo_snapshot")

            if (tpoBundles != null) {
                // Same per-Bundle parsing as parseTpoSnapshot, and failed Bundles are filtered out
                // the same way.
                val tpoEvents = tpoBundles.map { bundle ->
                    val rubinLogger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                        {
                            try {
                                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
                            } catch (e: Exception) {
                                throw NotRegisteredException(e.message ?: "")
                            }
                        }
                    }
                    val fields = TpoContextEvent::class.java.declaredFields
                    val ctor = TpoContextEvent::class.java.getConstructor()
                    val item: TpoContextEvent = ctor.newInstance()

                    fun parse(): TpoContextEvent? {
                        var itemNullable: TpoContextEvent? = item
                        for (field in fields) {

                            field.isAccessible = true

                            val annotation = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)
                            val mapperInstance =
                                mapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (annotation != null) {
                                try {
                                    val value: Any? = bundle.get(annotation.key,
                                        field.type, field, mapperInstance
                                    )
                                    field.set(item, value)
                                } catch (e: IllegalArgumentException) {
                                    rubinLogger.e("Bundle parsing error -> ${e.message} for ${field.name}")
                                    if (annotation.isMandatory) {
                                        itemNullable = null
                                        break
                                    }
                                }
                            }
                        }

                        return itemNullable
                    }

                    val parsedItem = parse()
                    parsedItem
                }.filter { it != null } as List<TpoContextEvent>

                logger.d("TPO Snapshot : $tpoEvents")
                // The first event flagged isTriggeredContext is passed as the trigger, along with
                // the full parsed list. If no event is flagged, or every Bundle failed, onListen
                // is not called.
                tpoEvents.firstOrNull { it.isTriggeredContext }.run {
                    if (this != null) {
                        onListen(this, tpoEvents)
                    } else {
                        logger.e("Empty triggered TPO!! do not trigger onListen")
                    }
                }
            } else {
                logger.e("Bundle empty!! do not trigger onListen")
            }
        }

        // Wraps the lambda so the platform delivers each matching broadcast to onReceive.
        val tpoEventReceiver = RunestoneBroadcastReceiver(onReceive)

        // Listens for provider-change broadcasts on content URIs of this authority. No path is
        // set, so a change under any path of that authority matches.
        ctx().registerReceiver(
            tpoEventReceiver,
            IntentFilter("android.intent.action.PROVIDER_CHANGED")
                .apply {
                    addDataScheme("content")
                    addDataAuthority("com.samsung.android.rubin.context.tpocontext", null)
                }
        )

        return ApiResult.SUCCESS(tpoEventReceiver, CommonCode)
    }
}
