/*
 * Action whose replace method takes an existing View and the typed View that takes its place.
 */
package com.samsung.android.sdk.clockface.rule.action;

import android.view.View;

public interface ViewReplaceAction<T extends View> extends Action<T> {
    public void replace(View oldView, T newView);
}
