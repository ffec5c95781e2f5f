/*
 * Fans one repeating UiTimer out to every registered listener, passing each the milliseconds since
 * the previous tick. The timer runs only while listeners are registered: adding the first starts
 * it and removing the last cancels it. reset discards the UiTimer for good, after which every call
 * only logs a warning.
 */
package com.samsung.watchface.view.animation;

import android.util.Log;

import com.samsung.watchface.utils.TimeUtil;
import com.samsung.watchface.utils.UiTimer;

import java.util.ArrayList;
import java.util.List;

public class FrameTimer {
	private static final String TAG = "DWF:FrameTimer";

	private long lastUpdateTime = 0;
	private boolean isRunning = false;
	private UiTimer uiTimer;
	private final List<IFrameUpdateListener> frameUpdateListeners = new ArrayList<>();

	public FrameTimer() {
		uiTimer = new UiTimer(0, 66) {
			@Override
			public void tick() {
				final long currentTime = TimeUtil.getSystemElapsedTime();
				// Iterates a copy so listeners may add or remove themselves during the tick, as
				// Animation.stop does.
				for (IFrameUpdateListener listener : new ArrayList<>(frameUpdateListeners)) {
					// The first tick after start or restart sees lastUpdateTime 0 and sends 0.
					listener.onFrameUpdate(lastUpdateTime == 0 ? 0 : currentTime - lastUpdateTime);
				}
				lastUpdateTime = currentTime;
			}
		};
	}

	private boolean checkAvailable() {
		if (uiTimer == null) {
			Log.w(TAG, "FrameTimer is reset, need to load watchface again");
			return false;
		}
		return true;
	}

	public void addFrameTimerEvent(IFrameUpdateListener listener) {
		if (!checkAvailable())
			return;
		if (!frameUpdateListeners.contains(listener)) {
			frameUpdateListeners.add(listener);
		}
		if (!isRunning) {
			lastUpdateTime = 0;
			uiTimer.start();
			isRunning = true;
		}
	}

	public void removeFrameTimerEvent(IFrameUpdateListener listener) {
		if (!checkAvailable())
			return;
		frameUpdateListeners.remove(listener);
		if (frameUpdateListeners.size() < 1) {
			uiTimer.cancel();
			isRunning = false;
		}
	}

	public void reset() {
		if (!checkAvailable())
			return;
		uiTimer.cancel();
		uiTimer = null;
		frameUpdateListeners.clear();
		isRunning = false;
	}

	public void restart() {
		if (!checkAvailable())
			return;
		// With no listeners the timer stays idle.
		if (frameUpdateListeners.size() > 0) {
			Log.w(TAG, "FrameTimer is restarted");
			uiTimer.cancel();
			lastUpdateTime = 0;
			uiTimer.start();
		}
	}
}
