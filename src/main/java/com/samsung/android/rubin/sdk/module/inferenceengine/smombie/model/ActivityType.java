/*
 * Lists the activity kinds that ActivityEventTypeMapper produces, with UNKNOWN as its fallback.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model;

public enum ActivityType {
   UNKNOWN,
   WALKING,
   FINISH_WALKING,
   SMOMBIE;
}
