/*
 * Tests whether each input is an instance of the stored class; null always tests false, so it can
 * guard an InstanceCaster in a stream.
 */
package com.samsung.android.app.welvavik.manager;

import java.util.function.Predicate;

public final class InstancePredicate implements Predicate {
    public final int kind;
    public final Class type;

    public InstancePredicate(int kind, Class type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final boolean test(Object object) {
        return this.type.isInstance(object);
    }
}
