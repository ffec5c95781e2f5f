package com.samsung.android.rubin.sdk.module.generalpreference.lr.model

/**
 * One labelled log for a general LR (logistic regression) model: the label, the features seen
 * with it and when it happened (epoch milliseconds).
 */
data class GeneralLRLog(val label: String, val featureList: List<String>, val timestamp: Long) {
    constructor(label: String, timestamp: Long) : this(label, emptyList(), timestamp)
}

/** The engine's Parcelable form, as the insertion module sends it. */
fun GeneralLRLog.toOriginalModel() =
    com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model.GeneralLRLog(label, featureList, timestamp)
