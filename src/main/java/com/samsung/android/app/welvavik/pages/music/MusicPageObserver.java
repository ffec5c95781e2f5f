/*
 * Reacts to androidx lifecycle Observer updates for the music page, with caseIndex choosing the
 * handler: 0 receives a Boolean dual-play flag and any other value an Integer text color. The flag
 * is stored on the holder and the device name is refreshed from the current media data. The color
 * tints the single icon and colors the content text.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.utils.FaceLog;

public final class MusicPageObserver implements Observer {
    public final int caseIndex;
    public final WelvaVikMusicPageViewHolder pageHolder;

    public MusicPageObserver(WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.pageHolder = welvaVikMusicPageViewHolder;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.caseIndex;
        WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder = this.pageHolder;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                DecelerateInterpolator interpolator = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                welvaVikMusicPageViewHolder.getClass();
                // Stored even when no media data is present yet, so the flag is kept for later
                // use.
                welvaVikMusicPageViewHolder.isDualPlay = bool;
                FaceLog.debug(welvaVikMusicPageViewHolder.getLogTag(), "mDualPlayModeEnabledObserver, mDualModeEnabled = " + welvaVikMusicPageViewHolder.isDualPlay);
                MusicMediaData musicMediaData = welvaVikMusicPageViewHolder.mediaData;
                if (musicMediaData == null) {
                    FaceLog.logWarning(welvaVikMusicPageViewHolder.getLogTag(), "mDualPlayModeEnabledObserver, currentData is null. return");
                    return;
                } else {
                    welvaVikMusicPageViewHolder.updateDeviceName(musicMediaData);
                    return;
                }
            default:
                // A null update would throw at intValue.
                Integer num = (Integer) obj;
                DecelerateInterpolator interpolator2 = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                welvaVikMusicPageViewHolder.getClass();
                // A value of -1 is replaced by the default content color, light or dark according
                // to isLightText; with no context, -1 itself is applied as the color.
                if (num.intValue() == -1) {
                    Context context = welvaVikMusicPageViewHolder.context;
                    if (context != null) {
                        num = Integer.valueOf(context.getColor(welvaVikMusicPageViewHolder.isLightText ? R.color.welvavik_content_text_color_light : R.color.welvavik_content_text_color_dark));
                    }
                }
                // Each target is null-checked and skipped if absent.
                ImageView imageView = welvaVikMusicPageViewHolder.iconSingle;
                if (imageView != null) {
                    imageView.setImageTintList(ColorStateList.valueOf(num.intValue()));
                }
                TextView textView = welvaVikMusicPageViewHolder.contentView;
                if (textView != null) {
                    textView.setTextColor(num.intValue());
                    return;
                }
                return;
        }
    }
}
