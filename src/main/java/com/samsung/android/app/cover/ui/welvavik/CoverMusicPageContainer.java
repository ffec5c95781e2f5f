/*
 * Music page on the cover that picks an app to open and sends it through intentLauncher when the
 * cover reports attached and switched while the open-cover popup is visible. The choice walks a
 * chain. While the no-music view shows, it uses the music-player intent, or a chooser when no
 * activity handles that action. Otherwise it tries, in order, the media session's activity intent
 * from the shared SharedMusicState instance, the launch intent for its stored app name, the launch
 * intent for the media button receiver package, and last a plain music-player intent. The shared
 * manager also caches a PackageManager, filled in lazily from the page context. For page type 15,
 * inflation also adjusts the stripe layout's padding and top container width.
 */
package com.samsung.android.app.cover.ui.welvavik;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.reflect2.PackageManagerReflector;
import app.res.AttrIds;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.cover2.CoverMusicPageClickListener;
import app.plugin.PluginComponentHolder;
import aod.welvavik.page.MusicWelvaVikPage;
import fendedex.PluginEntry;
import cover.CoverUpdateMonitor;
import animation.CoverAnimator;
import cover.faceview.ViewBinder;
import cover2.CoverStateListener;
import music.MusicContentManager;
import music.SharedMusicState;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.cover.CoverState;

import java.util.List;

/**
 * Music Page
 *
 * Music Container for Cover
 */
public class CoverMusicPageContainer extends MusicWelvaVikPage implements CoverStateListener
{
    /**
     * Used as the request code of the PendingIntent built at the end of onCoverStateChanged.
     */
    public static final int DEFAULT_VALUE = 0;
    public final int pageType;
    public CoverUpdateMonitor intentLauncher;
    public CoverAnimator popupHelper;
    public ViewGroup noMusicContainer;
    public ImageView noMusicIcon;

