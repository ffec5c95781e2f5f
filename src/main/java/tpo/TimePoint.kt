package tpo

/**
 * A time of day (24-hour clock), as the engine gives the start and end of a TPO content's period.
 */
data class TimePoint(val hour: Int, val minute: Int)
