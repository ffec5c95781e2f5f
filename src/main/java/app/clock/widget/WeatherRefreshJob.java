/*
 * Coroutine body that reloads weather data for a SubScreenSetting from two content-provider URIs
 * and then launches WeatherDataUpdateJob on the main dispatcher. Step 1 reads the favorite
 * location key and temperature scale, which decide one of three states. Only when a favorite is
 * set does step 2 query that location's weather row for icon, temperature, timezone, sunrise and
 * sunset. Step 3 then picks the day or night icon variant and loads its drawable. Every result is
 * written into fields of the shared SubScreenSetting, which the update job reads afterwards.
 */
package app.clock.widget;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

public final class WeatherRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the value argument; invokeSuspend casts it to CoroutineScope to launch
     * the follow-up job.
     */
    public Object coroutineScope;
    public final SubScreenSetting subScreenSetting;

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.coroutineScope;
        ClockLog.log("WeatherManager", "refreshWeatherInfo() start", LogLevel.IMPORTANT);
        Uri settingUri = SubScreenSetting.settingUri;
        SubScreenSetting setting = this.subScreenSetting;
        Context context = setting.context;

        // 0: setting could not be read, 1: no favorite location, 2: favorite location is set
        int settingState = 0;
        try {
            // A null cursor, an empty cursor or a thrown exception all leave settingState at 0.
            Cursor cursor = context.getContentResolver().query(settingUri, null, null, null, null);
            if (cursor != null) {
                int state = 0;
                try {
                    if (cursor.moveToFirst()) {
                        setting.favoriteLocationKey = cursor.getString(cursor.getColumnIndex("COL_SETTING_LAST_SEL_LOCATION"));
                        setting.tempScale = cursor.getInt(cursor.getColumnIndex("COL_SETTING_TEMP_SCALE"));
                        ClockLog.log("WeatherManager",
                                "step 1 : refreshWeatherSetting -> autoRefreshTime = "
                                + cursor.getInt(cursor.getColumnIndex("COL_SETTING_AUTO_REFRESH_TIME"))
                                + ", favoriteLocationKey = " + setting.favoriteLocationKey + ", tempScale = "
                                + setting.tempScale, LogLevel.IMPORTANT);
                        // TextUtils.isEmpty covers both null and "", so either gives state 1.
                        state = TextUtils.isEmpty(setting.favoriteLocationKey) ? 1 : 2;
                    }
                } catch (Throwable t) {
                    // closeFinally closes the cursor before the rethrow. An Exception then reaches
                    // the catch below, which logs it and leaves settingState at 0.
                    kotlin.io.CloseableKt.closeFinally(cursor, t);
                    throw t;
                }
                kotlin.io.CloseableKt.closeFinally(cursor, null);
                settingState = state;
            }
        } catch (Exception e) {
            ClockLog.logErrorWithExceptionAt("WeatherManager", "step 1 : refreshWeatherSetting failed = " + e.getMessage(), null,
                    LogLevel.IMPORTANT);
        }

        // States 0 and 1 both reset the weather info. They differ only in weatherSettingLoaded.
        if (settingState == 0) {
            setting.weatherSettingLoaded = false;
            setting.hasFavoriteLocation = Boolean.FALSE;
            SubScreenSetting.resetWeatherInfo(setting);
        } else if (settingState == 1) {
            setting.weatherSettingLoaded = true;
            setting.hasFavoriteLocation = Boolean.FALSE;
            SubScreenSetting.resetWeatherInfo(setting);
        } else if (settingState == 2) {
            setting.weatherSettingLoaded = true;
            setting.hasFavoriteLocation = Boolean.TRUE;
            try {
                Cursor cursor = context.getContentResolver().query(SubScreenSetting.weatherUri, null,
                        "COL_WEATHER_KEY=" + setting.favoriteLocationKey, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            setting.iconNum = cursor.getInt(cursor.getColumnIndex("COL_WEATHER_CONVERTED_ICON_NUM"));
                            float temperature = cursor.getFloat(cursor.getColumnIndex("COL_WEATHER_CURRENT_TEMP"));
                            // A tempScale of 1 keeps the provider value. Any other scale converts
                            // Celsius to Fahrenheit, for example 25 becomes 9 * 25 / 5 + 32 = 77.
                            setting.temperature = setting.tempScale == 1 ? temperature : 9 * temperature / 5 + 32;
                            String timezone = cursor.getString(cursor.getColumnIndex("COL_WEATHER_TIMEZONE"));
                            // The timezone looks like "GMT+09:00": sign at index 3, hours at 4..5
                            String sign = timezone.substring(3, 4);
                            String hours = timezone.substring(4, 6);
                            // "GMT+09:00" gives 9 and "GMT-05:00" gives -5. Minutes are dropped,
                            // so "GMT+05:30" gives 5. A string shorter than six characters throws,
                            // and the catch below logs it.
                            int parsedHours = Integer.parseInt(hours);
                            setting.timezoneOffset = !ResourceUtils.areEqual(sign, "+") ? -parsedHours : parsedHours;
                            setting.sunriseTime = cursor.getLong(cursor.getColumnIndex("COL_WEATHER_SUNRISE_TIME"));
                            long sunsetTime = setting.sunsetTime = cursor.getLong(cursor.getColumnIndex("COL_WEATHER_SUNSET_TIME"));
                            ClockLog.log("WeatherManager",
                                    "step 2 : refreshWeatherDB -> icon = " + setting.iconNum + ", temperature = "
                                    + temperature + ", timezone = " + setting.timezoneOffset + ", sunriseTime = "
                                    + setting.sunriseTime + ", sunsetTime = " + sunsetTime, LogLevel.IMPORTANT);
                        }
                    } catch (Throwable t) {
                        kotlin.io.CloseableKt.closeFinally(cursor, t);
                        throw t;
                    }
                    kotlin.io.CloseableKt.closeFinally(cursor, null);
                }
            } catch (Exception e) {
                ClockLog.logErrorWithExceptionAt("WeatherManager", "step 2 : refreshWeatherDB failed = " + e.getMessage(), null,
                        LogLevel.IMPORTANT);
            }

            // If step 2 read no row or failed, the offset and sunrise/sunset values left on the
            // setting from earlier are used here.
            long currentTimeMillis = System.currentTimeMillis();
            long sunriseMillis = setting.sunriseTime;
            long sunsetMillis = setting.sunsetTime;
            // 0 while the local time of day lies between sunrise and sunset, else 1
            int dayOrNight;
            // If any of the three timestamps is 0, the result is 0.
            if (0L != currentTimeMillis && 0L != sunriseMillis && 0L != sunsetMillis) {
                long offset = setting.timezoneOffset * 3600000L;
                // Each time is shifted to local time and reduced to milliseconds within the day.
                // With offset +9, a sunrise at 21:00 UTC becomes 21600000 (06:00) and a sunset at
                // 09:00 UTC becomes 64800000 (18:00). A "now" of 12:00 local (43200000) lies
                // between them, so the result is 0.
                long nowOfDay = (currentTimeMillis + offset) % 86400000L;
                long sunriseOfDay = (sunriseMillis + offset) % 86400000L;
                long sunsetOfDay = (offset + sunsetMillis) % 86400000L;
                // The lower bound is exclusive and the upper inclusive. When sunriseOfDay is not
                // below sunsetOfDay, the test instead spans sunsetOfDay + 1 through sunriseOfDay.
                boolean inRange = sunriseOfDay < sunsetOfDay
                        ? sunriseOfDay + 1L <= nowOfDay && nowOfDay <= sunsetOfDay
                        : sunsetOfDay + 1L <= nowOfDay && nowOfDay <= sunriseOfDay;
                dayOrNight = inRange ? 0 : 1;
            } else {
                dayOrNight = 0;
            }
            ClockLog.log("WeatherManager", "checkDayOrNight() = " + dayOrNight, LogLevel.IMPORTANT);

            int convertedIconNum;
            // The night and day tables are inverses: at night 0, 1, 7, 9 and 12 become 24, 25, 5,
            // 8 and 10, and in daytime those five map back. Every other number passes through
            // unchanged, so a 7 read at night gives 5 and a 5 read by day gives 7.
            if (dayOrNight == 1) {
                switch (setting.iconNum) {
                    case 0:
                        convertedIconNum = 24;
                        break;
                    case 1:
                        convertedIconNum = 25;
                        break;
                    case 7:
                        convertedIconNum = 5;
                        break;
                    case 9:
                        convertedIconNum = 8;
                        break;
                    case 12:
                        convertedIconNum = 10;
                        break;
                    default:
                        convertedIconNum = setting.iconNum;
                        break;
                }
            } else {
                switch (setting.iconNum) {
                    case 5:
                        convertedIconNum = 7;
                        break;
                    case 8:
                        convertedIconNum = 9;
                        break;
                    case 10:
                        convertedIconNum = 12;
                        break;
                    case 24:
                        convertedIconNum = 0;
                        break;
                    case 25:
                        convertedIconNum = 1;
                        break;
                    default:
                        convertedIconNum = setting.iconNum;
                        break;
                }
            }
            setting.convertedIconNum = convertedIconNum;
            // convertedIconNum must be a valid index into weatherIconIds, or this line throws.
            // Nothing here catches that.
            setting.iconDrawable = context.getDrawable(SubScreenSetting.weatherIconIds[convertedIconNum]);
            ClockLog.log("WeatherManager", "step 3 : refreshWeatherIconDrawable -> iconNum = " + setting.iconNum
                    + ", convertedIconNum = " + setting.convertedIconNum, LogLevel.IMPORTANT);
        }

        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // The update job runs in the same scope on the main dispatcher after every branch,
        // including state 0, so listeners are notified even when nothing could be read.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new WeatherDataUpdateJob(setting, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is kept on the new job so invokeSuspend can launch into it.
        WeatherRefreshJob job = new WeatherRefreshJob(this.subScreenSetting, completion);
        job.coroutineScope = value;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body never suspends, so it runs to completion here synchronously before Unit is
        // returned.
        WeatherRefreshJob job = (WeatherRefreshJob) this.create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    public WeatherRefreshJob(SubScreenSetting subScreenSetting, Continuation completion) {
        super(2, completion);
        this.subScreenSetting = subScreenSetting;
    }
}
