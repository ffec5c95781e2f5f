package com.samsung.android.rubin.sdk.module.generalpreference.lr.model

/**
 * One content the engine's LR model recommends, with its confidence and when it was last updated.
 */
data class GeneralLRContent(val content: String, val confidence: Float, val isConfident: Boolean, val updatedTime: Long)

/** The SDK form of the engine's Parcelable content. */
fun com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model.GeneralLRContent.toSdkModel() =
    GeneralLRContent(content, confidence, isConfident != 0, updatedTime)
