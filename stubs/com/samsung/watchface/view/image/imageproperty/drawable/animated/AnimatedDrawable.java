// Stand-in for the watch-face engine library this app bundles (absent here): an animated image; unload frees its
// frames.
package com.samsung.watchface.view.image.imageproperty.drawable.animated;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class AnimatedDrawable {
    protected final List<Drawable> frames = new ArrayList<>();

    public List<Drawable> getFrames() {
        return frames;
    }

    public void unload() {
        frames.clear();
    }
}
