package ui;

import android.view.MenuItem;

import menus.MenuModel;

/**
 * SupportActionMode forwards its lifecycle and menu events to these methods.
 */
public interface ActionModeCallback {
    boolean onActionItemClicked2(ActionModeBase actionModeBase, MenuItem menuItem);

    boolean onCreateActionMode2(ActionModeBase actionModeBase, MenuModel menuModel);

    void onDestroyActionMode2(ActionModeBase actionModeBase);

    boolean onPrepareActionMode2(ActionModeBase actionModeBase, MenuModel menuModel);
}
