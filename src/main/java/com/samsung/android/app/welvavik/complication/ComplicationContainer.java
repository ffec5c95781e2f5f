/*
 * A FrameLayout that hosts complication cells and reports its screen area as touchable while
 * visible. It asks for no special touch action.
 */
package com.samsung.android.app.welvavik.complication;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import com.samsung.android.uniform.solution.tsp.TouchAction;

public final class ComplicationContainer extends FrameLayout {
    public ComplicationContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Returns null unless the container is VISIBLE, so callers must handle null. The rect is in
     * screen coordinates and covers only the part that is actually visible.
     */
    public Rect getTouchableRect() {
        if (getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            return rect;
        }
        return null;
    }

    public TouchAction getTspEventAction() {
        return TouchAction.ACTION_NONE;
    }
}
