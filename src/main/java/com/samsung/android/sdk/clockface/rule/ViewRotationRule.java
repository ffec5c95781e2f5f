package com.samsung.android.sdk.clockface.rule;

import android.util.Log;
import android.view.View;

import com.samsung.android.sdk.clockface.rule.action.TimeAction;

import org.json.JSONObject;

/**
 * Make view rotation.
 */
public class ViewRotationRule extends AbsViewRule<View> implements TimeAction<View> {

    /**
     * An hour hand moves 30 degrees per hour, which is 0.5 degrees per minute.
     */
    public final static float ROTATE_HOUR = 30f / 60;
    /**
     * A minute hand moves 6 degrees per minute.
     */
    public final static float ROTATE_MIN = 360f / 60;

    private RuleItem<Float> mRotationPerMin = new RuleItem<>(Float.class, "rotatePerMin", 0f);
    /**
     * The default base of 360 wraps the angle to one full turn.
     */
    private RuleItem<Float> mBaseRotate = new RuleItem<>(Float.class, "baseRotate", 360f);

    private DateTimeInfo mDateTimeInfo;
    public ViewRotationRule() {
        super();
    }

    /**
     * control the rotation by time automatically
     *
     * @param ruleId        rule id
     * @param rotatePerMin  rotation rate per minutes
     */
    public ViewRotationRule(int ruleId, float rotatePerMin) {
        this(ruleId, rotatePerMin, 360);
    }

    /**
     * control the rotation by time automatically
     *
     * @param ruleId        rule id
     * @param rotatePerMin  rotation rate per minutes
     * @param baseRotate    base rotation max value
     */
    public ViewRotationRule(int ruleId, float rotatePerMin, float baseRotate) {
        super(ruleId);
        mRotationPerMin.set(rotatePerMin);
        mBaseRotate.set(baseRotate);
    }

    @Override
    public boolean onEncode() {
        return true;
    }

    @Override
    public boolean onDecode(JSONObject json) {
        return true;
    }

    @Override
    public void setDateTimeInfo(DateTimeInfo dateTimeInfo) {
        mDateTimeInfo = dateTimeInfo;
    }

    @Override
    public boolean onApply(View view) {
        if(mDateTimeInfo!=null){
            // Folding to 12-hour time keeps totalMin in 0..719 for hours 0..23.
            int hour = Integer.valueOf(mDateTimeInfo.hour);
            if(hour>=12)
                hour-= 12;
            int minute = Integer.valueOf(mDateTimeInfo.minute);
            int totalMin = hour*60 + minute;
            // At 3:30, totalMin is 210. The minute rate gives 1260 % 360 = 180 and the hour rate
            // gives 105. Java's % keeps the dividend's sign, and a base of 0 yields NaN.
            float deg = (mRotationPerMin.get() * totalMin)%mBaseRotate.get();

            view.setRotation(deg);
            return true;
        }
        else{
            // Without time info the view's rotation is left unchanged and false is returned.
            Log.w(TAG, "onApply: noTime info");
        }
        return false;
    }

    /**
     * set the rotation rate (degree per minutes).
     * @param rotatePerMin new rotation rate (degree per minutes)
     * @return this
     */
    public ViewRotationRule setRotationPerMin(float rotatePerMin) {
        this.mRotationPerMin.set(rotatePerMin);
        return this;
    }

}
