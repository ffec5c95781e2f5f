package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.countryapp

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.CountryApp

/** The apps the user prefers in the current country. */
interface CountryAppModule : UsingUri {
    fun getCountryApp(): ApiResult<List<CountryApp>, CommonCode>?
}

/** No engine version serves country apps yet, so getAppsByCountry reports it as not supported. */
fun getCountryAppModules(): List<Class<out CountryAppModule>> = emptyList()
