package com.samsung.android.sdk.clockface;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.clockface.rule.RuleSet;

/**
 * Reads the "attributes" Bundle that a clock face sends next to its RemoteViews: the encoded
 * RuleSet under "rule_set" and the time stamp of its animated content under "saved_time_stamp".
 */
public class ClockFaceAttributesConverter {
    private static final String TAG = "ClockFaceAttributesConverter";
    public static final String KEY_RULE_SET = "rule_set";
    public static final String KEY_SAVED_TIME_STAMP = "saved_time_stamp";

    /**
     * Returns null for a null bundle. A missing or unreadable rule set gives attributes without
     * rules.
     */
    public static ClockFaceAttributes convertBundleToAttribute(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        RuleSet ruleSet = null;
        String encodedRuleSet = bundle.getString(KEY_RULE_SET);
        if (!TextUtils.isEmpty(encodedRuleSet)) {
            ruleSet = new RuleSet(encodedRuleSet);
        } else {
            Log.d(TAG, "convertBundleToAttribute: no rule set");
        }
        return new ClockFaceAttributes(ruleSet, bundle.getString(KEY_SAVED_TIME_STAMP));
    }
}
