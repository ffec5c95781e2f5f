/*
 * Holds theme clock colours, shadow flags, digit lists and colon strings in a normal set and a
 * black set, filled by ThemeExtension.updateResources. The getters return the black set when
 * isLightThemeOn is true. Shadow and colon values have no getter and are read directly from the
 * fields.
 */
package app.clock.ext;

public final class ThemeResources {
    public int textClockColor;
    public int dateColor;
    public int shadowColor;
    public boolean useClockShadow;
    public String[] digitList;
    public String colon;

    public int textClockColorBlack;
    public int dateColorBlack;
    public int shadowColorBlack;
    public boolean useClockShadowBlack;
    public String[] digitListBlack;
    public String colonBlack;

    public final int getTextClockColor(final boolean isLightThemeOn) {
        return isLightThemeOn ? textClockColorBlack : textClockColor;
    }

    public final int getDateColor(final boolean isLightThemeOn) {
        return isLightThemeOn ? dateColorBlack : dateColor;
    }

    public final String[] getDigitList(final boolean isLightThemeOn) {
        return isLightThemeOn ? digitListBlack : digitList;
    }
}
