/*
 * Turns Cursor rows into objects by reflection. loopCursor visits every row from the first and
 * closes the cursor afterwards; it runs a task per row and routes exceptions to onError instead of
 * stopping. parseCursor and parseCursorForSingleResult use it to build one T per row, reading each
 * declared field from the column of the same name through Cursor.get. Any failed row replaces the
 * whole result with an ERROR built from resultNotDefinedError. The UNKNOWN constants hold -1 or
 * the text "UNKNOWN".
 */
@file:JvmName("CursorExtendFunctionsKt")

package com.samsung.android.rubin.sdk.util

import android.database.Cursor

import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode

import java.lang.reflect.ParameterizedType

const val UNKNOWN_ID: Long = -1L

const val UNKNOWN_VALUE: Int = -1

const val UNKNOWN_CONFIDENCE: Float = -1f

const val UNKNOWN_TIMESTAMP: Long = -1L

const val UNKNOWN: String = "UNKNOWN"


/**
 * Returns null for a SQL NULL cell, otherwise the typed value, mapped through cmi when given;
 * unlike the Bundle version, any mapper's source type overrides clazz without an isEnableToBundle
 * check.
 */
internal fun <T> Cursor.get(key: String, clazz: Class<T>, cmi: ContractMapperInterface<*, *>? = null): Any? {
    val targetIndex = getColumnIndex(key)
    // getColumnIndex returns -1 for a missing column, so an unknown key fails here before any
    // read.
    if (targetIndex < 0) throw IllegalArgumentException("Key not exist : [$key]")

    val newType = (cmi?.javaClass?.genericInterfaces?.get(0) as? ParameterizedType)?.actualTypeArguments?.get(0)

    return (
        if (newType == null) {
            clazz
        } else {
            newType as Class<*>
        }
        ).simpleName.run {
        // The getter runs before the NULL check, so a NULL cell is read and then discarded;
        // Boolean has no branch and throws.
        when (this) {
            "Integer", "int" -> getInt(targetIndex)
            "Float", "float" -> getFloat(targetIndex)
            "Double", "double" -> getDouble(targetIndex)
            "Long", "long" -> getLong(targetIndex)
            "String" -> getString(targetIndex)
            else -> throw IllegalArgumentException("Unsupported type : $this")
        }
    }.run {
        if (isNull(targetIndex).not()) {
            cmi?.let {
                @Suppress("UNCHECKED_CAST")
                return@run (cmi as ContractMapperInterface<Any?, Any?>).map(this)
            } ?: this
        } else {
            null
        }
    }
}

internal fun Cursor.isAvailable(): Boolean {
    // moveToFirst also places the cursor on the first row for the loop; an empty cursor skips the
    // loop.
    return count > 0 && moveToFirst()
}

internal fun Cursor?.loopCursor(logger: RunestoneLogger, task: (Cursor) -> Unit, onError: (e: Exception) -> Unit) {

    // use closes the cursor even if task or onError throws; a null cursor does nothing, so callers
    // return an empty success.
    this?.use { cursor ->
        if (cursor.isAvailable()) {
            logger.d("Cursor count: ${cursor.count}")
            // The do-while handles the current row before advancing and stops when moveToNext
            // returns false after the last row.
            do {
                try {
                    task(cursor)
                } catch (exception: Exception) {
                    // A failing row does not stop the loop, so later rows are still read.
                    onError(exception)
                }
            } while (cursor.moveToNext())
        }
    }
}

/**
 * If row 2 of 3 fails, rows 1 and 3 are still added, but the ERROR is returned, not the partial
 * list.
 */
internal inline fun <reified T, ResultCode> parseCursor(
    logger: RunestoneLogger,
    resultCode: RunestoneApiResultCode<ResultCode>,
    cursor: Cursor?
): ApiResult<List<T>, ResultCode> {
    val result = mutableListOf<T>()
    var error: ApiResult<List<T>, ResultCode>? = null

    cursor.loopCursor(
        logger = logger,
        task = { scanCursor ->
            kotlin.runCatching {
                // Fills every declared field of T from the column with the same name
                T::class.java.newInstance().apply {
                    T::class.java.declaredFields.forEach { field ->
                        field.isAccessible = true
                        // No mapper is passed, so each field type must be a supported name; a NULL
                        // cell sets null, which field.set rejects for primitive fields.
                        field.set(this, scanCursor.get(field.name, field.type))
                    }
                }
            }.onSuccess {

                result.add(it)
            }.onFailure {
                logger.e("(Extend Cursor Fun Parse) Error occurred, ${it.stackTraceToString()}")
                error = ApiResult.ERROR(resultCode.resultNotDefinedError)
            }
        },
        onError = { exception ->
            logger.e("(Extend Cursor Fun Loop Cursor) Error occurred, ${exception.stackTraceToString()}")
            error = ApiResult.ERROR(resultCode.resultNotDefinedError)
        }
    )
    // A recorded error wins over any collected rows.
    return error ?: ApiResult.SUCCESS(result, resultCode)
}

/**
 * Scans every row like parseCursor but returns only the first parsed object, or null for a null or
 * empty cursor; a failure in any later row still makes the result an error.
 */
internal inline fun <reified T, ResultCode> parseCursorForSingleResult(
    logger: RunestoneLogger,
    resultCode: RunestoneApiResultCode<ResultCode>,
    cursor: Cursor?
): ApiResult<T?, ResultCode> {
    val result = mutableListOf<T>()
    var error: ApiResult<T?, ResultCode>? = null

    cursor.loopCursor(
        logger = logger,
        task = { scanCursor ->
            kotlin.runCatching {
                // Fills every declared field of T from the column with the same name
                T::class.java.newInstance().apply {
                    T::class.java.declaredFields.forEach { field ->
                        field.isAccessible = true
                        field.set(this, scanCursor.get(field.name, field.type))
                    }
                }
            }.onSuccess {
                result.add(it)
            }.onFailure {
                logger.e("(Extend Cursor Fun Parse) Error occurred, ${it.stackTraceToString()}")
                error = ApiResult.ERROR(resultCode.resultNotDefinedError)
            }
        },
        onError = { exception ->
            logger.e("(Extend Cursor Fun Loop Cursor) Error occurred, ${exception.stackTraceToString()}")
            error = ApiResult.ERROR(resultCode.resultNotDefinedError)
        }
    )
    return error ?: ApiResult.SUCCESS(result.firstOrNull(), resultCode)
}
