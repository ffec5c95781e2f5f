/*
 * Lists touch actions, each paired with a fixed integer id.
 */
package com.samsung.android.uniform.solution.tsp;

public enum TouchAction {
    ACTION_NONE(0),
    ACTION_CHANGE_SINGLE_TOUCH_MODE(1),
    ACTION_PERFORM_CLICK(3);

    final int id;

    TouchAction(int id) {
        this.id = id;
    }
}
