package injector;

/**
 * Creates the member injector of one screen or provider instance.
 */
public interface Factory {
    /** Fills the injected members of the instance. */
    void inject(Object instance);
}
