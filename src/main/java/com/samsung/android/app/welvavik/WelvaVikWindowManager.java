/*
 * Shows a dashboard view as a full-screen window over the keyguard and removes it again.
 * showFullScreen adds an optional blur window and the dashboard with shared layout params, then
 * picks one background: an animated view blur when blur is supported, a plugin-applied captured
 * blur, or window dimming. removeDimAndBlur undoes that background while the window stays, and
 * removeAllViews takes the windows away. The keyguard callback built in the constructor calls
 * removeAllViews when the bouncer shows, the keyguard hides, a dismiss is requested, the phone
 * state becomes 1 or the cover closes.
 */
package com.samsung.android.app.welvavik;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;
import app.reflect.WindowLayoutParamsClass;
import app.preview.SystemBarsHelper;
import sem.SemLayoutParams;
import sem.SemView;

public final class WelvaVikWindowManager {
    public final PluginKeyguardStatusView.Callback callback;
    public final Context context;
    /**
     * Set by showFullScreen once a view is accepted, and cleared by removeAllViews even when
     * removal threw.
     */
    public boolean fullScreenShowing;
    public FrameLayout mBackgroundLayout;
    public View mBlurView;
    /**
     * Chooses the removal path in removeAllViews. When set, both views are removed immediately;
     * otherwise the dashboard is removed normally and the blur view is handled later.
     * showFullScreen resets it to false.
     */
    public boolean mBlurViewAdded;
    public View mFullScreenView;
    public final PluginKeyguardUpdateMonitorCallbackAdapter mKeyguardUpdateMonitorCallback;
    public WindowManager.LayoutParams mLayoutParams;
    public SettingsHelper mSettingsHelper;
    public final WindowManager mWindowManager;
    public final PluginKeyguardUpdateMonitor updateMonitor;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this manager.
     */
    public final Handler handler = new Handler();

    public static final ToggleAnimator getBlurAnimator(WelvaVikWindowManager manager) {
        return manager.blurAnimator;
    }

    public final void setLightStatusBar(View view) {
        if (view == null) {
            return;
        }
        boolean wallpaper = callback.isWhiteKeyguardWallpaper("background");
        Log.i("WelvaVikWindowManager", "White bg = " + wallpaper);
        // Only bit 0x10 changes: it is set for a white keyguard wallpaper and cleared otherwise,
        // and all other visibility bits are kept.
        view.setSystemUiVisibility(wallpaper ? view.getSystemUiVisibility() | 0x10 : view.getSystemUiVisibility() & (~0x10));
    }

    public final void applyBlur(boolean dim) {
        // Plugin versions below 1030 get no blur call at all; otherwise 65 is requested when
        // dimming and 0 to clear.
        if (callback.getSystemUIPluginVersion() < 1030) {
            return;
        }
        callback.applyBlur(dim ? 65 : 0);
    }

    public final void removeAllViews(boolean hideBlurImmediately) {
        Log.i("WelvaVikWindowManager", "removeAllViews");
        if (mFullScreenView == null) return;
        try {
            // Captured blur is cleared unless it is unsupported and the caller asked to hide
            // immediately, as the bouncer path does.
            if (callback.isCapturedBlurSupported() || !hideBlurImmediately) {
                applyBlur(false);
            }
            if (mBlurViewAdded) {
                if (mBlurView != null) {
                    mWindowManager.removeViewImmediate(mBlurView);
                }
                mWindowManager.removeViewImmediate(mFullScreenView);
            } else {
                mWindowManager.removeView(mFullScreenView);
                if (mBlurView != null) {
                    // The blur view's cleanup runs in a task posted with zero delay, so it happens
                    // after the current message rather than inline.
                    handler.postDelayed(new androidx.activity.b_2(20, this), 0L);
                }
            }
            // If a removal throws, this line is skipped and the reference stays, so a later call
            // tries again.
            mFullScreenView = null;
        } catch (Exception e) {
            Log.e("WelvaVikWindowManager", "removeAllViews occur exception : " + e.getMessage());
        }
        if (fullScreenShowing) {
            fullScreenShowing = false;
        }
    }

    public final void removeDimAndBlur() {
        // Does nothing before showFullScreen has set both the view and its params.
        if (mFullScreenView == null) return;
        if (mLayoutParams == null) return;
        ToggleAnimator animator = blurAnimator;
        // Listeners are detached and a running animation is cancelled first, so no animation frame
        // touches the background after it is reset.
        animator.removeAllUpdateListeners();
        if (animator.isRunning()) {
            animator.cancel();
            Log.i("WelvaVikWindowManager", "removeDimAndBlur cancel blur animation.");
        }
        boolean supported = callback.isBlurSupported();
        // Captured blur counts only from plugin version 1028; below that the query is not made.
        boolean isCapturedBlurSupported =
                (callback.getSystemUIPluginVersion() < 1028) ? false : callback.isCapturedBlurSupported();

        // Undoes whichever background showFullScreen chose. Window dim fades out over 150 ms.
        if (supported) {
            FrameLayout frameLayout = mBackgroundLayout;
            if (frameLayout != null) {
                SemView.semSetBlurInfo(frameLayout, null);
            }
        } else if (isCapturedBlurSupported) {
            applyBlur(false);
        } else {
            WindowManager.LayoutParams params = mLayoutParams;
            params.dimAmount = 0.0f;
            SemLayoutParams.semSetScreenDimDuration(params, 150L);
            mWindowManager.updateViewLayout(mFullScreenView, params);
        }
    }

