/*
 * Supplies a CoroutineScope whose context is either the main dispatcher (no-argument constructor,
 * kind 0) or a context given by the caller (kind 1). The kind changes only what toString prints.
 */
package app.coroutine;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopeImpl implements CoroutineScope {
    public final int kind;
    public final CoroutineContext coroutineContext;

    /**
     * Kind 0 always uses the main dispatcher, whatever the caller would want.
     */
    public CoroutineScopeImpl() {
        kind = 0;
        // Reading the field makes sure the dispatcher holder is initialized.
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        this.coroutineContext = Dispatchers.getMain();
    }

    public CoroutineScopeImpl(CoroutineContext coroutineContext) {
        kind = 1;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 1:
                return "CoroutineScope(coroutineContext=" + coroutineContext + ")";
            default:
                // Kind 0 falls back to Object's toString, which gives the class name and hash code
                // instead of listing the context.
                return super.toString();
        }
    }
}
