/*
 * Reads a user's preferred devices from a content provider and turns each cursor row into a
 * PreferredDevice by reflection. It can also register a broadcast receiver that fires when that
 * provider reports a change. Each of the five query methods builds a URI from one of the entries
 * in uris and queries it through CommonUtils. It then walks the cursor row by row, filling every
 * ContractKey-annotated field from the column named by its key, optionally through a
 * ContractMapper. The Context used for registration is fetched from RunestoneSdkSL on every call,
 * so it must be registered there before registerListener runs.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.device

import app.common.util.CommonUtils
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.util.createIntentFilter
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PatternMatcher
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.DeviceType
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredDevice
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import app.persona.provider.DeviceContract

/**
 * Implementation class of PreferredDeviceModule for V1.0
 */
@RequireRunestone(version = "1.0")
class V10PreferredDeviceModule : PreferredDeviceModule {

    // Resolves the Context from the service locator each time it is invoked
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // A failed lookup or cast, including a missing entry, is rethrown as
            // NotRegisteredException carrying the cause's message, or an empty message if the
            // cause has none.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Returns the same five base URIs that the query methods start from, so a caller can watch or
     * inspect exactly the endpoints this module reads.
     */
    override fun getUris(): List<android.net.Uri> = uris

    /**
     * Declared after getUris, but it is a property initialised at construction, so getUris never
     * sees it unset.
     */
    private val uris = listOf(DeviceContract.deviceUri,
        DeviceContract.deviceByTypeUri, DeviceContract.allConditionsUri,
        DeviceContract.timeRangeUri, DeviceContract.tpoContextUri)

