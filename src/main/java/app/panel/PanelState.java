package app.panel;

/**
 * State of the clock-style sliding panel: open, closed, held half-open, hidden, or moving under
 * the user's finger.
 */
public enum PanelState {
    EXPANDED,
    COLLAPSED,
    ANCHORED,
    HIDDEN,
    DRAGGING
}
