/*
 * Base layout for a music widget. After inflation it looks up its info and button containers and
 * gathers up to three action buttons. It can register its callback with the shared music state so
 * that media changes reach it. The callback is created once per widget, so registering with true
 * and removing with false use the same instance.
 */
package app.musicwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;
import java.util.function.Consumer;

import music.SharedMusicState;

import app.util.ClockLog;
import app.util.LogLevel;

public abstract class BaseMusicWidget extends LinearLayout {
    /**
     * Last value passed to updatePlaybackState; it starts at 0, the same value the callback's
     * clear sets.
     */
    public int playbackState = 0;
    public LinearLayout musicInfoContainer;
    public LinearLayout musicInfoTouchContainer;
    public LinearLayout buttonContainer;
    public ArrayList<ImageButton> controlButtons;
    public boolean sessionEnabled;
    public final MusicControllerCallback callback = new MusicControllerCallback(this);
    /**
     * Ids of the action button slots in display order; the callback indexes controlButtons by
     * compact-action position.
     */
    public static final int[] buttonIds = new int[]{R.id.common_music_widget_media_action_0, R.id.common_music_widget_media_action_1, R.id.common_music_widget_media_action_2};
    public MusicStatusListener statusListener;
    public Consumer saConsumer;

    public final String tag = getClass().getSimpleName();

    public BaseMusicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updatePlaybackState(int state) {
        ClockLog.logInfoAt(this.tag, "setPlaybackState: " + this.playbackState + ", " + state, LogLevel.IMPORTANT);
        this.playbackState = state;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ClockLog.logInfoAt(this.tag, "onAttachedToWindow: ", LogLevel.IMPORTANT);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        musicInfoContainer = (LinearLayout) findViewById(R.id.common_music_widget_music_info_container);
        musicInfoTouchContainer = (LinearLayout) findViewById(R.id.common_music_widget_music_info_touch_container);
        buttonContainer = (LinearLayout) findViewById(R.id.common_music_widget_button_container);
        controlButtons = new ArrayList<ImageButton>();
        // Missing buttons are skipped, so controlButtons may hold fewer than three entries, and
        // its indices then no longer line up with buttonIds.
        for (int i : buttonIds) {
            ImageButton b = (ImageButton) findViewById(i);
            if (b != null)
                controlButtons.add(b);
        }
    }

    /**
     * Synchronized on the widget so that register and unregister calls made through this method
     * from different threads do not interleave.
     */
    public synchronized void setMusicContentListener(boolean active) {
        if (active)
            SharedMusicState.instance.registerListener(getContext(), callback);
        else if (callback != null)
            SharedMusicState.instance.unregisterListener(getContext(), callback);
    }

    public void setMusicStatusChangeListener(MusicStatusListener listener) {
        this.statusListener = listener;
    }

    public void setSAConsumer(Consumer<Integer> action) {
        this.saConsumer = action;
    }
}
