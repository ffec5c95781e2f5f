/*
 * Runs one of two background jobs chosen by type and returns the result to a reactive stream. Type
 * 0 loads calendar events through a CalendarEventLoader; any other type finishes the GIF encoder
 * of the view held by a DispatchRunnable target.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import app.clock.settings.DispatchRunnable;

import android.os.OperationCanceledException;
import android.util.Log;

import com.samsung.android.uniform.widget.CropGifImageView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CalendarEventTask implements Callable {

    /**
     * Selects the job in call(); 0 means the calendar load.
     */
    public final int type;

    /**
     * Cast to CalendarEventLoader for type 0 and to DispatchRunnable otherwise, so it must match
     * the type.
     */
    public final Object target;

    @Override
    public final Object call() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0: {
                CalendarEventLoader loader = (CalendarEventLoader) obj;
                Log.d("WelvaVikCalendarDisposable", "begin");
                ArrayList list;
                try {
                    CalendarEventList eventList = loader.loadEvents();
                    // A load that completes after cancellation or disposal is discarded; one that ends before
                    // subscribe() has stored its disposable is not disposed.
                    if (!loader.requestManager.cancellationSignal.isCanceled()
                            && (loader.cancellationSignal == null || !loader.cancellationSignal.isDisposed())) {
                        list = new ArrayList<>();
                        list.addAll(eventList.events);
                    } else {
                        list = null;
                    }
                } catch (OperationCanceledException e) {
                    Log.d("WelvaVikCalendarDisposable", "cancelled");
                    list = null;
                } catch (Throwable th) {
                    th.printStackTrace();
                    list = null;
                }
                Log.d("WelvaVikCalendarDisposable",
                        "end: " + (list != null ? (Object) Integer.valueOf(list.size()) : "null"));
                // An empty list stands for no result because Flowable.fromCallable treats a null
                // return as an error.
                return list == null ? new ArrayList<>() : list;
            }
            default:
                return ((CropGifImageView) ((DispatchRunnable) obj).target).gifEncoder.finish();
        }
    }

    public CalendarEventTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
