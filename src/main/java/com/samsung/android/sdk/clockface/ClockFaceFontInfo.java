/*
 * Holds the font state of one clock face item: the font file path, the variation axes parsed from
 * a settings string, and the TextViews that receive the typeface. ClockFaceFontManager fills and
 * reads this state, and stores the last applied amount in mLastAmount.
 */
package com.samsung.android.sdk.clockface;

import android.text.TextUtils;
import android.widget.TextView;

import com.samsung.android.sdk.clockface.utils.ClockFaceFontVariationParser;

import java.util.ArrayList;

public class ClockFaceFontInfo {
    private final String mFontFilePath;
    private ArrayList<Variation> mVariationSettingList = new ArrayList<>();
    ArrayList<TextView> mTargetViewList = new ArrayList<>();

    public ClockFaceFontInfo(String fontFilePath) {
        mFontFilePath = fontFilePath;
    }

    public void addTargetView(TextView textView) {
        if (textView == null) {
            return;
        }
        mTargetViewList.add(textView);
    }

    /**
     * Empties the target views and the axis list; the font path is final and stays as it is.
     */
    public void clear() {
        mTargetViewList.clear();
        mVariationSettingList.clear();
    }

    public String getFontFilePath() {
        return mFontFilePath;
    }

    public ArrayList<Variation> getVariationSettingList() {
        return mVariationSettingList;
    }

    public boolean isVariationSettingAvailable() {
        return !mVariationSettingList.isEmpty();
    }

    /**
     * Holds the last quantized amount written by ClockFaceFontManager.setFontVariationSettings; it
     * starts at 0.
     */
    protected float mLastAmount;

    /**
     * Gives the same answer as isVariationSettingAvailable.
     */
    public boolean isVariationSettingsAvailable() {
        return !mVariationSettingList.isEmpty();
    }

    /**
     * Null or empty input returns early and keeps the earlier axis list. Any other input replaces
     * the list with the parser's result.
     */
    public void parsingVariationSettings(final String variationSettings) {
        if (TextUtils.isEmpty(variationSettings)) {
            return;
        }
        mVariationSettingList.clear();
        mVariationSettingList = ClockFaceFontVariationParser.getVariations(variationSettings);
    }

    /**
     * Describes one variation axis: its tag, the value range that amounts 0 to 1 map onto, and the
     * step count used to quantize the amount.
     */
    public static class Variation {
        private final String mType;
        private final float mMin;
        private final float mMax;
        int mCount;

        public Variation(String type, float min, float max, int count) {
            mType = type;
            mMin = min;
            mMax = max;
            mCount = count;
        }

        public int getCount() {
            return mCount;
        }

        public float getMax() {
            return mMax;
        }

        public float getMin() {
            return mMin;
        }

        public String getType() {
            return mType;
        }

    }
}
