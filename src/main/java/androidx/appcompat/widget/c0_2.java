package androidx.appcompat.widget;

import android.view.View;

import java.util.ArrayDeque;

/**
 * A view (d) with a queue of work for it (e_3), e.g. the touch-area transforms that are applied to the view's
 * delegate once it has been laid out.
 */
public final class c0_2 {
    public final Object d;
    public final Object e_3;

    public c0_2(View view) {
        this.d = view;
        this.e_3 = new ArrayDeque<>();
    }

    /** A binding's property listener slot (d) for one observed field. */
    public c0_2(androidx.databinding.ViewDataBinding binding, java.lang.ref.ReferenceQueue<? super androidx.databinding.ViewDataBinding> queue) {
        this.d = new androidx.databinding.j_2(binding, queue, 2).d;
        this.e_3 = null;
    }
}
