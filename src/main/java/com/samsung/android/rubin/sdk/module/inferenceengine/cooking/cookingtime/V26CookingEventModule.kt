/*
 * Reads cooking events from a content provider and rebuilds each row as a CookingEvent by
 * reflection, optionally filtered to a timestamp range. The Context and logger are looked up in
 * the service locator through lazily built provider lambdas. Each field's ContractKey names its
 * column, and an optional ContractMapper converts the raw value. A field that fails to parse makes
 * the whole call fail only when its key is mandatory. registerListener subscribes a caller
 * callback to change broadcasts for the same data.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.cooking.cookingtime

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
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.cooking.model.CookingEvent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import app.context.event.CookingEventContract

@RequireRunestone(version = "2.6")
class V26CookingEventModule : CookingEventModule {
    // Providers that look the module up in the service locator on every call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    private val loggerProvider: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    override fun getUris(): List<Uri> = listOf(CookingEventContract.contentUri)

    override fun getCookingEvents(): ApiResult<List<CookingEvent>, CommonCode> {
        // Zero for both bounds means "no time filter" in the overload below.
        return getCookingEvents(0L, 0L)
    }

    override fun getCookingEvents(
        startTime: Long,
        endTime: Long
    ): ApiResult<List<CookingEvent>, CommonCode> {
        var cursor: Cursor? = null

        // The filter applies only when both bounds are non-zero, and both bounds are inclusive.
        // For example, (100, 0) gives no selection, so every row is returned.
        val (selection, selectionArgs) = if (startTime != 0L && endTime != 0L) {
            val selection = "timestamp >= ? AND timestamp <= ?"
            val selectionArgs = arrayOf(startTime.toString(), endTime.toString())
            Pair(selection, selectionArgs)
        } else {
            Pair(null, null)
        }
        // A null cursor skips parsing entirely, so the call returns SUCCESS with an empty list.
        cursor = getContentResolver(ctx).query(
            CookingEventContract.contentUri,
            null,
            selection,
            selectionArgs,
            null
        )

        val log = loggerProvider()
        val code: RunestoneApiResultCode<CommonCode> = CommonCode
        val result = arrayListOf<CookingEvent>()
        val cookingEventFields = CookingEvent::class.java.declaredFields
        // Kotlin generates this no-argument constructor because every CookingEvent parameter has a
        // default. Each row therefore starts from those defaults.
        val constructor = CookingEvent::class.java.getConstructor()
        // use closes the cursor even on the early error returns below, because those returns leave
        // the inline block.
        cursor?.use { cursorNotNull ->
            if (cursorNotNull.isAvailable()) {
                log.d("Cursor count: ${cursorNotNull.count}")
                // A do/while is used so that the current row is parsed before the cursor advances.
                do {
                    try {
                        val item = constructor.newInstance()
                        cookingEventFields.forEach { field ->
                            field.isAccessible = true

                            // Fields without a ContractKey are skipped and keep their default.
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass =
                                field.getAnnotation(ContractMapper::class.java)?.value?.java

                            // A new mapper instance is built for every field of every row.
                            val mapper: ContractMapperInterface<*, *>? =
                                mapperClass?.getConstructor()?.newInstance()

                            // If the cursor returns null for a key, the field is not set and keeps
                            // its default value.
                            try {
                                // contractKey null check, apply
                                contractKey?.key?.let { surityKey ->
                                    cursorNotNull.get(
                                        surityKey,
                                        field.type,
                                        mapper
                                    )?.let { field.set(item, it) }
                                }
                            } catch (e: IllegalArgumentException) {
                                log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                // When the key is not mandatory, the error is only logged and the
                                // row is still added with that field at its default.
                                if (contractKey?.isMandatory == true) {
                                    return ApiResult.ERROR(code.resultNotDefinedError)
                                }
                            }
                        }
                        result.add(item)
                    } catch (e: Exception) {
                        log.e("Uncaught exception occurred while parse cursor : ${e}")
                        e.printStackTrace()
                        // Any other failure discards all rows parsed so far.
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (cursorNotNull.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, code)
    }

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        // The filter matches provider-change broadcasts for content URIs under this authority.
        IntentFilter(Intent.ACTION_PROVIDER_CHANGED).also {
            it.addDataScheme(ContentResolver.SCHEME_CONTENT)
            it.addDataAuthority("com.samsung.android.rubin.context.cookingevent", null)
        }.also {
            // In a simple glob, ".*" matches any run of characters, so both /cooking_event and
            // /cooking_event/5 match.
            it.addDataPath("/cooking_event.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }.also {
            ctx().registerReceiver(receiver, it)
        }
        // The receiver is returned so the caller can unregister it later.
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
