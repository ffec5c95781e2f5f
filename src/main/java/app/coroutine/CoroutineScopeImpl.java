package app.coroutine;

import he.d0_2;
import he.t;

import kotlinx.coroutines.internal.j_2;

import ud.i_2;

public final class CoroutineScopeImpl implements t {
    public final int kind;
    public final i_2 coroutineContext;

    /**
     * Kind 0 always uses the fixed context j_2.a, whatever the caller would want.
     */
    public CoroutineScopeImpl() {
        kind = 0;
        // Reading the field makes sure the dispatcher holder is initialized.
        kotlinx.coroutines.scheduling.f_2 dispatcher = d0_2.a;
        this.coroutineContext = j_2.a;
    }

    /**
     * Kind 1 holds the context it is given. Only this kind prints that context in toString.
     */
    public CoroutineScopeImpl(i_2 coroutineContext) {
        kind = 1;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final i_2 getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public final String toString() {
        // Kind 0 falls back to the default Object.toString output.
        switch (kind) {
            case 1:
                return "CoroutineScope(coroutineContext=" + coroutineContext + ")";
            default:
                return super.toString();
        }
    }
}
