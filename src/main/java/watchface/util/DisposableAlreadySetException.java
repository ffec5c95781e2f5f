package watchface.util;

/**
 * Unchecked, since it extends IllegalStateException, so callers need not declare it.
 */
public final class DisposableAlreadySetException extends IllegalStateException {

    public DisposableAlreadySetException() {
        super("Disposable already set!");
    }
}
