// Stand-in for the watch-face engine library this app bundles (absent here): a digital clock's time text, in a
// TrueType or bitmap font, with its time format and 12/24-hour mode.
package com.samsung.watchface.view.clock;

import com.samsung.watchface.controller.BitmapFontManager;
import com.samsung.watchface.information.DigitalClockComponent;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.text.PartTextNode;
import com.samsung.watchface.view.transform.IVariantUpdateListener;
import com.samsung.watchface.view.transform.Variant;

public class TimeText extends PartTextNode implements IVariantUpdateListener {
    private final Variant variant = new Variant(this);
    private DigitalClockComponent.TimeText.FontType fontType = DigitalClockComponent.TimeText.FontType.TTF_FONT;
    private BitmapFontManager bitmapFontManager;
    private String fontFamily;
    private String timeFormat;
    private boolean is24HourFormat;

    public TimeText(Node parent) {
        super(parent);
    }

    public Variant getVariant() {
        return variant;
    }

    public DigitalClockComponent.TimeText.FontType getFontType() {
        return fontType;
    }

    public void setFontType(DigitalClockComponent.TimeText.FontType fontType) {
        this.fontType = fontType;
    }

    public void setBitmapFontManager(BitmapFontManager bitmapFontManager) {
        this.bitmapFontManager = bitmapFontManager;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public boolean is24HourFormat() {
        return is24HourFormat;
    }

    public void set24HourFormat(boolean is24HourFormat) {
        if (this.is24HourFormat != is24HourFormat) {
            this.is24HourFormat = is24HourFormat;
            requestToUpdate();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        variant.destroy();
    }
}
