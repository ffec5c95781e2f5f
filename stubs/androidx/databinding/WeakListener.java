// Stands in for databinding-runtime's WeakListener (the registry does not serve the runtime): a binding's listener
// slot for one local field. It holds the binding weakly, so an observable does not keep a dropped binding alive.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakListener extends WeakReference<ViewDataBinding> {
    /** The part that attaches to one kind of observable. */
    public final ObservableReference observable;
    public final int localFieldId;
    /** The observed target, or null. */
    public Object target;

    public WeakListener(ViewDataBinding binding, int localFieldId, ObservableReference observable, ReferenceQueue<? super ViewDataBinding> queue) {
        super(binding, queue);
        this.observable = observable;
        this.localFieldId = localFieldId;
    }

    /** Stops listening to the current target; true when there was one. */
    public boolean unregister() {
        boolean had = target != null;
        if (had) {
            observable.removeListener(target);
        }
        target = null;
        return had;
    }

    /** Tells the binding, if still alive, that the target changed. */
    void changed(int fieldId) {
        ViewDataBinding binding = get();
        if (binding == null) {
            unregister();
        } else {
            binding.handleFieldChange(localFieldId, target, fieldId);
        }
    }
}
