package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * A settings menu the engine recommends. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class SettingsMenu(
    @field:ContractKey(key = "menu_key")
    var menuKey: String = "",
    @field:ContractKey(key = "title")
    var title: String = "",
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
