/*
 * Reads preferred web and domain data from a content provider and turns each cursor row into a
 * PreferredWeb by reflection. Each query method opens a cursor on one base URI from getUris,
 * sometimes extended with an id or a TpoContext string. It then walks the rows, fills every
 * ContractKey-tagged field through the cursor get helper and an optional ContractMapper, and
 * returns the whole list or ERROR as one ApiResult. The parsing loop is written out in full in all
 * ten query methods, so a change to its rules must be repeated in each. registerListener stands
 * apart: it fetches the Context from the service locator and registers a receiver for
 * provider-change broadcasts on the webs and domains paths.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.webs

import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.util.createIntentFilter
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PatternMatcher

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredWeb
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import app.persona.provider.WebsContract.websAllConditionsUri
import app.persona.provider.WebsContract.websUri
import app.persona.provider.WebsContract.domainsAllConditionsUri
import app.persona.provider.WebsContract.domainsTimeRangeUri
import app.persona.provider.WebsContract.domainsTpoContextUri
import app.persona.provider.WebsContract.domainsUri
import app.persona.provider.WebsContract.websMostVisitUri
import app.persona.provider.WebsContract.websTimeRangeUri
import app.persona.provider.WebsContract.websTpoContextUri
import app.common.util.CommonUtils.appendIdToUri
import app.common.util.CommonUtils.queryContentResolver

/**
 * Query methods hold no state between calls; the only field is the Context accessor, and every
 * result list is built fresh inside the call that returns it.
 */
@RequireRunestone(version = "1.5")
class V15PreferredWebsModule : PreferredWebsModule {

