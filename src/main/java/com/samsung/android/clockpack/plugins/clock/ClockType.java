/*
 * Integer identifiers for the kinds of clock face, grouped into numeric bands. Digital types start
 * at 0, analog at 10000, other at 50000, friends at 90000, watchface at 100000 and informative at
 * 110000. The face clock types are fixed values rather than offsets from a band start. There are
 * no methods, so callers that need to know a type's family have to compare the value against the
 * band starts themselves.
 */
package com.samsung.android.clockpack.plugins.clock;

public class ClockType {
    /**
     * At -1 it sits below every defined type, since all of them are 1 or above, so it can never
     * collide with a real type.
     */
    public static final int INVALID_CLOCK_TYPE = -1;
    /**
     * This start and the analog and other starts are private, so outside code can only range-test
     * against the public starts (friends, watchface, informative) and LAST_CLOCK_TYPE.
     */
    private static final int FIRST_DIGITAL_CLOCK = 0;
    private static final int FIRST_ANALOG_CLOCK = 10000;
    private static final int FIRST_OTHER_CLOCK = 50000;
    public static final int FIRST_FRIENDS_CLOCK = 90000;
    public static final int FIRST_WATCHFACE_CLOCK = 100000;
    public static final int FIRST_INFORMATIVE_CLOCK = 110000;
    /**
     * 2,000,000,000 is about 147 million below Integer.MAX_VALUE (2,147,483,647), and far above
     * the highest defined type, 110009.
     */
    public static final int LAST_CLOCK_TYPE = 2000000000;

    /**
     * Digital offsets begin at +1, not +0, so 0 is not a named type, and the band runs without
     * gaps from 1 to 21.
     */
    public static final int TYPE_DIGITAL_VERTICAL = FIRST_DIGITAL_CLOCK + 1;

    public static final int TYPE_DIGITAL_HORIZONTAL = FIRST_DIGITAL_CLOCK + 2;

    public static final int TYPE_DIGITAL_BIG_HOUR = FIRST_DIGITAL_CLOCK + 3;

    public static final int TYPE_DIGITAL_IMAGE_CUBE = FIRST_DIGITAL_CLOCK + 4;

    public static final int TYPE_DIGITAL_IMAGE_SEGMENT = FIRST_DIGITAL_CLOCK + 5;

    public static final int TYPE_DIGITAL_HORIZONTAL_TWO_LINE = FIRST_DIGITAL_CLOCK + 6;

    public static final int TYPE_DIGITAL_DUAL_CLOCK = FIRST_DIGITAL_CLOCK + 7;

    public static final int TYPE_DIGITAL_HORIZONTAL_HMS = FIRST_DIGITAL_CLOCK + 8;

    public static final int TYPE_DIGITAL_HORIZONTAL_TYPO = FIRST_DIGITAL_CLOCK + 9;

    public static final int TYPE_DIGITAL_HORIZONTAL_TYPO_DEX = FIRST_DIGITAL_CLOCK + 10;

    public static final int TYPE_DIGITAL_HORIZONTAL_SMALL = FIRST_DIGITAL_CLOCK + 11;

    public static final int TYPE_DIGITAL_HORIZONTAL_TYPO_RIGHT = FIRST_DIGITAL_CLOCK + 12;

    public static final int TYPE_DIGITAL_HORIZONTAL_BIG_TIME = FIRST_DIGITAL_CLOCK + 13;

    public static final int TYPE_DIGITAL_HORIZONTAL_BIG_TIME_BOTTOM = FIRST_DIGITAL_CLOCK + 14;

    public static final int TYPE_DIGITAL_HORIZONTAL_SMALL_BOTTOM = FIRST_DIGITAL_CLOCK + 15;

    public static final int TYPE_DIGITAL_HORIZONTAL_AR_CLOCK = FIRST_DIGITAL_CLOCK + 16;

    public static final int TYPE_DIGITAL_VERTICAL_LEFT = FIRST_DIGITAL_CLOCK + 17;

    public static final int TYPE_DIGITAL_VERTICAL_RIGHT = FIRST_DIGITAL_CLOCK + 18;

    public static final int TYPE_DIGITAL_EDGE_LEFT = FIRST_DIGITAL_CLOCK + 19;

    public static final int TYPE_DIGITAL_EDGE_RIGHT = FIRST_DIGITAL_CLOCK + 20;

    public static final int TYPE_DIGITAL_ROTATION_SMALL = FIRST_DIGITAL_CLOCK + 21;

