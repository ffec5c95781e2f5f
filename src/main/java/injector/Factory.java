package injector;

/**
 * Creates the member injector of one screen or provider instance.
 */
public interface Factory {
    /** Fills the injected members of the instance; a target without members is left unchanged. */
    default void inject(Object instance) {
    }
}
