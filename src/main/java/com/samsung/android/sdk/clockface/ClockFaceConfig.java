/*
 * Describes one clock face's display settings: its type, category bits, version, hour and date
 * formats, date layout, four size scale ratios, update period, color chip flag and battery
 * category bits. Instances are created only through the nested Builder, which starts from defaults
 * and takes chained setters in any order. build() copies the builder's current values into a new
 * object, so one builder can produce several configs. The constructor clamps the scale ratios so
 * they never increase from medium down to extra small, and copies every other value unchanged. The
 * object has no setters; it is read back through getters, hasBattery and toString.
 */
package com.samsung.android.sdk.clockface;

public class ClockFaceConfig
{
    /**
     * Date layout codes; the Builder starts at DATE_TYPE_FULL_DATE.
     */
    public static final int DATE_TYPE_FULL_DATE = 1;
    public static final int DATE_TYPE_SPLIT_DATE_WEEK = 2;
    /**
     * Update period codes run from NONE = 0 through minute, hour, day and month up to year = 5;
     * the Builder starts at NONE.
     */
    public static final int UPDATE_PERIOD_TYPE_EVERY_DAY = 3;
    public static final int UPDATE_PERIOD_TYPE_EVERY_HOUR = 2;
    public static final int UPDATE_PERIOD_TYPE_EVERY_MIN = 1;
    public static final int UPDATE_PERIOD_TYPE_EVERY_MONTH = 4;
    public static final int UPDATE_PERIOD_TYPE_EVERY_YEAR = 5;
    public static final int UPDATE_PERIOD_TYPE_NONE = 0;
    /**
     * Bit mask with no getter; it is read only through hasBattery.
     */
    private int mBatteryCategory;
    /**
     * Category bits; getClockFaceConfig in the manager accepts a config only if it holds every bit
     * the caller asks for.
     */
    private int mCategory;
    private int mClockFaceType;
    private int mDateType;
    private String mFormat12HourMin;
    private String mFormat24HourMin;
    private boolean m2DigitHour;
    private String mFormatDate;
    /**
     * After construction these keep the order extra small <= small <= medium-small <= medium.
     */
    private float mScaleRatioExtraSmall;
    private float mScaleRatioMedium;
    private float mScaleRatioMediumSmall;
    private float mScaleRatioSmall;
    private boolean mScalable;
    private int mUpdatePeriodType;
    private boolean mUseColorChip;
    private int mVersionCode;
    
    /**
     * Takes the builder's values at the moment build() runs, so later setter calls on the same
     * builder do not change this instance.
     */
    private ClockFaceConfig(Builder builder)
    {
        this.mClockFaceType = builder.mClockFaceType;
        this.mCategory = builder.mCategory;
        this.mVersionCode = builder.mVersionCode;
        this.mFormat12HourMin = builder.mFormat12HourMin;
        this.mFormat24HourMin = builder.mFormat24HourMin;
        this.m2DigitHour = builder.m2DigitHour;
        this.mFormatDate = builder.mFormatDate;
        this.mDateType = builder.mDateType;
        this.mScalable = builder.mScalable;
        this.mScaleRatioMedium = builder.mScaleRatioMedium;
        // Each smaller scale ratio never exceeds the next larger one
        this.mScaleRatioMediumSmall = Math.min(this.mScaleRatioMedium, builder.mScaleRatioMediumSmall);
        this.mScaleRatioSmall = Math.min(this.mScaleRatioMediumSmall, builder.mScaleRatioSmall);
        // Example: medium 0.8, medium-small 1.0, small 0.6 and extra small 0.7 are stored as 0.8,
        // 0.8, 0.6 and 0.6. The clamp runs whether or not mScalable is set.
        this.mScaleRatioExtraSmall = Math.min(this.mScaleRatioSmall, builder.mScaleRatioExtraSmall);
        this.mUpdatePeriodType = builder.mUpdatePeriodType;
        this.mUseColorChip = builder.mUseColorChip;
        this.mBatteryCategory = builder.mBatteryCategory;
    }
    
    public int getCategory()
    {
        return this.mCategory;
    }
    
    public int getClockFaceType()
    {
        return this.mClockFaceType;
    }
    
    public int getDateType()
    {
        return this.mDateType;
    }
    
    public String getFormat12HourMin()
    {
        return this.mFormat12HourMin;
    }
    
    public String getFormat24HourMin()
    {
        return this.mFormat24HourMin;
    }
    
    public String getFormatDate()
    {
        return this.mFormatDate;
    }
    
    public float getScaleRatioExtraSmall()
    {
        return this.mScaleRatioExtraSmall;
    }
    
    public float getScaleRatioMedium()
    {
        return this.mScaleRatioMedium;
    }
    
    public float getScaleRatioMediumSmall()
    {
        return this.mScaleRatioMediumSmall;
    }
    
    public float getScaleRatioSmall()
    {
        return this.mScaleRatioSmall;
    }
    
    public int getUpdatePeriodType()
    {
        return this.mUpdatePeriodType;
    }
    
    public boolean getUseColorChip()
    {
        return this.mUseColorChip;
    }
    
    public int getVersionCode()
    {
        return this.mVersionCode;
    }
    
    /**
     * True if the argument shares at least one bit with the stored mask. With mask 0b101, querying
     * 0b100 gives true, querying 0b010 gives false, and querying 0 always gives false. A query
     * with several bits passes if any one of them matches.
     */
    public boolean hasBattery(int batteryCategory)
    {
        return (batteryCategory & this.mBatteryCategory) != 0;
    }
    
