/*
 * Music widget view shown in the cover state. Once inflated, it finds its title, artist,
 * album-cover and app-name views, stops the text from scrolling sideways, and gives the album
 * cover a rounded, clipped background. It passes true to setMusicContentListener when attached to
 * a window and false when detached, so that setting follows the view's time on screen. setCategory
 * stores the category and derives showMusicInfo from it.
 */
package com.samsung.android.uniform.widget.music;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.musicwidget.BaseMusicWidget;
import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

/**
 * Handle display when on cover state.
 * <p>The AlbumCover need to be processed compared to common music widget.
 */
public class CoverMusicWidget extends BaseMusicWidget {

    /** View member: app name */
    public TextView appNameView;
    /** View member : music title */
    public TextView titleView;
    /** View member : music artist */
    public TextView artistView;
    /** View member : album cover */
    public ImageView albumCoverView;
    public Category category;

    /** Member variable : Flag for music info visibility */
    public boolean showMusicInfo = true;

    public CoverMusicWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * The touch container takes the listener when it exists; otherwise the info container does,
     * and if neither exists nothing happens. Clickability follows the listener, so passing null
     * both removes it and makes the target non-clickable.
     */
    public void setMusicInfoClickListener(View.OnClickListener onClickListener) {
        if (musicInfoTouchContainer!=null) {
            musicInfoTouchContainer.setClickable(onClickListener != null);
            musicInfoTouchContainer.setOnClickListener(onClickListener);
        } else {
            if (musicInfoContainer == null) return;
            musicInfoContainer.setClickable(onClickListener != null);
            musicInfoContainer.setOnClickListener(onClickListener);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        setMusicContentListener(true);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        setMusicContentListener(false);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.common_face_widget_music_title);
        titleView.setHorizontallyScrolling(false);

        artistView = findViewById(R.id.common_face_widget_music_artist);
        artistView.setHorizontallyScrolling(false);

        albumCoverView = findViewById(R.id.common_face_widget_music_album_cover);
        // The album cover is optional in the layout, so it is only styled when the view is found.
        if (albumCoverView != null) {
            float radius = getResources().getDimensionPixelOffset(
                    R.dimen.common_stripe_cover_music_page_album_radius);
            // RoundRectShape takes an x and a y radius for each of the four corners, hence eight
            // equal values. With no inset or inner radii the shape is a solid rounded rectangle,
            // and clipping to its outline rounds the image drawn inside.
            float[] corners = {radius, radius, radius, radius,
                               radius, radius, radius, radius};
            albumCoverView.setBackground(new ShapeDrawable(new RoundRectShape(corners, null, null)));
            albumCoverView.setClipToOutline(true);
        }

        appNameView = findViewById(R.id.common_face_widget_music_app_name);
        if (appNameView != null) {
            appNameView.setHorizontallyScrolling(false);
            appNameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set category
     * @param category Category
     */
    public void setCategory(final Category category) {
        this.category = category;
        // Only LOCK_SCREEN hides the music info; every other category, and null, leaves it shown.
        showMusicInfo = category != Category.LOCK_SCREEN;

        ClockLog.i(tag, "setCategory: " + this.category + " | " + showMusicInfo, LogLevel.IMPORTANT);
    }
}
