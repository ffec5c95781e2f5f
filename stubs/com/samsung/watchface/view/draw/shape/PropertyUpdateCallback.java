// Stand-in for the watch-face engine library this app bundles (absent here): the callback that puts each attribute
// of a transformable at its initial value (kinds 0 to 7); other kinds are not used by the app.
package com.samsung.watchface.view.draw.shape;

import com.samsung.watchface.view.transform.Transformable;

import java.util.function.Consumer;

public final class PropertyUpdateCallback implements Consumer {
    public final int kind;
    public final Object target;

    public PropertyUpdateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object attribute) {
        if (target instanceof Transformable) {
            ((Transformable) target).init((Transformable.Attribute) attribute);
        }
    }
}
