/*
 * Action on a View that exposes an ImageView, an image resource name, and an isClockfaceResource
 * flag for where that resource is looked up.
 */
package com.samsung.android.sdk.clockface.rule.action;

import android.view.View;
import android.widget.ImageView;

public interface ViewAnimatedImageAction<T extends View> extends Action<T> {
    public ImageView getImageView();
    public String getImageResourceName();
    public boolean isClockfaceResource();
}
