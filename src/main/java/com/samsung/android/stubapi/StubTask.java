/*
 * Defers one of two calls until run, keeping the receiver and three arguments as untyped fields.
 * Type 0 calls StubManager.fetchStubResponse with a data set, a URL string and a result Consumer.
 * Any other type calls the static Variant.switchTransform with an ambient-mode transform, a
 * transform and an Optional.
 */
package com.samsung.android.stubapi;

import com.samsung.watchface.view.transform.AmbientModeTransform;
import com.samsung.watchface.view.transform.Transform;
import com.samsung.watchface.view.transform.Variant;

import java.util.Optional;
import java.util.function.Consumer;

public final class StubTask implements Runnable {
    public final int type;
    /**
     * Holds the StubManager for type 0 and the Variant for other types. first, second and third
     * are then passed on in that order.
     */
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public StubTask(Object target, Object first, Object second, Object third, int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Type 0 fetches the stub response; any other value runs switchTransform, so each stored
        // argument must already have the type its cast expects.
        switch (this.type) {
            case 0:
                ((StubManager) this.target).fetchStubResponse((StubDataSet) this.first, (String) this.second, (Consumer) this.third);
                return;
            default:
                // The target is not used as a receiver here; it is passed as the first argument of
                // the static method.
                Variant.switchTransform((Variant) this.target, (AmbientModeTransform) this.first, (Transform) this.second, (Optional) this.third);
                return;
        }
    }
}
