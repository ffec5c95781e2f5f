/*
 * Action on a View with a findView step that receives the whole watch face view.
 */
package com.samsung.android.sdk.clockface.rule.action;

import android.view.View;

public interface ViewInflateAction<T extends View> extends Action<T> {
    public void findView(View watchfaceView);
}
