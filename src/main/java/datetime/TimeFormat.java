package datetime;

/** The two hour modes a clock can be given its own time pattern for. */
public enum TimeFormat {
    FORMAT_12H,
    FORMAT_24H
}
