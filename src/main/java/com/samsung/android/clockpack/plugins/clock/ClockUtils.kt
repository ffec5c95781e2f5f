/*
 * Static helpers that decide whether a clock may be offered, using system settings, installed
 * package state and boolean resources from other apps. isValidClock is the entry point. It filters
 * by clockGroup, checking that calendar or clock apps are installed and enabled. For group 7 it
 * instead compares the clock's type with the code getThemeClockType derives from the active theme.
 * That code comes from isThemeSupportsCoverTheme and isImageThemeClockApplied, and any lookup
 * failure is printed and read as false.
 */
package com.samsung.android.clockpack.plugins.clock

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.provider.Settings
import android.text.TextUtils

import com.samsung.android.clockpack.plugins.Category

class ClockUtils {
    companion object {
        private const val AOD_PACKAGE_NAME = "com.samsung.android.app.aodservice"
        private const val SETTINGS_KEY_ACTIVE_THEME_PACKAGE = "current_sec_active_themepackage"
        private const val SETTINGS_KEY_THEME_SUPPORTS_COVER_THEME = "current_theme_support_flipcover"
        private const val SEC_CALENDAR_PACKAGE_NAME = "com.samsung.android.calendar"
        private const val SYSTEM_UI_PACKAGE_NAME = "com.android.systemui"
        private const val SEC_CLOCK_PACKAGE_NAME = "com.sec.android.app.clockpackage"
        private const val SUPPORT_CALENDAR_IMAGE_VERSION_CODE = 1250115000
        private const val THEME_USE_IMAGE_CLOCK = "theme_use_image_clock"
        private const val COVER_THEME_USE_IMAGE_CLOCK = "cover_theme_use_image_clock"

        /**
         * A theme counts as applied only when the active-theme setting holds a non-empty string;
         * null and empty both mean none.
         */
        private fun isThemeApplied(context: Context): Boolean {
            return !TextUtils.isEmpty(Settings.System.getString(
                context.contentResolver, SETTINGS_KEY_ACTIVE_THEME_PACKAGE))
        }

        /**
         * Returns -1 when no theme is set, when the category is SUB_LAUNCHER but the theme lacks
         * cover support, and for any other category; otherwise it returns one of four fixed codes
         * chosen by category and by whether the image clock resource is on.
         */
        fun getThemeClockType(context: Context, category: Category = Category.LOCK_SCREEN): Int {
            if (!isThemeApplied(context)) {
                return -1
            }

            return when (category) {
                Category.LOCK_SCREEN -> {
                    if (isImageThemeClockApplied(context)) {
                        50012
                    } else {
                        50009
                    }
                }
                Category.SUB_LAUNCHER -> {
                    if (isThemeSupportsCoverTheme(context)) {
                        if (isImageThemeClockApplied(context, category)) {
                            50011
                        } else {
                            50008
                        }
                    } else {
                        -1
                    }
                }
                else -> -1
            }
        }

        /**
         * An uninstalled package counts as disabled, because the return inside the catch exits the
         * whole function rather than yielding a value for applicationInfo.
         */
        private fun isEnabledPackage(context: Context, packageName: String): Boolean {
            val applicationInfo: ApplicationInfo? = try {
                context.packageManager.getApplicationInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return false
            }
            return applicationInfo?.enabled ?: false
        }

        fun isClockFaceClock(clockType: Int): Boolean {
            // Integer division drops the last four digits before scaling back: 41234 / 10000 = 4,
            // and 4 * 10000 = 40000, which matches; 35000 becomes 30000 and does not match.
            return when (clockType / 10000 * 10000) {
                40000,
                60000,
                70000,
                80000 -> {
                    true
                }
                else -> {
                    false
                }
            }
        }

        /**
         * Reads a bool resource from the system UI package for the lock screen or from the AOD
         * package for the cover screen; other categories return false without any lookup.
         */
        fun isImageThemeClockApplied(context: Context,
                category: Category = Category.LOCK_SCREEN): Boolean {
            var isImageThemeClock = false
            try {
                var resources: Resources? = null
                var resId: Int = 0
                when (category) {
                    Category.LOCK_SCREEN -> {
                        resources = context.packageManager.getResourcesForApplication(
                            SYSTEM_UI_PACKAGE_NAME)
                        resId = resources.getIdentifier(
                            THEME_USE_IMAGE_CLOCK, "bool", SYSTEM_UI_PACKAGE_NAME)
                    }
                    Category.SUB_LAUNCHER -> {
                        resources = context.packageManager.getResourcesForApplication(
                            AOD_PACKAGE_NAME)
                        resId = resources.getIdentifier(
                            COVER_THEME_USE_IMAGE_CLOCK, "bool", AOD_PACKAGE_NAME)
                    }
                    else -> return isImageThemeClock
                }

                // getIdentifier returns 0 when the name is not found, and getBoolean then throws,
                // so the catch turns a missing resource into false; a missing package fails the
                // same way earlier.
                isImageThemeClock = resources.getBoolean(resId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return isImageThemeClock
        }

        /**
         * Only presence matters here, so even an empty stored value means support, whereas
         * isThemeApplied also rejects empty strings.
         */
        fun isThemeSupportsCoverTheme(context: Context): Boolean {
            return Settings.System.getString(context.contentResolver,
                SETTINGS_KEY_THEME_SUPPORTS_COVER_THEME) != null
        }

        /**
         * Hidden clocks are never valid; groups not listed below are valid once visible, and group
         * 10 is always rejected.
         */
        fun isValidClock(context: Context, clockInfo: ClockInfo): Boolean {
            if (!clockInfo.isVisibleSettingGroup) {
                return false
            }
            return when(clockInfo.clockGroup) {
                4 -> {
                    isEnabledPackage(context, SEC_CALENDAR_PACKAGE_NAME) &&
                        isSupportCalendarVersion(context, SEC_CALENDAR_PACKAGE_NAME)
                }
                5 -> {
                    isEnabledPackage(context, SEC_CLOCK_PACKAGE_NAME)
                }
                7 -> {
                    // Valid only while the clock's stored type equals the code computed for its
                    // own category from the current theme, so switching or removing the theme can
                    // change the result.
                    clockInfo.clockType == getThemeClockType(context, clockInfo.category)
                }
                9 -> {
                    isEnabledPackage(context, SEC_CALENDAR_PACKAGE_NAME)
                }
                10 -> {
                    false
                }
                else -> {
                    true
                }
            }
        }

        /**
         * A missing package yields -1, which is below the required minimum, so the check returns
         * false.
         */
        private fun isSupportCalendarVersion(context: Context, packageName: String): Boolean {
            val versionCode: Int = try {
                 context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                -1
            }

            return versionCode >= SUPPORT_CALENDAR_IMAGE_VERSION_CODE
        }
    }
}
