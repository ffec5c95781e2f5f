/*
 * Methods through which clock style, color, package, content and visibility changes are reported.
 */
package com.samsung.android.app.welvavik;

public interface WelvaVikClockCallback {
    void onAODClockStyleChanged();

    void onClockColorChanged();

    void onClockPackageChanged();

    void onClockUpdated();

    void onClockVisibilityChanged(boolean visible, boolean animate);
}