    public CoverMusicPageContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        PluginComponentHolder.INSTANCE.invokeIfBuilt(new ViewBinder(4, this));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.coverPageAttrs);
        try
        {
            // Index 0 of the cover page attributes, 15 when unset; the value 15 turns on the
            // stripe layout changes in onFinishInflate.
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
        noMusicContainer = findViewById(R.id.common_face_widget_music_page_no_music_container);
        noMusicIcon = findViewById(R.id.common_face_widget_music_no_music_icon);

        // stripe cover page layout
        if (pageType == 15)
        {
            // Used without a null check on the non-pebble path, so that stripe layout must contain
            // this id.
            ViewGroup touchContainer = findViewById(R.id.stripe_cover_page_touch_container);
            // Only the non-pebble stripe layout gets the touch padding: the gap goes to the bottom
            // for left-to-right text and to the top otherwise, so a 20 px gap gives padding (0, 0,
            // 0, 20) or (0, 20, 0, 0).
            if (!ClockPackUtils.isPebbleStripeCover)
            {
                int touchingPaddingHeightGap =  (int) getResources().getDimension(
                        R.dimen.stripe_cover_page_touching_moving_height_gap);
                if (ClockPackUtils.isCoverTextDirectionLtr(context))
                {
                    touchContainer.setPadding(0, 0, 0, touchingPaddingHeightGap);
                }
                else
                {
                    touchContainer.setPadding(0, touchingPaddingHeightGap, 0, 0);
                }
            }

            // musicWidget is dereferenced directly, so it must be set by the time
            // super.onFinishInflate returns.
            final FrameLayout topMovingContainer = musicWidget.findViewById(R.id.stripe_cover_page_top_moving_container);
            int topDefaultWidth;
            // The pebble variant takes its own width dimension; either value is applied as the
            // container's width through setWidth.
            if (ClockPackUtils.isPebbleStripeCover)
            {
                topDefaultWidth = getResources().getDimensionPixelOffset(R.dimen.common_pebble_stripe_cover_page_top_container_moving_width);
            }
            else
            {
                topDefaultWidth = getResources().getDimensionPixelOffset(R.dimen.common_stripe_cover_page_top_container_moving_width);
            }
            ClockPackUtils.setWidth(topMovingContainer, topDefaultWidth);
        }
    }

    public Category getCategory()
    {
        return category;
    }

    @Override
    public final void onCoverVisibilityChanged(boolean isShow)
    {
        // Only the shown state is logged; hiding does nothing.
        if (isShow)
        {
            ClockLog.logWithLevel("CoverMusicPageContainer", "onChangeCoverUIVisibility: " + isShow, LogLevel.IMPORTANT);
        }
    }

    @Override
    public final void applyPageParams(PluginEntry entry)
    {
        super.applyPageParams(entry);
        // Both listeners wrap this page and differ only in their mode argument: 0 for the music
        // info and 1 for the no-music container.
        musicWidget.setMusicInfoClickListener(new CoverMusicPageClickListener(this, 0));

        // click action for common no music
        if (noMusicContainer != null)
        {
            noMusicContainer.setOnClickListener(new CoverMusicPageClickListener(this, 1));
        }
    }

    @Override
    public final boolean isCoverClosed()
    {
        return popupHelper != null && popupHelper.isPopupVisible();
    }

    @Override
    public final void onCoverStateChanged(CoverState coverState)
    {
        // A detached cover ends handling here, before popupHelper is touched.
        if (!coverState.getAttachState())
        {
            return;
        }
        // popupHelper must exist, so this relies on onFinishInflate having run.
        if (coverState.getSwitchState() && popupHelper.isPopupVisible())
        {
            if (noMusicContainer != null)
            {
                // The no-music path runs only while its container is visible; otherwise handling
                // goes straight to the media session intent below.
                if (noMusicContainer.getVisibility() == View.VISIBLE)
                {
                    MusicContentManager musicContentManager = SharedMusicState.instance;
                    Context context = getContext();
                    Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                    // The PackageManager is cached on the shared manager, so later reads of that
                    // instance reuse it.
                    if (musicContentManager.packageManager == null)
                    {
                        musicContentManager.packageManager = context.getPackageManager();
                    }
                    PackageManager packageManager = musicContentManager.packageManager;
                    boolean noMusicApps = false;
                    // With no PackageManager the query is skipped and the plain intent is used.
                    if (packageManager != null)
                    {
                        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                        // A null or empty result means no activity handles the action, so the
                        // intent is wrapped in a chooser titled with the select-music-app string.
                        if (list == null || list.size() == 0)
                        {
                            FaceLog.logWarning("MusicContentManager", "No apps for INTENT_ACTION_MUSIC_PLAYER");
                            noMusicApps = true;
                        }
                    }
                    // Uses request code 0 and FLAG_IMMUTABLE; a null result does not return but
                    // falls through to the session path below.
                    PendingIntent activityIntent = PendingIntent.getActivity(context, 0,
                            noMusicApps
                            ? Intent.createChooser(intent,
                            context.getResources().getString(R.string.welvavik_music_select_music_app)) : intent,
                            PendingIntent.FLAG_IMMUTABLE);
                    if (activityIntent != null)
                    {
                        ClockLog.logWithLevel("CoverMusicPageContainer", "onClick: no music", LogLevel.IMPORTANT);
                        intentLauncher.sendPendingIntent(activityIntent);
                        return;
                    }
                }
            }
            // Second choice: the activity intent stored on the shared music state, sent as is when
            // present.
            MusicContentManager musicContentManager = SharedMusicState.instance;
            PendingIntent activityIntent = musicContentManager.activityIntent;
            if (activityIntent != null)
            {
                ClockLog.logWithLevel("CoverMusicPageContainer", "onClick: session - " + activityIntent, LogLevel.IMPORTANT);
                intentLauncher.sendPendingIntent(activityIntent);
                return;
            }
            Intent intent = null;
            Context context = getContext();
            if (context != null)
            {
                if (musicContentManager.packageManager == null)
                {
                    musicContentManager.packageManager = context.getPackageManager();
                }
                // With no stored app name both package lookups are skipped and the plain
                // music-player intent below is used.
                String appName = musicContentManager.appName;
                if (!TextUtils.isEmpty(appName))
                {
                    Intent launchIntent = musicContentManager.packageManager.getLaunchIntentForPackage(appName);
                    // The launch intent counts only if it resolves to an activity for the current
                    // user; otherwise it is dropped so the media button receiver is tried next.
                    if (launchIntent != null)
                    {
                        PackageManagerReflector reflector;
                        // Creates the shared reflector lazily under the class lock, so concurrent
                        // callers get one instance.
                        synchronized (PackageManagerReflector.class)
                        {
                            if (PackageManagerReflector.instance == null)
                            {
                                PackageManagerReflector.instance = new PackageManagerReflector();
                            }
                            reflector = PackageManagerReflector.instance;
                        }
                        // -2: current user
                        if (reflector.resolveActivityAsUser(musicContentManager.packageManager, launchIntent, 0, -2) == null)
                        {
                            FaceLog.debug("MusicContentManager", appName + " : there is no resolveInfo");
                            launchIntent = null;
                        }
                    }
                    // Third choice: the launch intent of the media button receiver package; when
                    // that package name is empty or has no launch intent, intent stays null.
                    if (launchIntent == null)
                    {
                        String packageName = musicContentManager.getMediaButtonReceiverPackageName(context);
                        if (!TextUtils.isEmpty(packageName))
                        {
                            if (musicContentManager.packageManager == null)
                            {
                                musicContentManager.packageManager = context.getPackageManager();
                            }
                            Intent packageLaunchIntent = musicContentManager.packageManager.getLaunchIntentForPackage(packageName);
                            if (packageLaunchIntent != null)
                            {
                                FaceLog.debug("MusicContentManager", "launch package intent");
                                intent = packageLaunchIntent;
                            }
                            else
                            {
                                ClockLog.logError("MusicContentManager", "there is no launch intent");
                            }
                        }
                    }
                    else
                    {
                        intent = launchIntent;
                    }
                }
                // Last choice when every lookup failed: the generic music-player action.
                if (intent == null)
                {
                    intent = new Intent("android.intent.action.MUSIC_PLAYER");
                }
            }

            activityIntent = PendingIntent.getActivity(context, DEFAULT_VALUE, intent, PendingIntent.FLAG_IMMUTABLE);
            if (activityIntent != null)
            {
                ClockLog.logWithLevel("CoverMusicPageContainer", "onClick: music play - " + activityIntent, LogLevel.IMPORTANT);
                // Unlike the other paths, this intent is not sent directly but posted to
                // intentLauncher's handler as message 372, with arg1 0, arg2 1 and the
                // PendingIntent as obj.
                Handler handler = intentLauncher.handler;
                handler.sendMessage(handler.obtainMessage(372, 0, 1, activityIntent));
            }
        }
    }

    @Override
    public final void setNoMusicVisibility(int visibility)
    {
        // When the layout has no no-music container, the inherited noMusicView takes the
        // visibility instead.
        if (noMusicContainer != null)
        {
            noMusicContainer.setVisibility(visibility);
            if (noMusicIcon != null)
            {
                // With a stored app name, the icon is loaded from the media button receiver
                // package rather than from appName; a lookup failure is logged and the icon keeps
                // its previous drawable.
                String name = SharedMusicState.instance.appName;
                if (!TextUtils.isEmpty(name))
                {
                    String packageName = SharedMusicState.instance.getMediaButtonReceiverPackageName(getContext());
                    try
                    {
                        Drawable drawable = getContext().getPackageManager().getApplicationIcon(packageName);
                        noMusicIcon.setImageDrawable(drawable);
                    }
                    catch (Exception e)
                    {
                        ClockLog.logError("CoverMusicPageContainer", "Failed to set music app icon." + e.getLocalizedMessage());
                    }
                }
                else
                {
                    // Without an app name the bundled music icon is shown; the icon is set for any
                    // visibility value, including GONE.
                    noMusicIcon.setImageDrawable(getResources().getDrawable(R.drawable.clearviewcover_music_icon, null));
                }
            }
        }
        else
        {
            noMusicView.setVisibility(visibility);
        }
    }
}
