package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.appgroup

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.AppGroup

/** Groups of apps the user uses together. */
interface AppGroupModule : UsingUri {
    fun getAppGroup(): ApiResult<List<AppGroup>, CommonCode>

    fun getAppGroupByPackageName(packageName: String): ApiResult<List<AppGroup>, CommonCode>
}

/** The app group modules, one per engine version they need. */
fun getAppGroupModules(): List<Class<out AppGroupModule>> = listOf(V22AppGroupModule::class.java)
