package reactivemain;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

import reactivecore.Scheduler;

/**
 * The scheduler of the main (UI) thread: tasks are posted to the main looper.
 */
public final class MainSchedulers {
    private static Scheduler mainThread;

    private MainSchedulers() {
    }

    public static synchronized Scheduler mainThread() {
        if (mainThread == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainThread = new Scheduler(Schedulers.from(handler::post));
        }
        return mainThread;
    }
}
