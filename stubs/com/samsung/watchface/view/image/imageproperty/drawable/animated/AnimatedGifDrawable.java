// Stand-in for the watch-face engine library this app bundles (absent here): an animated GIF image; runPending runs its
// pending frame step.
package com.samsung.watchface.view.image.imageproperty.drawable.animated;

public class AnimatedGifDrawable extends AnimatedDrawable {
    private Runnable pending;

    public void post(Runnable step) {
        pending = step;
    }

    public static void runPending(AnimatedGifDrawable drawable) {
        Runnable step = drawable.pending;
        drawable.pending = null;
        if (step != null) {
            step.run();
        }
    }
}
