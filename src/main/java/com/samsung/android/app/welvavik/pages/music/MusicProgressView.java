/*
 * Drives the music page's seek bar and its elapsed and total time labels from the MusicProgress
 * values it observes. bindViews looks the views up once and sets unbound when any of them is
 * missing, and from then on updateProgress does nothing. Each enabled update sets enablement,
 * thumb visibility and maximum, writes progress only in certain page and seek states, and switches
 * between the animated MediaProgressDrawable for seekable media and a plain layer drawable
 * otherwise. Touch handlers stop parents from taking over a drag on the bar and forward touches on
 * the surrounding container to the bar.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import seekbar.MediaProgressDrawable;
import style.ProgressDrawableStyle;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.pages.PageState;

public final class MusicProgressView implements Observer {

    public static final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    public final Context context;
    public final WelvaVikMusicPage page;
    public final WelvaVikMusicViewModel viewModel;
    public final Handler handler;
    /**
     * Created lazily and reused, so its active flag survives while the plain drawable is swapped
     * in and out.
     */
    public MediaProgressDrawable customProgressDrawable;
    public TextView elapsedText;
    public LinearLayout progressContainer;
    /**
     * Plain drawable shown instead of the animated one when the media cannot be seeked.
     */
    public LayerDrawable progressDrawable;
    public SeekBar seekBar;
    public boolean pendingSeek;

    /**
     * While true, an update that writes progress writes 0 instead of the elapsed time.
     */
    public boolean paused = false;
    public boolean showingRemaining;
    /**
     * While true and the user is not seeking, the elapsed label is blanked and the progress
     * animation stays off.
     */
    public TextView totalText;
    /**
     * True when no view was given or any of the four views is missing; updateProgress then returns
     * at once.
     */
    public boolean unbound = false;
    /**
     * While seeking, progress is written and animated only if the music widget is showing, and the
     * elapsed label keeps showing time.
     */
    public boolean userSeeking;

    public PageState pageState;

    public final androidx.activity.b_2 updateRunnable = new androidx.activity.b_2(29, this);
    /** Set by the adapter when the title or artist changes on AOD; cleared a second later. */
    public boolean trackChanged;
    public final Runnable trackChangedRunnable = () -> trackChanged = false;


    public MusicProgressView(Context context, View view , ProgressSeekBarListener seekBarListener, WelvaVikMusicPage page, WelvaVikMusicViewModel viewModel) {
        this.context = context;
        this.page = page;
        this.viewModel= viewModel;
        // A Handler built without a looper uses the current thread's looper, so the constructor
        // must run on a thread that has one.
        handler = new Handler();
        bindViews(view, seekBarListener);
        if (seekBar != null) {
            // Starting position before any MusicProgress arrives; later updates overwrite it only
            // when their conditions for writing progress hold.
            seekBar.setProgress(50);
        }
    }

    public final void bindViews(View view,  ProgressSeekBarListener seekBarListener) {
        if (view == null) {
            this.unbound = true;
            return;
        }
        this.seekBar = view.findViewById(R.id.welvavik_music_progress_bar);
        this.elapsedText = view.findViewById(R.id.welvavik_music_elapsed_time);
        this.totalText = view.findViewById(R.id.welvavik_music_total_time);
        this.progressContainer = view.findViewById(R.id.welvavik_music_progress_container);
        // Loaded even when the seek bar is missing, so it is ready if updateProgress later swaps
        // it in.
        this.progressDrawable = (LayerDrawable) context.getDrawable(R.drawable.sec_dummy_progress_drawable);
        if (this.seekBar != null) {
            if (seekBarListener != null) {
                this.seekBar.setOnSeekBarChangeListener(seekBarListener);
                // While the bar is dragged the page's parents may not take the gesture over.
                this.seekBar.setOnTouchListener((v, event) -> {
                    if (view.getParent() != null) {
                        // Every action except ACTION_UP, ACTION_CANCEL included, keeps parents
                        // from intercepting.
                        view.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                    }
                    // Returning false leaves the SeekBar's own touch handling in place.
                    return false;
                });
            }
            SeekBar bar = this.seekBar;
            if (this.customProgressDrawable == null) {
                this.customProgressDrawable = new MediaProgressDrawable(bar);
            }
            bar.setProgressDrawable(this.customProgressDrawable);
            this.seekBar.setThumb(this.context.getDrawable(R.drawable.sec_media_thumb));
        }

        if (this.progressContainer != null) {
            // Touches on the container outside the bar move the bar, in the bar's coordinates.
            this.progressContainer.setOnTouchListener((v, event) -> {
                if (this.seekBar == null) {
                    return false;
                }
                // A copy is moved so the container's own event stays unchanged, and recycled after
                // use; with the bar at left 24 and top 10, a touch at (100, 40) reaches the bar as
                // (76, 30).
                MotionEvent moved = MotionEvent.obtain(event);
                moved.offsetLocation(-this.seekBar.getLeft(), -this.seekBar.getTop());
                boolean handled = this.seekBar.onTouchEvent(moved);
                moved.recycle();
                return handled;
            });
        }

        // All four views are needed; missing any one leaves the view unbound even when the seek
        // bar exists.
        boolean missingView = this.seekBar == null || this.elapsedText == null || this.totalText == null || this.progressContainer == null;
        this.unbound = missingView;
    }

    public final void updateProgress(MusicProgress musicProgress) {
        if (this.unbound || musicProgress == null) {
            return;
        }
        // Disabled progress resets the bar to 0, hides the thumb and blanks both labels without
        // touching the drawable.
        if (!musicProgress.enabled) {
            this.seekBar.setEnabled(false);
            this.seekBar.setProgress(0);
            this.seekBar.getThumb().setAlpha(0);
            this.elapsedText.setText("");
            this.totalText.setText("");
            return;
        }
        SeekBar seekBar = this.seekBar;
        if (this.customProgressDrawable == null) {
            this.customProgressDrawable = new MediaProgressDrawable(seekBar);
        }
        // These static style values are rewritten on every update and shared by every user of
        // ProgressDrawableStyle; at density 2.75, thickness and thumb size are 22 px, thumb radius
        // 11 px and stroke 2.75 px.
        ProgressDrawableStyle.maxLevel = 50.0f;
        ProgressDrawableStyle.thickness = (8.0f * this.context.getResources().getDisplayMetrics().density);
        ProgressDrawableStyle.thumbSize = (8.0f * this.context.getResources().getDisplayMetrics().density);
        ProgressDrawableStyle.thumbRadius = (8.0f * this.context.getResources().getDisplayMetrics().density) / 2;
        ProgressDrawableStyle.strokeWidth = (1.0f * this.context.getResources().getDisplayMetrics().density);

        this.seekBar.setEnabled(musicProgress.seekAvailable);
        this.seekBar.getThumb().setAlpha(musicProgress.seekAvailable ? 255 : 0);
        // The maximum is set only when it differs from the duration.
        if (this.seekBar.getMax() != musicProgress.getDuration().intValue()) {
            this.seekBar.setMax(musicProgress.getDuration());
        }
        int elapsed = musicProgress.elapsedTime;
        WelvaVikMusicPage welvaVikMusicPage = this.page;
        // Progress is written in two cases: not seeking while the page has an update pending, or
        // seeking while the music widget is showing; otherwise the bar keeps its current value.
        if ((!this.userSeeking && welvaVikMusicPage != null && welvaVikMusicPage.isUpdatePending) || (this.userSeeking && this.viewModel != null && this.viewModel.isMusicWidgetShowing())) {
            this.seekBar.setProgress(this.paused ? 0 : Integer.valueOf(elapsed).intValue());
        }
        // Times are in milliseconds and formatElapsedTime takes seconds, so 125000 ms becomes 125
        // s and shows as "2:05".
        this.elapsedText.setText(this.userSeeking || !this.showingRemaining ? DateUtils.formatElapsedTime(elapsed / 1000L) : "");
        this.totalText.setText(DateUtils.formatElapsedTime(musicProgress.getDuration().intValue() / 1000L));
        // Seeking becoming available brings the animated drawable back in place of the plain one.
        if (musicProgress.seekAvailable && !(this.seekBar.getProgressDrawable() instanceof MediaProgressDrawable)) {
            SeekBar bar = this.seekBar;
            if (this.customProgressDrawable == null) {
                this.customProgressDrawable = new MediaProgressDrawable(bar);
            }
            bar.setProgressDrawable(this.customProgressDrawable);
        }
        if (this.seekBar.getProgressDrawable() instanceof MediaProgressDrawable) {
            MediaProgressDrawable mediaProgressDrawable = (MediaProgressDrawable) this.seekBar.getProgressDrawable();
            boolean animate = false;
            // Animation runs only while playing, not dozing and seekable, and then either when
            // seeking with the widget showing or when not seeking with an update pending and
            // remaining time not shown.
            if (   musicProgress.isPlaying && !(this.page != null && this.page.isDozing) && musicProgress.seekAvailable) {
                if ((this.userSeeking || this.page == null || !this.page.isUpdatePending || this.showingRemaining) && !(this.userSeeking && this.viewModel != null && this.viewModel.isMusicWidgetShowing())) {
                    animate = false;
                } else {
                    animate = true;
                }
            }
            // animateTo is called only when the state flips, so repeated updates do not restart
            // the animation.
            if (mediaProgressDrawable.active != animate) {
                mediaProgressDrawable.active = animate;
                mediaProgressDrawable.animateTo(!animate ? (float) 0 : 1);
            }
            // The plain drawable is swapped in after the animation has been turned off; the custom
            // drawable stays in its field for later reuse.
            if (!musicProgress.seekAvailable) {
                this.seekBar.setProgressDrawable(this.progressDrawable);
            }
        }
    }

    @Override
    public void onChanged(Object o) {
        updateProgress((MusicProgress) o);
    }
}
