package com.samsung.android.clockpack.plugins.clock.extension;

import android.graphics.drawable.Drawable;

/**
 * Setters for module data, notification count text and a shortcut's visibility, background, icon
 * and action. updateModuleVisibility takes no argument, so it must rely on state the implementer
 * already holds.
 */
public interface ModuleExtension {
    void setModuleData(String moduleDataValue);
    void updateModuleVisibility();
    void setNotiCountText(String notiCountText);
    void setShortcutVisibility(boolean visibility);
    void setShortcutBgIsWhite(boolean isWhiteBg);
    void setShortcutIcon(Drawable icon);
    void setShortcutRunnable(Runnable shortcutRunnable);

}
