/*
 * Reads preferred music genres from a content provider. Each public getter builds a URI: a base
 * contract URI, optionally with a state id or TPO context added as a path segment. It passes that
 * URI to one shared query routine, which turns each cursor row into a PreferredMusicGenre by
 * reflection over fields annotated with ContractKey and, optionally, ContractMapper. A success
 * result carries the list, which may be empty. A failure on a mandatory field, or any other
 * unexpected exception, yields resultNotDefinedError. registerListener listens for provider-change
 * broadcasts on the genre paths, using the Context taken from the service locator.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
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
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredMusicGenre
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import app.persona.provider.MusicGenresContract

@RequireRunestone(version = "1.5")
class V15PreferredMusicGenreModule: PreferredMusicGenreModule {
    // Resolves the Context from the service locator each time it is invoked
    private val ctx by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // If no Context is registered, the lookup or the cast throws, and the error is
                // rethrown as NotRegisteredException with an empty message when the original has
                // none.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Only the four base URIs are listed here for getUris, not the derived URIs that carry an
     * appended id or context segment.
     */
    private val uris: List<Uri> = listOf(
        MusicGenresContract.musicGenresUri,
        MusicGenresContract.allConditionsUri,
        MusicGenresContract.timeRangeUri,
        MusicGenresContract.tpoContextUri
    )

    override fun getPreferredMusicGenres(): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        return queryPreferredMusicGenres(MusicGenresContract.musicGenresUri)
    }

    /**
     * The id becomes the last path segment; for example, 42 queries musicGenresUri followed by
     * "/42".
     */
    override fun getPreferredMusicGenres(sdkDetectedStateId: Long): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        return queryPreferredMusicGenres(
            Uri.withAppendedPath(
                MusicGenresContract.musicGenresUri,
                sdkDetectedStateId.toString()
            )
        )
    }

    override fun getPreferredMusicGenresForAllConditions(): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        return queryPreferredMusicGenres(MusicGenresContract.allConditionsUri)
    }

    override fun getPreferredMusicGenresForTimeRange(sdkDetectedStateId: Long): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        return queryPreferredMusicGenres(
            Uri.withAppendedPath(
                MusicGenresContract.timeRangeUri,
                sdkDetectedStateId.toString()
            )
        )
    }

    /**
     * Whatever tpoContext.toString() returns is used verbatim as the path segment.
     */
    override fun getPreferredMusicGenresForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        return queryPreferredMusicGenres(
            Uri.withAppendedPath(
                MusicGenresContract.tpoContextUri,
                tpoContext.toString()
            )
        )
    }

    // Queries the uri and maps every row onto a PreferredMusicGenre through its @ContractKey fields
    private fun queryPreferredMusicGenres(uri: Uri): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        // A null cursor skips parsing entirely, so the call succeeds with an empty list.
        val cursor = GeneralQuery.query(uri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger()
        val genres = ArrayList<PreferredMusicGenre>()
        // Fields and the no-arg constructor are looked up once per call and reused for every row.
        val fields = PreferredMusicGenre::class.java.declaredFields
        val constructor = PreferredMusicGenre::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                // The do/while reads the row the cursor is currently on before advancing, so no
                // moveToNext call comes before the first row.
                do {
                    try {
                        val genre = constructor.newInstance()
                        for (field in fields) {
                            // Lets reflection write private fields.
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            // A new mapper instance is created for every field of every row.
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val key: String? = contractKey.key
                                    if (key != null) {
                                        val value = it.get(key, field.type, mapper)
                                        // A null value leaves the field at the value the
                                        // constructor gave it.
                                        if (value != null) {
                                            field.set(genre, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (contractKey.isMandatory) {
                                        // Returning from inside use closes the cursor and discards
                                        // any rows already parsed.
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        genres.add(genre)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(genres, CommonCode)
    }

    override fun getUris() = uris

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        val filter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED)
        filter.addDataScheme(ContentResolver.SCHEME_CONTENT)
        filter.addDataAuthority("com.samsung.android.rubin.persona.preferredmusic", null)
        // Under PATTERN_SIMPLE_GLOB, ".*" matches any sequence of characters, so every path that
        // starts with /musicgenres triggers the receiver.
        filter.addDataPath("/musicgenres.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        // ctx() can throw NotRegisteredException here; the receiver is returned so the caller can
        // unregister it later.
        ctx().registerReceiver(receiver, filter)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
