/*
 * Empty marker interface; the dashboard view's setListener accepts one and ignores it.
 */
package com.samsung.android.app.welvavik.dash;

public interface DashBoardListener { }
