package locator;

import app.component.ComponentHolderBase;

/**
 * Process-wide holder for the face widget plug-in's component (WelvaVikComponent). The plug-in
 * stores the component here when the host hands over its callback; views and pages read it in
 * their constructors. Empty until then.
 */
public final class ComponentRegistry extends ComponentHolderBase {

    public static final ComponentRegistry instance = new ComponentRegistry();
    /** The names under which other callers reach the same registry. */
    public static final ComponentRegistry INSTANCE = instance;
    public static final ComponentRegistry holder = instance;
}
