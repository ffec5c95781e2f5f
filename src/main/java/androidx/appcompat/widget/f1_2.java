/*
 * Forwards each int callback to a static g1_2 helper, passing the parent given to the constructor
 * along with the value.
 */
package androidx.appcompat.widget;

import callback.IntCallback;

public final class f1_2 extends IntCallback {
    public final g1_2 e;

    public f1_2(g1_2 parent) {
        super(3, parent);
        this.e = parent;
    }

    @Override
    public final void b(int i) {
        g1_2.g(e, i);
    }

    @Override
    public final void t(int i) {
        g1_2.e(e, i);
    }
}