    /**
     * Analog offsets begin at +0 and run from 10000 to 10005. For example, CHRONO_4H_60M is 10000
     * + 5 = 10005.
     */
    public static final int TYPE_ANALOG_NUMBER_12H = FIRST_ANALOG_CLOCK + 0;

    public static final int TYPE_ANALOG_PATHGRAPH_12H = FIRST_ANALOG_CLOCK + 1;

    public static final int TYPE_ANALOG_DOT_12H = FIRST_ANALOG_CLOCK + 2;

    public static final int TYPE_ANALOG_GRADATION_CIRCLE = FIRST_ANALOG_CLOCK + 3;
    public static final int TYPE_ANALOG_CIRCLE_60M = FIRST_ANALOG_CLOCK + 4;

    public static final int TYPE_ANALOG_CHRONO_4H_60M = FIRST_ANALOG_CLOCK + 5;

    /**
     * Face clock types are absolute values. 40000 falls between the analog and other bands. 60000,
     * 70000 and 80000 fall between FIRST_OTHER_CLOCK and FIRST_FRIENDS_CLOCK, so a range test on
     * those two bounds also matches them.
     */
    public static final int TYPE_FACE_CLOCK_CUSTOM = 40000;

    public static final int TYPE_FACE_CLOCK_DIGITAL = 60000;

    public static final int TYPE_FACE_CLOCK_ANALOG = 70000;

    public static final int TYPE_FACE_CLOCK_LETTER = 80000;

    /**
     * Other-band offsets are declared out of order. Across this file they cover +0 to +23 (50000
     * to 50023) exactly once each, so the next free offset is +24.
     */
    public static final int TYPE_CALENDAR_MONTH = FIRST_OTHER_CLOCK + 1;

    public static final int TYPE_IMAGE_CLOCK = FIRST_OTHER_CLOCK + 0;
    public static final int TYPE_TODAYS_EVENT = FIRST_OTHER_CLOCK + 14;
    public static final int TYPE_LIVE_WALLPAPER = FIRST_OTHER_CLOCK + 21;
    public static final int TYPE_DIGITAL_S_VIEW_WALLET_CLOCK = FIRST_OTHER_CLOCK + 19;

    public static final int TYPE_DIGITAL_S_VIEW_WALLET_ROAMING_CLOCK = FIRST_OTHER_CLOCK + 20;
    public static final int TYPE_DIGITAL_SIDE_CLOCK = FIRST_OTHER_CLOCK + 17;
    public static final int TYPE_DIGITAL_SIDE_CLOCK_ROAMING = FIRST_OTHER_CLOCK + 18;
    public static final int TYPE_SINGLE_THEME_CLOCK = FIRST_OTHER_CLOCK + 6;

    public static final int TYPE_SINGLE_THEME_IMAGE = FIRST_OTHER_CLOCK + 7;
    public static final int TYPE_NORMAL_THEME_IMAGE = FIRST_OTHER_CLOCK + 5;
    public static final int TYPE_NORMAL_THEME_CLOCK = FIRST_OTHER_CLOCK + 4;

    public static final int TYPE_NORMAL_THEME_DIGITAL_VERTICAL = FIRST_OTHER_CLOCK + 8;

    public static final int TYPE_NORMAL_THEME_DIGITAL_HORIZONTAL = FIRST_OTHER_CLOCK + 9;
    public static final int TYPE_NORMAL_THEME_DIGITAL_TYPO = FIRST_OTHER_CLOCK + 15;

    public static final int TYPE_NORMAL_THEME_DIGITAL_DUAL = FIRST_OTHER_CLOCK + 10;
    public static final int TYPE_NORMAL_THEME_IMAGE_VERTICAL = FIRST_OTHER_CLOCK + 11;

    public static final int TYPE_NORMAL_THEME_IMAGE_HORIZONTAL = FIRST_OTHER_CLOCK + 12;

    public static final int TYPE_NORMAL_THEME_IMAGE_DUAL = FIRST_OTHER_CLOCK + 13;
    public static final int TYPE_NORMAL_THEME_IMAGE_TYPO = FIRST_OTHER_CLOCK + 16;

