/*
 * Sets up a doze module once, when a watched view first attaches. The background colour is read
 * from the controller at that moment, not when the listener is built.
 */
package app.clock.transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.samsung.android.app.clockpack.R;

import app.util.ViewScaler;

/**
 * Gives a doze module its 0.8 scale and the module background colour once it is attached, then
 * stops listening.
 */
public final class ModuleAttachListener implements View.OnAttachStateChangeListener {
    private final View target;
    private final View moduleView;
    /**
     * Only moduleBgColor is read from it, so a colour changed before attach is the one applied.
     */
    private final ClockLayoutHelper controller;

    public ModuleAttachListener(View target, View moduleView, ClockLayoutHelper controller) {
        this.target = target;
        this.moduleView = moduleView;
        this.controller = controller;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Removal targets the view passed in, so the listener must be registered on target for
        // this to stop later attaches from repeating the work.
        target.removeOnAttachStateChangeListener(this);
        ViewScaler.applyScale(0.8f, moduleView, false);
        View moduleFrame = moduleView.findViewById(R.id.common_root_module);
        // A module without the frame, or whose frame background is not a GradientDrawable, keeps
        // its background colour.
        if (moduleFrame != null) {
            Drawable background = moduleFrame.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(controller.moduleBgColor);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
