// Stands in for databinding-runtime's ViewDataBinding statics under their minified names (the registry does not
// serve the runtime): d = mapBindings, o = the queue dropped bindings' listeners are enqueued on, n = the factory
// for LiveData listeners, whose listenerKind (7) selects k_2 in the generated code.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import java.lang.ref.ReferenceQueue;

public final class l_2 {
    public static final ReferenceQueue<ViewDataBinding> o = new ReferenceQueue<>();
    public static final l_2 n = new l_2(7);

    public final int listenerKind;

    public l_2(int listenerKind) {
        this.listenerKind = listenerKind;
    }

    public static void d(View root, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        ViewDataBinding.mapBindings(root, bindings, viewsWithIds, isRoot);
    }
}