    /**
     * Watchface offsets run without gaps from 100000 to 100014, well below the informative start
     * at 110000.
     */
    public static final int TYPE_WATCHFACE_DIGITAL_ANIMATION = FIRST_WATCHFACE_CLOCK + 0;
    public static final int TYPE_WATCHFACE_DIGITAL_CUTE_CHARACTER = FIRST_WATCHFACE_CLOCK + 1;
    public static final int TYPE_WATCHFACE_DIGITAL_COLOR_DUO = FIRST_WATCHFACE_CLOCK + 2;
    public static final int TYPE_WATCHFACE_DIGITAL_ANIMAL = FIRST_WATCHFACE_CLOCK + 3;
    public static final int TYPE_WATCHFACE_ANALOG_BIG_NUMBER = FIRST_WATCHFACE_CLOCK + 4;
    public static final int TYPE_WATCHFACE_ANALOG_ENDANGERED_ANIMALS = FIRST_WATCHFACE_CLOCK + 5;

    public static final int TYPE_WATCHFACE_DIGITAL_IMAGE_ACTIVE = FIRST_WATCHFACE_CLOCK + 6;

    public static final int TYPE_WATCHFACE_DIGITAL_ANIMATION_RIGHT = FIRST_WATCHFACE_CLOCK + 7;
    public static final int TYPE_WATCHFACE_DIGITAL_FLOWER_GARDEN = FIRST_WATCHFACE_CLOCK + 8;
    public static final int TYPE_WATCHFACE_ANALOG_GRADIENT_FONT = FIRST_WATCHFACE_CLOCK + 9;
    public static final int TYPE_WATCHFACE_DIGITAL_VERTICAL = FIRST_WATCHFACE_CLOCK + 10;
    public static final int TYPE_WATCHFACE_DIGITAL_FRIENDS = FIRST_WATCHFACE_CLOCK + 11;
    public static final int TYPE_WATCHFACE_DIGITAL_FACE = FIRST_WATCHFACE_CLOCK + 12;
    public static final int TYPE_WATCHFACE_ANALOG_STRETCH_INDEX = FIRST_WATCHFACE_CLOCK + 13;
    public static final int TYPE_WATCHFACE_ANALOG_PREMIUM_WATCH = FIRST_WATCHFACE_CLOCK + 14;
    /**
     * Although it is declared among the watchface types, this one is in the other band: 50000 + 23
     * = 50023.
     */
    public static final int TYPE_EMPTY_CLOCK = FIRST_OTHER_CLOCK + 23;

    public static final int TYPE_DIGITAL_WORLD = FIRST_OTHER_CLOCK + 2;
    public static final int TYPE_DIGITAL_EDGE = FIRST_OTHER_CLOCK + 3;
    public static final int TYPE_DIGITAL_CITY = FIRST_OTHER_CLOCK + 22;
    /**
     * Friends types run from 90000 to 90004.
     */
    public static final int TYPE_FRIENDS_DIGITAL_HORIZONTAL = FIRST_FRIENDS_CLOCK + 0;
    public static final int TYPE_FRIENDS_DIGITAL_SINGLE_LINE = FIRST_FRIENDS_CLOCK + 1;
    public static final int TYPE_FRIENDS_DIGITAL_HORIZONTAL_SPLIT = FIRST_FRIENDS_CLOCK + 2;
    public static final int TYPE_FRIENDS_DIGITAL_VERTICAL_ITALIC = FIRST_FRIENDS_CLOCK + 3;
    public static final int TYPE_FRIENDS_DIGITAL_BOLD_HOUR = FIRST_FRIENDS_CLOCK + 4;
    /**
     * Templates A to J take 110000 to 110009, the highest values defined here.
     */
    public static final int TYPE_INFORMATIVE_TEMPLATE_A = FIRST_INFORMATIVE_CLOCK + 0;
    public static final int TYPE_INFORMATIVE_TEMPLATE_B = FIRST_INFORMATIVE_CLOCK + 1;
    public static final int TYPE_INFORMATIVE_TEMPLATE_C = FIRST_INFORMATIVE_CLOCK + 2;
    public static final int TYPE_INFORMATIVE_TEMPLATE_D = FIRST_INFORMATIVE_CLOCK + 3;
    public static final int TYPE_INFORMATIVE_TEMPLATE_E = FIRST_INFORMATIVE_CLOCK + 4;
    public static final int TYPE_INFORMATIVE_TEMPLATE_F = FIRST_INFORMATIVE_CLOCK + 5;
    public static final int TYPE_INFORMATIVE_TEMPLATE_G = FIRST_INFORMATIVE_CLOCK + 6;
    public static final int TYPE_INFORMATIVE_TEMPLATE_H = FIRST_INFORMATIVE_CLOCK + 7;
    public static final int TYPE_INFORMATIVE_TEMPLATE_I = FIRST_INFORMATIVE_CLOCK + 8;
    public static final int TYPE_INFORMATIVE_TEMPLATE_J = FIRST_INFORMATIVE_CLOCK + 9;
}
