/*
 * Shares one ComponentBinding among ClockDrawable instances: each newDrawable call, with or
 * without Resources, wraps this same state in a new ClockDrawable, and no changing configurations
 * are reported.
 */
package app.bridavel;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ClockDrawableState extends Drawable.ConstantState {
    /**
     * Binding handed to every ClockDrawable made from this state.
     */
    public final ComponentBinding config;

    public ClockDrawableState(ComponentBinding componentBinding) {
        this.config = componentBinding;
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return new ClockDrawable(this);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new ClockDrawable(this);
    }
}
