/*
 * Common base for image nodes in the part tree. It holds the ImageProperty that supplies what is
 * drawn and receives property-change callbacks as a listener. Each subclass must accept image
 * filters through addFilter.
 */
package com.samsung.watchface.view.image;

import com.samsung.watchface.view.IPartPropertyUpdateListener;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.PartNode;
import com.samsung.watchface.view.image.imagefilter.ImageFilter;
import com.samsung.watchface.view.image.imageproperty.ImageProperty;

public abstract class BasePartImageNode extends PartNode implements IPartPropertyUpdateListener {
    protected ImageProperty imageProperty;

    public BasePartImageNode(Node parent) {
        super(parent);
    }

    public abstract void addFilter(ImageFilter imageFilter);

    public void setProperty(ImageProperty property) {
        this.imageProperty = property;
    }
}
