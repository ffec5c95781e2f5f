/*
 * Takes a snapshot of the Configuration values that a loaded clock plugin depends on, so that a
 * later Configuration can be checked for changes against it. setTo copies each value; three of
 * them are read from fields looked up by name through reflection, with 0 as the fallback. The
 * compare methods derive the same values from a new Configuration and test each for equality.
 * compare chains every group check, so it is true only when nothing tracked has changed.
 */
package com.samsung.android.clockpack.plugins.clock

import android.content.res.Configuration
import android.view.View
import java.util.Locale

class ClockCustomConfiguration {
    /**
     * Holds the object passed to the last setTo call; within this class it is read only by
     * toString.
     */
    var configuration: Configuration? = null
    /**
     * Until setTo runs, these fields hold zeros, false and the process default locale, so a
     * compare made before then checks a Configuration against those defaults.
     */
    private var fontScale = 0f
    private var screenLayout = 0
    private var orientation = 0
    private var screenWidthDp = 0
    private var screenHeightDp = 0
    private var smallestScreenWidthDp = 0
    private var densityDpi = 0
    var uiMode = 0
        private set
    private var isRTL = false
    private var fontWeightAdjustment = 0
    private var flipFont = 0
    private var locale = Locale.getDefault()
    private var themeSeq = 0
    private var nightDim = 0

    /**
     * Any failure, such as a missing field or a value that is not an Int, yields 0. When the field
     * is absent, setTo and compareFont both see 0, so this part of the check still matches.
     */
    private fun getFlipFont(configuration: Configuration): Int {
        return try {
            val field = configuration.javaClass.getDeclaredField("FlipFont")
            field.isAccessible = true
            field[configuration] as Int
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Same reflective lookup and 0 fallback as getFlipFont, here for the night-dim value.
     */
    private fun getNightDim(configuration: Configuration): Int {
        return try {
            val field = configuration.javaClass.getDeclaredField("nightDim")
            field.isAccessible = true
            field[configuration] as Int
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Same reflective lookup and 0 fallback as getFlipFont, here for the theme sequence.
     */
    private fun getThemeSeq(configuration: Configuration): Int {
        return try {
            val field = configuration.javaClass.getDeclaredField("themeSeq")
            field.isAccessible = true
            field[configuration] as Int
        } catch (e: Exception) {
            0
        }
    }

    private fun isRTL(configuration: Configuration): Boolean {
        return configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * The && chain stops at the first mismatch, so the later checks, including the reflective
     * ones, run only while every earlier group matches.
     */
    fun compare(configuration: Configuration): Boolean {
        return compareOrientation(configuration) &&
                compareScale(configuration) &&
                compareRTL(configuration) &&
                compareFont(configuration) &&
                compareLocale(configuration) &&
                compareThemeSeq(configuration) &&
                compareNightDim(configuration)
    }

    /**
     * fontScale is compared as an exact float, so a value of 1.0 against 1.1 makes this false.
     */
    fun compareFont(configuration: Configuration): Boolean {
        return flipFont == getFlipFont(configuration) &&
                fontScale == configuration.fontScale &&
                fontWeightAdjustment == configuration.fontWeightAdjustment
    }

    fun compareLocale(configuration: Configuration): Boolean {
        // Only the first locale is compared: a list of [fr-FR, en-US] matches a stored fr-FR even
        // if the second entry has changed.
        return locale == configuration.locales[0]
    }

    fun compareNightDim(configuration: Configuration): Boolean {
        return nightDim == getNightDim(configuration)
    }

    fun compareOrientation(configuration: Configuration): Boolean {
        return orientation == configuration.orientation
    }

    fun compareRTL(configuration: Configuration): Boolean {
        return isRTL == isRTL(configuration)
    }

    fun compareScale(configuration: Configuration): Boolean {
        // uiMode is part of this group, so a switch between day and night mode shows up as a scale
        // mismatch.
        return screenLayout == configuration.screenLayout &&
                screenWidthDp == configuration.screenWidthDp &&
                screenHeightDp == configuration.screenHeightDp &&
                smallestScreenWidthDp == configuration.smallestScreenWidthDp &&
                densityDpi == configuration.densityDpi &&
                uiMode == configuration.uiMode
    }

    fun compareThemeSeq(configuration: Configuration): Boolean {
        return themeSeq == getThemeSeq(configuration)
    }

    /**
     * Each value is taken with the same expression or helper that the matching compare method
     * uses, which keeps a snapshot equal to the Configuration it was taken from.
     */
    fun setTo(configuration: Configuration) {
        fontScale = configuration.fontScale
        screenLayout = configuration.screenLayout
        orientation = configuration.orientation
        screenWidthDp = configuration.screenWidthDp
        screenHeightDp = configuration.screenHeightDp
        smallestScreenWidthDp = configuration.smallestScreenWidthDp
        densityDpi = configuration.densityDpi
        uiMode = configuration.uiMode
        isRTL = isRTL(configuration)
        fontWeightAdjustment = configuration.fontWeightAdjustment
        flipFont = getFlipFont(configuration)
        locale = configuration.locales[0]
        themeSeq = getThemeSeq(configuration)
        nightDim = getNightDim(configuration)
        this.configuration = configuration
    }

    /**
     * Its output is used in the refresh-check log of ClockManager.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ClockCustomConfiguration{")
        sb.append("fontScale=")
        sb.append(fontScale)
        sb.append(", screenLayout=")
        sb.append(screenLayout)
        sb.append(", orientation=")
        sb.append(orientation)
        sb.append(", screenWidthDp=")
        sb.append(screenWidthDp)
        sb.append(", screenHeightDp=")
        sb.append(screenHeightDp)
        sb.append(", smallestScreenWidthDp=")
        sb.append(smallestScreenWidthDp)
        sb.append(", densityDpi=")
        sb.append(densityDpi)
        sb.append(", uiMode=")
        sb.append(uiMode)
        sb.append(", isRTL=")
        sb.append(isRTL)
        sb.append(", fontWeightAdjustment=")
        sb.append(fontWeightAdjustment)
        sb.append(", locale=")
        sb.append(locale)
        sb.append(", themeSeq=")
        sb.append(themeSeq)
        sb.append(", nightDim=")
        sb.append(nightDim)
        sb.append(", mConfiguration=")
        sb.append(configuration)
        sb.append("}")
        return sb.toString()
    }
}
