/*
 * Binds one music page of a recycler list to media data and colors. The page can appear on the
 * lock screen, on always-on display (AOD) or on a dashboard. The constructor looks up child views,
 * wires click listeners and registers a color scheme callback; registerObservers then binds the
 * progress views and observes the view model once. updateDisplayState records the dashboard, AOD,
 * single-line and expanded flags and picks the layout, switching between expanded and collapsed at
 * once or through 200 ms animators. The color callback cross-fades new artwork into the album
 * background and animates text colors, while colors, widths and analytics codes are derived from
 * the shared flags.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorScheme;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeController;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.ViewLifecycleOwner;
import com.samsung.android.app.welvavik.manager.LockStarStateManager;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.plugin.ComplicationPosition;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import com.samsung.android.uniform.feature.FeatureFlags;

import app.clock.widget.WakeLockManager;
import seekbar.MediaProgressDrawable;
import aod.common.AodCommonUtils;
import app.util.ClockPackUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the child views of one music page together with the flags that decide its look.
 * isDashboard, isAod, isExpanded and pageType start out false or NONE, and the color and width
 * code reads them, so updateDisplayState has to run before the look is meaningful.
 */
public final class WelvaVikMusicPageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Up to five action containers, in the order of mediaActionContainerIds; ids with no view in
     * the layout are skipped, so a list index can differ from the id's position in the array.
     */
    public ArrayList mediaActionContainers;
    public ArrayList mediaActionViews;
    /**
     * Whether the large controller is shown; set by updateDisplayState and read by updateColors,
     * updateDeviceIconColor, registerObservers and the progress binder.
     */
    public boolean isExpanded;
    public AppCompatButton mediaOutputButton;
    public PageTransparencyData stateListener;
    public LinearLayout controllerContainerSmall;
    /**
     * Tinted overlay on the album art, made visible only in the small or expanded layout while on
     * AOD.
     */
    public ImageView aodAlbumMask;
    /**
     * True on always-on display; replaces most colors with fixed AOD colors and hides the
     * expansion toggle and the output button.
     */
    public boolean isAod;
    public ArrayList mediaActionSmallContainers;
    public ArrayList mediaActionSmallViews;
    /**
     * Source of color scheme updates; the constructor registers colorSchemeCallback with it when
     * it is not null.
     */
    public final PluginFaceWidgetColorSchemeController colorSchemeController;
    public String lastTitle = "";
    public String lastArtist = "";
    /**
     * Observes the view model's styleFlagLiveData; registered in registerObservers together with
     * colorObserver, which observes widgetData.
     */
    public final MusicPageObserver mediaObserver = new MusicPageObserver(this, 1);
    public final MusicPageObserver colorObserver = new MusicPageObserver(this, 0);
    public final DisplayValues displayValues;
    public ImageView albumArtBackground;
    public LinearLayout titleArtistContainer;
    /**
     * True on the dashboard; only updateDisplayState sets it, so it is false until the first call.
     */
    public boolean isDashboard;
    /**
     * Chooses the single-line layout and its own bottom padding, which overrides the other padding
     * choices.
     */
    public boolean isSingleLine;
    public final Context context;
    public boolean isAttached;
    public boolean isPending;
    /**
     * Appended to the log tag so that several holders can be told apart in the log.
     */
    public int variant;
    /**
     * Five ids, looked up in this order by the constructor.
     */
    public static final int[] mediaActionIds = {R.id.welvavik_media_action_0, R.id.welvavik_media_action_1, R.id.welvavik_media_action_2, R.id.welvavik_media_action_3, R.id.welvavik_media_action_4};
    public static final int[] mediaActionContainerIds = {R.id.welvavik_media_action_0_container, R.id.welvavik_media_action_1_container, R.id.welvavik_media_action_2_container, R.id.welvavik_media_action_3_container, R.id.welvavik_media_action_4_container};
    public LinearLayout controllerContainer;
    /**
     * Extra pixels added to the title and artist max width, in the collapsed layout only.
     */
    public int extraTitleWidth = 0;
    /**
     * Created lazily by getPageBinder and kept for the holder's lifetime.
     */
    public MusicProgressView binder;
    public final WelvaVikAnalytics analytics;
    /**
     * Three small action ids, looked up the same way as the five large ones.
     */
    public static final int[] mediaActionSmallIds = {R.id.welvavik_media_action_small_0, R.id.welvavik_media_action_small_1, R.id.welvavik_media_action_small_2};
    public static final int[] mediaActionSmallContainerIds = {R.id.welvavik_media_action_small_0_container, R.id.welvavik_media_action_small_1_container, R.id.welvavik_media_action_small_2_container};
    /**
     * Chooses the light text color when collapsed on the lock screen; the play, previous and next
     * buttons follow only this flag.
     */
    public boolean isLightText;
    /**
     * Rotated to 180 degrees when expanded and 360 when collapsed; hidden on AOD and on the
     * dashboard.
     */
    public ImageView expansionToggle;
    public ImageView iconSingle;
    /**
     * Selects the analytics screen code in logEvent and sendMediaSelectLog, and is passed on to
     * the progress binder and the colorizer.
     */
    public PageState pageType = PageState.NONE;
    public final View view;
    public TextView deviceName;
    /**
     * Receives color scheme and artwork updates for a package and applies them only when that
     * package is the one this page shows.
     */
    public final PluginFaceWidgetColorSchemeCallback colorSchemeCallback = new PluginFaceWidgetColorSchemeCallback() {
        @Override
        public final void onColorSchemeUpdated(String str, Drawable drawable, PluginFaceWidgetColorScheme pluginWelvaVikColorScheme, boolean z) {
            boolean z2;
            WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder = WelvaVikMusicPageViewHolder.this;
            MusicMediaData musicMediaData = welvaVikMusicPageViewHolder.mediaData;
            // Skips updates for other packages, for a null media or package name, and for the
            // literal package "appLabel".
            if (musicMediaData != null && musicMediaData.getPackageName() != null && !WelvaVikMusicPageViewHolder.this.mediaData.getPackageName().equals("appLabel") && WelvaVikMusicPageViewHolder.this.mediaData.getPackageName().equals(str)) {
                String logTag = welvaVikMusicPageViewHolder.getLogTag();
                StringBuilder sb = new StringBuilder();
                sb.append("onColorSchemeUpdated, facewidgetmusicpageviewholder isArtworkBound = ");
                sb.append(z);
                FaceLog.debug(logTag, sb.toString());
                WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder2 = WelvaVikMusicPageViewHolder.this;
                // Clears any padding so the artwork fills the whole background view.
                welvaVikMusicPageViewHolder2.albumArtBackground.setPadding(0, 0, 0, 0);
                // A new bitmap is built when nothing was shown yet or when artwork was bound;
                // otherwise the current image stays.
                if (welvaVikMusicPageViewHolder2.previousArtwork == null || z) {
                    Bitmap bitmap = null;
                    // A BitmapDrawable with a bitmap is used as it is. Any other drawable is
                    // rasterised, at the view's size when it has an intrinsic size and the view is
                    // laid out, and into a 1x1 bitmap when not.
                    if (!(drawable instanceof BitmapDrawable) || (bitmap = ((BitmapDrawable) drawable).getBitmap()) == null) {
                        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && welvaVikMusicPageViewHolder2.albumArtBackground.getWidth() > 0 && welvaVikMusicPageViewHolder2.albumArtBackground.getHeight() > 0) {
                            bitmap = Bitmap.createBitmap(welvaVikMusicPageViewHolder2.albumArtBackground.getWidth(), welvaVikMusicPageViewHolder2.albumArtBackground.getHeight(), Bitmap.Config.ARGB_8888);
                        } else {
                            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        }
                        Canvas canvas = new Canvas(bitmap);
                        // The bounds match the canvas, so the drawable fills the bitmap it is
                        // drawn into.
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    }
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(welvaVikMusicPageViewHolder2.context.getResources(), bitmap);
                    // The first artwork has no earlier layer to fade from and is set directly.
                    if (welvaVikMusicPageViewHolder2.previousArtwork == null) {
                        FaceLog.debug(welvaVikMusicPageViewHolder2.getLogTag(), "bindArtworkAndColor,  mPrevArtwork is null");
                        welvaVikMusicPageViewHolder2.albumArtBackground.setImageDrawable(bitmapDrawable);
                    } else {
                        // Layer 0 is the old artwork and layer 1 the new one. Both are sized to
                        // cover the view, so the crop does not change during the fade.
                        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{welvaVikMusicPageViewHolder2.previousArtwork, bitmapDrawable});
                        WelvaVikMusicPageViewHolder.fitLayerSize(transitionDrawable, 0, welvaVikMusicPageViewHolder2.albumArtBackground.getWidth(), welvaVikMusicPageViewHolder2.albumArtBackground.getHeight());
                        WelvaVikMusicPageViewHolder.fitLayerSize(transitionDrawable, 1, welvaVikMusicPageViewHolder2.albumArtBackground.getWidth(), welvaVikMusicPageViewHolder2.albumArtBackground.getHeight());
                        // Both layers get the same gravity, so they line up while fading.
                        transitionDrawable.setLayerGravity(0, 17);
                        transitionDrawable.setLayerGravity(1, 17);
                        // With cross-fade on, the old layer fades out as the new one fades in
                        // instead of staying drawn beneath it.
                        transitionDrawable.setCrossFadeEnabled(true);
                        welvaVikMusicPageViewHolder2.albumArtBackground.setImageDrawable(transitionDrawable);
                        FaceLog.debug(welvaVikMusicPageViewHolder2.getLogTag(), "bindArtworkAndColor :: setImageDrawable");
                        WelvaVikMusicPage welvaVikMusicPage = welvaVikMusicPageViewHolder2.page;
                        int i = 0;
                        // The fade runs only when the page is null or has an update pending: 333
                        // ms when artwork was bound, else 80 ms. Otherwise the duration stays 0
                        // and the new layer appears at once. Example: a pending page with z false
                        // gives 80 ms.
                        if (welvaVikMusicPage != null ? welvaVikMusicPage.isUpdatePending : true) {
                            i = z ? 333 : 80;
                        }
                        transitionDrawable.startTransition(i);
                    }
                    // This branch runs only under the same condition as the one above, so
                    // artworkChanged ends up true whenever new artwork is built here.
                    if (welvaVikMusicPageViewHolder2.previousArtwork == null || z) {
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    welvaVikMusicPageViewHolder2.artworkChanged = z2;
                    // Kept as layer 0 of the next transition.
                    welvaVikMusicPageViewHolder2.previousArtwork = bitmapDrawable;
                    // The scrim is resized and recolored after each new artwork, since its size
                    // follows the artwork width.
                    welvaVikMusicPageViewHolder2.updateScrimDrawable();
                }
                MusicMediaData musicMediaData2 = welvaVikMusicPageViewHolder2.mediaData;
                // While the last played media is shown, colors are left as they are. useLightMode
                // takes artworkChanged, which stays false when only the scheme changed.
                if (musicMediaData2 != null && !musicMediaData2.isShowingLastPlayed()) {
                    boolean z3 = welvaVikMusicPageViewHolder2.artworkChanged;
                    MusicPageColorizer musicPageColorizer = welvaVikMusicPageViewHolder2.colorSchemeUpdater;
                    musicPageColorizer.useLightMode = z3;
                    for (ColorAnimator colorAnimator : musicPageColorizer.colors) {
                        colorAnimator.animateToScheme(pluginWelvaVikColorScheme, true);
                    }
                }
                // On AOD the progress bar ignores the scheme and uses fixed AOD colors. A
                // MediaProgressDrawable gets one color for both gradient ends; any other drawable
                // gets progress and background tints.
                if (welvaVikMusicPageViewHolder2.isAod) {
                    SeekBar progressBar = welvaVikMusicPageViewHolder2.progressBar;
                    if (progressBar != null) {
                        if (progressBar.getProgressDrawable() instanceof MediaProgressDrawable) {
                            ((MediaProgressDrawable) welvaVikMusicPageViewHolder2.progressBar.getProgressDrawable()).colors.startColor = welvaVikMusicPageViewHolder2.context.getColor(R.color.aod_music_panel_seekbar_progress_color_1);
                            ((MediaProgressDrawable) welvaVikMusicPageViewHolder2.progressBar.getProgressDrawable()).colors.endColor = welvaVikMusicPageViewHolder2.context.getColor(R.color.aod_music_panel_seekbar_progress_color_1);
                        } else {
                            welvaVikMusicPageViewHolder2.progressBar.setProgressTintList(ColorStateList.valueOf(welvaVikMusicPageViewHolder2.context.getColor(R.color.aod_music_panel_seekbar_progress_color)));
                            welvaVikMusicPageViewHolder2.progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(welvaVikMusicPageViewHolder2.context.getColor(R.color.aod_music_panel_seekbar_progress_background_color)));
                        }
                        // The thumb tint is set in both cases.
                        welvaVikMusicPageViewHolder2.progressBar.setThumbTintList(ColorStateList.valueOf(welvaVikMusicPageViewHolder2.context.getColor(R.color.aod_music_panel_seekbar_thumb_tint)));
                    }
                }
            }
        }
    };
    /**
     * The media shown on this page; null before any media is bound, which the callbacks and
     * updateDeviceName treat as no media.
     */
    public MusicMediaData mediaData;
    public ImageView nextButton;
    public FrameLayout pageContainer;
    /**
     * Replaced by a new set on each layout pass of updateDisplayState, after the old one is
     * cancelled.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    public ImageView icon;
    public LinearLayout nextButtonContainer;
    /**
     * Used by getArtworkWidth to ask whether a foldable device is open.
     */
    public final PluginDisplayLifeCycle displayLifeCycle;
    /**
     * Tracks the playback position; started, stopped and flagged by the attach listener,
     * registerObservers and updateDisplayState.
     */
    public final MusicController mediaController;
    /**
     * Set by the color callback and copied into the colorizer's useLightMode.
     */
    public boolean artworkChanged = false;
    public TextView artistView;
    public ImageView playButton;
    public LinearLayout playButtonContainer;
    public ViewGroup contentContainer;
    public ViewGroup noContentContainer;
    public ImageView prevButton;
    public LinearLayout prevButtonContainer;
    public LinearLayout smallExpandContainer;
    public TextView titleView;
    /**
     * Receives clicks and supplies the LiveData, the cached schemes per package and the controller
     * used for gravity.
     */
    public final WelvaVikMusicViewModel viewModel;
    /**
     * Side paddings that the width getters subtract from the screen width.
     */
    public final KeyguardSidePadding sidePadding;
    public ImageView albumArt;
    public ImageView background;
    public final PowerManager.WakeLock wakeLock;
    /** The dashboard page polls the playback position only while it is attached. */
    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Resumes position updates when the page is attached.
            mediaController.start();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Only clears the started flag and refreshes the timer; unlike the AOD branch of
            // updateDisplayState, the media controller stays set.
            mediaController.started = false;
            mediaController.updateTimer();
        }
    };
    public LinearLayout singleContainer;
    public final MutableLiveData mediaLiveData;
    /**
     * When true, the device name shows the dual play string instead of any device.
     */
    public boolean isDualPlay;
    public SeekBar progressBar;
    /**
     * The last artwork shown, used as the outgoing layer of the next cross-fade; null until the
     * first artwork arrives.
     */
    public BitmapDrawable previousArtwork;
    public final WelvaVikMusicPage page;
    /**
     * Alpha that the background fades to on collapse and from on expand; applyCollapsedState sets
     * it directly.
     */
    public float artworkAlpha = 1.0f;

    /**
     * Sends an event under a screen code chosen by pageType: "304" for DASHBOARD_AOD, "107" for
     * DASHBOARD and "106" for every other state, including NONE. Null or empty event names are
     * dropped.
     */
    public final void logEvent(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        WelvaVikAnalytics welvaVikAnalytics = this.analytics;
        String str2 = "106";
        if (this.pageType == PageState.DASHBOARD_AOD) {
            str2 = "304";
        } else if (this.pageType == PageState.DASHBOARD) {
            str2 = "107";
        }
        welvaVikAnalytics.logEvent(str2, str);
    }

    /**
     * Shared by all holders; fading in uses the decelerate interpolator and fading out the
     * accelerate one.
     */
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public final MusicPageColorizer colorSchemeUpdater;
    public TextView contentView;
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public final SettingsHelper settingsHelper;
    /**
     * Guards registerObservers so that the observers and the attach listener are added only once.
     */
    public boolean isObserverRegistered;

    /**
     * Looks up each child view, sets its first look and its listeners, then registers the color
     * callback and gets a wake lock. Views that the layout lacks stay null, and later code checks
     * most of them before use.
     */
    public WelvaVikMusicPageViewHolder(Context context, View view, WelvaVikMusicPage page, WelvaVikAnalytics analytics,
            WelvaVikMusicViewModel viewModel, PluginDisplayLifeCycle displayLifeCycle, KeyguardSidePadding sidePadding,
            DisplayValues displayValues, SettingsHelper settingsHelper,
            PluginFaceWidgetColorSchemeController colorSchemeController) {
        super(view);
        this.context = context;
        this.view = view;
        this.page = page;
        this.analytics = analytics;
        this.viewModel = viewModel;
        this.displayLifeCycle = displayLifeCycle;
        // The controller, the live data and the colorizer are created here, so each holder owns
        // its own.
        this.mediaController = new MusicController();
        this.mediaLiveData = new MutableLiveData();
        this.colorSchemeUpdater = new MusicPageColorizer(context, this);
        this.sidePadding = sidePadding;
        this.displayValues = displayValues;
        this.settingsHelper = settingsHelper;
        this.colorSchemeController = colorSchemeController;
        this.smallExpandContainer = (LinearLayout) view.findViewById(R.id.welvavik_music_container_small_expand);
        this.singleContainer = (LinearLayout) view.findViewById(R.id.welvavik_music_container_single);
        this.pageContainer = (FrameLayout) view.findViewById(R.id.welvavik_music_page_container);
        this.noContentContainer = (ViewGroup) view.findViewById(R.id.welvavik_music_page_no_content_container);
        this.background = (ImageView) view.findViewById(R.id.welvavik_music_background);
        // The background is clipped to a rounded outline with the dashboard item radius; the album
        // background and the AOD mask below get the same radius.
        AodCommonUtils.setRoundedOutline(this.background, (int) context.getResources().getDimension(R.dimen.dashboard_item_radius));
        this.contentContainer = (ViewGroup) view.findViewById(R.id.welvavik_music_page_content_container);
        ImageView albumArtView = (ImageView) view.findViewById(R.id.welvavik_music_page_album);
        this.albumArt = albumArtView;
        if (albumArtView != null) {
            // The album art gets its own background and clips to its outline, so the artwork takes
            // that background's shape.
            albumArtView.setBackgroundResource(R.drawable.music_panel_album_art_background);
            this.albumArt.setClipToOutline(true);
        }
        ImageView albumArtBackgroundView = (ImageView) view.findViewById(R.id.welvavik_album_art_background);
        this.albumArtBackground = albumArtBackgroundView;
        if (albumArtBackgroundView != null) {
            AodCommonUtils.setRoundedOutline(albumArtBackgroundView, (int) context.getResources().getDimension(R.dimen.dashboard_item_radius));
        }
        ImageView albumMaskView = (ImageView) view.findViewById(R.id.welvavik_aod_music_album_art_mask);
        this.aodAlbumMask = albumMaskView;
        if (albumMaskView != null) {
            AodCommonUtils.setRoundedOutline(albumMaskView, (int) context.getResources().getDimension(R.dimen.dashboard_item_radius));
        }
        View iconDeviceContainer = (LinearLayout) view.findViewById(R.id.welvavik_music_icon_device_container);
        this.icon = (ImageView) view.findViewById(R.id.welvavik_music_page_icon);
        this.iconSingle = (ImageView) view.findViewById(R.id.welvavik_music_page_icon_single);
        this.deviceName = (TextView) view.findViewById(R.id.welvavik_music_page_device);
        this.titleArtistContainer = (LinearLayout) view.findViewById(R.id.welvavik_music_icon_device_title_artist_container);
        this.titleView = (TextView) view.findViewById(R.id.welvavik_music_page_title);
        this.artistView = (TextView) view.findViewById(R.id.welvavik_music_page_artist);
        this.contentView = (TextView) view.findViewById(R.id.welvavik_music_page_content);
        this.mediaOutputButton = (AppCompatButton) view.findViewById(R.id.welvavik_music_page_media_output_btn);
        this.expansionToggle = (ImageView) view.findViewById(R.id.welvavik_music_page_expansion_toggle);
        this.mediaActionViews = new ArrayList<>();
        // Ids without a view are skipped, so each list holds only the views found, in id order.
        for (int id : mediaActionIds) {
            ImageView imageView = (ImageView) view.findViewById(id);
            if (imageView != null) {
                this.mediaActionViews.add(imageView);
            }
        }
        this.mediaActionContainers = new ArrayList<>();
        for (int id : mediaActionContainerIds) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
            if (linearLayout != null) {
                this.mediaActionContainers.add(linearLayout);
            }
        }
        this.mediaActionSmallViews = new ArrayList<>();
        for (int id : mediaActionSmallIds) {
            ImageView imageView = (ImageView) view.findViewById(id);
            if (imageView != null) {
                this.mediaActionSmallViews.add(imageView);
            }
        }
        this.mediaActionSmallContainers = new ArrayList<>();
        for (int id : mediaActionSmallContainerIds) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
            if (linearLayout != null) {
                this.mediaActionSmallContainers.add(linearLayout);
            }
        }
        this.playButton = (ImageView) view.findViewById(R.id.welvavik_music_page_play_btn);
        this.playButtonContainer = (LinearLayout) view.findViewById(R.id.welvavik_music_page_play_btn_container);
        ImageView prevButtonView = (ImageView) view.findViewById(R.id.welvavik_music_page_prev_btn);
        this.prevButton = prevButtonView;
        if (prevButtonView != null) {
            // Previous and next start dimmed at 0.4 alpha.
            prevButtonView.setAlpha(0.4f);
        }
        this.prevButtonContainer = (LinearLayout) view.findViewById(R.id.welvavik_music_page_prev_btn_container);
        ImageView nextButtonView = (ImageView) view.findViewById(R.id.welvavik_music_page_next_btn);
        this.nextButton = nextButtonView;
        if (nextButtonView != null) {
            nextButtonView.setAlpha(0.4f);
        }
        this.nextButtonContainer = (LinearLayout) view.findViewById(R.id.welvavik_music_page_next_btn_container);
        this.controllerContainer = (LinearLayout) view.findViewById(R.id.welvavik_music_controller_container);
        LinearLayout smallController = this.controllerContainerSmall = (LinearLayout) view.findViewById(R.id.welvavik_music_controller_container_small);
        // isDashboard still holds its default false here, since only updateDisplayState sets it,
        // so this end padding is applied to every holder at construction.
        if (!this.isDashboard) {
            smallController.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_small_tablet_end_padding), 0);
        }
        this.progressBar = (SeekBar) view.findViewById(R.id.welvavik_music_progress_bar);
        if (this.singleContainer != null) {
            // Each clickable element gets a listener with its own index, from 0 for the
            // single-line container up to 6 for the expansion toggle.
            this.singleContainer.setOnClickListener(new MusicPageClickListener(this, 0));
        }
        if (this.albumArt != null) {
            this.albumArt.setOnClickListener(new MusicPageClickListener(this, 1));
        }
        if (iconDeviceContainer != null) {
            iconDeviceContainer.setOnClickListener(new MusicPageClickListener(this, 2));
        }
        if (this.titleView != null) {
            this.titleView.setOnClickListener(new MusicPageClickListener(this, 3));
        }
        if (this.artistView != null) {
            this.artistView.setOnClickListener(new MusicPageClickListener(this, 4));
        }
        if (this.deviceName != null) {
            // The device name width is capped from the screen width and the side paddings.
            this.deviceName.setMaxWidth(getDeviceMaxWidth());
        }
        if (this.mediaOutputButton != null) {
            this.mediaOutputButton.setOnClickListener(new MusicPageClickListener(this, 5));
        }
        if (this.expansionToggle != null) {
            this.expansionToggle.setOnClickListener(new MusicPageClickListener(this, 6));
        }
        WelvaVikMusicViewModel welvaVikMusicViewModel = this.viewModel;
        // isDashboard is false here as well, so setFullMode(false) runs whenever a view model is
        // given.
        if (welvaVikMusicViewModel != null && !this.isDashboard) {
            welvaVikMusicViewModel.setFullMode(false);
        }
        PluginFaceWidgetColorSchemeController controller = this.colorSchemeController;
        // Color updates reach colorSchemeCallback once it is registered.
        if (controller != null) {
            controller.registerCallback(this.colorSchemeCallback);
        }
        WakeLockManager.getInstance();
        // The wake lock is obtained under the tag "music_widget" and kept in a final field.
        this.wakeLock = WakeLockManager.getOrCreateWakeLock(this.context, "music_widget");
    }

    /** Scales the layer so that it covers the given size while keeping its aspect ratio. */
    public static void fitLayerSize(TransitionDrawable transitionDrawable, int index, int width, int height) {
        Drawable layer = transitionDrawable.getDrawable(index);
        if (layer == null) {
            return;
        }
        int intrinsicWidth = layer.getIntrinsicWidth();
        int intrinsicHeight = layer.getIntrinsicHeight();
        // Layers or targets with a zero size are left unscaled.
        if (intrinsicWidth != 0 && intrinsicHeight != 0 && width != 0 && height != 0) {
            float layerWidth = intrinsicWidth;
            float layerHeight = intrinsicHeight;
            float targetWidth = width;
            float targetHeight = height;
            float scale;
            // The scale keeps the aspect ratio and makes the layer cover the target, overflowing
            // on one side. Example: a 400x200 layer in a 300x300 view has ratio 2 > 1, so scale =
            // 300/200 = 1.5 and the layer becomes 600x300; a 200x400 layer also gets scale 1.5 and
            // becomes 300x600.
            if (layerWidth / layerHeight > targetWidth / targetHeight) {
                scale = targetHeight / layerHeight;
            } else {
                scale = targetWidth / layerWidth;
            }
            // Both sizes are truncated to int.
            transitionDrawable.setLayerSize(index, (int) (layerWidth * scale), (int) (scale * layerHeight));
        }
    }

    /**
     * Returns a new drawable built from the mutated drawable's constant state. It returns null
     * when the input is null or has no constant state. mutate runs first, so the input no longer
     * shares state with other drawables from the same resource.
     */
    public static Drawable cloneDrawable(Drawable drawable) {
        if (drawable != null) {
            Drawable mutated = drawable.mutate();
            if (mutated != null) {
                Drawable.ConstantState constantState = mutated.getConstantState();
                if (constantState != null) {
                    return constantState.newDrawable();
                }
            }
        }
        return null;
    }

    /**
     * Creates the progress binder on first use. The controller's seek listener is created first,
     * because the binder is built with it. Later calls return the same binder.
     */
    public final MusicProgressView getPageBinder() {
        if (this.binder == null) {
            MusicController playbackSeekViewModel = this.mediaController;
            if (playbackSeekViewModel.cachedState == null) {
                playbackSeekViewModel.cachedState = new ProgressSeekBarListener(playbackSeekViewModel, playbackSeekViewModel);
            }
            this.binder = new MusicProgressView(this.context, this.view, playbackSeekViewModel.cachedState, this.page, this.viewModel);
        }
        return this.binder;
    }

    public final String getLogTag() {
        // Example: a dashboard holder with variant 2 logs as
        // "WelvaVikMusicPageViewHolder_Full_2".
        return "WelvaVikMusicPageViewHolder" + (isDashboard ? "_Full" : "") + "_" + variant;
    }

    /**
     * Applies the expanded layout at once: the output button is shown, the toggle turns to 180
     * degrees, the small controller is hidden and the large one shown. The album art is hidden
     * behind the album background and the plain background is hidden. It ends by setting the
     * normal text widths and the colors, which read isExpanded.
     */
    public final void applyExpandedState() {
        AppCompatButton appCompatButton = this.mediaOutputButton;
        if (appCompatButton != null) {
            appCompatButton.setVisibility(View.VISIBLE);
            this.mediaOutputButton.setAlpha(1.0f);
        }
        ImageView imageView = this.expansionToggle;
        if (imageView != null) {
            imageView.setRotation(180.0f);
        }
        LinearLayout linearLayout = this.controllerContainerSmall;
        if (linearLayout != null) {
            linearLayout.setAlpha(0.0f);
            this.controllerContainerSmall.setVisibility(View.GONE);
        }
        LinearLayout linearLayout2 = this.controllerContainer;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.VISIBLE);
            this.controllerContainer.setAlpha(1.0f);
        }
        Context context = this.context;
        LinearLayout linearLayout3 = this.titleArtistContainer;
        if (linearLayout3 != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout3.getLayoutParams();
            // Expanded, the title block starts at the album end margin; the collapsed state adds
            // the animation translation to it.
            layoutParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_album_end_margin));
            this.titleArtistContainer.setLayoutParams(layoutParams);
            this.titleArtistContainer.requestLayout();
        }
        AppCompatButton appCompatButton2 = this.mediaOutputButton;
        // Outside the dashboard the output button's end margin also gets the translation, the
        // value the animated expand ends at.
        if (appCompatButton2 != null && !this.isDashboard) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) appCompatButton2.getLayoutParams();
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_media_button_translation_x);
            layoutParams2.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_media_button_layout_margin_end) + dimensionPixelSize);
            this.mediaOutputButton.setLayoutParams(layoutParams2);
            this.mediaOutputButton.requestLayout();
        }
        ImageView imageView2 = this.albumArt;
        if (imageView2 != null) {
            imageView2.setAlpha(0.0f);
        }
        ImageView imageView3 = this.albumArtBackground;
        if (imageView3 != null) {
            imageView3.setAlpha(1.0f);
        }
        ImageView imageView4 = this.background;
        if (imageView4 != null) {
            imageView4.setAlpha(0.0f);
        }
        updateTextMaxWidthsNormal();
        updateColors();
    }

    /**
     * Applies the collapsed layout at once, the mirror of applyExpandedState. The output button is
     * hidden, the toggle sits at 360 degrees, the small controller is shown and the large one
     * hidden. The album art is shown, the album background is hidden and the background returns to
     * artworkAlpha.
     */
    public final void applyCollapsedState() {
        AppCompatButton appCompatButton = this.mediaOutputButton;
        if (appCompatButton != null) {
            appCompatButton.setAlpha(0.0f);
            this.mediaOutputButton.setVisibility(View.GONE);
        }
        ImageView imageView = this.expansionToggle;
        if (imageView != null) {
            imageView.setRotation(360.0f);
        }
        LinearLayout linearLayout = this.controllerContainerSmall;
        Context context = this.context;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
            this.controllerContainerSmall.setAlpha(1.0f);
            ViewGroup.LayoutParams layoutParams = this.controllerContainerSmall.getLayoutParams();
            // Restores the small controller's height, which the animated expand sets to a
            // temporary value.
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.welvavik_music_page_btn_small_container_height);
            this.controllerContainerSmall.requestLayout();
        }
        LinearLayout linearLayout2 = this.controllerContainer;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.GONE);
        }
        LinearLayout linearLayout3 = this.titleArtistContainer;
        if (linearLayout3 != null) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) linearLayout3.getLayoutParams();
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_album_end_margin);
            layoutParams2.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_animation_translation_x) + dimensionPixelSize);
            this.titleArtistContainer.setLayoutParams(layoutParams2);
            this.titleArtistContainer.requestLayout();
        }
        ImageView imageView2 = this.albumArt;
        if (imageView2 != null) {
            imageView2.setAlpha(1.0f);
        }
        ImageView imageView3 = this.albumArt;
        Drawable drawable = null;
        // The thumbnail foreground is used only on AOD; otherwise any foreground is cleared.
        if (this.isAod) {
            drawable = context.getDrawable(R.drawable.aod_music_album_art_thumbnail_foreground);
        }
        imageView3.setForeground(drawable);
        // Collapsed widths subtract the controller space and add extraTitleWidth.
        updateTextMaxWidthsCollapsed();
        AppCompatButton appCompatButton2 = this.mediaOutputButton;
        if (appCompatButton2 != null) {
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) appCompatButton2.getLayoutParams();
            layoutParams3.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_media_button_layout_margin_end));
            this.mediaOutputButton.setLayoutParams(layoutParams3);
            this.mediaOutputButton.requestLayout();
        }
        ImageView imageView4 = this.background;
        if (imageView4 != null) {
            imageView4.setAlpha(this.artworkAlpha);
        }
        ImageView imageView5 = this.albumArtBackground;
        if (imageView5 != null) {
            imageView5.setAlpha(0.0f);
        }
        updateColors();
    }

    /**
     * Forwards a click on a page element to the view model. A tap on the ripple area is ignored
     * while the last played media is shown. A tap on the no-music text passes null media instead
     * of the current one. A null view or view model is only logged as an error.
     */
    public final void onClickAction(ChangeType musicPageElement) {
        String logTag;
        String str;
        if (this.view == null) {
            logTag = getLogTag();
            str = "view is empty. Illegal Access";
        } else if (this.mediaData != null && this.mediaData.isShowingLastPlayed() && musicPageElement == ChangeType.RIPPLE_CONTAINER) {
            FaceLog.debug(getLogTag(), "skip. ripple area");
            return;
        } else {
            if (this.viewModel == null) {
                FaceLog.logError(getLogTag(), "view model is disconnected.");
                return;
            }
            WelvaVikMusicViewModel welvaVikMusicViewModel = this.viewModel;
            WelvaVikMusicPage welvaVikMusicPage = this.page;
            if (musicPageElement == ChangeType.NO_MUSIC_TEXT) {
                welvaVikMusicViewModel.onClick(welvaVikMusicPage, (MusicMediaData) null);
                return;
            } else {
                welvaVikMusicViewModel.onClick(welvaVikMusicPage, this.mediaData);
                return;
            }
        }
        // Reached only from the null view branch.
        FaceLog.logError(logTag, str);
    }

    /**
     * Binds the progress views and observes the view model. The scrim is refreshed on every call;
     * everything else runs once, guarded by isObserverRegistered. The binder's flags are set
     * before bindViews, and the current progress is pushed right after, so the views show a
     * position without waiting for the next change.
     */
    public final void registerObservers() {
        FaceLog.debug(getLogTag(), "registerObserver, mIsObserverRegistered = " + this.isObserverRegistered);
        updateScrimDrawable();
        if (this.isObserverRegistered) {
            return;
        }
        MusicController playbackSeekViewModel = this.mediaController;
        playbackSeekViewModel.stateLiveData.observeForever(getPageBinder());
        MusicMediaData musicMediaData = this.mediaData;
        // Without media the controller is updated with null.
        playbackSeekViewModel.updateFromController(musicMediaData == null ? null : musicMediaData.mediaController);
        playbackSeekViewModel.start();
        MusicProgressView pageBinder = getPageBinder();
        // Makes sure the seek listener exists even when the binder was created earlier.
        if (playbackSeekViewModel.cachedState == null) {
            playbackSeekViewModel.cachedState = new ProgressSeekBarListener(playbackSeekViewModel, playbackSeekViewModel);
        }
        ProgressSeekBarListener seekListener = playbackSeekViewModel.cachedState;
        pageBinder.pageState = this.pageType;
        pageBinder.pendingSeek = this.isExpanded;
        pageBinder.showingRemaining = this.isAod;
        View view = this.view;
        pageBinder.bindViews(view, seekListener);
        getPageBinder().updateProgress((MusicProgress) playbackSeekViewModel.stateLiveData.getValue());
        WelvaVikMusicViewModel welvaVikMusicViewModel = this.viewModel;
        // Both LiveData observers are tied to a lifecycle owner built from the page view.
        welvaVikMusicViewModel.widgetData.observe(new ViewLifecycleOwner(view), this.colorObserver);
        if (this.isDashboard) {
            WelvaVikMusicPage welvaVikMusicPage = this.page;
            if (welvaVikMusicPage != null) {
                // Only the dashboard page stops and resumes position polling on detach and attach.
                welvaVikMusicPage.addOnAttachStateChangeListener(this.attachListener);
            }
        }
        welvaVikMusicViewModel.styleFlagLiveData.observe(new ViewLifecycleOwner(view), this.mediaObserver);
        this.isObserverRegistered = true;
    }

    /**
     * Rebuilds the scrim as a square of the artwork width, keeping the colors of the current
     * foreground. mutate keeps the resource's shared state untouched. The album background's
     * current foreground has to be a GradientDrawable for the color copy. When the width is not
     * positive, nothing changes.
     */
    public final void updateScrimDrawable() {
        if (this.albumArtBackground != null) {
            GradientDrawable gradientDrawable = (GradientDrawable) this.context.getDrawable(R.drawable.sec_media_scrim_no_size);
            if (gradientDrawable != null) {
                GradientDrawable mutated = (GradientDrawable) gradientDrawable.mutate();
                if (mutated != null) {
                    int artworkWidth = getArtworkWidth();
                    if (artworkWidth > 0) {
                        mutated.setSize(artworkWidth, artworkWidth);
                        mutated.setColors(((GradientDrawable) this.albumArtBackground.getForeground()).getColors());
                        this.albumArtBackground.setForeground(mutated);
                    }
                }
            }
        }
    }

    /**
     * Picks the page container's bottom padding: the Nio value when Nio is enabled and the detail
     * value when not, each with a tablet variant. Single line overrides both. Example: a tablet
     * with Nio off and no single line gets the detail tablet padding. The dashboard gets no
     * padding from here.
     */
    public final void updateBottomPadding() {
        boolean z = FeatureFlags.IS_TABLET;
        int i = z ? R.dimen.welvavik_music_page_container_nio_bottom_padding_tablet : R.dimen.welvavik_music_page_container_nio_bottom_padding;
        if (!this.settingsHelper.isNioEnabled()) {
            i = z ? R.dimen.welvavik_music_page_container_detail_bottom_padding_tablet : R.dimen.welvavik_music_page_container_detail_bottom_padding;
        }
        if (this.isSingleLine) {
            i = R.dimen.welvavik_music_page_container_single_line_bottom_padding;
        }
        FrameLayout frameLayout = this.pageContainer;
        if (frameLayout != null && !this.isDashboard) {
            frameLayout.setPadding(0, 0, 0, this.context.getResources().getDimensionPixelOffset(i));
        }
    }

    /**
     * Central state update. The parameters are, in order: page state, dashboard, single line,
     * animate, expanded, AOD. It first drives playback and progress colors for the lock screen,
     * then sets the controller and progress binder flags. It finally lays out one of three forms:
     * single line, small or expanded with optional animation, or dashboard.
     */
    public final void updateDisplayState(PageState pageState, boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        ValueAnimator ofObject;
        this.isDashboard = z;
        // The previous AOD flag is kept so that the mask code below can detect entering AOD.
        boolean z6 = this.isAod;
        this.isAod = z5;
        WelvaVikMusicViewModel welvaVikMusicViewModel = this.viewModel;
        MusicPageColorizer musicPageColorizer = this.colorSchemeUpdater;
        MusicController playbackSeekViewModel = this.mediaController;
        Context context = this.context;
        // Playback and progress colors are handled here only outside the dashboard.
        if (!z) {
            // On lock screen AOD the controller is detached and stopped and its timer callback
            // removed, and the progress bar gets fixed AOD colors.
            if (z5) {
                if (playbackSeekViewModel != null) {
                    playbackSeekViewModel.setController(null);
                    playbackSeekViewModel.started = false;
                    playbackSeekViewModel.handler.removeCallbacks(playbackSeekViewModel.timerTask);
                    playbackSeekViewModel.timerRunning = false;
                }
                SeekBar seekBar = this.progressBar;
                if (seekBar != null) {
                    if (seekBar.getProgressDrawable() instanceof MediaProgressDrawable) {
                        ((MediaProgressDrawable) this.progressBar.getProgressDrawable()).colors.startColor = context.getColor(R.color.aod_music_panel_seekbar_progress_color_1);
                        ((MediaProgressDrawable) this.progressBar.getProgressDrawable()).colors.endColor = context.getColor(R.color.aod_music_panel_seekbar_progress_color_1);
                    } else {
                        this.progressBar.setProgressTintList(ColorStateList.valueOf(context.getColor(R.color.aod_music_panel_seekbar_progress_color)));
                        this.progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.aod_music_panel_seekbar_progress_background_color)));
                    }
                    this.progressBar.setThumbTintList(ColorStateList.valueOf(context.getColor(R.color.aod_music_panel_seekbar_thumb_tint)));
                }
            } else {
                // Outside AOD the controller is restarted. The text colors jump, without
                // animation, to the cached scheme for the media's package; an unknown package
                // gives a null scheme.
                if (playbackSeekViewModel != null) {
                    playbackSeekViewModel.start();
                }
                MusicMediaData musicMediaData = this.mediaData;
                if (musicMediaData != null) {
                    PluginFaceWidgetColorScheme pluginWelvaVikColorScheme = (PluginFaceWidgetColorScheme) welvaVikMusicViewModel.packageIcons.getOrDefault(musicMediaData.getPackageName(), null);
                    musicPageColorizer.primaryTextColor.animateToScheme(pluginWelvaVikColorScheme, false);
                    musicPageColorizer.secondaryTextColor.animateToScheme(pluginWelvaVikColorScheme, false);
                }
            }
        }
        this.pageType = pageState;
        if (playbackSeekViewModel != null) {
            boolean aod = this.isAod;
            // fullMode follows the dashboard flag and seeking follows the AOD flag.
            playbackSeekViewModel.fullMode = z;
            playbackSeekViewModel.seeking = aod;
        }
        this.isSingleLine = z2;
        this.isExpanded = z4;
        ImageView imageView = this.expansionToggle;
        if (imageView != null) {
            // The description names the action a tap would do: collapse when expanded, expand when
            // not.
            imageView.setContentDescription(context.getString(z4 ? R.string.welvavik_music_description_collapse : R.string.welvavik_music_description_expand));
        }
        MusicProgressView pageBinder = getPageBinder();
        PageState j = this.pageType;
        boolean z7 = this.isDashboard;
        boolean z8 = this.isAod;
        // The binder copies the dashboard, expanded and AOD flags into its own fields.
        pageBinder.userSeeking = z7;
        pageBinder.pendingSeek = z4;
        pageBinder.showingRemaining = z8;
        if (!z7) {
            pageBinder.pageState = j;
            DecelerateInterpolator progressInterpolator = MusicProgressView.interpolator;
            // On the lock screen the progress row fades in or out over 300 ms when animating, or
            // switches visibility at once. Collapsing without animation only sets GONE and leaves
            // alpha as it was.
            if (z4) {
                View view = pageBinder.progressContainer;
                if (z3) {
                    ObjectAnimator duration = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300L);
                    duration.setInterpolator(progressInterpolator);
                    duration.addListener(new VisibilityAnimatorListener(pageBinder, 1));
                    duration.start();
                } else {
                    view.setVisibility(View.VISIBLE);
                    pageBinder.progressContainer.setAlpha(1.0f);
                }
            } else {
                View view2 = pageBinder.progressContainer;
                if (z3) {
                    ObjectAnimator duration2 = ObjectAnimator.ofFloat(view2, View.ALPHA, 1.0f, 0.0f).setDuration(300L);
                    duration2.setInterpolator(progressInterpolator);
                    duration2.addListener(new VisibilityAnimatorListener(pageBinder, 0));
                    duration2.start();
                } else {
                    view2.setVisibility(View.GONE);
                }
            }
        } else {
            // On the dashboard the binder's pageState is not reassigned in this call, so this
            // check reads the value set by registerObservers or an earlier lock screen call; the
            // dashboard states color the time texts.
            PageState j2 = pageBinder.pageState;
            if (j2 == PageState.DASHBOARD || j2 == PageState.DASHBOARD_AOD) {
                TextView textView = pageBinder.elapsedText;
                Context context2 = pageBinder.context;
                if (textView != null) {
                    textView.setTextColor(context2.getColor(R.color.welvavik_aod_dash_music_panel_seekbar_time_text_color));
                }
                TextView textView2 = pageBinder.totalText;
                if (textView2 != null) {
                    textView2.setTextColor(context2.getColor(R.color.welvavik_aod_dash_music_panel_seekbar_time_text_color));
                }
            }
        }
        // The colorizer reads pageState when it animates.
        musicPageColorizer.pageState = this.pageType;
        if (!z) {
            FaceLog.debug(getLogTag(), "showLockscreenLocationLayout, mIsUseSingleLineLayout = " + this.isSingleLine);
            // Single line shows only the single container, with its own bottom padding.
            if (this.isSingleLine) {
                this.singleContainer.setVisibility(View.VISIBLE);
                this.smallExpandContainer.setVisibility(View.GONE);
                this.background.setVisibility(View.GONE);
                this.albumArtBackground.setVisibility(View.GONE);
                ImageView imageView2 = this.aodAlbumMask;
                if (imageView2 != null) {
                    imageView2.setVisibility(View.GONE);
                }
                FrameLayout frameLayout = this.pageContainer;
                if (frameLayout != null) {
                    frameLayout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.welvavik_music_page_container_single_line_bottom_padding));
                }
                LinearLayout linearLayout = this.singleContainer;
                WelvaVikController welvaVikController = welvaVikMusicViewModel.welvaVikController;
                // Gravity starts at 17. With a controller but no view model, the clock type is
                // used. With a view model in view mode 0, calcInfoGravity is used; the music
                // complication gravity for the current orientation replaces it when
                // lockStarEnabled is set and Music is not position synchronized. Any other view
                // mode keeps 17.
                int i = 17;
                if (welvaVikController != null) {
                    WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
                    if (welvaVikViewModel == null) {
                        i = welvaVikController.getClockType();
                    } else if (welvaVikViewModel.mLockStarStateManager.lockStarManager.mClockState.viewMode == 0) {
                        LockStarStateManager lockStarStateManager = welvaVikViewModel.mLockStarStateManager;
                        i = welvaVikViewModel.calcInfoGravity(welvaVikViewModel.mLastClockType, false);
                        boolean isLandscape = welvaVikViewModel.isLandscape();
                        PluginLockStarManager pluginLockStarManager = lockStarStateManager.lockStarManager;
                        if (pluginLockStarManager.lockStarEnabled && !pluginLockStarManager.isPositionSynchronized("Music")) {
                            ComplicationPosition complicationPosition = lockStarStateManager.lockStarManager.mClockState;
                            i = isLandscape ? complicationPosition.musicGravityLand : complicationPosition.musicGravity;
                        }
                    }
                }
                // The chosen value goes to setViewGravity as it is.
                ClockPackUtils.setViewGravity(linearLayout, i);
            } else {
                this.singleContainer.setVisibility(View.GONE);
                this.smallExpandContainer.setVisibility(View.VISIBLE);
                this.background.setVisibility(View.VISIBLE);
                this.albumArtBackground.setVisibility(View.VISIBLE);
                ImageView imageView3 = this.aodAlbumMask;
                if (imageView3 != null) {
                    // The mask is set up only on the call that enters AOD; calls made while
                    // already on AOD leave it as is.
                    if (this.isAod) {
                        if (!z6) {
                            imageView3.setVisibility(View.VISIBLE);
                            if (this.pageType.isAodOrLockAmbient()) {
                                this.aodAlbumMask.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.aod_music_panel_media_button_mask_color)));
                            } else {
                                PluginKeyguardStatusView.Callback callback = welvaVikMusicViewModel.keyguardCallback;
                                // The mask tint animates over 300 ms only with a plugin version of
                                // at least 2012 and when the keyguard controls screen off;
                                // otherwise the final tint is set at once.
                                boolean shouldControlScreenOff = (callback != null && callback.getSystemUIPluginVersion() >= 2012) ? welvaVikMusicViewModel.keyguardCallback.shouldControlScreenOff() : false;
                                if (shouldControlScreenOff) {
                                    ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(context.getColor(R.color.aod_music_panel_media_button_mask_start_color)), Integer.valueOf(context.getColor(R.color.aod_music_panel_media_button_mask_color))});
                                    ofObject.addUpdateListener(new MusicPageAnimatorUpdateListener(this, 0));
                                    ofObject.setDuration(300L).start();
                                } else {
                                    this.aodAlbumMask.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.aod_music_panel_media_button_mask_color)));
                                }
                            }
                        }
                    } else {
                        // Leaving AOD resets the tint to the start color, so the next entry
                        // animates from it, and hides the mask.
                        imageView3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.aod_music_panel_media_button_mask_start_color)));
                        this.aodAlbumMask.setVisibility(View.GONE);
                    }
                }
                ImageView imageView4 = this.expansionToggle;
                if (imageView4 != null) {
                    imageView4.setVisibility(this.isAod ? View.GONE : View.VISIBLE);
                }
                boolean z9 = this.isExpanded;
                DecelerateInterpolator decelerateInterpolator2 = decelerateInterpolator;
                AccelerateInterpolator accelerateInterpolator2 = accelerateInterpolator;
                // The new set is stored before it is filled, so a later call can cancel it while
                // it runs.
                this.animatorSet.cancel();
                AnimatorSet animatorSet = new AnimatorSet();
                this.animatorSet = animatorSet;
                // Expand: the title margin, output button margin and text color run as three
                // separate 200 ms animators. The set fades the output button, large controller and
                // album background in, fades the small controller, album art and background out,
                // and turns the toggle from 360 to 180 degrees.
                if (z9) {
                    if (z3) {
                        if (this.titleArtistContainer != null) {
                            ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_album_end_margin) + context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_animation_translation_x), context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_album_end_margin)});
                            ofInt.addUpdateListener(new MusicPageAnimatorUpdateListener(this, 4));
                            ofInt.setDuration(200L).start();
                        }
                        if (this.mediaOutputButton != null) {
                            // The output button's end margin grows by the translation while
                            // expanding.
                            ValueAnimator ofInt2 = ValueAnimator.ofInt(new int[]{context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_media_button_layout_margin_end), context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_media_button_translation_x) + context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_media_button_layout_margin_end)});
                            ofInt2.addUpdateListener(new MusicPageAnimatorUpdateListener(this, 5));
                            ofInt2.setDuration(200L).start();
                        }
                        // The content text color goes from the collapsed color, light or dark by
                        // isLightText, to light.
                        ValueAnimator ofObject2 = ValueAnimator.ofObject(new ArgbEvaluator(), context.getColor(this.isLightText ? R.color.welvavik_content_text_color_light : R.color.welvavik_content_text_color_dark), context.getColor(R.color.welvavik_content_text_color_light));
                        ofObject2.addUpdateListener(new MusicPageAnimatorUpdateListener(this, 6));
                        ofObject2.setDuration(200L).start();
                        LinearLayout linearLayout2 = this.controllerContainerSmall;
                        if (linearLayout2 != null) {
                            // A temporary height is set for the animation; applyCollapsedState
                            // restores the normal one.
                            linearLayout2.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.welvavik_music_page_btn_small_container_height_anim_temp);
                            this.controllerContainerSmall.requestLayout();
                        }
                        ArrayList arrayList = new ArrayList();
                        // Elements that fade in take the decelerate interpolator, and the small
                        // controller fading out takes the accelerate one.
                        arrayList.add(ObjectAnimator.ofFloat(this.mediaOutputButton, View.ALPHA, 0.0f, 1.0f));
                        arrayList.add(ObjectAnimator.ofFloat(this.controllerContainer, View.ALPHA, 0.0f, 1.0f));
                        arrayList.add(ObjectAnimator.ofFloat(this.albumArtBackground, View.ALPHA, 0.0f, 1.0f));
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            Animator animator = (ObjectAnimator) it.next();
                            animator.setInterpolator(decelerateInterpolator2);
                            animatorSet.playTogether(animator);
                        }
                        ArrayList arrayList2 = new ArrayList();
                        arrayList2.add(ObjectAnimator.ofFloat(this.controllerContainerSmall, View.ALPHA, 1.0f, 0.0f));
                        Iterator it2 = arrayList2.iterator();
                        while (it2.hasNext()) {
                            Animator animator2 = (ObjectAnimator) it2.next();
                            animator2.setInterpolator(accelerateInterpolator2);
                            animatorSet.playTogether(animator2);
                        }
                        // The album art and the background fade out while the album background
                        // fades in.
                        animatorSet.playTogether(ObjectAnimator.ofFloat(this.albumArt, View.ALPHA, 1.0f, 0.0f));
                        // Each expand or collapse builds its own set. The previous one is
                        // cancelled first.
                        animatorSet.playTogether(ObjectAnimator.ofFloat(this.background, View.ALPHA, this.artworkAlpha, 0.0f));
                        animatorSet.playTogether(ObjectAnimator.ofFloat(this.expansionToggle, View.ROTATION, 360.0f, 180.0f));
                        animatorSet.addListener(new MusicPageAnimatorListener(this, 0));
                        animatorSet.setDuration(200L).start();
                    } else {
                        // Without animation the padding and the expanded state apply at once.
                        updateBottomPadding();
                        applyExpandedState();
                    }
                } else if (z3) {
                    if (this.titleArtistContainer != null) {
                        ValueAnimator ofInt3 = ValueAnimator.ofInt(new int[]{context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_album_end_margin), context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_animation_translation_x) + context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_album_end_margin)});
                        ofInt3.addUpdateListener(new MusicPageAnimatorUpdateListener(this, 1));
                        ofInt3.setDuration(200L).start();
                    }
                    if (this.mediaOutputButton != null) {
                        ValueAnimator ofInt4 = ValueAnimator.ofInt(new int[]{context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_media_button_translation_x) + context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_media_button_layout_margin_end), context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_media_button_layout_margin_end)});
                        ofInt4.addUpdateListener(new MusicPageAnimatorUpdateListener(this, 2));
                        ofInt4.setDuration(200L).start();
                    }
                    ValueAnimator ofObject3 = ValueAnimator.ofObject(new ArgbEvaluator(), context.getColor(R.color.welvavik_content_text_color_light), context.getColor(this.isLightText ? R.color.welvavik_content_text_color_light : R.color.welvavik_content_text_color_dark));
                    ofObject3.addUpdateListener(new MusicPageAnimatorUpdateListener(this, 3));
                    ofObject3.setDuration(200L).start();
                    ArrayList arrayList3 = new ArrayList();
                    arrayList3.add(ObjectAnimator.ofFloat(this.mediaOutputButton, View.ALPHA, 1.0f, 0.0f));
                    arrayList3.add(ObjectAnimator.ofFloat(this.controllerContainer, View.ALPHA, 1.0f, 0.0f));
                    arrayList3.add(ObjectAnimator.ofFloat(this.albumArtBackground, View.ALPHA, 1.0f, 0.0f));
                    Iterator it3 = arrayList3.iterator();
                    while (it3.hasNext()) {
                        Animator animator3 = (ObjectAnimator) it3.next();
                        animator3.setInterpolator(accelerateInterpolator2);
                        animatorSet.playTogether(animator3);
                    }
                    ArrayList arrayList4 = new ArrayList();
                    arrayList4.add(ObjectAnimator.ofFloat(this.controllerContainerSmall, View.ALPHA, 0.0f, 1.0f));
                    Iterator it4 = arrayList4.iterator();
                    while (it4.hasNext()) {
                        Animator animator4 = (ObjectAnimator) it4.next();
                        animator4.setInterpolator(decelerateInterpolator2);
                        animatorSet.playTogether(animator4);
                    }
                    animatorSet.playTogether(ObjectAnimator.ofFloat(this.albumArt, View.ALPHA, 0.0f, 1.0f));
                    animatorSet.playTogether(ObjectAnimator.ofFloat(this.background, View.ALPHA, 0.0f, this.artworkAlpha));
                    animatorSet.playTogether(ObjectAnimator.ofFloat(this.expansionToggle, View.ROTATION, 180.0f, 360.0f));
                    animatorSet.addListener(new MusicPageAnimatorListener(this, 1));
                    animatorSet.setDuration(200L).start();
                } else {
                    // Without animation the padding and the collapsed state apply at once.
                    updateBottomPadding();
                    applyCollapsedState();
                }
                AppCompatButton appCompatButton = this.mediaOutputButton;
                // On AOD the output button is hidden after either path.
                if (appCompatButton != null && this.isAod) {
                    appCompatButton.setAlpha(0.0f);
                    this.mediaOutputButton.setVisibility(View.GONE);
                }
            }
        } else {
            // Dashboard: always expanded, with no toggle, small controller or mask, and no
            // container padding.
            ImageView imageView5 = this.expansionToggle;
            if (imageView5 != null) {
                imageView5.setVisibility(View.GONE);
            }
            this.singleContainer.setVisibility(View.GONE);
            this.smallExpandContainer.setVisibility(View.VISIBLE);
            // updateBottomPadding changes nothing here because isDashboard is already true; the
            // padding is cleared to zero below.
            updateBottomPadding();
            applyExpandedState();
            LinearLayout linearLayout3 = this.controllerContainerSmall;
            if (linearLayout3 != null) {
                linearLayout3.setVisibility(View.GONE);
            }
            FrameLayout frameLayout2 = this.pageContainer;
            if (frameLayout2 != null) {
                frameLayout2.setPadding(0, 0, 0, 0);
            }
            if (this.isDashboard) {
                ImageView imageView6 = this.background;
                if (imageView6 != null) {
                    // The rounded outline is applied to the background again.
                    AodCommonUtils.setRoundedOutline(imageView6, (int) context.getResources().getDimension(R.dimen.dashboard_item_radius));
                }
            }
            ImageView imageView7 = this.aodAlbumMask;
            if (imageView7 != null) {
                imageView7.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs which media entry was picked. Positions 0 to 4 become "1st" to "5th" and any other
     * position an empty label; the screen code follows the same rule as logEvent. The event goes
     * out only with a callback whose plugin version is at least 1027, and a NoSuchMethodError from
     * that call is caught and logged. Example: position 2 on DASHBOARD sends 107, 1055, type, 3rd,
     * app and the app name.
     */
    public final void sendMediaSelectLog(int i, String str) {
        String str2;
        if (i == 0) {
            str2 = "1st";
        } else if (i == 1) {
            str2 = "2nd";
        } else if (i == 2) {
            str2 = "3rd";
        } else if (i == 3) {
            str2 = "4th";
        } else {
            str2 = i != 4 ? "" : "5th";
        }
        String str3 = "106";
        if (this.pageType == PageState.DASHBOARD_AOD) {
            str3 = "304";
        } else if (this.pageType == PageState.DASHBOARD) {
            str3 = "107";
        }
        WelvaVikAnalytics welvaVikAnalytics = this.analytics;
        PluginKeyguardStatusView.Callback callback = welvaVikAnalytics.callback;
        if (callback != null) {
            Log.d("WelvaVikAnalytics", "sendEventLog " + str3 + ", 1055, type, " + str2 + ", app, " + str);
            int systemUIPluginVersion = callback.getSystemUIPluginVersion();
            if (systemUIPluginVersion >= 1027) {
                try {
                    welvaVikAnalytics.callback.sendEventCDLog(str3, "1055", "type", str2, "app", str);
                    return;
                } catch (NoSuchMethodError e) {
                    Log.e("WelvaVikAnalytics", "sendEventCDLog NoSuchMethodError = " + e);
                    return;
                }
            }
            // Older plugin versions are only logged; without a callback nothing happens.
            Log.e("WelvaVikAnalytics", "Failed 'sendEventLog' : System UI WelvaVik Plugin Version = " + systemUIPluginVersion);
        }
    }

    /**
     * Sets each tint and text color from the flags. Light colors are used when expanded, on the
     * dashboard or with light text. AOD replaces most of them with fixed colors, and the
     * background drawable is chosen by dashboard state, then overridden on AOD. Example: collapsed
     * on the lock screen with dark text, the title is dark; once expanded it turns light, but
     * play, previous and next follow isLightText alone and stay dark.
     */
    public final void updateColors() {
        FaceLog.debug(getLogTag(), "updateColor");
        boolean z = this.isExpanded || this.isDashboard || this.isLightText;
        int i = z ? R.color.welvavik_content_text_color_light : R.color.welvavik_content_text_color_dark;
        ImageView imageView = this.background;
        Context context = this.context;
        if (imageView != null) {
            int backgroundRes;
            if (this.isDashboard) {
                backgroundRes = this.pageType == PageState.DASHBOARD_AOD ? R.drawable.dashboard_aod_item_background : R.drawable.dashboard_item_background;
            } else {
                backgroundRes = R.drawable.welvavik_music_lock_background;
            }
            if (this.isAod) {
                backgroundRes = R.drawable.aod_music_background;
            }
            imageView.setImageDrawable(context.getDrawable(backgroundRes));
        }
        ImageView imageView2 = this.icon;
        int i2 = R.color.aod_music_panel_device_text_color;
        if (imageView2 != null) {
            imageView2.setImageTintList(ColorStateList.valueOf(context.getColor(this.isAod ? R.color.aod_music_panel_device_text_color : i)));
        }
        TextView textView = this.deviceName;
        if (textView != null) {
            // The device name has its own light and dark colors.
            int i3 = z ? R.color.welvavik_music_panel_device_text_cololr_light : R.color.welvavik_music_panel_device_text_cololr_dark;
            textView.setTextColor(context.getColor(this.isAod ? R.color.aod_music_panel_device_text_color : i3));
        }
        TextView textView2 = this.titleView;
        if (textView2 != null) {
            textView2.setTextColor(context.getColor(this.isAod ? R.color.aod_music_panel_device_text_color : i));
        }
        TextView textView3 = this.artistView;
        if (textView3 != null) {
            textView3.setTextColor(context.getColor(!this.isAod ? i : i2));
        }
        ImageView imageView3 = this.expansionToggle;
        if (imageView3 != null) {
            imageView3.setImageTintList(ColorStateList.valueOf(context.getColor(i)));
        }
        AppCompatButton appCompatButton = this.mediaOutputButton;
        // The output button is styled only on the dashboard or when expanded, with an overlay
        // color filter on its background.
        if (appCompatButton != null && (this.isDashboard || this.isExpanded)) {
            appCompatButton.getBackground().setColorFilter(context.getColor(z ? R.color.welvavik_music_panel_media_output_button_color_light : R.color.welvavik_music_panel_media_output_button_color_dark), PorterDuff.Mode.OVERLAY);
            this.mediaOutputButton.setTextColor(context.getColor(i));
            this.mediaOutputButton.setText(context.getString(R.string.welvavik_media_output));
        }
        ArrayList arrayList = this.mediaActionViews;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ImageView imageView4 = (ImageView) it.next();
                if (imageView4 != null) {
                    // Action buttons take the AOD button color on AOD, otherwise the content
                    // color.
                    imageView4.setImageTintList(ColorStateList.valueOf(context.getColor(this.isAod ? R.color.aod_music_panel_media_button_color : i)));
                }
            }
        }
        ArrayList arrayList2 = this.mediaActionSmallViews;
        if (arrayList2 != null) {
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                ImageView imageView5 = (ImageView) it2.next();
                if (imageView5 != null) {
                    imageView5.setImageTintList(ColorStateList.valueOf(context.getColor(this.isAod ? R.color.aod_music_panel_media_button_color : i)));
                }
            }
        }
        // Play, previous and next ignore the expanded and dashboard flags.
        int i4 = this.isLightText ? R.color.welvavik_content_text_color_light : R.color.welvavik_content_text_color_dark;
        ImageView imageView6 = this.playButton;
        if (imageView6 != null) {
            imageView6.setImageTintList(ColorStateList.valueOf(context.getColor(i4)));
        }
        ImageView imageView7 = this.prevButton;
        if (imageView7 != null) {
            imageView7.setImageTintList(ColorStateList.valueOf(context.getColor(i4)));
        }
        ImageView imageView8 = this.nextButton;
        if (imageView8 != null) {
            imageView8.setImageTintList(ColorStateList.valueOf(context.getColor(i4)));
        }
    }

    /**
     * Tints the app icon. The dashboard always gets its own icon color. Elsewhere, light or dark
     * follows the expanded or light text flag, and AOD overrides it. Unlike updateColors, the
     * dashboard does not switch to the light content color here.
     */
    public final void updateDeviceIconColor() {
        ColorStateList[] colorStateListArr = new ColorStateList[1];
        boolean z = this.isExpanded || this.isLightText;
        if (this.isDashboard) {
            colorStateListArr[0] = ColorStateList.valueOf(this.context.getColor(R.color.welvavik_aod_dash_music__app_icon_color));
        } else {
            colorStateListArr[0] = ColorStateList.valueOf(this.context.getColor(z ? R.color.welvavik_content_text_color_light : R.color.welvavik_content_text_color_dark));
            if (this.isAod) {
                colorStateListArr[0] = ColorStateList.valueOf(this.context.getColor(R.color.aod_music_panel_text_color));
            }
        }
        ColorStateList colorStateList = colorStateListArr[0];
        ImageView imageView = this.icon;
        if (imageView != null) {
            imageView.setImageTintList(colorStateList);
        }
    }

    /**
     * Shows the output device name. An empty name or "This phone", in any letter case, becomes the
     * localized this phone string. Example: null media logs an error, the name starts empty,
     * becomes the localized string and is shown, since null media counts as not showing last
     * played.
     */
    public final void updateDeviceName(MusicMediaData musicMediaData) {
        if (musicMediaData == null) {
            FaceLog.logError(getLogTag(), "mediaData is null");
        }
        String str = "";
        String name;
        if (musicMediaData != null) {
            PluginFaceWidgetMediaData pluginWelvaVikMediaData = musicMediaData.mediaData;
            if (pluginWelvaVikMediaData == null || pluginWelvaVikMediaData.getDevice() == null) {
                name = null;
            } else {
                name = musicMediaData.mediaData.getDevice().getName();
            }
            if (name == null) {
                FaceLog.logError("WelvaVikMediaDataDAO", "getDevice(),  mData or mData.getDevice() or mData.getDevice().getName() is null");
                name = "";
            }
        } else {
            name = "";
        }
        if (name.equals("") || name.equalsIgnoreCase("This phone")) {
            name = this.context.getString(R.string.welvavik_media_output_this_phone);
        }
        // The device name is hidden while the last played media is shown.
        if (musicMediaData == null || !musicMediaData.isShowingLastPlayed()) {
            str = name;
        }
        // Dual play wins even over the last played case, where the text would be empty.
        if (this.isDualPlay) {
            str = this.context.getString(R.string.welvavik_media_device_dual_play_mode);
        }
        TextView textView = this.deviceName;
        if (textView != null) {
            textView.setText(str);
        }
    }

    /**
     * Expanded widths: the title and the artist share the title max width.
     */
    public final void updateTextMaxWidthsNormal() {
        TextView textView = this.deviceName;
        if (textView != null) {
            textView.setMaxWidth(getDeviceMaxWidth());
        }
        TextView textView2 = this.titleView;
        if (textView2 != null) {
            textView2.setMaxWidth(getTitleMaxWidth());
        }
        TextView textView3 = this.artistView;
        if (textView3 != null) {
            textView3.setMaxWidth(getTitleMaxWidth());
        }
    }

    /**
     * Collapsed widths use the controller space instead and add extraTitleWidth.
     */
    public final void updateTextMaxWidthsCollapsed() {
        TextView textView = this.deviceName;
        if (textView != null) {
            textView.setMaxWidth(getDeviceMaxWidth());
        }
        TextView textView2 = this.titleView;
        if (textView2 != null) {
            textView2.setMaxWidth(getTextMaxWidth() + this.extraTitleWidth);
        }
        TextView textView3 = this.artistView;
        if (textView3 != null) {
            textView3.setMaxWidth(getTextMaxWidth() + this.extraTitleWidth);
        }
    }

    /**
     * Hides each large action container found at construction.
     */
    public final void hideMediaActions() {
        ArrayList arrayList = this.mediaActionContainers;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            LinearLayout linearLayout = (LinearLayout) it.next();
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides each small action container found at construction.
     */
    public final void hideMediaActionSmall() {
        ArrayList arrayList = this.mediaActionSmallContainers;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            LinearLayout linearLayout = (LinearLayout) it.next();
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Screen width minus both side paddings and the album art and output button space. Example:
     * with a 1080 px screen, 48 px on each side and a 300 px space, the cap is 1080 - 96 - 300 =
     * 684 px.
     */
    public final int getDeviceMaxWidth() {
        KeyguardSidePadding keyguardSidePadding = this.sidePadding;
        int musicSideStartPadding = keyguardSidePadding.getMusicSideStartPadding(false);
        int padding = keyguardSidePadding.getMusicSideEndPadding(false) + musicSideStartPadding;
        return this.displayValues.getScreenSize().getWidth() - padding - this.context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_phone_albumart_mediaoutput_space_total_width);
    }

    /**
     * Width used for the scrim square. On the dashboard, a device in landscape that is neither a
     * tablet nor an open foldable gets half the screen width; otherwise the dashboard gets the
     * screen width minus one dashboard side padding. Off the dashboard it is the width minus the
     * start and end paddings. Example: a 2400 px wide landscape phone on the dashboard gives 1200.
     */
    public final int getArtworkWidth() {
        boolean isDashboard = this.isDashboard;
        DisplayValues displayValues = this.displayValues;
        KeyguardSidePadding keyguardSidePadding = this.sidePadding;
        if (isDashboard) {
            int musicDashboardSidePadding = keyguardSidePadding.getMusicDashboardSidePadding();
            int width = displayValues.getScreenSize().getWidth();
            if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !FeatureFlags.IS_TABLET) {
                boolean z = FeatureFlags.IS_FOLDABLE;
                if (!z || (z && !this.displayLifeCycle.isFolderOpened())) {
                    return width / 2;
                }
            }
            return width - musicDashboardSidePadding;
        }
        int musicSideStartPadding = keyguardSidePadding.getMusicSideStartPadding(false);
        int padding = keyguardSidePadding.getMusicSideEndPadding(false) + musicSideStartPadding;
        return displayValues.getScreenSize().getWidth() - padding;
    }

    /**
     * Like getDeviceMaxWidth, but subtracts the phone space total width.
     */
    public final int getTitleMaxWidth() {
        KeyguardSidePadding keyguardSidePadding = this.sidePadding;
        int musicSideStartPadding = keyguardSidePadding.getMusicSideStartPadding(false);
        int padding = keyguardSidePadding.getMusicSideEndPadding(false) + musicSideStartPadding;
        return this.displayValues.getScreenSize().getWidth() - padding - this.context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_phone_space_total_width);
    }

    /**
     * Subtracts the album art and controller space; used for the collapsed title and artist.
     */
    public final int getTextMaxWidth() {
        KeyguardSidePadding keyguardSidePadding = this.sidePadding;
        int musicSideStartPadding = keyguardSidePadding.getMusicSideStartPadding(false);
        int padding = keyguardSidePadding.getMusicSideEndPadding(false) + musicSideStartPadding;
        return this.displayValues.getScreenSize().getWidth() - padding - this.context.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_phone_albumart_controller_space_total_width);
    }
}