    public final boolean showFullScreen(
            com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView dashBoardView) {
        if (dashBoardView == null) {
            Log.i("WelvaVikWindowManager",
                    "showFullScreen() returned - view is null, maybe item is not enabled");
            return false;
        }

        boolean supported = callback.isBlurSupported();
        boolean capturedBlurSupported =
                (callback.getSystemUIPluginVersion() < 1028) ? false : callback.isCapturedBlurSupported();

        Log.i("WelvaVikWindowManager",
                "showFullScreen v=" + dashBoardView + ", fromAOD ? " + false
                        + " b=" + supported + ", cb= " + capturedBlurSupported + ", o=-1");

        fullScreenShowing = true;

        // Both windows are added with this one params object, so the blur window gets the same
        // type, flags and full-size bounds as the dashboard.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.setTitle("WelvaVikDashBoard");
        layoutParams.gravity = Gravity.CENTER;
        // -1 is MATCH_PARENT for both sides.
        layoutParams.height = -1;
        layoutParams.width = -1;
        layoutParams.type = WindowLayoutParamsClass.getInstance().typeNotificationShadeWidget;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags = 67764224;

        SystemBarsHelper.clearFitInsetsTypes(layoutParams);
        WindowLayoutParamsClass.getInstance().setPrivateFlags(layoutParams);
        WindowLayoutParamsClass.getInstance().setUserActivityTimeout(layoutParams);
        layoutParams.screenOrientation = -1;
        layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        SemLayoutParams.semAddExtensionFlags(layoutParams,
                WindowLayoutParamsClass.getInstance().extensionFlagDozeMode);

        // Dimming is on unless the settings helper reports it disabled; the same flag gates the
        // blur animation and the captured blur amount.
        boolean addDim = !mSettingsHelper.isDimDisabled();

        if (supported) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View blurView = inflater.inflate(R.layout.welvavik_dashboard_blur, null);
            mBlurView = blurView;
            if (blurView != null) {
                mBackgroundLayout = (FrameLayout) blurView.findViewById(R.id.background_framelayout);
                setLightStatusBar(mBlurView);
                // The blur window goes in before the dashboard, so it lies beneath it.
                mWindowManager.addView(mBlurView, layoutParams);
            }
        }

        setLightStatusBar(dashBoardView);
        dashBoardView.setVisibility(View.VISIBLE);
        mWindowManager.addView(dashBoardView, layoutParams);

        mLayoutParams = layoutParams;
        mFullScreenView = dashBoardView;
        mBlurViewAdded = false;

        if (supported) {
            if (addDim) {
                FrameLayout frameLayout = mBackgroundLayout;
                if (frameLayout != null) {
                    ToggleAnimator animator = blurAnimator;
                    // Animates from 0 to 1 over 500 ms with an anticipate curve. Each frame goes
                    // to a BlurAnimationListener bound to the background layout, and enabled
                    // follows the white-wallpaper check.
                    animator.setFloatValues(0.0f, 1.0f);
                    animator.setInterpolator(new AnticipateInterpolator());
                    animator.setDuration(500L);
                    animator.enabled = callback.isWhiteKeyguardWallpaper("background");
                    animator.removeAllUpdateListeners();
                    animator.addUpdateListener(new BlurAnimationListener(this, frameLayout));
                    animator.start();
                }
            }
        } else if (capturedBlurSupported) {
            applyBlur(addDim);
        } else {
            // Bit 2 is FLAG_DIM_BEHIND. It is OR-ed in when dimming and cleared with & -3
            // otherwise, so the 0.1375 dimAmount and its 400 ms fade only show when dim is on.
            layoutParams.flags =
                    addDim ? (2 | layoutParams.flags) : (layoutParams.flags & -3);
            SemLayoutParams.semSetScreenDimDuration(layoutParams, 400L);
            layoutParams.dimAmount = 0.1375f;
            mWindowManager.updateViewLayout(dashBoardView, layoutParams);
        }
        return true;
    }

    public final ToggleAnimator blurAnimator = new ToggleAnimator();


    public WelvaVikWindowManager(Context context,
            PluginKeyguardUpdateMonitor updateMonitor,
            PluginKeyguardStatusView.Callback callback) {
        this.context = context;
        this.updateMonitor = updateMonitor;
        this.callback = callback;
        Object windowService = context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager = (WindowManager) windowService;

        mKeyguardUpdateMonitorCallback = new PluginKeyguardUpdateMonitorCallbackAdapter() {
            @Override
            public void onPrimaryBouncerVisibilityChanged(boolean visible) {
                Log.i("WelvaVikWindowManager", "onPrimaryBouncerVisibilityChanged() = " + visible);
                if (visible) {
                    // Passing true skips clearing captured blur when it is unsupported; every
                    // other trigger passes false.
                    removeAllViews(true);
                }
            }

            @Override
            public void onKeyguardVisibilityChanged(boolean visible) {
                Log.i("WelvaVikWindowManager", "onKeyguardVisibilityChanged() showing = " + visible);
                if (!visible) {
                    removeAllViews(false);
                }
            }

            @Override
            public void onKeyguardBouncerFullyShowingChanged(boolean visible) {
                // Only logged; it does not remove the windows.
                Log.i("WelvaVikWindowManager", "onKeyguardBouncerFullyShowingChanged() = " + visible);
            }

            @Override
            public void dismissWelvaVikFullScreen() {
                removeAllViews(false);
            }

            @Override
            public void onPhoneStateChanged(int state) {
                if (state == 1) {
                    removeAllViews(false);
                }
            }

            @Override
            public void onUpdateCoverState(boolean closed) {
                Log.i("WelvaVikWindowManager", "onUpdateCoverState() isCoverClosed = " + closed);
                if (closed) {
                    removeAllViews(false);
                }
            }
        };
    }
}
