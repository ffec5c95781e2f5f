/*
 * Callbacks that SupportActionMode forwards to: item clicks return whether they were handled,
 * prepare runs on invalidate, destroy runs on finish, and each receives the mode.
 */
package ui;

import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;

public interface ActionModeCallback {
    boolean onActionItemClicked2(ActionMode actionModeBase, MenuItem menuItem);

    boolean onCreateActionMode2(ActionMode actionModeBase, MenuBuilder menuModel);

    void onDestroyActionMode2(ActionMode actionModeBase);

    boolean onPrepareActionMode2(ActionMode actionModeBase, MenuBuilder menuModel);
}
