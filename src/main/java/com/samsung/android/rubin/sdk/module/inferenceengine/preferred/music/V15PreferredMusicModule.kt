/*
 * Queries a content provider through GeneralQuery on the MusicContract URIs and turns each cursor
 * row into a PreferredMusic object by reflection. The five query methods differ only in the URI
 * they build. Each then runs the same loop: it creates a PreferredMusic through its public no-arg
 * constructor, copies every ContractKey-annotated field from the cursor via the get extension with
 * an optional ContractMapper, and collects the rows. Results come back as ApiResult, either
 * SUCCESS with the list or ERROR with CommonCode.resultNotDefinedError. registerListener
 * separately hooks a broadcast receiver to provider change notifications, using the Context looked
 * up from RunestoneSdkSL. No mutable state is shared between methods, so they can be called in any
 * order.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher

import app.persona.provider.MusicContract

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredMusic
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

/**
 * The class holds no state besides the ctx lookup, so one instance can serve every query, and each
 * query opens and closes its own cursor.
 */
@RequireRunestone(version = "1.5")
internal class V15PreferredMusicModule : PreferredMusicModule {

    // Resolves the Context registered in the service locator on each call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The lazy delegate caches only this lambda, not a Context, so a Context registered or
            // replaced after first use is still picked up.
            try {
                // A missing map entry or a value that is not a Context makes this cast throw, and
                // the catch turns that into NotRegisteredException carrying the original message.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * These are the four provider URIs the query methods read; getPreferredMusic(id),
     * getPreferredMusicForTimeRange and getPreferredMusicForTpoContext append a path segment to
     * musics, time range and TPO context, while all conditions is queried as is.
     */
    override fun getUris(): List<Uri> = listOf(
        MusicContract.musicsUri,
        MusicContract.allConditionsUri,
        MusicContract.timeRangeUri,
        MusicContract.tpoContextUri
    )

    /**
     * Reads the musics URI with no projection, selection or sort order, so the provider decides
     * which columns and rows come back and in what order.
     */
    override fun getPreferredMusic(): ApiResult<List<PreferredMusic>, CommonCode> {
        val generalQuery = GeneralQuery
        val cursor = generalQuery.query(MusicContract.musicsUri, null, null, null, null)
        val logger: RunestoneLogger = generalQuery.logger()
        val code = CommonCode
        val musicList = ArrayList<PreferredMusic>()
        // declaredFields covers only fields declared on PreferredMusic itself, private ones
        // included, which is why each field is made accessible below; inherited fields are never
        // filled.
        val fields = PreferredMusic::class.java.declaredFields
        // getConstructor needs a public no-argument constructor; without one the
        // NoSuchMethodException is thrown here, outside the try, and reaches the caller instead of
        // becoming an ERROR result.
        val con = PreferredMusic::class.java.getConstructor()

        // use closes the cursor when the block ends, including on the early returns below; a null
        // cursor skips the block, and the method then returns SUCCESS with an empty list.
        cursor?.use { c ->
            if (c.isAvailable()) {
                logger.d("Cursor count: " + c.count)
                // The do-while reads the row the cursor is on before the first moveToNext, so it
                // relies on the cursor already sitting on a row once isAvailable passes; the loop
                // ends when moveToNext returns false after the last row.
                do {
                    try {
                        val music = con.newInstance()
                        // Fill every field annotated with ContractKey from the matching cursor column
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)
                            val mapperClass = contractMapper?.value?.java
                            // The mapper is built anew for each field of each row, before the
                            // ContractKey check, so a field with ContractMapper but no ContractKey
                            // still gets one constructed; a mapper class without a public no-arg
                            // constructor throws into the outer catch.
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    // A null key skips the field, and a null value from get skips
                                    // the set, so the field keeps whatever the constructor gave
                                    // it.
                                    contractKey.key?.let { key ->
                                        c.get(key, field.type, mapper)?.let { field.set(music, it) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    // Both a failed column read and a field.set with an
                                    // incompatible value raise IllegalArgumentException here; a
                                    // non-mandatory field stays at its default and parsing moves
                                    // to the next field.
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    if (contractKey.isMandatory) {
                                        // Returning here discards rows already collected: if row 3
                                        // of 5 fails on a mandatory field, the caller gets ERROR,
                                        // not the two rows parsed before it.
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        // The object is added only after all its fields are processed, so a row
                        // whose optional fields all failed still appears with default values.
                        musicList.add(music)
                    } catch (e: Exception) {
                        // Any other failure, such as the PreferredMusic or mapper constructor
                        // throwing, fails the whole query with resultNotDefinedError.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (c.moveToNext())
            }
        }
        // SUCCESS carries the CommonCode object itself, the same holder the ERROR path reads
        // resultNotDefinedError from.
        return ApiResult.SUCCESS(musicList, code)
    }

    /**
     * Parsing matches the no-argument overload, but the id becomes an extra path segment: id 42
     * gives musicsUri followed by /42, and the list holds whatever rows the provider serves for
     * that path.
     */
    override fun getPreferredMusic(id: Long): ApiResult<List<PreferredMusic>, CommonCode> {
        val generalQuery = GeneralQuery
        val cursor = generalQuery.query(
            Uri.withAppendedPath(MusicContract.musicsUri, id.toString()),
            null, null, null, null
        )
        val logger: RunestoneLogger = generalQuery.logger()
        val code = CommonCode
        val musicList = ArrayList<PreferredMusic>()
        val fields = PreferredMusic::class.java.declaredFields
        val con = PreferredMusic::class.java.getConstructor()

        cursor?.use { c ->
            if (c.isAvailable()) {
                logger.d("Cursor count: " + c.count)
                do {
                    try {
                        val music = con.newInstance()
                        // Fill every field annotated with ContractKey from the matching cursor column
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)
                            val mapperClass = contractMapper?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    contractKey.key?.let { key ->
                                        c.get(key, field.type, mapper)?.let { field.set(music, it) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    // Only mandatory fields turn a read error into ERROR; optional
                                    // ones are logged with the field name and left unset.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        musicList.add(music)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (c.moveToNext())
            }
        }
        return ApiResult.SUCCESS(musicList, code)
    }

    /**
     * Queries allConditionsUri unchanged, with no appended segment, and parses its rows exactly
     * like getPreferredMusic.
     */
    override fun getPreferredMusicForAllConditions(): ApiResult<List<PreferredMusic>, CommonCode> {
        val generalQuery = GeneralQuery
        val cursor = generalQuery.query(MusicContract.allConditionsUri, null, null, null, null)
        val logger: RunestoneLogger = generalQuery.logger()
        val code = CommonCode
        val musicList = ArrayList<PreferredMusic>()
        val fields = PreferredMusic::class.java.declaredFields
        val con = PreferredMusic::class.java.getConstructor()

        cursor?.use { c ->
            if (c.isAvailable()) {
                logger.d("Cursor count: " + c.count)
                do {
                    try {
                        val music = con.newInstance()
                        // Fill every field annotated with ContractKey from the matching cursor column
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)
                            val mapperClass = contractMapper?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    contractKey.key?.let { key ->
                                        c.get(key, field.type, mapper)?.let { field.set(music, it) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        musicList.add(music)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // An exception on any row ends the whole call, so one malformed row hides
                        // all other rows in this result.
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (c.moveToNext())
            }
        }
        return ApiResult.SUCCESS(musicList, code)
    }

    /**
     * The time range id is appended as text: timeRangeId 7 yields timeRangeUri plus /7, and a
     * negative id such as -1 yields /-1, which the provider is left to answer.
     */
    override fun getPreferredMusicForTimeRange(timeRangeId: Long): ApiResult<List<PreferredMusic>, CommonCode> {
        val generalQuery = GeneralQuery
        val cursor = generalQuery.query(
            Uri.withAppendedPath(MusicContract.timeRangeUri, timeRangeId.toString()),
            null, null, null, null
        )
        val logger: RunestoneLogger = generalQuery.logger()
        val code = CommonCode
        val musicList = ArrayList<PreferredMusic>()
        val fields = PreferredMusic::class.java.declaredFields
        val con = PreferredMusic::class.java.getConstructor()

        cursor?.use { c ->
            if (c.isAvailable()) {
                logger.d("Cursor count: " + c.count)
                do {
                    try {
                        val music = con.newInstance()
                        // Fill every field annotated with ContractKey from the matching cursor column
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)
                            val mapperClass = contractMapper?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    contractKey.key?.let { key ->
                                        c.get(key, field.type, mapper)?.let { field.set(music, it) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        musicList.add(music)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (c.moveToNext())
            }
        }
        return ApiResult.SUCCESS(musicList, code)
    }

    override fun getPreferredMusicForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredMusic>, CommonCode> {
        val generalQuery = GeneralQuery
        // The path segment is tpoContext.toString(), so the text the provider receives depends on
        // how TpoContext renders itself; withAppendedPath puts a slash between the base URI and
        // that segment.
        val uri = Uri.withAppendedPath(MusicContract.tpoContextUri, tpoContext.toString())
        val cursor = generalQuery.query(uri, null, null, null, null)
        val logger: RunestoneLogger = generalQuery.logger()
        val code = CommonCode
        val musicList = ArrayList<PreferredMusic>()
        val fields = PreferredMusic::class.java.declaredFields
        val con = PreferredMusic::class.java.getConstructor()

        cursor?.use { c ->
            if (c.isAvailable()) {
                logger.d("Cursor count: " + c.count)
                do {
                    try {
                        val music = con.newInstance()
                        // Fill every field annotated with ContractKey from the matching cursor column
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)
                            val mapperClass = contractMapper?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    contractKey.key?.let { key ->
                                        c.get(key, field.type, mapper)?.let { field.set(music, it) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        musicList.add(music)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (c.moveToNext())
            }
        }
        return ApiResult.SUCCESS(musicList, code)
    }

    /**
     * Wraps onReceived in a RunestoneBroadcastReceiver and registers it with the locator's
     * Context; the receiver is returned but not kept here, so the caller must hold it to
     * unregister it later.
     */
    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)

        // Scheme and authority must be set for the data path added below to take part in matching,
        // and the null port accepts that authority on any port.
        val intentFilter = IntentFilter("android.intent.action.PROVIDER_CHANGED").apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.preferredmusic", null)
        }
        // With PATTERN_SIMPLE_GLOB a dot matches any character and a star repeats the character
        // before it, so /musics.* matches any path starting with /musics, such as /musics or
        // /musics/42.
        intentFilter.addDataPath("/musics.*", PatternMatcher.PATTERN_SIMPLE_GLOB)

        // ctx() throws NotRegisteredException here when RunestoneSdkSL holds no Context, so
        // nothing is registered and no ApiResult is returned.
        ctx().registerReceiver(receiver, intentFilter)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
