/*
 * Animates a half-turn sweep lasting 30 seconds. It starts from the `to` angle and moves 180
 * degrees in the chosen direction, with NONE treated as clockwise. buildKeyframes runs on each
 * play and lays out three keyframes that the parent interpolates linearly. For counter-clockwise
 * sweeps, setFromTo stores DataValue.opposite of both ends.
 */
package com.samsung.watchface.view.animation;

import android.animation.Keyframe;
import android.view.animation.LinearInterpolator;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.utils.AngleUtil;

public class AngleSweepAnimation extends KeyframeAnimation {
	private static final int SWEEP_DURATION = 30;

	public AngleSweepAnimation(FrameTimer frameTimer, AngleUtil.Direction direction, int fps) {
		super(frameTimer, SWEEP_DURATION, new LinearInterpolator(), 0,
				direction.equals(AngleUtil.Direction.NONE) ? AngleUtil.Direction.CLOCKWISE : direction, fps);
	}

	@Override
	public void buildKeyframes() {
		keyframes = new Keyframe[3];
		// A start above 360 is brought down once, e.g. 400 becomes 40.
		float fromV = to.getFloat();
		if (fromV > 360) {
			fromV = fromV - 360;
		}
		keyframes[0] = Keyframe.ofFloat(0f, fromV);
		float toV;
		if (angleDirection == AngleUtil.Direction.CLOCKWISE) {
			toV = fromV + 180f;
			if (fromV > 180) {
				// The middle keyframe sits where the sweep reaches 360; e.g. fromV 300 gives
				// fraction 60 / 180 = 0.33 and toV 480.
				keyframes[1] = Keyframe.ofFloat((360f - fromV) / (360f - 180f), 360f);
			} else {
				keyframes[1] = Keyframe.ofFloat(0.5f, ((toV - fromV) / 2f + fromV));
			}
		} else {
			toV = fromV - 180f;
			if (fromV < 180) {
				// Counter-clockwise from below 180, the sweep crosses 0 at fraction fromV / 180,
				// e.g. fromV 90 gives 0.5 and toV -90.
				keyframes[1] = Keyframe.ofFloat(1f - (180f - fromV) / 180f, 0);
			} else {
				keyframes[1] = Keyframe.ofFloat(0.5f, ((toV - fromV) / 2f + fromV));
			}
		}
		keyframes[2] = Keyframe.ofFloat(1f, toV);
	}

	@Override
	public void playOnResume() {
		play();
		// Clears the negative start offset that play leaves, so the sweep counts from fraction 0.
		playTime = 0;
	}

	@Override
	public void setFromTo(final DataValue from, final DataValue to) {
		if (angleDirection == AngleUtil.Direction.CLOCKWISE) {
			this.from = from;
			this.to = to;
		} else {
			this.from = DataValue.opposite(from);
			this.to = DataValue.opposite(to);
		}
	}

	@Override
	public void setSkipOnce(boolean skipOnce) {
		// force to skip
		super.setSkipOnce(true);
	}
}
