/*
 * Reads preferred values from a content provider and can register for its change broadcasts. Each
 * read method differs only in the URI it queries, sometimes adding an id or a TpoContext string as
 * the last path segment. Every read hands its cursor to one shared parser that fills
 * PreferredValue objects field by field through reflection. Only registerListener uses the
 * Context, so the Context must be in the service locator before that call.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri

import app.persona.provider.ValuesContract

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredValue
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireRunestone(version = "1.5")
class V15PreferredValuesModule: PreferredValuesModule {

    // Resolves the Context from the service locator each time it is invoked
    private val ctx: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // If the lookup gives null or a non-Context, this cast throws, and the catch
                // rethrows that as NotRegisteredException, so a missing Context shows up when the
                // lambda is invoked, not when the module is built.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Of these five, valuesByValuesIdUri, timeRangeUri and tpoContextUri are only queried with an
     * extra path segment appended.
     */
    override fun getUris(): List<Uri> = listOf(
        ValuesContract.valuesUri,
        ValuesContract.valuesByValuesIdUri,
        ValuesContract.allConditionsUri,
        ValuesContract.timeRangeUri,
        ValuesContract.tpoContextUri
    )

    override fun getPreferredValues(): ApiResult<List<PreferredValue>, CommonCode> {
        return parseContentProvider(
            queryContentResolver = { GeneralQuery.query(
                uri = ValuesContract.valuesUri
            ) }
        )
    }

    override fun getPreferredValues(id: Long): ApiResult<List<PreferredValue>, CommonCode> {
        // The id is appended as plain text, so 42 adds the segment "42" and -5 adds "-5".
        val uri = Uri.withAppendedPath(ValuesContract.valuesByValuesIdUri, id.toString())
        return parseContentProvider(
            queryContentResolver = { GeneralQuery.query(uri = uri) }
        )
    }

    override fun getPreferredValuesForAllConditions(): ApiResult<List<PreferredValue>, CommonCode> {
        return parseContentProvider(
            queryContentResolver = {
                GeneralQuery.query(
                    uri = ValuesContract.allConditionsUri
                )
            }
        )
    }

    override fun getPreferredValuesForTimeRange(id: Long): ApiResult<List<PreferredValue>, CommonCode> {
        val uri = Uri.withAppendedPath(ValuesContract.timeRangeUri, id.toString())
        return parseContentProvider(
            queryContentResolver = { GeneralQuery.query(uri = uri) }
        )
    }

    /**
     * The segment is whatever TpoContext.toString() prints, so changing that output changes the
     * URI requested.
     */
    override fun getPreferredValuesForTpoContext(context: TpoContext): ApiResult<List<PreferredValue>, CommonCode> {
        return parseContentProvider(
            queryContentResolver = { GeneralQuery.query(uri = Uri.withAppendedPath(ValuesContract.tpoContextUri, context.toString())) }
        )
    }

    // Maps every cursor row onto a PreferredValue through its @ContractKey / @ContractMapper fields
    private fun parseContentProvider(
        queryContentResolver: () -> Cursor?
    ): ApiResult<List<PreferredValue>, CommonCode> {
        // A null cursor skips all parsing and yields SUCCESS with an empty list.
        val cursor = queryContentResolver()
        val logger: RunestoneLogger = GeneralQuery.logger()
        val list = ArrayList<PreferredValue>()
        val fields = PreferredValue::class.java.declaredFields
        // This lookup sits outside the try, so a PreferredValue without a public no-arg
        // constructor throws straight to the caller instead of returning an error result.
        val constructor = PreferredValue::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                // The do-while reads the current row before calling moveToNext, so the cursor must
                // already be on a row once the availability check passes.
                do {
                    try {
                        val item = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            // A mapper is built afresh for every field on every row, and a field
                            // without @ContractMapper passes null.
                            val mapper = field.getAnnotation(ContractMapper::class.java)
                                ?.value?.java?.getConstructor()?.newInstance()
                            if (contractKey != null) {
                                try {
                                    // A null key or a null value from the cursor leaves the field
                                    // at the value the no-arg constructor gave it.
                                    contractKey.key?.let { key ->
                                        it.get(key, field.type, mapper)?.let { value ->
                                            field.set(item, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A mandatory field that cannot be read fails the whole query
                                    if (contractKey.isMandatory) {
                                        // A failed optional field keeps its default, and the row
                                        // is still added.
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(item)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // Any other failure on any row drops the rows already parsed and returns
                        // an error for the whole query.
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        // The cursor is closed by use before this return and before each early error return.
        return ApiResult.SUCCESS(list, CommonCode)
    }

    override fun registerListener(callback: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(callback)
        // With PATTERN_SIMPLE_GLOB, ".*" matches any run of characters, so this filter accepts
        // ACTION_PROVIDER_CHANGED broadcasts for content URIs under this authority whose path
        // starts with "/values".
        val filter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.preferredvalues", null)
        }
        filter.addDataPath(
            "/values.*",
            android.os.PatternMatcher.PATTERN_SIMPLE_GLOB
        )
        // The receiver is returned so the caller can unregister it later; this registration is
        // what throws NotRegisteredException when the locator has no Context.
        ctx().registerReceiver(receiver, filter)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
