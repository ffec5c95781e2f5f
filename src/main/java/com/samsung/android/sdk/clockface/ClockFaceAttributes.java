/*
 * Holds a clock face's rule set and saved time stamp together with typed lists of its rules,
 * filled once in the constructor. The constructor makes a single pass over getRules and tests each
 * rule against all eight types, so consumers iterate only the rules relevant to them. The getters
 * return the internal lists themselves.
 */
package com.samsung.android.sdk.clockface;

import com.samsung.android.sdk.clockface.request.ClockFaceUpdateRequester;
import com.samsung.android.sdk.clockface.rule.AbsRule;
import com.samsung.android.sdk.clockface.rule.RuleSet;
import com.samsung.android.sdk.clockface.rule.action.BatteryAction;
import com.samsung.android.sdk.clockface.rule.action.ColorAction;
import com.samsung.android.sdk.clockface.rule.action.TimeAction;
import com.samsung.android.sdk.clockface.rule.action.ViewAnimatedImageAction;
import com.samsung.android.sdk.clockface.rule.action.ViewGenerateAction;
import com.samsung.android.sdk.clockface.rule.action.ViewInflateAction;
import com.samsung.android.sdk.clockface.rule.action.ViewReplaceAction;

import java.util.ArrayList;

/**
 * The rules a clock face sent with its RemoteViews, sorted by the action interfaces they implement.
 * One rule lands in every list whose interface it implements. Without a rule set every list is empty.
 */
public class ClockFaceAttributes {
    private final RuleSet mRuleSet;
    /**
     * Kept as given; the converter passes whatever the bundle holds, possibly null.
     */
    private final String mSavedTimeStamp;
    private final ArrayList<ViewReplaceAction> mViewReplaceActions = new ArrayList<>();
    private final ArrayList<ViewInflateAction> mViewInflateActions = new ArrayList<>();
    private final ArrayList<ClockFaceUpdateRequester> mClockFaceUpdateRequesters = new ArrayList<>();
    private final ArrayList<ViewGenerateAction> mViewGenerateActions = new ArrayList<>();
    private final ArrayList<ViewAnimatedImageAction> mViewAnimatedImageActions = new ArrayList<>();
    private final ArrayList<BatteryAction> mBatteryActions = new ArrayList<>();
    private final ArrayList<TimeAction> mTimeActions = new ArrayList<>();
    private final ArrayList<ColorAction> mColorActions = new ArrayList<>();

    public ClockFaceAttributes(RuleSet ruleSet, String savedTimeStamp) {
        mRuleSet = ruleSet;
        mSavedTimeStamp = savedTimeStamp;
        // getRuleSet then returns null, while each list getter still returns a non-null, empty
        // list.
        if (ruleSet == null) {
            return;
        }
        // The lists are filled only here, so rules added to the RuleSet afterwards never appear in
        // them.
        for (AbsRule rule : ruleSet.getRules()) {
            // Each list keeps the getRules order. For rules [A, B, C] where A and C are
            // ViewReplaceActions, getViewReplaceAction returns [A, C].
            if (rule instanceof ViewReplaceAction) {
                mViewReplaceActions.add((ViewReplaceAction) rule);
            }
            if (rule instanceof ViewInflateAction) {
                mViewInflateActions.add((ViewInflateAction) rule);
            }
            // The one category drawn from the request package rather than an action interface; it
            // is sorted the same way.
            if (rule instanceof ClockFaceUpdateRequester) {
                mClockFaceUpdateRequesters.add((ClockFaceUpdateRequester) rule);
            }
            if (rule instanceof ViewGenerateAction) {
                mViewGenerateActions.add((ViewGenerateAction) rule);
            }
            if (rule instanceof ViewAnimatedImageAction) {
                mViewAnimatedImageActions.add((ViewAnimatedImageAction) rule);
            }
            if (rule instanceof BatteryAction) {
                mBatteryActions.add((BatteryAction) rule);
            }
            if (rule instanceof TimeAction) {
                mTimeActions.add((TimeAction) rule);
            }
            if (rule instanceof ColorAction) {
                mColorActions.add((ColorAction) rule);
            }
        }
    }

    /**
     * Null when the attributes were built without a rule set.
     */
    public RuleSet getRuleSet() {
        return mRuleSet;
    }

    public String getSavedTimeStamp() {
        return mSavedTimeStamp;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes items changes what every
     * other caller sees. The same holds for each list getter below.
     */
    public ArrayList<ViewReplaceAction> getViewReplaceAction() {
        return mViewReplaceActions;
    }

    public ArrayList<ViewInflateAction> getViewInflateActions() {
        return mViewInflateActions;
    }

    public ArrayList<ClockFaceUpdateRequester> getClockFaceUpdateRequesters() {
        return mClockFaceUpdateRequesters;
    }

    public ArrayList<ViewGenerateAction> getViewGenerateActions() {
        return mViewGenerateActions;
    }

    public ArrayList<ViewAnimatedImageAction> getViewAnimatedImageActions() {
        return mViewAnimatedImageActions;
    }

    public ArrayList<BatteryAction> getBatteryActions() {
        return mBatteryActions;
    }

    public ArrayList<TimeAction> getTimeActions() {
        return mTimeActions;
    }

    public ArrayList<ColorAction> getColorActions() {
        return mColorActions;
    }
}
