// Stand-in for the watch-face engine library this app bundles (absent here): runs an image animation's pending step.
package com.samsung.watchface.view.image.imageproperty;

public class AnimationController {
    private Runnable pending;

    public void post(Runnable step) {
        pending = step;
    }

    public static void runPending(AnimationController controller) {
        Runnable step = controller.pending;
        controller.pending = null;
        if (step != null) {
            step.run();
        }
    }
}
