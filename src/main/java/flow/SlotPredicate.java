/*
 * Abstract test that decides whether a given object matches.
 */
package flow;

public abstract class SlotPredicate {
    public abstract boolean matches(Object obj);
}
