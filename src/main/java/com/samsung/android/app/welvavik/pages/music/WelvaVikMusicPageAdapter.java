/*
 * Turns a list of media sessions into swipeable RecyclerView pages. onChanged takes the list
 * delivered to this Observer and copies it into mMediaItemList; outside full mode it adds one
 * shared empty placeholder at each end. onCreateViewHolder inflates a page holder and hands it the
 * shared collaborators, and onViewAttachedToWindow and onViewDetachedFromWindow register and
 * release that holder's observers. onBindViewHolder pushes the adapter's display flags and one
 * item's data into the holder, choosing colors, background, artwork, action buttons, title text
 * and icons. Apart from the constructor's page type and dashboard values and the clearing of
 * mNeedsRebind, the adapter never assigns the display-flag fields itself; they are copied into
 * each holder on create and on bind.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.session.MediaController;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClockPackUtils;
import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorScheme;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeController;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import app.common.util.CommonUtils;
import util.StringUtils;


import java.util.ArrayList;
import java.util.List;

public final class WelvaVikMusicPageAdapter extends RecyclerView.Adapter implements Observer {
    public final WelvaVikAnalytics mAnalytics;
    public final PluginDisplayLifeCycle mDisplayLifeCycle;
    public final PluginFaceWidgetColorSchemeController mWelvaVikColorSchemeController;
    /**
     * Backing list for the pages. Outside full mode it holds the incoming items with a placeholder
     * at index 0 and another at the end, so its size is the incoming size plus 2.
     */
    public final ArrayList mMediaItemList;
    /**
     * Read during binding to pick the time-label color, the artwork alpha and the text mode. The
     * adapter reads it but never assigns it.
     */
    public PageTransparencyData mPageTransparencyData;
    /**
     * Cached placeholder, built once by getPlaceholderItem and reused at both ends of the list.
     */
    public MusicMediaData mPlaceHolderMedia;
    public final PluginKeyguardStatusView.Callback mPluginCallback;
    /**
     * The next four flags, together with mPageType and mIsDashboard, are passed unchanged to each
     * holder's updateDisplayState on create and on bind.
     */
    public boolean mIsAodShowing;
    /**
     * Also selects the placeholder layout in onChanged (none in full mode) and adds the "_Full"
     * suffix to the log tag.
     */
    public boolean mIsFullMode;
    /**
     * One-shot flag: onBindViewHolder passes it to the holder and then clears it, so only the
     * first bind after it is set sees true.
     */
    public boolean mNeedsRebind;
    public boolean mIsPanelVisible;
    public final WelvaVikMusicPage mPage;
    public final Context mContext;
    public PageState mPageType;
    public boolean mIsDashboard;
    public final DisplayValues mDisplayValues;
    public final KeyguardSidePadding mKeyguardSidePadding;
    public final WelvaVikMusicViewModel mMusicViewModel;
    public final SettingsHelper mSettingsHelper;

    /**
     * Only stores the collaborators that onCreateViewHolder forwards to every new holder. The item
     * list starts empty, so getItemCount returns 0 until onChanged supplies data.
     */
    public WelvaVikMusicPageAdapter(final Context context, final WelvaVikMusicPage welvaVikMusicPage, final PageState pageType, final boolean isDashboard, final WelvaVikAnalytics analytics, final WelvaVikMusicViewModel musicViewModel, final PluginDisplayLifeCycle displayLifeCycle, final PluginKeyguardStatusView.Callback pluginCallback, final KeyguardSidePadding keyguardSidePadding, final DisplayValues displayValues, final SettingsHelper settingsHelper, final PluginFaceWidgetColorSchemeController welvaVikColorSchemeController, final WelvaVikController provider) {
        this.mMediaItemList = new ArrayList();
        this.mContext = context;
        this.mPage = welvaVikMusicPage;
        this.mPageType = pageType;
        this.mIsDashboard = isDashboard;
        this.mAnalytics = analytics;
        this.mMusicViewModel = musicViewModel;
        this.mDisplayLifeCycle = displayLifeCycle;
        this.mPluginCallback = pluginCallback;
        this.mKeyguardSidePadding = keyguardSidePadding;
        this.mDisplayValues = displayValues;
        this.mSettingsHelper = settingsHelper;
        this.mWelvaVikColorSchemeController = welvaVikColorSchemeController;
    }

    // Number of media items held by the adapter.
    @Override
    public final int getItemCount() {
        // Counts stored entries, placeholders included. For example, 3 sessions outside full mode
        // give 5, and an empty list gives 0.
        final List mMediaItemList = this.mMediaItemList;
        int size = 0;
        if (mMediaItemList != null && !mMediaItemList.isEmpty()) {
            size = mMediaItemList.size();
        }
        return size;
    }

    // Binds the media item at the given position to the page holder.
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders come from onCreateViewHolder, which only builds WelvaVikMusicPageViewHolder
        // instances, so this cast holds.
        final WelvaVikMusicPageViewHolder ph = (WelvaVikMusicPageViewHolder) viewHolder;
        StringUtils.logValue("onBindViewHolder, position = ", position, this.getLogTag());
        final List mMediaItemList = this.mMediaItemList;
        if (mMediaItemList == null) {
            return;
        }
        // The adapter's current flags are copied into the holder before any holder field such as
        // isDashboard, isExpanded or isAod is read below.
        ph.updateDisplayState(this.mPageType, this.mIsFullMode, this.mIsDashboard, this.mNeedsRebind, this.mIsAodShowing, this.mIsPanelVisible);
        // The position becomes both the holder's variant and the controller's session index, so
        // they stay aligned with this item.
        ph.variant = position;
        final MusicController mediaController = ph.mediaController;
        if (mediaController != null) {
            mediaController.sessionIndex = position;
        }
        final PageTransparencyData mPageTransparencyData = this.mPageTransparencyData;
        // Time-label colors: while the user is seeking they take the dashboard AOD seek color.
        // Otherwise a pending seek or useLightModeColor of 2 picks the light color, and any other
        // value picks dark. For example, pendingSeek false with useLightModeColor 1 gives dark
        // labels.
        final MusicProgressView mBinder = ph.getPageBinder();
        if (mBinder.userSeeking) {
            if (mBinder.elapsedText != null) {
                mBinder.elapsedText.setTextColor(mBinder.context.getColor(R.color.welvavik_aod_dash_music_panel_seekbar_time_text_color));
            }
            if (mBinder.totalText != null) {
                mBinder.totalText.setTextColor(mBinder.context.getColor(R.color.welvavik_aod_dash_music_panel_seekbar_time_text_color));
            }
        }
        else {
            final boolean useLightColor = mBinder.pendingSeek || mPageTransparencyData.useLightModeColor == 2;
            if (useLightColor) {
                if (mBinder.elapsedText != null) {
                    mBinder.elapsedText.setTextColor(mBinder.context.getColor(R.color.welvavik_music_panel_seekbar_time_text_color_light));
                }
                if (mBinder.totalText != null) {
                    mBinder.totalText.setTextColor(mBinder.context.getColor(R.color.welvavik_music_panel_seekbar_time_text_color_light));
                }
            }
            else {
                if (mBinder.elapsedText != null) {
                    mBinder.elapsedText.setTextColor(mBinder.context.getColor(R.color.welvavik_music_panel_seekbar_time_text_color_dark));
                }
                if (mBinder.totalText != null) {
                    mBinder.totalText.setTextColor(mBinder.context.getColor(R.color.welvavik_music_panel_seekbar_time_text_color_dark));
                }
            }
        }
        // Transparency work runs only when the holder's stored data differs by equals, so
        // rebinding with the same object skips the alpha and color updates.
        if (ph.stateListener != null && ph.stateListener.equals(mPageTransparencyData)) {
            FaceLog.debug(ph.getLogTag(), "transparencyDataChanged, same transparencyData. return");
        }
        else {
            ph.stateListener = mPageTransparencyData;
            FaceLog.debug(ph.getLogTag(), "transparencyDataChanged, transparencyData = " + mPageTransparencyData);
            if (ph.isDashboard) {
                FaceLog.debug(ph.getLogTag(), "transparencyDataChanged, isDashBoard");
            }
            else {
                // Outside the dashboard the background takes the transparency as its alpha, but
                // only if it is currently visible (alpha above 0), so a hidden layer stays hidden.
                // The album-art layer is restored to full opacity under the same rule.
                ph.artworkAlpha = mPageTransparencyData.transparency;
                if (ph.background != null && ph.background.getAlpha() > 0.0f) {
                    ph.background.setAlpha(ph.artworkAlpha);
                }
                if (ph.albumArtBackground != null && ph.albumArtBackground.getAlpha() > 0.0f) {
                    ph.albumArtBackground.setAlpha(1.0f);
                }
                // A value of 1 forces dark text and 2 forces light text. Any other value leaves
                // isLightText as it was.
                final int useLightModeColor = mPageTransparencyData.useLightModeColor;
                if (useLightModeColor != 1) {
                    if (useLightModeColor == 2) {
                        ph.isLightText = true;
                    }
                }
                else {
                    ph.isLightText = false;
                }
            }
            // Colors are recomputed whenever the stored transparency data changes, dashboards
            // included.
            ph.updateColors();
        }
        if (ph.deviceName != null) {
            ph.deviceName.setMaxWidth(ph.getDeviceMaxWidth());
        }
        // The previous package is captured before ph.mediaData is replaced, so the artwork and
        // icon-color steps can tell whether the app changed. It is empty when the old item was
        // missing, had no package or was a last-played entry, so any real package then counts as
        // new. For example, going from a last-played entry to a live session of the same app still
        // reloads the artwork.
        final MusicMediaData mediaData = (MusicMediaData) mMediaItemList.get(position);
        final String previousPackageName = (ph.mediaData != null && ph.mediaData.getPackageName() != null && !ph.mediaData.isShowingLastPlayed()) ? ph.mediaData.getPackageName() : "";
        ph.mediaData = mediaData;
        // postValue hands the item to the holder's LiveData observers asynchronously on the main
        // thread, while the rest of this method updates the views directly.
        ph.mediaLiveData.postValue(mediaData);
        FaceLog.debug(ph.getLogTag(), "[" + ph.pageType.name() + "] onChanged :: " + ((mediaData == null) ? "NULL" : mediaData.describe()));
        mediaController.updateFromController((mediaData == null) ? null : mediaData.mediaController);
        // An item counts as empty when it is null, or when it is inactive and not a last-played
        // entry. Empty items show the no-content container in place of the content container.
        final boolean isEmptyItem = mediaData == null || (mediaData.isInactive() && !mediaData.isShowingLastPlayed());
        if (ph.noContentContainer != null) {
            ph.noContentContainer.setVisibility(isEmptyItem ? View.VISIBLE : View.GONE);
        }
        if (ph.contentContainer != null) {
            ph.contentContainer.setVisibility(isEmptyItem ? View.GONE : View.VISIBLE);
        }
        // A null item stops here, after the containers above have already switched to the
        // no-content view.
        if (mediaData == null) {
            return;
        }
        // isAttached records that the last layout was the last-played one. A last-played item
        // hides the album art and shows the tinted background. The first live item after it picks
        // its layers by expanded or dashboard state and clears the flag, so this reset happens
        // once per switch.
        if (mediaData.isShowingLastPlayed()) {
            ph.isAttached = true;
            if (ph.albumArtBackground != null) {
                ph.albumArtBackground.setAlpha(0.0f);
            }
            if (ph.background != null) {
                ph.background.setAlpha(ph.artworkAlpha);
            }
        }
        else if (ph.isAttached) {
            if (!ph.isExpanded && !ph.isDashboard) {
                if (ph.albumArtBackground != null) {
                    ph.albumArtBackground.setAlpha(0.0f);
                }
                if (ph.background != null) {
                    ph.background.setAlpha(ph.artworkAlpha);
                }
            }
            else {
                if (ph.albumArtBackground != null) {
                    ph.albumArtBackground.setAlpha(1.0f);
                }
                if (ph.background != null) {
                    ph.background.setAlpha(0.0f);
                }
            }
            ph.isAttached = false;
        }
        ph.updateScrimDrawable();
        // A track change is signalled only on AOD, only when title or artist differ from the last
        // bind, and only when both stored values are non-empty. Because of the last condition, the
        // first bind, with empty stored values, never triggers it. The progress view's runnable
        // fires after 1000 ms, and the wake lock is held for the same 1000 ms so the device stays
        // awake until then.
        if ((!TextUtils.equals(ph.lastTitle, ph.mediaData.getSongTitle()) || !TextUtils.equals(ph.lastArtist, ph.mediaData.getArtistName())) && ph.isAod && !ph.lastTitle.equals("") && !ph.lastArtist.equals("")) {
            Log.d(ph.getLogTag(), "title or artist is changed");
            final MusicProgressView progressView = ph.getPageBinder();
            progressView.trackChanged = true;
            progressView.handler.postDelayed(progressView.trackChangedRunnable, 1000L);
            ph.wakeLock.acquire(1000L);
        }
        // Stored here for the change comparison on the next bind.
        ph.lastTitle = ph.mediaData.getSongTitle();
        ph.lastArtist = ph.mediaData.getArtistName();
        // These locals come from the holder's own background, view model and context, not from the
        // adapter fields with the same names.
        final ImageView background = ph.background;
        final WelvaVikMusicViewModel mMusicViewModel = ph.viewModel;
        final Context mContext = ph.context;
        if (background != null) {
            if (isEmptyItem) {
                background.setImageDrawable((Drawable) null);
                if (ph.albumArtBackground != null) {
                    ph.albumArtBackground.setAlpha(0.0f);
                }
            }
            else {
                // Dashboard pages choose between the AOD and regular item backgrounds by page
                // type, and other pages use the lock background. Any AOD holder overrides both
                // with the AOD music background.
                int backgroundRes;
                if (ph.isDashboard) {
                    if (ph.pageType == PageState.DASHBOARD_AOD) {
                        backgroundRes = R.drawable.dashboard_aod_item_background;
                    }
                    else {
                        backgroundRes = R.drawable.dashboard_item_background;
                    }
                }
                else {
                    backgroundRes = R.drawable.welvavik_music_lock_background;
                }
                int drawableRes = backgroundRes;
                if (ph.isAod) {
                    drawableRes = R.drawable.aod_music_background;
                }
                background.setImageDrawable(mContext.getDrawable(drawableRes));
                // Artwork and color scheme are reloaded only when the holder was detached since
                // its last bind (isPending is set in onViewDetachedFromWindow) or the package
                // differs from the previous item's. Rebinding the same app keeps the current
                // artwork.
                if (ph.mediaData != null && (ph.isPending || !previousPackageName.equals(ph.mediaData.getPackageName()))) {
                    ph.previousArtwork = null;
                    ph.isPending = false;
                    final PluginFaceWidgetMediaData itemPluginData = ph.mediaData.mediaData;
                    Icon icon;
                    if (itemPluginData == null) {
                        icon = null;
                    }
                    else {
                        icon = itemPluginData.getArtwork();
                    }
                    if (ph.albumArtBackground != null && icon != null) {
                        Drawable drawable = icon.loadDrawable(mContext);
                        if (drawable != null) {
                            // Portrait or square artwork is used as is. Wider artwork is
                            // center-cropped to a square and scaled to the artwork width when both
                            // sides fit within that width; larger artwork is shown uncropped. For
                            // example, a 300 by 200 bitmap with an artwork width of 400 is cropped
                            // from x = (300 - 200) / 2 = 50 to 200 by 200, then scaled to 400 by
                            // 400.
                            if (drawable.getIntrinsicWidth() <= drawable.getIntrinsicHeight()) {
                                ph.albumArtBackground.setImageDrawable(drawable);
                            }
                            else {
                                FaceLog.debug(ph.getLogTag(), "album art width is longer than height.");
                                final int artworkWidth = ph.getArtworkWidth();
                                final ImageView albumArtBackground = ph.albumArtBackground;
                                final int intrinsicHeight = drawable.getIntrinsicHeight();
                                final int intrinsicWidth = drawable.getIntrinsicWidth();
                                if (intrinsicHeight <= artworkWidth && intrinsicWidth <= artworkWidth) {
                                    final Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                                    final int height = bitmap.getHeight();
                                    final int width = bitmap.getWidth();
                                    Bitmap croppedBitmap;
                                    if (height > width) {
                                        croppedBitmap = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);
                                    }
                                    else {
                                        croppedBitmap = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height);
                                    }
                                    drawable = new BitmapDrawable(mContext.getResources(), Bitmap.createScaledBitmap(croppedBitmap, artworkWidth, artworkWidth, true));
                                }
                                albumArtBackground.setImageDrawable(drawable);
                            }
                        }
                    }
                    final String packageName = ph.mediaData.getPackageName();
                    // The scheme is looked up by package in the view model's map. A package with
                    // no entry passes null to every color animator.
                    final PluginFaceWidgetColorScheme colorScheme = (PluginFaceWidgetColorScheme) mMusicViewModel.packageIcons.getOrDefault(packageName, null);
                    final MusicPageColorizer colorSchemeUpdater = ph.colorSchemeUpdater;
                    for (final ColorAnimator target : colorSchemeUpdater.colors) {
                        target.animateToScheme(colorScheme, true);
                    }
                }
            }
            // Cleared here as well, so a detach-triggered reload happens only on the first bind
            // that reaches this point.
            if (ph.isPending) {
                ph.isPending = false;
            }
        }
        // Missing plugin data is treated as an empty action list, and a null list counts as size
        // 0. Either way the full action row is hidden.
        final PluginFaceWidgetMediaData pluginMediaData = mediaData.mediaData;
        List<PluginFaceWidgetMediaData.PluginWelvaVikMediaAction> list;
        if (pluginMediaData == null) {
            list = new ArrayList<PluginFaceWidgetMediaData.PluginWelvaVikMediaAction>();
        }
        else {
            list = pluginMediaData.getActions();
        }
        int actionSize;
        if (list == null) {
            actionSize = 0;
        }
        else {
            actionSize = list.size();
        }
        FaceLog.debug(ph.getLogTag(), CommonUtils.concatInt("actionSize = ", actionSize));
        if (actionSize == 0) {
            ph.hideMediaActions();
            FaceLog.logError(ph.getLogTag(), CommonUtils.concatInt("showCustomController, actionSize = ", actionSize));
        }
        else {
            // Every full-size slot is visited, not just the supplied actions. Slot i shows action
            // i when that action exists and has a drawable; otherwise its container goes GONE.
            // With 3 actions, slots 0 to 2 are filled and every higher slot is hidden. A slot
            // whose ImageView is null is only logged, and its container is left unchanged.
            for (int i = 0; i < WelvaVikMusicPageViewHolder.mediaActionIds.length; ++i) {
                final LinearLayout actionContainer = (LinearLayout) ph.mediaActionContainers.get(i);
                final ImageView actionButton = (ImageView) ph.mediaActionViews.get(i);
                if (actionButton == null) {
                    FaceLog.logWarning(ph.getLogTag(), CommonUtils.concatIntStringInt("showCustomController, button is null, i =", i, " actionSize = ", actionSize));
                }
                else {
                    Drawable buttonDrawable = null;
                    // A successful bind breaks out of this block. Every other path falls through
                    // to the line that hides the container.
                    bindAction:
                    {
                        if (i >= actionSize) {
                            FaceLog.debug(ph.getLogTag(), CommonUtils.concatIntStringInt("showCustomController, i =", i, " actionSize = ", actionSize));
                        }
                        else {
                            final PluginFaceWidgetMediaData.PluginWelvaVikMediaAction action = mediaData.getAction(i);
                            Drawable actionDrawable;
                            if (action == null) {
                                actionDrawable = null;
                            }
                            else {
                                actionDrawable = action.getDrawable();
                            }
                            buttonDrawable = WelvaVikMusicPageViewHolder.cloneDrawable(actionDrawable);
                            if (buttonDrawable != null) {
                                // Animated action icons are started so they play as soon as they
                                // are shown.
                                if (buttonDrawable instanceof Animatable) {
                                    ((Animatable)buttonDrawable).start();
                                }
                                actionButton.setVisibility(View.VISIBLE);
                                actionButton.setImageDrawable(buttonDrawable);
                                // A null action gives an empty content description, so the button
                                // never keeps a stale label from an earlier item.
                                final PluginFaceWidgetMediaData.PluginWelvaVikMediaAction descriptionAction = mediaData.getAction(i);
                                CharSequence contentDescription;
                                if (descriptionAction == null) {
                                    contentDescription = "";
                                }
                                else {
                                    contentDescription = descriptionAction.getContentDescription();
                                }
                                actionButton.setContentDescription(contentDescription);
                                // The last argument 0 marks the full-size row; the compact row
                                // below passes 1 with the mapped action index.
                                actionButton.setOnClickListener(new MusicItemClickListener(ph, i, mediaData, 0));
                                // Dashboards get the dashboard content tint. Expanded
                                // non-dashboard pages end up with the light tint, replaced by the
                                // AOD button color on AOD. Collapsed non-dashboard pages keep
                                // whatever tint the button already had.
                                if (ph.isDashboard) {
                                    actionButton.setImageTintList(ColorStateList.valueOf(mContext.getColor(R.color.welvavik_aod_dash_content_text_color)));
                                }
                                else if (ph.isExpanded) {
                                    ColorStateList imageTintList = ColorStateList.valueOf(mContext.getColor(R.color.welvavik_content_text_color_dark));
                                    if (ph.isExpanded || ph.isLightText) {
                                        imageTintList = ColorStateList.valueOf(mContext.getColor(R.color.welvavik_content_text_color_light));
                                    }
                                    if (ph.isAod) {
                                        imageTintList = ColorStateList.valueOf(mContext.getColor(R.color.aod_music_panel_media_button_color));
                                    }
                                    actionButton.setImageTintList(imageTintList);
                                }
                                actionContainer.setVisibility(View.VISIBLE);
                                // The touch listener sits on the container but is given the
                                // button, so touches anywhere in the slot are handled together
                                // with its image.
                                actionContainer.setOnTouchListener(new MusicIconTouchListener(actionButton, 0));
                                actionContainer.invalidate();
                                break bindAction;
                            }
                            // Reached only when the drawable came back null; the container is then
                            // hidden just below.
                            FaceLog.logError(ph.getLogTag(), CommonUtils.concatIntStringInt("drawable is null, i =", i, " actionSize = ", actionSize));
                        }
                        actionContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
        // A last-played entry hides both action rows and shows the dedicated play, previous and
        // next containers instead. Live items hide those three containers and rely on the action
        // rows.
        if (mediaData.isShowingLastPlayed()) {
            ph.hideMediaActions();
            ph.hideMediaActionSmall();
            if (ph.playButton != null) {
                ph.playButton.setOnClickListener(new MusicPageClickListener(ph, 7));
                ph.playButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    // The play image is announced as a button.
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // Only the reported class name changes; the rest of the node info filled
                        // in by super is kept.
                        info.setClassName(Button.class.getName());
                    }
                });
                ph.playButton.setVisibility(View.VISIBLE);
                ph.playButton.setClickable(true);
            }
            if (ph.playButtonContainer != null) {
                ph.playButtonContainer.setOnTouchListener(new MusicIconTouchListener(ph.playButton, 0));
                ph.playButtonContainer.setVisibility(View.VISIBLE);
            }
            if (ph.prevButtonContainer != null) {
                ph.prevButtonContainer.setVisibility(View.VISIBLE);
            }
            if (ph.nextButtonContainer != null) {
                ph.nextButtonContainer.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (ph.playButtonContainer != null) {
                ph.playButtonContainer.setVisibility(View.GONE);
            }
            if (ph.prevButtonContainer != null) {
                ph.prevButtonContainer.setVisibility(View.GONE);
            }
            if (ph.nextButtonContainer != null) {
                ph.nextButtonContainer.setVisibility(View.GONE);
            }
        }
        // The compact row maps slot j to the action whose index is stored at compactActions[j].
        // For example, [2, 0] shows action 2 in slot 0 and action 0 in slot 1. If there are no
        // compact actions or the holder has no compact views, the block ends early and
        // extraTitleWidth is left unchanged.
        smallController: {
            if (mediaData.isShowingLastPlayed()) {
                FaceLog.logWarning(ph.getLogTag(), "showSmallModeController, isShowingLastPlayed is true.");
            }
            else {
                final List compactActions = mediaData.getCompactActions();
                if (compactActions == null) {
                    FaceLog.logWarning(ph.getLogTag(), "showSmallModeController, smallModeActionIndex is null.");
                    ph.hideMediaActionSmall();
                }
                else {
                    final int smallActionSize = compactActions.size();
                    FaceLog.debug(ph.getLogTag(), CommonUtils.concatInt("smallActionSize = ", smallActionSize));
                    if (smallActionSize == 0) {
                        FaceLog.logError(ph.getLogTag(), CommonUtils.concatInt("showSmallModeController, smallModeActionIndex size = ", smallActionSize));
                        ph.hideMediaActionSmall();
                        break smallController;
                    }
                    // The loop below reads one entry per compact slot id from both lists, so both
                    // must be filled before it runs.
                    if (ph.mediaActionSmallViews.isEmpty() || ph.mediaActionSmallContainers.isEmpty()) {
                        FaceLog.logWarning(ph.getLogTag(), "mSmallControllerImageViewList or mSmallControllerImageContainerViewList is empty");
                        break smallController;
                    }
                    int leftPadding;
                    // The first slot's left margin depends on how many compact actions there are.
                    // One or two actions use their own dimension, and any other count sets it to
                    // 0. The same value is stored as extraTitleWidth below.
                    if (smallActionSize != 1) {
                        if (smallActionSize != 2) {
                            leftPadding = 0;
                        }
                        else {
                            leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_small_btn_saparator_padding_left_small_2);
                        }
                    }
                    else {
                        leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.welvavik_music_page_small_btn_saparator_padding_left_small_1);
                    }
                    for (int j = 0; j < WelvaVikMusicPageViewHolder.mediaActionSmallIds.length; ++j) {
                        final LinearLayout smallContainer = (LinearLayout) ph.mediaActionSmallContainers.get(j);
                        final ImageView smallButton = (ImageView) ph.mediaActionSmallViews.get(j);
                        if (smallButton == null) {
                            FaceLog.logWarning(ph.getLogTag(), CommonUtils.concatIntStringInt("showSmallModeController, button is null, i =", j, " smallActionSize = ", smallActionSize));
                        }
                        else {
                            Drawable smallDrawable = null;
                            bindSmallAction: {
                                if (j >= smallActionSize) {
                                    FaceLog.debug(ph.getLogTag(), CommonUtils.concatIntStringInt("showSmallModeController, i =", j, " smallActionSize = ", smallActionSize));
                                }
                                else {
                                    // Each stored entry is an Integer action index into the item's
                                    // full action list, not a slot number.
                                    final int intValue = ((Integer) compactActions.get(j)).intValue();
                                    final PluginFaceWidgetMediaData.PluginWelvaVikMediaAction smallAction = mediaData.getAction(intValue);
                                    Drawable smallActionDrawable;
                                    if (smallAction == null) {
                                        smallActionDrawable = null;
                                    }
                                    else {
                                        smallActionDrawable = smallAction.getDrawable();
                                    }
                                    smallDrawable = WelvaVikMusicPageViewHolder.cloneDrawable(smallActionDrawable);
                                    if (smallDrawable != null) {
                                        if (smallDrawable instanceof Animatable) {
                                            ((Animatable)smallDrawable).start();
                                        }
                                        smallButton.setImageDrawable(smallDrawable);
                                        final PluginFaceWidgetMediaData.PluginWelvaVikMediaAction descriptionAction = mediaData.getAction(intValue);
                                        CharSequence smallContentDescription;
                                        if (descriptionAction == null) {
                                            smallContentDescription = "";
                                        }
                                        else {
                                            smallContentDescription = descriptionAction.getContentDescription();
                                        }
                                        smallButton.setContentDescription(smallContentDescription);
                                        smallButton.setOnClickListener(new MusicItemClickListener(ph, intValue, mediaData, 1));
                                        // In this row the explicit tint goes to collapsed
                                        // non-dashboard pages: dark by default, light when
                                        // isLightText is set, and the AOD button color on AOD.
                                        // Expanded pages keep their existing tint here.
                                        if (ph.isDashboard) {
                                            smallButton.setImageTintList(ColorStateList.valueOf(mContext.getColor(R.color.welvavik_aod_dash_content_text_color)));
                                        }
                                        else if (!ph.isExpanded) {
                                            ColorStateList smallTintList = ColorStateList.valueOf(mContext.getColor(R.color.welvavik_content_text_color_dark));
                                            if (ph.isExpanded || ph.isLightText) {
                                                smallTintList = ColorStateList.valueOf(mContext.getColor(R.color.welvavik_content_text_color_light));
                                            }
                                            if (ph.isAod) {
                                                smallTintList = ColorStateList.valueOf(mContext.getColor(R.color.aod_music_panel_media_button_color));
                                            }
                                            smallButton.setImageTintList(smallTintList);
                                        }
                                        smallContainer.setVisibility(View.VISIBLE);
                                        smallContainer.setOnTouchListener(new MusicIconTouchListener(smallButton, 1));
                                        // Only slot 0 gets the margin. The params are set back on
                                        // every visible slot so the layout picks them up.
                                        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)smallContainer.getLayoutParams();
                                        if (j == 0) {
                                            layoutParams.leftMargin = leftPadding;
                                        }
                                        smallContainer.setLayoutParams(layoutParams);
                                        smallContainer.invalidate();
                                        break bindSmallAction;
                                    }
                                    FaceLog.logError(ph.getLogTag(), CommonUtils.concatIntStringInt("showSmallModeController, drawable is null, i =", j, " smallActionSize = ", smallActionSize));
                                }
                                smallContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Records the margin so the title width calculation can account for it.
                    ph.extraTitleWidth = leftPadding;
                }
            }
        }
        ph.updateDeviceName(mediaData);
        String songTitle = mediaData.getSongTitle();
        if (ph.titleView != null) {
            boolean clickable;
            // For last-played items the title becomes the tap-to-play string with a play icon
            // drawn over the marker character, and the title is not clickable. The icon is 10 px
            // shorter than the line height; a 48 px line gives a 38 by 38 icon. The icon filter
            // and the text color follow the same choice: the dashboard color by AOD page type on
            // dashboards, otherwise light or dark by isLightText.
            if (mediaData.isShowingLastPlayed()) {
                FaceLog.debug(ph.getLogTag(), "last played. show tap to play last song. : " + mediaData.lastPackageName);
                final TextView titleView = ph.titleView;
                final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                final String string = mContext.getString(R.string.welvavik_tap_to_play_last_song, new Object[] { "\u25ba" });
                // The ImageSpan below covers exactly the one character at this index, drawing the
                // icon in its place.
                final int index = string.indexOf("\u25ba");
                string.replace("\u25ba", "");
                // mutate keeps the color filter applied below from affecting other users of this
                // drawable resource.
                final Drawable playIcon = mContext.getDrawable(R.drawable.lock_music_player_btn_play_mtrl).mutate();
                playIcon.setBounds(0, 0, ph.titleView.getLineHeight() - 10, ph.titleView.getLineHeight() - 10);
                int dashColorRes;
                if (ClockPackUtils.isDashboardAod(ph.pageType)) {
                    dashColorRes = R.color.welvavik_aod_dash_content_text_color;
                }
                else {
                    dashColorRes = R.color.welvavik_content_text_color;
                }
                int filterColorRes;
                if (!ph.isDashboard) {
                    if (ph.isLightText) {
                        filterColorRes = R.color.welvavik_content_text_color_light;
                    }
                    else {
                        filterColorRes = R.color.welvavik_content_text_color_dark;
                    }
                }
                else {
                    filterColorRes = dashColorRes;
                }
                playIcon.setColorFilter(mContext.getColor(filterColorRes), PorterDuff.Mode.SRC_ATOP);
                spannableStringBuilder.append(string);
                spannableStringBuilder.setSpan(new ImageSpan(playIcon), index, index + 1, 0);
                titleView.setText(spannableStringBuilder);
                int dashTextColorRes;
                if (ClockPackUtils.isDashboardAod(ph.pageType)) {
                    dashTextColorRes = R.color.welvavik_aod_dash_content_text_color;
                }
                else {
                    dashTextColorRes = R.color.welvavik_content_text_color;
                }
                int textColorRes;
                if (!ph.isDashboard) {
                    if (ph.isLightText) {
                        textColorRes = R.color.welvavik_content_text_color_light;
                    }
                    else {
                        textColorRes = R.color.welvavik_content_text_color_dark;
                    }
                }
                else {
                    textColorRes = dashTextColorRes;
                }
                ph.titleView.setTextColor(mContext.getColor(textColorRes));
                clickable = false;
            }
            else {
                // Live items fall back to the unknown string when the title is empty, and their
                // title is clickable.
                if (TextUtils.isEmpty(songTitle)) {
                    FaceLog.debug(ph.getLogTag(), "Title is empty");
                    songTitle = mContext.getString(R.string.welvavik_music_unknown);
                }
                ph.titleView.setText(songTitle);
                clickable = true;
            }
            ph.titleView.setClickable(clickable);
        }
        // Last-played entries show an empty artist line; live items fall back to the unknown
        // string when the artist is empty.
        final String artistName = mediaData.getArtistName();
        if (ph.artistView != null) {
            String artistText = "";
            if (!mediaData.isShowingLastPlayed()) {
                if (TextUtils.isEmpty(artistName)) {
                    FaceLog.debug(ph.getLogTag(), "Artist is empty");
                    artistText = mContext.getString(R.string.welvavik_music_unknown);
                }
                else {
                    artistText = artistName;
                }
            }
            ph.artistView.setText(artistText);
        }
        // Live items show the plugin artwork, or the default art when there is none, and
        // last-played items show the default art. AOD holders add a thumbnail foreground, and
        // other holders clear it.
        Icon artwork;
        if (pluginMediaData == null) {
            artwork = null;
        }
        else {
            artwork = pluginMediaData.getArtwork();
        }
        if (ph.albumArt != null) {
            if (!mediaData.isShowingLastPlayed()) {
                if (artwork != null) {
                    ph.albumArt.setImageIcon(artwork);
                }
                else {
                    FaceLog.debug(ph.getLogTag(), "albumArt is null");
                    ph.albumArt.setImageResource(R.drawable.welvavik_default_album_art);
                }
            }
            else {
                ph.albumArt.setImageResource(R.drawable.welvavik_default_album_art);
            }
            if (!ph.isAod) {
                ph.albumArt.setForeground((Drawable)null);
            }
            else {
                ph.albumArt.setForeground(mContext.getDrawable(R.drawable.aod_music_album_art_thumbnail_foreground));
            }
        }
        final String contentTitle = mediaData.getSongTitle();
        final String contentArtist = mediaData.getArtistName();
        // Joins title and artist with a hyphen, each falling back to the unknown string. For
        // example, title "Song" with an empty artist gives "Song-" followed by that string.
        if (ph.contentView != null) {
            String titleText = contentTitle;
            if (TextUtils.isEmpty(contentTitle)) {
                FaceLog.debug(ph.getLogTag(), "Title is empty");
                titleText = mContext.getString(R.string.welvavik_music_unknown);
            }
            String artistText = contentArtist;
            if (TextUtils.isEmpty(contentArtist)) {
                FaceLog.debug(ph.getLogTag(), "Artist is empty");
                artistText = mContext.getString(R.string.welvavik_music_unknown);
            }
            ph.contentView.setText(titleText + "-" + artistText);
        }
        // Each of the two icon views gets its own copy of the app icon and is hidden for
        // last-played items. A missing icon falls back to the default music icon, and the device
        // icon color is refreshed only when the package changed from the previous item.
        final Drawable appIcon = WelvaVikMusicPageViewHolder.cloneDrawable(mediaData.getAppIconOrDefault());
        final ImageView icon = ph.icon;
        if (icon != null) {
            if (mediaData.isShowingLastPlayed()) {
                ph.icon.setVisibility(View.GONE);
            }
            else {
                if (appIcon == null) {
                    FaceLog.logError(ph.getLogTag(), "appIcon is null");
                    ph.icon.setVisibility(View.VISIBLE);
                    ph.icon.setImageResource(R.drawable.lock_welvavik_oobe_ic_wdddhitebg_music_mtrl);
                    if (previousPackageName != null && !previousPackageName.equals(mediaData.getPackageName())) {
                        ph.updateDeviceIconColor();
                    }
                }
                else {
                    ph.icon.setVisibility(View.VISIBLE);
                    ph.icon.setImageDrawable(appIcon);
                    if (previousPackageName != null && !previousPackageName.equals(mediaData.getPackageName())) {
                        ph.updateDeviceIconColor();
                    }
                }
                ph.icon.invalidate();
            }
        }
        final Drawable singleAppIcon = WelvaVikMusicPageViewHolder.cloneDrawable(mediaData.getAppIconOrDefault());
        final ImageView iconSingle = ph.iconSingle;
        if (iconSingle != null) {
            if (mediaData.isShowingLastPlayed()) {
                ph.iconSingle.setVisibility(View.GONE);
            }
            else {
                if (singleAppIcon == null) {
                    FaceLog.logError(ph.getLogTag(), "appIcon is null");
                    ph.iconSingle.setVisibility(View.VISIBLE);
                    ph.iconSingle.setImageResource(R.drawable.lock_welvavik_oobe_ic_wdddhitebg_music_mtrl);
                    if (previousPackageName != null && !previousPackageName.equals(mediaData.getPackageName())) {
                        ph.updateDeviceIconColor();
                    }
                }
                else {
                    ph.iconSingle.setVisibility(View.VISIBLE);
                    ph.iconSingle.setImageDrawable(singleAppIcon);
                    if (previousPackageName != null && !previousPackageName.equals(mediaData.getPackageName())) {
                        ph.updateDeviceIconColor();
                    }
                }
                ph.iconSingle.invalidate();
            }
        }
        boolean singleClickable;
        // The single container stays clickable unless the controller's package equals the first
        // ignored package, compared ignoring case. No controller, an empty package or a missing
        // view model also leaves it clickable.
        if (mMusicViewModel != null) {
            final MediaController controller = mediaData.mediaController;
            final String controllerPackage = (controller == null) ? null : controller.getPackageName();
            singleClickable = (controllerPackage == null || controllerPackage.isEmpty() || !WelvaVikMusicViewModel.ignoredPackages[0].equalsIgnoreCase(controllerPackage));
        }
        else {
            singleClickable = true;
        }
        if (ph.singleContainer != null) {
            ph.singleContainer.setClickable(singleClickable);
        }
        // Dashboards and expanded pages use the normal text widths, and collapsed non-dashboard
        // pages use the collapsed widths.
        if (!ph.isDashboard) {
            if (!ph.isExpanded) {
                ph.updateTextMaxWidthsCollapsed();
            }
            else {
                ph.updateTextMaxWidthsNormal();
            }
        }
        else {
            ph.updateTextMaxWidthsNormal();
        }
        // For last-played items, colors follow isCenterVertical on the uiMode: true picks light
        // and false picks dark. When the desktop state is ready, progress and thumb both use the
        // theme title color instead. The time labels set here replace the ones chosen at the start
        // of the bind, and the output button and the play, previous and next tints follow the same
        // light or dark choice.
        if (mediaData.isShowingLastPlayed()) {
            final MusicProgressView lastPlayedBinder = ph.getPageBinder();
            final Context binderContext = lastPlayedBinder.context;
            final boolean centerVertical = ClockPackUtils.isCenterVertical(binderContext.getResources().getConfiguration().uiMode);
            int progressColorRes;
            int thumbColorRes;
            if (!ClockPackUtils.isDesktopStateReady(binderContext)) {
                if (centerVertical) {
                    progressColorRes = R.color.welvavik_music_panel_seekbar_progress_color_light;
                }
                else {
                    progressColorRes = R.color.welvavik_music_panel_seekbar_progress_color_dark;
                }
                if (centerVertical) {
                    thumbColorRes = R.color.welvavik_music_panel_seekbar_thumb_tint_light;
                }
                else {
                    thumbColorRes = R.color.welvavik_music_panel_seekbar_thumb_tint_dark;
                }
            }
            else {
                progressColorRes = (thumbColorRes = R.color.theme_music_title_color);
            }
            if (lastPlayedBinder.seekBar != null) {
                lastPlayedBinder.seekBar.setProgressTintList(ColorStateList.valueOf(binderContext.getColor(progressColorRes)));
                lastPlayedBinder.seekBar.setThumbTintList(ColorStateList.valueOf(binderContext.getColor(thumbColorRes)));
            }
            final Context timeTextContext = lastPlayedBinder.context;
            if (centerVertical) {
                if (lastPlayedBinder.elapsedText != null) {
                    lastPlayedBinder.elapsedText.setTextColor(timeTextContext.getColor(R.color.welvavik_music_panel_seekbar_time_text_color_light));
                }
                if (lastPlayedBinder.totalText != null) {
                    lastPlayedBinder.totalText.setTextColor(timeTextContext.getColor(R.color.welvavik_music_panel_seekbar_time_text_color_light));
                }
            }
            else {
                if (lastPlayedBinder.elapsedText != null) {
                    lastPlayedBinder.elapsedText.setTextColor(timeTextContext.getColor(R.color.welvavik_music_panel_seekbar_time_text_color_dark));
                }
                if (lastPlayedBinder.totalText != null) {
                    lastPlayedBinder.totalText.setTextColor(timeTextContext.getColor(R.color.welvavik_music_panel_seekbar_time_text_color_dark));
                }
            }
            if (ph.mediaOutputButton != null) {
                final boolean outputCenterVertical = ClockPackUtils.isCenterVertical(mContext.getResources().getConfiguration().uiMode);
                int outputButtonColorRes;
                if (outputCenterVertical) {
                    outputButtonColorRes = R.color.welvavik_music_panel_media_output_button_color_light;
                }
                else {
                    outputButtonColorRes = R.color.welvavik_music_panel_media_output_button_color_dark;
                }
                // OVERLAY blends the color into the button's existing background rather than
                // replacing it.
                ph.mediaOutputButton.getBackground().setColorFilter(mContext.getColor(outputButtonColorRes), PorterDuff.Mode.OVERLAY);
                int outputTextColorRes;
                if (outputCenterVertical) {
                    outputTextColorRes = R.color.welvavik_content_text_color_light;
                }
                else {
                    outputTextColorRes = R.color.welvavik_content_text_color_dark;
                }
                ph.mediaOutputButton.setTextColor(mContext.getColor(outputTextColorRes));
            }
            int buttonTintRes;
            if (ClockPackUtils.isCenterVertical(mContext.getResources().getConfiguration().uiMode)) {
                buttonTintRes = R.color.welvavik_content_text_color_light;
            }
            else {
                buttonTintRes = R.color.welvavik_content_text_color_dark;
            }
            if (ph.playButton != null) {
                ph.playButton.setImageTintList(ColorStateList.valueOf(mContext.getColor(buttonTintRes)));
            }
            if (ph.prevButton != null) {
                ph.prevButton.setImageTintList(ColorStateList.valueOf(mContext.getColor(buttonTintRes)));
            }
            if (ph.nextButton != null) {
                ph.nextButton.setImageTintList(ColorStateList.valueOf(mContext.getColor(buttonTintRes)));
            }
        }
        // Relayout and redraw the whole page, since visibility, text and margins may all have
        // changed.
        ph.view.requestLayout();
        ph.view.invalidate();
        // Cleared after the first bind, so when several pages are bound only the first one
        // receives true.
        if (this.mNeedsRebind) {
            this.mNeedsRebind = false;
        }
    }

    // Creates a page holder for a new item view.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final android.view.ViewGroup recyclerView, final int viewType) {
        // Each new holder gets the shared collaborators, registers its observers at once and
        // receives the current display flags, so it is usable before its first bind.
        Log.d(this.getLogTag(), "onCreateViewHolder");
        final WelvaVikMusicPageViewHolder holder = new WelvaVikMusicPageViewHolder(this.mContext, LayoutInflater.from(this.mContext).inflate(R.layout.welvavik_music_page_holder, recyclerView, false), this.mPage, this.mAnalytics, this.mMusicViewModel, this.mDisplayLifeCycle, this.mKeyguardSidePadding, this.mDisplayValues, this.mSettingsHelper, this.mWelvaVikColorSchemeController);
        holder.registerObservers();
        holder.updateDisplayState(this.mPageType, this.mIsFullMode, this.mIsDashboard, this.mNeedsRebind, this.mIsAodShowing, this.mIsPanelVisible);
        return holder;
    }

    // Called when a holder's view is attached to the window.
    @Override
    public final void onViewAttachedToWindow(final RecyclerView.ViewHolder viewHolder) {
        // Re-registers the observers that onViewDetachedFromWindow removes, so a page scrolled
        // back into view resumes its updates.
        final WelvaVikMusicPageViewHolder ph = (WelvaVikMusicPageViewHolder) viewHolder;
        Log.d(this.getLogTag(), "onViewAttachedToWindow, mPageState = " + this.mPageType + " mIsFullMode = " + this.mIsFullMode);
        ph.registerObservers();
    }

    // Called when a holder's view is detached from the window; releases its observers.
    @Override
    public final void onViewDetachedFromWindow(final RecyclerView.ViewHolder viewHolder) {
        // Undoes the registration: drops the progress observer and the controller, stops the
        // controller's timer by removing its pending task, and removes the color and style
        // observers, plus the page attach listener on dashboards. Setting isPending forces the
        // next bind to reload artwork and the color scheme even for the same package.
        final WelvaVikMusicPageViewHolder ph = (WelvaVikMusicPageViewHolder) viewHolder;
        Log.d(this.getLogTag(), "onViewDetachedFromWindow, mPageState = " + this.mPageType + " mIsFullMode = " + this.mIsFullMode);
        FaceLog.debug(ph.getLogTag(), "removeObserver, mIsObserverRegistered = " + ph.isObserverRegistered);
        final MusicController mediaController = ph.mediaController;
        mediaController.stateLiveData.removeObserver(ph.getPageBinder());
        mediaController.setController(null);
        mediaController.timerRunning = false;
        mediaController.handler.removeCallbacks(mediaController.timerTask);
        mediaController.started = false;
        ph.viewModel.widgetData.removeObserver(ph.colorObserver);
        if (ph.isDashboard && ph.page != null) {
            ph.page.removeOnAttachStateChangeListener(ph.attachListener);
        }
        ph.viewModel.styleFlagLiveData.removeObserver(ph.mediaObserver);
        ph.isObserverRegistered = false;
        ph.isPending = true;
    }

    // Lazily creates the empty item placed as first and last page when not in full mode.
    public final MusicMediaData getPlaceholderItem() {
        // Built once, so both end slots hold the same object and repeated onChanged calls do not
        // allocate new placeholders.
        if (this.mPlaceHolderMedia == null) {
            final MusicMediaData mPlaceHolderMedia = new MusicMediaData(this.mContext, this.mPluginCallback);
            mPlaceHolderMedia.updateMediaData(new PluginFaceWidgetMediaData(0, true, 0, 0, "appLabel", null, "", "", null, null, null, "", null, null, null, true, null, false, "", false));
            this.mPlaceHolderMedia = mPlaceHolderMedia;
        }
        return this.mPlaceHolderMedia;
    }

    /**
     * The suffix separates the full-mode adapter's logs, e.g. "WelvaVikMusicPageAdapter_Full".
     */
    public final String getLogTag() {
        return "WelvaVikMusicPageAdapter" + (this.mIsFullMode ? "_Full" : "");
    }

    // Replaces the items; refreshes everything unless the shown items are unchanged.
    @Override
    public final void onChanged(final Object o) {
        final List list = (List)o;
        Log.d(this.getLogTag(), "onChanged, mediaDataList = " + ((list == null) ? null : Integer.valueOf(list.size())));
        // Starts true, so a full refresh follows whenever the old or the new list is empty.
        boolean notifyAll = true;
        final List mMediaItemList = this.mMediaItemList;
        if (mMediaItemList != null && !mMediaItemList.isEmpty() && list != null && !list.isEmpty()) {
            // compareSize is the number of real items stored: all of them in full mode, and the
            // size minus the two placeholders otherwise. For example, stored [P, A, B, C, P]
            // outside full mode gives 5 - 2 = 3, which matches an incoming [A', B', C'].
            int compareSize;
            if (this.mIsFullMode) {
                compareSize = mMediaItemList.size();
            }
            else {
                compareSize = mMediaItemList.size() - 2;
            }
            // An equal count allows the cheap path: if every stored item equals its incoming
            // counterpart, only one item is refreshed. Any mismatch or out-of-range index falls
            // back to a full refresh.
            if (compareSize == list.size()) {
                notifyAll = false;
                // Outside full mode this starts at 1 to skip the leading placeholder. index maps a
                // stored position back to its incoming position, so stored 1 is incoming 0. In the
                // example above the loop visits stored positions 1, 2 and 3.
                for (int i = this.mIsFullMode ? 0 : 1; i < (this.mIsFullMode ? compareSize : compareSize + 1); ++i) {
                    final MusicMediaData musicMediaData = (MusicMediaData) mMediaItemList.get(i);
                    int index;
                    if (this.mIsFullMode) {
                        index = i;
                    }
                    else {
                        index = i - 1;
                    }
                    if (index < 0 || index >= list.size()) {
                        notifyAll = true;
                        break;
                    }
                    // A null stored entry is not compared, so it never forces a full refresh on
                    // its own.
                    if (musicMediaData != null && !musicMediaData.equals(list.get(index))) {
                        notifyAll = true;
                        break;
                    }
                }
            }
        }
        // The list is rebuilt in place. Placeholders are added only outside full mode and only
        // when the first incoming item is non-null. The second one goes at list.size() + 1, the
        // end after the first insert shifted everything, so 3 incoming items put placeholders at
        // indices 0 and 4.
        this.mMediaItemList.clear();
        if (list != null && !list.isEmpty()) {
            this.mMediaItemList.addAll(list);
            if (list.get(0) != null && !this.mIsFullMode) {
                this.mMediaItemList.add(0, this.getPlaceholderItem());
                this.mMediaItemList.add(list.size() + 1, this.getPlaceholderItem());
            }
        }
        String s;
        // When nothing changed, only the first real item is refreshed: position 0 in full mode and
        // 1 otherwise, just after the placeholder.
        if (notifyAll) {
            this.notifyDataSetChanged();
            s = "notifyDataSetChanged";
        }
        else {
            this.notifyItemChanged(this.mIsFullMode ? 0 : 1);
            s = "notifyItemChanged";
        }
        Log.d(this.getLogTag(), s);
    }
}
