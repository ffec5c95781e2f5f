/*
 * Rule that ties a view to a named image resource and a flag saying whether that resource belongs
 * to the clock face, exposing both through the animated-image action interface. The values sit in
 * two rule items filled by the constructor or the chained setters; the decode, encode and onApply
 * hooks return true without extra work.
 */
package com.samsung.android.sdk.clockface.rule;

import android.view.View;
import android.widget.ImageView;

import com.samsung.android.sdk.clockface.rule.action.ViewAnimatedImageAction;

import org.json.JSONObject;

public class ViewAnimatedImageRule extends AbsViewRule<View> implements ViewAnimatedImageAction<View> {
  private RuleItem<Boolean> mIsClockfaceResource = new RuleItem<>(Boolean.class, "clockfaceResource", false);
  private RuleItem<String> mResourceName = new RuleItem<>(String.class, "resourceName", "");

  public ViewAnimatedImageRule() {
  }

  public ViewAnimatedImageRule(int viewId, boolean isClockfaceResource, String resourceName) {
    super(viewId);
    setIsClockfaceResource(isClockfaceResource);
    setResourceName(resourceName);
  }

  @Override
  public String getImageResourceName() {
    return mResourceName.get();
  }

  @Override
  public ImageView getImageView() {
    // Casts the found view, so a view that is not an ImageView throws ClassCastException.
    return (ImageView) getView();
  }

  @Override
  public boolean isClockfaceResource() {
    return (boolean) mIsClockfaceResource.get();
  }

  @Override
  public boolean onDecode(JSONObject jsonObject) {
    return true;
  }

  @Override
  public boolean onEncode() {
    return true;
  }

  public ViewAnimatedImageRule setIsClockfaceResource(boolean isClockfaceResource) {
    mIsClockfaceResource.set(isClockfaceResource);
    return this;
  }

  public ViewAnimatedImageRule setResourceName(String resourceName) {
    mResourceName.set(resourceName);
    return this;
  }

  @Override
  public boolean apply(View value) {
    return false;
  }

  @Override
  public boolean onApply(View target) {
    return true;
  }
}
