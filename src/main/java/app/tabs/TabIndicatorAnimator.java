/*
 * Positions and shades the tab indicator drawable while the selection moves from one tab view to
 * another, driven by a fraction f from 0 to 1. Type 0 slides the indicator with its two edges
 * moving at different rates, and any other type keeps one tab's width and fades. Only the left,
 * right and alpha change; the top and bottom come from the drawable's current bounds.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.d_2;

import app.animation.TabInterpolator;

public final class TabIndicatorAnimator extends d_2 {
    public final int type;

    public TabIndicatorAnimator(int i) {
        super(18);
        this.type = i;
    }

    @Override
    public final void l(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        int i = this.type;
        if (i != 0) {
            // Fade: jump to the nearer tab while fading out and back in
            RectF f2 = d_2.f(tabLayout, f < 0.5f ? view : view2);
            // The bounds switch from the first view's rectangle to the second's at f = 0.5, and
            // this factor is scaled to 0..255 for the alpha.
            float a = f < 0.5f ? TabInterpolator.lerpInRange(1.0f, 0.0f, 0.0f, 0.5f, f) : TabInterpolator.lerpInRange(0.0f, 1.0f, 0.5f, 1.0f, f);
            drawable.setBounds((int) f2.left, drawable.getBounds().top, (int) f2.right, drawable.getBounds().bottom);
            drawable.setAlpha((int) (a * 255.0f));
            return;
        }
        RectF f3 = d_2.f(tabLayout, view);
        RectF f4 = d_2.f(tabLayout, view2);
        float f5 = 0.0f;
        float f6 = 0.0f;
        // Moving right, the left edge uses 1 - cos(πf/2) and the right edge sin(πf/2), so the
        // leading edge runs ahead: at f = 0.5 these are about 0.29 and 0.71, which stretches the
        // indicator before the trailing edge catches up. Moving left the two swap, and both run
        // from 0 at f = 0 to 1 at f = 1.
        if (f3.left < f4.left) {
            double d = (f * 3.141592653589793d) / 2.0d;
            float cos = (float) (1.0f - Math.cos(d));
            f6 = (float) Math.sin(d);
            f5 = cos;
        } else {
            double d2 = (f * 3.141592653589793d) / 2.0d;
            float sin = (float) Math.sin(d2);
            float cos2 = (float) (1.0f - Math.cos(d2));
            f5 = sin;
            f6 = cos2;
        }
        drawable.setBounds(TabInterpolator.lerp((int) f3.left, f5, (int) f4.left), drawable.getBounds().top, TabInterpolator.lerp((int) f3.right, f6, (int) f4.right), drawable.getBounds().bottom);
    }
}
