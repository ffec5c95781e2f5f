/*
 * Turns media session events into view updates for one music widget and the page that hosts it.
 * Action changes restyle and lay out the compact control buttons, and metadata changes fill the
 * artist, title and album views. App name, playback and clear events update the host page's
 * musicTitle and recompute whether the music widget is shown. The session's enable state is shown
 * through the widget's enabled flag and its opacity.
 */
package app.musicwidget;

import util.StringUtils;

import app.clock.settings.ItemClickListener;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.ui.welvavik.CoverMusicPageContainer;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.widget.music.CoverMusicWidget;

import java.util.List;

import music.MusicListener;

import app.util.ClockLog;
import app.util.LogLevel;
import app.common.util.CommonUtils;
import aod.welvavik.page.MusicWelvaVikPage;
import app.clock.TypedDelegate;

/**
 * Pushes media session changes into one widget. The widget must be a CoverMusicWidget and its
 * status listener a delegate whose target is a MusicWelvaVikPage, because both are cast without
 * checks.
 */
public final class MusicControllerCallback implements MusicListener {
    /**
     * The widget this callback updates; the widget creates this callback in its own field
     * initializer, so the reference is set from the start.
     */
    public final BaseMusicWidget widget;

    public MusicControllerCallback(BaseMusicWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onActionsChanged(List actions, List actionsToShowInCompact) {
        String msg = null;
        if (widget.controlButtons == null) {
            msg = "updateControlButtons, mControllerImageButtonList is null ";
        } else if (actions == null || actions.size() == 0) {
            msg = "updateControlButtons, actions is null ";
        } else if (actionsToShowInCompact == null || actionsToShowInCompact.size() == 0) {
            msg = "updateControlButtons, actionsToShowInCompact is null ";
        } else {
            for (int i = 0; i < actionsToShowInCompact.size(); ++i) {
                ImageView button = (ImageView) widget.controlButtons.get(i);
                if (button == null) {
                    continue;
                }
                int index = (Integer) actionsToShowInCompact.get(i);
                PluginFaceWidgetMediaData.PluginWelvaVikMediaAction action =
                        (PluginFaceWidgetMediaData.PluginWelvaVikMediaAction) actions.get(index);
                if (action == null) {
                    continue;
                }
                Drawable icon = action.getDrawable();
                // An action without an icon hides its button instead of leaving a stale image.
                if (icon == null) {
                    button.setVisibility(View.GONE);
                    continue;
                }
                // Animated icons are started before being set on the button.
                if (icon instanceof Animatable) {
                    ((Animatable) icon).start();
                }
                button.setImageDrawable(icon);
                button.setImageTintList(ColorStateList.valueOf(widget.getContext().getColor(R.color.common_stripe_cover_page_text_color)));
                button.setContentDescription(action.getContentDescription());
                // The click handler receives the index into actions, not the slot number.
                button.setOnClickListener(new ItemClickListener(index, 4, widget, action));
                button.setVisibility(View.VISIBLE);
            }
            int cnt = actionsToShowInCompact.size();
            CoverMusicWidget w = (CoverMusicWidget) widget;
            // On clear covers every button except the last gets the same right margin, chosen by
            // count; with a single button the margin stays 0.
            if (w.category == Category.CLEAR_COVER) {
                int margin = 0;
                if (cnt == 2)
                    margin = w.getResources().getDimensionPixelSize(R.dimen.common_face_widget_music_widget_prev_play_margin_2);
                else if (cnt == 3)
                    margin = w.getResources().getDimensionPixelSize(R.dimen.common_face_widget_music_widget_prev_play_margin_3);
                for (int i = 0; i < cnt; ++i) {
                    ImageView bt = (ImageView) w.controlButtons.get(i);
                    if (bt == null)
                        continue;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bt.getLayoutParams();
                    params.gravity = Gravity.CENTER;
                    if (i != cnt - 1)
                        params.rightMargin = margin;
                    bt.setLayoutParams(params);
                    bt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    bt.setVisibility(View.VISIBLE);
                    bt.invalidate();
                }
            } else {
                // Other covers put an interval between buttons when there are two or three, and
                // add a left offset on the first button when there are one or two; wallet covers
                // read their own dimensions. For example, with two buttons both get the interval
                // as right margin and button 0 also gets the left_2 offset.
                int margin = 0;
                if (cnt == 2 || cnt == 3) {
                    int res = (w.category == Category.S_VIEW_WALLET_COVER) ? R.dimen.common_s_view_wallet_cover_page_widget_button_interval :
                            R.dimen.common_stripe_cover_music_page_widget_button_interval;
                    margin = w.getResources().getDimensionPixelSize(res);
                }
                int leftMargin = 0;
                if (cnt == 1) {
                    int res = (w.category == Category.S_VIEW_WALLET_COVER) ? R.dimen.common_s_view_wallet_cover_page_widget_button_interval_left_1 :
                            R.dimen.common_stripe_cover_music_page_widget_button_interval_left_1;
                    leftMargin = w.getResources().getDimensionPixelSize(res);
                } else if (cnt == 2) {
                    int res = (w.category == Category.S_VIEW_WALLET_COVER) ? R.dimen.common_s_view_wallet_cover_page_widget_button_interval_left_2 :
                            R.dimen.common_stripe_cover_music_page_widget_button_interval_left_2;
                    leftMargin = w.getResources().getDimensionPixelSize(res);
                }
                int i = 0;
                while (i < cnt) {
                    ImageView bt = (ImageView) w.controlButtons.get(i);
                    if (bt != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bt.getLayoutParams();
                        params.gravity = Gravity.CENTER;
                        params.rightMargin = margin;
                        if (i == 0) {
                            params.leftMargin = leftMargin;
                        }
                    }
                    ++i;
                }
                // Slots beyond the compact count get zero margins and are hidden, so a shorter
                // action list does not leave earlier buttons showing.
                while (i < w.controlButtons.size()) {
                    ImageView bt = (ImageView) w.controlButtons.get(i);
                    if (bt != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bt.getLayoutParams();
                        params.rightMargin = 0;
                        params.leftMargin = 0;
                        bt.setLayoutParams(params);
                        bt.setVisibility(View.GONE);
                    }
                    ++i;
                }
            }
        }
        if (msg != null)
            ClockLog.logInfoAt(widget.tag, msg, LogLevel.IMPORTANT);
    }

    @Override
    public final void onMetadataChanged(String title, String artist, Icon icon) {
        ClockLog.logInfoAt(widget.tag, CommonUtils.concatStrings("setMetadata: ", artist, ", ", title), LogLevel.IMPORTANT);
        CoverMusicWidget w = (CoverMusicWidget) widget;
        w.artistView.setText(TextUtils.isEmpty(artist) ? w.getResources().getString(R.string.common_face_widget_music_unknown) : artist);
        w.titleView.setText(TextUtils.isEmpty(title) ? w.getResources().getString(R.string.common_face_widget_music_unknown) : title);
        if (w.albumCoverView != null) {
            if (icon != null) {
                w.albumCoverView.setImageIcon(icon);
            } else {
                w.albumCoverView.setImageDrawable(w.getResources().getDrawable(R.drawable.common_ic_music_noalbum, null));
            }
        }
    }

    @Override
    public final void onAppIconChanged() {
        // only requires a status listener to be set
        widget.statusListener.getClass();
    }

    @Override
    public final void clear() {
        ClockLog.logInfoAt(widget.tag, "clear: ", LogLevel.IMPORTANT);
        widget.sessionEnabled = false;
        widget.updatePlaybackState(0);
        widget.setEnabled(widget.sessionEnabled);
        widget.setAlpha(widget.sessionEnabled ? 1.0f : 0.4f);
        // The host page is reached through the status listener's delegate target; page.getClass()
        // throws if that target is null.
        MusicWelvaVikPage page = (MusicWelvaVikPage) ((TypedDelegate) widget.statusListener).target;
        page.getClass();
        ClockLog.logInfoAt("AODWelvaVikMusicPage", "onCleared: ", LogLevel.IMPORTANT);
        MusicWelvaVikPage container = page;
        // musicTitle must be cleared before setMusicWidgetVisibility, which reads it.
        container.musicTitle = null;
        ClockLog.logInfoAt("AODWelvaVikMusicPage", "onCleared: ", LogLevel.IMPORTANT);
        container.setMusicWidgetVisibility(!TextUtils.isEmpty(container.musicTitle));
    }

    @Override
    public final void onPlaybackStateChanged(long currentMusicCommandFlag, int state) {
        ClockLog.logInfoAt(widget.tag, "setPlaybackState: " + state + ", currentMusicCommandFlag : " + currentMusicCommandFlag, LogLevel.IMPORTANT);
        widget.updatePlaybackState(state);
        MusicWelvaVikPage page = (MusicWelvaVikPage) ((TypedDelegate) widget.statusListener).target;
        page.getClass();
        ClockLog.logInfoAt("AODWelvaVikMusicPage", "onMusicPlaybackStateChanged: " + state, LogLevel.IMPORTANT);
        MusicWelvaVikPage container = page;
        container.getClass();
        ClockLog.logInfoAt("CoverMusicPageContainer", "onPlaybackStateChanged: " + state, LogLevel.IMPORTANT);
        container.setMusicWidgetVisibility(!TextUtils.isEmpty(container.musicTitle));
    }

    @Override
    public final boolean isMusicControllerDisabled() {
        return widget.getVisibility() != View.VISIBLE;
    }

    @Override
    public final void setAppName(String appName) {
        ClockLog.logInfoAt(widget.tag, StringUtils.concat("setAppName: ", appName), LogLevel.IMPORTANT);
        CoverMusicWidget w = (CoverMusicWidget) widget;
        if (w.appNameView != null)
            w.appNameView.setText(appName);
        MusicWelvaVikPage page = (MusicWelvaVikPage) ((TypedDelegate) widget.statusListener).target;
        page.getClass();
        ClockLog.logInfoAt("AODWelvaVikMusicPage", "onAppNameChanged: app name = " + appName, LogLevel.IMPORTANT);
        MusicWelvaVikPage container = page;
        container.musicTitle = appName;
        ClockLog.logInfoAt("AODWelvaVikMusicPage", "onAppNameChanged: app name = " + appName, LogLevel.IMPORTANT);
        container.setMusicWidgetVisibility(!TextUtils.isEmpty(container.musicTitle));
    }

    @Override
    public final void setSessionEnabled(boolean value) {
        widget.sessionEnabled = value;
        widget.setEnabled(value);
        widget.setAlpha(widget.sessionEnabled ? 1.0f : 0.4f);
        widget.statusListener.getClass();
    }
}
