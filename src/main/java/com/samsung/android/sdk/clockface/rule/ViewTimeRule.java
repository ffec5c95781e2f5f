/*
 * Writes one field of a DateTimeInfo into a TextView. The field is chosen by a TimeFormatType that
 * is stored as its ordinal in a RuleItem. setDateTimeInfo must supply the info before onApply can
 * produce text; until then onApply logs and returns false. onEncode reports whether a format type
 * has been set, and getTimeFormatType lets subclasses read the decoded type.
 */
package com.samsung.android.sdk.clockface.rule;

import android.util.Log;
import android.widget.TextView;

import com.samsung.android.sdk.clockface.rule.action.TimeAction;

public class ViewTimeRule extends AbsViewRule<TextView> implements TimeAction<TextView> {

    /**
     * Not a RuleItem, so it is held only in memory; it arrives through TimeAction.setDateTimeInfo.
     */
    private DateTimeInfo mDateTimeInfo;
    /**
     * Holds the ordinal of the TimeFormatType, or -1 when unset.
     */
    private RuleItem<Integer> mTimeFormatType = new RuleItem<>(Integer.class, "timeFormatType", -1);

    @Override
    public boolean onApply(TextView view) {
        final DateTimeInfo dateTimeInfo = mDateTimeInfo;
        if (dateTimeInfo == null) {
            Log.w(TAG, "onApply: noTime info");
            return false;
        }
        Integer type = mTimeFormatType.get();
        if (type < 0) {
            Log.w(TAG, "onApply: no time format type");
            return false;
        }
        // The stored value must be a valid ordinal, because it indexes values() directly.
        TimeFormatType formatType = TimeFormatType.values()[type];
        String text;
        switch (formatType) {
            case Hour:
                text = dateTimeInfo.hour;
                break;
            case Min:
                text = dateTimeInfo.minute;
                break;
            case HourMin:
                text = dateTimeInfo.hourMin;
                break;
            case AmPm:
                text = dateTimeInfo.amPm;
                break;
            case FullDate:
                text = dateTimeInfo.date;
                break;
            case SplitDate1:
                text = dateTimeInfo.splitDate1;
                break;
            case SplitDate2:
                text = dateTimeInfo.splitDate2;
                break;
            case SplitDate3:
                text = dateTimeInfo.splitDate3;
                break;
            case Second:
                text = dateTimeInfo.second;
                break;
            case Colon:
                text = dateTimeInfo.colon;
                break;
            // Format types without a case leave the text unchanged but still report success.
            default:
                return true;
        }
        view.setText(text);
        return true;
    }

    public ViewTimeRule() {
        super();
    }

    /**
     * A null type leaves the format unset, so onApply returns false until setTimeFormatType
     * receives a value.
     */
    public ViewTimeRule(int id, TimeFormatType type) {
        super(id);
        setTimeFormatType(type);
    }

    public DateTimeInfo getDateTimeInfo() {
        return mDateTimeInfo;
    }

    public TimeFormatType getTimeFormatType() {
        // null while no format type is set. ViewTextTimeRule calls this both when applying and when
        // parsing its texts.
        Integer type = mTimeFormatType.get();
        return type < 0 ? null : TimeFormatType.values()[type];
    }

    @Override
    public boolean onEncode() {
        // True only after a format type has been stored, for example through the two-argument
        // constructor with a non-null type.
        return mTimeFormatType.isUpdated();
    }

    @Override
    public void setDateTimeInfo(DateTimeInfo info) {
        mDateTimeInfo = info;
    }

    public void setTimeFormatType(TimeFormatType type) {
        if (type == null) {
            return;
        }
        // Storing the ordinal ties saved values to the declaration order of TimeFormatType, so
        // reordering its constants changes what saved values mean.
        mTimeFormatType.set(type.ordinal());
    }
}
