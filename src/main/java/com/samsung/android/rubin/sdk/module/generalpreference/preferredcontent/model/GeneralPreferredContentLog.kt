package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model

/**
 * One labelled log for a general preferred-content model: the content label, the features seen
 * with it and when it happened (epoch milliseconds).
 */
data class GeneralPreferredContentLog(val label: String, val featureList: List<String>, val timestamp: Long) {
    constructor(label: String, timestamp: Long) : this(label, emptyList(), timestamp)
}

/** The engine's Parcelable form, as the insertion module sends it. */
fun GeneralPreferredContentLog.toOriginalModel() = com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model.GeneralPreferredContentLog(label, featureList, timestamp)
