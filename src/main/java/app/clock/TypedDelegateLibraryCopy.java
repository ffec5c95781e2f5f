package app.clock;

import menu.MenuCallback;
import menu.MenuItemBase;
import menu.SubMenuBase;

/**
 * Moved unchanged from TypedDelegate, which also implemented MenuCallback: the menu-presenter
 * callback of the appcompat action menu (it closes the root of a sub menu and forwards to the
 * presenter's own callback). It reaches the library's internals and no app code calls it.
 */
final class TypedDelegateLibraryCopy implements MenuCallback {
    public Object target;

    @Override
    public void onMenuVisibilityChanged(MenuItemBase menuItemBase, boolean z) {
        // When a submenu's visibility changes, its root menu is closed before the callback is
        // told.
        if (menuItemBase instanceof SubMenuBase) {
            menuItemBase.getRootMenu().close(false);
        }
        MenuCallback menuCallback = ((AlphaWidget) ((AlphaWidget) this.target)).callback;
        if (menuCallback != null) {
            menuCallback.onMenuVisibilityChanged(menuItemBase, z);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItemBase menuItemBase) {
        // Returns false for a null item or when no callback is set.
        if (menuItemBase == null) {
            return false;
        }
        MenuCallback menuCallback = ((AlphaWidget) ((AlphaWidget) this.target)).callback;
        return menuCallback != null && menuCallback.onMenuItemSelected(menuItemBase);
    }
}
