/*
 * Continuation used by SubUIWallpaperUtils.loadState. On resume it stores the result, sets the
 * sign bit of label while keeping its lower bits, and calls loadState again with itself.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {

    public SubUIWallpaperUtils helper;
    public Object result;
    public int label;
    public final SubUIWallpaperUtils owner;

    public ContinuationWrapper(SubUIWallpaperUtils owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.loadState(this);
    }
}
