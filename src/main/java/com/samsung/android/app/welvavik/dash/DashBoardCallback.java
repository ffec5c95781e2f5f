/*
 * Empty interface that declares no methods.
 */
package com.samsung.android.app.welvavik.dash;

public interface DashBoardCallback {
}
