/*
 * Reads preferred places from a content provider and watches it for changes. Each query method
 * builds a URI and takes a cursor from GeneralQuery. It then maps every row onto a new
 * PreferredPlace by reflection, filling fields marked with ContractKey, optionally through a
 * ContractMapper. A null or unavailable cursor gives SUCCESS with an empty list. A failed
 * mandatory field, or any other exception inside the row loop, gives ERROR. registerListener takes
 * its Context from the service locator through ctx and hooks a receiver to provider-change
 * broadcasts for the places paths.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.places

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
import app.persona.provider.PlacesContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResult.ERROR
import com.samsung.android.rubin.sdk.common.result.ApiResult.SUCCESS
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredPlace
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

/**
 * All four query methods share the same row-mapping body, so any change to how a row becomes a
 * PreferredPlace has to be repeated in each of them.
 */
@RequireRunestone(version = "1.0")
internal class V10PreferredPlacesModule : PreferredPlacesModule {
    /**
     * Both time-range URIs here are used below only as bases, with the requested length appended
     * as an extra path segment.
     */
    override fun getUris(): List<Uri> = listOf(
        PlacesContract.placesUri,
        PlacesContract.allConditionsUri,
        PlacesContract.timeRangeUri,
        PlacesContract.timeRangeWithWeekTypeUri
    )

