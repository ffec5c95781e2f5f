// Stand-in for the watch-face engine library this app bundles (absent here): told when a gradient built a new shader
// and when its owner must be drawn again.
package com.samsung.watchface.view.draw.gradient;

import android.graphics.Shader;

public interface IGradientUpdateListener {
    void applyGradient(Shader shader);

    void requestUpdate();
}
