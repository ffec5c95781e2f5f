// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): which elements of a
// scene are drawn: kind 0 takes the enabled ones, any other kind all of them.
package projection;

import java.util.function.Predicate;

import watchface.ElementBase;

public final class DrawCallback implements Predicate {
    public final int kind;

    public DrawCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object element) {
        return kind != 0 || ((ElementBase) element).isEnabled();
    }
}
