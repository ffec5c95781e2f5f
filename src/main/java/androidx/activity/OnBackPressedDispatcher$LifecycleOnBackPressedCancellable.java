/*
 * Links a back-press callback to a lifecycle: the constructor hands this object to the lifecycle's
 * a, each start event queues the callback in the dispatcher's deque and keeps a fresh cancellable
 * in e, stop cancels that cancellable, and destroy runs cancel. cancel passes this object to the
 * lifecycle's f, removes it from the callback's list b, and cancels and clears e.
 */
package androidx.activity;

import androidx.fragment.app.g0_2;
import androidx.lifecycle.LifecycleOwner;

import clock.util.ClockUtils;

import java.util.ArrayDeque;

class OnBackPressedDispatcher$LifecycleOnBackPressedCancellable implements androidx.lifecycle.q_2, a_2 {
	public final p_2 f;
	public final androidx.lifecycle.k_2 c;

	public final g0_2 d;
	public o_2 e;

	public OnBackPressedDispatcher$LifecycleOnBackPressedCancellable(p_2 dispatcher, androidx.lifecycle.k_2 lifecycle, g0_2 callback) {
		this.f = dispatcher;
		this.c = lifecycle;
		this.d = callback;
		lifecycle.a(this);
	}

	// Registers the callback while started, drops it on stop and detaches fully on destroy.
	@Override
	public final void a(LifecycleOwner source, androidx.lifecycle.m_2 event) {
		if (event == androidx.lifecycle.m_2.ON_START) {
			p_2 dispatcher = this.f;
			ArrayDeque onBackPressedCallbacks = dispatcher.b;
			g0_2 onBackPressedCallback = this.d;
			onBackPressedCallbacks.add(onBackPressedCallback);
			o_2 cancellable = new o_2(dispatcher, onBackPressedCallback);
			onBackPressedCallback.b.add(cancellable);
			if (ClockUtils.isTiramisuOrLater()) {
				// On Tiramisu or later the dispatcher's c() runs before its c field is copied, so
				// the callback gets the value left by that call.
				dispatcher.c();
				onBackPressedCallback.c = dispatcher.c;
			}
			this.e = cancellable;
		}
		else if (event == androidx.lifecycle.m_2.ON_STOP) {
			// e stays set after stop; only cancel() clears it.
			o_2 cancellable = this.e;
			if (cancellable != null) {
				cancellable.cancel();
			}
		}
		else if (event == androidx.lifecycle.m_2.ON_DESTROY) {
			this.cancel();
		}
	}

	@Override
	public final void cancel() {
		c.f(this);
		d.b.remove(this);
		o_2 cancellable = this.e;
		if (cancellable != null) {
			cancellable.cancel();
			this.e = null;
		}
	}
}
