package watchface;

/**
 * A node of an element tree: an optional name, its parent (null at the root), an enabled state
 * and a one-line description for tree dumps.
 */
public abstract class ElementBase {
    public String name;
    public ElementBase parent;
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public abstract String describe();
}
