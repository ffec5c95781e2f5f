/*
 * Abstracts the check for whether the running device counts as a China device.
 */
package com.samsung.android.rubin.sdk.common.condition;

public interface ChinaConditionRepository {
    boolean isChinaDevice();
}
