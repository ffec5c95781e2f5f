package androidx.activity;

import android.view.View;

import app.callbacks.LayoutChangeHandler;
import app.clock.settings.AbsClockSettingsContainer;
import app.clock.settings.AnimTextHandler;
import app.clock.settings.AutoTestController;
import app.tabs.ViewVisibilityHandler;

/**
 * A task posted for its target, chosen by kind: 1 runs a layout-change handler's visibility check after the layout
 * pass, 27 shows a settings container's preview once the pending layout has run, 28 runs the automatic test of the
 * handler's controller on the test thread, and 29 runs the repeating task of the handler's controller.
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                LayoutChangeHandler handler = (LayoutChangeHandler) target;
                View view = (View) handler.value;
                if (view.getVisibility() == View.VISIBLE) {
                    ((ViewVisibilityHandler) handler.target).onVisibleAfterLayout(view);
                }
                return;
            }
            case 27:
                ((AbsClockSettingsContainer) target).previewLayout.setVisibility(View.VISIBLE);
                return;
            case 28: {
                // Every test mode is reset first; then each AOD clock gets a wake cycle, then cover mode two.
                AutoTestController controller = (AutoTestController) ((AnimTextHandler) target).target;
                controller.resetTestState();
                AutoTestController.resetAllClocks(controller);
                AutoTestController.runAutoTestCycle(controller);
                return;
            }
            default:
                ((Runnable) ((AnimTextHandler) target).target).run();
        }
    }
}
