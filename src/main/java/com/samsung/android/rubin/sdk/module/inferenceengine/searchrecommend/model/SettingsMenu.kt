package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * The settings menus the engine recommends now, best first, read from the Bundle its provider call
 * returns. The default makes the no-argument constructor the module creates it with.
 */
data class SettingsMenu(
    @field:ContractKey(key = "menus", isMandatory = true)
    var menus: List<String> = emptyList()
)
