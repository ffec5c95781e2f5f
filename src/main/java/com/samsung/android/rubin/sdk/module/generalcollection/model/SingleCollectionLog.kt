/*
 * One collected entry as a string map, with collection id, and time and timezone defaulting to
 * creation values.
 */
package com.samsung.android.rubin.sdk.module.generalcollection.model

import java.util.HashMap

data class SingleCollectionLog(
    var collectionId: String = "",
    var cd: Map<String, String> = HashMap(),
    var time: Long = System.currentTimeMillis(),
    var timezone: String = java.util.TimeZone.getDefault().id
)
