package com.samsung.android.rubin.inferenceengine.contextanalytics.models.logger

/**
 * Base of the engine's log records: each carries the time (epoch milliseconds) it was logged at.
 */
abstract class TimeStampedLog(val loggedAt: Long)
