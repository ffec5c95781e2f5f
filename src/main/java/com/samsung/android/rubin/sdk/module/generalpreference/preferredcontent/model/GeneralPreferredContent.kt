package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.WeekType
import com.samsung.android.rubin.sdk.common.WeekTypeMapper

/**
 * A content the engine found the user prefers, and when: the period of the day (start and end
 * time), the week type and the TPO context it holds for. The defaults mark a column the provider
 * did not give and make the no-argument constructor the module creates it with.
 */
data class GeneralPreferredContent(
    @field:ContractKey(key = "label", isMandatory = true)
    var label: String = "",
    @field:ContractKey(key = "start_time")
    var startTime: String = "",
    @field:ContractKey(key = "end_time")
    var endTime: String = "",
    @field:ContractKey(key = "week_type")
    @field:ContractMapper(WeekTypeMapper::class)
    var weekType: WeekType? = null,
    @field:ContractKey(key = "tpo_context")
    var tpoContext: String = "",
    @field:ContractKey(key = "tpo_reference_id")
    var tpoReferenceId: Long = -1L
)
