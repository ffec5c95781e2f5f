package lazy;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A value made by its initializer on first use, once, and kept; threads that ask at the same time
 * wait for that one computation.
 */
public final class LazyValue implements Lazy {
    private Function0 initializer;
    private Object value;
    private boolean initialized;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    @Override
    public synchronized Object getValue() {
        if (!this.initialized) {
            this.value = this.initializer.invoke();
            this.initialized = true;
            // The initializer is dropped so whatever it captured can be collected.
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public synchronized boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
