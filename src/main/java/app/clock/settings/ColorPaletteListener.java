/*
 * Callback for palette edit actions; the default does nothing.
 */
package app.clock.settings;

import app.avatar.EditAction;

public interface ColorPaletteListener {
    default void onEditAction(int i, EditAction action) {
    }
}
