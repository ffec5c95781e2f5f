package watchface;

/**
 * Visits one node of an element tree; the result tells whether the walk goes on.
 */
public interface NodeVisitor {
    boolean logNode(ElementBase node);
}