    /**
     * Returns SUCCESS with an empty list when the cursor is null or not available. It returns
     * ERROR(resultNotDefinedError) as soon as a mandatory field fails to parse or any other
     * exception escapes a row; rows parsed before that are discarded.
     */
    override fun getPreferredDevices(): ApiResult<List<PreferredDevice>, CommonCode> {
        val query = GeneralQuery
        val uri = DeviceContract.deviceUri
        // Projection, selection, selection arguments and sort order are all null, so every column
        // and row the provider exposes for this URI is returned in its own order.
        val cursor = CommonUtils.queryContentResolver(query, uri, null, null, null, null)
        val logger = query.logger.invoke()
        val codes = CommonCode
        val preferredDevices = mutableListOf<PreferredDevice>()
        // The fields are fetched once per call and reused for every row; only those carrying
        // ContractKey are filled, and any others keep their constructor values.
        val fields = PreferredDevice::class.java.declaredFields
        // This lookup sits outside the per-row try, so if PreferredDevice has no public
        // no-argument constructor the exception leaves this method instead of becoming an ERROR
        // result.
        val objectConstructor = PreferredDevice::class.java.getConstructor()

        // use closes the cursor on every exit, including the early returns inside the loop.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")

                // The current row is read before moveToNext is called, so the row the cursor
                // already sits on is included, and the loop stops when moveToNext returns false.
                do {
                    try {
                        // A fresh object per row, so values set from one row never carry into the
                        // next.
                        val obj = objectConstructor.newInstance() as PreferredDevice

                        for (field in fields) {
                            // Needed so that private fields of PreferredDevice can be written by
                            // field.set below.
                            field.isAccessible = true
                            val annotation = field.getAnnotation(ContractKey::class.java)
                            val mapperAnnotation =
                                field.getAnnotation(ContractMapper::class.java)
                            val mapperKlass = mapperAnnotation?.value?.java
                            // A new mapper instance is built for every field on every row. A
                            // mapper class without a public no-argument constructor throws here,
                            // and that throw is caught by the outer handler as an ERROR.
                            val contractMapperConstructor = mapperKlass?.getConstructor()
                            val mapper =
                                if (mapperKlass != null && contractMapperConstructor != null) {
                                    contractMapperConstructor.newInstance() as ContractMapperInterface
                                } else {
                                    null
                                }

                            if (annotation != null) {
                                try {
                                    // A null key leaves the field untouched without error, even
                                    // when the field is marked mandatory.
                                    annotation.key?.let { key ->
                                        val value = it.get(key, field.type, mapper)

                                        // A null read also leaves the field at its default, so a
                                        // missing value does not fail the row.
                                        value?.let {
                                            field.set(obj, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    // Only IllegalArgumentException gets this per-field treatment.
                                    // For a non-mandatory field the error is logged, the field is
                                    // skipped and the row is still added.
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (annotation.isMandatory) {
                                        // Returning here abandons the whole result. For example,
                                        // with three rows where the second has a bad mandatory
                                        // column, the caller gets ERROR and not the first row.
                                        return ApiResult.ERROR(codes.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        preferredDevices.add(obj)
                    } catch (e: Exception) {
                        // Catches anything else thrown while building a row, such as reflection or
                        // cast failures, and turns it into the same ERROR code as a mandatory
                        // parse failure.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(codes.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        // CommonCode is passed as the code value alongside the list.
        return ApiResult.SUCCESS(preferredDevices, codes)
    }

    /**
     * Parses rows exactly as getPreferredDevices does; only the queried URI differs.
     */
    override fun getPreferredDevices(deviceType: DeviceType): ApiResult<List<PreferredDevice>, CommonCode> {
        val query = GeneralQuery
        // The deviceType's toString() text is appended to deviceByTypeUri as a single
        // already-encoded path segment, so the provider filters by that text.
        val uri = Uri.withAppendedPath(
            DeviceContract.deviceByTypeUri,
            deviceType.toString()
        )
        val cursor = CommonUtils.queryContentResolver(query, uri, null, null, null, null)
        val logger = query.logger.invoke()
        val codes = CommonCode
        val preferredDevices = mutableListOf<PreferredDevice>()
        val fields = PreferredDevice::class.java.declaredFields
        val objectConstructor = PreferredDevice::class.java.getConstructor()

        // As above, a null or unavailable cursor yields SUCCESS with an empty list.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")

                do {
                    try {
                        val obj = objectConstructor.newInstance() as PreferredDevice

                        for (field in fields) {
                            field.isAccessible = true
                            val annotation = field.getAnnotation(ContractKey::class.java)
                            val mapperAnnotation =
                                field.getAnnotation(ContractMapper::class.java)
                            val mapperKlass = mapperAnnotation?.value?.java
                            val contractMapperConstructor = mapperKlass?.getConstructor()
                            val mapper =
                                if (mapperKlass != null && contractMapperConstructor != null) {
                                    contractMapperConstructor.newInstance() as ContractMapperInterface
                                } else {
                                    null
                                }

                            if (annotation != null) {
                                try {
                                    annotation.key?.let { key ->
                                        val value = it.get(key, field.type, mapper)

                                        value?.let {
                                            field.set(obj, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (annotation.isMandatory) {
                                        // A mandatory-field failure on any row discards the
                                        // devices already collected for this type.
                                        return ApiResult.ERROR(codes.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        preferredDevices.add(obj)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(codes.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(preferredDevices, codes)
    }

    /**
     * Queries allConditionsUri with no extra path, and applies the same row parsing and error
     * rules as the other queries.
     */
    override fun getPreferredDevicesForAllConditions(): ApiResult<List<PreferredDevice>, CommonCode> {
        val query = GeneralQuery
        val uri = DeviceContract.allConditionsUri
        val cursor = CommonUtils.queryContentResolver(query, uri, null, null, null, null)
        val logger = query.logger.invoke()
        val codes = CommonCode
        val preferredDevices = mutableListOf<PreferredDevice>()
        val fields = PreferredDevice::class.java.declaredFields
        val objectConstructor = PreferredDevice::class.java.getConstructor()

        cursor?.use {
            // The count is logged only when the cursor is available; an empty or null cursor gives
            // an empty successful list.
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")

                do {
                    try {
                        val obj = objectConstructor.newInstance() as PreferredDevice

                        for (field in fields) {
                            field.isAccessible = true
                            val annotation = field.getAnnotation(ContractKey::class.java)
                            val mapperAnnotation =
                                field.getAnnotation(ContractMapper::class.java)
                            val mapperKlass = mapperAnnotation?.value?.java
                            val contractMapperConstructor = mapperKlass?.getConstructor()
                            val mapper =
                                if (mapperKlass != null && contractMapperConstructor != null) {
                                    contractMapperConstructor.newInstance() as ContractMapperInterface
                                } else {
                                    null
                                }

                            if (annotation != null) {
                                try {
                                    annotation.key?.let { key ->
                                        val value = it.get(key, field.type, mapper)

                                        value?.let {
                                            field.set(obj, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (annotation.isMandatory) {
                                        return ApiResult.ERROR(codes.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        preferredDevices.add(obj)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(codes.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(preferredDevices, codes)
    }

    /**
     * Same parsing and error rules as getPreferredDevices, but against a URI derived from
     * timeRangeId.
     */
    override fun getPreferredDevicesForTimeRange(timeRangeId: Long): ApiResult<List<PreferredDevice>, CommonCode> {
        val query = GeneralQuery
        // CommonUtils.appendIdToUri receives the id, the time-range base URI and a fixed string
        // argument, and its result is queried with all other query arguments null.
        val cursor = CommonUtils.queryContentResolver(
            query,
            CommonUtils.appendIdToUri(timeRangeId, DeviceContract.timeRangeUri,
                "withAppendedPath(\n      \u2026.toString()\n            )"),
            null, null, null, null)
        val logger = query.logger.invoke()
        val codes = CommonCode
        val preferredDevices = mutableListOf<PreferredDevice>()
        val fields = PreferredDevice::class.java.declaredFields
        val objectConstructor = PreferredDevice::class.java.getConstructor()

        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")

                do {
                    try {
                        val obj = objectConstructor.newInstance() as PreferredDevice

                        for (field in fields) {
                            field.isAccessible = true
                            val annotation = field.getAnnotation(ContractKey::class.java)
                            val mapperAnnotation =
                                field.getAnnotation(ContractMapper::class.java)
                            val mapperKlass = mapperAnnotation?.value?.java
                            val contractMapperConstructor = mapperKlass?.getConstructor()
                            val mapper =
                                if (mapperKlass != null && contractMapperConstructor != null) {
                                    contractMapperConstructor.newInstance() as ContractMapperInterface
                                } else {
                                    null
                                }

                            if (annotation != null) {
                                try {
                                    annotation.key?.let { key ->
                                        val value = it.get(key, field.type, mapper)

                                        value?.let {
                                            field.set(obj, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (annotation.isMandatory) {
                                        return ApiResult.ERROR(codes.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        // A row is added only after every annotated field has been tried, so a
                        // partly filled object is kept when only non-mandatory fields failed.
                        preferredDevices.add(obj)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(codes.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(preferredDevices, codes)
    }

    /**
     * Same parsing and error rules as getPreferredDevices, scoped to one TpoContext.
     */
    override fun getPreferredDevicesForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredDevice>, CommonCode> {
        val query = GeneralQuery
        // tpoContext.toString() becomes the last path segment of tpoContextUri, so the provider
        // receives whatever text that toString produces.
        val uri = Uri.withAppendedPath(DeviceContract.tpoContextUri, tpoContext.toString())
        val cursor = CommonUtils.queryContentResolver(query, uri, null, null, null, null)
        val logger = query.logger.invoke()
        val codes = CommonCode
        val preferredDevices = mutableListOf<PreferredDevice>()
        val fields = PreferredDevice::class.java.declaredFields
        val objectConstructor = PreferredDevice::class.java.getConstructor()

        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")

                do {
                    try {
                        val obj = objectConstructor.newInstance() as PreferredDevice

                        for (field in fields) {
                            field.isAccessible = true
                            val annotation = field.getAnnotation(ContractKey::class.java)
                            val mapperAnnotation =
                                field.getAnnotation(ContractMapper::class.java)
                            val mapperKlass = mapperAnnotation?.value?.java
                            val contractMapperConstructor = mapperKlass?.getConstructor()
                            val mapper =
                                if (mapperKlass != null && contractMapperConstructor != null) {
                                    contractMapperConstructor.newInstance() as ContractMapperInterface
                                } else {
                                    null
                                }

                            if (annotation != null) {
                                try {
                                    annotation.key?.let { key ->
                                        val value = it.get(key, field.type, mapper)

                                        value?.let {
                                            field.set(obj, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    // The field name is logged with the parse error, so the log
                                    // shows which column failed even when the row is still
                                    // accepted.
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (annotation.isMandatory) {
                                        return ApiResult.ERROR(codes.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        preferredDevices.add(obj)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(codes.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        // Reached only after every row parsed without a fatal error, or when there was no usable
        // cursor.
        return ApiResult.SUCCESS(preferredDevices, codes)
    }

    /**
     * Always returns SUCCESS with the new receiver; any failure to resolve the Context surfaces as
     * a thrown NotRegisteredException, not as an ERROR result.
     */
    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {

        // onReceived is handed to the receiver, which is what runs the callback when a matching
        // broadcast arrives.
        val receiver = RunestoneBroadcastReceiver(onReceived)

        // The filter matches provider-change broadcasts for content URIs under this authority, so
        // only change notices from that provider reach the callback.
        val intentFilter = createIntentFilter(
            Intent.ACTION_PROVIDER_CHANGED,
            ContentResolver.SCHEME_CONTENT,
            "com.samsung.android.rubin.persona.preferreddevice",
            null
        ).apply {
            // In a simple glob, '.' matches any character and '*' repeats the preceding one, so
            // "/device.*" accepts any path starting with "/device", such as "/device" itself or
            // "/device/42".
            addDataPath("/device.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        // Each call registers a new receiver. This method never unregisters it, so the caller must
        // keep the returned receiver and pass it to unregisterReceiver on the same Context when
        // done.
        ctx().registerReceiver(receiver, intentFilter)

        // The receiver is returned inside the result so the caller owns its lifetime.
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
