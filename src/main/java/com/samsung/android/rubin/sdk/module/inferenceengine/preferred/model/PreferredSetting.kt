package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * A device setting the user prefers, with its preferred value. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class PreferredSetting(
    @field:ContractKey(key = "setting_key")
    var settingKey: String = "",
    @field:ContractKey(key = "setting_value")
    var settingValue: String = "",
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
