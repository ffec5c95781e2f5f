package com.samsung.android.rubin.sdk.common

/**
 * A dotted version name such as "3.0.12.4", compared part by part as numbers ("1.10" > "1.9");
 * a missing part counts as 0 and the non-digit tail of a part is ignored ("3.0-beta" is 3.0).
 */
data class AppVersion(val versionName: String) : Comparable<AppVersion> {
    private val parts: List<Int> = versionName.split(".").map { part ->
        part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
    }

    override fun compareTo(other: AppVersion): Int {
        for (index in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(index) { 0 }.compareTo(other.parts.getOrElse(index) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}

/**
 * The version of a module class without @RequireRunestone: above every engine version, so such a
 * module is never chosen.
 */
val UNKNOWN_VERSION = AppVersion(Int.MAX_VALUE.toString())

/** The engine version a module class declares with @RequireRunestone, or null when it has none. */
fun getRunestoneVersion(clazz: Class<*>): AppVersion? =
    clazz.getAnnotation(RequireRunestone::class.java)?.let { AppVersion(it.version) }
