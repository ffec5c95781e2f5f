/*
 * Declares the queries for the apps the user prefers, each filtered a different way and answered
 * as an ApiResult with a CommonCode. getPreferredAppsModules names V15PreferredAppsModule as the
 * only version-specific implementation.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.preferredapp

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.App

/** The apps the user prefers, by condition. */
interface PreferredAppsModule : UsingUri {
    fun getApps(): ApiResult<List<App>, CommonCode>

    /**
     * This is the only query that returns plain strings rather than App rows.
     */
    fun getApps(projection: String): ApiResult<List<String>, CommonCode>

    fun getAppsAllCondition(): ApiResult<List<App>, CommonCode>

    fun getAppsById(id: Long): ApiResult<List<App>, CommonCode>

    fun getAppsByPackageName(packageName: String): ApiResult<List<App>, CommonCode>

    fun getAppsByTime(id: Long): ApiResult<List<App>, CommonCode>

    fun getAppsByTpoContext(tpoContext: String): ApiResult<List<App>, CommonCode>

    fun getAppsRecommendation(): ApiResult<List<App>, CommonCode>

    fun getMusicAppsRecommendation(): ApiResult<List<App>, CommonCode>
}

/** The preferred apps modules, one per engine version they need. */
fun getPreferredAppsModules(): List<Class<out PreferredAppsModule>> = listOf(V15PreferredAppsModule::class.java)
