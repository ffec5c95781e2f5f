/*
 * Rule that carries color settings for a list of views: an angle with default 30, a style and an
 * optional target type. Both enums are stored as ordinal numbers and read back through the color
 * action interface, with the rule's views as color targets.
 */
package com.samsung.android.sdk.clockface.rule;

import android.view.View;

import com.samsung.android.sdk.clockface.rule.action.ColorAction;

import java.util.ArrayList;

public class ViewColorRule extends AbsViewListRule<View> implements ColorAction<View> {

  private RuleItem<Float> mColorAngle = new RuleItem<>(Float.class, "colorAngle", 30.0f);
  /**
   * -1 marks no target type; the getter then returns null and every type is accepted.
   */
  private RuleItem<Integer> mColorTargetType = new RuleItem<>(Integer.class, "colorTargetType", -1);
  private RuleItem<Integer> mColorStyle = new RuleItem<>(Integer.class, "colorStyle", ColorStyle.DEFAULT.ordinal());

  public ViewColorRule() {
  }

  public ViewColorRule(int... viewIDs) {
    this(null, viewIDs);
  }

  public ViewColorRule(ColorTargetType colorTargetType, int... viewIDs) {
    super(viewIDs);
    if (colorTargetType != null) {
      mColorTargetType.set(colorTargetType.ordinal());
    }
  }

  @Override
  public float getColorAngle() {
    return (float) mColorAngle.get();
  }

  @Override
  public ColorStyle getColorStyle() {
    // Maps the stored ordinal back to the enum; a negative value gives null.
    int typeId = mColorStyle.get();
    if (typeId < 0) {
      return null;
    }
    return ColorStyle.values()[typeId];
  }

  @Override
  public ColorTargetType getColorTargetType() {
    int typeId = mColorTargetType.get();
    if (typeId < 0) {
      return null;
    }
    return ColorTargetType.values()[typeId];
  }

  @Override
  public ArrayList<View> getColorTargets() {
    return getViews();
  }

  @Override
  public boolean isSupportedColorTargetType(ColorTargetType colorTargetType) {
    // Example: built with a target type, only that type passes; built without one, the stored -1
    // makes currentType null and any type, null included, passes.
    ColorTargetType currentType = getColorTargetType();
    if (currentType != null && !currentType.equals(colorTargetType)) {
      return false;
    }
    return true;
  }

  @Override
  public void setColorAngle(float colorAngle) {
    mColorAngle.set(colorAngle);
  }

  @Override
  public void setColorStyle(ColorStyle colorStyle) {
    // Null is ignored, keeping the previous style.
    if (colorStyle != null) {
      mColorStyle.set(colorStyle.ordinal());
    }
  }

  @Override
  public boolean onApply(View target) {
    return true;
  }
}
