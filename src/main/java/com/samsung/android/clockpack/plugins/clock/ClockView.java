/*
 * Abstract FrameLayout base that each concrete clock extends. Hosts configure a clock through the
 * setters (colors, palette, font, scale, margins, visibility, weather), read its state back
 * through the getters, and ask it to redraw through refresh and the forceRefresh overloads. Every
 * behavior is abstract except setEditorThumbnailMode, whose empty body makes overriding it
 * optional. The constructors pass their arguments straight to FrameLayout.
 */
package com.samsung.android.clockpack.plugins.clock;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

public abstract class ClockView extends FrameLayout {
    /**
     * Scale modes are 0 to 2, with 0 meaning no scaling.
     */
    public static final int SCALE_MODE_NONE = 0;
    public static final int SCALE_MODE_MEDIUM = 1;
    public static final int SCALE_MODE_SMALL = 2;
    /**
     * At -1, "not fixed" stays distinct from the concrete font colors white, black and gray, which
     * are 0 to 2.
     */
    public static final int FONT_COLOR_NOT_FIXED = -1;
    public static final int FONT_COLOR_WHITE = 0;
    public static final int FONT_COLOR_BLACK = 1;
    public static final int FONT_COLOR_GRAY = 2;
    /**
     * Parent types start at 1, so 0 matches neither of them.
     */
    public static final int PARENT_TYPE_NORMAL = 1;
    public static final int PARENT_TYPE_FULL_PAGE = 2;

    public abstract void setCustomColor(int color);

    public abstract void setParentType(int type);

    public abstract void setPaletteIndex(int index);

    public abstract void setClockGravity(int gravity);

    public abstract void setFontColorType(int fontColorType);

    public abstract void setAnimationAllowed(boolean allowed);

    public abstract void setFontType(int fontType);

    /**
     * This overload adds a hash key string to the font type. Both overloads are abstract, so every
     * subclass has to implement both.
     */
    public abstract void setFontType(int fontType, String validatedHashKey);

    public abstract void setScaleMode(int scaleMode);

    public abstract void setShowWeatherInformation(boolean show);

    public abstract void setTimeVisibility(int visibility);

    public abstract void setDateVisibility(int visibility);

    public abstract void setClockMaxWidth(int width);

    public abstract void setClockMargin(int startMargin, int topMargin, int endMargin);

    public abstract void setShadowStyle(ShadowStyle shadowStyle);

    public abstract int getDateColor();

    public abstract int getClockType();

    public abstract Bundle getExtraData(Bundle bundle);

    public abstract ShadowStyle getClockShadowStyle();

    public abstract boolean isAnimationAllowed();

    public abstract boolean isScalable();

    public abstract boolean isShowWeatherInformation();

    public abstract void setAdaptiveColors(int color1, int color2, int color3, int color4);

    public abstract void refresh();

    public abstract void forceRefresh();

    /**
     * Unlike the no-argument overload, this one is handed a long time value to refresh with.
     */
    public abstract void forceRefresh(long time);

    public abstract void forceRefreshAndFixTime(long timestamp);

    public abstract void setColorThemeAdaptiveColor(int colorInt);

    public abstract void setColorThemeAdaptiveColor(int colorInt, boolean noAnimation);

    public abstract void updateWeatherInfo(WeatherInfo weatherInfo);

    public abstract void setScaleClock(float scale, int direction);

    public abstract void setExtraData(Bundle bundle);

    public abstract ArrayList<ClockPositionInfo> getClockPositionInfo();

    public abstract void suspend(boolean suspend);

    /**
     * The default body does nothing, so only subclasses that override it react to editor thumbnail
     * mode.
     */
    public void setEditorThumbnailMode(boolean isOnEditor) {}

    /**
     * These four constructors mirror FrameLayout's. Android's standard XML inflation calls the
     * (Context, AttributeSet) form, so subclasses must keep it if they are declared in layouts.
     */
    public ClockView(Context context) {
        super(context);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
