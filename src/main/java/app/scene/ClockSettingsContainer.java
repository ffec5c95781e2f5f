package app.scene;

import watchface.ElementBase;

/**
 * Visits the elements of a face's scene; returning false stops the walk.
 */
public interface ClockSettingsContainer {
    boolean onNode(ElementBase element);
}
