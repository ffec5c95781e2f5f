// Stands in for databinding-runtime's WeakPropertyListener (the registry does not serve the runtime): listens to an
// androidx.databinding.Observable and reports each property change with its field id. kind is the listener flavour
// the generated code asked for; all flavours here listen to properties.
package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.ReferenceQueue;

public final class WeakPropertyListener extends Observable.OnPropertyChangedCallback implements ObservableReference {
    public final WeakListener listener;
    public final int kind;

    public WeakPropertyListener(ViewDataBinding binding, ReferenceQueue<? super ViewDataBinding> queue, int kind) {
        this.listener = new WeakListener(binding, 0, this, queue);
        this.kind = kind;
    }

    @Override
    public void addListener(Object target) {
        ((Observable) target).addOnPropertyChangedCallback(this);
    }

    @Override
    public void removeListener(Object target) {
        ((Observable) target).removeOnPropertyChangedCallback(this);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        if (listener.target == sender) {
            listener.changed(propertyId);
        }
    }
}
