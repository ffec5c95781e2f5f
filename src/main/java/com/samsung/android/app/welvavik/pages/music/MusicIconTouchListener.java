/*
 * Forwards each touch it receives to the given ImageView as a new event placed at the image's
 * center, so the image reacts as if it were pressed in the middle. It consumes every event, and
 * both mode values take the same path.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public final class MusicIconTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ImageView view;

    public MusicIconTouchListener(ImageView imageView, int mode) {
        this.mode = mode;
        this.view = imageView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.mode;
        ImageView imageView = this.view;
        switch (i) {
            case 0:
                DecelerateInterpolator decelerateInterpolator = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                // The new event keeps the original down time, event time, action and meta state;
                // only the position changes. For a 120 by 80 image the point is (60, 40).
                imageView.onTouchEvent(MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), ((float) imageView.getWidth()) / 2.0f, ((float) imageView.getHeight()) / 2.0f, motionEvent.getMetaState()));
                break;
            default:
                DecelerateInterpolator decelerateInterpolator2 = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                imageView.onTouchEvent(MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), ((float) imageView.getWidth()) / 2.0f, ((float) imageView.getHeight()) / 2.0f, motionEvent.getMetaState()));
                break;
        }
        return true;
    }
}
