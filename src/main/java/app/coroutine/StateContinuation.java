package app.coroutine;

import ud.e_2;

import wd.c_2;

public final class StateContinuation extends c_2 {
    public Object result;
    public int label;
    public final SubUIWallpaperUtils owner;

    public StateContinuation(SubUIWallpaperUtils owner, e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes updateState with both int arguments as 0 and the sign bit of label set.
        return owner.updateState(0, 0, this);
    }
}
