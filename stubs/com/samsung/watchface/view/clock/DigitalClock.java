// Stand-in for the watch-face engine library this app bundles (absent here): a digital clock component, the node
// that holds its time texts; its ambient variant changes its place, size or alpha.
package com.samsung.watchface.view.clock;

import com.samsung.watchface.information.ComponentProperty;
import com.samsung.watchface.view.DrawableNode;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.transform.IVariantUpdateListener;
import com.samsung.watchface.view.transform.Variant;

public class DigitalClock extends DrawableNode implements IVariantUpdateListener {
    public final ComponentProperty property;
    private final Variant variant = new Variant(this);

    public DigitalClock(Node parent, ComponentProperty property) {
        super(parent);
        this.property = property;
    }

    public Variant getVariant() {
        return variant;
    }

    @Override
    public void destroy() {
        super.destroy();
        variant.destroy();
    }
}
