/*
 * Converts font variation descriptions between strings and ClockFaceFontInfo.Variation objects.
 * Items are separated by semicolons, and each item has the form "type,min,max,count".
 */
package com.samsung.android.sdk.clockface.utils;

import com.samsung.android.sdk.clockface.ClockFaceFontInfo;

import java.util.ArrayList;

public class ClockFaceFontVariationParser {
    private static final String VARIATION_LIST_DELIMITER = ";";
    private static final String VARIATION_ITEM_DELIMITER = ",";

    private static final int INDEX_VARIATION = 0;
    private static final int INDEX_VARIATION_MIN = 1;
    private static final int INDEX_VARIATION_MAX = 2;
    private static final int INDEX_VARIATION_COUNT = 3;

    /**
     * Items with fewer than four comma-separated fields are skipped; any fields past the fourth
     * are ignored.
     */
    private static final int MIN_VARIATION_ITEM_SIZE = 4;

    /**
     * For example, "wght,100,900,9;wdth,50,100,6" gives two variations, the first with min 100.0,
     * max 900.0 and count 9. variationList must be non-null, since split is called on it directly.
     */
    public static ArrayList<ClockFaceFontInfo.Variation> getVariations(String variationList) {
        ArrayList<ClockFaceFontInfo.Variation> variations = new ArrayList<>();
        // An empty input splits to a single empty item, which has one field, so the result is an
        // empty list.
        String[] variationItems = variationList.split(VARIATION_LIST_DELIMITER);
        for (String variationItem : variationItems) {
            String[] variationDesc = variationItem.split(VARIATION_ITEM_DELIMITER);
            if (variationDesc.length >= MIN_VARIATION_ITEM_SIZE) {
                // A non-numeric min, max or count throws NumberFormatException out of this method,
                // and no partial list is returned.
                variations.add(new ClockFaceFontInfo.Variation(variationDesc[INDEX_VARIATION],
                        Float.parseFloat(variationDesc[INDEX_VARIATION_MIN]),
                        Float.parseFloat(variationDesc[INDEX_VARIATION_MAX]),
                        Integer.parseInt(variationDesc[INDEX_VARIATION_COUNT])));
            }
        }

        return variations;
    }

    /**
     * Builds a single item in the format getVariations reads, without the semicolon list
     * separator.
     */
    public static String variationToString(ClockFaceFontInfo.Variation variation) {
        return variation.getType() + VARIATION_ITEM_DELIMITER +
                variation.getMin() + VARIATION_ITEM_DELIMITER +
                variation.getMax() + VARIATION_ITEM_DELIMITER +
                variation.getCount();
    }
}
