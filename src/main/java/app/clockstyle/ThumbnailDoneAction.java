package app.clockstyle;

import app.util.ClockLog;

/**
 * Logs completion for one thumbnail index, then passes that index to onDone.
 */
public final class ThumbnailDoneAction extends wd.h_2 implements ae.p_2 {
    public final int index;
    public final ae.l_2 onDone;

    public ThumbnailDoneAction(int i, ae.l_2 function, ud.e_2 continuation) {
        super(continuation);
        this.index = i;
        this.onDone = function;
    }

    @Override
    public final ud.e_2 create(Object obj, ud.e_2 continuation) {
        // Each run gets a fresh instance with the same index and callback; the first argument is
        // not used.
        ThumbnailDoneAction thumbnailDoneAction = new ThumbnailDoneAction(index, onDone, continuation);
        return thumbnailDoneAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ThumbnailDoneAction create = (ThumbnailDoneAction) create((he.t) obj, (ud.e_2) obj2);
        sd.j_2 unit = sd.j_2.a;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        j9.a_2.A0(obj);
        ClockLog.i("ClockThumbnailViewCache", "make() onDone " + index);
        // The index is boxed because onDone takes an object argument.
        onDone.invoke(new Integer(index));
        return sd.j_2.a;
    }
}
