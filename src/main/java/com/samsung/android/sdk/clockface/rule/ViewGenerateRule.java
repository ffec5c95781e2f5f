/*
 * Rule holding the settings for one view found by id: its type, tag, resource, font file, gray
 * level, font variation settings, image frame, content view id and the density it was saved at.
 * applyProperty looks the view up under a root, scales for the device by comparing the current
 * density with the saved one, applies any extra ratio and hands the view to ViewPropertyRule.
 * Getters expose the stored values through the generate action interface, and most setters return
 * this for chaining.
 */
package com.samsung.android.sdk.clockface.rule;

import android.view.View;

import com.samsung.android.sdk.clockface.rule.action.ViewGenerateAction;

import org.json.JSONObject;

public class ViewGenerateRule extends ViewPropertyRule implements ViewGenerateAction<View> {
  private RuleItem<Integer> mViewType = new RuleItem<>(Integer.class, "viewType", 0);
  private RuleItem<String> mViewTag = new RuleItem<>(String.class, "viewTag", "");
  private RuleItem<String> mResourceName = new RuleItem<>(String.class, "resourceName", "");
  private RuleItem<Float> mSavedDeviceDensity = new RuleItem<>(Float.class, "savedDeviceDensity", 1.0f);

  private RuleItem<String> mExtra = new RuleItem<>(String.class, "extra", "");
  private RuleItem<String> mFontFilePath = new RuleItem<>(String.class, "fontFilePath", "");
  private RuleItem<Integer> mContentViewId = new RuleItem<>(Integer.class, "contentViewId", 0);
  private RuleItem<Float> mGrayLevel = new RuleItem<>(Float.class, "grayLevel", 115.0f);
  private RuleItem<String> mVariationSettings = new RuleItem<>(String.class, "variationSettings", "");
  private RuleItem<Integer> mImageFrameIndex = new RuleItem<>(Integer.class, "imageFrameIndex", 0);

  public ViewGenerateRule() {
  }

  public ViewGenerateRule(int viewID, String fontPath) {
    super.setViewID(viewID);
    setFontFilePath(fontPath);
  }

  @Override
  public void applyProperty(View root, float dpi, float ratio) {
    // findView is called before getView so the lookup happens under this root; with no view found,
    // nothing is scaled or applied.
    findView(root);
    View targetView = getView();
    if (targetView != null) {

      // A rate is set only when the density differs from the saved one, e.g. saved 2.0 and dpi 3.0
      // give 1.5; the comparison is exact, so 2.0 against 2.0 leaves the rate unset.
      if (!mSavedDeviceDensity.get().equals(dpi)) {
        setDeviceDensityRate(dpi / mSavedDeviceDensity.get());
      }
      // A ratio of exactly 1.0 means no custom scaling.
      if (ratio != 1.0f) {
        setCustomDensityRate(ratio);
      }
      onApply(targetView, getViewType());
    }
  }

  public ViewGenerateRule(ViewType viewType, String viewTag, float savedDeviceDensity) {
    setViewType(viewType);
    setViewTag(viewTag);
    setSavedDeviceDensity(savedDeviceDensity);
  }

  @Override
  public View getContentView(View root) {
    // A null root is rejected up front; any exception from the lookup is turned into a null
    // result.
    if (root == null) {
      throw new IllegalArgumentException("null rootView");
    }

    Integer contentViewID = mContentViewId.get();
    try {
      return root.findViewById(contentViewID);
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public String getExtra() {
    return mExtra.get();
  }

  @Override
  public String getFontFilePath() {
    return mFontFilePath.get();
  }

  @Override
  public float getGrayLevel() {
    return (float) mGrayLevel.get();
  }

  public int getViewId() {
    return super.getViewID();
  }

  @Override
  public Integer getImageFrameIndex() {
    return mImageFrameIndex.get();
  }

  @Override
  public ItemTag getItemTag() {
    // Matches the stored tag against enum names exactly, case included; an empty or unknown tag
    // gives UNDEFINED.
    ItemTag[] values = ItemTag.values();
    for (ItemTag type : values) {
      if (type.name().equals(mViewTag.get())) {
        return type;
      }
    }
    return ItemTag.UNDEFINED;
  }

  @Override
  public String getResourceName() {
    return mResourceName.get();
  }

  public String getTag() {
    return mViewTag.get();
  }

  @Override
  public String getVariationSettings() {
    return mVariationSettings.get();
  }

  @Override
  public View getView(View root) {
    findView(root);
    return getView();
  }

  @Override
  public ViewType getViewType() {
    // The default 0 maps to the first ViewType; only a negative value yields null.
    int typeId = mViewType.get();
    if (typeId < 0) {
      return null;
    }
    return ViewType.values()[typeId];
  }

  @Override
  public boolean onApply(View target, ViewType viewType) {
    // Delegates to ViewPropertyRule and then always returns true.
    super.onApply(target, viewType);
    return true;
  }

  @Override
  public boolean onDecode(JSONObject jsonObject) {
    return true;
  }

  @Override
  public boolean onEncode() {
    return true;
  }

  public ViewGenerateRule setContentViewId(int contentViewId) {
    mContentViewId.set(contentViewId);
    return this;
  }

  public ViewGenerateRule setExtra(String extra) {
    mExtra.set(extra);
    return this;
  }

  public ViewGenerateRule setFontFilePath(String fontFilePath) {
    mFontFilePath.set(fontFilePath);
    return this;
  }

  public ViewGenerateRule setGrayLevel(float grayLevel) {
    mGrayLevel.set(grayLevel);
    return this;
  }

  public ViewGenerateRule setImageFrameIndex(int index) {
    mImageFrameIndex.set(index);
    return this;
  }

  public ViewGenerateRule setResourceName(String resourceName) {
    mResourceName.set(resourceName);
    return this;
  }

  public ViewGenerateRule setSavedDeviceDensity(float savedDeviceDensity) {
    mSavedDeviceDensity.set(savedDeviceDensity);
    return this;
  }

  public ViewGenerateRule setVariationSettings(String variationSettings) {
    mVariationSettings.set(variationSettings);
    return this;
  }

  /**
   * Unlike the other setters this does not return the rule, so it cannot be chained.
   */
  public void setViewId(int viewID) {
    super.setViewID(viewID);
  }

  public ViewGenerateRule setViewTag(String viewTag) {
    mViewTag.set(viewTag);
    return this;
  }

  public ViewGenerateRule setViewType(ViewType viewType) {
    // Stores the ordinal, so a null viewType throws NullPointerException here.
    mViewType.set(viewType.ordinal());
    return this;
  }
}
