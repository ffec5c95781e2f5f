/*
 * Reads preferred music artist rows from a content provider and reports changes to them through a
 * broadcast receiver. Each query method builds a content Uri, either a fixed contract Uri or one
 * with an id or TPO context appended as the last path segment, and hands it to queryForList.
 * queryForList maps each cursor row onto a PreferredMusicArtist by reflection over annotated
 * fields. Queries use GeneralQuery's context and logger, while registerListener uses the Context
 * resolved through the service locator.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.PatternMatcher

import app.persona.provider.MusicArtistsContract

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredMusicArtist
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireRunestone(version = "1.5")
class V15PreferredMusicArtistsModule: PreferredMusicArtistsModule {

    init {
        // makes sure the service locator is initialised
        RunestoneSdkSL
    }

    // resolves the registered Context from the service locator on each call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // If the lookup yields no Context the cast throws, and the catch below turns any
                // lookup or cast failure into NotRegisteredException.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // An exception without a message still produces a NotRegisteredException, just
                // with an empty message.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * These are the four base Uris; the id and TPO variants below only extend them with one extra
     * path segment.
     */
    override fun getUris(): List<Uri> = listOf(
        MusicArtistsContract.musicArtistsUri,
        MusicArtistsContract.allConditionsUri,
        MusicArtistsContract.timeRangeUri,
        MusicArtistsContract.tpoContextUri,
    )

    override fun getPreferredMusicArtists(): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        return queryForList(MusicArtistsContract.musicArtistsUri)
    }

    override fun getPreferredMusicArtists(id: Long): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        // For example, id 42 queries the artists Uri with "/42" appended as a path segment.
        return queryForList(Uri.withAppendedPath(
            MusicArtistsContract.musicArtistsUri,
            id.toString()
        ))
    }

    override fun registerListener(
        onReceived: () -> Unit
    ): ApiResult<BroadcastReceiver, CommonCode> {
        val br = RunestoneBroadcastReceiver(onReceived)
        val filter: IntentFilter =
            IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
                addDataScheme("content")
                // A null port lets the filter match this authority on any port.
                addDataAuthority("com.samsung.android.rubin.persona.preferredmusic", null)
                // In a simple glob, ".*" matches any run of characters, so any path starting with
                // "/musicartists" passes the filter.
                addDataPath("/musicartists.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
            }
        // The receiver is returned to the caller, who then holds the only reference needed to
        // unregister it.
        ctx().registerReceiver(br, filter)
        return ApiResult.SUCCESS(br, CommonCode)
    }

    override fun getPreferredMusicArtistsForAllConditions(): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        return queryForList(MusicArtistsContract.allConditionsUri)
    }

    override fun getPreferredMusicArtistsForTimeRange(id: Long): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        return queryForList(Uri.withAppendedPath(
            MusicArtistsContract.timeRangeUri,
            id.toString()
        ))
    }

    override fun getPreferredMusicArtistsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        // The segment is whatever TpoContext.toString returns, so the provider must accept that
        // exact text.
        val uri: Uri = Uri.withAppendedPath(
            MusicArtistsContract.tpoContextUri,
            tpoContext.toString()
        )
        return queryForList(uri)
    }

    // Reads every row of the cursor into a PreferredMusicArtist, filling the fields marked with @ContractKey
    private fun queryForList(uri: Uri): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        // No projection or selection is passed, so every column and row comes back; a null cursor
        // leads to an empty successful list.
        val cursor: Cursor? = GeneralQuery.ctx().contentResolver.query(uri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger()
        val list = ArrayList<PreferredMusicArtist>()
        val fields = PreferredMusicArtist::class.java.declaredFields
        // This needs a public no-argument constructor and runs outside the try blocks, so a
        // failure here propagates to the caller.
        val constructor = PreferredMusicArtist::class.java.getConstructor()
        if (cursor != null) {
            cursor.use {
                if (cursor.isAvailable()) {
                    logger.d("Cursor count: ${cursor.count}")
                    // The do-while handles the current row before advancing, so the cursor must
                    // already be on a row when the loop starts.
                    do {
                        try {
                            val item = constructor.newInstance()
                            for (field in fields) {
                                field.isAccessible = true
                                val contractKey = field.getAnnotation(ContractKey::class.java)
                                val mapper = field.getAnnotation(ContractMapper::class.java)
                                    ?.value?.java?.getConstructor()?.newInstance()
                                if (contractKey != null) {
                                    try {
                                        val value = cursor.get(contractKey.key, field.type, mapper)
                                        // A null value leaves the field at its constructor
                                        // default.
                                        if (value != null) {
                                            field.set(item, value)
                                        }
                                    } catch (e: IllegalArgumentException) {
                                        logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                        // An optional field that fails to parse stays unset; a
                                        // mandatory one aborts the whole query and discards rows
                                        // already read.
                                        if (contractKey.isMandatory) {
                                            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                        }
                                    }
                                }
                            }
                            list.add(item)
                        } catch (e: Exception) {
                            logger.e("Uncaught exception occurred while parse cursor : $e")
                            e.printStackTrace()
                            // Returning inside use still closes the cursor.
                            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                        }
                    } while (cursor.moveToNext())
                }
            }
        }
        // The list is empty when the cursor was null or the availability check failed.
        return ApiResult.SUCCESS(list, CommonCode)
    }
}
