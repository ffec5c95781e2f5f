/*
 * Callback that receives an action together with the target it was applied to.
 */
package com.samsung.android.sdk.clockface.rule.action;

public interface ActionListener<TargetType> {
    /**
     * The action parameter is the raw Action type, so any action can be passed regardless of its
     * target type.
     */
    public void onActionApplied(Action action, TargetType target);
}
