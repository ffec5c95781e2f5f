/*
 * Answers a binder call from one approved package, and for the "batch_collect" method starts a
 * batch collection whose output goes to a versioned BatchCollection module. call authenticates the
 * caller, then processMethod reads a token and time window from the extras and runs the subclass's
 * onCollectionRequested on a new thread. When the listener fires, sendBatchCollectionLog picks the
 * newest module that the installed app version supports and submits the log to it. The reply
 * Bundle carries only an int under "result", and the data-access overrides do nothing.
 */
package com.samsung.android.rubin.sdk.module.generalcollection

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.bumptech.glide.e_2
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalcollection.batch.BatchCollection
import com.samsung.android.rubin.sdk.module.generalcollection.batch.batchCollectionModules
import com.samsung.android.rubin.sdk.module.generalcollection.model.MultiCollectionLog
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode

/**
 * ## General Log Collection Provider
 *
 * This is a class for collection provider.
 */
abstract class RunestoneCollectionProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        return false
    }

    /**
     * Reports status only through the returned Bundle and never throws for a failed authentication
     * or for missing extras.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Authentication
        val result = if(callingPackage == "com.samsung.android.rubin.app") {
            // The caller passes only if its package name matches and the hash for that package
            // equals the hash for "android". A null hash or any exception counts as a failure.
            try {
                val collectionSignature = e_2.getSignatureHash(context, callingPackage)

                if (collectionSignature == null) {
                    false
                } else {
                    val androidSystemSignature = e_2.getSignatureHash(context, "android")
                    collectionSignature == androidSystemSignature
                }
            } catch (e: Exception) {
                false
            }
        } else false

        // Order of checks: a failed authentication gives 100 even when extras are null, extras ==
        // null gives 9, and otherwise processMethod decides the code.
        val code = if (result.not()) {
            100
        } else {
            // Do processing
            if (extras == null) {
                9
            } else {
                processMethod(method, extras)
            }
        }

        return Bundle().apply {
            putInt("result", code)
        }
    }

    /**
     * Returns 1 once collection has been started, not when it is done, and 101 for any other
     * method name.
     */
    private fun processMethod(method: String, extras: Bundle): Int {
        if (
            method == "batch_collect"
        ) {
            // A missing token becomes an empty string, and a missing start time becomes 0, so the
            // window runs from the epoch.
            val token = extras.getString("token", "")
            val startTime = extras.getLong("start_time", 0L)
            val endTime = extras.getLong("end_time", Long.MAX_VALUE)

            // The work runs off the calling thread so call can return at once. The ApiResult from
            // sendBatchCollectionLog is dropped, and exceptions are only printed.
            Thread {
                onCollectionRequested(startTime, endTime, object : RunestoneCollectionListener {
                    override fun onComplete(collectionId: String, data: List<Map<String, String>>) {
                        try {
                            sendBatchCollectionLog(
                                token,
                                startTime,
                                endTime,
                                MultiCollectionLog(collectionId, data)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                })
            }.start()

            return 1
        }

        return 101
    }

    /**
     * Resolves the module and Context on every call, so the module and Context registrations must
     * be in place before the listener completes.
     */
    fun sendBatchCollectionLog(
        token: String,
        startTime: Long,
        endTime: Long,
        log: MultiCollectionLog
    ): ApiResult<Unit, CollectionResultCode> {
        val modules = batchCollectionModules
        val context = try {
            // Fails both when no Context is registered and when the cast fails, rethrowing with
            // the original message, or "" if it has none.
            RunestoneSdkSL.moduleMap[Context::class.java] as Context
        } catch (exception: Exception) {
            throw NotRegisteredException(exception.message ?: "")
        }
        val appVersion = AppVersion(RunestoneVersion(context).appVersion)

        // Newest module whose version is not above the installed version
        val collection = modules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= appVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? BatchCollection

        val code: RunestoneApiResultCode<CollectionResultCode> = CollectionResultCode
        // A null collection, meaning no module passes the version filter or the cast fails, maps
        // to resultNotSupportedRunestoneVersion.
        return try {
            collection?.let {
                // Name of the calling api method, taken from the stack trace
                val caller = Thread.currentThread().stackTrace
                    .map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack -> Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1) }
                i(GeneralPreferenceResultCode.logger, "[1.3.21]Called module : ${it::class.simpleName} -> $caller")
                it.submitLogBulk(token, startTime, endTime, log)
            } ?: ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                GeneralPreferenceResultCode.createLogTag("Error occurred while using api"),
                exception.stackTraceToString()
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * Collect logs for a specific period
     *
     * @param endTime Long.MAX_VALUE when the request has no end time
     */
    abstract fun onCollectionRequested(
        startTime: Long,
        endTime: Long,
        listener: RunestoneCollectionListener
    )

    /**
     * The provider serves only call, so queries return null and delete and update report -1.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return -1
    }
}
