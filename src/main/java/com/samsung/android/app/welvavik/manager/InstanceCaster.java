/*
 * Casts each input to the stored class with Class.cast: null passes through, and an object of
 * another type throws ClassCastException.
 */
package com.samsung.android.app.welvavik.manager;

import java.util.function.Function;

public final class InstanceCaster implements Function {
    public final int kind;
    public final Class type;

    public InstanceCaster(int kind, Class type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object apply(Object object) {
        return this.type.cast(object);
    }
}
