/*
 * Holds one clock's metadata: an identity fixed at construction (type, layout id, category) plus
 * mutable settings. Equality and hashing use only clock type, category and face clock type, so
 * instances differing in name or colors are equal. The face clock type counts only when the clock
 * group is 8. setFaceClockType ignores calls otherwise, so setClockGroup must come first, and
 * getClockType then prefers a positive face type. The custom type is a bit set of ClockCustomType
 * flags queried by the isSupport methods.
 */
package com.samsung.android.clockpack.plugins.clock;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.WallpaperAreaType;

import java.util.ArrayList;
import java.util.Objects;

public class ClockInfo implements Cloneable {
    /**
     * A shared placeholder with clock type 0, layout id 0 and the AOD category.
     */
    public static final ClockInfo EMPTY = new ClockInfo(0, 0, Category.AOD);
    private static final int STATE_SIZE = 3;
    private String mAreaOnWallpaper;
    private final Category mCategory;
    private int mClockGroup;
    private final int mClockType;
    private int mClockUIType;
    private String[] mCustomAnimationStringArray;
    private int[] mCustomColorDuoLowerArray;
    private int[] mCustomColorDuoUpperArray;
    private int[] mCustomImageColorArray;
    private int mCustomType;
    private boolean mDefault;
    private int mFaceClockType;
    private final int mLayoutId;
    private boolean mHasWallpaper;
    private ArrayList<ModuleInfo> mModuleInfo;
    private String mName;
    private int mScalePivot;
    private int mSettingGroup;

    @Override // java.lang.Object
    public ClockInfo clone() {
        // Copies every field, but the arrays and the module list are assigned by reference, so
        // changing an element affects both copies. The face clock type is copied directly, without
        // the group-8 check that setFaceClockType applies.
        ClockInfo info = new ClockInfo(this.mClockType, this.mLayoutId, this.mCategory);
        info.mClockGroup = this.mClockGroup;
        info.mName = this.mName;
        info.mDefault = this.mDefault;
        info.mSettingGroup = this.mSettingGroup;
        info.mFaceClockType = this.mFaceClockType;
        info.mClockUIType = this.mClockUIType;
        info.mHasWallpaper = this.mHasWallpaper;
        info.mAreaOnWallpaper = this.mAreaOnWallpaper;
        info.mScalePivot = this.mScalePivot;
        info.mCustomType = this.mCustomType;
        info.mCustomImageColorArray = this.mCustomImageColorArray;
        info.mCustomAnimationStringArray = this.mCustomAnimationStringArray;
        info.mCustomColorDuoUpperArray = this.mCustomColorDuoUpperArray;
        info.mCustomColorDuoLowerArray = this.mCustomColorDuoLowerArray;
        info.mModuleInfo = this.mModuleInfo;
        return info;
    }

