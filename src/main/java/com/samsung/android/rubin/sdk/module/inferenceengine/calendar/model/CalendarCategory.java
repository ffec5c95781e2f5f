/*
 * Event categories that calendar inference can report. Each constant is a single uppercase word,
 * so CalendarCategoryMapper can match uppercased input, and NONE is the mapper's fallback.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model;

public enum CalendarCategory {
    MEAL,
    MEETING,
    EXERCISE,
    WATCHINGMOVIE,
    WATCHINGSHOW,
    NIGHTLIFE,
    INSTITUTE,
    SHOPPING,
    HOSPITAL,
    YEARENDPARTY,
    REUNIONDAY,
    WEDDINGANNIVERSARY,
    TRIP,
    BIRTHDAY,
    BIZTRIP,
    MARRIAGE,
    SCHOOLENTRANCE,
    PROM,
    GRADUATION,
    MOVINGHOME,
    BABYBIRTH,
    RESIGNATION,
    GETAJOB,
    NONE
}
