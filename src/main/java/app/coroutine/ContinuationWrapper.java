package app.coroutine;

import ud.e_2;

import wd.c_2;

public final class ContinuationWrapper extends c_2 {

    public SubUIWallpaperUtils helper;
    public Object result;
    public int label;
    public final SubUIWallpaperUtils owner;

    public ContinuationWrapper(SubUIWallpaperUtils owner, e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so loadState treats this as a resume, not a first call.
        this.label |= Integer.MIN_VALUE;
        return owner.loadState(this);
    }
}
