/*
 * Lists the driving states; DrivingStateMapper returns UNKNOWN for text that matches no constant.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.driving.model;

public enum DrivingState {
    BEFORE_DRIVING,
    DRIVING,
    FINISH_DRIVING,
    PARKING,
    CANCEL_DRIVING,
    UNKNOWN
}
