/*
 * Groups five SettingData slots whose meaning depends on the constructor. The no-argument form
 * builds AOD content settings, the int form builds test-mode or theme-apply entries, and the
 * Context form builds image-content entries. Field names fit only the no-argument layout. The
 * image-type helpers read brightness as a String, and getGrayLevel reads brightnessValue as an
 * Integer, which matches the Context layout.
 */
package velmeria;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.aod2.AodFeatureSupport;
import app.solterex.SolterexImageType;
import app.util.ClockLog;
import app.util.LogLevel;
import util.StringUtils;

public final class AodContentSettingData extends AbstractSettingData {
    public AodContentSettingData() {
        super(null);
        SettingData brightnessData = new SettingData(this, 0, Integer.class, "aod_brightness", 0);
        brightnessData.syncKey = "2102";
        this.brightness = brightnessData;
        SettingData brightnessValueData = new SettingData(this, 0, Integer.class, "aod_brightness_value", 3);
        brightnessValueData.syncKey = "2103";
        this.brightnessValue = brightnessValueData;
        SettingData contentToShowData = new SettingData(this, 0, Integer.class, "aod_content_to_show", 0);
        contentToShowData.syncKey = "2015";
        this.contentToShow = contentToShowData;
        this.showMusicInformation = new SettingData(this, 0, Integer.class,
                "aod_show_music_information", (AodFeatureSupport.isApiLevel32OrHigher) ? 1 : 0);
        this.rotationValue = new SettingData(this, 0, Integer.class, "aod_rotation_value", 5);
        // The help, guide and time entries are constructed but not stored in fields.
        new SettingData(this, 0, boolean.class, "aod_help_show_state", Boolean.TRUE);
        new SettingData(this, 0, Integer.class, "aod_help_tap_to_show_count", 0);
        new SettingData(this, 0, Integer.class, "aod_guide_arrow_count", 0);
        new SettingData(this, 0, Integer.class, "aod_start_time", 0);
        new SettingData(this, 0, Integer.class, "aod_end_time", 0);
    }

    public AodContentSettingData(int i) {
        super(null);
        // Value 1 gives five Integer test-mode entries with first argument 8. Any other value
        // gives theme-apply entries, including a Float and a boolean.
        if (i == 1) {
            this.brightness = new SettingData(this, 8, Integer.class, "sub_launcher_automation_mode", 0);
            this.brightnessValue = new SettingData(this, 8, Integer.class,
                    "sub_launcher_capture_mode", 0);
            this.contentToShow = new SettingData(this, 8, Integer.class,
                    "aod_arabic_test_mode", 0);
            this.showMusicInformation = new SettingData(this, 8, Integer.class,
                    "aod_myanmar_test_mode", 0);
            this.rotationValue = new SettingData(this, 8, Integer.class,
                    "aod_urdu_test_mode", 0);
            // Return is required: the fields are final, and falling through would assign them a
            // second time.
            return;
        }
        this.brightness = new SettingData(this, 0, Integer.class, "IS_RESTORED_NORMAL_THEME", 0);
        this.brightnessValue = new SettingData(this, 0, Integer.class, "aod_content_type", -1);
        this.contentToShow = new SettingData(this, 0, Float.class, "APPLIED_THEME_GRAY_LEVEL", 0.0f);
        this.showMusicInformation = new SettingData(this, 0, Integer.class, "APPLIED_THEME_SEQ", 0);
        this.rotationValue = new SettingData(this, 0, boolean.class, "APPLY_THEME_WITH_BNR", Boolean.FALSE);
    }

    /**
     * Reloads the entry, then reads a value stored as either "NAME" or "NAME@argument" and parses
     * the part before the first '@' as an enum constant. An empty value or an unknown name yields
     * IMAGE_EMPTY.
     */
    public SolterexImageType getImageType() {
        SettingData selectedImgType = this.brightness;
        selectedImgType.reload();
        // The cast expects the String entry created by the Context constructor.
        String value = (String) selectedImgType.getValue();
        ClockLog.i("AbsSettingData", StringUtils.concat("getImageType = ", value), LogLevel.IMPORTANT);
        if (TextUtils.isEmpty(value)) {
            return SolterexImageType.IMAGE_EMPTY;
        }
        int indexOf = value.indexOf("@");
        if (indexOf == -1) {
            try {
                return SolterexImageType.valueOf(value);
            } catch (IllegalArgumentException e) {
                return SolterexImageType.IMAGE_EMPTY;
            }
        } else {
            try {
                return SolterexImageType.valueOf(value.substring(0, indexOf));
            } catch (IllegalArgumentException e2) {
                return SolterexImageType.IMAGE_EMPTY;
            }
        }
    }

    /**
     * Appends "@" and str only when str is non-empty. For example, type T with "a@b" stores
     * "T@a@b"; getImageType still reads T, and getImageArgument returns "a@b".
     */
    public void setImageType(SolterexImageType solterexImageType, String str) {
        String str2;
        if (TextUtils.isEmpty(str)) {
            str2 = solterexImageType.name();
        } else {
            str2 = solterexImageType.name() + "@" + str;
        }
        ClockLog.i("AbsSettingData", StringUtils.concat("setImageType = ", str2), LogLevel.IMPORTANT);
        this.brightness.setValue(str2);
    }

    /**
     * Unlike getImageType, this does not call reload first. It returns null for an empty value or
     * one without '@', and an empty string for "T@".
     */
    public String getImageArgument() {
        String value = (String) this.brightness.getValue();
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        int indexOf = value.indexOf("@");
        if (indexOf == -1) {
            return null;
        }
        return value.substring(indexOf + 1);
    }

    public AodContentSettingData(Context context) {
        super(context);
        // The image type and URI entries are created without defaults.
        this.brightness = new SettingData(this, 0, String.class, "SELECTED_IMAGE_CONTENT_TYPE");
        new SettingData(this, 0, Float.class, "IMAGE_CONTENT_OPR", 0.0f);
        this.brightnessValue = new SettingData(this, 0, Integer.class, "IMAGE_CONTENT_MAX_GRAY", 115);
        this.contentToShow = new SettingData(this, 0, Integer.class, "IMAGE_CONTENT_MIN_GRAY", 115);
        this.showMusicInformation = new SettingData(this, 5, Bitmap.class,
                "IMAGE_CONTENT_STILL_BITMAP");
        this.rotationValue = new SettingData(this, 0, String.class, "SELECTED_IMAGE_URI");
    }

    /**
     * A max gray of 115 or less, including the default 115, gives the full 255. Above that, the
     * result is scaled down: 230 gives 255 * 115 / 230 = 127.5.
     */
    public float getGrayLevel() {
        float maxGray = ((Integer) this.brightnessValue.getValue()).intValue();
        ((Integer) this.contentToShow.getValue()).intValue();
        float f = 255.0f;
        if (!(maxGray <= 115.0f)) {
            f = 255.0f * (115.0f / maxGray);
        }
        ClockLog.i("AbsSettingData", "getGrayLevel = " + f, LogLevel.IMPORTANT);
        return f;
    }

    public final SettingData brightness;
    public final SettingData brightnessValue;
    public final SettingData contentToShow;
    public final SettingData showMusicInformation;
    public final SettingData rotationValue;
}
