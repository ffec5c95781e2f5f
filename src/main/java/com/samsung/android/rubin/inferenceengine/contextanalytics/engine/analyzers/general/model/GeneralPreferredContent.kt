/*
 * Holds a model name and a label alongside TPO fields. The week type, context and reference id are
 * passed to TpoContentBase, while the start and end times are kept only in this class.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import app.context.ContextType
import tpo.TimePoint
import tpo.TpoContentBase
import com.samsung.android.rubin.sdk.common.WeekType

data class GeneralPreferredContent(
    val model: String,
    val label: String,
    private val start_time: TimePoint?,
    private val end_time: TimePoint?,
    private val week_type: WeekType?,
    private val tpo_context: ContextType?,
    private val tpo_reference_id: Long
) : TpoContentBase(week_type, tpo_context, tpo_reference_id)
