// Stands in for databinding-runtime's WeakListener (minified m_2; the registry does not serve the runtime): a
// binding's listener slot for one local field. It holds the binding weakly, so an observable does not keep a
// dropped binding alive; a = the observable-specific part, b = the local field id, c = the observed target.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class m_2 extends WeakReference<ViewDataBinding> {
    public final ObservableReference a;
    public final int b;
    public Object c;

    public m_2(ViewDataBinding binding, int localFieldId, ObservableReference observable, ReferenceQueue<? super ViewDataBinding> queue) {
        super(binding, queue);
        this.a = observable;
        this.b = localFieldId;
    }

    /** Stops listening to the current target; true when there was one. */
    public boolean a() {
        boolean had = c != null;
        if (had) {
            a.r(c);
        }
        c = null;
        return had;
    }

    /** Tells the binding, if still alive, that the target changed. */
    void changed(int fieldId) {
        ViewDataBinding binding = get();
        if (binding == null) {
            a();
        } else {
            binding.handleFieldChange(b, c, fieldId);
        }
    }
}
