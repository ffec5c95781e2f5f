/*
 * Drives frame-by-frame property changes for the music page transitions, with caseIndex choosing
 * which property one ValueAnimator controls. Every branch reads the animator's current value as an
 * Integer, used either as a color for tints and text or as a pixel margin, so the animator must
 * produce int values or the cast fails. Margin branches write the value back into the holder's
 * RelativeLayout params and request layout on each frame. The title-container branches also switch
 * the text width limits once the animation passes its midpoint.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MusicPageAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 tints the AOD album mask, 1 and 4 animate the title container's start margin, 2 and 5 the
     * media output button's end margin, and 3 and any other value recolor the icons and texts.
     */
    public final int caseIndex;
    public final WelvaVikMusicPageViewHolder pageHolder;

    public MusicPageAnimatorUpdateListener(WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.pageHolder = welvaVikMusicPageViewHolder;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        RelativeLayout.LayoutParams layoutParams;
        RelativeLayout.LayoutParams layoutParams2;
        int i = this.caseIndex;
        WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder = this.pageHolder;
        switch (i) {
            case 0:
                // The interpolated color becomes the mask's tint on each frame.
                welvaVikMusicPageViewHolder.aodAlbumMask.setImageTintList(ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
                return;
            case 1:
                // The cast assumes titleArtistContainer sits in a RelativeLayout; the params
                // object is changed in place and set back so the view picks up the new margin.
                layoutParams2 = (RelativeLayout.LayoutParams) welvaVikMusicPageViewHolder.titleArtistContainer.getLayoutParams();
                layoutParams2.setMarginStart(((Integer) valueAnimator.getAnimatedValue()).intValue());
                welvaVikMusicPageViewHolder.titleArtistContainer.setLayoutParams(layoutParams2);
                welvaVikMusicPageViewHolder.titleArtistContainer.requestLayout();
                // Progress is play time over duration as a float, e.g. 200 ms of 400 ms gives 0.5,
                // so collapsed widths are applied on every frame from the midpoint on, not only
                // once. A zero duration at time 0 gives NaN, which fails the test.
                if (((float) valueAnimator.getCurrentPlayTime()) / valueAnimator.getDuration() >= 0.5f) {
                    welvaVikMusicPageViewHolder.updateTextMaxWidthsCollapsed();
                    return;
                }
                return;
            case 2:
                // Moves the media output button by changing its end margin in pixels.
                layoutParams2 = (RelativeLayout.LayoutParams) welvaVikMusicPageViewHolder.mediaOutputButton.getLayoutParams();
                layoutParams2.setMarginEnd(((Integer) valueAnimator.getAnimatedValue()).intValue());
                welvaVikMusicPageViewHolder.mediaOutputButton.setLayoutParams(layoutParams2);
                welvaVikMusicPageViewHolder.mediaOutputButton.requestLayout();
                return;
            case 3:
                // One animated color is applied to the icon, device name, title, artist and
                // expansion toggle together, skipping any that are null.
                ImageView imageView = welvaVikMusicPageViewHolder.icon;
                if (imageView != null) {
                    imageView.setImageTintList(ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
                }
                TextView textView = welvaVikMusicPageViewHolder.deviceName;
                if (textView != null) {
                    textView.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                TextView textView2 = welvaVikMusicPageViewHolder.titleView;
                if (textView2 != null) {
                    textView2.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                TextView textView3 = welvaVikMusicPageViewHolder.artistView;
                if (textView3 != null) {
                    textView3.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                ImageView imageView2 = welvaVikMusicPageViewHolder.expansionToggle;
                if (imageView2 != null) {
                    imageView2.setImageTintList(ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
                    return;
                }
                return;
            case 4:
                layoutParams = (RelativeLayout.LayoutParams) welvaVikMusicPageViewHolder.titleArtistContainer.getLayoutParams();
                layoutParams.setMarginStart(((Integer) valueAnimator.getAnimatedValue()).intValue());
                welvaVikMusicPageViewHolder.titleArtistContainer.setLayoutParams(layoutParams);
                welvaVikMusicPageViewHolder.titleArtistContainer.requestLayout();
                // Same midpoint test as case 1, but it switches to the normal text width limits
                // instead of the collapsed ones.
                if (((float) valueAnimator.getCurrentPlayTime()) / valueAnimator.getDuration() >= 0.5f) {
                    welvaVikMusicPageViewHolder.updateTextMaxWidthsNormal();
                    return;
                }
                return;
            case 5:
                // Same end-margin update as case 2, for the animator created with index 5.
                layoutParams = (RelativeLayout.LayoutParams) welvaVikMusicPageViewHolder.mediaOutputButton.getLayoutParams();
                layoutParams.setMarginEnd(((Integer) valueAnimator.getAnimatedValue()).intValue());
                welvaVikMusicPageViewHolder.mediaOutputButton.setLayoutParams(layoutParams);
                welvaVikMusicPageViewHolder.mediaOutputButton.requestLayout();
                return;
            default:
                // Same color update as case 3, reached for every index not listed above.
                ImageView imageView3 = welvaVikMusicPageViewHolder.icon;
                if (imageView3 != null) {
                    imageView3.setImageTintList(ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
                }
                TextView textView4 = welvaVikMusicPageViewHolder.deviceName;
                if (textView4 != null) {
                    textView4.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                TextView textView5 = welvaVikMusicPageViewHolder.titleView;
                if (textView5 != null) {
                    textView5.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                TextView textView6 = welvaVikMusicPageViewHolder.artistView;
                if (textView6 != null) {
                    textView6.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                ImageView imageView4 = welvaVikMusicPageViewHolder.expansionToggle;
                if (imageView4 != null) {
                    imageView4.setImageTintList(ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
                    return;
                }
                return;
        }
    }
}
