/*
 * Click handler bound to one entry of the music page: the view holder, the entry's index and the
 * media data supplying its actions. On a click it logs the index and reports the selection through
 * the holder's sendMediaSelectLog with the index and the media package name. It then runs the
 * action runnable stored for that index. When no action or no runnable is present, an
 * EmptyActionRunnable for the index runs instead, so a click always runs exactly one runnable.
 * Both mode values behave identically.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;
import com.samsung.android.app.welvavik.utils.FaceLog;

public final class MusicItemClickListener implements View.OnClickListener {
    public final int mode;
    public final WelvaVikMusicPageViewHolder holder;
    public final int index;
    public final MusicMediaData item;

    public MusicItemClickListener(WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder, int index, MusicMediaData musicMediaData, int mode) {
        this.mode = mode;
        this.holder = welvaVikMusicPageViewHolder;
        this.index = index;
        this.item = musicMediaData;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        MusicMediaData musicMediaData = this.item;
        int i2 = this.index;
        WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder = this.holder;
        switch (i) {
            case 0:
                DecelerateInterpolator decelerateInterpolator = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                FaceLog.debug(welvaVikMusicPageViewHolder.getLogTag(), "Clicked : %d", i2);
                welvaVikMusicPageViewHolder.sendMediaSelectLog(i2, musicMediaData.getPackageName());
                PluginFaceWidgetMediaData.PluginWelvaVikMediaAction action = musicMediaData.getAction(i2);
                (((action == null || action.getAction() == null) ? new EmptyActionRunnable(i2) : action.getAction())).run();
                return;
            default:
                DecelerateInterpolator decelerateInterpolator2 = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                FaceLog.debug(welvaVikMusicPageViewHolder.getLogTag(), "Clicked : %d", i2);
                welvaVikMusicPageViewHolder.sendMediaSelectLog(i2, musicMediaData.getPackageName());
                PluginFaceWidgetMediaData.PluginWelvaVikMediaAction action2 = musicMediaData.getAction(i2);
                (((action2 == null || action2.getAction() == null) ? new EmptyActionRunnable(i2) : action2.getAction())).run();
                return;
        }
    }
}
