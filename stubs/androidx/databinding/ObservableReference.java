// Stands in for databinding-runtime's ObservableReference (not served by the registry): the part of a binding's
// weak listener that attaches to one kind of observable.
package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

public interface ObservableReference {
    /** Starts listening to target. */
    void addListener(Object target);

    /** Stops listening to target. */
    void removeListener(Object target);

    /** The lifecycle owner LiveData targets are observed under; null stops observing them. */
    void setLifecycleOwner(LifecycleOwner lifecycleOwner);
}