    public boolean is2DigitHour()
    {
        return this.m2DigitHour;
    }
    
    public boolean isScalable()
    {
        return this.mScalable;
    }
    
    /**
     * The manager logs this text for each config it parses.
     */
    @Override
    public String toString()
    {
        return "[ClockFaceConfig: type = " + this.mClockFaceType + ", Category = " + this.mCategory + ", VersionCode = " + this.mVersionCode + ", Format12HourMin = " + this.mFormat12HourMin + ", Format24HourMin = " + this.mFormat24HourMin + ", m2DigitHour = " + this.m2DigitHour + ", FormatDate = " + this.mFormatDate + ", DateType = " + this.mDateType + ", Scalable = " + this.mScalable + ", ScaleRatioMedium = " + this.mScaleRatioMedium + ", ScaleRatioMediumSmall = " + this.mScaleRatioMediumSmall + ", ScaleRatioSmall = " + this.mScaleRatioSmall + ", ScaleRatioExtraSmall = " + this.mScaleRatioExtraSmall + ", UpdatePeriodType = " + this.mUpdatePeriodType + ", UseColorChip = " + this.mUseColorChip + ", BatteryCategory = " + this.mBatteryCategory + "]";
    }
    
    /**
     * Collects settings for a ClockFaceConfig; every setter returns this so calls can be chained.
     */
    public static class Builder
    {
        private int mBatteryCategory;
        private int mCategory;
        private int mClockFaceType;
        private int mDateType;
        private String mFormat12HourMin;
        private String mFormat24HourMin;
        private boolean m2DigitHour;
        private String mFormatDate;
        private float mScaleRatioExtraSmall;
        private float mScaleRatioMedium;
        private float mScaleRatioMediumSmall;
        private float mScaleRatioSmall;
        private boolean mScalable;
        private int mUpdatePeriodType;
        private boolean mUseColorChip;
        private int mVersionCode;
        
        /**
         * Fields not set here keep Java defaults: type, category and battery mask are 0, and the
         * 2-digit-hour and color chip flags are false. All four scale ratios start at 1.0, so an
         * unscaled config keeps ratio 1.0 at every size.
         */
        public Builder()
        {
            this.mVersionCode = 1;
            this.mFormat12HourMin = null;
            this.mFormat24HourMin = null;
            this.mFormatDate = null;
            this.mDateType = DATE_TYPE_FULL_DATE;
            this.mScalable = false;
            this.mScaleRatioMedium = 1.0F;
            this.mScaleRatioMediumSmall = 1.0F;
            this.mScaleRatioSmall = 1.0F;
            this.mScaleRatioExtraSmall = 1.0F;
            this.mUpdatePeriodType = UPDATE_PERIOD_TYPE_NONE;
        }
        
        /**
         * Can be called repeatedly; the manager does this to emit aligned variants that differ
         * only in face type.
         */
        public ClockFaceConfig build()
        {
            return new ClockFaceConfig(this);
        }
        
        public Builder set2DigitHour(boolean twoDigitHour)
        {
            this.m2DigitHour = twoDigitHour;
            return this;
        }
        
        /**
         * Stored as given and tested bitwise by hasBattery; 0 means no battery category matches.
         */
        public Builder setBatteryCategory(int batteryCategory)
        {
            this.mBatteryCategory = batteryCategory;
            return this;
        }
        
        public Builder setCategory(int category)
        {
            this.mCategory = category;
            return this;
        }
        
        public Builder setDateType(int dateType)
        {
            this.mDateType = dateType;
            return this;
        }
        
        /**
         * Stored as given; build() clamps it so it is at most the small ratio.
         */
        public Builder setExtraSmallScaleInfo(float scaleRatio)
        {
            this.mScaleRatioExtraSmall = scaleRatio;
            return this;
        }
        
        public Builder setFaceClockType(int clockFaceType)
        {
            this.mClockFaceType = clockFaceType;
            return this;
        }
        
        public Builder setFormat12HourMin(String format)
        {
            this.mFormat12HourMin = format;
            return this;
        }
        
        public Builder setFormat24HourMin(String format)
        {
            this.mFormat24HourMin = format;
            return this;
        }
        
        public Builder setFormatDate(String format)
        {
            this.mFormatDate = format;
            return this;
        }
        
        public Builder setMediumScaleInfo(float scaleRatio)
        {
            this.mScaleRatioMedium = scaleRatio;
            return this;
        }
        
        /**
         * Stored as given; build() clamps it so it is at most the medium ratio.
         */
        public Builder setMediumSmallScaleInfo(float scaleRatio)
        {
            this.mScaleRatioMediumSmall = scaleRatio;
            return this;
        }
        
        public Builder setScalable(boolean scalable)
        {
            this.mScalable = scalable;
            return this;
        }
        
        public Builder setSmallScaleInfo(float scaleRatio)
        {
            this.mScaleRatioSmall = scaleRatio;
            return this;
        }
        
        public Builder setUpdatePeriodType(int updatePeriodType)
        {
            this.mUpdatePeriodType = updatePeriodType;
            return this;
        }
        
        public Builder setUseColorChip(boolean useColorChip)
        {
            this.mUseColorChip = useColorChip;
            return this;
        }
        
        public Builder setVersionCode(int versionCode)
        {
            this.mVersionCode = versionCode;
            return this;
        }
    }
}
