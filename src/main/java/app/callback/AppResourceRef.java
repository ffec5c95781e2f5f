package app.callback;

/**
 * Receives one value handed back by a task or stream, for example an error that could not be
 * delivered.
 */
public interface AppResourceRef {
    void accept(Object value);
}
