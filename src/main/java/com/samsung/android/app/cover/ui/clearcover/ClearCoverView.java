/*
 * Clear-cover face view that hosts the face widget container and a locked panel, and switches
 * between them according to the activity manager's lock task mode. onFinishInflate looks up the
 * views, inflates the widget container into the base container, paints the hero background colour,
 * then runs hideFaceWidgets and onScreenWake once, so the view starts with its position
 * controllers built and the right panel shown. A closing cover refreshes the container pages. UI
 * visibility changes go to the shared BrariRioManager singleton, from which hideFaceWidgets also
 * gets one of its two position controllers.
 */
package com.samsung.android.app.cover.ui.clearcover;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.mellera.MelleRaPositionController;
import app.mellera.ViewPositionParams;
import app.mellera.ZigZagPositionController;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import battery.charge.BrariRioManager;
import cover.faceview.CoverViewBase;
import cover.faceview.WelvaVikContainerBase;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.cover.CoverState;

public class ClearCoverView extends CoverViewBase
{
    /**
     * Queried on each wake and container-ready call for the current lock task mode; never replaced
     * after construction.
     */
    public final ActivityManager activityManager;
    public View welvaVikBody;
    public ViewGroup baseContainer;
    public ViewGroup mainView;
    public ViewGroup lockedRoot;
    public TextView lockedText;
    public ImageView lockedImage;
    /**
     * Resolved once in the constructor and applied as mainView's background in onFinishInflate.
     */
    public final int heroColor;
    /**
     * Time in milliseconds of the latest hideFaceWidgets call; 0 means it has not run yet and
     * forces the position controllers to be built.
     */
    public long lastUpdateTime = 0;

    public ZigZagPositionController brariRioView;
    public MelleRaPositionController brariRioController;

    public ClearCoverView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        heroColor = this.context.getColor(R.color.clear_cover_wallpaper_hero_color_black);
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public final void onFinishInflate()
    {
        super.onFinishInflate();

        mainView = findViewById(R.id.clear_cover_main_view);
        lockedRoot = findViewById(R.id.clear_cover_locked_root);
        lockedText = findViewById(R.id.clear_cover_locked_text);
        lockedImage = findViewById(R.id.clear_cover_locked_image);

        baseContainer = findViewById(R.id.clear_cover_base_container);
        // Inflated with baseContainer as parent, so the layout is attached there and the widget
        // container lookup below searches only inside it.
        LayoutInflater.from(context)
            .inflate(R.layout.clear_cover_layout_face_widget_container, baseContainer);

        containerView = baseContainer.findViewById(R.id.cover_face_widget_container);
        welvaVikBody = containerView.findViewById(R.id.cover_face_widget_body);

        mainView.setBackgroundColor(heroColor);
        // hideFaceWidgets needs welvaVikBody and containerView, and onScreenWake needs the
        // locked views, so both calls must stay after the lookups above.
        hideFaceWidgets();
        onScreenWake();
    }

    @Override
    public final void setCoverUiVisibility(boolean isShow)
    {
        super.setCoverUiVisibility(isShow);
        ClockLog.logInfo("ClearCoverView", "onChangeCoverUIVisibility isShow = " + isShow);
        BrariRioManager brariRioManager = BrariRioManager.INSTANCE;
        // Sets the manager's batteryVisible flag, then re-applies its last chargingData so the new
        // visibility takes effect without waiting for the next charging update.
        brariRioManager.batteryVisible = isShow;
        ClockLog.logWithLevel("BrariRioManager", "setShowBatteryInfo: " + isShow, LogLevel.IMPORTANT);
        brariRioManager.updateBrariRio(brariRioManager.chargingData);
    }

