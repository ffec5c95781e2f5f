/*
 * Fetches search-finder category recommendations for a keyword from a content provider, for
 * platform 3.0 and later. The context and logger are pulled from the service locator through
 * lazily created lambdas. queryCategories calls the provider and copies each annotated field of
 * the returned Bundle into a new SFinderCategory by reflection. getSFinderCategories wraps that
 * result in ApiResult.SUCCESS, or throws when there is no result.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.sfinder

import com.samsung.android.rubin.sdk.common.servicelocator.contentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.model.SFinderCategory
import com.samsung.android.rubin.sdk.util.get
import app.persona.provider.SFinderContract

@RequireRunestone("3.0")
internal class V30SFinderModule : SFinderModule {

    // Resolved from the service locator on first use
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry makes this cast fail, and the catch turns that failure into
                // NotRegisteredException.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * The provider that getSFinderCategories queries is the only URI this module reports.
     */
    override fun getUris(): List<Uri> = listOf(SFinderContract.uri)

    /**
     * Returns null if the provider call returns no Bundle, or if any mandatory field fails to
     * parse.
     */
    private fun queryCategories(keyword: String): SFinderCategory? {

        val param = Bundle().apply {
            putString("keyword", keyword)
        }

        val bundle = ctx
            .contentResolver
            .call(SFinderContract.uri, "getSFinderRecommendation", null, param) ?: return null

        // Fill each annotated field of the model from the returned bundle
        val fields = SFinderCategory::class.java.declaredFields
        // SFinderCategory must have a public no-argument constructor, so every field starts at its
        // default value.
        val category = SFinderCategory::class.java.getConstructor().newInstance()
        for (field in fields) {
            field.isAccessible = true
            val contractKey = field.getAnnotation(ContractKey::class.java)
            val contractMapper = field.getAnnotation(ContractMapper::class.java)
            // A field without a ContractMapper gets a null mapper, so the value is read from the
            // Bundle without conversion.
            val mapper = contractMapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
            if (contractKey != null) {
                try {
                    // Fields without a ContractKey are skipped and keep the value set by the
                    // constructor.
                    field.set(category, bundle.get(contractKey.key, field.type, field, mapper))
                } catch (e: IllegalArgumentException) {
                    logger.e("Bundle parsing error -> ${e.message} for ${field.name}")
                    // An optional field that fails to parse keeps its default value, but a
                    // mandatory one discards the whole category.
                    if (contractKey.isMandatory) {
                        return null
                    }
                }
            }
        }
        return category
    }

    override fun getSFinderCategories(keyword: String): ApiResult<SFinderCategory, CommonCode> {

        // A null result is thrown as an exception rather than returned as a failed ApiResult.
        val categories = queryCategories(keyword) ?: throw ApiResultNotAvailableException("getSFinderCategories")

        return ApiResult.SUCCESS(categories, CommonCode)
    }
}
