/*
 * Writes each progress value of the bound animation into the owning action's property store, under
 * that action's property name; finishing needs no extra work.
 */
package angle;

import app.watch.data.DataValue2;

import watchface.animation.Animation2;
import watchface.animation.AnimationListener;

public final class AngleCallback implements AnimationListener {
    public final PropertyAction owner;

    public AngleCallback(PropertyAction owner) { this.owner = owner; }

    @Override public final void onProgress(Animation2 tween) {
        owner.store.setValue(owner.propertyName, new DataValue2(tween.progress));
    }

    @Override public final void onFinish() {}
}
