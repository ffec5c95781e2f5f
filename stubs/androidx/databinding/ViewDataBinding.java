// Stands in for androidx.databinding.ViewDataBinding of databinding-runtime, which the registry does not serve
// (databinding-common, which is served, lacks it). Only the members the app's bindings call: the view-tree mapping,
// the dirty-flag rebind cycle and property-change notification.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding implements Observable {
    private final View root;
    private final int localFieldCount;
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pendingRebind;
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(int localFieldCount, View root) {
        this.localFieldCount = localFieldCount;
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Applies the bound values marked dirty to the views. */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /** Called when an observed local field changes; true asks for a rebind. */
    protected abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Schedules one pass of executePendingBindings on the main thread; repeated requests before it runs merge. */
    public void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        handler.post(rebindRunnable);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> copy;
        synchronized (callbacks) {
            copy = new ArrayList<>(callbacks);
        }
        for (OnPropertyChangedCallback callback : copy) {
            callback.onPropertyChanged(this, fieldId);
        }
    }

    /**
     * Fills bindings from the view tree: a view tagged "binding_N" (or the root tagged "layout/..._N") goes to slot N,
     * a view whose id is a key of viewsWithIds goes to the slot mapped to it. Slots already filled are kept.
     */
    protected static void mapBindings(View root, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = root.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            int index = -1;
            if (isRoot && text.startsWith("layout")) {
                index = parseSuffix(text, text.lastIndexOf('_') + 1);
            } else if (text.startsWith("binding_")) {
                index = parseSuffix(text, 8);
            }
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = root;
            }
        }
        int id = root.getId();
        if (viewsWithIds != null && id != View.NO_ID) {
            int index = viewsWithIds.get(id, -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseSuffix(String text, int start) {
        if (start <= 0 || start >= text.length()) {
            return -1;
        }
        try {
            return Integer.parseInt(text.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** An observed local field changed: rebinds when the binding says the change matters. */
    public void handleFieldChange(int localFieldId, Object field, int fieldId) {
        if (onFieldChange(localFieldId, fieldId, field)) {
            requestRebind();
        }
    }
}
