/*
 * Animation listener that turns an animation's progress into number text on its owner,
 * interpolating linearly from start to end on each progress callback.
 */
package watch.property;

import app.talrivio.CommonUtils;

import watchface.animation.Animation2;
import watchface.animation.AnimationListener;

public final class AnimatedValueText implements AnimationListener {
    public final boolean rounded;
    public final AmbientAwareElement owner;
    public final float end, start;

    public AnimatedValueText(AmbientAwareElement owner, float start, float end, boolean rounded) {
        super();

        this.owner = owner;
        this.start = start;
        this.end = end;
        this.rounded = rounded;
    }

    @Override
    public final void onProgress(Animation2 animation) {
        // Linear blend: start 10 and end 20 at progress 0.25 gives 12.5.
        float value = this.start * (1f - animation.progress) + this.end * animation.progress;
        if(this.rounded) {
            // The cast truncates toward zero, so 12.9 becomes 12 and -2.7 becomes -2.
            value = ((int)value);
        }

        this.owner.setText(CommonUtils.formatFloat(value));
    }

    @Override
    public final void onFinish() {
    }
}
