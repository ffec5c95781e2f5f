/*
 * Declares calendar inference queries, each wrapping its value in an ApiResult with a CommonCode
 * status. It offers event lists, either unbounded or limited to a startTime–endTime window. It
 * also offers lookups that turn a category string into a CalendarCategory and a represented time
 * string into an AmPm.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.AmPm;
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarCategory;
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarEvent;

import java.util.List;

public interface CalendarEventModule extends UsingUri {
    ApiResult<List<CalendarEvent>, CommonCode> getCalendarEvents() throws NoSuchMethodException;
    ApiResult<List<CalendarEvent>, CommonCode> getCalendarEvents(long startTime, long endTime) throws NoSuchMethodException;
    ApiResult<CalendarCategory, CommonCode> getCategory(String category);
    ApiResult<AmPm, CommonCode> getAmPm(String representedTime, int dateOrderHint);
}
