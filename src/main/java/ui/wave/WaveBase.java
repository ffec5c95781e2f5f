/*
 * Base for wave drawing tied to a view and a config, with its own mutable bounds, a radius, and a
 * scale that starts at 1.
 */
package ui.wave;

import android.graphics.RectF;
import android.view.View;

import config.WaveConfig;

public abstract class WaveBase {

    public float radius;

    public final View view;

    public final WaveConfig config;

    public final RectF bounds;

    public float scale;

    public WaveBase(final View view, final WaveConfig config) {
        this.view = view;
        this.config = config;
        this.bounds = new RectF();
        this.scale = 1.0f;
    }

    public final float getHalfHeight() {
        // View.getHeight is 0 until layout, so this is 0 before then.
        return this.view.getHeight() / 2.0f;
    }

    public void setBounds(final RectF val) {
        // Copies the values into the owned RectF, so later changes to val do not affect bounds.
        this.bounds.set(val);
    }
}
