// Stands in for databinding-runtime's ObservableReference (not served by the registry): the part of a binding's
// weak listener that attaches to one kind of observable. Called by m_2 and the generated bindings as p/r/s.
package androidx.databinding;

import androidx.lifecycle.s_2;

public interface ObservableReference {
    /** Starts listening to target. */
    void p(Object target);

    /** Stops listening to target. */
    void r(Object target);

    /** The lifecycle owner LiveData targets are observed under; null stops observing them. */
    void s(s_2 lifecycleOwner);
}
