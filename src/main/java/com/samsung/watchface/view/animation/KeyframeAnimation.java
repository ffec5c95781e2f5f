/*
 * Replaces the base from/to blend with piecewise-linear interpolation between keyframes. Each
 * subclass builds these in buildKeyframes, which play calls before starting.
 */
package com.samsung.watchface.view.animation;

import android.animation.Keyframe;
import android.util.Log;
import android.view.animation.Interpolator;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.utils.AngleUtil;
import com.samsung.watchface.utils.MathUtil;
import com.samsung.watchface.utils.TimeUtil;

public abstract class KeyframeAnimation extends Animation {
	private static final String TAG = "DWF:KeyframeAnimation";

	protected Keyframe[] keyframes;

	public KeyframeAnimation(FrameTimer frameTimer,
							 float duration,
							 Interpolator interpolator,
							 int repeat,
							 AngleUtil.Direction angleDirection,
							 int fps) {
		super(frameTimer, duration, interpolator, repeat, angleDirection, fps);
	}

	public abstract void buildKeyframes();

	@Override
	public void play() {
		buildKeyframes();
		super.play();
		// Overrides the reset from super.play: playTime starts negative by the time since
		// lastUpdateTime.
		playTime = lastUpdateTime - TimeUtil.getSystemElapsedTime();
	}

	@Override
	public void updateCurrentValueByProgress(float progress) {
		// Fewer than two keyframes cannot form a segment, so the value jumps to `to`.
		if (keyframes == null || keyframes.length < 2) {
			Log.w(TAG, "No key frames were initialized");
			updateCurrentValue(to);
			return;
		}

		progress = MathUtil.clamp(progress, 0f, 1f);

		// Counts keyframes before progress and steps back one, not below 0, to pick the segment
		// start, so fractions must ascend. E.g. keyframes at 0, 0.5 and 1 with values 100, 190 and
		// 280 and progress 0.75 give index 1 and value 235.
		int nearKeyframeIdx = 0;
		for (Keyframe keyframe : keyframes) {
			if (keyframe.getFraction() < progress) {
				++nearKeyframeIdx;
			}
		}
		if (nearKeyframeIdx > 0) {
			--nearKeyframeIdx;
		}
		final int destIdx = nearKeyframeIdx + 1;
		final float sPos = keyframes[nearKeyframeIdx].getFraction();
		final float dPos = keyframes[destIdx].getFraction();
		final float posWidth = dPos - sPos;
		// Two keyframes on one fraction, as in a counter-clockwise AngleSweepAnimation from 0,
		// take the later value.
		if (posWidth == 0) {
			updateCurrentValue(new DataValue((float) keyframes[destIdx].getValue()));
			return;
		}
		final float sMul = (dPos - progress) / posWidth; // 1 - 0
		final float dMul = (progress - sPos) / posWidth; // 0 - 1

		final float newV = (float) keyframes[nearKeyframeIdx].getValue() * sMul
				+ (float) keyframes[destIdx].getValue() * dMul;

		updateCurrentValue(new DataValue(newV));
	}
}
