/*
 * A ValueAnimator with one extra public flag, false until a caller sets it.
 */
package com.samsung.android.app.welvavik;

import android.animation.ValueAnimator;

public final class ToggleAnimator extends ValueAnimator {
    public boolean enabled = false;
}
