/*
 * Adds color settings to Action: a target kind from ColorTargetType, a ColorStyle, a float angle,
 * and the list of targets to recolor.
 */
package com.samsung.android.sdk.clockface.rule.action;

import java.util.ArrayList;

public interface ColorAction<T> extends Action<T> {
    public enum ColorTargetType {
        TEXT,
        IMAGE,
        BACKGROUND,
        FOREGROUND
    }

    public enum ColorStyle {
        DEFAULT,
        CONTENT_ONLY
    }

    /**
     * Lets a caller check whether a color target kind is supported before configuring the action
     * for it.
     */
    public boolean isSupportedColorTargetType(ColorTargetType colorTargetType);
    public ColorTargetType getColorTargetType();
    /**
     * The returned list holds the same type T that apply takes.
     */
    public ArrayList<T> getColorTargets();
    public void setColorStyle(ColorStyle colorStyle);
    public ColorStyle getColorStyle();
    public void setColorAngle(float colorAngle);
    public float getColorAngle();
}
