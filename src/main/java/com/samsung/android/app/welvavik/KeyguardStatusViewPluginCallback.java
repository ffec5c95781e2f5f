/*
 * Declares the calls a host makes into a keyguard status view plugin: wake and sleep transitions,
 * dozing and dark amount, visibility, fold, density and edit-mode changes, teardown, and queries
 * for the clock type, minimum top margin, full-screen state and whether a point lies in the
 * content.
 */
package com.samsung.android.app.welvavik;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface KeyguardStatusViewPluginCallback {
  void dozeTimeTick();

  void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

  int getCurrentClockType();

  int getMinTopMargin(int clockType, boolean landscape);

  boolean isWelvaVikFullScreenShowing();

  boolean isInContentBounds(float x, float y);

  void onCancelEditMode();

  void onClassLoaderDiscarded();

  void onDensityOrFontScaleChanged();

  void onDestroy();

  void onFinishedGoingToSleep();

  void onFinishedWakingUp();

  void onFolderStateChanged(boolean isOpened);

  void onKeyguardVisibilityHelperChanged(int visibility);

  void onStartedGoingToSleep();

  void onStartedWakingUp();

  void onUpdateLockscreenHiddenItems();

  void onPluginConnected();

  void setDarkAmount(float darkAmount);

  void setDozing(boolean dozing);

  void setExpandState(boolean expanded, int state);

  void onChangeEditMode(boolean editModeOpened);

  void setTouchEnabled(boolean enabled);
}
