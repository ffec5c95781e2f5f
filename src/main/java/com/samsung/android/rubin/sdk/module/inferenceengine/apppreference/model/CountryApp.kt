package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * An app preferred in a country. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class CountryApp(
    @field:ContractKey(key = "package_name")
    var packageName: String = "",
    @field:ContractKey(key = "country_code")
    var countryCode: String = "",
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
