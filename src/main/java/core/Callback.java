package core;

import io.reactivex.functions.Consumer;

/**
 * Receives one value, for example a loader's result.
 */
public interface Callback extends Consumer<Object> {
    @Override
    void accept(Object value);
}
