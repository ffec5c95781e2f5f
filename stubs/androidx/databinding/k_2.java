// Stands in for databinding-runtime's LiveData listener (minified k_2; the registry does not serve the runtime):
// observes a LiveData under the binding's lifecycle owner and reports each new value as field change 0.
package androidx.databinding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.s_2;

import java.lang.ref.ReferenceQueue;

public final class k_2 implements Observer<Object>, ObservableReference {
    public final m_2 c;
    public s_2 lifecycleOwner;

    public k_2(ViewDataBinding binding, ReferenceQueue<? super ViewDataBinding> queue) {
        this.c = new m_2(binding, 0, this, queue);
    }

    @Override
    public void p(Object target) {
        if (lifecycleOwner != null) {
            ((LiveData<Object>) target).observe(lifecycleOwner, this);
        }
    }

    @Override
    public void r(Object target) {
        ((LiveData<Object>) target).removeObserver(this);
    }

    @Override
    public void s(s_2 owner) {
        Object target = c.c;
        if (target != null) {
            r(target);
        }
        lifecycleOwner = owner;
        if (target != null) {
            p(target);
        }
    }

    @Override
    public void onChanged(Object value) {
        c.changed(0);
    }
}
