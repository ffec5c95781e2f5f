/*
 * Rule that shows or hides an image view from the battery status held by its parent battery rule,
 * choosing what to do by a battery image type stored as an ordinal.
 */
package com.samsung.android.sdk.clockface.rule;

import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.sdk.clockface.rule.action.BatteryAction;

public class ViewImageBatteryRule extends AbsViewBatteryRule<ImageView> {
  private RuleItem<Integer> mBatteryImageType = new RuleItem<>(Integer.class, "batteryImageType", -1);

  public ViewImageBatteryRule() {
  }

  public ViewImageBatteryRule(BatteryAction.BatteryImageType batteryImageType, int viewId) {
    super(viewId);
    if (batteryImageType != null) {
      mBatteryImageType.set(batteryImageType.ordinal());
    }
  }

  private BatteryAction.BatteryImageType getBatteryImageType() {
    int typeId = mBatteryImageType.get();
    if (typeId < 0) {
      return null;
    }
    return BatteryAction.BatteryImageType.values()[typeId];
  }

  @Override
  public boolean onApply(ImageView target) {
    BatteryAction.BatteryImageType batteryImageType = getBatteryImageType();
    // Without a type (stored -1) the view is left alone and the call returns false.
    if (batteryImageType == null) {
      return false;
    }

    switch (batteryImageType) {
      case CHARGING_ICON:
        // Visible only while charging; any other status hides it with GONE, which also frees its
        // layout space.
        if (mCurrentStatus.get() == BatteryManager.BATTERY_STATUS_CHARGING) {
          target.setVisibility(View.VISIBLE);
        } else {
          target.setVisibility(View.GONE);
        }
        break;
      // Other types leave the view untouched but still return true.
      default:
        break;
    }
    return true;
  }
}
