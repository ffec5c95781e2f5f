/*
 * Reads smombie event records from a content provider, builds a SmombieEvent from each cursor row
 * by reflection, and registers a broadcast receiver that fires when that provider reports changes.
 * Every read method queries a URI under SmombieUris.CONTENT_URI through the resolver obtained from
 * GeneralQuery.ctx. It walks the rows, fills each event's ContractKey-annotated fields through the
 * cursor get helper, and wraps the outcome in ApiResult. List readers return every parsed row,
 * while single readers run the same parse and keep only the first element. Only the listener path
 * uses the service-locator Context held here, so a listener needs that Context registered first;
 * the queries never touch it.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.smombie.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model.SmombieEvent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import app.context.event.SmombieUris

/**
 * Implements SmombieEventModule under the version named in RequireRunestone. Its only state is the
 * lazily built Context supplier, so the read methods carry nothing from one call to the next.
 */
@RequireRunestone(version = "3.4")
class V34SmombieEventModule : SmombieEventModule {

    // Looks up the Context registered in the service locator each time it is invoked.
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Keeps the caught message, or an empty one when it has none, but does not attach
                // the caught exception as a cause.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Exposes the single provider URI this module reads, as a one-element list.
     */
    override fun getUris(): List<Uri> = listOf(SmombieUris.CONTENT_URI)

