/*
 * Reads user profile rows from a content provider. Each getUserProfiles overload only builds a URI
 * from a period type and/or a category, then hands it to query, which fills UserProfile objects by
 * reflection; the projection overload instead reads one column as strings. Context and logger come
 * from RunestoneSdkSL's module map on each use, so both must be registered before any call.
 * registerListener reports provider-change broadcasts for user profile paths.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal

import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.util.createIntentFilter
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PatternMatcher
import android.text.TextUtils

import app.persona.provider.UserProfileContract


import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.PeriodType
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.UserProfile
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireRunestone(version = "1.5")
internal class V15UserProfileModule: UserProfileModule{
    /**
     * The lazy caches only the lambda, not the Context, so each ctx() call repeats the map lookup.
     * Any failure, including a missing entry failing the cast, is rethrown as
     * NotRegisteredException with the cause's message or an empty one.
     */
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                val context = RunestoneSdkSL.moduleMap[Context::class.java] as Context
                context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * Same lookup pattern as ctx, for the logger; query calls it once per query, the projection
     * overload once per log line.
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

    override fun getUris(): List<android.net.Uri> = uris


    private val uris = listOf(UserProfileContract.userProfileUri, UserProfileContract.periodUri, UserProfileContract.categoryGlobUri)


    override fun getUserProfiles(periodType: PeriodType): ApiResult<List<UserProfile>, CommonCode> {
        // The enum name becomes the last path segment, so ALL gives periodUri/ALL.
        val uri = Uri.withAppendedPath(UserProfileContract.periodUri, periodType.name)
        return query(uri)
    }

    override fun getUserProfiles(periodType: PeriodType, category: String): ApiResult<List<UserProfile>, CommonCode> {
        // UNKNOWN_TYPE is rejected before any query, with the same generic error used for parse
        // failures.
        if (periodType == PeriodType.UNKNOWN_TYPE) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        // ALL with an empty category gives userProfileUri; ALL with "x" gives categoryGlobUri/x;
        // another period with an empty category gives periodUri/NAME; otherwise
        // periodCategoryGlobUri/NAME/x. withAppendedPath treats the text as already encoded, so
        // the slash makes two segments.
        val uri = when {
            ( periodType == PeriodType.ALL ) -> {
                if ( TextUtils.isEmpty(category) )
                    UserProfileContract.userProfileUri
                else
                    Uri.withAppendedPath(UserProfileContract.categoryGlobUri, category)
            }
            ( TextUtils.isEmpty(category) ) -> { Uri.withAppendedPath(UserProfileContract.periodUri, periodType.name) }
            else -> { Uri.withAppendedPath(UserProfileContract.periodCategoryGlobUri, "${periodType.name}/${category}") }
        }
        return query(uri)
    }

    override fun getUserProfiles(category: String): ApiResult<List<UserProfile>, CommonCode> {
        val uri = Uri.withAppendedPath(UserProfileContract.categoryGlobUri, category)
        return query(uri)
    }

    override fun getUserProfiles(category: String, projection: String): ApiResult<List<String>, CommonCode> {
        val projectionArray = arrayOf(projection)
        val selectionArgs: Array<out String>? = null
        val selectionAfterWhere: String? = null
        val uri = Uri.withAppendedPath(UserProfileContract.categoryGlobUri, category)
        // Only the requested column is asked for, with no selection. A null cursor ends in an
        // error here, whereas query returns an empty success for it.
        val cursor = getContentResolver(ctx).query(uri, projectionArray, selectionAfterWhere, selectionArgs, null)
                ?: return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        val list = mutableListOf<String>()
        cursor.use {
            if (cursor.isAvailable()) {
                logger().d("Cursor count: ${cursor.count}")
                // The do-while reads the current row before advancing, so it only starts once
                // isAvailable has passed. One unreadable row discards everything collected and
                // returns an error.
                do {
                    try {
                        list.add(cursor.getString(cursor.getColumnIndexOrThrow(projection)))
                    } catch (e: Exception) {
                        logger().e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, CommonCode)
    }

    /**
     * A null cursor gives SUCCESS with an empty list. Fields come from declaredFields, so only
     * UserProfile's own fields are filled, and the class needs a public no-argument constructor.
     */
    private fun query(uri: Uri): ApiResult<List<UserProfile>, CommonCode> {
        val cursor = getContentResolver(ctx).query(uri, null, null, null, null)
        val log = logger()
        val list = mutableListOf<UserProfile>()
        val fields = UserProfile::class.java.declaredFields
        val c = UserProfile::class.java.getConstructor()
        cursor?.use { cur ->
            if (cur.isAvailable()) {
                log.d("Cursor count: ${cur.count}")
                do {
                    try {
                        // Each row fills a new UserProfile through the fields' ContractKey annotations
                        val p = c.newInstance()
                        for (f in fields) {
                            f.isAccessible = true
                            val ck = f.getAnnotation(ContractKey::class.java)
                            // A mapper, when the field names one, is built fresh through its
                            // public no-argument constructor for every field of every row.
                            val withMapper = f.getAnnotation(ContractMapper::class.java)?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (ck == null) continue
                            try {
                                val key = ck.key ?: continue
                                // A null read skips the field, leaving the value set by
                                // UserProfile's no-argument constructor.
                                val o = cur.get(key, f.type, withMapper) ?: continue
                                f.set(p, o)
                            } catch (e: IllegalArgumentException) {
                                log.e("Cursor parsing error -> ${e.message} for ${f.name}")
                                // Conversion errors fail the whole query only for mandatory keys;
                                // otherwise the field keeps its default and the row is still
                                // added.
                                if(ck.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                            }
                        }
                        list.add(p)
                    } catch (e: Exception) {
                        // Any other failure, such as a mapper that can't be built, aborts and
                        // drops the rows already parsed.
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cur.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, CommonCode)
    }

    /**
     * Queries all user profiles.
     *
     * @return the user profiles, or an error when a row can't be parsed
     */
    override fun getAllUserProfiles(): ApiResult<List<UserProfile>, CommonCode> {
        // Same URI as the two-argument overload with ALL and an empty category.
        val uri = UserProfileContract.userProfileUri
        return query(uri)
    }

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        // This module keeps no reference to the returned receiver, so unregistering it is left to
        // the caller.
        val receiver = RunestoneBroadcastReceiver(onReceived)
        val filter = createIntentFilter(
                Intent.ACTION_PROVIDER_CHANGED,
                ContentResolver.SCHEME_CONTENT,
                "com.samsung.android.rubin.userprofile",
                null)
        // In a simple glob, "." matches any character and "*" repeats the preceding one, so any
        // path starting with /user_profile matches.
        filter.addDataPath("/user_profile.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        ctx().registerReceiver(receiver, filter)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
