/*
 * The action number, fixed at construction, decides how the received object is cast and which
 * single call is made on it. Most actions release a resource through destroy or unload. Action 1
 * instead passes a Node to ConfigurationManager.applyConfiguration, action 2 fires onTap and
 * action 5 fires onAttached. Actions 0 and 3 both destroy a Node, and any value above 8 or below 0
 * treats the object as an AmbientModeTransform and destroys it.
 */
package com.samsung.watchface.controller;

import com.samsung.watchface.view.ITapEventListener;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.draw.shape.Shape;
import com.samsung.watchface.view.image.imageproperty.IAttachListener;
import com.samsung.watchface.view.image.imageproperty.drawable.animated.AnimatedDrawable;
import com.samsung.watchface.view.image.imageproperty.drawable.image.ImageDrawable;
import com.samsung.watchface.view.transform.AmbientModeTransform;
import com.samsung.watchface.view.transform.Transform;

import java.util.function.Consumer;

/**
 * Applies one of several callbacks to the given object, chosen by action.
 */
public final class NodeDestroyConsumer implements Consumer {
    public final int action;

    public NodeDestroyConsumer(int action) {
        this.action = action;
    }

    /**
     * The object passed must match the cast in the chosen branch. For example, an instance built
     * with action 6 throws ClassCastException if it receives anything that is not an
     * AnimatedDrawable.
     */
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                ((Node) obj).destroy();
                return;
            case 1:
                ConfigurationManager.applyConfiguration((Node) obj);
                return;
            case 2:
                ((ITapEventListener) obj).onTap();
                return;
            case 3:
                ((Node) obj).destroy();
                return;
            case 4:
                ((Shape) obj).destroy();
                return;
            case 5:
                ((IAttachListener) obj).onAttached();
                return;
            case 6:
                ((AnimatedDrawable) obj).unload();
                return;
            case 7:
                ((ImageDrawable) obj).destroy();
                return;
            case 8:
                ((Transform) obj).destroy();
                return;
            default:
                ((AmbientModeTransform) obj).destroy();
                return;
        }
    }
}
