/*
 * Runs a time-based value animation on a shared FrameTimer. Each timer tick reaches onFrameUpdate,
 * which advances playTime, runs the interpolator on playTime / duration and blends from and to
 * into current. Listeners hear of each new value through updateCurrentValue. A STOP/PAUSE/RUNNING
 * state decides when this object is registered with the timer, and subclasses change the value
 * mapping by overriding updateCurrentValueByProgress.
 */
package com.samsung.watchface.view.animation;

import android.view.animation.Interpolator;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.utils.AngleUtil;
import com.samsung.watchface.utils.MathUtil;
import com.samsung.watchface.utils.TimeUtil;
import com.samsung.watchface.utils.WTrace;

import java.util.ArrayList;

public class Animation implements IFrameUpdateListener {
	private static final int STOP = 0, PAUSE = 1, RUNNING = 2;

	protected final AngleUtil.Direction angleDirection;
	protected DataValue from = DataValue.ZERO;
	protected DataValue to = DataValue.ONE;
	/**
	 * Set after `from`, so it starts as DataValue.ZERO; setFromTo leaves it unchanged.
	 */
	protected DataValue current = from;
	protected long playTime;
	protected long lastUpdateTime;

	private final long duration;
	private final Interpolator interpolator;
	private final int repeat;
	private final int fps;
	private final long frameInterval; // in millis
	private final FrameTimer frameTimer;
	private final ArrayList<IAnimationListener> listeners;

	private int playCount;
	private int frameTimerState;
	private long deltaTimeSum;

	/** If skip once, animation will update values & stop immediately */
	private boolean skipOnce = false;

	public Animation(FrameTimer frameTimer,
					 float duration,
					 Interpolator interpolator,
					 int repeat,
					 AngleUtil.Direction angleDirection,
					 int fps) {
		listeners = new ArrayList<>();

		playCount = 0;
		frameTimerState = STOP;
		playTime = 0;
		deltaTimeSum = 0;
		lastUpdateTime = 0;

		this.interpolator = interpolator;
		// Duration is given in seconds and kept in milliseconds, e.g. 30 becomes 30000.
		this.duration = (long) (duration * 1000);
		this.repeat = repeat;
		this.angleDirection = angleDirection;
		this.fps = fps;
		// 1000 / fps - 33, with fps clamped to 1..15: ~33 ms up to 967 ms
		this.frameInterval = (int) (1000f / MathUtil.clamp(fps, 1f, 15f) - 33);
		this.frameTimer = frameTimer;
	}

	// region Listeners
	private void notifyAnimationEnd() {
		for (IAnimationListener listener : listeners) {
			listener.onAnimationEnded(this);
		}
	}
	// endregion

	// region Timer
	private void pauseTimer() {
		if (frameTimerState == RUNNING) {
			frameTimer.removeFrameTimerEvent(this);
			frameTimerState = PAUSE;
		}
	}

	private void resumeTimer() {
		// Only a paused timer resumes; after stop, resume does nothing and play is needed.
		if (frameTimerState == PAUSE) {
			frameTimer.addFrameTimerEvent(this);
			frameTimerState = RUNNING;
		}
	}

	private void startTimer() {
		if (frameTimerState != RUNNING) {
			// Starting from STOP or PAUSE drops any partial frame time collected earlier.
			deltaTimeSum = 0;

			frameTimer.addFrameTimerEvent(this);
			frameTimerState = RUNNING;
		}
	}

	private void stopTimer() {
		if (frameTimerState == RUNNING) {
			frameTimer.removeFrameTimerEvent(this);
		}
		frameTimerState = STOP;
	}
	// endregion

	// region Methods
	public void addListener(IAnimationListener listener) {
		// No duplicate check, so a listener added twice hears each event twice.
		listeners.add(listener);
	}
	// endregion

	// region Properties
	public AngleUtil.Direction getAngleDirection() {
		return angleDirection;
	}

	public DataValue getCurrent() {
		return current;
	}

	public long getDuration() {
		return duration;
	}

	public int getFps() {
		return fps;
	}

	public Interpolator getInterpolator() {
		return interpolator;
	}

	public int getRepeatCount() {
		return repeat;
	}

	public boolean getSkipOnce() {
		return skipOnce;
	}

	public boolean isNullAnimation() {
		return false;
	}

	public void setSkipOnce() {
		setSkipOnce(true);
	}

	public void setSkipOnce(final boolean setOnce) {
		skipOnce = setOnce;
	}
	// endregion

	// region IFrameUpdateListener
	public void onFrameUpdate(final long deltaTime) {
		deltaTimeSum += deltaTime;

		// Deltas add up until frameInterval is reached, while a 0 delta, sent on the timer's first
		// tick, updates at once. E.g. with frameInterval 67, deltas of 66 and 66 give one update
		// that advances playTime by 132.
		if (deltaTime == 0 || deltaTimeSum >= frameInterval) {
			playTime += deltaTimeSum;

			final float progress = (float) playTime / duration;
			float value = interpolator.getInterpolation(progress);
			updateCurrentValueByProgress(value);

			deltaTimeSum = 0;
			lastUpdateTime = TimeUtil.getSystemElapsedTime();
		}

		// Checked after the update, so the last frame of a pass may use progress above 1 before
		// the value is snapped to `to` or rewound. E.g. repeat 2 rewinds at playCount 1 and 2 and
		// ends on the third pass.
		if (playTime > duration) {
			// -1 and any repeats left loop by rewinding playTime; other negative limits end after one pass.
			// At the end the value is set to `to` and the timer stops before listeners hear of the end.
			if (repeat != -1 && ++playCount > repeat) {
				stop(true);
				notifyAnimationEnd();
			} else {
				// Time that overshot the duration is dropped, e.g. playTime 30100 of 30000
				// restarts at 0.
				playTime = 0;
			}
		}
	}
	// endregion

	// region Animation Control
	public void pause() {
		pauseTimer();
	}

	public void play() {
		WTrace.beginSection(getClass().getSimpleName() + "::play");
		// A pending skip is used up by this call: the value jumps to `to` and no timer starts.
		if (skipOnce) {
			skipOnce = false;
			updateCurrentValue(to);
		} else {
			playTime = 0;
			playCount = 0;
			deltaTimeSum = 0;
			startTimer();
		}
		WTrace.endSection();
	}

	public void playOnResume() {
	}

	public void resume() {
		resumeTimer();
	}

	public void setFromTo(final DataValue from, final DataValue to) {
		this.from = from;
		this.to = to;
	}

	public void stop(final boolean updateToEnd) {
		if (updateToEnd) {
			updateCurrentValue(to);
		}
		stopTimer();
	}

	public void updateCurrentValue(final DataValue value) {
		current = value;
		for (IAnimationListener listener : listeners) {
			listener.onAnimationUpdated(this);
		}
	}

	public void updateCurrentValueByProgress(final float progress) {
		updateCurrentValue(DataValue.blend(from, to, progress));
	}
	// endregion
}
