/*
 * Reads rows from Android content providers and returns them as typed objects wrapped in
 * ApiResult. The ctx and logger lambdas fetch the Context and RunestoneLogger from
 * RunestoneSdkSL.moduleMap when called, so both must be registered before the first query. Each
 * read helper queries through getContentResolver(ctx), logs the cursor count, turns rows into maps
 * with convertCursorToMap or convertCursorToMapList and each map into T with convertMapToObject,
 * closing the cursor with use. List readers succeed even with zero rows, while single-record
 * readers report RESULT_NOT_DEFINED_ERROR both on exceptions and when no row comes back.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.common

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver

object GeneralQuery {

    // Looks up the registered Context in the service locator each time it is invoked
    val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // A missing entry or one of another type makes the cast throw; any exception here
                // is rethrown as NotRegisteredException carrying only its message, or an empty
                // string if it has none.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Looks up the registered logger in the service locator each time it is invoked
    val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                // Same conversion to NotRegisteredException as the Context lookup.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * The provider's rows for uri through the registered Context's resolver; null when the
     * provider gives no cursor.
     */
    fun query(
        uri: Uri,
        projection: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        sortOrder: String? = null
    ): Cursor? = getContentResolver(ctx).query(uri, projection, selection, selectionArgs, sortOrder)

    /**
     * Turns (value, column) pairs into a parameterized selection, skipping pairs whose value is
     * null. For [("5","_id"), (null,"title"), ("Home","location")] the selection is "_id = ? AND
     * location = ?" and selectionArgs is ["5","Home"], so each ? lines up with its argument by
     * position.
     */
    class SelectionBuilder(selectionPair: List<Pair<String?, String>>) {

        private val selectionArgsArrayList: ArrayList<String> = ArrayList()
        val selection: String
        val isEmpty: Boolean

        // Builds a fresh array from the list on every read.
        val selectionArgs: Array<String>
            get() = selectionArgsArrayList.toTypedArray()

        init {
            selection = buildString {
                for (pair in selectionPair) {
                    val value: String? = pair.first
                    if (value != null) {
                        val queryKey = pair.second
                        appendSelection(this, "$queryKey = ?")
                        selectionArgsArrayList.add(value)
                    }
                }
            }
            // Every clause appended adds exactly one argument, so both checks agree; isEmpty is
            // true only when no pair had a non-null value, including an empty input list.
            isEmpty = selectionArgsArrayList.isEmpty() && selection.isEmpty()
        }
    }

    /**
     * Puts " AND " before the new clause only when the builder already has text, so the first
     * clause carries no connector.
     */
    private fun appendSelection(builder: StringBuilder, selection: String) {
        builder.append(
            if (builder.isNotEmpty()) {
                StringBuilder().apply {
                    append(" AND ")
                    append(selection)
                }.toString()
            } else {
                selection
            }
        )
    }

    @Suppress("TooGenericExceptionCaught")
    @SuppressLint("Recycle")
    inline fun <reified T> readRecordsBySelection(
        uri: Uri,
        selection: String,
        selectionArgs: Array<String>,
        sortColumn: String = "_id",
        order: String = "ASC"
    ): ApiResult<List<T>, CommonCode> {
        val records = ArrayList<T>()
        try {
            // With the defaults this becomes "_id ASC".
            val sortOrder = "$sortColumn $order"
            val cursor = getContentResolver(ctx)
                .query(uri, null, selection, selectionArgs, sortOrder)
            // cursor?.count logs null when the provider returned no cursor; records then stays
            // empty and the call still returns SUCCESS.
            logger().d("Extracted records from ${uri.lastPathSegment}, cursor count=${cursor?.count}")
            cursor?.use { c ->
                c.convertCursorToMapList()?.forEach {
                    // Rows are added in cursor order, so the list follows the sort order passed to
                    // the provider.
                    records.add(it.convertMapToObject())
                }
            }
        } catch (e: Exception) {
            logger().e(e.stackTraceToString())
            return ApiResult.ERROR(CommonCode.RESULT_NOT_DEFINED_ERROR)
        }
        return ApiResult.SUCCESS(records, CommonCode)
    }

    /**
     * Queries uri with no selection or sort order, so rows come back in whatever order the
     * provider uses by default.
     */
    @SuppressLint("Recycle")
    inline fun <reified T> readRecords(uri: Uri): ApiResult<List<T>, CommonCode> {
        val records = ArrayList<T>()
        try {
            val cursor = getContentResolver(ctx).query(uri, null, null, null, null)
            logger().d("Extracted records from ${uri.lastPathSegment}, cursor count=${cursor?.count}")
            cursor?.use { c ->
                c.convertCursorToMapList().forEach {
                    records.add(it.convertMapToObject())
                }
            }
        } catch (e: Exception) {
            return ApiResult.ERROR(CommonCode.RESULT_NOT_DEFINED_ERROR)
        }
        return ApiResult.SUCCESS(records, CommonCode)
    }

    /**
     * Returns from inside use, so the cursor is closed before the result leaves; a null cursor or
     * a null map falls through to the final ERROR.
     */
    @SuppressLint("Recycle")
    inline fun <reified T> readSingleRecord(uri: Uri): ApiResult<T, CommonCode> {
        try {
            val cursor = getContentResolver(ctx).query(uri, null, null, null, null)
            logger().d("Extracted records from ${uri.lastPathSegment}, cursor count=${cursor?.count}")
            cursor?.use { c ->
                c.convertCursorToMap()?.let {
                    return ApiResult.SUCCESS(it.convertMapToObject(), CommonCode)
                }
            }
        } catch (e: Exception) {
            return ApiResult.ERROR(CommonCode.RESULT_NOT_DEFINED_ERROR)
        }
        return ApiResult.ERROR(CommonCode.RESULT_NOT_DEFINED_ERROR)
    }

    /**
     * Like readSingleRecord but filtered and sorted, with descending order by default, so with
     * sortColumn "_id" the provider is asked for rows by descending _id.
     */
    @Suppress("TooGenericExceptionCaught")
    @SuppressLint("Recycle")
    inline fun <reified T> readSingleRecordBySelection(
        uri: Uri,
        selection: String,
        selectionArgs: Array<String>,
        sortColumn: String = "_id",
        order: String = "DESC"
    ): ApiResult<T, CommonCode> {
        try {
            val sortOrder = "$sortColumn $order"
            val cursor = getContentResolver(ctx)
                .query(uri, null, selection, selectionArgs, sortOrder)
            logger().d("Extracted records from ${uri.lastPathSegment}, cursor count=${cursor?.count}")
            cursor?.use { c ->
                c.convertCursorToMap()?.let {
                    return ApiResult.SUCCESS(it.convertMapToObject(), CommonCode)
                }
            }
        } catch (e: Exception) {
            logger().e(e.stackTraceToString())
            return ApiResult.ERROR(CommonCode.RESULT_NOT_DEFINED_ERROR)
        }
        return ApiResult.ERROR(CommonCode.RESULT_NOT_DEFINED_ERROR)
    }

    @Suppress("TooGenericExceptionCaught")
    @SuppressLint("Recycle")
    inline fun <reified T> readLastRecord(
        uri: Uri,
        sortColumn: String = "_id",
        order: String = "DESC"
    ): ApiResult<T, CommonCode> {
        try {
            // LIMIT 1 is appended to the sort clause, e.g. "_id DESC LIMIT 1", asking the provider
            // for only the row with the largest sortColumn value.
            val sortOrder = "$sortColumn $order LIMIT 1"
            val cursor = getContentResolver(ctx)
                .query(uri, null, null, null, sortOrder)
            logger().d("Extracted records from ${uri.lastPathSegment}, cursor count=${cursor?.count}")
            cursor?.use { c ->
                c.convertCursorToMap()?.let {
                    return ApiResult.SUCCESS(it.convertMapToObject(), CommonCode)
                }
            }
        } catch (e: Exception) {
            logger().e(e.stackTraceToString())
            return ApiResult.ERROR(CommonCode.RESULT_NOT_DEFINED_ERROR)
        }
        // Reaching here means no row was mapped; callers get the same code as for an exception, so
        // the two cases look alike from outside.
        return ApiResult.ERROR(CommonCode.RESULT_NOT_DEFINED_ERROR)
    }
}
