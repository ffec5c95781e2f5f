/*
 * Reads calendar events from a content provider and answers two questions about an event title,
 * am/pm and category, through provider calls. Both getCalendarEvents overloads query the event URI
 * and build one CalendarEvent per cursor row by reflection. Each declared field that carries
 * ContractKey is filled from the column named by its key, converted by its ContractMapper when it
 * has one. getAmPm and getCategory get the Context from the service locator through ctx, send a
 * Bundle to the pattern provider and turn the reply into SDK types. A failing mandatory field, or
 * any other exception while parsing a row, discards the whole list and returns an error.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent

import app.persona.provider.CalendarEventContract
import app.persona.provider.CalendarEventPatternContract
import app.persona.provider.MeridiemType

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.AmPm
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarCategoryMapper
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.AmPmKt.toSdkAmPm
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import kotlin.LazyThreadSafetyMode

@RequireRunestone(version = "1.5")
internal class V15CalendarEventModule : CalendarEventModule {
    // Supplies the Context registered in the service locator
    private val ctx: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // lazy caches only this lambda, so the service-locator lookup runs again on every
            // ctx() call; any failure there, including a cast error, is rethrown as
            // NotRegisteredException with the original message or empty text.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * getUris returns this one-element list.
     */
    private val uris: List<Uri> = listOf(CalendarEventContract.calendarEventUri)

    override fun getUris(): List<Uri> {
        return uris
    }

    override fun getCalendarEvents(): ApiResult<List<CalendarEvent>, CommonCode> {
        val query = GeneralQuery
        // Null projection, selection and sort order ask for all columns and all rows; a null
        // cursor skips parsing and yields SUCCESS with an empty list.
        val cursor = getContentResolver(query.ctx)
            .query(CalendarEventContract.calendarEventUri, null, null, null, null)
        val logger = query.logger()
        val code = CommonCode
        val list = ArrayList<CalendarEvent>()
        // Fields and the no-arg constructor are looked up once per call and reused for every row.
        val fields = CalendarEvent::class.java.declaredFields
        val constructor = CalendarEvent::class.java.getConstructor()

        // use closes the cursor on every exit, including the early error returns inside the loop.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: " + it.count)
                // The do-while reads the current position before the first moveToNext, so the
                // first row read is wherever isAvailable leaves the cursor.
                do {
                    try {
                        val event = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            // A new mapper instance is built for each annotated field on every
                            // row.
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                ?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    // A null value leaves the default that the no-arg constructor
                                    // gave the field.
                                    if (value != null) {
                                        field.set(event, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    // A failing optional field is only logged; the row is still
                                    // added without it.
                                    if (contractKey.isMandatory) {
                                        // Returning here drops every row parsed so far, not only
                                        // the current one.
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(event)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }

        return ApiResult.SUCCESS(list, code)
    }

    override fun getCalendarEvents(startTime: Long, endTime: Long): ApiResult<List<CalendarEvent>, CommonCode> {
        // Both bounds are inclusive and the event must lie wholly inside them; with 1000 and 2000,
        // an event from 1200 to 1800 matches but one from 900 to 1500 does not.
        val selArgs = arrayOf(startTime.toString(), endTime.toString())
        val query = GeneralQuery
        val cursor = getContentResolver(query.ctx)
            .query(CalendarEventContract.calendarEventUri, null, "starttime >= ? AND endtime <= ?", selArgs, "_id ASC")
        val logger = query.logger()
        val code = CommonCode
        val list = ArrayList<CalendarEvent>()
        val fields = CalendarEvent::class.java.declaredFields
        val constructor = CalendarEvent::class.java.getConstructor()

        // Parsing below repeats the overload without bounds, with the same rules for optional and
        // mandatory fields and the same error exits.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: " + it.count)
                do {
                    try {
                        val event = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                ?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    if (value != null) {
                                        field.set(event, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(event)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }

        return ApiResult.SUCCESS(list, code)
    }

    override fun getAmPm(title: String, hour: Int): ApiResult<AmPm, CommonCode> {
        val context = ctx()
        // Hours above 12 are unambiguous, so for example 13 gives ND without a provider call; 0 to
        // 12 and negative hours go to the provider.
        val amPm: MeridiemType = if (hour > 12) {
            MeridiemType.ND
        } else {
            val queryData = Bundle()
            queryData.putString("title", title)
            queryData.putInt("hour", hour)

            // A null Bundle from the call falls through to ND.
            val result = context.contentResolver
                .call(
                    CalendarEventPatternContract.contentUri,
                    "am_pm",
                    null,
                    queryData
                )
            result?.let {
                try {
                    // A missing output key fails the !! check and an unknown name fails valueOf;
                    // both map to ND.
                    MeridiemType.valueOf(it.getString("output_am_pm")!!)
                } catch (e: IllegalArgumentException) {
                    MeridiemType.ND
                } catch (e: NullPointerException) {
                    MeridiemType.ND
                }
            } ?: MeridiemType.ND
        }

        // getAmPm always returns SUCCESS; a provider failure shows up only as ND.
        return ApiResult.SUCCESS(toSdkAmPm(amPm), CommonCode)
    }

    override fun getCategory(title: String): ApiResult<CalendarCategory, CommonCode> {
        val modelCategory = CalendarCategoryMapper()
        val context = ctx()

        // An empty title skips the provider call entirely.
        val category = if (title.isEmpty()) {
            null
        } else {
            val queryData = Bundle()
            queryData.putString("title", title)
            // A null reply, a missing output_category key or the literal "error" all become null.
            context.contentResolver
                .call(
                    CalendarEventPatternContract.contentUri,
                    "get_category",
                    null,
                    queryData
                )?.let { bundle ->
                    bundle.getString("output_category")?.takeIf { out ->
                        out != "error"
                    }
                }
        }

        // The mapper receives null for every failure case above, so its handling of null decides
        // the category reported for them.
        val result: CalendarCategory = modelCategory.map(category)

        return ApiResult.SUCCESS(result, CommonCode)
    }
}