    /**
     * NoSuchMethodException comes from getConstructor when SmombieEvent has no public no-argument
     * constructor. It is raised after the query is issued and before any row is read.
     */
    @Throws(NoSuchMethodException::class)
    override fun readAllSmombieEvents(): ApiResult<List<SmombieEvent>, CommonCode> {
        val query = GeneralQuery
        // Null projection, selection and sort order ask for every column of every row, in whatever
        // order the provider returns them.
        val cursor = getContentResolver(query.ctx).query(SmombieUris.CONTENT_URI, null, null, null, null)
        val logger = query.logger()
        val getCode = CommonCode
        val newList = arrayListOf<SmombieEvent>()
        val smombieEventClass = SmombieEvent::class.java
        // declaredFields holds only fields declared on SmombieEvent itself, not inherited ones.
        // Fields without ContractKey are skipped below and keep whatever value the constructor
        // gave them.
        val fields = smombieEventClass.declaredFields
        val constructor = smombieEventClass.getConstructor()

        // use closes the cursor on every exit, including the return@use error paths. A null cursor
        // from the resolver falls to the elvis branch and yields SUCCESS with an empty list, not
        // an error.
        return cursor?.use { cur ->
            if (cur.isAvailable()) {
                logger.d("Cursor count: ${cur.count}")

                val accessibility = true
                // The do-while reads the row the cursor is already on before the first moveToNext,
                // so it depends on the isAvailable check leaving the cursor on a row. The loop
                // ends when moveToNext returns false after the last row.
                do {
                    try {
                        // A fresh instance per row keeps one row's values from carrying into the
                        // next event.
                        val smombieEvent = constructor.newInstance()

                        for (field in fields) {
                            // Needed because field.set below may write private fields, which
                            // reflection refuses otherwise.
                            field.isAccessible = accessibility

                            val contractKey = field.getAnnotation(ContractKey::class.java)

                            // When a field carries ContractMapper, a new mapper is built from its
                            // no-argument constructor for every field on every row and passed to
                            // the cursor helper. A failure here is outside the inner try, so it
                            // lands in the outer catch and fails the whole read.
                            val cmClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val cmInstance = cmClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?

                            contractKey?.let { key ->
                                try {
                                    // The helper is asked for the column named by the key as a
                                    // value of the field's type, using the mapper if present. A
                                    // null result leaves the field at its default instead of
                                    // writing null.
                                    val value = cur.get(key.key, field.type, cmInstance)
                                    value?.let {
                                        field.set(smombieEvent, it)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    // An IllegalArgumentException from the read or from field.set
                                    // is tolerated only for optional keys, where the field keeps
                                    // its default and parsing goes on. For example, if an optional
                                    // column fails on row 3, row 3 is still added; if a mandatory
                                    // one fails there, the call returns ERROR and rows 1 and 2 are
                                    // dropped.
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (key.isMandatory) return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                                }
                            }
                        }

                        newList.add(smombieEvent)
                    } catch (e: Exception) {
                        // Any other exception, such as a failed instantiation, aborts the whole
                        // read with resultNotDefinedError, and rows already parsed are discarded.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                    }
                } while (cur.moveToNext())
            }

            // Reached after the last row, or at once when the cursor is not available, giving
            // SUCCESS with a possibly empty list.
            ApiResult.SUCCESS(newList, getCode)
        } ?: ApiResult.SUCCESS(newList, getCode)
    }

    /**
     * Uses the same reflective setup and row parsing as readAllSmombieEvents, but the result keeps
     * only the first parsed row.
     */
    @Throws(NoSuchMethodException::class)
    override fun readLastSmombieEvent(): ApiResult<SmombieEvent?, CommonCode> {
        val query = GeneralQuery
        val cursor = getContentResolver(query.ctx)
            .query(SmombieUris.CONTENT_URI, null, null, null, "timestamp DESC LIMIT 1")
        val logger = query.logger()
        val getCode = CommonCode
        val newList = arrayListOf<SmombieEvent>()
        val smombieEventClass = SmombieEvent::class.java
        val fields = smombieEventClass.declaredFields
        val constructor = smombieEventClass.getConstructor()

        val targetEvent: ApiResult<List<SmombieEvent>, CommonCode> = cursor?.use { cur ->
            if (cur.isAvailable()) {
                logger.d("Cursor count: ${cur.count}")

                val accessibility = true
                do {
                    try {
                        val smombieEvent = constructor.newInstance()

                        for (field in fields) {
                            field.isAccessible = accessibility

                            val contractKey = field.getAnnotation(ContractKey::class.java)

                            val cmClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val cmInstance = cmClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?

                            contractKey?.let { key ->
                                try {
                                    val value = cur.get(key.key, field.type, cmInstance)
                                    value?.let {
                                        field.set(smombieEvent, it)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (key.isMandatory) return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                                }
                            }
                        }

                        newList.add(smombieEvent)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                    }
                } while (cur.moveToNext())
            }

            ApiResult.SUCCESS(newList, getCode)
        } ?: ApiResult.SUCCESS(newList, getCode)

        // An empty successful list becomes SUCCESS(null), meaning no event rather than failure.
        // Otherwise the first element is returned; with rows stamped 200 and 100 in DESC order,
        // the one stamped 200 comes back.
        return when (targetEvent) {
            is ApiResult.SUCCESS -> {
                if (targetEvent.toSuccess().data.isEmpty()) {
                    ApiResult.SUCCESS(null, getCode)
                } else {
                    ApiResult.SUCCESS(targetEvent.toSuccess().data[0], getCode)
                }
            }
            else -> {
                // Rebuilt as a new ERROR because the incoming result is typed over a list, not a
                // single event; the code passes through unchanged.
                ApiResult.ERROR(targetEvent.code)
            }
        }
    }

    /**
     * Returns the newest row whose activity_type is SMOMBIE, or SUCCESS(null) when there is none.
     */
    @Throws(NoSuchMethodException::class)
    override fun readLastSmombieEventForTpoContextEvent(): ApiResult<SmombieEvent?, CommonCode> {
        val query = GeneralQuery
        // The value is bound as a selection argument, not inlined in the string. No limit is set,
        // so every matching row is parsed and all but the newest are discarded.
        val cursor = getContentResolver(query.ctx).query(
            SmombieUris.CONTENT_URI,
            null,
            "activity_type = ? ",
            arrayOf("SMOMBIE"),
            "timestamp DESC"
        )
        val logger = query.logger()
        val getCode = CommonCode
        val newList = arrayListOf<SmombieEvent>()
        val smombieEventClass = SmombieEvent::class.java
        val fields = smombieEventClass.declaredFields
        val constructor = smombieEventClass.getConstructor()

        val targetEvent: ApiResult<List<SmombieEvent>, CommonCode> = cursor?.use { cur ->
            if (cur.isAvailable()) {
                logger.d("Cursor count: ${cur.count}")

                val accessibility = true
                do {
                    try {
                        val smombieEvent = constructor.newInstance()

                        for (field in fields) {
                            field.isAccessible = accessibility

                            val contractKey = field.getAnnotation(ContractKey::class.java)

                            val cmClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val cmInstance = cmClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?

                            contractKey?.let { key ->
                                try {
                                    val value = cur.get(key.key, field.type, cmInstance)
                                    value?.let {
                                        field.set(smombieEvent, it)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (key.isMandatory) return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                                }
                            }
                        }

                        newList.add(smombieEvent)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                    }
                } while (cur.moveToNext())
            }

            ApiResult.SUCCESS(newList, getCode)
        } ?: ApiResult.SUCCESS(newList, getCode)

        // Same reduction as in readLastSmombieEvent: the first element or null on success, and the
        // error code passed through otherwise.
        return when (targetEvent) {
            is ApiResult.SUCCESS -> {
                if (targetEvent.toSuccess().data.isEmpty()) {
                    ApiResult.SUCCESS(null, getCode)
                } else {
                    ApiResult.SUCCESS(targetEvent.toSuccess().data[0], getCode)
                }
            }
            else -> {
                ApiResult.ERROR(targetEvent.code)
            }
        }
    }

    @Throws(NoSuchMethodException::class)
    override fun readLastWalkingEventForTpoContextEvent(): ApiResult<SmombieEvent?, CommonCode> {
        val query = GeneralQuery
        // Either WALKING or FINISH_WALKING matches, so the event returned is whichever of the two
        // kinds has the latest timestamp.
        val cursor = getContentResolver(query.ctx).query(
            SmombieUris.CONTENT_URI,
            null,
            "activity_type = ? OR activity_type = ?",
            arrayOf("WALKING", "FINISH_WALKING"),
            "timestamp DESC"
        )
        val logger = query.logger()
        val getCode = CommonCode
        val newList = arrayListOf<SmombieEvent>()
        val smombieEventClass = SmombieEvent::class.java
        val fields = smombieEventClass.declaredFields
        val constructor = smombieEventClass.getConstructor()

        val targetEvent: ApiResult<List<SmombieEvent>, CommonCode> = cursor?.use { cur ->
            if (cur.isAvailable()) {
                logger.d("Cursor count: ${cur.count}")

                val accessibility = true
                do {
                    try {
                        val smombieEvent = constructor.newInstance()

                        for (field in fields) {
                            field.isAccessible = accessibility

                            val contractKey = field.getAnnotation(ContractKey::class.java)

                            val cmClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val cmInstance = cmClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?

                            contractKey?.let { key ->
                                try {
                                    val value = cur.get(key.key, field.type, cmInstance)
                                    value?.let {
                                        field.set(smombieEvent, it)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (key.isMandatory) return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                                }
                            }
                        }

                        newList.add(smombieEvent)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                    }
                } while (cur.moveToNext())
            }

            ApiResult.SUCCESS(newList, getCode)
        } ?: ApiResult.SUCCESS(newList, getCode)

        return when (targetEvent) {
            is ApiResult.SUCCESS -> {
                if (targetEvent.toSuccess().data.isEmpty()) {
                    ApiResult.SUCCESS(null, getCode)
                } else {
                    ApiResult.SUCCESS(targetEvent.toSuccess().data[0], getCode)
                }
            }
            else -> {
                ApiResult.ERROR(targetEvent.code)
            }
        }
    }

    /**
     * Looks up one event by id, which becomes a path segment; for example, id 42 queries
     * CONTENT_URI followed by /42.
     */
    @Throws(NoSuchMethodException::class)
    override fun readSmombieEvent(id: Long): ApiResult<SmombieEvent?, CommonCode> {
        val query = GeneralQuery
        val targetUri = Uri.withAppendedPath(SmombieUris.CONTENT_URI, id.toString())
        val cursor = getContentResolver(query.ctx).query(targetUri, null, null, null, null)
        val logger = query.logger()
        val getCode = CommonCode
        val newList = arrayListOf<SmombieEvent>()
        val smombieEventClass = SmombieEvent::class.java
        val fields = smombieEventClass.declaredFields
        val constructor = smombieEventClass.getConstructor()

        val targetEvent: ApiResult<List<SmombieEvent>, CommonCode> = cursor?.use { cur ->
            if (cur.isAvailable()) {
                logger.d("Cursor count: ${cur.count}")

                val accessibility = true
                do {
                    try {
                        val smombieEvent = constructor.newInstance()

                        for (field in fields) {
                            field.isAccessible = accessibility

                            val contractKey = field.getAnnotation(ContractKey::class.java)

                            val cmClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val cmInstance = cmClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?

                            contractKey?.let { key ->
                                try {
                                    val value = cur.get(key.key, field.type, cmInstance)
                                    value?.let {
                                        field.set(smombieEvent, it)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (key.isMandatory) return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                                }
                            }
                        }

                        newList.add(smombieEvent)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                    }
                } while (cur.moveToNext())
            }

            ApiResult.SUCCESS(newList, getCode)
        } ?: ApiResult.SUCCESS(newList, getCode)

        // If the id URI yields several rows, only the first is kept, and no rows gives
        // SUCCESS(null).
        return when (targetEvent) {
            is ApiResult.SUCCESS -> {
                if (targetEvent.toSuccess().data.isEmpty()) {
                    ApiResult.SUCCESS(null, getCode)
                } else {
                    ApiResult.SUCCESS(targetEvent.toSuccess().data[0], getCode)
                }
            }
            else -> {
                ApiResult.ERROR(targetEvent.code)
            }
        }
    }

    /**
     * timeRange is appended unchanged as an already-encoded path segment, so characters such as
     * '/' are not escaped. Its expected format is whatever the provider parses from that path.
     */
    @Throws(NoSuchMethodException::class)
    override fun readSmombieEventListByTime(timeRange: String): ApiResult<List<SmombieEvent>, CommonCode> {
        val query = GeneralQuery
        val targetUri = Uri.withAppendedPath(SmombieUris.CONTENT_URI, timeRange)
        val cursor = getContentResolver(query.ctx).query(targetUri, null, null, null, null)
        val logger = query.logger()
        val getCode = CommonCode
        val newList = arrayListOf<SmombieEvent>()
        val smombieEventClass = SmombieEvent::class.java
        val fields = smombieEventClass.declaredFields
        val constructor = smombieEventClass.getConstructor()

        // Unlike the single-event readers, this returns the list directly, so no rows shows up as
        // an empty list rather than null.
        return cursor?.use { cur ->
            if (cur.isAvailable()) {
                logger.d("Cursor count: ${cur.count}")

                val accessibility = true
                do {
                    try {
                        val smombieEvent = constructor.newInstance()

                        for (field in fields) {
                            field.isAccessible = accessibility

                            val contractKey = field.getAnnotation(ContractKey::class.java)

                            val cmClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val cmInstance = cmClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?

                            contractKey?.let { key ->
                                try {
                                    val value = cur.get(key.key, field.type, cmInstance)
                                    value?.let {
                                        field.set(smombieEvent, it)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (key.isMandatory) return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                                }
                            }
                        }

                        newList.add(smombieEvent)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return@use ApiResult.ERROR(getCode.resultNotDefinedError)
                    }
                } while (cur.moveToNext())
            }

            ApiResult.SUCCESS(newList, getCode)
        } ?: ApiResult.SUCCESS(newList, getCode)
    }

    /**
     * The returned receiver is not kept by this module, so only the caller holds the reference
     * needed to unregister it.
     */
    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        // PROVIDER_CHANGED plus the content scheme and authority below limit matches to change
        // broadcasts whose data URI points at this provider. Because the filter has a data scheme,
        // intents carrying no data do not match.
        val filter = IntentFilter("android.intent.action.PROVIDER_CHANGED")
        filter.addDataScheme("content")
        // A null port places no restriction on the port part of the authority.
        filter.addDataAuthority("com.samsung.android.rubin.context.smombie", null)
        // In PATTERN_SIMPLE_GLOB a dot matches any character and a star repeats the character
        // before it, so ".*" matches any tail. Both /smombie_event and /smombie_event/7 match,
        // while /other does not.
        filter.addDataPath("/smombie_event.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        // Uses the service-locator Context, so this throws NotRegisteredException when none is
        // registered, before any receiver is added.
        ctx().registerReceiver(receiver, filter)
        // The CommonCode object itself is passed as the success code, as in the read methods.
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
