package state;

/**
 * Something that can be brought back to its first state; returns a status code, 0 for done.
 */
public interface Resettable {
    int reset();
}
