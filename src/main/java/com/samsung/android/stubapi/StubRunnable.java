package com.samsung.android.stubapi;

import com.samsung.watchface.view.transform.AmbientModeTransform;
import com.samsung.watchface.view.transform.Transform;
import com.samsung.watchface.view.transform.Variant;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Deferred call whose target is picked by kind; the four objects are passed as its arguments, in
 * order.
 */
public final class StubRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public StubRunnable(Object o1, Object o2, Object o3, Object o4, int i) {
        this.kind = i;
        this.first = o1;
        this.second = o2;
        this.third = o3;
        this.fourth = o4;
    }

    @Override
    public final void run() {
        // Kind 0 fetches the stub response and any other value runs applyAmbientModeTransform. Arguments
        // are cast only here, so a wrong type fails when run.
        switch (this.kind) {
            case 0 -> ((StubManager) this.first).fetchStubResponse((StubDataSet) this.second, (String) this.third, (Consumer) this.fourth);
            default -> Variant.applyAmbientModeTransform((Variant) this.first, (AmbientModeTransform) this.second, (Transform) this.third, (Optional) this.fourth);
        }
    }
}
