/*
 * Empty interface with no members; BaseNotificationWidget implements it.
 */
package com.samsung.android.uniform.widget.notification;

public interface AlphaWidget {
}
