/*
 * Rule that sets a progress bar to the battery level and tints it with one of three colors, chosen
 * from the charging status and level kept by the parent battery rule.
 */
package com.samsung.android.sdk.clockface.rule;

import android.os.BatteryManager;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class ViewProgressBarBatteryRule extends AbsViewBatteryRule<ProgressBar> {
  private final RuleItem<Integer> mProgressColor = new RuleItem<>(Integer.class, "progressColor", 0xFFFAFAFA);
  private final RuleItem<Integer> mLowBatteryLevel = new RuleItem<>(Integer.class, "lowBatteryLevel", -1);
  private final RuleItem<Integer> mLowBatteryColor = new RuleItem<>(Integer.class, "lowBatteryColor", 0);
  private final RuleItem<Integer> mChargingBatteryColor = new RuleItem<>(Integer.class, "chargingBatteryColor", 0);

  public ViewProgressBarBatteryRule() {
  }

  public ViewProgressBarBatteryRule(int viewId, int progressColor) {
    super(viewId);
    mProgressColor.set(progressColor);
  }

  @Override
  public boolean onApply(ProgressBar target) {
    int currentStatus = mCurrentStatus.get();
    int currentLevel = mCurrentLevel.get();
    int lowBatteryLevel = mLowBatteryLevel.get();
    RuleItem<Integer> showColor = mProgressColor;
    target.setProgress(currentLevel);
    // The charging color wins when set, even at a low level; a value of 0 counts as unset.
    // Otherwise the low color applies at or below the threshold: with threshold 15, level 15 uses
    // it and level 16 keeps the normal color.
    if (mChargingBatteryColor.get() != 0 && currentStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
      showColor = mChargingBatteryColor;
    } else if (lowBatteryLevel > 0 && currentLevel <= lowBatteryLevel) {
      showColor = mLowBatteryColor;
    }
    target.setProgressTintList(ColorStateList.valueOf(showColor.get()));
    return true;
  }

  public ViewProgressBarBatteryRule setChargineBatteryColor(int chargingBatteryColor) {
    mChargingBatteryColor.set(chargingBatteryColor);
    return this;
  }

  public ViewProgressBarBatteryRule setLowBatteryColor(int lowBatteryLevel, int lowBatteryColor) {
    // Only levels 1 to 99 are accepted; anything else leaves the previous level and color in
    // place, so with the default -1 the low color stays off.
    if (lowBatteryLevel > 0 && lowBatteryLevel < 100) {
      mLowBatteryLevel.set(lowBatteryLevel);
      mLowBatteryColor.set(lowBatteryColor);
    }
    return this;
  }
}
