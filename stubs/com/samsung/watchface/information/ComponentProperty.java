// Stand-in for the watch-face engine library this app bundles (absent here): how a component's tag is placed: with a
// data-driven transform, under a turned parent, or with a render-mode mask.
package com.samsung.watchface.information;

public class ComponentProperty {
    public final boolean hasTransformWithExpression;
    public final boolean hasNonZeroAngleParent;
    public final boolean hasRenderModeMask;

    public ComponentProperty(boolean hasTransformWithExpression, boolean hasNonZeroAngleParent, boolean hasRenderModeMask) {
        this.hasTransformWithExpression = hasTransformWithExpression;
        this.hasNonZeroAngleParent = hasNonZeroAngleParent;
        this.hasRenderModeMask = hasRenderModeMask;
    }
}
