/*
 * Holds the runtime's fixed pool of four worker threads made by WorkerThreadFactory, plus a lock
 * object and a main-thread handler slot.
 */
package runtime;

import android.os.Handler;

import com.bumptech.glide.f_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorPools extends f_2
{
    public final Object lock =new Object();
    public final ExecutorService executor=Executors.newFixedThreadPool(4,new WorkerThreadFactory());
    public volatile Handler mainHandler;
}