    // Context provider resolved lazily from the service locator
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // lazy caches only this lambda, not the Context, so each ctx() call repeats the
            // service-locator lookup and finds a Context even if it was registered after the first
            // call.
            try {
                // A missing entry, or one of another type, makes this cast throw, and the catch
                // turns that into NotRegisteredException.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // The message falls back to an empty string when the cause has none, and the
                // original exception is not attached as the cause.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Nine base URIs, five for webs and then four for domains; the id and TpoContext variants
     * below add one path part to one of these bases.
     */
    override fun getUris(): List<Uri> =
                listOf(
                    websUri, websAllConditionsUri, websTimeRangeUri, websTpoContextUri, websMostVisitUri,
                    domainsUri, domainsAllConditionsUri, domainsTimeRangeUri, domainsTpoContextUri
                )

    /**
     * Reads every row of websUri into PreferredWeb items. Each field tagged with ContractKey
     * is filled from the column of that key, converted through the field's ContractMapper if it
     * has one. The result is all-or-nothing: any fatal error returns ERROR with no partial list.
     */
    override fun getPreferredWebs(): ApiResult<List<PreferredWeb?>?, CommonCode> {
        // GeneralQuery supplies both the logger and the first argument of the query helper, so all
        // ten methods log and query through the same object.
        val logger = GeneralQuery.logger()
        // Projection, selection, arguments and sort order are all null, so every column and row
        // the provider returns is read, in the provider's order. A null cursor skips the loop and
        // the method returns SUCCESS with an empty list.
        val cursor = queryContentResolver(GeneralQuery, websUri, null, null, null, null)
        val result = mutableListOf<PreferredWeb?>()
        // declaredFields covers only fields declared in PreferredWeb itself, so fields inherited
        // from a superclass are never filled.
        val webFields = PreferredWeb::class.java.declaredFields
        // getConstructor finds only a public no-argument constructor; if it is missing, this line
        // throws outside both try blocks, and the exception leaves the method instead of becoming
        // ERROR.
        val constructor = PreferredWeb::class.java.getConstructor()
        // use is inline and closes the cursor in a finally block, so the early returns inside it
        // still close the cursor.
        cursor?.use {
            // The loop reads the current row before its first moveToNext call, so the cursor must
            // already be on a row once this check passes; if the check fails, the result is an
            // empty SUCCESS.
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        // Each row gets a fresh item, and any field that receives no value keeps
                        // whatever the no-argument constructor gave it.
                        val webItem = constructor.newInstance()
                        for (field in webFields) {
                            var isFatal: Boolean = true
                            // Lets reflection read and write the field whatever its visibility;
                            // without it a non-public field would throw IllegalAccessException,
                            // which the outer catch would turn into ERROR.
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val annotation = field.getAnnotation(ContractMapper::class.java)
                            // A new mapper is built through its public no-argument constructor for
                            // every annotated field of every row, so 50 rows with 6 mapped fields
                            // create 300 instances. This happens before the ContractKey check and
                            // outside the inner try, so a failure here ends the call with ERROR
                            // whatever isMandatory says.
                            val mapper = annotation?.value?.java?.getConstructor()?.newInstance()
                            // Fields without ContractKey are skipped and keep their constructor
                            // values.
                            if (key != null) {
                                try {
                                    // A null key name also skips the field, with no error and no
                                    // log entry.
                                    key.key?.let {k ->
                                        val value = it.get(k, field.type, mapper)
                                        value?.let {
                                            // A null result from get leaves the field untouched,
                                            // so the constructor value survives.
                                            field.set(webItem, it)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // Only IllegalArgumentException is weighed against
                                    // isMandatory. field.set raises the same type when the value
                                    // does not fit the field's type, so a wrongly typed value for
                                    // an optional field is logged and the field keeps its default.
                                    isFatal = key.isMandatory
                                    if (isFatal) {
                                        // This return leaves the whole method, not just the loop,
                                        // so rows already parsed are dropped. For example, three
                                        // rows where the second fails on a mandatory field give
                                        // ERROR, not a list of one item.
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        // Reached once every field has been tried, including optional fields that
                        // failed, so an item in the list can be only partly filled.
                        result.add(webItem)
                    } catch (e: Exception) {
                        // Any other exception from this row, such as a reflective failure or a
                        // non-IllegalArgumentException thrown by get, lands here and ends the call
                        // with ERROR, dropping the earlier rows.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        // Holds one item per row read; no null ever enters the list, even though its type allows
        // null.
        return ApiResult.SUCCESS(result, CommonCode)
    }

    /**
     * Same parsing rules as getPreferredWebs(). The id is attached to websUri by
     * appendIdToUri, and a missing id shows up as an empty SUCCESS, not an error.
     */
    override fun getPreferredWebs(id: Long): ApiResult<List<PreferredWeb?>?, CommonCode> {
        val logger = GeneralQuery.logger()
        // The id is not checked here; whatever URI appendIdToUri builds is queried with the same
        // null arguments as the base query.
        val cursor = queryContentResolver(
            GeneralQuery,
            appendIdToUri(id, websUri, "withAppendedPath"), null, null, null, null
        )
        val result = mutableListOf<PreferredWeb?>()
        val webFields = PreferredWeb::class.java.declaredFields
        val constructor = PreferredWeb::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        val webItem = constructor.newInstance()
                        for (field in webFields) {
                            var isFatal: Boolean = true
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val annotation = field.getAnnotation(ContractMapper::class.java)
                            // As in getPreferredWebs(), a failure to build the mapper escapes the
                            // inner IllegalArgumentException handler and ends the call with ERROR,
                            // even for an optional field.
                            val mapper = annotation?.value?.java?.getConstructor()?.newInstance()
                            if (key != null) {
                                try {
                                    key.key?.let {k ->
                                        val value = it.get(k, field.type, mapper)
                                        value?.let {
                                            // A value of the wrong type makes set throw
                                            // IllegalArgumentException, which the handler below
                                            // weighs against isMandatory like a parse failure from
                                            // get.
                                            field.set(webItem, it)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    isFatal = key.isMandatory
                                    if (isFatal) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        // The item is added only after the field loop finishes without a mandatory
                        // failure, so the list never holds an item from an aborted row.
                        result.add(webItem)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, CommonCode)
    }

    /**
     * Same parsing rules as getPreferredWebs(), applied to domainsUri. Domain rows are mapped
     * into PreferredWeb as well, so only fields whose keys exist in the domain columns get set.
     */
    override fun getPreferredDomains(): ApiResult<List<PreferredWeb?>?, CommonCode> {
        val logger = GeneralQuery.logger()
        // The query is as unfiltered as the websUri one; only the base URI differs.
        val cursor = queryContentResolver(GeneralQuery, domainsUri, null, null, null, null)
        val result = mutableListOf<PreferredWeb?>()
        val webFields = PreferredWeb::class.java.declaredFields
        val constructor = PreferredWeb::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        val webItem = constructor.newInstance()
                        for (field in webFields) {
                            var isFatal: Boolean = true
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val annotation = field.getAnnotation(ContractMapper::class.java)
                            val mapper = annotation?.value?.java?.getConstructor()?.newInstance()
                            // The same PreferredWeb fields are walked for domain rows, so a field
                            // whose ContractKey is null is skipped here as it is for web rows.
                            if (key != null) {
                                try {
                                    key.key?.let {k ->
                                        val value = it.get(k, field.type, mapper)
                                        value?.let {
                                            field.set(webItem, it)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    isFatal = key.isMandatory
                                    if (isFatal) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        // For example, four domain rows that each fail to parse one optional
                        // column still give four items, each without that field set.
                        result.add(webItem)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, CommonCode)
    }

    /**
     * Same parsing rules as getPreferredWebs(), applied to domainsAllConditionsUri.
     */
    override fun getPreferredDomainsForAllConditions(): ApiResult<List<PreferredWeb?>?, CommonCode> {
        val logger = GeneralQuery.logger()
        // Unlike the time-range and TpoContext variants, this query adds nothing to its base URI.
        val cursor = queryContentResolver(
            GeneralQuery,
            domainsAllConditionsUri, null, null, null, null
        )
        val result = mutableListOf<PreferredWeb?>()
        val webFields = PreferredWeb::class.java.declaredFields
        val constructor = PreferredWeb::class.java.getConstructor()
        // The returns inside this block still close the cursor, because use is inline and closes
        // it in a finally block.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        val webItem = constructor.newInstance()
                        for (field in webFields) {
                            var isFatal: Boolean = true
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val annotation = field.getAnnotation(ContractMapper::class.java)
                            val mapper = annotation?.value?.java?.getConstructor()?.newInstance()
                            if (key != null) {
                                try {
                                    key.key?.let {k ->
                                        val value = it.get(k, field.type, mapper)
                                        value?.let {
                                            field.set(webItem, it)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    isFatal = key.isMandatory
                                    if (isFatal) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        result.add(webItem)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // The cursor's use block is still open here, so the cursor is closed on
                        // the way out before the caller receives ERROR.
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, CommonCode)
    }

    /**
     * Same parsing rules as getPreferredWebs(). The id is attached to
     * domainsTimeRangeUri by appendIdToUri.
     */
    override fun getPreferredDomainsForTimeRange(id: Long): ApiResult<List<PreferredWeb?>?, CommonCode> {
        val logger = GeneralQuery.logger()
        // The id goes through the same appendIdToUri call as in getPreferredWebs(id), only on the
        // domain time-range base.
        val cursor = queryContentResolver(
            GeneralQuery,
            appendIdToUri(id, domainsTimeRangeUri, "withAppendedPath"), null, null, null, null
        )
        val result = mutableListOf<PreferredWeb?>()
        val webFields = PreferredWeb::class.java.declaredFields
        val constructor = PreferredWeb::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                // do/while rather than while: the current row is read first, and moveToNext
                // returns false after the last row, which ends the loop.
                do {
                    try {
                        val webItem = constructor.newInstance()
                        for (field in webFields) {
                            var isFatal: Boolean = true
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val annotation = field.getAnnotation(ContractMapper::class.java)
                            val mapper = annotation?.value?.java?.getConstructor()?.newInstance()
                            if (key != null) {
                                try {
                                    key.key?.let {k ->
                                        val value = it.get(k, field.type, mapper)
                                        value?.let {
                                            field.set(webItem, it)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    isFatal = key.isMandatory
                                    if (isFatal) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        result.add(webItem)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, CommonCode)
    }

    /**
     * Same parsing rules as getPreferredWebs(). The query path is domainsTpoContextUri plus the
     * string form of context.
     */
    override fun getPreferredDomainsForTpoContext(context: TpoContext): ApiResult<List<PreferredWeb?>?, CommonCode> {
        val logger = GeneralQuery.logger()
        // The final path part is TpoContext.toString(), so any change to that string's output
        // changes which provider path is queried.
        val cursor = queryContentResolver(
            GeneralQuery,
            Uri.withAppendedPath(domainsTpoContextUri, context.toString()), null, null, null, null
        )
        val result = mutableListOf<PreferredWeb?>()
        val webFields = PreferredWeb::class.java.declaredFields
        val constructor = PreferredWeb::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        val webItem = constructor.newInstance()
                        for (field in webFields) {
                            var isFatal: Boolean = true
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val annotation = field.getAnnotation(ContractMapper::class.java)
                            val mapper = annotation?.value?.java?.getConstructor()?.newInstance()
                            if (key != null) {
                                try {
                                    key.key?.let {k ->
                                        val value = it.get(k, field.type, mapper)
                                        value?.let {
                                            field.set(webItem, it)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // isMandatory is checked only after a failure, so a mandatory
                                    // field whose key name is null, or whose value comes back
                                    // null, passes without error.
                                    isFatal = key.isMandatory
                                    if (isFatal) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        result.add(webItem)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, CommonCode)
    }

    /**
     * Same parsing rules as getPreferredWebs(), applied to websAllConditionsUri.
     */
    override fun getPreferredWebsForAllConditions(): ApiResult<List<PreferredWeb?>?, CommonCode> {
        val logger = GeneralQuery.logger()
        // Like getPreferredDomainsForAllConditions, this query uses its base URI unchanged, here
        // on the web side.
        val cursor = queryContentResolver(
            GeneralQuery,
            websAllConditionsUri, null, null, null, null
        )
        val result = mutableListOf<PreferredWeb?>()
        val webFields = PreferredWeb::class.java.declaredFields
        val constructor = PreferredWeb::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        val webItem = constructor.newInstance()
                        for (field in webFields) {
                            var isFatal: Boolean = true
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val annotation = field.getAnnotation(ContractMapper::class.java)
                            val mapper = annotation?.value?.java?.getConstructor()?.newInstance()
                            // Fields of PreferredWeb that carry no ContractKey are never read from
                            // this cursor, whatever columns it has.
                            if (key != null) {
                                try {
                                    key.key?.let {k ->
                                        val value = it.get(k, field.type, mapper)
                                        value?.let {
                                            field.set(webItem, it)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    isFatal = key.isMandatory
                                    if (isFatal) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        result.add(webItem)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, CommonCode)
    }

    /**
     * Same parsing rules as getPreferredWebs(), applied to websMostVisitUri. Rows are kept
     * in cursor order.
     */
    override fun getPreferredWebsForMostVisit(): ApiResult<List<PreferredWeb?>?, CommonCode> {
        val logger = GeneralQuery.logger()
        val cursor = queryContentResolver(
            GeneralQuery,
            websMostVisitUri, null, null, null, null
        )
        val result = mutableListOf<PreferredWeb?>()
        val webFields = PreferredWeb::class.java.declaredFields
        val constructor = PreferredWeb::class.java.getConstructor()
        // A null cursor and an empty one both come back as SUCCESS with an empty list; the only
        // ERROR returns in this method come from parsing failures inside the loop.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        val webItem = constructor.newInstance()
                        for (field in webFields) {
                            var isFatal: Boolean = true
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val annotation = field.getAnnotation(ContractMapper::class.java)
                            val mapper = annotation?.value?.java?.getConstructor()?.newInstance()
                            if (key != null) {
                                try {
                                    key.key?.let {k ->
                                        val value = it.get(k, field.type, mapper)
                                        value?.let {
                                            field.set(webItem, it)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    isFatal = key.isMandatory
                                    if (isFatal) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        // Items are appended one per row in the order the loop visits them.
                        result.add(webItem)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, CommonCode)
    }

    /**
     * Same parsing rules as getPreferredWebs(). The id is attached to websTimeRangeUri by
     * appendIdToUri.
     */
    override fun getPreferredWebsForTimeRange(id: Long): ApiResult<List<PreferredWeb?>?, CommonCode> {
        val logger = GeneralQuery.logger()
        // Same appendIdToUri call as getPreferredDomainsForTimeRange, here on the web time-range
        // base.
        val cursor = queryContentResolver(
            GeneralQuery,
            appendIdToUri(id, websTimeRangeUri, "withAppendedPath"), null, null, null, null
        )
        val result = mutableListOf<PreferredWeb?>()
        val webFields = PreferredWeb::class.java.declaredFields
        val constructor = PreferredWeb::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                // The count is logged before parsing starts, so it appears in the log even when
                // the call then ends in ERROR.
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        val webItem = constructor.newInstance()
                        for (field in webFields) {
                            var isFatal: Boolean = true
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val annotation = field.getAnnotation(ContractMapper::class.java)
                            val mapper = annotation?.value?.java?.getConstructor()?.newInstance()
                            if (key != null) {
                                try {
                                    key.key?.let {k ->
                                        val value = it.get(k, field.type, mapper)
                                        value?.let {
                                            field.set(webItem, it)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    isFatal = key.isMandatory
                                    if (isFatal) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        result.add(webItem)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, CommonCode)
    }

    /**
     * Same parsing rules as getPreferredWebs(). The query path is websTpoContextUri plus the string
     * form of context.
     */
    override fun getPreferredWebsForTpoContext(context: TpoContext): ApiResult<List<PreferredWeb?>?, CommonCode> {
        val logger = GeneralQuery.logger()
        // The same TpoContext string extends websTpoContextUri here and domainsTpoContextUri in
        // getPreferredDomainsForTpoContext.
        val cursor = queryContentResolver(
            GeneralQuery,
            Uri.withAppendedPath(websTpoContextUri, context.toString()), null, null, null, null
        )
        val result = mutableListOf<PreferredWeb?>()
        val webFields = PreferredWeb::class.java.declaredFields
        val constructor = PreferredWeb::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        val webItem = constructor.newInstance()
                        for (field in webFields) {
                            var isFatal: Boolean = true
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val annotation = field.getAnnotation(ContractMapper::class.java)
                            val mapper = annotation?.value?.java?.getConstructor()?.newInstance()
                            if (key != null) {
                                try {
                                    key.key?.let {k ->
                                        val value = it.get(k, field.type, mapper)
                                        value?.let {
                                            field.set(webItem, it)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    isFatal = key.isMandatory
                                    if (isFatal) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        result.add(webItem)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // As in the other query methods, rows parsed before the failure are
                        // discarded and only the error code reaches the caller.
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, CommonCode)
    }

    /**
     * Returns the receiver so the caller can unregister it later; this class keeps no reference to
     * it.
     */
    override fun registerListener(callback: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        // The callback takes no arguments, so the listener learns that something changed but not
        // which URI.
        val receiver = RunestoneBroadcastReceiver(callback)
        // Matches ACTION_PROVIDER_CHANGED intents whose data is a content URI on the
        // preferred-webs authority.
        val filter = createIntentFilter(
            Intent.ACTION_PROVIDER_CHANGED,
            ContentResolver.SCHEME_CONTENT, "com.samsung.android.rubin.persona.preferredwebs", null
        ).apply {
            // In a simple glob, '.' matches any character and '*' repeats it zero or more times,
            // so this accepts /webs and any path that continues it, such as /webs/1.
            addDataPath("/webs.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
            // Same rule for domain paths; a change on any other path of the authority does not
            // reach the callback.
            addDataPath("/domains.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }
        // ctx() can throw NotRegisteredException here, and it is not caught, so registerListener
        // throws instead of returning an error result.
        ctx().registerReceiver(receiver, filter)
        // Always SUCCESS once registration returns; failures show up only as exceptions.
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
