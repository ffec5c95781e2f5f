/*
 * Reads preferred-app rows from the AppsContract content provider and returns them as ApiResult
 * values. Each query method builds a URI, queries it through the content resolver reached via the
 * ctx provider, and walks the cursor row by row. For each row it fills a fresh App by reflection
 * over App's fields that carry @ContractKey and, where present, @ContractMapper. The ctx and
 * logger providers are the only shared state, and both need their modules registered in
 * RunestoneSdkSL before a query runs. A mandatory field that fails to parse, or any other
 * exception while a row is read, turns the whole call into an error result; a null cursor gives an
 * empty success from the App queries but an error from the single-column query.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.preferredapp

import android.content.ContentUris
import android.content.Context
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
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.App
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

/**
 * Every query targets the same AppsContract provider through different URIs; the class is open, so
 * a subclass can replace individual queries, and the music recommendation query here answers only
 * with a version-not-supported code.
 */
@RequireRunestone(version = "1.5")
open class V15PreferredAppsModule : PreferredAppsModule {

    // Both providers look the registered module up in the service locator on every call
    val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The as-cast fails when nothing is registered under Context or the entry has another
            // type; that failure, like any other exception here, is rethrown as
            // NotRegisteredException, so callers only ever see that type.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * The lazy delegate builds this lambda once, but each logger() call repeats the lookup, so a
     * logger registered after this object was built is still found.
     */
    val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * A single-entry list handed out by getUris; it holds only the base apps URI, not the derived
     * by-id, by-package, time-range, context, all-conditions or recommendation URIs the queries
     * also use.
     */
    private val uris: List<Uri> = listOf(AppsContract.appsUri)

