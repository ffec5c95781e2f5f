/*
 * Serves as one Dagger factory type whose index, fixed at construction, picks the object that
 * get() returns. Most indices build a fresh instance on every call and rely on a caching wrapper
 * such as DoubleCheck for reuse. Indices 3 and 4 return process-wide singletons created lazily
 * under a class lock, index 0 returns the main looper and index 2 builds a thread pool. Indices
 * outside 0 to 17, including negatives, fall to the default branch.
 */
package app.component;

import android.os.Looper;

import app.list.SharedListProvider;
import app.reflect2.AppWidgetManagerReflector;
import app.rx.RxActions;
import app.shared.SharedInstance;
import app.util.ResourceUtils;

import com.samsung.android.app.aodservice.common.source.SubScreenStateSource;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicNotificationManager;
import com.samsung.android.app.welvavik.utils.WelvaVikTransitionSynchronizer;
import com.samsung.android.uniform.feature.RuneWrapper;
import com.samsung.android.uniform.utils.ContextWrapper;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import cyvirio.ClockTileDatabaseBridge;

import util.concurrent.NamedThreadFactory;

public final class ServiceFactory implements dagger.internal.Factory {
    public final int index;

    public ServiceFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        int index = this.index;
        // value starts at 3 and is changed only by the nested switches, which set it to 1 when the
        // index is 5.
        Integer value = 3;
        Integer one = 1;
        switch (index) {
            case 0: {
                // There is one main looper per process, so every get() for index 0 returns that
                // same object.
                Looper mainLooper = Looper.getMainLooper();
                ResourceUtils.checkNotNullSuffix("getMainLooper()", mainLooper);
                return mainLooper;
            }
            case 1:
                return new RuneWrapper();
            case 2: {
                Object[] formatArgs = {0};
                String.format(Locale.ROOT, "lockitem-executor", formatArgs);
                ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
                AtomicLong atomicLong = new AtomicLong(0L);
                // The pool has exactly three threads, made by NamedThreadFactory from the default
                // factory, the name "lockitem-executor" and a counter starting at 0. Each get()
                // for index 2 builds a separate pool.
                ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3,
                        new NamedThreadFactory(defaultThreadFactory, "lockitem-executor", atomicLong, null, null, null));
                ResourceUtils.checkNotNullSuffix("newFixedThreadPool(3, Th\u2026kitem-executor\").build())", newFixedThreadPool);
                return newFixedThreadPool;
            }
            case 3: {
                AppWidgetManagerReflector reflector;
                // Locking on the class keeps two threads from both seeing null and creating two
                // reflectors, and every later call returns the first instance.
                synchronized (AppWidgetManagerReflector.class) {
                    if (AppWidgetManagerReflector.instance == null) {
                        AppWidgetManagerReflector.instance = new AppWidgetManagerReflector();
                    }
                    reflector = AppWidgetManagerReflector.instance;
                }
                ResourceUtils.checkNotNullSuffix("get()", reflector);
                return reflector;
            }
            case 4: {
                SharedInstance sharedInstance;
                // This uses the same lazy singleton pattern as index 3, locked on
                // SharedInstance.class.
                synchronized (SharedInstance.class) {
                    if (SharedInstance.instance == null) {
                        SharedInstance.instance = new SharedInstance();
                    }
                    sharedInstance = SharedInstance.instance;
                }
                ResourceUtils.checkNotNullSuffix("get()", sharedInstance);
                return sharedInstance;
            }
            case 5:
                // Index 5 yields 1, any other index reaching here yields 3.
                switch (index) {
                    case 5:
                        value = one;
                        break;
                    default:
                        break;
                }
                return value;
            case 6:
                return new SubScreenStateSource();
            case 7:
                return new SharedListProvider();
            case 8:
                return new ClockTileDatabaseBridge();
            case 9:
                return new LogStore();
            case 10:
                return new WelvaVikController();
            case 11:
                return new WelvaVikPluginLifeCycle();
            case 12:
                return new com.samsung.android.app.welvavik.complication.RectFactory();
            case 13:
                return new com.samsung.android.app.welvavik.pages.calendar.EventColorPalette();
            case 14:
                return new WelvaVikMusicNotificationManager();
            case 15:
                return new WelvaVikTransitionSynchronizer();
            case 16:
                // Here index is 16, so the inner switch changes nothing and this branch returns 3,
                // unlike index 5, which returns 1.
                switch (index) {
                    case 5:
                        value = one;
                        break;
                    default:
                        break;
                }
                return value;
            case 17:
                return new ContextWrapper();
            default:
                // This is reached for every index above 17 or below 0, and each call creates a new
                // RxActions with argument 7.
                return new RxActions(7);
        }
    }
}
