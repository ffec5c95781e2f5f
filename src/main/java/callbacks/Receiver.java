package callbacks;

/**
 * Marks an object that is handed to a callee and receives its results through its own callback
 * methods.
 */
public interface Receiver {
}
