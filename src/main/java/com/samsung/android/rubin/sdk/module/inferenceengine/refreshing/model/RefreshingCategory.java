/*
 * Refreshing categories; the mappers fall back to UNKNOWN for unrecognized text.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model;

public enum  RefreshingCategory {
	SNS,
	VOD,
	READING,
	GAME,
	UNKNOWN;
}
