/*
 * Groups several string-map entries under one collection id, with time and timezone defaulting to
 * creation values.
 */
package com.samsung.android.rubin.sdk.module.generalcollection.model

data class MultiCollectionLog(
    var collectionId: String = "",
    var cdl: List<Map<String, String>>,
    var time: Long = System.currentTimeMillis(),
    var timezone: String = java.util.TimeZone.getDefault().id
)
