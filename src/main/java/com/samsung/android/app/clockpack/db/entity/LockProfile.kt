/*
 * Holds one profile's clock, palette, notification, shortcut and widget values as mutable
 * properties, each with a default, so a profile can be built with no arguments.
 */
package com.samsung.android.app.clockpack.db.entity

/**
 * As a data class, two profiles are equal only when all twenty-four properties match, and copy()
 * can change single values; the properties named as lists, such as shortcutsList and
 * worldClockList, are typed as String.
 */
data class LockProfile(
    var profileId: String = "",
    var isThemeClock: Boolean = false,
    var clockType: Int = 2,
    var clockScaleRate: Float = 1.0f,
    var paletteType: Int = 0,
    var paletteIndex: Int = 0,
    var isAdaptiveColor: Boolean = true,
    var customColor: Int = -328966,
    var fontType: Int = 0,
    var clockFontPath: String = "",
    var clockVisibility: Int = 0,
    var notificationVisibility: Int = 1,
    var notificationType: Int = 1,
    var notificationTransparency: Int = 80,
    var notificationTransparencyDarkMode: Int = 40,
    var shortcutsVisibility: Int = 1,
    var shortcutsList: String = "",
    var contactInfo: String = "",
    var clockGravity: Int = 0,
    var clockBottomMarginRatio: Float = 0.0f,
    var clockHorizontalMarginRatio: Float = 0.0f,
    var enabledWidgetsIdList: String = "",
    var showWeatherInfo: Int = 0,
    var worldClockList: String = ""
)
