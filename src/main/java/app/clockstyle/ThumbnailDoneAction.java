/*
 * Coroutine body that logs a finished thumbnail index and passes it to a callback. create copies
 * the index and callback into a new instance bound to the given continuation. invoke builds that
 * instance and runs invokeSuspend straight away. invokeSuspend never suspends, so the callback has
 * fired by the time invoke returns Unit.
 */
package app.clockstyle;

import app.util.ClockLog;

public final class ThumbnailDoneAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int index;
    public final kotlin.jvm.functions.Function1 onDone;

    public ThumbnailDoneAction(int i, kotlin.jvm.functions.Function1 function, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.index = i;
        this.onDone = function;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ThumbnailDoneAction thumbnailDoneAction = new ThumbnailDoneAction(index, onDone, continuation);
        return thumbnailDoneAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ThumbnailDoneAction create = (ThumbnailDoneAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the resume value carries a failure, so the callback is not run in that
        // case.
        kotlin.ResultKt.throwOnFailure(obj);
        ClockLog.logInfo("ClockThumbnailViewCache", "make() onDone " + index);
        // The callback is an untyped Function1, so the index is handed over as a boxed Integer.
        onDone.invoke(new Integer(index));
        return kotlin.Unit.INSTANCE;
    }
}
