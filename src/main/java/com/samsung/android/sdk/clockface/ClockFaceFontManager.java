/*
 * Applies fonts from the clock face package's assets to the TextViews of generated clock items,
 * keeping one ClockFaceFontInfo per ItemTag. updateFontInfo must run first for a tag: it records
 * the font path, parses the variation axes and collects the tagged TextViews, and it applies a
 * plain typeface at once when the font has no axes. For fonts with axes, setFontVariationSettings
 * later builds a typeface whose axis values are interpolated from an amount between 0 and 1.
 * destroy empties every entry and then the map.
 */
package com.samsung.android.sdk.clockface;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.sdk.clockface.rule.action.ViewGenerateAction;
import com.samsung.android.sdk.clockface.rule.action.ViewGenerateAction.ItemTag;
import com.samsung.android.sdk.clockface.utils.ClockFaceFontUtils;
import com.samsung.android.sdk.clockface.utils.ClockFaceMathUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ClockFaceFontManager {
    private static final String TAG = "ClockFaceFontManager";
    private AssetManager mAssetManager;
    private final HashMap<ItemTag, ClockFaceFontInfo> mFontInfoHashMap = new HashMap<>();

    /**
     * If the package context cannot be created, the exception is printed and mAssetManager stays
     * null; that null is then passed on to ClockFaceFontUtils.
     */
    public ClockFaceFontManager(Context context) {
        try {
            mAssetManager = context.createPackageContext(ClockFaceConstants.CLOCK_FACE_PACKAGE_NAME, 0).getAssets();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFontInfoHashMap.clear();
    }

    private void applyTypeFace(final ClockFaceFontInfo fontInfo) {
        final Typeface typeFace = ClockFaceFontUtils.getClockFaceTypeFace(mAssetManager,
                fontInfo.getFontFilePath());
        Log.d(TAG, "applyTypeFace: fontInfo.getFontFilePath()=" + fontInfo.getFontFilePath());
        if (typeFace != null) {
            for (TextView textView : fontInfo.mTargetViewList) {
                textView.setTypeface(typeFace);
            }
        }
    }

    public void destroy() {
        Log.d(TAG, "destroy: called");
        // Each info is cleared before the map is emptied, so an info still referenced elsewhere
        // also loses its targets and axes.
        mFontInfoHashMap.forEach((k, v) -> v.clear());
        mFontInfoHashMap.clear();
    }

    /**
     * Returns without effect when the tag was never registered, when it has no axes, or when no
     * builder can be made for its font path.
     */
    public void setFontVariationSettings(ItemTag itemTag, float amount) {
        final ClockFaceFontInfo fontInfo = mFontInfoHashMap.get(itemTag);
        if (fontInfo == null) {
            return;
        }

        if (!fontInfo.isVariationSettingsAvailable()) {
            return;
        }

        final Typeface.Builder typeFaceBuilder = ClockFaceFontUtils.getClockFaceTypeFaceBuilder(mAssetManager, fontInfo.getFontFilePath());
        if (typeFaceBuilder == null) {
            return;
        }

        final StringBuilder builder = new StringBuilder();
        final ArrayList<ClockFaceFontInfo.Variation> variationSettingList = fontInfo.getVariationSettingList();
        // This is read once before the loop. Every axis is compared with the amount stored before
        // this call, even though mLastAmount is overwritten for each axis.
        final float lastAmount = fontInfo.mLastAmount;
        boolean changed = false;

        for (int i = 0 ; i < variationSettingList.size(); i++) {
            final ClockFaceFontInfo.Variation variation = variationSettingList.get(i);

            final float minValue = variation.getMin();
            final float maxValue = variation.getMax();
            final float count = variation.getCount();

            // Quantizes amount to count steps. With count 4 and amount 0.6: 0.6 * 4 = 2.4, 2.4 mod
            // 4 stays 2.4, truncation gives 2, and 2 / 4 = 0.5. Amount 1 gives 4 % 4 = 0, which is
            // why the next line handles 1 separately.
            final float currentAmount = (int) (amount * count % count) / count;
            final float result =  (amount == 1) ? 1 : currentAmount;

            // The settings are applied only at the endpoints 0 and 1, or when a quantized value
            // differs from the last one stored.
            if ((result == 0) || (result == 1) || (lastAmount != result)) {
                changed = true;
            }
            fontInfo.mLastAmount = result;

            // Maps the step linearly onto the axis range. For min 100, max 700 and step 0.5 this
            // gives 400, which is appended as 'wght'400, with commas between axes.
            final float lerpValue = ClockFaceMathUtils.lerp(minValue, maxValue, fontInfo.mLastAmount);
            builder.append("'" + variation.getType() + "'" + ((int) lerpValue));
            if (i < variationSettingList.size() - 1) {
                builder.append(",");
            }
        }

        // The typeface is rebuilt and set on the target views only when at least one axis counted
        // as changed.
        if (changed && builder.length() > 0) {
            typeFaceBuilder.setFontVariationSettings(builder.toString());

            Log.d(TAG, "setFontVariationSettings: itemTag=" + itemTag
                    + " fontInfo.getFontFilePath()=" + fontInfo.getFontFilePath() + " result=" + builder);

            final Typeface typeFace = typeFaceBuilder.build();
            for (TextView textView : fontInfo.mTargetViewList) {
                textView.setTypeface(typeFace);
            }
        }
    }

    /**
     * Does nothing when the view is null or the action has no font path.
     */
    public void updateFontInfo(View targetView, ViewGenerateAction viewGenerateAction) {
        if (targetView == null) {
            return;
        }

        final String fontFilePath = viewGenerateAction.getFontFilePath();
        if (TextUtils.isEmpty(fontFilePath)) {
            return;
        }

        final ItemTag itemTag = viewGenerateAction.getItemTag();
        // An existing info for the tag is reused and keeps the path it was created with. A new
        // path in the action is taken up only when the tag has no info yet.
        ClockFaceFontInfo fontInfo = mFontInfoHashMap.get(itemTag);
        if (fontInfo == null) {
            fontInfo = new ClockFaceFontInfo(fontFilePath);
        }

        final String variationSettings = viewGenerateAction.getVariationSettings();
        Log.d(TAG, "updateFontInfo: itemTag=" + itemTag + " mFontInfoHashMap.size=" + mFontInfoHashMap.size()
                + " variationSettings=" + variationSettings + " path=" + fontInfo.getFontFilePath());
        fontInfo.parsingVariationSettings(variationSettings);
        // Targets are rebuilt from the new view on each call. Tags that find no view are skipped
        // by addTargetView, and item tags not listed below get no targets.
        fontInfo.mTargetViewList.clear();
        switch (itemTag) {
            case DIGITAL_CLOCK:
                fontInfo.addTargetView((TextView) targetView.findViewWithTag("digit_hour_min_0"));
                fontInfo.addTargetView((TextView) targetView.findViewWithTag("digit_min_0"));
                fontInfo.addTargetView((TextView) targetView.findViewWithTag("digit_min_1"));
                break;
            case DATE:
                final TextView dateView = targetView.findViewWithTag("item_date");
                fontInfo.addTargetView(dateView);
                break;
            case TEXT_0:
                fontInfo.addTargetView((TextView) targetView.findViewWithTag("item_text_0"));
                break;
            case TEXT_1:
                fontInfo.addTargetView((TextView) targetView.findViewWithTag("item_text_1"));
                break;
            case TEXT_2:
                fontInfo.addTargetView((TextView) targetView.findViewWithTag("item_text_2"));
                break;
            case WEATHER:
                fontInfo.addTargetView((TextView) targetView.findViewWithTag("common_weather_temperature"));
                break;
            default:
                break;
        }
        mFontInfoHashMap.put(itemTag, fontInfo);

        // Fonts with axes are not applied here; they wait for setFontVariationSettings.
        if (!fontInfo.isVariationSettingsAvailable()) {
            applyTypeFace(fontInfo);
        }
    }
}
