/*
 * Declares an operation applied to a target object that returns a boolean, plus a setter for a
 * listener typed to the same target.
 */
package com.samsung.android.sdk.clockface.rule.action;

public interface Action<T> {
    public boolean apply(T target);

    public void setActionListener(ActionListener<T> actionListener);
}
