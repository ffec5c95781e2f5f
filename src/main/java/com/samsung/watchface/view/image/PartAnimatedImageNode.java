/*
 * Image node that also keeps a list of attach listeners with no duplicates. When onAttached is
 * called, it runs an ActionConsumer over every listener, and destroy empties the list after the
 * base cleanup.
 */
package com.samsung.watchface.view.image;

import com.samsung.android.app.welvavik.utils.ActionConsumer;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.image.imageproperty.IAttachListener;

import java.util.ArrayList;
import java.util.List;

public class PartAnimatedImageNode extends PartImageNode {
    private final List<IAttachListener> listeners = new ArrayList<>();

    public PartAnimatedImageNode(Node parent, boolean hasSizeTransform) {
        super(parent, hasSizeTransform);
    }

    public void addAttachmentListener(IAttachListener listener) {
        // contains uses equals, so adding the same listener twice keeps a single entry.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        this.listeners.clear();
    }

    public void onAttached() {
        this.listeners.forEach(new ActionConsumer(10));
    }
}
