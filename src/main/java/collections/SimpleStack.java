/*
 * Minimal stack contract: clear, membership test, pop and emptiness check.
 */
package collections;

public interface SimpleStack {
    void clear();

    boolean contains(Object obj);

    Object pop();

    boolean isEmpty();
}
