package watchface;

/**
 * A node of an element tree: an optional name, its parent (null at the root), an enabled state,
 * the state shared by the parts of one face, and a one-line description for tree dumps.
 */
public abstract class ElementBase {
    public String name;
    public ElementBase parent;
    public boolean enabled = true;
    /** What the parts built from one face document share. */
    public Object sharedState;

    public boolean isEnabled() {
        return enabled;
    }

    /** Only elements placed on the face have bounds. */
    public boolean hasBounds() {
        return false;
    }

    public abstract String describe();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** True only for the arc-centred elements (scene.ArcCenterSource). */
    public boolean isArcCenterSource() {
        return false;
    }
}