    /**
     * Queries placesUri with every other query argument null, and returns one PreferredPlace per
     * cursor row in cursor order.
     */
    override fun getPreferredPlaces(): ApiResult<List<PreferredPlace>, CommonCode> {
        val cursor = GeneralQuery.query(PlacesContract.placesUri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger()

        val result = mutableListOf<PreferredPlace>()
        // declaredFields covers only fields declared on PreferredPlace itself, not inherited ones.
        // The array is read once and reused for every row.
        val fields = PreferredPlace::class.java.declaredFields
        // Needs a public no-argument constructor. If there is none, the exception is thrown here,
        // outside the try, and reaches the caller instead of becoming ERROR.
        val tmpClass = PreferredPlace::class.java.getConstructor()

        // A null cursor is not treated as a failure: the caller gets SUCCESS with an empty list,
        // the same as for a query with no rows. cursor.use closes the cursor on every exit,
        // including the early returns inside the block.
        return if (cursor == null) SUCCESS(result, CommonCode) else
            cursor.use { c ->
                if (c.isAvailable()) {
                    logger.d("Cursor count: ${c.count}")
                } else {
                    // This non-local return leaves the use block, and use still closes the cursor.
                    return SUCCESS(result, CommonCode)
                }

                // Map each row onto a new PreferredPlace through its @ContractKey fields
                do {
                    // The do-while reads the current row before it calls moveToNext, so the cursor
                    // must already be on its first row when the loop starts; this method never
                    // calls moveToFirst. Any exception not caught inside the field loop ends the
                    // whole call with ERROR and throws away the rows already parsed.
                    try {
                        // Each row gets its own instance, so values never carry over between rows.
                        val d = tmpClass.newInstance()

                        for (f in fields) {
                            // Allows private fields to be written by the set call further down.
                            f.isAccessible = true
                            val key = f.getAnnotation(ContractKey::class.java)
                            val keyMapper = f.getAnnotation(ContractMapper::class.java)
                            // A fresh mapper is built for every annotated field on every row,
                            // through the mapper class's public no-argument constructor. Without a
                            // ContractMapper annotation the mapper is null and the value is read
                            // without conversion.
                            val mapper = keyMapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (key != null) {
                                try {
                                    // A null key name or a null value skips the field, which keeps
                                    // its default.
                                    val value = key.key?.let { c.get(it, f.type, mapper) }
                                    if (value != null) {
                                        f.set(d, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                                    if (key.isMandatory) {
                                        return ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        // A row is only added after every field has been tried.
                        result.add(d)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (c.moveToNext())

                // Reached once moveToNext returns false after the last row.
                SUCCESS(result, CommonCode)
            }
    }

    /**
     * Same mapping as getPreferredPlaces, but read from allConditionsUri.
     */
    override fun getPreferredPlacesForAllConditions(): ApiResult<List<PreferredPlace>, CommonCode> {
        val cursor = GeneralQuery.query(PlacesContract.allConditionsUri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger()

        val result = mutableListOf<PreferredPlace>()
        val fields = PreferredPlace::class.java.declaredFields
        val tmpClass = PreferredPlace::class.java.getConstructor()

        return if (cursor == null) SUCCESS(result, CommonCode) else
            cursor.use { c ->
                if (c.isAvailable()) {
                    logger.d("Cursor count: ${c.count}")
                } else {
                    return SUCCESS(result, CommonCode)
                }

                // Map each row onto a new PreferredPlace through its @ContractKey fields
                do {
                    try {
                        val d = tmpClass.newInstance()

                        for (f in fields) {
                            f.isAccessible = true
                            val key = f.getAnnotation(ContractKey::class.java)
                            val keyMapper = f.getAnnotation(ContractMapper::class.java)
                            val mapper = keyMapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (key != null) {
                                try {
                                    val value = key.key?.let { c.get(it, f.type, mapper) }
                                    if (value != null) {
                                        f.set(d, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                                    if (key.isMandatory) {
                                        return ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        result.add(d)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (c.moveToNext())

                SUCCESS(result, CommonCode)
            }
    }

    /**
     * The length is appended as the last path segment. For example, 3600000 gives timeRangeUri
     * followed by "/3600000". Uri.withAppendedPath encodes the segment, and negative numbers pass
     * through unchanged as text such as "-5".
     */
    override fun getPreferredPlacesForTimeRange(timeRangeInMillis: Long): ApiResult<List<PreferredPlace>, CommonCode> {
        val uri = Uri.withAppendedPath(PlacesContract.timeRangeUri, timeRangeInMillis.toString())
        val cursor = GeneralQuery.query(uri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger()

        val result = mutableListOf<PreferredPlace>()
        val fields = PreferredPlace::class.java.declaredFields
        val tmpClass = PreferredPlace::class.java.getConstructor()

        return if (cursor == null) SUCCESS(result, CommonCode) else
            cursor.use { c ->
                if (c.isAvailable()) {
                    logger.d("Cursor count: ${c.count}")
                } else {
                    return SUCCESS(result, CommonCode)
                }

                // Map each row onto a new PreferredPlace through its @ContractKey fields
                do {
                    try {
                        val d = tmpClass.newInstance()

                        for (f in fields) {
                            f.isAccessible = true
                            val key = f.getAnnotation(ContractKey::class.java)
                            val keyMapper = f.getAnnotation(ContractMapper::class.java)
                            val mapper = keyMapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (key != null) {
                                try {
                                    val value = key.key?.let { c.get(it, f.type, mapper) }
                                    if (value != null) {
                                        f.set(d, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                                    if (key.isMandatory) {
                                        return ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        result.add(d)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (c.moveToNext())

                SUCCESS(result, CommonCode)
            }
    }

    /**
     * Same as getPreferredPlacesForTimeRange, but built on timeRangeWithWeekTypeUri.
     */
    override fun getPreferredPlacesForTimeRangeWithWeekType(timeRangeInMillis: Long): ApiResult<List<PreferredPlace>, CommonCode> {
        val uri = Uri.withAppendedPath(PlacesContract.timeRangeWithWeekTypeUri, timeRangeInMillis.toString())
        val cursor = GeneralQuery.query(uri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger()

        val result = mutableListOf<PreferredPlace>()
        val fields = PreferredPlace::class.java.declaredFields
        val tmpClass = PreferredPlace::class.java.getConstructor()

        return if (cursor == null) SUCCESS(result, CommonCode) else
            cursor.use { c ->
                if (c.isAvailable()) {
                    logger.d("Cursor count: ${c.count}")
                } else {
                    return SUCCESS(result, CommonCode)
                }

                // Map each row onto a new PreferredPlace through its @ContractKey fields
                do {
                    try {
                        val d = tmpClass.newInstance()

                        for (f in fields) {
                            f.isAccessible = true
                            val key = f.getAnnotation(ContractKey::class.java)
                            val keyMapper = f.getAnnotation(ContractMapper::class.java)
                            val mapper = keyMapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (key != null) {
                                try {
                                    val value = key.key?.let { c.get(it, f.type, mapper) }
                                    if (value != null) {
                                        f.set(d, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                                    if (key.isMandatory) {
                                        return ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        result.add(d)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (c.moveToNext())

                SUCCESS(result, CommonCode)
            }
    }

    /**
     * The filter matches ACTION_PROVIDER_CHANGED only for content URIs on the given authority, on
     * any port because the port is null. With PATTERN_SIMPLE_GLOB, ".*" matches any run of
     * characters, so "/places" and "/places/time" both match. Nothing here unregisters the
     * receiver; the returned instance is what a caller would pass to unregisterReceiver.
     */
    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        val intentFilter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).also {
            it.addDataScheme(ContentResolver.SCHEME_CONTENT)
            it.addDataAuthority("com.samsung.android.rubin.persona.preferredplaces", null)
            it.addDataPath("/places.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }
        // If no Context is registered, ctx throws NotRegisteredException and it leaves this method
        // directly rather than as an ERROR result.
        ctx().registerReceiver(receiver, intentFilter)
        return SUCCESS(receiver, CommonCode)
    }

    // Looks the Context up in the service locator each time it is invoked
    private val ctx: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // Catching every exception means a missing entry and a non-Context entry both surface
            // as the same NotRegisteredException.
            try {
                // An absent entry is null, and casting null to the non-null Context type throws,
                // as does an entry of another type.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // A null exception message becomes an empty string, because the constructor is
                // given a String, not a String?.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
}
