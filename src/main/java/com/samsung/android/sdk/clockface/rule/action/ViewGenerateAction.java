/*
 * Action that generates a View of one of the ViewType kinds. It carries what building that view
 * needs: resource name, font file path and variation settings, image frame index, an extra string,
 * an item tag and a gray level.
 */
package com.samsung.android.sdk.clockface.rule.action;

import android.view.View;

public interface ViewGenerateAction<T extends View> extends Action<T> {
    public enum ViewType {
        IMAGEVIEW,
        ANIMATED_IMAGEVIEW,
        PREDEFINED_VIEW,
        TEXTVIEW
    }

    public enum ItemTag {
        ANALOG_CLOCK,
        DIGITAL_CLOCK,
        DATE,
        TEXT_0,
        TEXT_1,
        TEXT_2,
        IMAGE_0,
        IMAGE_1,
        IMAGE_2,
        GIF,
        HONEYFACE,
        WEATHER,
        UNDEFINED
    }

    public ViewType getViewType();
    /**
     * Takes separate horizontal and vertical scale factors, so the two axes can be scaled
     * differently.
     */
    public void applyProperty(View view, float scaleFactorX, float scaleFactorY);
    public View getView(View contentView);
    public View getContentView(View contentView);
    public String getResourceName();
    public String getVariationSettings();
    public String getFontFilePath();
    /**
     * Returns a boxed Integer, so a frame index can be absent.
     */
    public Integer getImageFrameIndex();
    public String getExtra();
    public ItemTag getItemTag();
    public float getGrayLevel();
}
