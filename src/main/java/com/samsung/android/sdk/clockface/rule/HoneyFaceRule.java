/*
 * Holds face data as rule items: package name, version code, base view tag, style options, and
 * recent step count and next event text. The rule never acts on anything, because onApply always
 * returns false, so apply returns false and never notifies a listener. Its use is carrying these
 * values through encode and decode, with setters that return the rule for chaining.
 */
package com.samsung.android.sdk.clockface.rule;

import org.json.JSONObject;

public class HoneyFaceRule extends AbsRule<Integer> {
    public static final String STYLE_OPTIONS = "styleOptions";
    public static final String PACKAGE_VERSION_CODE = "versionCode";
    public static final String PACKAGE_NAME = "packageName";
    public static final String DATA_SOURCE_STEP_COUNT = "step_count";
    public static final String DATA_SOURCE_NEXT_EVENT = "next_event";
    public static final String BASE_VIEW_TAG = "baseViewTag";

    /**
     * The string defaults are "", which encode skips, so a field appears in the JSON only after it
     * is set to non-empty text.
     */
    private RuleItem<String> mPkgName = new RuleItem<>(String.class, PACKAGE_NAME, "");
    /**
     * -1 is kept until a version code is set or decoded. After setPackageVersionCode it is always
     * encoded, even when set to -1.
     */
    private RuleItem<Integer> mPkgVersionCode = new RuleItem<>(Integer.class, PACKAGE_VERSION_CODE, -1);
    private RuleItem<String> mBaseViewTag = new RuleItem<>(String.class, BASE_VIEW_TAG, "");
    private RuleItem<String> mStyleOptions = new RuleItem<>(String.class, STYLE_OPTIONS, "");

    /**
     * Recent step count
     */
    private RuleItem<String> mStepCount = new RuleItem<>(String.class, DATA_SOURCE_STEP_COUNT, "");

    /**
     * Recent Next-event
     */
    private RuleItem<String> mNextEvent = new RuleItem<>(String.class, DATA_SOURCE_NEXT_EVENT, "");

    public HoneyFaceRule() {
    }

    /**
     * Every setter here marks its item updated, so a rule built this way encodes all four values
     * that are non-empty.
     */
    public HoneyFaceRule(String packageName, int versionCode, String baseViewTag, String styleOptions) {
        setPackageName(packageName);
        setPackageVersionCode(versionCode);
        setBaseViewTag(baseViewTag);
        setStyleOptions(styleOptions);
    }

    @Override
    public boolean onApply(Integer object) {
        return false;
    }

    public String getBaseViewTag() {
        return mBaseViewTag.get();
    }

    public String getNextEvent() {
        return mNextEvent.get();
    }

    public String getPackageName() {
        return mPkgName.get();
    }

    public int getPackageVersionCode() {
        return mPkgVersionCode.get();
    }

    public String getStepCount() {
        return mStepCount.get();
    }

    public String getStyleOptions() {
        return mStyleOptions.get();
    }

    @Override
    public boolean onDecode(JSONObject serializedRule) {
        return true;
    }

    @Override
    public boolean onEncode() {
        return true;
    }

    /**
     * null is accepted for these String items, and then encode leaves the key out.
     */
    public HoneyFaceRule setBaseViewTag(String baseViewTag) {
        mBaseViewTag.set(baseViewTag);
        return this;
    }

    public HoneyFaceRule setNextEvent(String event) {
        mNextEvent.set(event);
        return this;
    }

    public HoneyFaceRule setPackageName(String name) {
        mPkgName.set(name);
        return this;
    }

    public HoneyFaceRule setPackageVersionCode(int versionCode) {
        mPkgVersionCode.set(versionCode);
        return this;
    }

    public HoneyFaceRule setStepCount(String stepCount) {
        mStepCount.set(stepCount);
        return this;
    }

    public HoneyFaceRule setStyleOptions(String options) {
        mStyleOptions.set(options);
        return this;
    }
}
