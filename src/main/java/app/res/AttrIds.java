/*
 * Holds the id arrays that styled-attribute lookups run against, first as a table of arrays and
 * then as descriptive aliases for them. Callers choose an array by alias and read the returned
 * values by position, so an id's index inside its array is what binds it to a meaning. An alias
 * holds a reference, not a copy, and Java arrays stay writable behind a final field, so a write
 * into any element would be seen through every name for that array.
 */
package app.res;

// Styleable attribute id arrays, each named after the first attribute id it holds.
public abstract class AttrIds {

    /**
     * Every array lists its ids in ascending numeric order; inserting one in the middle shifts
     * each later entry, and readers using fixed indices would then get a different attribute.
     */
    public static final int[] ATTRS_7F04002C = {2130968620, 2130968641, 2130968758, 2130968991, 2130968999, 2130969000,
            2130969177, 2130969178, 2130969179, 2130969188, 2130969189, 2130969695, 2130969696, 2130969697, 2130969698,
            2130969699, 2130969700, 2130969701, 2130969855, 2130969971, 2130969979, 2130970033};
    public static final int[] ATTRS_7F0401C3 = {2130969027, 2130969239, 2130969804};
    /**
     * clockAttrs refers to this, the longest array here, so its readers use the widest index
     * range.
     */
    public static final int[] ATTRS_7F04006E = {2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691,
            2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700,
            2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709,
            2130968710, 2130968835, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
            2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969491,
            2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500,
            2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969615, 2130969616, 2130969617, 2130969618,
            2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627,
            2130969628, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718,
            2130969719, 2130969720, 2130969721, 2130969722, 2130970032};
    /**
     * A one-element array exposes a single position, index 0.
     */
    public static final int[] ATTRS_7F040000 = {2130968576};
    public static final int[] ATTRS_7F040451 = {2130969681, 2130970077};
    public static final int[] ATTRS_7F04003D = {2130968637, 2130968861, 2130969056, 2130969854};
    /**
     * The four lower ids fill indices 0 to 3, so the last id of this array sits at index 4.
     */
    public static final int[] ATTRS_01010161 = {16843105, 16843106, 16843107, 16843108, 2130970034};
    public static final int[] ATTRS_7F040355 = {2130969429};
    public static final int[] ATTRS_7F040256 = {2130969174, 2130969175, 2130969176};
    public static final int[] ATTRS_7F04057A = {2130969978};
    /**
     * typoClockAttrs uses this five-id array, so its valid indices run from 0 to 4.
     */
    public static final int[] ATTRS_7F0405B3 = {2130970035, 2130970036, 2130970037, 2130970038, 2130970039};
    public static final int[] ATTRS_7F0400EB = {2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816,
            2130968817, 2130968818, 2130968819, 2130968820, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259,
            2130969260, 2130969261, 2130969262, 2130969263, 2130969264};
    public static final int[] ATTRS_7F040144 = {2130968900, 2130968912, 2130969033, 2130969210, 2130969276, 2130969303,
            2130970050};
    public static final int[] ATTRS_7F040174 = {2130968948};
    public static final int[] ATTRS_7F0402B3 = {2130969267};
    public static final int[] ATTRS_7F0403D4 = {2130969556, 2130969568};
    public static final int[] ATTRS_7F040250 = {2130969168, 2130969762};
    public static final int[] ATTRS_7F040032 = {2130968626, 2130968803, 2130969567, 2130969948, 2130970047};
    public static final int[] ATTRS_7F040002 = {2130968578};
    /**
     * Sixteen lower ids come first, so the higher ids begin at index 16; LAYOUT_PREFERENCE reads
     * this same array.
     */
    public static final int[] ATTRS_01010002 = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240,
            16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968627,
            2130968629, 2130969004, 2130969007, 2130969062, 2130969064, 2130969180, 2130969227, 2130969232, 2130969266,
            2130969272, 2130969304, 2130969314, 2130969577, 2130969613, 2130969729, 2130969775, 2130969792, 2130969850,
            2130969982, 2130970063};
    public static final int[] ATTRS_7F04002B = {2130968619, 2130968902, 2130968903, 2130968904, 2130969185, 2130969553,
            2130969579, 2130969580, 2130969976, 2130970054, 2130970061, 2130970062};
    public static final int[] ATTRS_7F0401FD = {2130969085};

    // Names under which callers pass the arrays above. Matched by the indices and value types
    // they read: clockAttrs, digitImages, attrsG, LAYOUT_PREFERENCE (the Preference attributes,
    // index 3 android:layout) and welvaVikViewAttrs. The others are matched by size only.
    public static final int[] clockAttrs = ATTRS_7F04006E;
    /**
     * Static fields initialise in textual order, and each alias names its array by simple name, so
     * an alias must stay below the array it refers to; Java rejects such a forward reference at
     * compile time.
     */
    public static final int[] digitImages = ATTRS_7F0400EB;
    public static final int[] attrsG = ATTRS_01010161;
    public static final int[] LAYOUT_PREFERENCE = ATTRS_01010002;
    public static final int[] welvaVikViewAttrs = ATTRS_7F04002B;
    public static final int[] ABS_CLOCK_VIEW = ATTRS_7F04002C;
    // The watch-face views read the animation style (index 0), circle size (1), base text size (2)
    // and rtl rotation (3) from the same array as CLOCK_ANIMATION.
    public static final int[] clockViewAttrs = ATTRS_7F040144;
    /**
     * Shares one array object with clockViewAttrs, so both names give the same ids at the same
     * positions; pointing either at another array would part readers that now agree.
     */
    public static final int[] CLOCK_ANIMATION = ATTRS_7F040144;
    public static final int[] AR_EMOJI_CLOCK_VIEW = ATTRS_7F04003D;
    public static final int[] typoClockAttrs = ATTRS_7F0405B3;
    public static final int[] timeFormatAttrs = ATTRS_7F040256;
    public static final int[] categoryAttrs = ATTRS_7F0401C3;
    public static final int[] themeBridaVel = ATTRS_7F0403D4;
    public static final int[] batteryMeterView = ATTRS_7F040250;
    public static final int[] todaysEventWidget = ATTRS_7F040032;
    public static final int[] notificationIconOnly = ATTRS_7F040451;
    public static final int[] DIGITAL_HORIZONTAL_CLOCK_VIEW = ATTRS_7F040174;
    public static final int[] batteryLevelViewAttrs = ATTRS_7F040002;
    public static final int[] coverPageAttrs = ATTRS_7F040000;
    public static final int[] cropGifImageView = ATTRS_7F0401FD;
    public static final int[] fixedFontSizeAttrs = ATTRS_7F0402B3;
    public static final int[] systemUiTextViewAttrs = ATTRS_7F040355;
    /**
     * Like coverPageAttrs, this alias points at a one-element array, readable only at index 0.
     */
    public static final int[] welvaVikContainerAttrs = ATTRS_7F04057A;
}
