package app.clock;

import android.util.Log;
import android.view.View;

import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.complication.ComplicationViewController;

import watchface.WatchfaceOptions;

import app.watch.viewer.WatchfaceViewer;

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

    // Below, also moved unchanged from TypedDelegate: the watch-face engine's setting lookup (its
    // viewer's options by key), which overrides nothing; no app code calls it and no delegate is
    // built over a viewer.
    /**
     * The key must be non-null; unknown keys return null and primitive options come back boxed.
     */
    public Object getSettingValue(String str) {
        WatchfaceOptions watchfaceOptions = ((WatchfaceViewer) this.target).options;
        switch (str) {
            case "TICK_PER_SECOND":
                return Integer.valueOf(watchfaceOptions.ticksPerSecond);
            case "USE_STEPS":
                return Boolean.valueOf(watchfaceOptions.useSteps);
            case "STEP_GOAL":
                return Integer.valueOf(watchfaceOptions.stepGoal);
            case "USE_STRING_ID":
                return Boolean.valueOf(watchfaceOptions.useStringId);
            case "PREVIEW_TIME":
                return watchfaceOptions.previewTime;
            case "CLOCK_TYPE":
                return watchfaceOptions.clockType;
            case "HR_MEASURING_TIME_INTERVAL":
                return watchfaceOptions.hrMeasuringInterval;
            default:
                return null;
        }
    }

    // Below: the type 9 branches of onPrepare and runAfter, moved here unchanged. They are not
    // library code: they drive another version of WelvaVikViewModel (pageSettled, currentTop,
    // defaultTop, lockStarStateManager.config and the NIO controller's clock-transition calls are
    // in no file of the tree), and no app code builds a type 9 delegate.
    public int type;

    public void onPrepare() {
        int currentItem;
        switch (this.type) {
            case 9:
                Log.d("WelvaVikViewModel", "onPageTransitionStarted()");
                ((WelvaVikViewModel) this.target).pageSettled = false;
                ((WelvaVikViewModel) this.target).mIsTransitioning = true;
                ComplicationViewController complicationViewController = ((WelvaVikViewModel) this.target).complicationManager;
                // Only when the lock star config is enabled and the top sits above its default is
                // the host shifted by the difference. A currentTop of 40 with a defaultTop of 100
                // gives -60.
                if (((WelvaVikViewModel) this.target).lockStarStateManager.config.enabled && ((WelvaVikViewModel) this.target).currentTop < ((WelvaVikViewModel) this.target).defaultTop) {
                    currentItem = ((WelvaVikViewModel) this.target).currentTop - ((WelvaVikViewModel) this.target).defaultTop;
                } else {
                    currentItem = 0;
                }
                View view = complicationViewController.hostView;
                if (view != null) {
                    view.setTranslationY(currentItem);
                }
                complicationViewController.setHostAlpha(true);
                ((WelvaVikViewModel) this.target).mWelvaVikKeyguardNIOController.onClockTransitionStarted();
                return;
        }
    }

    public void runAfter(Runnable runnable) {
        switch (this.type) {
            case 9:
                // Type 9 runs the action before its transition state is reset; the other type
                // keeps it in pendingAction without running it.
                runnable.run();
                Log.d("WelvaVikViewModel", "onPageTransitionEnded()");
                ((WelvaVikViewModel) this.target).mIsTransitioning = false;
                ((WelvaVikViewModel) this.target).mTransitionFraction = 1.0f;
                ComplicationViewController complicationViewController = ((WelvaVikViewModel) this.target).complicationManager;
                View view = complicationViewController.hostView;
                if (view != null) {
                    view.setTranslationY(0.0f);
                }
                complicationViewController.setHostAlpha(false);
                ((WelvaVikViewModel) this.target).mWelvaVikKeyguardNIOController.onClockTransitionEnded();
                return;
        }
    }
}
