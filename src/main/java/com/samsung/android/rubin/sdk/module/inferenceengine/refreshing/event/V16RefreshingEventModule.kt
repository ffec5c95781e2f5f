/*
 * Reads refreshing events from a content provider for Runestone version 1.6 and turns each cursor
 * row into a RefreshingEvent by reflection. Both getRefreshingEvents variants query through
 * GeneralQuery and hand the cursor to parseEvents. The specific-event queries return a
 * not-supported error without querying. registerListener looks up the Context through the service
 * locator when it is called, so a Context must already be registered there.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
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
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.SpecificRefreshingEvent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import app.context.event.RefreshingEventContract

@RequireRunestone(version = "1.6")
open class V16RefreshingEventModule : RefreshingEventModule {
    // Resolves the registered Context from the service locator each time it is invoked
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry or a failed cast is caught here and rethrown as
                // NotRegisteredException.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // A null exception message becomes an empty string.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * getUris returns this one-element list holding the event content URI.
     */
    private val uris = listOf(RefreshingEventContract.contentUri)

    @Throws(NoSuchMethodException::class)
    override fun getRefreshingEvents(): ApiResult<List<RefreshingEvent>, CommonCode> {
        val cursor = GeneralQuery.query(RefreshingEventContract.contentUri, null, null, null, null)
        return cursor.parseEvents(GeneralQuery.logger())
    }

    @Throws(NoSuchMethodException::class)
    override fun getSpecificRefreshingEvents(): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        // This version does not support specific events, so it returns the error code without
        // touching the provider.
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)
    }

    @Throws(NoSuchMethodException::class)
    override fun getSpecificRefreshingEvents(id: Long): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)
    }

    @Throws(NoSuchMethodException::class)
    override fun getRefreshingEvents(id: Long): ApiResult<List<RefreshingEvent>, CommonCode> {
        // The id becomes the last path segment, so id 42 queries the content URI followed by
        // "/42".
        val uri = Uri.withAppendedPath(
            RefreshingEventContract.contentUri,
            id.toString()
        )
        val cursor = GeneralQuery.query(uri, null, null, null, null)
        return cursor.parseEvents(GeneralQuery.logger())
    }

    // Maps each cursor row onto a RefreshingEvent through its @ContractKey fields
    private fun Cursor?.parseEvents(logger: RunestoneLogger): ApiResult<List<RefreshingEvent>, CommonCode> {
        val error = CommonCode
        val resultContentList = ArrayList<RefreshingEvent>()
        // The declared fields are read once per call and reused for every row.
        val fields = RefreshingEvent::class.java.declaredFields
        val constructor = RefreshingEvent::class.java.getConstructor()
        // If the cursor is null, the block does not run and the elvis below returns an empty
        // success. use closes the cursor on every exit, including the early returns inside.
        this?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                // The do-while reads the current row before its first moveToNext, so the cursor's
                // starting position counts as the first row.
                do {
                    try {
                        val contentItem: RefreshingEvent = constructor.newInstance()
                        fields.forEach { field ->
                            field.isAccessible = true
                            val contractKeyAnnotation = field.getAnnotation(ContractKey::class.java)
                            val contractMapperAnnotation =
                                field.getAnnotation(ContractMapper::class.java)
                            // For each field on each row, a mapper is built through its no-arg
                            // constructor. It is null when the field has no ContractMapper
                            // annotation.
                            val mapper = contractMapperAnnotation?.value?.java?.getConstructor()
                                ?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKeyAnnotation != null) {
                                try {
                                    // A null value leaves the field at the default set by the
                                    // no-arg constructor.
                                    it.get(
                                        contractKeyAnnotation.key,
                                        field.type,
                                        mapper
                                    )?.let { value ->
                                        field.set(contentItem, value)
                                    }

                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A non-mandatory field that fails is logged and left unset. A
                                    // mandatory one aborts the whole call, and rows already parsed
                                    // are dropped.
                                    if (contractKeyAnnotation.isMandatory) {
                                        return ApiResult.ERROR(error.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        resultContentList.add(contentItem)

                    } catch (e: Exception) {
                        // Any other failure, such as instantiating the event or the mapper, also
                        // aborts with the undefined-error code.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(error.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        } ?: return ApiResult.SUCCESS(resultContentList, error)

        // Reached for a non-null cursor, including one that is not available, which gives an empty
        // list.
        return ApiResult.SUCCESS(resultContentList, error)
    }

    @Throws(NoSuchMethodException::class)
    override fun getSpecificRefreshingEventsByCategory(category: RefreshingCategory) : ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)
    }

    override fun getUris(): List<Uri> = uris

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver: BroadcastReceiver = RunestoneBroadcastReceiver(onReceived)
        // Matches PROVIDER_CHANGED broadcasts for content URIs on this authority whose path starts
        // with "/refreshing_event". The trailing ".*" glob accepts any suffix.
        val intent = IntentFilter("android.intent.action.PROVIDER_CHANGED").apply {
            addDataScheme(ContentResolver.SCHEME_CONTENT)
            addDataAuthority("com.samsung.android.rubin.context.refreshingevent", null)
            addDataPath("/refreshing_event.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        // ctx() resolves the Context at this point and throws NotRegisteredException if none is
        // registered.
        ctx().registerReceiver(receiver, intent)
        // The registered receiver is handed back inside the success result.
        return ApiResult.SUCCESS(receiver, CommonCode)
    }

}
