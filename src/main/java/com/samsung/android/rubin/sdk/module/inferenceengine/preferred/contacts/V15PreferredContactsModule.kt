/*
 * Reads preferred-contact rows from a content provider and turns them into PreferredContact lists,
 * and registers for change broadcasts from that provider. Each query method builds one content
 * URI, sometimes with an id or context appended, queries through the content resolver for
 * GeneralQuery.ctx, and passes the cursor to parseCursor, which fills objects by reflection from
 * ContractKey-annotated fields. The queries use GeneralQuery.ctx, while registerListener uses the
 * context looked up by ctx(). No state is kept between calls.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.PatternMatcher
import app.persona.provider.ContactsContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredContact
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireRunestone(version = "1.5")
internal class V15PreferredContactsModule : PreferredContactsModule {
    /**
     * The lazy caches only the lambda, so the service-locator lookup runs again on every ctx()
     * call.
     */
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing or non-Context entry makes this cast throw, and that is rethrown as
                // NotRegisteredException carrying the original message.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Returns the six content URIs that the query methods below build their requests from.
     */
    override fun getUris(): List<Uri> =
        listOf(
            ContactsContract.contactsUri,
            ContactsContract.contactsByContactsIdUri,
            ContactsContract.allConditionsUri,
            ContactsContract.timeRangeUri,
            ContactsContract.tpoContextUri,
            ContactsContract.contactsByRecommendationUri
        )

    override fun getPreferredContacts(): ApiResult<List<PreferredContact>, CommonCode> {
        val cursor = getContentResolver(GeneralQuery.ctx)
            .query(ContactsContract.contactsUri, null, null, null, null)
        return parseCursor(cursor)
    }

    override fun getPreferredContactsByContactId(id: Long): ApiResult<List<PreferredContact>, CommonCode> {
        // The contact id is appended as the last path segment; for example, id 42 queries
        // contactsByContactsIdUri/42.
        val cursor = getContentResolver(GeneralQuery.ctx)
            .query(
                Uri.withAppendedPath(
                    ContactsContract.contactsByContactsIdUri,
                    id.toString()
                ),
                null, null, null, null
            )
        return parseCursor(cursor)
    }

    override fun getPreferredContactsByRecommendation(contactNumbers: Array<String>): ApiResult<List<PreferredContact>, CommonCode> {
        // No selection clause is given, but the contact numbers go in as selection arguments, and
        // rows come back sorted by ascending _id.
        val cursor = getContentResolver(GeneralQuery.ctx)
            .query(ContactsContract.contactsByRecommendationUri, null, "", contactNumbers, "_id ASC")
        return parseCursor(cursor)
    }

    override fun getPreferredContactsForAllConditions(): ApiResult<List<PreferredContact>, CommonCode> {
        val cursor = getContentResolver(GeneralQuery.ctx)
            .query(ContactsContract.allConditionsUri, null, null, null, null)
        return parseCursor(cursor)
    }

    override fun getPreferredContactsForTimeRange(id: Long): ApiResult<List<PreferredContact>, CommonCode> {
        val cursor = getContentResolver(GeneralQuery.ctx)
            .query(Uri.withAppendedPath(ContactsContract.timeRangeUri, id.toString()), null, null, null, null)
        return parseCursor(cursor)
    }

    override fun getPreferredContactsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredContact>, CommonCode> {
        // The TpoContext's toString() result becomes the last path segment of the query URI.
        val cursor = getContentResolver(GeneralQuery.ctx)
            .query(
                Uri.withAppendedPath(ContactsContract.tpoContextUri, tpoContext.toString()),
                null, null, null, null
            )
        return parseCursor(cursor)
    }

    // Maps every cursor row onto a PreferredContact through the fields' ContractKey annotations.
    private fun parseCursor(cursor: Cursor?): ApiResult<List<PreferredContact>, CommonCode> {
        val logger: RunestoneLogger = GeneralQuery.logger()
        val code: RunestoneApiResultCode<CommonCode> = CommonCode
        // A null cursor skips the whole block, so this list comes back empty inside a SUCCESS
        // result.
        val list = ArrayList<PreferredContact>()
        val fields = PreferredContact::class.java.declaredFields
        // PreferredContact needs a public no-argument constructor, and fields it does not fill
        // keep their default values.
        val constructor = PreferredContact::class.java.getConstructor()
        cursor?.use {
            // The loop body reads the current row before moveToNext is called, so each pass
            // handles the row the cursor already points to.
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        val item = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            // A new mapper is built through its no-argument constructor for every
                            // field on every row, and fields without ContractMapper get null.
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                ?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    // A null value leaves the field at the default the constructor
                                    // gave it.
                                    if (value != null) {
                                        field.set(item, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A failure on an optional field is only logged. A failure on
                                    // a mandatory field ends the whole parse with an error, and
                                    // rows already read are dropped. For example, if the second of
                                    // three rows fails on a mandatory key, only an ERROR comes
                                    // back.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(item)
                    } catch (e: Exception) {
                        // Any other failure, such as reflection or instantiation errors, also
                        // discards the partial list. Returning from inside use still closes the
                        // cursor.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver =
            RunestoneBroadcastReceiver(onReceived)
        val filter =
            IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
                // The filter accepts only content-scheme provider-change broadcasts for this
                // authority. A null port adds no port constraint.
                addDataScheme("content")
                addDataAuthority("com.samsung.android.rubin.persona.preferredcontacts", null)
            }
        // In a simple glob '.' matches any character and '*' repeats it, so paths such as
        // /contacts and /contacts/7 both match.
        filter.addDataPath("/contacts.*", PatternMatcher.PATTERN_SIMPLE_GLOB)

        // This needs a Context registered in RunestoneSdkSL, or ctx() throws
        // NotRegisteredException before anything is registered.
        ctx().registerReceiver(receiver, filter)

        // wrap your registering behavior on your own and return the result
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
