/*
 * Event page on the cover that launches the page's PendingIntent when the cover state reports
 * attached and switched while the open-cover popup is visible. The constructor binds the page
 * through the plugin holder and reads the page type. onFinishInflate creates the popup helper from
 * that type, and applyPageParams makes the inherited event widget clickable.
 */
package com.samsung.android.app.cover.ui.welvavik;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import listeners.ClickListener;
import app.plugin.PluginComponentHolder;
import app.res.AttrIds;
import app.util.ClockLog;
import app.util.LogLevel;
import aod.welvavik.page.EventWelvaVikPage;
import fendedex.PluginEntry;
import cover.CoverUpdateMonitor;
import animation.CoverAnimator;
import cover.faceview.ViewBinder;
import cover2.CoverStateListener;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.cover.CoverState;

/**
 * Event Page
 *
 * Event Container for Cover
 */
public class CoverEventPageContainer extends EventWelvaVikPage implements CoverStateListener
{
    public static final int DEFAULT_MODE = 0;
    public final int pageType;
    public CoverAnimator popupHelper;
    public CoverUpdateMonitor intentLauncher;

    public CoverEventPageContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Unlike the alarm page, binding happens in the constructor, before pageType is read and
        // before inflation completes.
        PluginComponentHolder.INSTANCE.invokeIfBuilt(new ViewBinder(3, this));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.coverPageAttrs);
        try
        {
            // Index 0 of the cover page attributes, defaulting to 15; the finally block recycles
            // the array on every path.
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
        popupHelper = new CoverAnimator(getContext(), pageType, R.string.clear_cover_open_cover_popup_view_to_use_app);
    }

    public Category getCategory()
    {
        return category;
    }

    @Override
    public final boolean isCoverClosed()
    {
        // False until onFinishInflate has built the popup helper.
        return popupHelper != null && popupHelper.isPopupVisible();
    }

    @Override
    public final void applyPageParams(PluginEntry entry)
    {
        super.applyPageParams(entry);
        ClickListener listener = new ClickListener(16, this);
        // eventWidget comes from the superclass; when it is null, the page gets no click listener.
        if (eventWidget != null)
        {
            eventWidget.setClickable(true);
            eventWidget.setOnClickListener(listener);
        }
    }

    @Override
    public final void onCoverStateChanged(CoverState coverState)
    {
        // popupHelper is dereferenced directly, so this must not run before onFinishInflate; a
        // null launch intent is only logged and nothing is sent.
        if (coverState.getAttachState() && coverState.getSwitchState() && popupHelper.isPopupVisible())
        {
            PendingIntent pi = getLaunchPendingIntent();
            ClockLog.logWithLevel("CoverEventPageContainer", "onClick: " + pi, LogLevel.IMPORTANT);
            if (pi != null)
            {
                intentLauncher.sendPendingIntent(pi);
            }
        }
    }
}
