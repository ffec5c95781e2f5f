/*
 * Subscribes to the wrapped source for each observer, wrapping the observer so the source's result
 * or error reaches it through the scheduler.
 */
package reactive2;

import io.reactivex.Scheduler;
import rx.Subscription;

import com.samsung.context.sdk.samsunganalytics.internal.sender.ReactiveSource;

public final class SubscribeWrapper extends ReactiveSource {
    public final ReactiveSource source;
    public final Scheduler scheduler;

    public SubscribeWrapper(ReactiveSource source,
                     Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeObserver(Subscription observer) {
        // One fresh subscriber per observer keeps each value, error and disposable apart.
        ObserveOnSubscriber parent = new ObserveOnSubscriber(observer, scheduler);
        source.subscribeSafely(parent);
    }
}