    /**
     * The NoSuchMethodException comes from getConstructor on App below, which runs outside any
     * try, so an App without a public no-arg constructor escapes to the caller instead of becoming
     * an error result.
     */
    @Throws(NoSuchMethodException::class)
    override fun getApps(): ApiResult<List<App>, CommonCode> {
        // The projection asks for the same three columns in every App query; nothing wraps this
        // call, so any exception from it reaches the caller directly.
        val cursor = getContentResolver(ctx).query(AppsContract.appsUri, arrayOf("package_name", "confidence", "is_confident"), null, null, null)
        val log = logger()
        val resultList = mutableListOf<App>()
        // The field list and the constructor are looked up once per call and reused for every row;
        // declaredFields holds all of App's own fields, annotated or not, so the loop filters them
        // by annotation.
        val fields = App::class.java.declaredFields
        val newInstance = App::class.java.getConstructor()
        // A null cursor skips the block, so the method returns SUCCESS with an empty list; use
        // closes the cursor on every exit, including the early returns from inside forEach,
        // because both use and forEach are inline.
        cursor?.use { cursor ->
            if (cursor.isAvailable()) {
                log.d("Cursor count: ${cursor.count}")
                // The do-while reads the current row before the first moveToNext, so it relies on
                // isAvailable having left the cursor on a row; it stops when moveToNext returns
                // false after the last row.
                do {
                    try {
                        // Fill every @ContractKey field of a new App from the current row
                        val new = newInstance.newInstance()
                        fields.forEach { field ->
                            var isOptional = false
                            // Needed so that set can write private fields; it is repeated for
                            // every field of every row.
                            field.isAccessible = true
                            val annotatedKey = field.getAnnotation(ContractKey::class.java)
                            val annotatedContractMapper = field.getAnnotation(ContractMapper::class.java)
                            val contractMapperClass = annotatedContractMapper?.value?.java
                            // A mapper is built through its public no-arg constructor for each
                            // field of each row; a mapper class without one throws here, outside
                            // the inner catch, so the outer catch turns it into an error for the
                            // whole call.
                            val contractMapperConstructor = contractMapperClass?.getConstructor()
                            val contractMapper = contractMapperConstructor?.newInstance() as ContractMapperInterface<*, *>?
                            if (annotatedKey != null) {
                                try {
                                    // A null key skips only this field, leaving it at whatever
                                    // App's constructor gave it.
                                    val valueAssessor = annotatedKey.key ?: return@forEach
                                    // Set before cursor.get so that a parse failure below knows
                                    // whether the field may stay unset.
                                    isOptional = !annotatedKey.isMandatory
                                    val fieldType = field.type
                                    val value = cursor.get(valueAssessor, fieldType, contractMapper)
                                    // A null result is not written, so the field keeps its
                                    // constructor default instead of being cleared.
                                    if (value != null) {
                                        field.set(new, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // This return leaves getApps itself, not just the lambda.
                                    // Example: with three rows, if row two throws on a mandatory
                                    // field the call returns ERROR and row one's App is discarded;
                                    // if that field is optional, row two is still added with the
                                    // field at its default.
                                    if (!isOptional) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        // Rows are appended in cursor order, one App per row, so the list size
                        // equals the number of rows read.
                        resultList.add(new)
                    } catch (e: Exception) {
                        // Any other exception, such as a reflection failure or a
                        // non-IllegalArgumentException thrown by cursor.get, fails the whole call
                        // regardless of isMandatory.
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        // CommonCode itself is passed as the code here, whereas the error paths pass one of its
        // members.
        return ApiResult.SUCCESS(resultList, CommonCode)
    }

    /**
     * Returns one column's values as strings; unlike the App queries, a null cursor here yields
     * ERROR instead of an empty success.
     */
    override fun getApps(projection: String): ApiResult<List<String>, CommonCode> {
        val cursor = getContentResolver(ctx).query(
            AppsContract.appsUri,
            arrayOf(projection),
            null,
            null,
            null
        ) ?: return ApiResult.ERROR(CommonCode.resultNotDefinedError)

        val resultList = mutableListOf<String>()
        cursor.use { cursor ->
            if (cursor.isAvailable()) {
                // Each logger() call repeats the service-locator lookup, so it is made once for
                // the count here and again per failure below.
                logger().d("Cursor count: ${cursor.count}")
                do {
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor
                        // has no column by that name; the catch turns it into ERROR on the first
                        // row, so an unknown projection never gives partial results.
                        val columnIndex = cursor.getColumnIndexOrThrow(projection)
                        val item = cursor.getString(columnIndex)
                        // Values are collected in cursor order, one per row.
                        resultList.add(item)
                    } catch (e: Exception) {
                        logger().e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // Leaves getApps through the inline use block, which still closes the
                        // cursor.
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(resultList, CommonCode)
    }

    /**
     * Same constructor lookup outside any try as in getApps, so a missing App constructor
     * propagates here too.
     */
    @Throws(NoSuchMethodException::class)
    override fun getAppsAllCondition(): ApiResult<List<App>, CommonCode> {
        // Same row parsing as getApps, but against allConditionsUri; a change to the field-filling
        // logic has to be repeated in each of these query methods.
        val cursor = getContentResolver(ctx).query(AppsContract.allConditionsUri, arrayOf("package_name", "confidence", "is_confident"), null, null, null)
        val log = logger()
        val resultList = mutableListOf<App>()
        val fields = App::class.java.declaredFields
        val newInstance = App::class.java.getConstructor()
        // As in getApps, a null cursor yields an empty success.
        cursor?.use { cursor ->
            if (cursor.isAvailable()) {
                log.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        val new = newInstance.newInstance()
                        fields.forEach { field ->
                            var isOptional = false
                            field.isAccessible = true
                            val annotatedKey = field.getAnnotation(ContractKey::class.java)
                            val annotatedContractMapper = field.getAnnotation(ContractMapper::class.java)
                            val contractMapperClass = annotatedContractMapper?.value?.java
                            val contractMapperConstructor = contractMapperClass?.getConstructor()
                            val contractMapper = contractMapperConstructor?.newInstance() as ContractMapperInterface<*, *>?
                            if (annotatedKey != null) {
                                try {
                                    val valueAssessor = annotatedKey.key ?: return@forEach
                                    isOptional = !annotatedKey.isMandatory
                                    val fieldType = field.type
                                    val value = cursor.get(valueAssessor, fieldType, contractMapper)
                                    if (value != null) {
                                        field.set(new, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (!isOptional) {
                                        // A mandatory parse failure on any row discards every App
                                        // already built and returns ERROR.
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        resultList.add(new)
                    } catch (e: Exception) {
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(resultList, CommonCode)
    }

    @Throws(NoSuchMethodException::class)
    override fun getAppsById(id: Long): ApiResult<List<App>, CommonCode> {
        // ContentUris.withAppendedId adds the id as the last path segment, so id 42 gives appsUri
        // followed by /42; the result is still a list, holding whatever rows the provider returns
        // for that URI.
        val uri = ContentUris.withAppendedId(AppsContract.appsUri, id)
        val cursor = getContentResolver(ctx).query(uri, arrayOf("package_name", "confidence", "is_confident"), null, null, null)
        val log = logger()
        val resultList = mutableListOf<App>()
        val fields = App::class.java.declaredFields
        val newInstance = App::class.java.getConstructor()
        // No special case for an unknown id: a null or empty cursor gives SUCCESS with an empty
        // list.
        cursor?.use { cursor ->
            if (cursor.isAvailable()) {
                log.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        val new = newInstance.newInstance()
                        fields.forEach { field ->
                            var isOptional = false
                            field.isAccessible = true
                            val annotatedKey = field.getAnnotation(ContractKey::class.java)
                            val annotatedContractMapper = field.getAnnotation(ContractMapper::class.java)
                            val contractMapperClass = annotatedContractMapper?.value?.java
                            val contractMapperConstructor = contractMapperClass?.getConstructor()
                            val contractMapper = contractMapperConstructor?.newInstance() as ContractMapperInterface<*, *>?
                            if (annotatedKey != null) {
                                try {
                                    val valueAssessor = annotatedKey.key ?: return@forEach
                                    isOptional = !annotatedKey.isMandatory
                                    val fieldType = field.type
                                    val value = cursor.get(valueAssessor, fieldType, contractMapper)
                                    if (value != null) {
                                        field.set(new, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (!isOptional) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        resultList.add(new)
                    } catch (e: Exception) {
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(resultList, CommonCode)
    }

    @Throws(NoSuchMethodException::class)
    override fun getAppsByPackageName(packageName: String): ApiResult<List<App>, CommonCode> {
        // Uri.withAppendedPath takes packageName as an already-encoded segment, so com.example.app
        // becomes one extra segment, while a name with / in it would add several.
        val uri = Uri.withAppendedPath(AppsContract.appByPackageNameUri, packageName)
        val cursor = getContentResolver(ctx).query(uri, arrayOf("package_name", "confidence", "is_confident"), null, null, null)
        val log = logger()
        val resultList = mutableListOf<App>()
        val fields = App::class.java.declaredFields
        val newInstance = App::class.java.getConstructor()
        // A null cursor again yields an empty success, so a package the provider does not know
        // cannot be told apart from one with no rows.
        cursor?.use { cursor ->
            if (cursor.isAvailable()) {
                log.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        val new = newInstance.newInstance()
                        fields.forEach { field ->
                            var isOptional = false
                            field.isAccessible = true
                            val annotatedKey = field.getAnnotation(ContractKey::class.java)
                            val annotatedContractMapper = field.getAnnotation(ContractMapper::class.java)
                            val contractMapperClass = annotatedContractMapper?.value?.java
                            val contractMapperConstructor = contractMapperClass?.getConstructor()
                            val contractMapper = contractMapperConstructor?.newInstance() as ContractMapperInterface<*, *>?
                            if (annotatedKey != null) {
                                try {
                                    val valueAssessor = annotatedKey.key ?: return@forEach
                                    isOptional = !annotatedKey.isMandatory
                                    val fieldType = field.type
                                    val value = cursor.get(valueAssessor, fieldType, contractMapper)
                                    if (value != null) {
                                        field.set(new, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (!isOptional) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        resultList.add(new)
                    } catch (e: Exception) {
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(resultList, CommonCode)
    }

    @Throws(NoSuchMethodException::class)
    override fun getAppsByTime(id: Long): ApiResult<List<App>, CommonCode> {
        // The id is appended to timeRangeUri just as getAppsById appends to appsUri, so 7 gives
        // timeRangeUri followed by /7; which rows it selects is up to the provider.
        val uri = ContentUris.withAppendedId(AppsContract.timeRangeUri, id)
        val cursor = getContentResolver(ctx).query(uri, arrayOf("package_name", "confidence", "is_confident"), null, null, null)
        val log = logger()
        val resultList = mutableListOf<App>()
        val fields = App::class.java.declaredFields
        val newInstance = App::class.java.getConstructor()
        cursor?.use { cursor ->
            if (cursor.isAvailable()) {
                log.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        val new = newInstance.newInstance()
                        fields.forEach { field ->
                            var isOptional = false
                            field.isAccessible = true
                            val annotatedKey = field.getAnnotation(ContractKey::class.java)
                            val annotatedContractMapper = field.getAnnotation(ContractMapper::class.java)
                            val contractMapperClass = annotatedContractMapper?.value?.java
                            val contractMapperConstructor = contractMapperClass?.getConstructor()
                            val contractMapper = contractMapperConstructor?.newInstance() as ContractMapperInterface<*, *>?
                            if (annotatedKey != null) {
                                try {
                                    val valueAssessor = annotatedKey.key ?: return@forEach
                                    isOptional = !annotatedKey.isMandatory
                                    val fieldType = field.type
                                    val value = cursor.get(valueAssessor, fieldType, contractMapper)
                                    if (value != null) {
                                        field.set(new, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (!isOptional) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        resultList.add(new)
                    } catch (e: Exception) {
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(resultList, CommonCode)
    }

    @Throws(NoSuchMethodException::class)
    override fun getAppsByTpoContext(tpoContext: String): ApiResult<List<App>, CommonCode> {
        // The context string is appended as an already-encoded segment, in the same way as
        // packageName in getAppsByPackageName.
        val uri = Uri.withAppendedPath(AppsContract.tpoContextUri, tpoContext)
        val cursor = getContentResolver(ctx).query(uri, arrayOf("package_name", "confidence", "is_confident"), null, null, null)
        val log = logger()
        val resultList = mutableListOf<App>()
        val fields = App::class.java.declaredFields
        val newInstance = App::class.java.getConstructor()
        // Parsing and error handling match getApps row for row.
        cursor?.use { cursor ->
            if (cursor.isAvailable()) {
                log.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        val new = newInstance.newInstance()
                        fields.forEach { field ->
                            var isOptional = false
                            field.isAccessible = true
                            val annotatedKey = field.getAnnotation(ContractKey::class.java)
                            val annotatedContractMapper = field.getAnnotation(ContractMapper::class.java)
                            val contractMapperClass = annotatedContractMapper?.value?.java
                            val contractMapperConstructor = contractMapperClass?.getConstructor()
                            val contractMapper = contractMapperConstructor?.newInstance() as ContractMapperInterface<*, *>?
                            if (annotatedKey != null) {
                                try {
                                    val valueAssessor = annotatedKey.key ?: return@forEach
                                    isOptional = !annotatedKey.isMandatory
                                    val fieldType = field.type
                                    val value = cursor.get(valueAssessor, fieldType, contractMapper)
                                    if (value != null) {
                                        field.set(new, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (!isOptional) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        resultList.add(new)
                    } catch (e: Exception) {
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(resultList, CommonCode)
    }

    @Throws(NoSuchMethodException::class)
    override fun getAppsRecommendation(): ApiResult<List<App>, CommonCode> {
        // The same three-column parsing as getApps, against appByRecommendationUri.
        val cursor = getContentResolver(ctx).query(AppsContract.appByRecommendationUri, arrayOf("package_name", "confidence", "is_confident"), null, null, null)
        val log = logger()
        val resultList = mutableListOf<App>()
        val fields = App::class.java.declaredFields
        val newInstance = App::class.java.getConstructor()
        cursor?.use { cursor ->
            if (cursor.isAvailable()) {
                log.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        val new = newInstance.newInstance()
                        fields.forEach { field ->
                            var isOptional = false
                            field.isAccessible = true
                            val annotatedKey = field.getAnnotation(ContractKey::class.java)
                            val annotatedContractMapper = field.getAnnotation(ContractMapper::class.java)
                            val contractMapperClass = annotatedContractMapper?.value?.java
                            val contractMapperConstructor = contractMapperClass?.getConstructor()
                            val contractMapper = contractMapperConstructor?.newInstance() as ContractMapperInterface<*, *>?
                            if (annotatedKey != null) {
                                try {
                                    val valueAssessor = annotatedKey.key ?: return@forEach
                                    isOptional = !annotatedKey.isMandatory
                                    val fieldType = field.type
                                    val value = cursor.get(valueAssessor, fieldType, contractMapper)
                                    if (value != null) {
                                        field.set(new, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (!isOptional) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        // The App is added only after every annotated field has been tried, so a
                        // row that fails part way never reaches the list.
                        resultList.add(new)
                    } catch (e: Exception) {
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(resultList, CommonCode)
    }

    @Throws(NoSuchMethodException::class)
    override fun getMusicAppsRecommendation(): ApiResult<List<App>, CommonCode> {
        // No query is made; the method answers at once with
        // RESULT_NOT_SUPPORTED_RUNESTONE_VERSION, so callers get an error here rather than an
        // empty list.
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)
    }

    /**
     * Returns the same list instance on every call.
     */
    override fun getUris(): List<Uri> {
        return uris
    }
}
