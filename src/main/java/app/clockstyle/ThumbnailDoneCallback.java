/*
 * Coroutine body with the same shape as ThumbnailDoneAction: it logs one index and passes it to a
 * callback. create binds a copy of the index and callback to a new continuation. invoke runs that
 * copy's invokeSuspend directly, and because it never suspends, the callback has run before Unit
 * is returned.
 */
package app.clockstyle;

import app.util.ClockLog;

public final class ThumbnailDoneCallback extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int index;
    public final kotlin.jvm.functions.Function1 onDone;

    public ThumbnailDoneCallback(int i, kotlin.jvm.functions.Function1 function, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.index = i;
        this.onDone = function;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ThumbnailDoneCallback thumbnailDoneCallback = new ThumbnailDoneCallback(index, onDone, continuation);
        return thumbnailDoneCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ThumbnailDoneCallback create = (ThumbnailDoneCallback) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, before any logging or callback.
        kotlin.ResultKt.throwOnFailure(obj);
        ClockLog.logInfo("ClockThumbnailViewCache", "make() onDone " + index);
        // The index is passed boxed as an Integer, since onDone is an untyped Function1.
        onDone.invoke(new Integer(index));
        return kotlin.Unit.INSTANCE;
    }
}
