package app.clockstyle;

import app.util.ClockLog;

/**
 * Reports that the thumbnail at this index is finished: logs it, then hands the index to onDone.
 */
public final class ThumbnailDoneCallback extends wd.h_2 implements ae.p_2 {
    public final int index;
    public final ae.l_2 onDone;

    public ThumbnailDoneCallback(int i, ae.l_2 function, ud.e_2 continuation) {
        super(continuation);
        this.index = i;
        this.onDone = function;
    }

    @Override
    public final ud.e_2 create(Object obj, ud.e_2 continuation) {
        // A new instance per continuation; only index and onDone carry over.
        ThumbnailDoneCallback thumbnailDoneCallback = new ThumbnailDoneCallback(index, onDone, continuation);
        return thumbnailDoneCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ThumbnailDoneCallback create = (ThumbnailDoneCallback) create((he.t) obj, (ud.e_2) obj2);
        sd.j_2 unit = sd.j_2.a;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        j9.a_2.A0(obj);
        ClockLog.i("ClockThumbnailViewCache", "make() onDone " + index);
        // onDone receives the index boxed as an Integer.
        onDone.invoke(new Integer(index));
        return sd.j_2.a;
    }
}
