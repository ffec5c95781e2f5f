/*
 * Alarm page on the cover that opens the page's launch target once the cover state reports
 * attached and switched while the open-cover popup is visible. The page type comes from the layout
 * attributes, and the popup helper and touch container are set up after inflation. applyPageParams
 * attaches the click listener, and onCoverStateChanged sends the launch PendingIntent through
 * intentLauncher.
 */
package com.samsung.android.app.cover.ui.welvavik;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import listeners.ClickListener;
import app.plugin.PluginComponentHolder;
import app.res.AttrIds;
import app.util.ClockLog;
import app.util.LogLevel;
import aod.welvavik.page.AlarmWelvaVikPage;
import fendedex.PluginEntry;
import cover.CoverUpdateMonitor;
import animation.CoverAnimator;
import cover.faceview.ViewBinder;
import cover2.CoverStateListener;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.cover.CoverState;

/**
 * Alarm Body Page
 *
 * Alarm Container for Cover
 */
public class CoverAlarmPageContainer extends AlarmWelvaVikPage implements CoverStateListener
{
    public static final int DEFAULT_VALUE = 0;
    public final int pageType;
    public CoverUpdateMonitor intentLauncher;
    public CoverAnimator popupHelper;
    public ViewGroup touchContainer;

    public CoverAlarmPageContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.coverPageAttrs);
        try
        {
            // Reads index 0 of the cover page attributes, with 15 when the layout sets none; the
            // finally block recycles the array even if the read throws.
            pageType = typedArray.getInt(0, 15);
        }
        finally
        {
            typedArray.recycle();
        }
    }

    @Override
    public final void onFinishInflate()
    {
        super.onFinishInflate();
        PluginComponentHolder.INSTANCE.invokeIfBuilt(new ViewBinder(2, this));
        touchContainer = findViewById(R.id.cover_alarm_page_touch_container);
        // The popup helper depends on pageType, which the constructor has already read.
        popupHelper = new CoverAnimator(getContext(), pageType, R.string.clear_cover_open_cover_popup_view_to_use_app);
    }

    public Category getCategory()
    {
        return category;
    }

    @Override
    public final boolean isCoverClosed()
    {
        // True only after onFinishInflate has created the helper and while its popup is showing.
        return popupHelper != null && popupHelper.isPopupVisible();
    }

    @Override
    public final void applyPageParams(PluginEntry entry)
    {
        super.applyPageParams(entry);
        ClickListener listener = new ClickListener(15, this);
        // The listener is attached only if the layout holds the touch container; otherwise the
        // page gets no click handling here.
        if (touchContainer != null)
        {
            touchContainer.setClickable(true);
            touchContainer.setOnClickListener(listener);
        }
    }

    @Override
    public final void onCoverStateChanged(CoverState coverState)
    {
        // popupHelper is used without a null check, so this needs onFinishInflate to have run, and
        // intentLauncher must be set before a non-null intent reaches it.
        if (coverState.getAttachState() && coverState.getSwitchState() && popupHelper.isPopupVisible())
        {
            PendingIntent pi = getLaunchPendingIntent();
            ClockLog.logWithLevel("CoverAlarmPageContainer", "onClick: " + pi, LogLevel.IMPORTANT);
            if (pi != null)
            {
                intentLauncher.sendPendingIntent(pi);
            }
        }
    }
}
