/*
 * Reads app groups from a content provider, either all of them or those for one package, and turns
 * each cursor row into an AppGroup by reflection. Both query methods get a ContentResolver through
 * a Context supplier and pass the possibly null cursor to one shared extension. That extension
 * fills the AppGroup fields named by ContractKey annotations, converting values with a
 * ContractMapper where one is given. The Context and the logger are looked up in the service
 * locator's module map only when their supplier lambdas are called.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.appgroup

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.persona.provider.AppsContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.AppGroup
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireRunestone("2.2")
internal class V22AppGroupModule : AppGroupModule {

    /**
     * The lazy holds a lambda rather than the Context, so the map lookup runs on every call. A
     * missing or wrongly typed entry makes the cast throw, which is rethrown as
     * NotRegisteredException.
     */
    private val ctxProvider: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    private val loggerProvider: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override fun getUris(): List<Uri> = listOf(AppsContract.appGroupByPackageNameUri)

    override fun getAppGroup(): ApiResult<List<AppGroup>, CommonCode> {
        val cursor = getContentResolver(ctxProvider).query(AppsContract.appGroupUri, null, null, null, null)
        return cursor.readAppGroups()
    }

    override fun getAppGroupByPackageName(packageName: String): ApiResult<List<AppGroup>, CommonCode> {
        // The package name becomes the last path segment of the by-package URI.
        val uri = Uri.withAppendedPath(AppsContract.appGroupByPackageNameUri, packageName)
        return getContentResolver(ctxProvider).query(uri, null, null, null, null).readAppGroups()
    }

    // Maps every cursor row onto a new AppGroup through the fields' contract annotations
    private fun Cursor?.readAppGroups(): ApiResult<List<AppGroup>, CommonCode> {
        val logger = loggerProvider()
        val resultCode = CommonCode
        val appGroupList = mutableListOf<AppGroup>()
        // declaredFields covers only fields declared on AppGroup itself. getConstructor needs a
        // public no-arg constructor; if there is none, it throws before the cursor is read, and
        // the exception reaches the caller.
        val nodeSchemaFields = AppGroup::class.java.declaredFields
        val constructor = AppGroup::class.java.getConstructor()

        // A null cursor, or one that is not available, yields SUCCESS with an empty list. use
        // closes the cursor on every return, including the early error returns.
        this?.use { cursor ->
            if (cursor.isAvailable()) {
                logger.d("Cursor count: ${cursor.count}")
                // The do-while reads the current row before moving, so the first row is read only
                // if the cursor already sits on it.
                do {
                    try {
                        val appGroup = constructor.newInstance()
                        nodeSchemaFields.forEach { field ->
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)
                            val clz = contractMapper?.value?.java
                            // A mapper is created for every field of every row. A failure here is
                            // outside the inner try, so the outer catch ends the whole read.
                            val mapper = clz?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?

                            try {
                                contractKey?.run {
                                    // When get returns null, the field keeps whatever value the
                                    // constructor gave it.
                                    cursor.get(this.key, field.type, mapper)?.let {
                                        field.set(appGroup, it)
                                    }
                                }
                            } catch (e: IllegalArgumentException) {
                                logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                // An IllegalArgumentException on an optional field is logged and
                                // skipped, and the row is still added.
                                if (contractKey?.isMandatory == true) {
                                    return ApiResult.ERROR(resultCode.resultNotDefinedError)
                                }
                            }
                        }
                        appGroupList.add(appGroup)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // Any other exception discards the rows already parsed and returns only an
                        // error.
                        return ApiResult.ERROR(resultCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }

        // resultCode is the CommonCode object itself, passed along with the list.
        return ApiResult.SUCCESS(appGroupList, resultCode)
    }
}
