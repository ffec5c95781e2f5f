package app.shortcut;

import android.graphics.drawable.Drawable;

/**
 * One lock screen shortcut slot as ShortcutUtils.loadShortcutInfo reads it: the app's label, its
 * icon, and whether the app and its activity are enabled. A null label means the app is gone.
 */
public final class AppShortcutInfo {
    public CharSequence label;
    public Drawable icon;
    public boolean enabled;
}
