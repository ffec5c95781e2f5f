/*
 * Continuation for SubUIWallpaperUtils.updateState. On resume it keeps the result, sets the sign
 * bit of label, and calls updateState again with itself and 0 for both numeric arguments.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SubUIWallpaperUtils owner;

    public StateContinuation(SubUIWallpaperUtils owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.updateState(0, 0, this);
    }
}