    @Override
    public final void hideFaceWidgets()
    {
        final long nowTime = System.currentTimeMillis();
        // Rebuilds the controllers only when none exist yet or more than 500 ms passed since the
        // previous call; for example, calls at 1000 and 1300 ms build only once, because 300 ms is
        // not over 500. lastUpdateTime is refreshed on every call, so calls that keep arriving
        // under 500 ms apart keep reusing the same controllers.
        if (brariRioView == null || lastUpdateTime == 0 || nowTime - lastUpdateTime > 500)
        {
            // The manager's own view reference is cleared before a new controller is requested
            // from it through getOrCreateView.
            BrariRioManager.INSTANCE.brariRioView = null;
            ViewPositionParams params = new ViewPositionParams("CLEAR_COVER", 100, 580);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.durationMs = 0;
            brariRioView = new ZigZagPositionController(welvaVikBody, params);
            brariRioController = BrariRioManager.INSTANCE
                    .getOrCreateView(getContext(), containerView.getBrariRioPositionTargetView());
        }
        lastUpdateTime = nowTime;
    }

    @Override
    public final void refreshFaceWidgets()
    {
        // Either controller may still be null if hideFaceWidgets has not built it, so each is
        // checked on its own.
        if (brariRioView != null)
        {
            brariRioView.updatePosition();
        }
        if (brariRioController != null)
        {
            brariRioController.updatePosition();
        }
    }

    @Override
    public final void onContainerReady()
    {
        // lockedText is only found in onFinishInflate; before that this method does nothing.
        if (lockedText == null)
        {
            return;
        }
        // Only the warning text changes here; with no lock task mode neither case matches and the
        // text keeps its previous value.
        switch (activityManager.getLockTaskModeState())
        {
            case ActivityManager.LOCK_TASK_MODE_PINNED:
                lockedText.setText(R.string.cover_pinwindow_warning_content);
                break;

            case ActivityManager.LOCK_TASK_MODE_LOCKED:
                lockedText.setText(R.string.clear_cover_open_cover_warning_content);
                break;
        }
    }

    @Override
    public final void onCoverHide()
    {
        containerView.refreshPages();
    }

    @Override
    public final void onScreenWake()
    {
        int lockTaskModeState = activityManager.getLockTaskModeState();
        if (lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE)
        {
            // Text and image are refreshed even when the locked panel is already showing, because
            // this runs before the early return below.
            if (lockedText != null && lockedImage != null)
            {
                switch (lockTaskModeState)
                {
                    case ActivityManager.LOCK_TASK_MODE_LOCKED:
                        lockedText.setText(R.string.clear_cover_open_cover_warning_content);
                        lockedImage.setImageResource(R.drawable.clear_cover_ic_cover);
                        break;

                    case ActivityManager.LOCK_TASK_MODE_PINNED:
                        lockedText.setText(R.string.cover_pinwindow_warning_content);
                        lockedImage.setImageResource(R.drawable.clear_cover_ic_pin);
                        break;
                }
            }
            // Returns without requestLayout when the locked panel is already visible, so repeated
            // wakes in the same mode cause no relayout; a null lockedRoot also stops the swap.
            if (lockedRoot == null || lockedRoot.getVisibility() == View.VISIBLE)
            {
                return;
            }
            if (containerView != null)
            {
                containerView.setVisibility(View.GONE);
            }
            lockedRoot.setVisibility(View.VISIBLE);
        }
        else
        {
            // refresh pageView
            if (containerView == null || containerView.getVisibility() == View.VISIBLE)
            {
                return;
            }
            containerView.setVisibility(View.VISIBLE);
            if (lockedRoot != null)
            {
                lockedRoot.setVisibility(View.GONE);
            }
        }
        // Reached only when one of the branches actually swapped the panels.
        requestLayout();
    }

    @Override
    public final void onCoverEvent(final CoverState coverState)
    {
        super.onCoverEvent(coverState);
        // A closed cover refreshes the container pages.
        if (!ClockPackUtils.isCoverOpen(coverState))
        {
            onCoverHide();
        }
    }
}
