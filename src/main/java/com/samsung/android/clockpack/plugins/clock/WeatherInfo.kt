/*
 * Weather summary holding an enabled flag, an icon and temperature text, with hand-written
 * equality and hashing over those three fields; toString reports only whether an icon exists.
 */
package com.samsung.android.clockpack.plugins.clock

import android.graphics.drawable.Drawable

data class WeatherInfo(
    var isEnabled: Boolean = false,
    val weatherIconDrawable: Drawable?,
    val temperature: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherInfo) return false

        if (isEnabled != other.isEnabled) return false
        if (weatherIconDrawable != other.weatherIconDrawable) return false
        if (temperature != other.temperature) return false

        return true
    }

    /**
     * Computed as (flag*31 + iconHash)*31 + textHash, with a null icon hashing as 0.
     */
    override fun hashCode(): Int =
        ((if (isEnabled) 1 else 0) * 31 + (weatherIconDrawable?.hashCode() ?: 0)) * 31 + temperature.hashCode()

    override fun toString(): String {
        return "WeatherInfo: isEnabled = $isEnabled, drawable = ${weatherIconDrawable != null}, temperature = $temperature"
    }
}
