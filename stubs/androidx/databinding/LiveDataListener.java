// Stands in for databinding-runtime's LiveDataListener (the registry does not serve the runtime): observes a
// LiveData under the binding's lifecycle owner and reports each new value as field change 0.
package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.ReferenceQueue;

public final class LiveDataListener implements Observer<Object>, ObservableReference {
    public final WeakListener listener;
    public LifecycleOwner lifecycleOwner;

    public LiveDataListener(ViewDataBinding binding, ReferenceQueue<? super ViewDataBinding> queue) {
        this.listener = new WeakListener(binding, 0, this, queue);
    }

    @Override
    public void addListener(Object target) {
        if (lifecycleOwner != null) {
            ((LiveData<Object>) target).observe(lifecycleOwner, this);
        }
    }

    @Override
    public void removeListener(Object target) {
        ((LiveData<Object>) target).removeObserver(this);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        Object target = listener.target;
        if (target != null) {
            removeListener(target);
        }
        lifecycleOwner = owner;
        if (target != null) {
            addListener(target);
        }
    }

    @Override
    public void onChanged(Object value) {
        listener.changed(0);
    }
}
