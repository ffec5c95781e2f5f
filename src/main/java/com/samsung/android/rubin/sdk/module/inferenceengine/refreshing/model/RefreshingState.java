/*
 * Refresh states; RefreshingStateMapper falls back to UNKNOWN for unrecognized text.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model;

public enum  RefreshingState {
	REFRESHING,
	FINISH_REFRESHING,
	UNKNOWN;
}
