/*
 * Reads sleep pattern and sleep time statistics rows from two content provider URIs and turns each
 * row into a model object by reflection. Both query methods follow the same path. They get a
 * content resolver through the Context provider and query every column. For each row they create
 * an instance through the public no-argument constructor, then fill each field marked with
 * ContractKey from the cursor value under that key, converted through a ContractMapper when one is
 * given. A failure on a mandatory field, or any other exception while building a row, ends the
 * call with an error result. getUris returns the two URIs these methods query.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeppattern

import app.persona.provider.SleepPatternInfoContract
import app.persona.provider.SleepTimeStatsContract

import android.content.Context
import android.net.Uri

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepPattern
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTimeStats
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireRunestone(version = "1.5")
class V15SleepPatternModule : SleepPatternModule {
    // Providers that look the registered instance up in the service locator on each call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The lazy block builds this lambda only once, but the map lookup and cast run on
            // every call; any failure, including a missing entry that fails the cast, is rethrown
            // as NotRegisteredException with the original message or an empty one.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // Same lookup as ctx, for the logger that reports row counts and parse errors.
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    @Throws(NoSuchMethodException::class)
    override fun getSleepPatterns(): ApiResult<List<SleepPattern>, CommonCode> {
        // Passes the ctx provider itself rather than a Context; the null arguments ask for every
        // column and every row, and use closes the cursor on every return path, including the
        // early error returns.
        getContentResolver(ctx).query(
            SleepPatternInfoContract.sleepPatternInfoUri,
            null,
            null,
            null,
            null
        ).use { cursor ->
            val runestoneLogger = logger()
            val result = mutableListOf<SleepPattern>()
            // declaredFields returns every field of the model, but only fields marked with
            // ContractKey are filled below; the rest keep their constructor defaults.
            val fields = SleepPattern::class.java.declaredFields
            // A missing public no-argument constructor throws NoSuchMethodException here, outside
            // the try, so it reaches the caller as the Throws annotation declares.
            val constructor = SleepPattern::class.java.getConstructor()

            // A null or unavailable cursor skips parsing and falls through to SUCCESS with an
            // empty list, so no rows is a success rather than an error.
            if (cursor?.isAvailable() == true) {
                runestoneLogger.d("Cursor count: ${cursor.count}")
                // Reads the row the cursor is on before advancing, so the first row is parsed
                // without calling moveToNext; a cursor with 3 rows yields 3 instances, and the
                // loop stops when moveToNext returns false after the third.
                while (true) {
                    try {
                        // Instantiate
                        val instance = constructor.newInstance()

                        // Set fields
                        for (field in fields) {
                            field.isAccessible = true
                            val annotation = field.getAnnotation(ContractKey::class.java)
                            // A new mapper is created for each annotated field of each row, or
                            // null when the field has no ContractMapper; a mapper class without a
                            // public no-argument constructor makes the row fail through the outer
                            // catch.
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)?.value?.java?.getConstructor()?.newInstance()
                            if (annotation != null) {
                                try {
                                    annotation.key?.let {
                                        val value = cursor.get(it, field.type, contractMapper)
                                        // A null value leaves the field at its constructor
                                        // default.
                                        if (value != null) {
                                            field.set(instance, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    runestoneLogger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A mandatory field ends the whole call with an error and
                                    // discards rows already parsed; an optional field keeps its
                                    // default and parsing moves on to the next field.
                                    if (annotation.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                }
                            }
                        }
                        result.add(instance)
                    } catch (e: Exception) {
                        runestoneLogger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }

                    // Move cursor
                    if (cursor.moveToNext().not()) {
                        break
                    }
                }

                return ApiResult.SUCCESS(result, CommonCode)
            }

            // Empty cursor
            return ApiResult.SUCCESS(result, CommonCode)
        }
    }


    /**
     * Lists the two URIs this module queries, with the stats URI first.
     */
    override fun getUris(): List<Uri> = listOf(
        SleepTimeStatsContract.sleepTimeStatsUri,
        SleepPatternInfoContract.sleepPatternInfoUri
    )

    @Throws(NoSuchMethodException::class)
    override fun getSleepTimeStats(): ApiResult<List<SleepTimeStats>, CommonCode> {
        // Runs the same parse loop as getSleepPatterns, but asks the provider to sort rows by
        // start_time, so the returned list follows that order.
        getContentResolver(ctx).query(
            SleepTimeStatsContract.sleepTimeStatsUri,
            null,
            null,
            null,
            "start_time"
        ).use { cursor ->
            val runestoneLogger = logger()
            val result = mutableListOf<SleepTimeStats>()
            val fields = SleepTimeStats::class.java.declaredFields
            val constructor = SleepTimeStats::class.java.getConstructor()

            if (cursor?.isAvailable() == true) {
                runestoneLogger.d("Cursor count: ${cursor.count}")
                while (true) {
                    try {
                        // Instantiate
                        val instance = constructor.newInstance()

                        // Set fields
                        for (field in fields) {
                            field.isAccessible = true
                            val annotation = field.getAnnotation(ContractKey::class.java)
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)?.value?.java?.getConstructor()?.newInstance()
                            if (annotation != null) {
                                try {
                                    annotation.key?.let {
                                        val value = cursor.get(it, field.type, contractMapper)
                                        if (value != null) {
                                            field.set(instance, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    runestoneLogger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // As in getSleepPatterns, an error returned here drops the
                                    // SleepTimeStats entries already collected.
                                    if (annotation.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                }
                            }
                        }
                        result.add(instance)
                    } catch (e: Exception) {
                        runestoneLogger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }

                    // Move cursor
                    if (cursor.moveToNext().not()) {
                        break
                    }
                }

                // Returns every parsed row in cursor order, one SleepTimeStats per row.
                return ApiResult.SUCCESS(result, CommonCode)
            }

            // Empty cursor
            return ApiResult.SUCCESS(result, CommonCode)
        }
    }
}
