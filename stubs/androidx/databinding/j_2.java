// Stands in for databinding-runtime's property listener (minified j_2; the registry does not serve the runtime):
// listens to an androidx.databinding.Observable and reports each property change with its field id. kind is the
// listener flavour the generated code asked for; all flavours here listen to properties.
package androidx.databinding;

import androidx.lifecycle.s_2;

import java.lang.ref.ReferenceQueue;

public final class j_2 extends Observable.OnPropertyChangedCallback implements ObservableReference {
    public final m_2 d;
    public final int kind;

    public j_2(ViewDataBinding binding, ReferenceQueue<? super ViewDataBinding> queue, int kind) {
        this.d = new m_2(binding, 0, this, queue);
        this.kind = kind;
    }

    @Override
    public void p(Object target) {
        ((Observable) target).addOnPropertyChangedCallback(this);
    }

    @Override
    public void r(Object target) {
        ((Observable) target).removeOnPropertyChangedCallback(this);
    }

    @Override
    public void s(s_2 lifecycleOwner) {
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        if (d.c == sender) {
            d.changed(propertyId);
        }
    }
}
