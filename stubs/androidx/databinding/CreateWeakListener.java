// Stands in for databinding-runtime's listener factories of ViewDataBinding (the registry does not serve the
// runtime): REFERENCE_QUEUE is the queue dropped bindings' listeners are enqueued on, CREATE_LIVE_DATA_LISTENER the
// factory for LiveData listeners, whose listenerKind (7) selects LiveDataListener in the generated code.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;

public final class CreateWeakListener {
    public static final ReferenceQueue<ViewDataBinding> REFERENCE_QUEUE = new ReferenceQueue<>();
    public static final CreateWeakListener CREATE_LIVE_DATA_LISTENER = new CreateWeakListener(7);

    public final int listenerKind;

    public CreateWeakListener(int listenerKind) {
        this.listenerKind = listenerKind;
    }
}
