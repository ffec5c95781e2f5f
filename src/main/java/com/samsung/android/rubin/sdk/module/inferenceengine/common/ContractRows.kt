package com.samsung.android.rubin.sdk.module.inferenceengine.common

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.PatternMatcher
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

/**
 * One object of clazz per cursor row, each field annotated with ContractKey filled from its column
 * (through its ContractMapper, if any), the way the V-modules read their rows. A null or empty
 * cursor gives an empty list; an unreadable mandatory column or row gives RESULT_NOT_DEFINED_ERROR.
 * The cursor is closed.
 */
internal fun <T> readContractRows(clazz: Class<T>, cursor: Cursor?, log: RunestoneLogger): ApiResult<List<T>, CommonCode> {
    val result = arrayListOf<T>()
    val fields = clazz.declaredFields
    val constructor = clazz.getConstructor()
    cursor?.use {
        if (it.isAvailable()) {
            log.d("Cursor count: ${it.count}")
            do {
                try {
                    val item = constructor.newInstance()
                    for (field in fields) {
                        val contractKey = field.getAnnotation(ContractKey::class.java) ?: continue
                        field.isAccessible = true
                        val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            ?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                        try {
                            it.get(contractKey.key, field.type, mapper)?.let { value -> field.set(item, value) }
                        } catch (e: IllegalArgumentException) {
                            log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                            if (contractKey.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                        }
                    }
                    result.add(item)
                } catch (e: Exception) {
                    log.e("Uncaught exception occurred while parse cursor : $e")
                    return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                }
            } while (it.moveToNext())
        }
    }
    return ApiResult.SUCCESS(result, CommonCode)
}

/**
 * Registers a receiver that calls onReceived on each provider change of content://authority under
 * a path matching pathGlob (simple glob), and returns it for the caller to unregister.
 */
internal fun registerProviderListener(
    ctx: Context,
    authority: String,
    pathGlob: String,
    onReceived: () -> Unit
): ApiResult<BroadcastReceiver, CommonCode> {
    val receiver = RunestoneBroadcastReceiver(onReceived)
    val filter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
        addDataScheme(ContentResolver.SCHEME_CONTENT)
        addDataAuthority(authority, null)
        addDataPath(pathGlob, PatternMatcher.PATTERN_SIMPLE_GLOB)
    }
    ctx.registerReceiver(receiver, filter)
    return ApiResult.SUCCESS(receiver, CommonCode)
}