    /**
     * Sets the defaults. Setting group 1 is hidden by isVisibleSettingGroup. A face type of -1
     * makes getClockType fall back to the clock type. Custom type 1 enables only text color. Scale
     * pivot 65552 is PIVOT_CENTER (65536 vertical + 16 horizontal). The clock group is left at 0.
     */
    public ClockInfo(int clockType, int layoutId, Category category) {
        this.mSettingGroup = 1;
        this.mClockUIType = 2;
        this.mHasWallpaper = false;
        this.mAreaOnWallpaper = WallpaperAreaType.MID;
        this.mFaceClockType = -1;
        this.mCustomType = 1;
        this.mScalePivot = 65552;
        this.mClockType = clockType;
        this.mLayoutId = layoutId;
        this.mCategory = category;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ClockInfo)) {
            return false;
        }
        ClockInfo info = (ClockInfo) o;
        // These are the same three fields hashCode uses, which keeps equal objects' hashes equal.
        // With the default face type of -1, two non-face clocks compare on type and category
        // alone.
        if (this.mClockType == info.mClockType && this.mCategory == info.mCategory && this.mFaceClockType == info.mFaceClockType) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(this.mClockType, this.mCategory, this.mFaceClockType);
    }

    public String getAreaOnWallpaper() {
        return this.mAreaOnWallpaper;
    }

    public Category getCategory() {
        return this.mCategory;
    }

    public int getClockGroup() {
        return this.mClockGroup;
    }

    /**
     * For example, with group 8 and face type 5 this returns 5. With face type -1 or 0, or with
     * any other group, it returns the constructor's clock type.
     */
    public int getClockType() {
        if (this.mClockGroup == 8) {
            int faceClockType = this.mFaceClockType;
            if (faceClockType > 0) {
                return faceClockType;
            }
        }
        return this.mClockType;
    }

    public int getClockUIType() {
        return this.mClockUIType;
    }

    /**
     * For clock types 100001 and 100008, every three strings count as one entry, with integer
     * division: 7 strings give 2. For other types the count is the raw length, and a null array
     * gives 0.
     */
    public int getCustomAnimationArraySize() {
        String[] animationArray = this.mCustomAnimationStringArray;
        if (animationArray == null) {
            return 0;
        }
        int clockType = this.mClockType;
        if (clockType == 100001 || clockType == 100008) {
            return animationArray.length / 3;
        }
        return animationArray.length;
    }

    public String[] getCustomAnimationStringArray() {
        return this.mCustomAnimationStringArray;
    }

    public int[] getCustomColorDuoLowerArray() {
        return this.mCustomColorDuoLowerArray;
    }

    public int[] getCustomColorDuoUpperArray() {
        return this.mCustomColorDuoUpperArray;
    }

    public int[] getCustomImageColorArray() {
        return this.mCustomImageColorArray;
    }

    public int getCustomType() {
        return this.mCustomType;
    }

    public int getFaceClockType() {
        return this.mFaceClockType;
    }

    public int getLayoutId() {
        return this.mLayoutId;
    }

    public ArrayList<ModuleInfo> getModuleInfo() {
        return this.mModuleInfo;
    }

    public String getName() {
        return this.mName;
    }

    public int getScalePivot() {
        return this.mScalePivot;
    }

    public int getSettingGroup() {
        return this.mSettingGroup;
    }

    public boolean hasWallpaper() {
        return this.mHasWallpaper;
    }

    public boolean isDefault() {
        return this.mDefault;
    }

    public boolean isSupportARCustom() {
        return (this.mCustomType & 65536) == 65536;
    }

    /**
     * The flag alone is not enough: a null animation array makes this false.
     */
    public boolean isSupportAnimationCustom() {
        return (this.mCustomType & 256) == 256 && this.mCustomAnimationStringArray != null;
    }

    /**
     * Requires the 4096 flag and both the upper and lower arrays to be non-null.
     */
    public boolean isSupportColorDuo() {
        return (this.mCustomType & 4096) == 4096 && this.mCustomColorDuoUpperArray != null && this.mCustomColorDuoLowerArray != null;
    }

    public boolean isSupportGradientFont() {
        return (this.mCustomType & ClockCustomType.CUSTOM_TYPE_GRADIENT_FONT) == ClockCustomType.CUSTOM_TYPE_GRADIENT_FONT;
    }

    public boolean isSupportImageColorCustom() {
        // True whenever color duo or gradient font support holds, even without the 16 flag. For
        // example, a custom type of 1048576 alone returns true, while 16 alone needs a non-null
        // image color array.
        return isSupportColorDuo() || isSupportGradientFont() || ((this.mCustomType & 16) == 16 && this.mCustomImageColorArray != null);
    }

    public boolean isSupportTextColorCustom() {
        return (this.mCustomType & 1) == 1;
    }

    /**
     * False only for setting group 1, the constructor default.
     */
    public boolean isVisibleSettingGroup() {
        return this.mSettingGroup != 1;
    }

    public void setAreaOnWallpaper(String stringAreaOnWallpaper) {
        this.mAreaOnWallpaper = stringAreaOnWallpaper;
    }

    public void setClockGroup(int clockGroup) {
        this.mClockGroup = clockGroup;
    }

    public void setClockUIType(int clockUIType) {
        this.mClockUIType = clockUIType;
    }

    public void setCustomAnimationStringArray(String[] customAnimationStringArray) {
        this.mCustomAnimationStringArray = customAnimationStringArray;
    }

    public void setCustomColorDuoLowerArray(int[] customColorDuoLowerArray) {
        this.mCustomColorDuoLowerArray = customColorDuoLowerArray;
    }

    public void setCustomColorDuoUpperArray(int[] customColorDuoUpperArray) {
        this.mCustomColorDuoUpperArray = customColorDuoUpperArray;
    }

    public void setCustomImageColorArray(int[] customImageColorArray) {
        this.mCustomImageColorArray = customImageColorArray;
    }

    public void setCustomType(int customType) {
        this.mCustomType = customType;
    }

    public void setDefault(boolean isDefault) {
        this.mDefault = isDefault;
    }

    /**
     * Ignored unless the clock group is already 8. Calling setClockGroup(8) afterwards does not
     * apply an earlier value, so the face type stays -1.
     */
    public void setFaceClockType(int faceClockType) {
        if (this.mClockGroup == 8) {
            this.mFaceClockType = faceClockType;
        }
    }

    public void setHasWallpaper(boolean hasWallpaper) {
        this.mHasWallpaper = hasWallpaper;
    }

    public void setModuleInfo(ArrayList<ModuleInfo> moduleInfo) {
        this.mModuleInfo = moduleInfo;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setScalePivot(int scalePivot) {
        this.mScalePivot = scalePivot;
    }

    public void setSettingGroup(int settingGroup) {
        this.mSettingGroup = settingGroup;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[ClockInfo: ");
        sb.append("ClockType = ");
        sb.append(this.mClockType);
        sb.append(", ");
        sb.append("Category = ");
        sb.append(this.mCategory);
        sb.append(", ");
        sb.append("Name = ");
        sb.append(this.mName);
        sb.append(", ");
        sb.append("Default = ");
        sb.append(this.mDefault);
        sb.append(", ");
        sb.append("mClockGroup = ");
        sb.append(this.mClockGroup);
        sb.append(", ");
        sb.append("mSettingGroup = ");
        sb.append(this.mSettingGroup);
        sb.append(", ");
        sb.append("mClockUIType = ");
        sb.append(this.mClockUIType);
        sb.append(", ");
        sb.append("FaceClockType = ");
        sb.append(this.mFaceClockType);
        sb.append(", ");
        sb.append("mHasWallpaper = ");
        sb.append(this.mHasWallpaper);
        sb.append(", ");
        sb.append("mAreaOnWallpaper = ");
        sb.append(this.mAreaOnWallpaper);
        sb.append(", ");
        sb.append("mScalePivot = ");
        sb.append(this.mScalePivot);
        sb.append(", ");
        sb.append("mCustomType = ");
        sb.append(this.mCustomType);
        sb.append(", ");
        sb.append("mCustomImageColorArray = ");
        int[] imageColorArray = this.mCustomImageColorArray;
        sb.append(imageColorArray == null ? "null" : Integer.valueOf(imageColorArray.length));
        sb.append(", ");
        sb.append("mCustomAnimationStringArray = ");
        String[] animationArray = this.mCustomAnimationStringArray;
        sb.append(animationArray == null ? "null" : Integer.valueOf(animationArray.length));
        sb.append(", ");
        sb.append("mCustomColorDuoUpperArray = ");
        int[] colorDuoUpperArray = this.mCustomColorDuoUpperArray;
        sb.append(colorDuoUpperArray == null ? "null" : Integer.valueOf(colorDuoUpperArray.length));
        sb.append(", ");
        sb.append("mCustomColorDuoLowerArray = ");
        int[] colorDuoLowerArray = this.mCustomColorDuoLowerArray;
        sb.append(colorDuoLowerArray == null ? "null" : Integer.valueOf(colorDuoLowerArray.length));
        sb.append(", ");
        sb.append("mModuleInfo = ");
        ArrayList<ModuleInfo> moduleInfo = this.mModuleInfo;
        sb.append(moduleInfo == null ? "null" : Integer.valueOf(moduleInfo.size()));
        sb.append("]");
        return sb.toString();
    }
}
