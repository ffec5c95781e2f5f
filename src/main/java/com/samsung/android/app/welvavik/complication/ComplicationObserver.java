/*
 * A LiveData observer bound to one ComplicationHostView. onChanged ignores the delivered value and
 * reads the state it needs back from the host view and its position manager, so a single class can
 * serve several sources.
 */
package com.samsung.android.app.welvavik.complication;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;

// Kind 0 follows clock position changes and updates the gravity; any other kind only updates the position.
public final class ComplicationObserver implements Observer {
    public final int kind;
    public final ComplicationHostView controller;

    public ComplicationObserver(ComplicationHostView complicationHostView, int kind) {
        this.kind = kind;
        this.controller = complicationHostView;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        ComplicationHostView view = this.controller;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "this$0");
                // The host's pen-input availability is passed to the position manager's isCentered
                // check.
                boolean isCentered = view.isPenInputAvailable();
                KeyguardClockPositionManager keyguardClockPositionManager = view.positionManager;
                // When isCentered holds, the gravity is the controller's clock type value.
                // Otherwise it is the stored clock position item's gravity.
                int gravity = keyguardClockPositionManager.isCentered(isCentered) ? keyguardClockPositionManager.welvaVikController.getClockType() : keyguardClockPositionManager.clockPositionItem.gravity;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                FrameLayout.LayoutParams params = null;
                // Layout params that are not FrameLayout.LayoutParams are left as they are, and
                // only the position is updated.
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    params = (FrameLayout.LayoutParams) layoutParams;
                }
                // setLayoutParams is called only when the gravity really changes, so unchanged
                // values do not trigger a relayout.
                if (params != null && params.gravity != gravity) {
                    params.gravity = gravity;
                    view.setLayoutParams(params);
                }
                // The position update runs after the new gravity is applied, so it works from the
                // updated params.
                view.updatePosition();
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "this$0");
                view.updatePosition();
                return;
        }
    }
}
