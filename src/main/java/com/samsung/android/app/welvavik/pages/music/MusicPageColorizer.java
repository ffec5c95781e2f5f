/*
 * Holds the five ColorAnimators that drive the music page colors: accent, primary text, secondary
 * text, gradient start and gradient end. Each animator is built by ColorAnimatorFactory from an
 * initial color, a target source and an AccentColorApplier tagged with a number. The target source
 * is either a SchemeColorSelector or a ScrimColorMapper wrapping one with a factor. applyGradient
 * copies the current gradient colors into the album art background's foreground. A new colorizer
 * starts in light mode with PageState.NONE.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.lifecycle.SchemeColorSelector;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.pages.PageState;

public final class MusicPageColorizer {
    public final Context context;
    public final WelvaVikMusicPageViewHolder viewHolder;
    public final ColorAnimator gradientEndColor;
    public final ColorAnimator gradientStartColor;
    public final ColorAnimator primaryTextColor;
    public final ColorAnimator secondaryTextColor;
    public final ColorAnimator[] colors;
    public PageState pageState;
    public boolean useLightMode;

    public MusicPageColorizer(Context context, WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder) {
        ColorAnimatorFactory colorAnimatorFactory = ColorAnimatorFactory.INSTANCE;
        this.context = context;
        this.viewHolder = welvaVikMusicPageViewHolder;
        this.useLightMode = true;
        this.pageState = PageState.NONE;
        // The same resource color seeds the accent animator and both gradient animators.
        int color = context.getColor(R.color.material_dynamic_secondary95);
        int accent = color;
        ColorAnimator create = colorAnimatorFactory.create(Integer.valueOf(accent), SchemeColorSelector.ACCENT, new AccentColorApplier(this, 4));
        ColorAnimator create2 = colorAnimatorFactory.create(Integer.valueOf(getTextColorPrimary()), SchemeColorSelector.TEXT_PRIMARY, new AccentColorApplier(this, 0));
        this.primaryTextColor = create2;
        // The secondary text animator also starts from the primary text color; only its target
        // selector, TEXT_SECONDARY, differs.
        ColorAnimator create3 = colorAnimatorFactory.create(Integer.valueOf(getTextColorPrimary()), SchemeColorSelector.TEXT_SECONDARY, new AccentColorApplier(this, 1));
        this.secondaryTextColor = create3;
        // The start and end gradient mappers differ only in selector and factor, 0.45 for the
        // start and 1.0 for the end.
        ColorAnimator create4 = colorAnimatorFactory.create(Integer.valueOf(color), new ScrimColorMapper(this, SchemeColorSelector.GRADIENT_START, 0.45f), new AccentColorApplier(this, 3));
        this.gradientStartColor = create4;
        ColorAnimator create5 = colorAnimatorFactory.create(Integer.valueOf(color), new ScrimColorMapper(this, SchemeColorSelector.GRADIENT_END, 1.0f), new AccentColorApplier(this, 2));
        this.gradientEndColor = create5;
        // Array order is accent, primary, secondary, gradient start, gradient end. That order does
        // not follow the applier tags, which are 4, 0, 1, 3 and 2.
        this.colors = new ColorAnimator[]{create, create2, create3, create4, create5};
    }

    /**
     * Does nothing unless the view has a GradientDrawable foreground. mutate() comes before
     * setColors so the change does not reach other drawables that share the same constant state. A
     * missing ColorAnimator contributes 0.
     */
    public static final void applyGradient(MusicPageColorizer musicPageColorizer) {
        WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder = musicPageColorizer.viewHolder;
        View view = welvaVikMusicPageViewHolder.albumArtBackground;
        Drawable foreground;
        Drawable background;
        if (view != null && (foreground = view.getForeground()) != null) {
            background = foreground.mutate();
        } else {
            background = null;
        }
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable2 = (GradientDrawable) background;
            ColorAnimator animatedColor = musicPageColorizer.gradientStartColor;
            ColorAnimator animatedColor2 = musicPageColorizer.gradientEndColor;
            gradientDrawable2.setColors(new int[]{
                    animatedColor != null ? animatedColor.getCurrentColor() : 0,
                    animatedColor2 != null ? animatedColor2.getCurrentColor() : 0});
        }
    }

    /**
     * Resolves the single attribute id against the context's theme and returns the default color
     * of its ColorStateList, or 0 when the attribute yields no color list. The recycle in finally
     * returns the TypedArray even if reading it throws.
     */
    public final int getTextColorPrimary() {
        TypedArray obtainStyledAttributes = this.context.obtainStyledAttributes(new int[]{16842806});
        try {
            ColorStateList colorStateList = obtainStyledAttributes.getColorStateList(0);
            int i = 0;
            if (colorStateList != null) {
                i = colorStateList.getDefaultColor();
            }
            return i;
        } finally {
            obtainStyledAttributes.recycle();
        }
    }
}
